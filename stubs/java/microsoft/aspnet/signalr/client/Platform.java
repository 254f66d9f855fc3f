// Stand-in for microsoft.aspnet.signalr.client.Platform of the ASP.NET SignalR Java client (not served).
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

/** Holds the loaded platform component, which names the OS in the User-Agent of every request. */
public class Platform {
    private static volatile AndroidPlatformComponent component;

    public static void loadPlatformComponent(AndroidPlatformComponent platformComponent) {
        component = platformComponent;
    }

    /** Used by the transport for the User-Agent header. */
    public static String getUserAgent() {
        AndroidPlatformComponent c = component;
        return "SignalR (lang=Java; os=" + (c != null ? c.getOSName() : "java") + ")";
    }
}
