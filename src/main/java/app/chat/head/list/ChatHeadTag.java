package app.chat.head.list;

/**
 * Declares no members; it serves only as a type.
 */
public interface ChatHeadTag {
}
