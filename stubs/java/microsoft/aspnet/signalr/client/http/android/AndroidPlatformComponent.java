// Stand-in for microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent of the ASP.NET
// SignalR Java client's Android module (not served).
package microsoft.aspnet.signalr.client.http.android;

/** The Android platform: names the OS in the client's User-Agent header (see Platform). */
public class AndroidPlatformComponent {
    public String getOSName() {
        return "android";
    }
}
