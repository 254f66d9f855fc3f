/*
 * Closes the shared connection and drops it, so the next ChatConnection.connect() builds a new
 * one.
 */
package app.visitor.chat;

public class DisconnectTask implements Runnable {
    public final ChatConnection manager;

    public DisconnectTask(final ChatConnection manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.connection != null) {
            // Detaching the listener first means this deliberate close does not report
            // "Disconnected" through it.
            if (manager.listener != null) {
                //Remove listener
                manager.connection.removeConnectionListener(manager.listener);
            }
            manager.connection.disconnect();
            manager.connection = null;
        }
    }
}
