package app.chat.model;

/**
 * Holds one id value, taken from the constructor's first argument.
 */
public class MessageTag {
    public String id;

    public MessageTag(String text, String raw, String chats, String chatType) {
        this.id = text;
    }
}
