/*
 * Runs a visitor's live chat session as an Android service that shares all of its state through
 * the ChatState.INSTANCE and ChatConnection singletons. On creation it checks the network, then on
 * an io thread loads workspace data, restores or registers the visitor identity in shared
 * preferences, checks the block status and fetches the greeting and any existing chat. It reports
 * the result through session.broadcastStatus. Only after a GREETING result does it start listening
 * for outgoing "SendMessage" broadcasts. A first message creates the chat record on the server if
 * none exists and then joins the XMPP multi-user room, where a listener turns incoming messages
 * into ChatMessage entries or session-ending events. UI updates go out as local broadcasts through
 * the panel context held in ChatState.
 */
package com.solleto.wg_visitor_panel_core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import context.holder.ContextHolder;
import app.chat.connection.AppState;
import app.chat.model.ChatFieldsExtension;
import app.visitor.chat.ChatConnection;
import app.visitor.chat.ChatErrorHandler;
import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatMessage;
import app.visitor.chat.ChatState;
import app.visitor.chat.ConnectAndLoginTask;
import app.visitor.chat.ConnectTask;
import app.visitor.chat.DisconnectTask;
import app.visitor.chat.IsRequestTask;
import app.visitor.chat.JoinRoomTask;
import app.visitor.chat.MapTypeToken;
import app.visitor.chat.ServiceInitTask;
import chat.api.WebServiceClient;
import chat.data.PollingService;
import chat.data.TypedResponse;
import chat.model.ChatRoom;
import chat.model.ChatSettings;
import chat.model.Visitor;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ChatConnection.ChatCallback so that ensureConnected and the connectivity receiver can
 * install this service as ChatConnection's callback when they start connect tasks.
 */
public class VpChatService extends Service implements ChatConnection.ChatCallback {
    /**
     * scheduler is created only by scheduleChatUpdates when the state is not ready, and
     * initExecutor only by onCreate when the network is up. Either may stay null, which is why
     * onDestroy checks both before calling shutdownNow.
     */
    public ScheduledExecutorService scheduler, initExecutor;

    /**
     * Set by joinRoom and attached to the room's MultiUserChat; it handles every incoming room
     * message for this service.
     */
    public MessageListener messageListener;

    /**
     * Registered on the service context in onCreate and unregistered near the end of onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Alias of ChatState.INSTANCE, assigned in onCreate; anything reading it before onCreate sees
     * null.
     */
    public ChatState session;
    /**
     * Filled only by a "[NICKCHANGE]" message. Once set, it is used instead of the message's own
     * visitor name for later visitor messages.
     */
    public String visitorName = null;

    /**
     * Acts only when connectivity comes back. It leaves the current room, makes sure the XMPP
     * connection exists and is connected, then rechecks the chat request with IsRequestTask.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        public final String TAG = ConnectivityReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent arg1) {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when there is no default network, and that case
            // counts as disconnected.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            boolean isConnected;
            // Treats "connecting" as connected, so recovery starts as soon as a network begins to
            // come up.
            isConnected = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting();

            // Losing the network does nothing here; only regaining it triggers the recovery below.
            if (!isConnected) {

            } else {
                // Recovery runs only when ChatState is ready and a chat record already exists,
                // meaning the room has a non-null workspace id.
                if (ChatState.INSTANCE.ready && ChatState.INSTANCE.getChatRoom()
                        .getWorkspaceId() != null) {
                    if (ChatState.INSTANCE.getChatRoom() != null) {
                        try {
                            // Leaves the old room so that a later join starts fresh. Any exception
                            // is swallowed, so recovery continues even if the old room or
                            // connection is already gone.
                            ChatState.INSTANCE.getChatRoom().mucChat.leave();

                        } catch (Exception ex) {
                            ex.getMessage();

                        }
                        // Creates the connection only when no connection object exists yet.
                        if (ChatConnection.getInstance().connection == null) {
                            ChatConnection.getInstance().connect();
                        }
                        // True only when the connection object exists and reports itself
                        // connected.
                        boolean access =
                                (ChatConnection.getInstance().connection != null && ChatConnection
                                        .getInstance().connection.isConnected()) ? true
                                        : false;

                        if (access) {
                        } else {
                            // When still not connected, it runs the connect-and-login check, makes
                            // this service the callback, and also starts a plain ConnectTask.
                            ensureConnected(VpChatService.this);
                            ChatConnection.getInstance().callback =
                                    VpChatService.this;
                            new ConnectTask(ChatConnection.getInstance()).execute();
                        }
                        // session is the same object as ChatState.INSTANCE, so this is the
                        // workspace id checked above.
                        String roomId =
                                VpChatService.this.session.getChatRoom()
                                        .getWorkspaceId();
                        // Runs the request check on an io thread and delivers its result or error
                        // to ChatErrorHandler on the main thread.
                        Single.fromCallable(new IsRequestTask(VpChatService.this,
                                roomId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ChatErrorHandler(VpChatService.this));
                    }
                }
            }
        }
    }

    /**
     * Calls connect first, then decides whether a login is needed. Trace: with internet and a
     * connection that exists but is not connected, checkAuth becomes false and ConnectAndLoginTask
     * starts at once. If the connection is connected, isAuthenticated is checked, and true returns
     * early with no further work. If it is false, the connect-and-login task runs, and this
     * service is then set as the callback.
     */
    public static void ensureConnected(VpChatService vpChatService) {
        ChatConnection.getInstance().connect();

        // A live connection only needs the login check; a dropped one is reconnected at once
        boolean checkAuth = true;
        if (AppState.INSTANCE.IsInternetAvailable(vpChatService) && ChatConnection
                .getInstance().connection != null) {
            boolean access = (ChatConnection.getInstance().connection != null
                    && ChatConnection.getInstance().connection.isConnected())
                    ? true : false;
            if (!access) {
                checkAuth = false;
            }
        }
        if (checkAuth) {
            // Returning here avoids a second login on a session that is already authenticated.
            boolean isAuth = ChatConnection.getInstance().connection
                    .isAuthenticated();
            if (isAuth == true) {
                return;
            }
        }
        ConnectAndLoginTask task =
                new ConnectAndLoginTask(ChatConnection.getInstance());
        task.execute();
        ChatConnection.getInstance().callback = vpChatService;

    }

    /**
     * Joins the room directly on the calling thread when the state is ready, and prints and
     * swallows any join failure. Otherwise it polls with JoinRoomTask on a new single-thread
     * scheduler that is kept in service.scheduler, so onDestroy can stop it.
     */
    public static void scheduleChatUpdates(VpChatService service) {
        if (service.session.ready) {
            try {
                service.joinRoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Retry joining until the chat state is ready
            service.scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first run comes after 1 second and later runs come every 2 seconds (1 s, 3 s, 5
            // s and so on) until the executor is shut down.
            service.scheduler.scheduleAtFixedRate(new JoinRoomTask(service), 1L, 2L, TimeUnit.SECONDS);
        }
    }


    /**
     * Registered in onCreate for the local "VpChatService" action. Only a VP_SERVICE_CLOSE status
     * stops the service; any other status is ignored.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            ChatEvent status = (ChatEvent) intent.getSerializableExtra("status");
            if (status == ChatEvent.VP_SERVICE_CLOSE) {
                VpChatService.this.stopSelf();
            }

        }
    };

    /**
     * Registered for "SendMessage" only after initialization returns GREETING. An intent with a
     * "firstMessage" extra takes the first-message path, even if it also carries "message".
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            final String message = intent.getStringExtra("message");
            final String firsMsg = intent.getStringExtra("firstMessage");

            // The first message is handled on an io thread. It fetches greeting info, creates the
            // chat record if needed, then starts the room join through scheduleChatUpdates.
            if (firsMsg != null) {
                final String firstMessage = firsMsg;
                Single.fromCallable(new Callable<Object>() {
                    public Boolean call() throws Exception {


                        // The InsGrtInfo request uses the operator-side department, the visitor's
                        // department and the workspace id. Its unwrapped reply becomes
                        // greetingInfo, which is then sent as parGI when the chat is created.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("parUI", ChatState.INSTANCE.getVisitorInfo().department);
                        params.put("parVI", ChatState.INSTANCE.getSession().department);
                        params.put("parWI", ChatState.INSTANCE.getMessageStore().workspaceId);
                        String xml = WebServiceClient.httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/", "InsGrtInfo", params);
                        String fetchedMessage = WebServiceClient.unwrapJson(xml);
                        ChatState.INSTANCE.getVisitorInfo().greetingInfo = fetchedMessage;
                        // The typed first message, sent to the server as parCM with the new chat
                        // record.
                        String body = firstMessage;
                        // A null or blank workspace id means no chat exists yet, so one is
                        // created on the server before joining.
                        if (ChatState.INSTANCE.getChatRoom().getWorkspaceId() == null
                                || ChatState.INSTANCE.getChatRoom().getWorkspaceId().trim().length() <= 0) {
                            // Parameters for creating the chat record. They combine operator
                            // fields from getVisitorInfo, visitor fields from getSession and the
                            // workspace id.
                            HashMap<String, String> parameters = new HashMap<>();

                            parameters.put("parUI", ChatState.INSTANCE.getVisitorInfo().department);
                            parameters.put("parAUI", ChatState.INSTANCE.getVisitorInfo().department);
                            parameters.put("parWI", ChatState.INSTANCE.getMessageStore().workspaceId);
                            parameters.put("parVI", ChatState.INSTANCE.getSession().department);
                            parameters.put("parRStatus", "false");
                            parameters.put("parVN", ChatState.INSTANCE.getSession().uniqueId);
                            parameters.put("parGI", ChatState.INSTANCE.getVisitorInfo().greetingInfo);
                            parameters.put("parGM", ChatState.INSTANCE.getVisitorInfo().greetingMessage);
                            parameters.put("parCM", body);
                            parameters.put("parOpN", ChatState.INSTANCE.getVisitorInfo().uniqueId);
                            parameters.put("parR", "1395132869897");


                            // These map values are copied into the session. The name entry goes
                            // into uniqueId, the email entry into displayName and the phone entry
                            // into email, and those three fields then feed parName, parEmail and
                            // parPhone.
                            Map<String, String> visitorDetails = new HashMap<>();
                            visitorDetails.put("VisitorName", ChatState.INSTANCE.getSession().uniqueId);
                            visitorDetails.put("VisitorEmail", "visitor@mail.example");
                            visitorDetails.put("VisitorPhone", "5550100000");
                            ChatState.INSTANCE.getSession().uniqueId = visitorDetails.get("VisitorName");
                            ChatState.INSTANCE.getSession().displayName = visitorDetails.get("VisitorEmail");
                            ChatState.INSTANCE.getSession().email = visitorDetails.get("VisitorPhone");

                            String rest;
                            // The email and phone entries were just set from non-null literals, so
                            // the survey endpoint is chosen whenever the session uniqueId was
                            // non-null. If it was null, InsertCInfoM is used instead.
                            if (ChatState.INSTANCE.getSession().uniqueId != null
                                    && ChatState.INSTANCE.getSession().displayName != null
                                    && ChatState.INSTANCE.getSession().email != null) {
                                parameters.put("parName", ChatState.INSTANCE.getSession().uniqueId);
                                parameters.put("parEmail", ChatState.INSTANCE.getSession().displayName);
                                parameters.put("parPhone", ChatState.INSTANCE.getSession().email);
                                parameters.put("parDM", ChatState.INSTANCE.getDomainNameLink());
                                parameters.put("parLan",
                                        ChatState.INSTANCE.currentLang + "");
                                parameters.put("parUrl", ChatState.INSTANCE.getDomainNameLink());
                                // parDM and parUrl both carry the domain link, and parLan carries
                                // the current language number as text.
                                parameters.put("parReason", "");

                                rest = "InsertCInfoMwithSurvey";
                            } else {

                                rest = "InsertCInfoM";
                            }
                            String xmla =
                                    WebServiceClient.httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/", rest, parameters);
                            // The reply must be a JSON array; element 0 is the new chat's
                            // workspace id. A parse error or an empty array throws, which ends in
                            // onError and VP_SERVICE_CLOSE.
                            JSONArray xmlChatKey = new JSONArray(xmla);
                            ChatRoom room = ChatState.INSTANCE.getChatRoom();
                            String workspaceId = xmlChatKey.getString(0);
                            // settings may still be absent on a fresh room, so it is created
                            // before the id is stored.
                            if (room.settings == null) {
                                room.settings = new ChatSettings();
                            }
                            room.settings.workspaceId = workspaceId;
                            // Builds the room address from "room", the workspace id read back
                            // through getWorkspaceId() and the conference host suffix. It is
                            // stored in statusText because joinRoom passes statusText to
                            // getMultiUserChat.
                            String name = "room" + ChatState.INSTANCE.getChatRoom()
                                    .getWorkspaceId() + "@conference." + "localhost";
                            ChatState.INSTANCE.getChatRoom().statusText = name;
                        }

                        // Both branches call scheduleChatUpdates, so the join is attempted whether
                        // or not an id was obtained. When the state is ready, the join runs on
                        // this io thread.
                        if (TextUtils.isEmpty(ChatState.INSTANCE.getChatRoom().getWorkspaceId())) {
                            scheduleChatUpdates(VpChatService.this);

                        } else {
                            scheduleChatUpdates(VpChatService.this);

                        }
                        // Exceptions from joinRoom are swallowed inside scheduleChatUpdates and
                        // never reach onError. Only failures in the HTTP and JSON steps above lead
                        // to VP_SERVICE_CLOSE.
                        return true;

                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedResponse() {
                    @Override
                    public void onSuccess(Object o) {
                        Boolean status = (Boolean) o;
                        // Tells listeners that the first message has been processed.
                        session.broadcastStatus(ChatEvent.FIRST_MESSAGE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.getMessage();
                        // Any failure while creating the chat closes the session through a
                        // VP_SERVICE_CLOSE broadcast.
                        session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE);

                    }
                });
            } else if (message != null) {
                // A later message is posted to the server before it is shown. If insertChatMessage
                // throws, the message is not added to the list and a toast reports the failure
                // instead.
                String msg = message;
                try {
                    WebServiceClient.insertChatMessage(message);
                    // The new entry is marked local (true) with the visitor session as sender,
                    // then "UpdateUI" asks the panel to redraw.
                    session.getChatRoom().getMessages()
                            .add(new ChatMessage(session.getSession(), msg, new Date(), true));
                    Intent intent1 = new Intent("UpdateUI");

                    // A null panel context means no panel is listening, so the broadcast is
                    // skipped.
                    Context panelContext = ChatState.INSTANCE.contextHolder.context;
                    if (panelContext != null)
                        LocalBroadcastManager.getInstance(panelContext).sendBroadcast(intent1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(VpChatService.this, "Message could not be sent",
                            Toast.LENGTH_SHORT).show();
                }
            }


        }
    };

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    ;

    /**
     * START_NOT_STICKY keeps the system from recreating the service after a kill. All setup lives
     * in onCreate, so a recreation would repeat initialization.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    ;

    /**
     * Set to sessionStarted when initialization returns GREETING. A true value shows a loading
     * toast because an existing chat is being resumed.
     */
    public boolean showLoadingToast = false;

    /**
     * Registers receivers first so that close requests are heard during initialization. It then
     * either reports an error at once or runs the initialization chain on an io thread and acts on
     * its ChatEvent result on the main thread.
     */
    public void onCreate() {
        session = ChatState.INSTANCE;

        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        if (statusReceiver != null) {
            ContextHolder contextHolder = ChatState.INSTANCE.contextHolder;
            IntentFilter filter = new IntentFilter("VpChatService");
            // Without a panel context the status receiver is not registered, and onDestroy skips
            // its unregister under the same check.
            Context panelContext = contextHolder.context;
            if (panelContext != null)
                LocalBroadcastManager.getInstance(panelContext).registerReceiver(
                        statusReceiver, filter);
        }
        boolean connected = AppState.INSTANCE.IsInternetAvailable(this);
        if (!connected) {

            // With no internet, initialization is skipped completely. The service stays created
            // until something stops it.
            session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE_ON_ERROR);

        } else {
            session.broadcastStatus(ChatEvent.INITIALIZING);
            initExecutor = Executors.newSingleThreadScheduledExecutor();
            showLoadingToast = false;
            // The callable returns a ChatEvent. It starts as VP_SERVICE_CLOSE_ON_ERROR and changes
            // only when the block check passes.
            Single.fromCallable(
                    new Callable<Object>() {
                        public ChatEvent call() throws Exception {
                            ChatEvent status = ChatEvent.VP_SERVICE_CLOSE_ON_ERROR;
                            String data = "";
                            HashMap<String, String> params = new HashMap<>();

                            // A failed ReadValue call is only printed; data stays the empty string
                            // and initialization continues.
                            try {
                                String xml = WebServiceClient
                                        .httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/", "ReadValue", params);
                                data = xml;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If workspace info cannot be loaded, every step below is skipped and
                            // the default error status is returned.
                            boolean success = WebServiceClient.loadWorkspaceInfo();
                            if (success) {
                                String workspaceId = ChatState.INSTANCE.getMessageStore().workspaceId;
                                // Uses the same key as saveSession, so each workspace keeps its
                                // own saved visitor identity.
                                String keyName =
                                        "myDictionary" + ChatState.INSTANCE.getMessageStore().workspaceId;
                                SharedPreferences sharedPrefs = VpChatService.this.getSharedPreferences("my_visitorpanel_pref", 0);
                                // For a missing key the default is the empty string. Gson.fromJson
                                // returns null for empty input, so dict is null and all five
                                // locals stay empty.
                                String savedHashMap = sharedPrefs.getString(keyName, "");
                                Type type = new MapTypeToken(VpChatService.this).getType();

                                Map<String, String> dict = new Gson().fromJson(savedHashMap, type);
                                String serviceName = "", visitorNum = "", serviceLocation = "", visitorName = "", department = "";

                                if (dict != null) {
                                    // The keys match those written by saveSession: S_D holds
                                    // statusText, V_N uniqueId, S_I location, N_N visitorName and
                                    // I_D department.
                                    if (dict.get("S_D") != null) {
                                        serviceName = (String) dict.get("S_D").toString();
                                    }
                                    if (dict.get("V_N") != null) {
                                        visitorNum = (String) dict.get("V_N").toString();
                                    }
                                    if (dict.get("S_I") != null) {
                                        serviceLocation = (String) dict.get("S_I").toString();
                                    }
                                    if (dict.get("N_N") != null) {
                                        visitorName = (String) dict.get("N_N").toString();
                                    }
                                    if (dict.get("I_D") != null) {
                                        department = (String) dict.get("I_D").toString();
                                    }
                                }
                                // If the saved S_D is longer than one character and differs from
                                // the fresh ReadValue data, the whole preference file is cleared,
                                // including other workspaces' entries. The locals still hold the
                                // values read before the clear, so the next branch restores from
                                // them anyway.
                                if (data != null && serviceName.length() > 1 & !serviceName.equals(data)) {
                                    session.statusText = "";

                                    SharedPreferences.Editor editor = VpChatService.this.getBaseContext()
                                            .getSharedPreferences("my_visitorpanel_pref", 0).edit();
                                    editor.clear();
                                    editor.commit();
                                }
                                // A non-empty saved S_D means a stored identity exists and is
                                // restored into the session. Otherwise a new visitor is registered
                                // with the server.
                                if (session != null && serviceName.length() > 0) {
                                    session.getSession().location = serviceLocation;
                                    session.getSession().uniqueId = visitorNum;
                                    session.getSession().department = department;
                                    session.getSession().visitorName = visitorName;
                                    session.statusText = serviceName;
                                } else {
                                    // The InVsIn reply is unwrapped into a JSON object. V_I
                                    // becomes department, V_N uniqueId and S_I location. A missing
                                    // key throws JSONException, which ends in onError and
                                    // VP_SERVICE_CLOSE.
                                    HashMap<String, String> params1 = new HashMap<>();
                                    params1.put("parWI",
                                            ChatState.INSTANCE.getMessageStore().workspaceId);
                                    params1.put("parRef", "");
                                    params1.put("parWU", "");
                                    String xml = WebServiceClient.httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/",
                                            "InVsIn", params1);
                                    JSONObject xmlChatKey = new JSONObject(
                                            WebServiceClient.unwrapJson(xml));
                                    ChatState.INSTANCE.getSession().department =
                                            xmlChatKey.getString("V_I");
                                    ChatState.INSTANCE.getSession().uniqueId = xmlChatKey.getString("V_N");
                                    ChatState.INSTANCE.getSession().location = xmlChatKey.getString("S_I");
                                    // org.json getString throws instead of returning null, so this
                                    // passes whenever parsing succeeded. statusText then takes the
                                    // ReadValue data and the new identity is persisted.
                                    if (ChatState.INSTANCE.getSession().location != null) {
                                        session.statusText = data;
                                        saveSession();

                                    }
                                }

                                // The IsWbBl request checks the visitor's block status for this
                                // workspace.
                                HashMap<String, String> params2 = new HashMap<>();

                                params2.put("parVI", ChatState.INSTANCE.getSession().department);
                                params2.put("parWI",
                                        ChatState.INSTANCE.getMessageStore().workspaceId);
                                params2.put("parR", "1400237905883");

                                String xml =
                                        WebServiceClient.httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/", "IsWbBl",
                                                params2);
                                String fetchedMessage = WebServiceClient.unwrapJson(xml);
                                boolean isBlocked = true;
                                // isBlocked starts as true, so this holds exactly when the reply
                                // equals "0" ignoring case. For example, "0" leads to the GREETING
                                // path, while "1" leaves the status at VP_SERVICE_CLOSE_ON_ERROR.
                                if (isBlocked == (fetchedMessage.equalsIgnoreCase("0") ? true : false)) {
                                    status = ChatEvent.GREETING;
                                    String domainName = ChatState.INSTANCE.getDomainNameLink();
                                    HashMap<String, String> params3 = new HashMap<>();
                                    String selectedLangId;
                                    // A negative currentLang falls back to the workspace default;
                                    // for example, -1 sends the default language id as parLI.
                                    if (ChatState.INSTANCE.currentLang >= 0) {
                                        selectedLangId = ChatState.INSTANCE.currentLang + "";
                                    } else {
                                        selectedLangId =
                                                ChatState.INSTANCE.getMessageStore().defaultLanguage
                                                        + "";
                                    }
                                    // ChatPreByLan returns the operator, the greeting and whether
                                    // a chat is already open for this visitor.
                                    params3.put("parS",
                                            ChatState.INSTANCE.getSession().location);
                                    params3.put("parD", domainName);
                                    params3.put("parIsNew", true + "");
                                    params3.put("parWI",
                                            ChatState.INSTANCE.getMessageStore().workspaceId);
                                    params3.put("parVI",
                                            ChatState.INSTANCE.getSession().department);
                                    params3.put("parTZ", "UTC");
                                    params3.put("parLI", selectedLangId);
                                    params3.put("parR", "1395132858914");
                                    String xall =
                                            WebServiceClient.httpGet("https://chat-service.example/VisitorServiceXMPPSSL/ChatService.svc/",
                                                    "ChatPreByLan", params3);
                                    JSONObject xmlChat = new JSONObject(
                                            WebServiceClient.unwrapJson(xall));
                                    xmlChat.toString();
                                    // Any failure here, such as a missing U_I, U_N, I_AIC or C_I,
                                    // returns OFFLINE, which onSuccess forwards unchanged.
                                    try {
                                        ChatState.INSTANCE.getVisitorInfo().department =
                                                xmlChat.getString("U_I");
                                        ChatState.INSTANCE.getVisitorInfo().uniqueId =
                                                xmlChat.getString("U_N");
                                        // Without AG_M the greeting falls back to "Hi".
                                        if (xmlChat.has("AG_M")) {
                                            ChatState.INSTANCE.getVisitorInfo().greetingMessage =
                                                    xmlChat.getString("AG_M");
                                        } else {
                                            ChatState.INSTANCE.getVisitorInfo().greetingMessage =
                                                    "Hi";
                                        }
                                        // I_AIC equal to 1 marks an already open chat. Its id from
                                        // C_I becomes the room's workspace id and room address, so
                                        // joinRoom rejoins that chat instead of creating one.
                                        if (xmlChat.getInt("I_AIC") == 1) {
                                            ChatState.INSTANCE.sessionStarted = true;
                                            String chatId = xmlChat.getString("C_I");
                                            if (chatId != null) {
                                                ChatRoom room =
                                                        ChatState.INSTANCE.getChatRoom();
                                                if (room.settings == null) {
                                                    room.settings = new ChatSettings();
                                                }
                                                room.settings.workspaceId = chatId;
                                                String name = "room" + chatId + "@conference." + "localhost";
                                                ChatState.INSTANCE.getChatRoom().statusText =
                                                        name;
                                            } else {
                                                ChatState.INSTANCE.sessionStarted = false;
                                            }

                                        } else {
                                            // No open chat: sessionStarted stays false and the
                                            // first message will create the chat record.
                                            ChatState.INSTANCE.sessionStarted = false;
                                        }
                                    } catch (Exception e) {
                                        e.toString();
                                        return ChatEvent.OFFLINE;


                                    }
                                    // Links the room to the session visitor and the message store,
                                    // because joinRoom reads room.visitor and room.website when it
                                    // builds the invite.
                                    ChatState.INSTANCE.getChatRoom().visitor =
                                            ChatState.INSTANCE.getSession();
                                    ChatState.INSTANCE.getChatRoom().website =
                                            ChatState.INSTANCE.getMessageStore();

                                }
                            } // close if

                            // Returns GREETING after a successful pass, OFFLINE from the catch
                            // above, and the default error status otherwise.
                            return status;
                        }

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedResponse() {
                @Override
                public void onSuccess(Object o) {

                    // Runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()).
                    ChatEvent status = (ChatEvent) o;
                    if (status == ChatEvent.GREETING) {
                        if (VpChatService.this.session.ready) {
                            // Connects only when ChatState is already ready; otherwise the join
                            // path handles connection later.
                            ensureConnected(VpChatService.this);
                        }
                        VpChatService.this.session.getChatRoom().getMessages().size();
                        VpChatService.this.showLoadingToast = ChatState.INSTANCE.sessionStarted;
                        // The greeting is added only to an empty list, so it is never duplicated
                        // above existing messages. The fifth argument of the constructor is true
                        // only for this greeting entry.
                        if (VpChatService.this.session.getChatRoom().getMessages().isEmpty()) {
                            VpChatService.this.session.getChatRoom().getMessages().add(new ChatMessage(VpChatService.this.session.getVisitorInfo(), VpChatService.this.session.getVisitorInfo().greetingMessage, new Date(), false, true));

                        }
                        // Marks the session open before the GREETING broadcast so that listeners
                        // see an open session.
                        VpChatService.this.session.open = true;

                        VpChatService.this.session.broadcastStatus(status);
                        ContextHolder contextHolder =
                                ChatState.INSTANCE.contextHolder;
                        // Registering here, and only here, means "SendMessage" broadcasts sent
                        // before a successful initialization are never received.
                        BroadcastReceiver mReceiver = messageReceiver;
                        IntentFilter filter = new IntentFilter("SendMessage");
                        Context panelContext = contextHolder.context;
                        if (panelContext != null)
                            LocalBroadcastManager.getInstance(panelContext)
                                    .registerReceiver(mReceiver, filter);
                        if (VpChatService.this.showLoadingToast) {
                                            Toast.makeText(VpChatService.this,
                                                    "Loading chats please wait..",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                    } else if (status == ChatEvent.OFFLINE) {

                        session.broadcastStatus(status);

                    } else {

                        // Every other result, including VP_SERVICE_CLOSE_ON_ERROR, closes the
                        // session.
                        session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE);

                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.getMessage();
                    // An unexpected error in the initialization chain also closes the session.
                    session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE);


                }
            });
        } // close if
    }

    ;

    /**
     * Every step sits in one try block, so an exception skips the remaining steps, such as
     * unregistering the connectivity receiver. super.onDestroy still runs afterwards.
     */
    public void onDestroy() {
        try {
            session.open = false;

            // Both local receivers are unregistered through the same panel context that was used
            // to register them.
            if (messageReceiver != null) {
                ContextHolder contextHolder = ChatState.INSTANCE.contextHolder;
                BroadcastReceiver mReceiver = messageReceiver;
                Context panelContext = contextHolder.context;
                if (panelContext != null)
                    LocalBroadcastManager.getInstance(panelContext)
                            .unregisterReceiver(mReceiver);
            }

            if (statusReceiver != null) {
                ContextHolder contextHolder = ChatState.INSTANCE.contextHolder;
                BroadcastReceiver statusReceiver1 = statusReceiver;
                Context panelContext = contextHolder.context;
                if (panelContext != null)
                    LocalBroadcastManager.getInstance(panelContext)
                            .unregisterReceiver(statusReceiver1);
            }

            // shutdownNow interrupts running tasks and stops further JoinRoomTask retries.
            if (initExecutor != null)
                initExecutor.shutdownNow();
            if (scheduler != null)
                scheduler.shutdownNow();


            // When the state never became ready, ServiceInitTask runs once on a fresh executor.
            // shutdown() lets that task finish and then lets the executor terminate.
            if (!ChatState.INSTANCE.ready) {
                ScheduledExecutorService initAgain = Executors.newSingleThreadScheduledExecutor();
                initAgain.execute(new ServiceInitTask(this));
                initAgain.shutdown();
            }

            // The disconnect runs on its own thread; the lock is held only while that thread is
            // being started.
            synchronized (ChatConnection.getInstance()) {
                Thread thread = new Thread(new DisconnectTask(ChatConnection.getInstance()));
                thread.start();
            }
            // ChatState is reset right after the disconnect thread starts, without waiting for it
            // to finish.
            ChatState.INSTANCE.reset();
            if (connectivityReceiver != null)
                unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.getMessage();

        }
        super.onDestroy();

    }

    ;

    /**
     * Requires an authenticated, connected XMPP connection; otherwise it returns without doing
     * anything. It joins or creates the room named by room.statusText using the visitor uniqueId
     * as nickname, invites the operator if absent, attaches the message listener and triggers a UI
     * update. Failures of both create and join are thrown to the caller.
     */
    public void joinRoom() throws Exception {
        ChatFieldsExtension.register();
        ChatRoom room = VpChatService.this.session.getChatRoom();

        room.getWorkspaceId();
        if (room.settings == null) {
            room.settings = new ChatSettings();
        }
        // settings was just created when missing, so this check always passes.
        if (room.settings != null) {

            String inviteeName = VpChatService.this.session.getVisitorInfo().department + "@" + "localhost";

            MultiUserChatManager manager = null;
            boolean access = (ChatConnection.getInstance().connection.isAuthenticated()
                    && ChatConnection.getInstance().connection.isConnected()) ? true : false;
            if (access) {
                // The connection's user name is stored as the visitor name and later sent as the
                // fifth field of the invite.
                room.visitor.visitorName = ChatConnection.getInstance().connection.getUser();
                manager = MultiUserChatManager.getInstanceFor(
                        ChatConnection.getInstance().connection);
                room.mucChat = manager.getMultiUserChat(room.statusText);
                room.ended = false;
                try {
                    // createOrJoin returns true when the room was newly created. Submitting an
                    // empty submit form then accepts the default configuration so that the room
                    // becomes usable.
                    boolean access1 = room.mucChat
                            .createOrJoin(room.visitor.uniqueId);
                    if (access1) {
                        Form configurationForm = new Form(DataForm.Type.submit);
                        room.mucChat.sendConfigurationForm(configurationForm);
                    } else
                        room.mucChat.join(room.visitor.uniqueId);
                } catch (XMPPException e) {
                    // On an XMPPException it tries a plain join. If that also fails, the error is
                    // wrapped and thrown, so the listener below is never attached.
                    try {
                        room.mucChat.join(room.visitor.uniqueId);
                    } catch (XMPPException e1) {
                        throw new Exception(e1);
                    }
                    e.printStackTrace();
                }

                // The subject is set on a best-effort basis; failures are ignored.
                try {
                    String subject = "Android Visitor";
                    room.mucChat.changeSubject(subject);
                } catch (XMPPException e) {
                }
                String userName = VpChatService.this.session.getVisitorInfo().department
                        + "@xmpp-server.example/SolleToChat";
                // The operator is invited only when the operator is not already an occupant, so
                // rejoining does not send a repeat invite.
                if (room.mucChat.getOccupant(userName) == null) {
                    String inviteeMsg = VpChatService.this.session.getVisitorInfo().greetingMessage;
                    // The invite reason is pipe-separated: room workspace id, website workspace
                    // id, visitor department, visitor uniqueId, visitor name and greeting. For
                    // example, "42|7|d1|v9|name|Hi".
                    room.mucChat.invite(inviteeName, room.getWorkspaceId()
                            + "|" + room.website.workspaceId
                            + "|" + room.visitor.department
                            + "|" + room.visitor.uniqueId + "|"
                            + room.visitor.visitorName + "|" + inviteeMsg);
                }

                // Called on the XMPP library's thread, so changes to the message list are posted
                // to the main looper.
                messageListener = new MessageListener() {
                    public void processMessage(final Message message) {
                        ChatFieldsExtension fields = ChatFieldsExtension.from(message);

                        message.getBody();
                        // A missing user id defaults to "0" so that parseInt below does not
                        // receive null.
                        if (fields.getUser_id() == null) {
                            fields.setUser_id("0");
                        }
                        // Messages without a body, such as subject changes, are ignored.
                        if (message.getBody() == null) {

                            return;
                        }
                        // parseBoolean is true only for "true" in any case, and a null end_time
                        // gives false.
                        boolean endJid = Boolean.parseBoolean(fields.getEnd_time());
                        // An end flag or the destroy marker closes the session, reports AUTO_CLOSE
                        // and stops the service.
                        if (endJid
                                || message.getBody().equalsIgnoreCase(
                                "[destroy room]")) {
                            VpChatService.this.session.open = false;
                            VpChatService.this.session
                                    .broadcastStatus(ChatEvent.AUTO_CLOSE);
                            VpChatService.this.stopSelf();
                        } else if (message.getBody().equalsIgnoreCase("[DND]")) {
                            VpChatService.this.session.open = false;
                            VpChatService.this.session
                                    .broadcastStatus(ChatEvent.DND);
                            VpChatService.this.stopSelf();

                        } else if (message.getBody().equalsIgnoreCase("[Ignore]")) {
                            VpChatService.this.session.open = false;
                            VpChatService.this.session
                                    .broadcastStatus(ChatEvent.IGNORE);
                            VpChatService.this.stopSelf();
                        } else if (message.getBody().equalsIgnoreCase("[NICKCHANGE]")) {
                            VpChatService.this.visitorName = fields.getVisitor_name();
                            final Visitor visitor = new Visitor(visitorName, fields.getUser_id(), 100);

                            ChatState.INSTANCE.getChatRoom().visitor =
                                    visitor;
                            ChatState.INSTANCE.session = visitor;
                            ChatState.INSTANCE.getChatRoom().visitor.visitorName =
                                    visitor.visitorName;

                            saveSession();

                            // Earlier visitor-sent messages are re-pointed to the new Visitor on
                            // the main thread, the same thread that adds to the list.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChatMessage m : VpChatService.this.session.getChatRoom().getMessages()) {
                                        if (m.sender instanceof Visitor)
                                            m.sender = visitor;
                                    }
                                }
                            });
                            Intent updateStatus = new Intent("UpdateUI");
                            Context panelContext = ChatState.INSTANCE.contextHolder.context;
                            if (panelContext != null)
                                LocalBroadcastManager.getInstance(panelContext).sendBroadcast(updateStatus);

                        } else {
                            if (message.getBody().equalsIgnoreCase("[DND]")
                                    || message.getBody().equalsIgnoreCase(
                                    "[Ignore]")) {
                                return;
                            }
                            // Lock markers and the server's non-anonymous notice are control
                            // traffic and are not shown.
                            if (message.getBody().equalsIgnoreCase(
                                    "[UnLockChat]")) {
                                return;
                            }
                            if (message.getBody().equalsIgnoreCase("[LockChat]")) {
                                return;
                            }
                            if (message.getBody().equalsIgnoreCase(
                                    "This room is not anonymous.")) {
                                return;
                            }

                            // A non-numeric user id makes parseInt throw out of the listener.
                            // Negative ids are dropped.
                            int userId = Integer.parseInt(fields.getUser_id());

                            if (userId < 0) {
                                return;
                            }
                            final ChatMessage chatMessage1 = new ChatMessage();
                            chatMessage1.body = message.getBody();
                            chatMessage1.label = fields.getMessage_id();
                            chatMessage1.state = ChatMessage.MessageState.DELEIVERED;


                            // Because values() is in declaration order, the index sent to
                            // PollingService equals DELEIVERED's ordinal.
                            List<ChatMessage.MessageState> typeArray = Arrays.asList(ChatMessage.MessageState.values());
                            int mgsStateIndex = typeArray.indexOf(ChatMessage.MessageState.DELEIVERED);
                            PollingService.instance.updateMessageStatus(fields.getChat_id(), chatMessage1.label, mgsStateIndex);
                            chatMessage1.timestamp = new Date();

                            // A manager id of "0" marks a visitor-side message, stored as not
                            // local. Its sender name comes from the last nickname change when one
                            // exists.
                            if (fields.getManager_id().equalsIgnoreCase("0")) {
                                String vName = visitorName != null ? visitorName : fields.getVisitor_name();
                                chatMessage1.sender = new Visitor(vName, fields.getUser_id(), 100);
                                chatMessage1.local = false;
                            } else {
                                // When the manager id equals the user id and differs from the
                                // current operator department, the operator info is switched to
                                // this sender's id and name.
                                if (fields.getManager_id().equalsIgnoreCase(fields.getUser_id())) {
                                    if (!fields.getUser_id().equalsIgnoreCase(VpChatService.this.session.getVisitorInfo().department)) {
                                        VpChatService.this.session.getVisitorInfo().department = fields.getUser_id();
                                        VpChatService.this.session.getVisitorInfo().uniqueId = fields.getVisitor_name();
                                    }
                                }

                                // Operator messages are stored as local with the operator info as
                                // sender and are also announced as "VpMessage" with opName and
                                // message extras.
                                chatMessage1.sender = VpChatService.this.session.getVisitorInfo();
                                chatMessage1.local = true;

                                Intent messageIntent = new Intent("VpMessage");
                                messageIntent.putExtra("opName", chatMessage1.sender.uniqueId);
                                messageIntent.putExtra("message", chatMessage1.body);
                                Context panelContext = ChatState.INSTANCE.contextHolder.context;
                                if (panelContext != null)
                                    LocalBroadcastManager.getInstance(panelContext).sendBroadcast(messageIntent);

                            }

                            // Updates pendingCount and the list on the main thread so that every
                            // list change happens on one thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatRoom room = VpChatService.this.session.getChatRoom();
                                    room.pendingCount++;
                                    room.getMessages().add(chatMessage1);
                                }
                            });
                            Intent updateStatus = new Intent("UpdateUI");
                            Context panelContext = ChatState.INSTANCE.contextHolder.context;
                            if (panelContext != null)
                                LocalBroadcastManager.getInstance(panelContext).sendBroadcast(updateStatus);
                        }

                    }

                };
                // The listener is attached after the join, so it only handles messages that arrive
                // after this point.
                room.mucChat.addMessageListener(messageListener);
                Intent updateStatus = new Intent("UpdateUI");
                Context panelContext = ChatState.INSTANCE.contextHolder.context;
                if (panelContext != null)
                    LocalBroadcastManager.getInstance(panelContext).sendBroadcast(updateStatus);

            }

        } // close if of null room settings
    }

    /**
     * Stores the five identity fields as one JSON map under "myDictionary" plus the workspace id,
     * which is the entry onCreate reads back. apply queues the write and commit then writes it
     * synchronously.
     */
    public void saveSession() {
        SharedPreferences sharedPreferences =
                getSharedPreferences("my_visitorpanel_pref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        Map<String, String> map = new HashMap<>();
        map.put("S_I", ChatState.INSTANCE.getSession().location);
        map.put("I_D", ChatState.INSTANCE.getSession().department);
        map.put("N_N", ChatState.INSTANCE.getSession().visitorName);
        map.put("V_N", ChatState.INSTANCE.getSession().uniqueId);
        map.put("S_D", ChatState.INSTANCE.statusText);
        String jsonMap = new Gson().toJson(map);
        String json = "myDictionary" + ChatState.INSTANCE.getMessageStore().workspaceId;
        editor.putString(json, jsonMap);
        editor.apply();
        editor.commit();
        String workspaceId = ChatState.INSTANCE.getMessageStore().workspaceId;

    }

}
