package app.visitor.chat;

import chat.model.Participant;

public class VisitorInfo extends Participant {

    public String email2;
    public String displayName2;
}
