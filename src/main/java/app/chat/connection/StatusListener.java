package app.chat.connection;

/**
 * Receives connection status text and error text as plain strings.
 */
public interface StatusListener {

    public void onStatusChanged(String status);

    public void onStatusError(String error);
}
