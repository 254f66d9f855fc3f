// Stand-in for microsoft.aspnet.signalr.client.SignalRFuture of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an asynchronous operation (a connection start or a hub invocation). Actions and
 * error callbacks added after completion run at once on the caller's thread; otherwise they run on
 * the thread that completes the future. An exception thrown by a done action goes to the error
 * callbacks. A cancelled future ignores its outcome.
 */
public class SignalRFuture<V> {
    private final List<Action<V>> actions = new ArrayList<>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V result;
    private Throwable error;

    public SignalRFuture<V> done(Action<V> action) {
        boolean runNow;
        synchronized (this) {
            runNow = done && error == null && !cancelled;
            if (!done) {
                actions.add(action);
            }
        }
        if (runNow) {
            runAction(action);
        }
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback errorCallback) {
        Throwable now;
        synchronized (this) {
            now = error;
            if (now == null) {
                errorCallbacks.add(errorCallback);
            }
        }
        if (now != null) {
            errorCallback.onError(now);
        }
        return this;
    }

    public void cancel() {
        synchronized (this) {
            cancelled = true;
            actions.clear();
        }
    }

    /** Completes the future with a value (called by the client). */
    public void setResult(V value) {
        List<Action<V>> toRun;
        synchronized (this) {
            if (done || cancelled) {
                return;
            }
            done = true;
            result = value;
            toRun = new ArrayList<>(actions);
            actions.clear();
        }
        for (Action<V> action : toRun) {
            runAction(action);
        }
    }

    /** Fails the future (called by the client, or when a done action throws). */
    public void triggerError(Throwable throwable) {
        List<ErrorCallback> toCall;
        synchronized (this) {
            if (done || cancelled) {
                return;
            }
            done = true;
            error = throwable;
            actions.clear();
            toCall = new ArrayList<>(errorCallbacks);
            errorCallbacks.clear();
        }
        for (ErrorCallback callback : toCall) {
            callback.onError(throwable);
        }
    }

    private void runAction(Action<V> action) {
        try {
            action.run(result);
        } catch (Throwable t) {
            List<ErrorCallback> toCall;
            synchronized (this) {
                toCall = new ArrayList<>(errorCallbacks);
            }
            for (ErrorCallback callback : toCall) {
                callback.onError(t);
            }
        }
    }
}
