package app.support;

/**
 * enabled is set when the agent starts a call (ReconnectTask). While it is set, ChatSession
 * restarts the hub connection once after it closes, and clears it.
 */
public final class AppFlags {

    public static boolean enabled;

    private AppFlags() {
    }
}
