// Stand-in for microsoft.aspnet.signalr.client.ConnectionState of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** The states of a Connection. */
public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}
