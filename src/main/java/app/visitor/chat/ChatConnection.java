/*
 * Holds one shared XMPP connection to the chat server and reacts to its lifecycle. connect() only
 * builds and configures the connection and registers ConnectionStatusListener; ConnectTask or
 * ConnectAndLoginTask must then open it off the main thread. On connect the listener logs in
 * anonymously. On authentication it uses the pending callback, a VpChatService, either to rejoin
 * the multi-user chat room or to start chat updates, and then clears it. Each lifecycle event
 * records a status string and posts it to the main thread.
 */
package app.visitor.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.solleto.wg_visitor_panel_core.VpChatService;

import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class ChatConnection {

    public String connectionStatus;

    public static final String LOG_TAG = ChatConnection.class.getSimpleName();

    public XMPPTCPConnection connection;
    public ChatCallback callback;

    public static ChatConnection instance = null;
    public ConnectionStatusListener listener;

    /**
     * Lazily creates the single shared instance; synchronized, so two threads calling it first
     * still get the same object.
     */
    public static synchronized ChatConnection getInstance() {
        if (null == instance) {
            instance = new ChatConnection();
        }
        return instance;
    }

    /**
     * Creates a new connection only when none exists or the current one is disconnected, and keeps
     * a connected one. No network I/O happens here.
     */
    public void connect() {
        if (connection == null || !connection.isConnected()) {
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
            // TLS is required, so the connection fails instead of going on unencrypted when the
            // server does not offer it.
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            builder.setServiceName("localhost");
            // Timeouts are in milliseconds: 20 seconds to open the socket here, and 30 seconds
            // below for each reply.
            builder.setConnectTimeout(20000);
            builder.setHost("xmpp.example");
            builder.setPort(5225);
            builder.setDebuggerEnabled(false);
            connection = new XMPPTCPConnection(builder.build());
            connection.setPacketReplyTimeout(30000L);
            // A fresh listener is made for each connection and kept in the field so DisconnectTask
            // can detach it before disconnecting.
            listener = new ConnectionStatusListener();
            connection.addConnectionListener(listener);
            connection = connection;
        }
    }

    /**
     * Requires connect() to have created the connection. Login is skipped when the connection is
     * already authenticated, and failures are only printed.
     */
    public void login() {
        try {
            if (!connection.isAuthenticated()) {
                connection.loginAnonymously();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateStatus(ChatConnection chatConnection, String status) {
    }

    /**
     * An inner class, so its handlers write the outer connectionStatus and read and clear the
     * outer callback.
     */
    public class ConnectionStatusListener implements ConnectionListener {


        @Override
        public void connected(final XMPPConnection connection) {
            connectionStatus = "Authenticating";
            updateStatusOnUI(connectionStatus);


            ChatConnection chatConnection = ChatConnection.this;
            try {
                // Logging in from the connected event means that opening the connection, as
                // ConnectTask does, is enough to reach the authenticated state.
                if (!chatConnection.connection.isAuthenticated()) {
                    chatConnection.connection.loginAnonymously();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void authenticated(final XMPPConnection connection, boolean resumed) {

            connectionStatus = "Authenticated";
            updateStatusOnUI(connectionStatus);

            // Runs only while a callback is pending. Clearing it at the end makes later
            // authentications skip this block until a new callback is set.
            if (callback != null) {

                // The callback is cast to VpChatService, so any other ChatCallback implementation
                // throws ClassCastException here.
                final VpChatService app = (VpChatService) callback;
                final Random random = new Random();
                // nextInt(101) gives 0 to 100, so the suffix is 1 to 101. For example, uniqueId
                // "v42" with suffix 57 joins as "v4257".
                final int rndNumber = random.nextInt(101) + 1;

                // rejoin the room under a randomized nickname
                if(app.session.getChatRoom().mucChat != null && !app.session.getChatRoom().started) {
                    try {
                     // The message listener is removed from the old room object before that object
                     // is replaced, so the listener is not left on both.
                     if (app.messageListener != null)
                         app.session.getChatRoom().mucChat.removeMessageListener(app.messageListener);
                     // The room is looked up on the shared singleton's connection, under the name
                     // held in statusText.
                     app.session.getChatRoom().mucChat = MultiUserChatManager.getInstanceFor(ChatConnection.getInstance().connection).getMultiUserChat(app.session.getChatRoom().statusText);
                        app.session.getChatRoom().ended = false;
                        app.session.getChatRoom().mucChat.addMessageListener(app.messageListener);
                        // The message list is emptied before the join, so messages arriving after
                        // it are not mixed with earlier ones.
                        app.session.getChatRoom().getMessages().clear();
                        app.session.getChatRoom().mucChat.join(app.session.getChatRoom().visitor.uniqueId + rndNumber);
                            // Asks the UI to redraw the now empty list; skipped when no context is
                            // held.
                            Intent intent = new Intent("UpdateUI");
                            Context c = ChatState.INSTANCE.contextHolder.context;
                            if (c != null)
                                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);

                    } catch (SmackException | XMPPException e) {
                        e.getMessage();
                        // A failed rejoin stops the service and reports VP_SERVICE_CLOSE_ON_ERROR
                        // to listeners.
                        app.stopSelf();
                        app.session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE_ON_ERROR);
                    }
                }else {
                    // When no rejoin is needed, chat updates are started on the main thread, but
                    // only if showLoadingToast is set.
                    if(app.showLoadingToast)
                     new Handler(Looper.getMainLooper()).post(new ServiceStartTask(app));
                }

                callback = null;
            }
        }

        @Override
        public void connectionClosed() {

            // A clean close, an error close and a failed reconnection all report "Disconnected";
            // reconnectingIn reports nothing.
            connectionStatus = "Disconnected";
            updateStatusOnUI(connectionStatus);

        }

        @Override
        public void connectionClosedOnError(final Exception e) {

            connectionStatus = "Disconnected";
            e.getMessage();
            updateStatusOnUI(connectionStatus);

        }

        @Override
        public void reconnectingIn(final int seconds) {

        }

        @Override
        public void reconnectionFailed(final Exception e) {

            connectionStatus = "Disconnected";
            updateStatusOnUI(connectionStatus);

        }

        @Override
        public void reconnectionSuccessful() {

            // A successful reconnection reports "Authenticated" directly, without the callback
            // handling in authenticated.
            connectionStatus = "Authenticated";
            updateStatusOnUI(connectionStatus);

        }

        private void updateStatusOnUI(final String status) {

            // These handlers may run on a connection thread, so the status update is posted to the
            // main looper and runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ChatConnection.updateStatus(ChatConnection.this, status);
                }
            });

        }
    }

    /**
     * A marker type with no methods; authenticated casts any callback that is set to
     * VpChatService.
     */
    public interface ChatCallback {

    }
}
