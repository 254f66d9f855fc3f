/*
 * Callback contract with one no-argument notification method, onUpdate.
 */
package app.videochat.listener;

public interface CallEventListener {
    void onUpdate();
}
