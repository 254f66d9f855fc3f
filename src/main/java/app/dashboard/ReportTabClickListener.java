package app.dashboard;

/**
 * The referrers card: opens ReportFragment, where the top referrers are listed, the way
 * DashboardClickListener does for the pages card.
 */
public class ReportTabClickListener extends DashboardClickListener {

    public ReportTabClickListener(DashboardFragment container) {
        super(container);
    }
}
