/*
 * Holds visitor session details: previous chats and visits, URL, referrer and time on site.
 */
package app.chat.model;

public class ChatSettings {
    public int previousChats;
    public String visitorId;
    public String previousVisits;
    public String url;
    public String referrer;
    public String timeOnSite;
}
