/*
 * Flips the fragment's criteria panel between visible and gone on each click and sets the toggle
 * icon to match: close while the panel is visible, expand while it is gone.
 */
package app.report.ui;

import android.view.View;

import com.galribex.livechat.R;

public class CriteriaToggleListener implements View.OnClickListener
{
    public final ReportFragment fragment;
    public CriteriaToggleListener(ReportFragment fragment)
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
