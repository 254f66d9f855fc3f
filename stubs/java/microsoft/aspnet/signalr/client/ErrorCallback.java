// Stand-in for microsoft.aspnet.signalr.client.ErrorCallback of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** Receives the error of a SignalRFuture or of a connection. */
public interface ErrorCallback {
    void onError(Throwable error);
}
