package app.chat.model;

import java.io.Serializable;

/**
 * Serializable value holder. Fields stay null until assigned.
 */
public class ChatUserData implements Serializable {
    public String userName;
    public String userPhone;
    public String userNote;
    public String userEmail;
}
