/*
 * Stand-in for Crashlytics (crash reporting, a service that is not served): it keeps the user
 * the app names and sends no report.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    public static String userIdentifier;
    public static String userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Builder answers(Answers answers) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
