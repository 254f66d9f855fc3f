package app.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Static helpers for broadcast intents and plain string joins.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * An intent for the action carrying one String extra.
     */
    public static Intent createIntent(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * Registers the receiver with the local broadcast manager for this one action.
     */
    public static void registerReceiver(String action, LocalBroadcastManager broadcastManager, BroadcastReceiver receiver) {
        broadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Same as registerReceiver.
     */
    public static void registerLocalReceiver(String action, LocalBroadcastManager broadcastManager, BroadcastReceiver receiver) {
        registerReceiver(action, broadcastManager, receiver);
    }

    /**
     * first followed by second; a null part reads "null", as with the + operator.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
