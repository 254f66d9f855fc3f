/* Stand-in for Crashlytics' core kit (crash reporting, not served): it does nothing. */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
