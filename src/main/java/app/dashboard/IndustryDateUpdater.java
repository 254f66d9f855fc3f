package app.dashboard;

import app.util.ViewUtils;

import com.galribex.livechat.model.reports.IndustryComparison;

/**
 * Converts each parsed day date into its chart value on the main thread, then shows the comparison
 * chart.
 */
public class IndustryDateUpdater implements Runnable {

    // parent reference
    public final IndustryComparisonCallback owner;

    public IndustryDateUpdater(IndustryComparisonCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        // The check reads the fragment's list, but the loop walks reportStore's list.
        // IndustryComparisonCallback sets both to the same list before posting this.
        if (owner.reportFragment.industryComparisons != null && owner.reportFragment.industryComparisons.size() > 0) {
            // The response data was received and parsed,
            // convert each day date into its chart value
            try {
                // Each dayDate is rewritten in place from "MM/dd/yyyy" text to the String form of
                // its float chart value. Run once per response, since converted text no longer
                // parses as a date.
                for (int i = 0; i < owner.reportFragment.reportStore.getIndustryComparisonArrayList().size(); i++) {
                    ((IndustryComparison) owner.reportFragment.reportStore.getIndustryComparisonArrayList().get(i))
                        .dayDate = String.valueOf(DateAxisFormatter.parseDayDate(
                            ((IndustryComparison) owner.reportFragment.reportStore.getIndustryComparisonArrayList().get(i)).dayDate
                        ));
                }
            } catch (Exception httpTransportSE) {
                // One bad date hides the chart and skips setup. Entries converted before it stay
                // converted.
                ViewUtils.setEmptyState(owner.reportFragment.rootView, 2131296579, 2131296580, false);
                httpTransportSE.printStackTrace();
                return;
            }

            // The chart is shown before it is set up and filled.
            ViewUtils.setEmptyState(owner.reportFragment.rootView, 2131296579, 2131296580, true);
            owner.reportFragment.setupLineChart(2131296581, true);
            owner.reportFragment.updateLineChart(1);
        } else {
            // No data recieved, hide comparison chart
            ViewUtils.setEmptyState(owner.reportFragment.rootView, 2131296579, 2131296580, false);
        }
    }
}
