/* Stand-in for Crashlytics' Answers kit (usage analytics, not served): it does nothing. */
package com.crashlytics.android.answers;

public class Answers {
}
