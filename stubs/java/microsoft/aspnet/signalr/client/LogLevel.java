// Stand-in for microsoft.aspnet.signalr.client.LogLevel of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

/** How much a log line matters. */
public enum LogLevel {
    Critical, Information, Verbose
}
