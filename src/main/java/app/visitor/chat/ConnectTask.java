/*
 * Opens the shared connection on a background thread without logging in itself; the anonymous
 * login comes from ConnectionStatusListener.connected.
 */
package app.visitor.chat;

import android.os.AsyncTask;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ConnectTask extends AsyncTask<Void, Void, Void> {
    public final ChatConnection manager;

    public ConnectTask(final ChatConnection manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try
        {
            // Skipped when ChatConnection.connect() has created no connection, or when it is
            // already connected.
            if (manager.connection != null && !manager.connection.isConnected()) {
                manager.connection.connect();
            }

        }
        catch (SmackException |XMPPException |IOException e)
        {
            // Failures are printed and otherwise dropped.
            e.printStackTrace();
        }
        return null;
    }
}
