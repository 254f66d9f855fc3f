// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1 of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client.hubs;

/** Handles a call of the hub on the client with one argument (see HubProxy.on). */
public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
