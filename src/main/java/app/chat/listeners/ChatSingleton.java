/*
 * Single-constant enum; getValues returns a new one-element array on each call.
 */
package app.chat.listeners;

public enum ChatSingleton {
    INSTANCE;
    public static ChatSingleton[] getValues() {
        return new ChatSingleton[]{INSTANCE};
    }
}
