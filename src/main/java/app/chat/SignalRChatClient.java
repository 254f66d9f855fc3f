/*
 * Manages one SignalR connection to the "chatHub" hub for an Android client, with subclasses
 * supplying identity, query string and broadcast hooks. connect or startConnection builds the
 * connection, binds the hub event subscriptions, starts it over server-sent events and attaches
 * lifecycle listeners. invokeServer sends a call at once when connected; otherwise it queues the
 * call in pendingCalls, and the connected or reconnected listener replays it through
 * flushPendingCalls. Incoming hub events go to eventHandler with their event name and sessionId.
 * After connecting, the client registers itself, saves push info and fetches the TURN list and
 * then the STUN list into static fields.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galribex.livechat.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.callbacks2.EventHandler;
import app.callbacks2.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

import org.json.JSONArray;

/**
 * The raw HashMap and ArrayList used for pendingCalls produce unchecked warnings, which this
 * annotation silences for the whole class.
 */
@SuppressWarnings("unchecked")
public abstract class SignalRChatClient {
	/**
	 * Null until connect or startConnection runs, and reset to null by disconnect. Every state
	 * check treats null the same as Disconnected.
	 */
	public HubConnection connection;
	/**
	 * Future of the most recent start; disconnect cancels it.
	 */
	public SignalRFuture<Void> startFuture;
	/**
	 * Created together with connection and cleared with it. Many methods skip their work while it
	 * is null instead of queuing.
	 */
	public HubProxy hubProxy;
	public Context context;

	// keys of a queued server call
	public String eventKey = "_kEvent";
	public String dataKey = "_kData";
	/**
	 * Put in a queued entry only when a callback was given, so flushPendingCalls checks
	 * containsKey before reading it.
	 */
	public String callbackKey = "_kCallback";

	/**
	 * Each entry maps eventKey to the hub method name, dataKey to its Object[] arguments and,
	 * optionally, callbackKey to a ResultCallback. Entries are replayed in insertion order.
	 */
	public ArrayList<HashMap> pendingCalls;
	/**
	 * Must be set before any hub event arrives, because each subscription handler calls it
	 * directly.
	 */
	public EventHandler eventHandler;
	/**
	 * Sent as the owner id with every forwarded event. It is read when each event arrives, so a
	 * later change applies to events after it.
	 */
	public int sessionId;
	// a timer the session runs, if any; the video handler cancels it when it releases the session
	public Timer timer;
	/**
	 * Static, so every instance shares one value. StunServersCallback replaces it, and
	 * TurnServersCallback fills turnServers below.
	 */
	public static JSONArray stunServers;
	public static JSONArray turnServers;

	//region construction and callback
	public SignalRChatClient() {
		new HashSet<>();
		new HashSet<>();
		new HashSet<>();
		// Created in the constructor so invokeServer can queue calls before any connection exists.
		pendingCalls = new ArrayList();
	}
	/**
	 * Discards every message; it is handed to each new HubConnection.
	 */
	public Logger logger = new Logger() {

		@Override
		public void log(String message, LogLevel level) {
		}
	};

	// called when the service is initialized and connection established
	public abstract void onSessionReady();

	/**
	 * Runs from the connection's closed listener.
	 */
	public abstract void onClosed();

	/**
	 * Sent with RegisterMe and as the "name" in the push info payload.
	 */
	public abstract String getDeviceName();

	public abstract String getUserID();

	/**
	 * Read each time a new HubConnection is built, so a changed value applies only to the next
	 * connection.
	 */
	public abstract String getQueryString();

	/**
	 * Called at the start of connect and of disconnect, but not by startConnection.
	 */
	public abstract void prepareConnection();

	public abstract void sendBroadcastIntent(Intent intentlocal);

	/**
	 * Calls the hub proxy directly instead of going through invokeServer, so nothing is queued
	 * while disconnected, and hubProxy must be non-null.
	 */
	public void updateMessageStatus(String id, String status, int mid) {
		hubProxy.invoke("UpdateMessageStatus", id, status, mid).done(new Action<Void>() {
			@Override
			public void run(Void obj) throws Exception {
			}
		});
	}

	/**
	 * Drops the fixed set of names in removeSubscriptions, then binds each hub event below. Every
	 * handler ignores a null payload and forwards the raw JsonElement with its own event name.
	 */
	public void registerHandlers() {
		removeSubscriptions();
		if (hubProxy != null) {
			// Registering with JsonElement.class makes each payload arrive as a generic Gson tree,
			// whatever its JSON shape.
			hubProxy.on("initPacket", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					String log = "initPacket" + "==> " + result;
					if (result != null) {
						eventHandler.onEvent(result, "initPacket", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("ring", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "ring", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("offer", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					String log = "offer" + "==> " + result;
					if (result != null) {
						eventHandler.onEvent(result, "offer", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("unsupported", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "unsupported", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("rejoin", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "rejoin", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("join", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "join", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("unjoin", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "unjoin", sessionId);
					}
				}
			}, JsonElement.class);

			hubProxy.on("answer", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						eventHandler.onEvent(result, "answer", sessionId);
					}
				}
			}, JsonElement.class);

			hubProxy.on("candidate", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "candidate" + "==> " + result;
						eventHandler.onEvent(result, "candidate", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("endCall", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "endCall" + "==> " + result;
						eventHandler.onEvent(result, "endCall", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("reject", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "reject" + "==> " + result;
						eventHandler.onEvent(result, "reject", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("convert", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "convert" + "==> " + result;
						eventHandler.onEvent(result, "convert", sessionId);
					}
				}
			}, JsonElement.class);

			hubProxy.on("hold", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "hold" + "==> " + result;
						eventHandler.onEvent(result, "hold", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("iceFailed", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "iceFailed" + "==> " + result;
						eventHandler.onEvent(result, "iceFailed", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("unhold", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "unhold" + "==> " + result;
						eventHandler.onEvent(result, "unhold", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("busy", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "busy" + "==> " + result;
						eventHandler.onEvent(result, "busy", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("disconnection", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "disconnection" + "==> " + result;
						eventHandler.onEvent(result, "disconnection", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("missedCall", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "missedCall" + "==> " + result;
						eventHandler.onEvent(result, "missedCall", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("trackStatus", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "trackStatus" + "==> " + result;
						eventHandler.onEvent(result, "trackStatus", sessionId);
					}
				}
			}, JsonElement.class);
			hubProxy.on("voipHeartBeat", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {
						String log = "voipHeartBeat" + "==> " + result;
						eventHandler.onEvent(result, "voipHeartBeat", sessionId);
					}
				}
			}, JsonElement.class);

			// getAsString works only on primitives and one-element arrays, so an object payload
			// throws before any broadcast and never reaches eventHandler.
			hubProxy.on("NotifyAlert", new SubscriptionHandler1<JsonElement>() {
				@Override
				public void run(JsonElement result) {
					if (result != null) {

						// getAsString() "1" broadcasts breakStatus 0 and "2" broadcasts breakStatus 4; any
						// other value skips the broadcast. The event reaches eventHandler in every
						// case.
						if (result.getAsString().equals("1")) {
							Intent localIntent = new Intent("broadcast_break");
							localIntent.putExtra("breakStatus", 0);
							sendBroadcastIntent(localIntent);
						} else if (result.getAsString().equals("2")) {
							Intent localIntent = new Intent("broadcast_break");
							localIntent.putExtra("breakStatus", 4);
							sendBroadcastIntent(localIntent);
						}

						String log = "NotifyAlert" + "==> " + result;
						eventHandler.onEvent(result, "NotifyAlert", sessionId);
					}
				}
			}, JsonElement.class);
		}
	}

	/**
	 * True in any state except Disconnected, including Connecting and Reconnecting. invokeServer,
	 * by contrast, sends only in Connected.
	 */
	public boolean isConnected() {
		if (connection == null || connection.getState().equals(ConnectionState.Disconnected)) {
			return false;
		} else {
			return true;
		}
	}
	//endregion

	//region public methods
	public void connect(Context context) {
		// The stored context is needed later by startConnection and saveNotificationInfo, so
		// connect must run before either.
		this.context = context;
		// Does nothing while a connection exists in any state other than Disconnected, so repeated
		// calls do not open a second connection.
		if (connection == null || connection.getState().equals(ConnectionState.Disconnected)) {
			prepareConnection();
			Platform.loadPlatformComponent(new AndroidPlatformComponent());
			connection = new HubConnection(context.getResources().getString(R.string.signalRHost),
										   getQueryString(), true, logger);
			hubProxy = connection.createHubProxy("chatHub");
			// Handlers bind to the proxy just created, before it starts: an event answering the
			// first calls (GetInvitation after RegisterMe) is not dropped.
			registerHandlers();
			ServerSentEventsTransport clientTransport = new ServerSentEventsTransport(connection.getLogger());
			// The future is kept so disconnect can cancel a start that is still in progress.
			startFuture = connection.start(clientTransport);
			attachConnectionListeners();
		}
	}

	/**
	 * Goes through invokeServer with no callback, so it is queued when not yet connected; while
	 * hubProxy is null the call is dropped.
	 */
	public void registerMe(String userID, String deviceName) {
		if (hubProxy != null) {
			invokeServer("RegisterMe", new Object[] { userID, deviceName }, null);
		}
	}

	public void registerUser() {
		if (hubProxy != null) {
			Object[] params = { getUserID() };
			invokeServer("RegisterUser", params, null);
		}
	}

	/**
	 * RegisterUser goes through invokeServer and may be queued, while RegisterWebrtcUser goes
	 * straight to the proxy. A successful RegisterWebrtcUser leads to turnServers, and that reply
	 * leads to stunServers. Errors at every step are ignored.
	 */
	public void registerWebrtcUser() {
		registerUser();
		if (hubProxy != null) {
			Object[] params = { getUserID() };
			getUserID();
			hubProxy.invoke(Object.class, "RegisterWebrtcUser", params).done(new Action<Object>() {
				@Override
				public void run(Object result) throws Exception {
					if (hubProxy != null) {
						// TurnServersCallback stores the TURN list and then requests stunServers
						// itself, so the two lists always arrive in that order.
						hubProxy.invoke(Object.class, "turnServers").done(new TurnServersCallback(SignalRChatClient.this)).onError(new SilentTurnErrorCallback(SignalRChatClient.this));
					}
				}
			}).onError(new ErrorCallback() {
				@Override
				public void onError(Throwable error) {
				}
			});
		}
	}

	/**
	 * Called by registerHandlers and by disconnect; it does nothing while hubProxy is null.
	 */
	public void removeSubscriptions() {
		if (hubProxy != null) {
			hubProxy.removeSubscription("InitData");
			hubProxy.removeSubscription("VisitorData");
			hubProxy.removeSubscription("addMessage");
			hubProxy.removeSubscription("GetInvitation");
			hubProxy.removeSubscription("GetMessage");
			hubProxy.removeSubscription("GetMessageStatus");
			hubProxy.removeSubscription("SendBuzz");
			hubProxy.removeSubscription("InvokeMessage");
		}
	}

	/**
	 * An exception thrown while building or sending the call is caught and printed. The server's
	 * reply is ignored either way.
	 */
	public void removeNotificationInfo() {
		try {
			if (getUserID() != null) {

				invokeServer("RemoveNotificationInfo", new Object[] { getUserID() }, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
					}

					@Override
					public void onFailure(Object error) {

					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the push token "regId" from the "ah_firebase" preferences, sending an empty string
	 * when it is absent, and needs context from connect.
	 */
	public void saveNotificationInfo()

	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
		String regId = sharedPreferences.getString("regId", null);
		if (regId == null) {
			regId = "";
		}

		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("UDID", regId);
		jsonObject.addProperty("name", getDeviceName());
		jsonObject.addProperty("userId", getUserID());
		jsonObject.addProperty("OS", "ANDROID");

		// The alpha check runs first. A package such as "com.example.beta.dev" gets "DEP", and a
		// package matching neither gets no "app" property.
		if (context.getPackageName().contains("com.example.alpha")) {
			jsonObject.addProperty("app", "WG");
		} else if (context.getPackageName().contains("com.example.beta")) {
			jsonObject.addProperty("app", "DEP");
		}

		// Wrapping the object in a one-element array sends it as a single hub argument.
		invokeServer("SaveNotificationInfo", new Object[] { jsonObject }, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFailure(Object error) {
				((Exception) error).getMessage();
			}
		});
	}

	public void invitationAck(String url, String requestGuid) {
		invokeServer("InvitationAck", new Object[] { url, requestGuid }, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {

			}

			@Override
			public void onFailure(Object error) {
				((Exception) error).getMessage();
			}
		});
	}

	/**
	 * data must be non-null, since toString is called on it. Only the Connected state sends; in
	 * any other state, such as Reconnecting, the call is queued and replayed by the reconnected
	 * listener. onSuccess runs only for a non-null result, so a null reply reaches neither
	 * callback method.
	 */
	public void invokeServer(String event, Object[] data, ResultCallback callback) {
		String dataText = data.toString();
		if (connection != null && connection.getState().equals(ConnectionState.Connected)) {
			hubProxy.invoke(JsonElement.class, event, data).done(new Action<JsonElement>() {
				@Override
				public void run(JsonElement result) throws Exception {
					if (callback != null && result != null) {
						callback.onSuccess(result);
					}
				}
			}).onError(new ErrorCallback() {
				@Override
				public void onError(Throwable error) {
					error.getMessage();
					if (callback != null) {
						callback.onFailure(error);
					}
				}
			});
		} else {
			// not connected yet: queue the call until the connection is established
			startConnection();
			HashMap input = new HashMap();
			input.put(eventKey, event);
			input.put(dataKey, data);
			if (callback != null) {
				input.put(callbackKey, callback);
			}
			pendingCalls.add(input);
		}
	}

	public void flushPendingCalls() {
		// Each entry goes back through invokeServer, so the connection state is checked again for
		// every replayed call.
		for (HashMap map : pendingCalls) {
			ResultCallback callback = null;
			if (map.containsKey(callbackKey)) {
				callback = (ResultCallback) map.get(callbackKey);
			}
			invokeServer((String) map.get(eventKey), (Object[]) map.get(dataKey), callback);
		}
		// Cleared after the loop, so entries are removed only after all of them have been passed
		// to invokeServer.
		pendingCalls.clear();
	}

	/**
	 * Both arguments are required, and the third hub argument is always "visitor". The call goes
	 * straight to the proxy and is never queued.
	 */
	public void invokeMessage(String id, String dateTime) {

		if (id != null && dateTime != null) {
			if (hubProxy != null) {
				hubProxy.invoke("InvokeMessage", id, dateTime, "visitor")
								.done(new Action<Void>() {
									@Override
									public void run(Void s) throws Exception {

									}
								});
			}
		}
	}

	/**
	 * Attaches listeners to the current connection and startFuture. Any exception thrown while
	 * attaching is caught and discarded.
	 */
	public void attachConnectionListeners() {
		// attach an establishment callback
		try {
			if (connection != null) {
				connection.connected(new Runnable() {
					@Override
					public void run() {
						onSessionReady();
						// RegisterMe is sent before the queued calls are flushed, so the server
						// sees the registration ahead of calls made earlier.
						registerMe(getUserID(), getDeviceName());
						String connectionID = connection.getConnectionId();
						flushPendingCalls();
						saveNotificationInfo();
						registerWebrtcUser();
						sendBroadcastIntent(new Intent("br_voipHeartBeat"));
					}
				});
				connection.error(new ErrorCallback() {
					@Override
					public void onError(Throwable error) {
						error.getMessage();
					}
				});
				connection.stateChanged(new StateChangedCallback() {
					@Override
					public void stateChanged(ConnectionState oldState, ConnectionState newState) {
						oldState.name();
						newState.name();
					}
				});
				// setup certain responders for wire level events
				connection.reconnected(new Runnable() {
					@Override
					public void run() {
						onSessionReady();
						flushPendingCalls();
						registerWebrtcUser();
					}
				});
				connection.closed(new Runnable() {
					@Override
					public void run() {
						onClosed();
					}
				});
				connection.reconnecting(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			if (startFuture != null) {
				startFuture.done(new Action<Void>() {
					@Override
					public void run(Void result) throws Exception {
					}
				});
				startFuture.onError(new ErrorCallback() {
					@Override
					public void onError(Throwable error) {
						error.getMessage();
					}
				});
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Works like connect but does not call prepareConnection or store a context; it uses the
	 * context saved by an earlier connect.
	 */
	public void startConnection() {
		if (connection == null || connection.getState().equals(ConnectionState.Disconnected)) {
			Platform.loadPlatformComponent(new AndroidPlatformComponent());
			connection = new HubConnection(context.getString(R.string.signalRHost),
										   getQueryString(), true, logger);
			hubProxy = connection.createHubProxy("chatHub");
			registerHandlers();
			ServerSentEventsTransport clientTransport = new ServerSentEventsTransport(connection.getLogger());
			startFuture = connection.start(clientTransport);
			attachConnectionListeners();
		}
	}

	/**
	 * Nulls connection and hubProxy so the next connect or startConnection builds a fresh
	 * connection. An exception before those lines is swallowed and leaves them set. pendingCalls
	 * is not cleared, so queued calls are replayed after the next connection.
	 */
	public void disconnect() {
		prepareConnection();
		try {
			removeSubscriptions();
			if (startFuture != null) {
				startFuture.cancel();
			}
			if (connection != null) {
				connection.disconnect();
				connection.stop();
			}
			connection = null;
			hubProxy = null;
		} catch (Exception e) {
		}
	}
}
