package app.chat.head.list;

/**
 * Marker interface implemented by {@link ChatHeadBase}
 */
public interface ChatHeadMarker {
}
