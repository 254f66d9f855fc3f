package app.dashboard;

/**
 * Main-thread step after the desktop/mobile chats were fetched and stored: draws the pie of the
 * website selected in the spinner, while the fragment is resumed.
 */
public class WebsiteSelectRunnable implements Runnable {
    public final ComparisonReportFragment fragment;

    public WebsiteSelectRunnable(ComparisonReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isResumed)
            return;
        int position = fragment.websiteSpinner.getSelectedItemPosition();
        fragment.updatePieChart(String.valueOf(fragment.websites.get(position).websiteId));
    }
}
