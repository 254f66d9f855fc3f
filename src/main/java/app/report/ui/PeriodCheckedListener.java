package app.report.ui;

import android.widget.RadioGroup;

import com.galribex.livechat.R;

import java.util.Calendar;

/**
 * Resets only the from-date when the period changes. The to-date is left as it is.
 */
public class PeriodCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final ReportFragment fragment;

	public PeriodCheckedListener(ReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Calendar instance = Calendar.getInstance();
		// Weekly goes back seven days, yearly one year and any other id one day. Monthly goes back
		// one month, and Calendar clamps the day: 31 March gives the last day of February.
		switch (checkedId) {
			case R.id.criteria_period_weekly:
				instance.add(Calendar.DATE, -7);
				break;
			case R.id.criteria_period_yearly:
				instance.add(Calendar.YEAR, -1);
				break;
			case R.id.criteria_period_monthly:
				instance.add(Calendar.MONTH, -1);
				break;
			default:
				instance = Calendar.getInstance();
				instance.add(Calendar.DATE, -1);
				break;

		}
		// Updates both the button text and the fromDate bundle that the pickers read.
		fragment.setFromDate(fragment.formatDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
	}
}
