package chat.model;

/**
 * The visitor panel's website data from GetWI: the website id (W_I, sent as parWI) and the page
 * link (P_L).
 */
public class MessageHistory {
    public String workspaceId, pageLink;
    public int defaultLanguage;
}
