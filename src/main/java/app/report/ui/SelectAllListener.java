/*
 * Drives the select-all checkbox of the website picker. Checking it flags every website and makes
 * that list the shared selection. Unchecking it clears every flag and replaces the selection with
 * a new empty list. Either way all rows are redrawn.
 */
package app.report.ui;

import android.widget.CompoundButton;

import com.galribex.livechat.database.Website;

import java.util.ArrayList;

public class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final WebsiteSelectFragment fragment;

    public SelectAllListener(WebsiteSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (Website model : this.fragment.websites) {
                model.isChecked = true;
            }
            // selectedWebsites then refers to the fragment's own list object, not a copy.
            TranscriptFragment.selectedWebsites = this.fragment.websites;
        } else {
            for (Website model2 : this.fragment.websites) {
                model2.isChecked = false;
            }
            TranscriptFragment.selectedWebsites = new ArrayList<>();
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
