package app.callbacks2;

import com.google.gson.JsonElement;

/**
 * SignalRChatClient passes its sessionId as ownerId to both methods.
 */
public interface EventHandler {
	// handler to process the result for an event key
	void onEvent(JsonElement response, String key, int ownerId);

	// error callback for an event/trigger
	void onFailure(Object error, String key, int ownerId);
}
