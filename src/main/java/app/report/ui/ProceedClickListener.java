/*
 * Runs when the website picker's proceed button is tapped. If the shared
 * TranscriptFragment.selectedWebsites list holds at least one website, it sets the action bar
 * subtitle from a string resource and pops the back stack. Otherwise it shows a short toast and
 * stays put.
 */
package app.report.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.galribex.livechat.database.Website;

import java.util.ArrayList;

public class ProceedClickListener implements View.OnClickListener {
    public final WebsiteSelectFragment fragment;

    public ProceedClickListener(WebsiteSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Website> selectedWebsites = TranscriptFragment.selectedWebsites;
        // A null list counts as no selection, the same as an empty one.
        if (selectedWebsites != null && !selectedWebsites.isEmpty()) {
            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setSubtitle(fragment.getResources().getString(2131689952));
            fragment.getFragmentManager().popBackStack();
            return;
        }
        Toast.makeText(fragment.getActivity(), "Please select a Website and proceed", Toast.LENGTH_SHORT).show();
    }
}
