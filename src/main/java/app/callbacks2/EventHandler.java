package app.callbacks2;

import d.d.c.o;

/**
 * SignalRChatClient passes its sessionId as ownerId to both methods.
 */
public interface EventHandler {
	// handler to process the result for an event key
	void onEvent(o response, String key, int ownerId);

	// error callback for an event/trigger
	void onFailure(Object error, String key, int ownerId);
}
