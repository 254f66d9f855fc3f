/*
 * A single callback that receives a ReportType status value.
 */
package app.chat.notify;

import app.ui.title.ReportType;

public interface StatusListener {
	public void onStatus(ReportType status);
}
