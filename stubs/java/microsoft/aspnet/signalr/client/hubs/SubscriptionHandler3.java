// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3 of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client.hubs;

/** Handles a call of the hub on the client with three arguments (see HubProxy.on). */
public interface SubscriptionHandler3<E1, E2, E3> {
    void run(E1 p1, E2 p2, E3 p3);
}
