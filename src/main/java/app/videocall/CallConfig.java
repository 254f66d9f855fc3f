/*
 * Type that VideoCallManager.create and the VideoCallManager constructor take; its constructor
 * accepts options such as auto-attend, timeout, user types, widget id and refresh token.
 */
package app.videocall;

public class CallConfig {

    public CallConfig(boolean autoAttend,boolean disableRandomAudioOutput,
                      int callTimeOutInSeconds,
                      int serializedUserType,int incomingType, int visitorUserType, String widgetId,
                      boolean restrictVisitor,int remoteAgentMirrorState,
                      String refreshToken,boolean agentEnableVideo) {}

}
