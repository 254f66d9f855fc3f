// Stand-in for microsoft.aspnet.signalr.client.Logger of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** Receives the client's log lines. */
public interface Logger {
    void log(String message, LogLevel level);
}
