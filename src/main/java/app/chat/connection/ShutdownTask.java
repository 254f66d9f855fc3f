package app.chat.connection;

import com.galribex.livechat.MainService;

import app.chat.ui.ChatRoomManager;

import app.notification.LiveChatNotifier;

/**
* Clears the website and room lists and the notifications, and stops the session executor.
*/
public class ShutdownTask implements Runnable {
	
	/** The service. */
	public final MainService service;
	
	/**
	 * Instantiates a new shutdown task.
	 *
	 * @param mainService the main service
	 */
	public ShutdownTask(MainService mainService) {
		super();
		this.service = mainService;
	}
	@Override
	public void run() {
		ChatRoomManager.INSTANCE.getAllWebsite().clearAgents();
		ChatRoomManager.INSTANCE.getOpRoomList().clear();
		LiveChatNotifier.INSTANCE.clearNotifications(service);
		// Skipped when no executor has been set.
		if(service.sessionInitExecutor != null) {
			service.sessionInitExecutor.shutdownNow();
		}
	}
}
