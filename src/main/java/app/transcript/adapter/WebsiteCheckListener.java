package app.transcript.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.galribex.livechat.database.Website;

import app.report.ui.TranscriptFragment;

/**
 * Adds or removes one website from TranscriptFragment.selectedWebsites when its checkbox is
 * clicked, and keeps the website's isChecked flag, which the row shows, in step.
 */
public class WebsiteCheckListener implements View.OnClickListener {
    public final Website website;

    public WebsiteCheckListener(WebsiteAdapter adapter, Website website) {
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        this.website.isChecked = ((CheckBox) v).isChecked();
        // Reads the box state after the click has already toggled it.
        if (((CheckBox) v).isChecked()) {
            long websiteId = this.website.websiteId;
            TranscriptFragment.selectedWebsites.add(this.website);
            return;
        }
        long websiteId2 = this.website.websiteId;
        TranscriptFragment.selectedWebsites.remove(this.website);
    }
}
