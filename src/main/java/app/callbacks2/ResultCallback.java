/*
 * Two-outcome callback: onSuccess gets the result, onFailure gets the error object.
 */
package app.callbacks2;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
