// Stand-in for microsoft.aspnet.signalr.client.StateChangedCallback of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** Told of every change of a connection's state. */
public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
