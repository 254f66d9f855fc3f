package app.chat.connection;

import com.galribex.livechat.MainService;

import android.util.Log;

/**
* Reconnects the service's session.
*/
public class ServiceStartTask implements Runnable{
	
	/** The service. */
	public final MainService service;
	
	/**
	 * Instantiates a new service start task.
	 *
	 * @param mainService the main service
	 */
	public ServiceStartTask(MainService mainService) {
		super();
		this.service = mainService;
	}
	
	@Override
	public void run() {
		try {
			MainService.reconnectSession(service, true);
		} catch (Exception ex) {
			String tag = MainService.LOG_TAG;
			Log.e(tag, "Session reconnect failed", ex);
		}
	}
}
