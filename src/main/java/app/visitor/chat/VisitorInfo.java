/*
 * A Participant with greeting text and message; ChatState.getVisitorInfo creates one lazily.
 */
package app.visitor.chat;

import chat.model.Participant;

public class VisitorInfo extends Participant {

    public String greetingInfo;
    public String greetingMessage;
}
