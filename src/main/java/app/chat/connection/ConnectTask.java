/*
 * Connects the manager's XMPP connection off the main thread and then logs in. It does nothing
 * when the connection is null or already connected, and connection errors are printed rather than
 * returned.
 */
package app.chat.connection;

import android.os.AsyncTask;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ConnectTask extends AsyncTask<Void, Void, Void> {

    public final ChatConnectionManager manager;

    public ConnectTask(ChatConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (manager.connection != null && !manager.connection.isConnected()) {
                manager.connection.connect();
                manager.login();
            }
        } catch (SmackException | XMPPException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
