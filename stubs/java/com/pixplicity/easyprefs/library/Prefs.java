/*
 * Stand-in for EasyPrefs' Prefs (com.pixplicity:easyprefs, not served): the Builder opens the
 * app's private SharedPreferences, named after its package, and keeps them in preferences.
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

    public static SharedPreferences preferences;

    public static class Builder {

        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public void build() {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }
}
