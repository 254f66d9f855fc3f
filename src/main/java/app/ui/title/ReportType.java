package app.ui.title;

/**
 * The reports offered in the reports menu, in menu order. TRANSCRIPTS (ordinal 0) opens the
 * transcript list; the others open the report screen, which asks the reporting service for
 * RptType = getType() followed by the period code.
 */
public enum ReportType {

    TRANSCRIPTS("Transcripts"), DESKTOP_MOBILE("Desktop vs Mobile"), INDUSTRY("Industry Comparison"),
    TRAFFIC("Traffic Sources"), MONTHWISE_DEPARTMENT("Month-wise Department Chats");

    public String name;

    ReportType(String name) {
        this.name = name;
    }

    /**
     * The label shown for the report.
     */
    public String getName() {
        return name;
    }

    /**
     * The report's code for the reporting service: its position in the menu.
     */
    public int getType() {
        return ordinal();
    }

    /**
     * Returns the label; name() still returns the constant identifier.
     */
    public String toString() {
        return name;
    }
}
