/*
 * Stand-in for Fabric's kit loader (crash reporting, a service that is not served): it records
 * the kits it is handed and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Object[] kits;

    public static boolean isInitialized() {
        return kits != null;
    }

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
