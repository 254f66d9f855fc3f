package app.chat.model;

/**
 * Holds one text value, taken from the constructor's first argument.
 */
public class MessageTag {
    public String text;

    public MessageTag(String text, String raw, String chats, String chatType) {
        this.text = text;
    }
}
