package app.chat.head.list;

/**
 * Empty base class whose only role is implementing ChatHeadMarker.
 */
public class ChatHeadBase implements ChatHeadMarker {
}
