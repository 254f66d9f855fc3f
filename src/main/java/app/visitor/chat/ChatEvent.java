/*
 * Status codes that ChatState.broadcastStatus sends as the "status" extra of local broadcasts.
 */
package app.visitor.chat;

public enum ChatEvent {
    INITIALIZING,
    GREETING,
    FIRST_MESSAGE,
    DND,
    IGNORE,
    AUTO_CLOSE,
    MANUAL_CLOSE,
    VP_SERVICE_CLOSE,
    OFFLINE,
    VP_SERVICE_CLOSE_ON_ERROR
}
