package app.shared;

import k.o;

/**
 * Process-wide static slot that stays null until some code assigns it.
 */
public class SharedSession {
    public static o sharedState = null;
}
