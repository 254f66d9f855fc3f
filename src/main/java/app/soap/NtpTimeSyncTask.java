/*
 * Queries an NTP pool server with a 30-second timeout (30 * 1000 ms) and stores in AppState the
 * server time minus the local time. The difference is positive when the local clock runs behind. A
 * failed sync leaves the stored difference unchanged, and call always returns null.
 */
package app.soap;

import java.util.Date;
import java.util.concurrent.Callable;

import app.chat.connection.AppState;
import app.support.NtpClient;

public class NtpTimeSyncTask implements Callable {

    public NtpTimeSyncTask(SoapRequestSender requestSender) {

    }

    @Override
    public Object call() throws Exception {
        try {
            NtpClient client = new NtpClient();
            if (client.syncWithServer("0.us.pool.ntp.org", 30 * 1000)) {
                long serverTime = client.serverTime;
                Date now = new Date();
                AppState.INSTANCE.setTimeDifference(serverTime - now.getTime());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }
}
