/*
 * Serializable holder of a visitor's id, time spent, URL and status.
 */
package app.chat.model;

import java.io.Serializable;

public class ChatUserData implements Serializable {
    public String visitorId;
    public String timeSpent;
    public String url;
    public String status;
}
