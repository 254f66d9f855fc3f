/*
 * Takes the list out of edit mode, then after a 250 ms delay on the main thread loads the tapped
 * page into the PushPagesFragment edit form. The adapter's listener is cast to PushPagesFragment,
 * and that fragment's editIndex, inputs and buttons are set directly. The CannedActivity options
 * menu is then rebuilt.
 */
package app.canned.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PushContent;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

public class EditItemClickListener implements View.OnClickListener {

    public final CannedAdapter2 adapter;
    public final CannedAdapter2.ContentViewHolder holder;

    public EditItemClickListener(CannedAdapter2 adapter, CannedAdapter2.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View pView) {
        // The position is read before the data set changes, so the delayed runnable uses the row
        // the user actually tapped.
        final int position = holder.getAdapterPosition();
        if(position > -1){
            adapter.editMode = false;
            // Rebinding every row hides the edit and delete buttons and restores the row click
            // handlers.
            adapter.notifyDataSetChanged();
            // fill the edit form once the list has left edit mode
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The context is checked again because the screen may be gone by the time the
                    // delayed runnable runs.
                    if(adapter.context != null && position > -1){
                        if(adapter.listener != null) {
                            ((PushPagesFragment) adapter.listener).editIndex = position;

                            // The page is read from the fragment's pushContents rather than the
                            // adapter's items, so the index is only correct if both lists are in
                            // the same order.
                            PushContent pc = ((PushPagesFragment) adapter.listener).pushContents.get(position);
                            ((PushPagesFragment) adapter.listener).titleInput.setText(pc.pageTitle);
                            ((PushPagesFragment) adapter.listener).urlInput.setText(pc.url);
                            ((PushPagesFragment) adapter.listener).titleInput.setSelection(pc.pageTitle.length());
                            ((PushPagesFragment) adapter.listener).urlInput.setSelection(pc.url.length());
                            ((PushPagesFragment) adapter.listener).saveButton.setText(R.string.canned_update);
                            ((PushPagesFragment) adapter.listener).cancelButton.setVisibility(View.VISIBLE);
                        }
                        ((CannedActivity)adapter.context).invalidateOptionsMenu();
                    }
                }
            }, 250);
        }
    }
}
