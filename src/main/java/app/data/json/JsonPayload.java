package app.data.json;

/**
 * The payload type of VideoChatHeadService.onJsonReady, which is only ever called with null.
 */
public class JsonPayload {
}
