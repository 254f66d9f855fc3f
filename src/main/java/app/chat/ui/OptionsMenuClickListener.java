/*
 * Opens a popup menu beside the fragment's grid button on each click, building a fresh menu
 * through the fragment's buildGuestMenu and handing any chosen item to handleMenuItem; returning
 * true marks every selection as consumed.
 */
package app.chat.ui;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

public class OptionsMenuClickListener implements View.OnClickListener {

    public final ChatFragment2 fragment;

    public OptionsMenuClickListener(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        PopupMenu gridButtonActions = new PopupMenu(fragment.getActivity(), fragment.gridButton);
        fragment.buildGuestMenu(gridButtonActions.getMenu());

        gridButtonActions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                fragment.handleMenuItem(item);
                return true;
            }
        });
        gridButtonActions.show();
    }
}
