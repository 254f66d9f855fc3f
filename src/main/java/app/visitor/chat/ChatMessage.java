/*
 * Holds one chat message: sender, text, time, whether it counts as local, a pinned flag, a label
 * and a delivery state.
 */
package app.visitor.chat;

import chat.model.Participant;
import chat.model.Visitor;

import java.util.Date;

public class ChatMessage {

    public Participant sender = null;
    public String body = "";
    public Date timestamp = null;
    public boolean local = false;

    public boolean pinned = false;
    public String label;

    public ChatMessage(){}

    public ChatMessage(Participant sender, String body, Date timestamp, boolean local){

        this.sender = sender;
        this.body = body;
        this.timestamp = timestamp;

        // A Visitor sender always gives local false, whatever was passed; other senders keep the
        // given flag.
        if((sender instanceof Visitor))
            this.local = false;
        else
            this.local = local;
    }

    /**
     * Applies the same local rule as above and also sets the pinned flag.
     */
    public ChatMessage(Participant sender, String body, Date timestamp, boolean local, boolean pinned){

        this.sender = sender;
        this.body = body;
        this.timestamp = timestamp;

        if((sender instanceof Visitor))
            this.local = false;
        else
            this.local = local;

        this.pinned = pinned;
    }

    /**
     * Stays null until it is set, because no constructor assigns it.
     */
    public MessageState state;

    public enum MessageState {
        NOT_SENT, SENT, DELEIVERED, SEEN, FAILED;

        /**
         * Returns a fresh array on each call, in the same order as the declared constants.
         */
        public static MessageState[] all() {
            return new MessageState[]{NOT_SENT, SENT, DELEIVERED, SEEN, FAILED};
        }
    }
}
