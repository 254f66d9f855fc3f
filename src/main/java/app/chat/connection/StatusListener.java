package app.chat.connection;

/**
 * Receives status message keys to show, and the titles of agent lists to open.
 */
public interface StatusListener {

    public void onStatusChanged(String status);

    public void showList(String listTitle);
}
