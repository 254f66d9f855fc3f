/*
 * On click, builds a popup menu anchored to the fragment's grid toggle button, lets the fragment
 * add its items, and forwards each item tap to the fragment's handleMenuItem.
 */
package app.chat.ui;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

public class MenuClickListener implements View.OnClickListener {
    public final ChatDetailFragment chatFragment;

    public MenuClickListener(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popup = new PopupMenu(chatFragment.getActivity(), chatFragment.gridToggleButton);

        chatFragment.addMenuItems(popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                chatFragment.handleMenuItem(item);
                // Returning true marks the tap as handled.
                return true;
            }
        });

        popup.show();
    }
}
