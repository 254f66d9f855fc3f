/*
 * Does the same toggle as the criteria icon, for clicks on the summary text: the criteria panel
 * flips between visible and gone, and the icon follows, close when visible and expand when gone.
 */
package app.report.ui;

import android.view.View;

import com.galribex.livechat.R;

public class ResultToggleListener implements View.OnClickListener
{
    public final ReportFragment fragment;
    public ResultToggleListener(ReportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.criteriaPanel.setVisibility(fragment.criteriaPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        fragment.toggleIcon.setImageResource(fragment.criteriaPanel.getVisibility() == View.VISIBLE
                ? R.drawable.icon_close
                : R.drawable.icon_expand);
    }
}
