/*
 * Runs an agent's live-chat session as an Android foreground service. onCreate seeds AppState
 * defaults, restores saved session data, posts the service notification, registers local broadcast
 * receivers for screen switches, breaks, window state and logout, and starts a 20-second status
 * poll. Screen changes go through onScreenChanged, which stops the pollers the new screen does not
 * need and starts its own: agent polling, the QA heartbeat that runs ChatsLoadTask, or
 * initSession, which loads the user's chats over REST and rebuilds ChatRoomManager in
 * syncChatRooms. State is shared through the AppState, SessionStore, ChatRoomManager,
 * ChatConnectionManager and AgentManager singletons and through this service's executor fields,
 * which shutdownExecutors and logout stop.
 */
package com.galribex.livechat;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import com.galribex.livechat.api.APIService;

import app.chat.connection.AppState;
import app.chat.connection.BreakResponseHandler;
import app.chat.connection.ConnectTask;
import app.chat.connection.JsonResponseHandler;
import app.chat.connection.PendingBreakTask;
import app.chat.connection.ResponseLogger;
import app.chat.connection.ServiceToggleTask;
import app.chat.connection.ShutdownTask;
import app.chat.connection.ToastRunnable;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.ui.title.Agent;
import network.client.ApiClientProvider;
import app.chat.notify.ChatMessageHandler;
import app.session.SessionStore;
import app.soap.SoapService;
import app.chat.agents.AgentManager;
import app.chat.ui.ChatSession;
import app.chat.ui.ChatRoomManager;
import app.notification.LiveChatNotifier;
import app.notification.LiveChatNotifier.ServiceStatus;
import app.notification.SupportNotifier;
import app.util.StringUtils;
import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatState;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.videochat.webrtc.VideoChatHandler;

/**
 * onCreate stores this instance as ChatConnectionManager's serviceHost, so connection code can
 * call back into the service. onBind returns null, so the service can only be started, not bound.
 */
public class MainService extends Service implements ChatConnectionManager.ServiceHost {
  public static final String LOG_TAG = MainService.class.getSimpleName();
  /**
   * Created in onScreenChanged for ordinal case 1 and runs initSession once; pauseSession stops it
   * with shutdownNow and shutdownExecutors with shutdown.
   */
  public ScheduledExecutorService sessionInitExecutor;
  /**
   * Runs the 10-second agent poll built in startAgentPolling; stopAgentPolling and
   * shutdownExecutors stop it, and a new one is made only after that.
   */
  public ScheduledExecutorService agentPollExecutor;
  /**
   * Set to the SoapService singleton in onCreate; ChatsLoadTask fetches the QA chats through it.
   */
  public SoapService chatRepository;
  /**
   * Alias of AppState.INSTANCE assigned in onCreate, so it is null in any code that runs before
   * onCreate.
   */
  public AppState session;
  public LocalBroadcastManager broadcastManager;
  /**
   * Runs heartbeatTask every 20 seconds. Whether it is shut down also decides whether a
   * non-initial ChatsLoadTask does any work.
   */
  public ScheduledExecutorService heartbeatExecutor;
  public Thread logoutThread;
  /**
   * Runs statusPollTask from onCreate until shutdownExecutors, which logout and onDestroy both
   * call.
   */
  public ScheduledExecutorService statusPollExecutor;

  /**
   * Each tick starts a non-initial ChatsLoadTask. The lock is this runnable's own monitor, not the
   * service's.
   */
  public Runnable heartbeatTask = new Runnable() {
    public synchronized void run() {
      startChatsTask(false);
    }
  };
  /**
   * Run on logoutThread by logoutStartReceiver, so the logout teardown stays off the thread that
   * delivered the broadcast.
   */
  public Runnable logoutTask = new Runnable() {
    public synchronized void run() {
      String str = MainService.LOG_TAG;
      logout("Logout Successful");
    }
  };
  /**
   * Registered in onCreate for connectivity changes and unregistered in onDestroy when it is
   * non-null.
   */
  public ConnectivityReceiver connectivityReceiver;
  /**
   * The intent must carry a MenuSection under "tab". The manager dashboard always passes. During a
   * pending break, or while breakId is not -1, a switch to AGENT is dropped, so the agent pollers
   * are not restarted mid-break. Any other switch is forwarded to onScreenChanged.
   */
  public BroadcastReceiver screenSwitchReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      MenuSection menuSection = (MenuSection) paramAnonymousIntent.getExtras().getSerializable("tab");
      if (menuSection == MenuSection.MANAGER_DASH_BOARD) {
        onScreenChanged(menuSection);
      } else if (AppState.INSTANCE.isPendingBreak() || (AppState.INSTANCE.getBreakId() != -1)) {
        if (menuSection != MenuSection.AGENT) {
          onScreenChanged(menuSection);
        }
      } else {
        onScreenChanged(menuSection);
      }
    }
  };
  /**
   * Runs ServiceToggleTask with the "switch" extra, false when absent. Calling shutdown right
   * after execute lets the queued task finish and then frees the single thread.
   */
  public BroadcastReceiver operatorSwitchReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      boolean bool = paramAnonymousIntent.getBooleanExtra("switch", false);
      MainService mainService = MainService.this;
      ServiceToggleTask task = new ServiceToggleTask(mainService, bool);
      ExecutorService toggleExecutor = Executors.newSingleThreadExecutor();
      toggleExecutor.execute(task);
      toggleExecutor.shutdown();
    }
  };
  /**
   * Shows a support notification built from the opName and message extras; either may be null when
   * the sender left it out.
   */
  public BroadcastReceiver vpMessageReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      String opName = paramAnonymousIntent.getStringExtra("opName");
      String message = paramAnonymousIntent.getStringExtra("message");
      SupportNotifier.INSTANCE.showNotification(paramAnonymousContext, opName, message);
    }
  };
  public BroadcastReceiver logoutStartReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      MainService.this.logoutThread = new Thread(MainService.this.logoutTask);
      MainService.this.logoutThread.start();
    }
  };
  /**
   * Reads the event on the main looper. The support notification is cancelled only for the seven
   * ending or unavailable events listed below; any other ChatEvent, or a missing one, leaves it
   * alone.
   */
  public BroadcastReceiver chatServiceReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, final Intent paramAnonymousIntent) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        public void run() {
          ChatEvent chatEvent = (ChatEvent) paramAnonymousIntent.getSerializableExtra("status");
          if ((chatEvent == ChatEvent.DND) ||
              (chatEvent == ChatEvent.IGNORE) ||
              (chatEvent == ChatEvent.AUTO_CLOSE) ||
              (chatEvent == ChatEvent.OFFLINE) ||
              (chatEvent == ChatEvent.MANUAL_CLOSE) ||
              (chatEvent == ChatEvent.VP_SERVICE_CLOSE) ||
              (chatEvent == ChatEvent.VP_SERVICE_CLOSE_ON_ERROR)) {
            SupportNotifier.INSTANCE.cancelNotification(MainService.this);
          }
        }
      });
    }
  };
  /**
   * First runs 20 seconds after onCreate, then every 20 seconds. Each run asks the server whether
   * this log id is still alive, then sends the operator timestamp when the agent screen is
   * showing.
   */
  public Runnable statusPollTask = new Runnable() {
    public synchronized void run() {
      try {
        // The token comes from the "WG_loginDetails" preferences; when it is absent the header is
        // just "Bearer ".
        String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
        // Integer.parseInt throws on a non-numeric logId. The outer catch swallows that, so that
        // tick sends neither the check nor the timestamp.
        ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class).getIsLogIDAlive("Bearer " + token, Integer.parseInt(AppState.INSTANCE.getUser().logId))
            .enqueue(new Callback<JsonObject>() {
              @Override
              public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // String.valueOf on the Gson element matches only a JSON boolean false. For
                // example {"data":false} gives "false" and logs out, while {"data":"false"} gives
                // "\"false\"" and a missing data field gives "null", and neither logs out. The
                // isForcedLogout check lets only the first such reply start a logout.
                if (response == null) {
                  try {
                    String str = MainService.LOG_TAG;
                  } catch (Exception extraexceptions) {
                    extraexceptions.printStackTrace();
                  }
                } else if (response.body() != null && "false".equals(String.valueOf(response.body().get("data")))
                    && !session.isForcedLogout()) {
                  // The server closed this log (another sign-in or an admin): the agent is logged out.
                  session.setForcedLogout(true);
                  // The server's "msg" becomes the logout reason. logout runs on its own thread so
                  // its teardown does not run in the network callback.
                  new Thread(() -> logout(response.body().get("msg").getAsString())).start();
                }
              }

              // Failures are ignored; the next tick repeats the check.
              @Override
              public void onFailure(Call<JsonObject> call, Throwable throwable) {

              }
            });
        // The timestamp is sent only on the AGENT screen, with no forced logout and no pending or
        // active break, so an agent on break or on another screen is not reported as active.
        if ((session.getCurrentScreen() == MenuSection.AGENT) && !session.isForcedLogout() && (!AppState.INSTANCE.isPendingBreak()) && (AppState.INSTANCE.getBreakId() == -1)) {
          sendOperatorTimestamp();
        }
      } catch (Exception e) {
        String str = MainService.LOG_TAG;
        e.getMessage();
      }
    }
  };
  /**
   * Passes the "isActive" extra to setQcWindowState; the intent must carry extras.
   */
  public BroadcastReceiver qaWindowStateReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      boolean bool = paramAnonymousIntent.getExtras().getBoolean("isActive");
      MainService.setQcWindowState(MainService.this, bool);
    }
  };
  /**
   * Passes the "isActive" extra to setOperatorWindowState, which records it in AppState and
   * reports it to the server.
   */
  public BroadcastReceiver agentWindowStateReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      boolean bool = paramAnonymousIntent.getExtras().getBoolean("isActive");
      MainService mainService = MainService.this;
      setOperatorWindowActive(mainService, bool);
    }
  };
  /**
   * breakStatus codes: 0 runs PendingBreakTask, 2 checks outstanding greets, which can end in
   * recordBreakStart, 1 resumes the agent session, and 4 ends the break. A missing key reads as 0,
   * and any other value is ignored.
   */
  public BroadcastReceiver breakReceiver = new BroadcastReceiver() {
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
      int i = paramAnonymousIntent.getExtras().getInt("breakStatus");
      if (i == 0) {
        MainService.runInitialCheck(MainService.this);
      } else if (i == 2) {
        MainService.checkOutstandingGreets(MainService.this);
      } else if (i == 1) {
        MainService mainService = MainService.this;
        resumeSession(mainService);
      } else if (i == 4) {
        // The break is cleared in both AppState and the persisted auto-login data, and
        // saveDataToFile runs only after every field is set, so a restored session does not bring
        // the break back.
        AppState.INSTANCE.setBreakId(-1);
        AppState.INSTANCE.setPendingBreak(false);
        SessionStore.INSTANCE.getAutoLogin().breakId = -1;
        SessionStore.INSTANCE.getAutoLogin().pendingBreak = false;
        SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel = true;
        AppState.INSTANCE.setBackgroundAgentsPanel(true, MainService.this.getApplicationContext());
        SessionStore.INSTANCE.saveDataToFile(MainService.this.getApplicationContext());
        // Tells the UI to redraw the chat-list menu item now that the break is over.
        MainService.broadcastUiUpdate(MainService.this, "chat_list_menu_item_update");
      }
    }
  };
  /**
   * Written on each connectivity broadcast; true while a network is connected or connecting.
   */
  public static boolean isNetworkConnected;


  /**
   * Adds the invitation listener back to the current XMPP connection, using the same
   * getOrCreateInvitationListener call that pauseSession uses to remove it. It then marks the
   * operator window active and reloads the user's chats. Errors from those two steps are printed,
   * while the listener step is outside the try.
   */
  public static void resumeSession(MainService mainService) {
    MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).addInvitationListener(AppState.INSTANCE.getOrCreateInvitationListener(mainService));
    try {
      mainService.setOperatorWindowState(true);
      mainService.loadUserChats();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The window is reported inactive only when there are agent sessions. A failed listener removal
   * is swallowed. Outside a break it also drops agents and operator rooms, stops session init at
   * once and clears notifications; during a break these are kept so resumeSession can pick up
   * again.
   */
  public static void pauseSession(MainService mainService) {
    if (!ChatRoomManager.INSTANCE.getAllWebsite().getAgentSessions().isEmpty()) {
      mainService.setOperatorWindowState(false);
    }
    try {
      MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).removeInvitationListener(AppState.INSTANCE.getOrCreateInvitationListener(mainService));
    } catch (Exception e) {
      e.getMessage();
    }
    if (!AppState.INSTANCE.isPendingBreak() && (AppState.INSTANCE.getBreakId() == -1)) {
      ChatRoomManager.INSTANCE.getAllWebsite().clearAgents();
      ChatRoomManager.INSTANCE.getOpRoomList().clear();
      if (mainService.sessionInitExecutor != null) {
        mainService.sessionInitExecutor.shutdownNow();
      }
      LiveChatNotifier.INSTANCE.clearNotifications(mainService);
    }
  }

  /**
   * Merges the server's chat list into ChatRoomManager. An entry whose parentID is -1 describes a
   * website; any other entry is a chat under the site with that id. onlineSites records, for each
   * site that already existed before this call, the chats this response confirms; after the loop
   * each such site's room list is cut down to those chats. authToken is used only for the
   * running-status call.
   */
  public static void syncChatRooms(MainService mainService, String authToken, JSONArray jSONArray) throws Exception {
    LiveChatNotifier.INSTANCE.clearNotifications(mainService.getApplicationContext());
    HashMap<String, CopyOnWriteArrayList<ChatRoom2>> onlineSites = new HashMap<String, CopyOnWriteArrayList<ChatRoom2>>();

    jSONArray.toString();
    String str3;
    String str4;
    String roomId;
    String createdTime;
    String siteId;
    // Becomes true when no existing site was tracked or when any retainAll below removed a room;
    // it then gates the UI clean-up at the end.
    boolean flag = false;

    for (int i = 0; i < jSONArray.length(); i++) {
      JSONObject object1 = new JSONObject(jSONArray.get(i).toString());
      // TextUsTypeName is optional; null is stored as the site's type when it is absent.
      if (object1.has("TextUsTypeName")) {
        str3 = object1.getString("TextUsTypeName");
      } else {
        str3 = null;
      }
      str4 = object1.getString("parentID");
      roomId = object1.getString("descr");
      // roomId holds the entry's descr and createdTime its vname. A site uses them as title and
      // description, and a new chat puts them into its invitation details.
      createdTime = object1.getString("vname");

      // a parentID of -1 marks a website entry, anything else a chat under that website
      if (str4.equalsIgnoreCase("-1")) {
        siteId = object1.getString("id");

        // A new RoomChat is never tracked in onlineSites, so its rooms are never trimmed. An
        // existing one is updated in place and tracked with an empty list that its chats fill as
        // they are seen.
        RoomChat roomChat = ChatRoomManager.INSTANCE.getAllWebsite().get(siteId);
        if (roomChat == null) {
          roomChat = new RoomChat();
        } else {
          onlineSites.put(siteId, new CopyOnWriteArrayList<ChatRoom2>());
        }

        // chatTransferLimit, when present, goes into label. involveColumn is parsed into count,
        // and a non-numeric value is printed and leaves the old count.
        if (object1.has("chatTransferLimit")) {
          roomChat.label = object1.getString("chatTransferLimit");
        }
        if (object1.has("involveColumn")) {
          String str9 = object1.getString("involveColumn");
          try {
            roomChat.count = Integer.parseInt(str9);
            str9.equals("5");
          } catch (Exception genericexception) {
            genericexception.printStackTrace();
          }
        }
        roomChat.description = createdTime;
        roomChat.chatId = object1.getString("id");
        // The room list is replaced only when it is empty, so an existing site keeps its rooms
        // until the retainAll trim below.
        if (roomChat.getRooms().size() < 1) {
          roomChat.rooms = new CopyOnWriteArrayList<ChatRoom2>();
        }
        roomChat.title = roomId;
        roomChat.chatId = siteId;
        roomChat.addMenuItem(MenuSection.AGENT);
        // An existing RoomChat was changed in place above, so it is only inserted when absent; a
        // site kept by another role (Training) only joins the agent sessions, as put would add it.
        if (!ChatRoomManager.INSTANCE.getAllWebsite().containsKey(siteId)) {
          ChatRoomManager.INSTANCE.getAllWebsite().put(siteId, roomChat);
        } else {
          ChatRoomManager.INSTANCE.getAllWebsite().agentSessions.addIfAbsent(roomChat);
        }
      } else {
        // A chat's own id is its log id, used for the room name and for the running-status update.
        String logId = object1.getString("id");

        // When the parent site is unknown, a fresh RoomChat is used; it is stored only on the
        // ChatRoom path below.
        RoomChat webSite = ChatRoomManager.INSTANCE.getAllWebsite().get(str4);
        if (webSite == null) {
          webSite = new RoomChat();
        }
        webSite.type = str3;

        ChatRoom2 baseChat = ChatRoomManager.INSTANCE.doesChatExist(str4, logId);
        if (baseChat == null) {
          String visitorName = "room" + logId + "@conference.localhost";
          String mucRoomDetails = logId + "|" + str4 + "|" + roomId + "|" + createdTime + "|EMPTY|null";

          MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).getMultiUserChat(visitorName);
          ChatMessageHandler.handleInvitation(ChatConnectionManager.getInstance().connection, multiUserChat, mucRoomDetails, str3);
        } else if (!baseChat.type.equalsIgnoreCase("chat")) {
          ChatRoom room = (ChatRoom) baseChat;
          room.setJoined(false);
          room.listeners.clear();
          room.clearMessages();
          room.ended = false;
          room.joinRoom();

          if (!ChatRoomManager.INSTANCE.getAllWebsite().containsKey(str4)) {
            ChatRoomManager.INSTANCE.getAllWebsite().put(str4, webSite);
          }
          // Chats are collected only for sites seen earlier in this array, so a site's entry is
          // expected before its chats; a chat met before its site is not added and is removed by
          // the trim below.
          if (onlineSites.containsKey(baseChat.roomChat.chatId)) {
            CopyOnWriteArrayList<ChatRoom2> array = onlineSites.get(baseChat.roomChat.chatId);
            array.add(baseChat);
            onlineSites.put(baseChat.roomChat.chatId, array);
          }
          try {
            JsonObject obj_0 = new JsonObject();
            obj_0.addProperty("logId", logId);
            obj_0.addProperty("runningStatus", Boolean.valueOf(true));

            // Tells the server this log is running again; ResponseLogger handles the reply, and
            // errors building the call are swallowed.
            ApiClientProvider.getApiClient(mainService.getString(R.string.api_base_URL)).create(APIService.class).updateChatRunningStatus("Bearer " + authToken, obj_0).enqueue(new ResponseLogger(mainService));
          } catch (Exception e) {
            e.getMessage();
          }
        } else {
            // An existing plain chat gets the same reset, rejoins its MultiUserChat under the
            // user's name when it has one, and is registered again in allRooms by roomId.
            baseChat.setJoined(false);
            baseChat.listeners.clear();
            baseChat.clearMessages();
            if (baseChat.multiUserChat != null) {
              baseChat.multiUserChat.join(AppState.INSTANCE.getUser().userName);
            }

            if (onlineSites.containsKey(baseChat.roomChat.chatId)) {
              CopyOnWriteArrayList<ChatRoom2> array = onlineSites.get(baseChat.roomChat.chatId);
              array.add(baseChat);
              onlineSites.put(baseChat.roomChat.chatId, array);
            }

            ChatRoomManager.INSTANCE.getAllRooms().put(baseChat.roomId, baseChat);
          }
      }
    }

    // With no tracked sites nothing is trimmed and flag becomes true. Otherwise each tracked site
    // keeps only the rooms confirmed above; for example rooms [a,b,c] with confirmed [a,c] drop b
    // and set flag.
    Set<String> siteIds = onlineSites.keySet();
    if (siteIds.size() < 1) {
      flag = true;
    } else {
      for (String siteIdKey : siteIds) {
        CopyOnWriteArrayList<ChatRoom2> array = onlineSites.get(siteIdKey);
        CopyOnWriteArrayList<ChatRoom2> superArray = ChatRoomManager.INSTANCE.getAllWebsite().get(siteIdKey).getRooms();
        if (!flag) {
          flag = superArray.retainAll(array);
        } else {
          superArray.retainAll(array);
        }
      }
    }

    // When the selected chat has left the operator room list, its open chat fragment is closed.
    // When no operator rooms remain, the website list is refreshed and the chat head is maximized.
    if (flag) {
      if (ChatRoomManager.INSTANCE.getSelectedChat() != null
          && !ChatRoomManager.INSTANCE.getOpRoomList().contains(ChatRoomManager.INSTANCE.getSelectedChat())) {
          Intent intent = new Intent("broadcast_close_chat");
          intent.putExtra("close_chat_fragment", true);
        LocalBroadcastManager.getInstance(mainService.getApplicationContext()).sendBroadcast(intent);
      }
      if (ChatRoomManager.INSTANCE.getOpRoomList().size() < 1) {
        Intent toast = StringUtils.createIntent("broadcast_update_ui", "update_type", "website_update");
        LocalBroadcastManager.getInstance(mainService.getApplicationContext()).sendBroadcast(toast);
        Intent intent = new Intent("broadcast_chat_head");
        intent.putExtra("BROADCAST_TYPE", "MAXIMIZED");
        LocalBroadcastManager.getInstance(mainService.getApplicationContext()).sendBroadcast(intent);
      }
    }
  }

  /**
   * Clears the website-wide room list and shuts the agent poller down. shutdown on a scheduled
   * executor cancels later periodic runs but lets a running one finish.
   */
  public static void stopAgentPolling(MainService mainService) {
    ChatRoomManager.INSTANCE.getAllWebsite().rooms.clear();
    if (mainService.agentPollExecutor != null) {
      mainService.agentPollExecutor.shutdown();
    }
  }

  /**
   * Removes every room whose statusText equals one of the given user ids, both from the website
   * list and from all rooms. For example, stale ids ["15"] remove a room with statusText "15".
   * CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop does not disturb
   * the iteration.
   */
  public static void removeStaleRooms(MainService mainService, ArrayList<String> paramList) {
    CopyOnWriteArrayList<ChatRoom2> chatRooms = ChatRoomManager.INSTANCE.getAllWebsite().rooms;
    if (chatRooms != null) {
      for (ChatRoom2 room : chatRooms) {
        for (String str : paramList) {
          if (room.statusText.equals(str)) {
            chatRooms.remove(room);
            ChatRoomManager.INSTANCE.removeRoomFromAllRooms(room);
          }
        }
      }
    }
  }

  /**
   * Passes the flag to initSession as its pending flag; true keeps the current agent and operator
   * room lists.
   */
  public static void reconnectSession(MainService mainService, boolean paramBoolean) throws Exception {
    mainService.initSession(paramBoolean);
  }

  /**
   * Activates ChatSession when the QA window becomes active, then reports the state with the log
   * id. JsonResponseHandler handles the reply, and errors building the call are swallowed.
   */
  public static void setQcWindowState(MainService mainService, boolean paramBoolean) {
    try {
      if (paramBoolean) {
        ChatSession.instance.activate();
      }
      JsonObject obj = new JsonObject();
      obj.addProperty("logId", AppState.INSTANCE.getUser().logId);
      obj.addProperty("status", Boolean.valueOf(paramBoolean));
      String token = mainService.getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
      ApiClientProvider.getApiClient(mainService.getString(R.string.api_base_URL)).create(APIService.class).updateQcWindowState("Bearer " + token, obj).enqueue(new JsonResponseHandler(mainService));
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public static void setOperatorWindowActive(MainService mainService, boolean paramBoolean) {
    mainService.setOperatorWindowState(paramBoolean);
  }

  /**
   * Runs PendingBreakTask once on a one-shot single-thread executor that frees itself after the
   * task.
   */
  public static void runInitialCheck(MainService mainService) {
    PendingBreakTask task = new PendingBreakTask(mainService);
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(task);
    executor.shutdown();
  }

  /**
   * Counts ChatRoom2 entries still in the operator room list. If any remain, a toast shows the
   * count on the main thread. Otherwise the server is asked for outstanding greets.
   */
  public static void checkOutstandingGreets(MainService mainService) {
    boolean empty = ChatRoomManager.INSTANCE.getOpRoomList().isEmpty();
    int i = 0;
    if (!empty) {
      for (BaseChat baseChat : ChatRoomManager.INSTANCE.getOpRoomList()) {
        if (baseChat instanceof ChatRoom2) {
          i++;
        }
      }

    }
    // With any ChatRoom2 left in the operator list the break does not go ahead; with none,
    // fetchOutstandingGreets decides whether recordBreakStart runs.
    if (i > 0) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new ToastRunnable(mainService, i));
    } else {
      mainService.fetchOutstandingGreets();
    }
  }

  /**
   * Sends "broadcast_update_ui" with update_type set to the given message, which UI receivers use
   * to choose what to refresh.
   */
  public static void broadcastUiUpdate(MainService mainService, String message) {
    Intent intent = StringUtils.createIntent("broadcast_update_ui", "update_type", message);
    LocalBroadcastManager.getInstance(mainService).sendBroadcast(intent);
  }

  /**
   * Reports a break start to the server, runs ShutdownTask and removes the invitation listener, so
   * no new chat invitations are handled during the break. The request is only enqueued, so
   * ShutdownTask starts without waiting for its reply.
   */
  public static void recordBreakStart(MainService mainService) {
    try {
      String token = mainService.getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
      // The device's local time is formatted with a comma between date and time, and the comma is
      // then replaced by "T", giving a date-time with no zone. The same value is sent as start,
      // end and apply time.
      String timestamp = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date()).replaceAll(",", "T");
      JsonObject obj = new JsonObject();
      obj.addProperty("breakId", Integer.valueOf(0));
      obj.addProperty("breakStartTime", timestamp);
      obj.addProperty("breakEndTime", timestamp);
      obj.addProperty("logId", AppState.INSTANCE.getUser().logId);
      obj.addProperty("breakTypeId", Integer.valueOf(1));
      obj.addProperty("breakRequest", Boolean.valueOf(true));
      obj.addProperty("breakApproved", Boolean.valueOf(true));
      obj.addProperty("approvedBy", Boolean.valueOf(true));
      obj.addProperty("breakApplyTime", timestamp);
      ApiClientProvider.getApiClient(mainService.getString(R.string.api_base_URL)).create(APIService.class).insertBreakInformation("Bearer " + token, obj).enqueue(new BreakResponseHandler(mainService));
    } catch (Exception e) {
      e.getMessage();
    }
    // ShutdownTask runs even when building the request threw, because that catch only swallows the
    // error.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new ShutdownTask(mainService));
    executor.shutdown();
    try {
      MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).removeInvitationListener(AppState.INSTANCE.getOrCreateInvitationListener(mainService));
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * A new XMPP connection is built only when there is none or it is not connected; ConnectTask
   * runs either way. The context and credentials are stored on the shared manager first, because
   * the connection is built from them.
   */
  public static void connectXmpp(String paramString1, String paramString2, Context paramContext) throws XMPPException {
    ChatConnectionManager manager = ChatConnectionManager.getInstance();
    AbstractXMPPConnection paramsmackConn = manager.connection;
    if (paramsmackConn == null || !paramsmackConn.isConnected()) {
      manager.context = paramContext;
      manager.username = paramString1;
      manager.password = paramString2;
      // SCRAM-SHA-1 and DIGEST-MD5 are blacklisted and PLAIN allowed, so authentication falls to
      // PLAIN. SecurityMode.required makes Smack refuse the connection unless TLS is set up.
      SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
      SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
      SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
      XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
      builder.setUsernameAndPassword(manager.username, manager.password);
      builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
      builder.setServiceName("chatserver.example");
      builder.setHost("chatserver.example");
      builder.setPort(5225);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Smack");
      // nextInt(900) yields 0 to 899, so the resource is "Smack" plus 100 to 999; a draw of 57
      // gives "Smack157".
      stringBuilder.append((new Random()).nextInt(900) + 100);
      builder.setResource(stringBuilder.toString());
      builder.setDebuggerEnabled(false);

      String.valueOf(builder);

      manager.connection = new XMPPTCPConnection(builder.build());
      // The state listener is attached before ConnectTask connects, so it sees the whole
      // connection lifecycle.
      ChatConnectionManager.ConnectionStateListener listener = manager.new ConnectionStateListener();
      manager.connectionListener = listener;
      manager.connection.addConnectionListener(manager.connectionListener);
      manager.connection = manager.connection;

      manager.initWebRtc();
    }
    // ConnectTask is an AsyncTask, so the connect happens off the calling thread.
    manager = ChatConnectionManager.getInstance();
    new ConnectTask(manager).execute(new Void[0]);
  }

  /**
   * Rooms still waiting are skipped. Every other room gets a MultiUserChat when it has none and
   * has its history cut down. With the flag set it is rejoined. If AppState has no user by then,
   * the service stops itself.
   */
  public final void refreshRooms(CopyOnWriteArrayList<ChatRoom2> paramList, boolean paramBoolean) throws XMPPException {
    for (ChatRoom2 temp : paramList) {
        if (!temp.waiting) {
          if (temp.multiUserChat == null) {
            temp.multiUserChat = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).getMultiUserChat(temp.roomJid);
          }
          // Only a leading incoming message survives: [incoming A, outgoing B] becomes [A], while
          // [outgoing B, incoming A] becomes empty.
          if ((!temp.getMessages().isEmpty()) && ((ChatMessage) temp.getMessages().get(0)).incoming) {
            ChatMessage chatMessage = (ChatMessage) temp.getMessages().get(0);
            temp.getMessages().clear();
            temp.getMessages().add(chatMessage);
          } else {
            temp.getMessages().clear();
          }
          if (paramBoolean) {
            temp.ended = false;
            temp.joinRoom();
          }
          try {
            if (session.getUser() == null) {
              stopSelf();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
    }
  }

  /**
   * Looks at the previous screen, not the current one, so leaving TRAINING or TAKEOVER does not
   * start the heartbeat.
   */
  public final void startHeartbeatUnlessTraining() {
    if ((this.session.getPreviousScreen() != MenuSection.TRAINING) && (this.session.getPreviousScreen() != MenuSection.TAKEOVER)) {
      startHeartbeat();
    }
  }

  /**
   * Starts the async task that loads the QA chats.
   * @param paramBoolean
   */
  public void startChatsTask(boolean paramBoolean) {
    // true selects the initial-load path, which joins every new room and starts the heartbeat when
    // it is not running. heartbeatTask passes false.
    ChatsLoadTask chatsTask = new ChatsLoadTask(paramBoolean);
    chatsTask.execute(new Void[0]);
  }

  /**
   * A new executor is created only when none exists or the old one is shut down or terminated.
   */
  public final synchronized void startHeartbeat() {
    if ((this.heartbeatExecutor == null) || (this.heartbeatExecutor.isShutdown()) || (this.heartbeatExecutor.isTerminated())) {
      heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
      // The first tick runs at once and then every 20 seconds. The method is synchronized on the
      // service, so two callers cannot both create an executor.
      heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 0L, 20L, TimeUnit.SECONDS);
    }
  }

  /**
   * Fetches the chats for the numeric user id and, when the reply's status is true, passes its
   * data array and the same token to syncChatRooms. A non-numeric user id or a failed request
   * leaves the current rooms as they are.
   */
  public final void loadUserChats() {
    try {
      String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
      AppState.INSTANCE.getUser().getUserId();
      ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class)
          .getChatsForUser("Bearer " + token, Integer.parseInt(AppState.INSTANCE.getUser().getUserId())).enqueue(new Callback<JsonObject>() {
        public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
          if (paramAnonymousn != null) {
            try {
              String str2 = String.valueOf(paramAnonymousn.errorBody());
              str2 = String.valueOf(paramAnonymousn.raw().code());
              str2 = String.valueOf(paramAnonymousn.raw().message());
              // The Gson body is reparsed as org.json because syncChatRooms works on JSONArray. A
              // null body throws there, and the generic catch prints it.
              JSONObject obj = new JSONObject(paramAnonymousn.body().toString());
              boolean b = obj.getBoolean("status");
              if (b) {
                JSONArray response = new JSONArray(obj.getJSONArray("data").toString());
                MainService.syncChatRooms(MainService.this, token, response);
              }
            } catch (JSONException localJSONException) {
              String str2 = LOG_TAG;
              localJSONException.getMessage();
            } catch (Exception local1) {
              local1.printStackTrace();
            }
          }
        }

        // Failures are ignored; the chats are only reloaded by the next caller.
        public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {

        }
      });
    } catch (Exception genericexception) {
      genericexception.getMessage();
    }
  }

  /**
   * Records the state in AppState before the server call, so local code sees it even when the
   * request fails. Only activation touches ChatSession. The server reply is not used.
   */
  public final void setOperatorWindowState(boolean paramBoolean) {
    try {
      AppState.INSTANCE.setAgentsPanelRunning(paramBoolean);
      if (paramBoolean) {
        ChatSession.instance.activate();
      } else {
        HubProxy hubProxy = ChatSession.instance.hubProxy;
      }


      final JsonObject obj = new JsonObject();
      obj.addProperty("logId", AppState.INSTANCE.getUser().logId);
      obj.addProperty("isActiveOperatorWindow", Boolean.valueOf(paramBoolean));
      String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");

      ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class).updateOperatorWindowState("Bearer " + token, obj).enqueue(new Callback<JsonObject>() {
        public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
          try {
            if (paramAnonymousn != null) {
              String str2 = MainService.LOG_TAG;
            } else {
              String str2 = MainService.LOG_TAG;
            }
          } catch (Exception extraexceptions) {
            extraexceptions.printStackTrace();
          }
        }

        public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {

        }

      });
    } catch (Exception genericexception) {
      genericexception.getMessage();
    }
  }

  /**
   * Sends the operator timestamp while the agent window is active
   * @throws Exception
   */
  public void sendOperatorTimestamp() throws Exception {
    // Sends the same body as setOperatorWindowState(true) to the timestamp endpoint, without
    // touching AppState or ChatSession. UpdateOperatorTimeStampResult is read from the reply but
    // changes nothing.
    try {
      String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");

      JsonObject obj = new JsonObject();
      obj.addProperty("logId", AppState.INSTANCE.getUser().logId);
      obj.addProperty("isActiveOperatorWindow", Boolean.valueOf(true));

      ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class).updateOperatorTimeStamp("Bearer " + token, obj).enqueue(new Callback<JsonObject>() {
        public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
          try {
            if (paramAnonymousn != null) {
              String str_2 = null;
              if ((paramAnonymousn.body() == null) || (!paramAnonymousn.body().has("UpdateOperatorTimeStampResult"))) {
                str_2 = null;
              } else {
                JSONObject param = new JSONObject(paramAnonymousn.body().toString());

                str_2 = param.get("UpdateOperatorTimeStampResult").toString();
              }

              if (str_2 != null) {
                String str2 = MainService.LOG_TAG;
              }
            } else {
              String str2 = MainService.LOG_TAG;
            }
          } catch (JSONException localJSONException) {
            String str2 = MainService.LOG_TAG;
            localJSONException.getMessage();
          }
        }

        public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {

        }
      });
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Update user log at logout
   * @throws Exception
   */
  public void sendUserLog() throws Exception {
    try {

      // Only the log id is sent. The reply's status and msg are read but do not change any state,
      // and a null body is printed by the generic catch.
      final JsonObject obj = new JsonObject();

      obj.addProperty("logId", AppState.INSTANCE.getUser().logId);

      String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");

      ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class).updateUserLog("Bearer " + token, obj).enqueue(new Callback<JsonObject>() {
        public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
          try {
            if (paramAnonymousn != null) {
              JSONObject obj = new JSONObject(paramAnonymousn.body().toString());
              boolean bool = obj.getBoolean("status");
              obj.getString("msg");
              String str2 = MainService.LOG_TAG;

            } else {
              String str2 = MainService.LOG_TAG;
            }
          } catch (JSONException localJSONException) {
            String str2 = MainService.LOG_TAG;
            localJSONException.getMessage();
          } catch (Exception extraexceptions) {
            extraexceptions.printStackTrace();
          }
        }

        public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {

        }
      });
    } catch (Exception genericexception) {
      genericexception.getMessage();
    }
  }

  /**
   * Returning null means no client can bind; the service lives only through start and stop calls.
   */
  @Override
  public IBinder onBind(Intent paramIntent) {
    return null;
  }

  @Override
  public void onCreate() {
    // session and chatRepository are set first because the receivers and polls registered below
    // use them.
    this.session = AppState.INSTANCE;
    this.chatRepository = SoapService.INSTANCE;
    ChatConnectionManager.getInstance().serviceHost = this;
    connectivityReceiver = new ConnectivityReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(connectivityReceiver, intentFilter);
    this.session.setServiceRunning(true);
    // Preferences named after the class hold qa_bg and op_bg, both false by default. Saved
    // SessionStore data, when present, overrides them.
    SharedPreferences sharedPreferences = getSharedPreferences(LOG_TAG, 0);
    // Operator notifications and sounds start on and hybrid and LIR ones off on every creation;
    // later changes to AppState are not kept here.
    this.session.setNotificationOp(true);
    this.session.setSoundOp(true);
    this.session.setBuzzSoundEnabled(true);
    this.session.setNotificationHybrid(false);
    this.session.setSoundHybrid(false);
    this.session.setNotificationLIR(false);
    this.session.setSoundLIR(false);
    this.session.setBackgroundQA(sharedPreferences.getBoolean("qa_bg", false), getApplicationContext());
    this.session.setBackgroundAgentsPanel(sharedPreferences.getBoolean("op_bg", false), getApplicationContext());
    SessionStore.INSTANCE.loadDataFromFile(getApplicationContext());
    if (SessionStore.INSTANCE.haveSavedData()) {
      this.session.setBackgroundAgentsPanel(SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel, getApplicationContext());
      this.session.setBackgroundQA(SessionStore.INSTANCE.getAutoLogin().backgroundQA, getApplicationContext());
    }
    // The service goes to the foreground only when LiveChatNotifier returns a notification; 1 is
    // the notification id.
    Notification notification = LiveChatNotifier.INSTANCE.showServiceNotification(this, ServiceStatus.ONLINE);
    if (notification != null) {
      startForeground(1, notification);
    }
    // These eight local receivers match the eight that onDestroy unregisters.
    broadcastManager = LocalBroadcastManager.getInstance(this);
    StringUtils.registerReceiver("broadcast_logout_start", broadcastManager, logoutStartReceiver);
    StringUtils.registerReceiver("VpChatService", broadcastManager, chatServiceReceiver);
    StringUtils.registerReceiver("VpMessage", broadcastManager, vpMessageReceiver);
    StringUtils.registerReceiver("broadcast_screen_switch", broadcastManager, screenSwitchReceiver);
    StringUtils.registerReceiver("broadcast_op_hy_switch", broadcastManager, operatorSwitchReceiver);
    StringUtils.registerReceiver("broadcast_break", broadcastManager, breakReceiver);
    StringUtils.registerReceiver("broadcast_agent_window_state", broadcastManager, agentWindowStateReceiver);
    broadcastManager.registerReceiver(qaWindowStateReceiver, new IntentFilter("broadcast_qa_window_state"));
    // The status poll starts 20 seconds after creation, which gives the session time to be set up.
    this.statusPollExecutor = Executors.newSingleThreadScheduledExecutor();
    this.statusPollExecutor.scheduleAtFixedRate(this.statusPollTask, 20L, 20L, TimeUnit.SECONDS);
  }

  @Override
  public void onDestroy() {
    // Cancels notifications and stops the chat before marking the service stopped and removing
    // receivers.
    SupportNotifier.INSTANCE.cancelNotification(this);
    ChatState.INSTANCE.stopChat(this);
    LiveChatNotifier.INSTANCE.clearNotifications(this);
    session.setServiceRunning(false);

    broadcastManager.unregisterReceiver(this.vpMessageReceiver);
    broadcastManager.unregisterReceiver(this.chatServiceReceiver);
    broadcastManager.unregisterReceiver(this.logoutStartReceiver);
    broadcastManager.unregisterReceiver(this.screenSwitchReceiver);
    broadcastManager.unregisterReceiver(this.operatorSwitchReceiver);
    broadcastManager.unregisterReceiver(this.agentWindowStateReceiver);
    broadcastManager.unregisterReceiver(this.qaWindowStateReceiver);
    broadcastManager.unregisterReceiver(this.breakReceiver);

    ChatRoomManager.INSTANCE.getAllWebsite().removeRole(null);

    // Stops all four pollers; a tick already running may still finish.
    shutdownExecutors();

    System.gc();
    // The connectivity receiver is a system receiver, so it is unregistered from the service
    // context, not from the local manager.
    if (connectivityReceiver != null) {
      unregisterReceiver(connectivityReceiver);
    }

    // All three video sessions are released only when a VideoChatHandler instance exists.
    if (VideoChatHandler.getInstance() != null) {
      VideoChatHandler.getInstance().releaseSession(2);
      VideoChatHandler.getInstance().releaseSession(1);
      VideoChatHandler.getInstance().releaseSession(3);
    }
    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    System.gc();
    super.onLowMemory();
  }

  /**
   * Asks for the user's outstanding greets. Digit-only data of 0 or less starts the break through
   * recordBreakStart. A positive count is stored, the menu item refreshed and the request sent
   * again at once, so it repeats with no delay until the count reaches 0. Non-digit data also
   * starts the break, and a false status does nothing. For example "3" stores 3 and asks again,
   * and "0" records the break.
   */
  public final void fetchOutstandingGreets() {
    try {
      String token = getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
      ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class).getoutstandinggreetsbyuser("Bearer " + token, Integer.parseInt(AppState.INSTANCE.getUser().getUserId()), 4)
          .enqueue(new Callback<JsonObject>() {
        public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
          try {
            if ((paramAnonymousn != null) && (paramAnonymousn.body() != null)) {
              JSONObject paramnewjson = new JSONObject(paramAnonymousn.body().toString());
              boolean b = paramnewjson.getBoolean("status");
              paramnewjson.getString("msg");
              if (b) {
                String str = paramnewjson.getString("data");
                if (TextUtils.isDigitsOnly(str.trim())) {
                  if (Integer.parseInt(str) <= 0) {
                    recordBreakStart(MainService.this);
                  } else {
                    ChatRoomManager.INSTANCE.setOutStandingChatFromGreeterCount(str);
                    MainService.broadcastUiUpdate(MainService.this, "chat_list_menu_item_update");
                    fetchOutstandingGreets();
                  }
                } else {
                  String str2 = LOG_TAG;
                  recordBreakStart(MainService.this);
                }
              }
            }
          } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
          }
        }

        // A failed request ends the loop without starting the break.
        public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {

        }
      });
    } catch (Exception genericexception) {
      genericexception.printStackTrace();
    }
  }

  /**
   * Uses shutdown, not shutdownNow, so a tick in progress can complete while no further periodic
   * runs start.
   */
  public final void shutdownExecutors() {
    if (this.statusPollExecutor != null) {
      this.statusPollExecutor.shutdown();
    }
    if (this.heartbeatExecutor != null) {
      this.heartbeatExecutor.shutdown();
    }
    if (this.sessionInitExecutor != null) {
      this.sessionInitExecutor.shutdown();
    }
    if (this.agentPollExecutor != null) {
      this.agentPollExecutor.shutdown();
    }
  }

  /**
   * Blocks on the request and hands its reply to the callback on the calling thread, so the agent
   * poller's ids read after this call are the refreshed ones.
   */
  public void refreshLoggedInAgents() throws Exception {
    // A fresh list is built on each call and handed to AgentManager only when the status is true;
    // on an error or a false status the previous list stays.
    final ArrayList<Agent> activeAgents = new ArrayList();
    Context appContext = getApplicationContext();
    String token = appContext.getSharedPreferences("WG_loginDetails", 0).getString("auth_token", "");
    Call<JsonObject> call = ApiClientProvider.getApiClient(appContext.getString(R.string.api_base_URL)).create(APIService.class)
        .getAllLoggedInResources(StringUtils.concat("Bearer ", token), AppState.INSTANCE.getUser().companyId);
    // The anonymous Callback is never enqueued. Its onResponse is called directly with the result
    // of call.execute(), which blocks the calling thread, so this method must run off the main
    // thread, as it does on the agent poller. Network errors from execute are thrown to the
    // caller.
    new Callback<JsonObject>() {
          public void onResponse(Call<JsonObject> paramAnonymousCall, Response<JsonObject> paramAnonymousn) {
            try {
              if (paramAnonymousn != null) {
                JSONObject paramnewjson = new JSONObject(paramAnonymousn.body().toString());
                boolean bool = paramnewjson.getBoolean("status");
                paramnewjson.getString("msg");
                if (bool) {
                  JSONArray localJSONArray = paramnewjson.getJSONArray("data");
                  // Each entry must carry all ten fields. A missing one throws JSONException,
                  // which skips setAgentList, so a partly read list is never stored.
                  for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject paramLogedInAgents = localJSONArray.getJSONObject(i);
                    Agent localUserData = new Agent();
                    localUserData.userName = paramLogedInAgents.getString("userName");
                    localUserData.roleName = paramLogedInAgents.getString("roleName");
                    localUserData.userId = paramLogedInAgents.getString("userId");
                    localUserData.logId = paramLogedInAgents.getString("logId");
                    localUserData.loginTime = paramLogedInAgents.getString("loginTime");
                    localUserData.agentStatus = paramLogedInAgents.getString("operatorStatus");
                    localUserData.totalLoginTime = paramLogedInAgents.getString("totalLoginTime");
                    localUserData.sessionTimeInMin = paramLogedInAgents.getString("sessionTimeInMin");
                    localUserData.activeChats = paramLogedInAgents.getString("currentChats");
                    localUserData.unSentChats = paramLogedInAgents.getString("notSentChats");
                    activeAgents.add(localUserData);
                  }
                  AgentManager.MANAGER.setAgentList(activeAgents);
                }
              } else {
                String str = MainService.LOG_TAG;
              }
            } catch (JSONException localJSONException) {
              String str = MainService.LOG_TAG;
              localJSONException.getMessage();
            } catch (Exception localException) {
              localException.printStackTrace();
            }
          }
          public void onFailure(Call<JsonObject> paramAnonymousCall, Throwable paramAnonymousThrowable) {
          }
        }.onResponse(call, call.execute());
  }

  /**
   * Starts only when no live poller exists. The logged-in agent list is cleared first so the first
   * poll starts from nothing. The first run is immediate and then every 10 seconds.
   */
  public final void startAgentPolling() {
    if ((this.agentPollExecutor == null) || (this.agentPollExecutor.isShutdown()) || (this.agentPollExecutor.isTerminated())) {
      AgentManager.MANAGER.getLoggedInAgents().clear();
      this.agentPollExecutor = Executors.newSingleThreadScheduledExecutor();
      this.agentPollExecutor.scheduleAtFixedRate(new Runnable() {
        // Adds the user id of each agent to the list; a null collection adds nothing.
        public void collectUserIds(ArrayList<String> paramAnonymousArrayList, Collection<Agent> paramAnonymousCollection) {
          if (paramAnonymousCollection != null) {
            Iterator<Agent> paramlocaluser = paramAnonymousCollection.iterator();
            while (paramlocaluser.hasNext()) {
              Agent str = paramlocaluser.next();
              paramAnonymousArrayList.add(str.userId);
            }
          }
        }

        // Takes the active agents' ids before and after the refresh; ids that were there before
        // but not after are stale. For example before [3,5,9] and after [3,9] gives [5], whose
        // rooms are removed. The UI update goes out even with nothing removed. Exceptions are
        // swallowed so the periodic schedule keeps running, because a scheduled task that throws
        // gets no further runs.
        public void run() {
          try {
            ArrayList<String> localArrayList1 = new ArrayList();
            ArrayList<String> localArrayList2 = new ArrayList();
            collectUserIds(localArrayList1, AgentManager.MANAGER.getActiveAgents());
            refreshLoggedInAgents();
            collectUserIds(localArrayList2, AgentManager.MANAGER.getActiveAgents());
            localArrayList1.removeAll(localArrayList2);
            if (localArrayList1.size() > 0) {
              MainService.removeStaleRooms(MainService.this, localArrayList1);
            }
            Intent localIntent = new Intent("broadcast_update_ui");
            LocalBroadcastManager.getInstance(MainService.this).sendBroadcast(localIntent);
          } catch (Exception localException) {
            String str = MainService.LOG_TAG;
            localException.getMessage();
          }
        }
      }, 0L, 10L, TimeUnit.SECONDS);
    }
  }

  /**
   * Registers the invitation listener, then, unless pendingFlag is set, drops the current agent
   * sessions and operator rooms. The server is told the operator window is active only outside a
   * break. loadUserChats runs in every case.
   */
  public final synchronized void initSession(boolean pendingFlag) throws Exception {
    MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).addInvitationListener(AppState.INSTANCE.getOrCreateInvitationListener(this));
    if ((!pendingFlag) && (ChatRoomManager.INSTANCE.getAllWebsite().getAgentSessions() != null)) {
      ChatRoomManager.INSTANCE.getAllWebsite().clearAgents();
      ChatRoomManager.INSTANCE.getOpRoomList().clear();
    }
    try {
      if ((!AppState.INSTANCE.isPendingBreak()) && (AppState.INSTANCE.getBreakId() == -1)) {
        setOperatorWindowState(true);
      }
      loadUserChats();
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Starts and stops the pollers that belong to the selected screen
   * @param paramMenuSection
   */
  public void onScreenChanged(final MenuSection paramMenuSection) {
    // The teardown below runs on its own one-shot thread, and the switch after it does not wait
    // for it to finish.
    ExecutorService localExecutorService = Executors.newSingleThreadExecutor();
    localExecutorService.execute(new Runnable() {
      public void run() {
        MenuSection menuSection = paramMenuSection;
        // The QA heartbeat is stopped and notifications cleared only when the new screen is
        // neither TRAINING nor TAKEOVER and QA is not kept running in the background.
        if ((menuSection != MenuSection.TRAINING) && (menuSection != MenuSection.TAKEOVER) && (!session.isBackgroundQA())) {
          if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
          }
          LiveChatNotifier.INSTANCE.clearNotifications(MainService.this);
        }
        // The agent session is paused when leaving for any screen but AGENT, unless the agents
        // panel is kept in the background.
        if ((paramMenuSection != MenuSection.AGENT) && (!session.isBackgroundAgentsPanel())) {
          pauseSession(MainService.this);
        }
        menuSection = paramMenuSection;
        // Agent polling stops everywhere except LOGGED_IN_RESOURCES and MANAGER_DASH_BOARD.
        if ((menuSection != MenuSection.LOGGED_IN_RESOURCES) && (menuSection != MenuSection.MANAGER_DASH_BOARD)) {
          stopAgentPolling(MainService.this);
        }
      }
    });
    localExecutorService.shutdown();
    // cases are MenuSection ordinals
    switch (paramMenuSection.ordinal()) {
      default:
        break;
      // Both of these ordinals start the same agent poller; startAgentPolling does nothing while
      // one is live.
      case 8:
        startAgentPolling();
        break;
      case 7:
        startAgentPolling();
        break;
      // These ordinals start the QA heartbeat, unless the previous screen was TRAINING or
      // TAKEOVER.
      case 2:
      case 3:
        startHeartbeatUnlessTraining();
        break;
      case 1:
        // Locks the service, the same monitor that initSession and startHeartbeat use. A
        // session-init executor is created only when none is live, and it runs initSession with
        // pendingFlag false, which clears the current agent sessions before reloading.
        synchronized (this) {
          if ((this.sessionInitExecutor == null) || (this.sessionInitExecutor.isShutdown()) || (this.sessionInitExecutor.isTerminated())) {
            this.sessionInitExecutor = Executors.newSingleThreadScheduledExecutor();
            this.sessionInitExecutor.execute(() -> {
                boolean bool = false;
                try {
                  initSession(bool);
                } catch (Exception e) {
                  e.getMessage();
                }
            });
          }
        }
        break;
    }
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
    // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing it
    // for memory.
    return 2;
  }

  /**
   * Switches the service notification to offline, reports the window inactive, sends the user log,
   * then stops pollers, XMPP, ChatSession and the service, clears room data and broadcasts
   * "broadcast_logout" with the reason. If any step throws, the remaining teardown runs again from
   * the catch, and the broadcast goes out without logout_status.
   */
  public void logout(String logoutReason) {
    Intent intent = new Intent("broadcast_logout");
    try {
      Notification notification = LiveChatNotifier.INSTANCE.showServiceNotification(this, ServiceStatus.OFFLINE);
      // serviceRunning is cleared before the network calls, so code that checks it sees the logout
      // early.
      session.setServiceRunning(false);
      setOperatorWindowState(false);
      sendUserLog();
      shutdownExecutors();
      ChatConnectionManager.getInstance().disconnect();
      ChatSession.instance.stop();
      stopForeground(true);
      stopSelf();
      ChatRoomManager.INSTANCE.clearData();
      intent.putExtra("logout_status", logoutReason);
      broadcastManager.sendBroadcast(intent);
    } catch (Exception e) {
      e.getMessage();
      shutdownExecutors();
      ChatConnectionManager.getInstance().disconnect();
      ChatSession.instance.stop();
      stopForeground(true);
      stopSelf();
      ChatRoomManager.INSTANCE.clearData();
      broadcastManager.sendBroadcast(intent);
    }
  }

  /**
   * Tracks connectivity. When a network is up it reconnects XMPP if needed and sets up WebRTC. On
   * the TRAINING and TAKEOVER screens it also reloads the QA chats.
   */
  public static class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
      AppState appState = AppState.INSTANCE;
      // getActiveNetworkInfo returns null when there is no network, which counts as disconnected.
      NetworkInfo networkInfo = ((ConnectivityManager) paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      boolean bool2 = true;
      boolean bool1;
      if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
        bool1 = true;
      } else {
        bool1 = false;
      }
      isNetworkConnected = bool1;
      if (bool1) {
        // The user's id and password serve as the XMPP credentials. "Connecting" is stored and
        // broadcast before connectXmpp, and an XMPPException is only printed.
        if (!ChatConnectionManager.getInstance().isConnected()) {
          ChatConnectionManager manager = ChatConnectionManager.getInstance();
          manager.connectionState = "Connecting";
          manager.broadcastState("Connecting");
          AppState appState2 = AppState.INSTANCE;
          try {
            connectXmpp(appState2.getUser().getUserId(), appState2.getUser().getPassword(), paramContext);
          } catch (XMPPException localXMPPException) {
            localXMPPException.printStackTrace();
          }
        }
        // initWebRtc runs on every online event, whether or not XMPP was already connected.
        ChatConnectionManager.getInstance().initWebRtc();
        // Only when the receiver was registered from a MainService and the screen is TRAINING or
        // TAKEOVER is the heartbeat stopped and an initial-load ChatsLoadTask started. That task
        // restarts the heartbeat because it finds it shut down.
        if (((appState.getCurrentScreen() == MenuSection.TRAINING) || (appState.getCurrentScreen() == MenuSection.TAKEOVER)) && ((paramContext instanceof MainService))) {
          bool1 = bool2;
        } else {
          bool1 = false;
        }
        if (bool1) {
          MainService mainService = (MainService) paramContext;
          if (mainService.heartbeatExecutor != null) {
            mainService.heartbeatExecutor.shutdownNow();
          }
          LiveChatNotifier.INSTANCE.clearNotifications(mainService);
          MainService.broadcastUiUpdate(mainService, "internet_update");
          mainService.startChatsTask(true);
        }
      }

    }
  }

  /**
   * Finds QA chats the server has that are not yet known locally, adds them to ChatRoomManager and
   * joins them. Chats are compared as pairs whose first value is a room id and second a website
   * id.
   */
  public class ChatsLoadTask extends AsyncTask {
    /**
     * The known chats as generated by ChatRoomManager; only the pair set in second is compared.
     */
    public Pair<String, Set<Pair<String, String>>> existingChats;
    /**
     * Fetched sites by website id, with the fetched (room id, website id) pairs; it stays null
     * when the fetch throws.
     */
    public Pair<ConcurrentHashMap<String, RoomChat>, Set<Pair<String, String>>> fetchedChats;
    public boolean initialLoad = false;

    public ChatsLoadTask(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    @Override
    public Object doInBackground(Object[] params) {
      // With no known set there is nothing to compare against, so false makes onPostExecute return
      // at once.
      existingChats = ChatRoomManager.INSTANCE.generateExistingQAChatsString();

      if ((existingChats == null) || (existingChats.second == null)) {
        return Boolean.valueOf(false);
      }

      String websiteID = "0";
      String stepSize = "0";

      try {
        // A failed fetch is printed and leaves fetchedChats null, which onPostExecute treats as
        // nothing new.
        fetchedChats = chatRepository.getChatsForQA(websiteID, stepSize, session.getUser());
      } catch (Exception e) {
        e.printStackTrace();
      }

      return Boolean.valueOf(true);
    }

    @Override
    public void onPostExecute(Object paramObject) {
      super.onPostExecute(paramObject);

      if (!((Boolean) paramObject).booleanValue()) {
        return;
      }

      if ((fetchedChats == null) || (fetchedChats.first == null) || (fetchedChats.second == null)) {
        return;
      }

      ArrayList<ChatRoom2> newChatsList = new ArrayList();
      // Keeps the fetched pairs not already known; fetched {(r1,s1),(r2,s1),(r3,s2)} minus known
      // {(r1,s1)} gives {(r2,s1),(r3,s2)}.
      HashSet<Pair<String, String>> newChats = new HashSet<Pair<String, String>>(fetchedChats.second);
      newChats.removeAll((Collection<?>) this.existingChats.second);

      for (Pair<String, String> newChatEntry : newChats) {
        // For an unknown website the whole fetched RoomChat is stored and all of its rooms are
        // queued to join.
        RoomChat existingRoomChat = ChatRoomManager.INSTANCE.getAllWebsite().get(newChatEntry.second);
        if (null == existingRoomChat) {
          RoomChat newRoomChat = fetchedChats.first.get(newChatEntry.second);
          ChatRoomManager.INSTANCE.getAllWebsite().put((String) newChatEntry.second, newRoomChat);
          RoomChat newWebsite = ChatRoomManager.INSTANCE.getAllWebsite().get(newChatEntry.second);
          newChatsList.addAll(newWebsite.getRooms());
        } else {
          // For a known website only the room whose id matches the pair is added, registered in
          // allRooms, and the site gains the TRAINING menu item once.
          String websiteId = (String)newChatEntry.second;
          RoomChat website = fetchedChats.first.get(websiteId);
          CopyOnWriteArrayList<ChatRoom2> incomingRoomsList = website.getRooms();
          for (int i = 0; i < incomingRoomsList.size(); i++) {
            if (incomingRoomsList.get(i).roomId.equals(newChatEntry.first)) {
              existingRoomChat.addRoom(incomingRoomsList.get(i));
              ChatRoomManager.INSTANCE.getAllRooms().put(incomingRoomsList.get(i).roomId, incomingRoomsList.get(i));
              if (!existingRoomChat.getMenuItems().contains(MenuSection.TRAINING)) {
                existingRoomChat.addMenuItem(MenuSection.TRAINING);
              }
              newChatsList.add(incomingRoomsList.get(i));
            }
          }
        }
      }

      // The initial load joins every connected room that has not ended, always refreshes the
      // website list, and starts the heartbeat when it is absent or shut down.
      if (this.initialLoad) {
        for (ChatRoom2 room : newChatsList) {
          if ((ChatConnectionManager.getInstance().isConnected()) && (!room.ended)) {
            room.multiUserChat = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).getMultiUserChat(room.roomJid);
            if (AppState.INSTANCE.isSoundHybrid()) {
              ChatMessageHandler.playAlert(MainService.this, MenuSection.TRAINING);
            }
            room.joinRoom();
          }
        }
        MainService.broadcastUiUpdate(MainService.this, "website_update");
        if (heartbeatExecutor != null) {
          if (heartbeatExecutor.isShutdown()) {
            startHeartbeat();
          }
        } else {
          startHeartbeat();
        }
      } else if (!heartbeatExecutor.isShutdown()) {
        boolean updateUi = false;

        for (ChatRoom2 chat : newChatsList) {
          if ((ChatConnectionManager.getInstance().isConnected()) && (!chat.ended)) {
            chat.multiUserChat = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection).getMultiUserChat(chat.roomJid);
            if (AppState.INSTANCE.isSoundHybrid()) {
              ChatMessageHandler.playAlert(MainService.this, MenuSection.TRAINING);
            }
            chat.joinRoom();
            updateUi = true;
          }
        }

        // The website list is refreshed only when at least one room was joined.
        if (updateUi) {
          MainService.broadcastUiUpdate(MainService.this, "website_update");
        }
      }
    }
  }
}
