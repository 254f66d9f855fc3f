package app.chat.notify;

/**
 * Start, percentage progress, cancel, finish and retry callbacks for a view.
 */
public interface ChatViewListener {

    void onStart();

    void onProgress(int percentage);

    void onCancel();

    void onFinish();
    
    void onRetry();
}
