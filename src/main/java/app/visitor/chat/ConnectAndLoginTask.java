/*
 * Opens the shared connection on a background thread, then logs in anonymously.
 */
package app.visitor.chat;

import android.os.AsyncTask;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ConnectAndLoginTask extends AsyncTask<Void, Void, Void> {
    public final ChatConnection manager;

    public ConnectAndLoginTask(final ChatConnection manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try
        {
            // Does nothing when connect() has not yet created a connection, or when it is already
            // connected.
            if (manager.connection != null && !manager.connection.isConnected()) {
                manager.connection.connect();
                // The listener's connected handler may already have logged in, and login() skips
                // when the connection is already authenticated.
                manager.login();
            }

        }
        catch (SmackException |XMPPException |IOException e)
        {
            // Connection failures are only printed, and the task still completes.
            e.printStackTrace();
        }
        return null;
    }
}
