// Stand-in for microsoft.aspnet.signalr.client.Action of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** A callback run with the value a SignalRFuture completes with. */
public interface Action<E> {
    void run(E obj) throws Exception;
}
