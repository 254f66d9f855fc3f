/*
 * Agent-side chat room linking the SignalR hub session, the room registry and the SOAP service.
 * fromJson builds or reuses a room from an incoming message, registers it with its site, flags the
 * chat as running, and acknowledges the visitor. joinRoom loads history once through GetAllData,
 * replays each entry through handleMessage, then sets ended and broadcasts a UI update on the main
 * thread. Every outgoing action (text, DND, ignore, nickname change, transfer) builds extra JSON
 * fields that sendCustomMessage merges into a base payload. That payload is sent right away when
 * the hub is connected, or queued in pendingCalls after starting the connection. The ended flag is
 * the state shared by fromJson and joinRoom.
 */
package app.chat.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galribex.livechat.AgentApplication;

import app.chat.connection.AppState;
import app.chat.notify.ChatMessageHandler;
import app.chat.ui.ChatSession;
import app.chat.ui.ChatRoomManager;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.title.AgentSummary;
import chat.transfer.TransferManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ConnectionState;

import org.ksoap2.serialization.SoapObject;

/**
 * ChatRoom object contains ChatParticipants
 * Moves messages related to a chat session
 *
 */

public class ChatRoom extends ChatRoom2 {
    /**
     * Shared SOAP service singleton, used by fromJson to build the running status request.
     */
    public static SoapService api = SoapService.INSTANCE;
    public static final String TAG = ChatRoom.class.getCanonicalName();
    /**
     * Greeting text set by fromJson when IsCustomMessage is GreetMessage. Each time the joinRoom
     * history callback clears the messages, it re-adds this text as the first message.
     */
    public String pendingText;

    /**
     * Creates or updates the agent room described by an incoming chat message
     */
    public static ChatRoom fromJson(JsonObject jsonObject) {
        // The incoming JSON must carry WebsiteId, ChatType, ChatId, VisitorName and VisitorId.
        // Gson's get returns null for a missing key, so getAsString would then throw a
        // NullPointerException.
        String siteId = jsonObject.get("WebsiteId").getAsString();
        String chatType = jsonObject.get("ChatType").getAsString();

        RoomChat site = ChatRoomManager.INSTANCE.getAllWebsite().get(siteId);
        // The room is looked up by ChatId in the shared room map. The cast throws a
        // ClassCastException if the entry stored under that id is not a ChatRoom.
        ChatRoom room = (ChatRoom) ChatRoomManager.INSTANCE.getAllRooms().get(jsonObject.get("ChatId").getAsString());

        // A new room gets the AGENT menu item. If no site exists for the WebsiteId, one is created
        // with empty strings and also gets the AGENT item.
        if(room == null) {
            room = new ChatRoom();
            room.addMenuItem(MenuSection.AGENT);

            if(site == null) {
                site = new RoomChat(siteId, "" ,"", null);
                site.addMenuItem(MenuSection.AGENT);
            }

            site.type = chatType;

            room.type = chatType;
            room.roomChat = site;
            room.roomId = jsonObject.get("ChatId").getAsString();
        } else {
            // An existing room gets the AGENT item only if it lacks it, so repeated messages do
            // not add duplicates.
            if(!room.getMenuItems().contains(MenuSection.AGENT)) {
                room.addMenuItem(MenuSection.AGENT);
            }
        }

        // The type is refreshed on every message, so a reused room takes the latest ChatType.
        room.type = chatType;

        // pendingText changes only when IsCustomMessage equals GreetMessage, compared without
        // case. Any other message keeps the previous greeting.
        if(jsonObject.has("IsCustomMessage")) {
            if (jsonObject.getAsJsonPrimitive("IsCustomMessage").getAsString().equalsIgnoreCase("GreetMessage")) {
                room.pendingText = jsonObject.get("MessageBody").getAsString();
            }
        }
        // The visitor is replaced on every call with the name and id from this message.
        room.visitor = new Visitor(jsonObject.get("VisitorName").getAsString(), jsonObject.get("VisitorId").getAsString());

        // addIfAbsent keeps the site's room list free of duplicates when the same chat arrives
        // again.
        site.getRooms().addIfAbsent(room);
        site.waiting = false;
        // statusText holds the logged-in agent's user id. sendCustomMessage sends it as both
        // UserId and SoftwareUserId.
        room.statusText = AppState.INSTANCE.getUser().getUserId();
        // chatId mirrors roomId for this room.
        room.chatId = room.roomId;

        ChatRoomManager.INSTANCE.addOpSiteRoom(room);
        // With ended cleared, joinRoom on this room requests history again.
        room.ended = false;

        // Update chat status to Chat Running status on server
        try {
            // The request and subscription are wrapped together, so any exception from either is
            // swallowed. Both observer callbacks are empty, so the result does not affect the
            // room.
            SoapObject request = api.Request_UpdateChatRunningStatus(room.roomId, true);
            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://api-host.example/ChatService/Service.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
        catch(Exception ex) {
            // The running status update is best effort
        }

        room.getMessages();

        ChatParticipant visitor = room.visitor;
        // Runs the same presence sequence as joinRoom: invitation acknowledgement, an emit of the
        // site chat id with the visitor id, then the visitor info.
        if(visitor != null) {
            ChatSession.instance.invitationAck(visitor.getUserId(), room.roomId);
            ChatSession.instance.emit(room.roomChat.chatId, visitor.getUserId());
            room.sendVisitorInfo();
        }

        // Registration happens last. put replaces any entry stored under the same room id or site
        // id.
        ChatRoomManager.INSTANCE.getAllRooms().put(room.roomId, room);
        ChatRoomManager.INSTANCE.getAllWebsite().put(siteId, site);

        return room;
    }

    /**
     * Updates room history
     */
    @Override
    public void joinRoom() {
        // Returns before any hub call once ended is set. The history callback sets it.
        if(ended) {
            return;
        }

        // Runs when GetAllData responds. It clears the local messages, re-adds the greeting,
        // replays the history, then marks the room ended.
        app.callbacks2.ResultCallback historyCallback = new app.callbacks2.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if(getMessages() != null) {
                    // Clearing before the replay keeps history entries from appearing twice when
                    // the history is loaded again.
                    getMessages().clear();

                    if(pendingText != null) {
                        // The greeting's sender is a Visitor object filled with the logged-in
                        // agent's name and id, so it shows as sent by the agent.
                        Visitor visitor = new Visitor();
                        visitor.nickname =  AppState.INSTANCE.getUser().userName;
                        visitor.userId = AppState.INSTANCE.getUser().getUserId();

                        ChatMessage msg = new ChatMessage(visitor, pendingText, "");
                        getMessages().add(msg);
                    }
                }
                
                try {
                    // If the result is not a JsonArray, or an entry lacks IsCustomMessage, an
                    // exception ends the loop. Entries already handled stay in the list, and ended
                    // is still set below.
                    JsonArray messages = ((JsonArray) result);

                    if (messages.size() > 0) {
                        for (int i = 0; i < messages.size(); i++) {

                            JsonObject message = messages.get(i).getAsJsonObject();
                            String tag = message.get("IsCustomMessage").getAsString();

                            // Control tags are never shown. DND, destroy room and Ignore are
                            // dropped. LockChat and UnLockChat only toggle locked, so the
                            // last one in history wins.
                            switch (tag) {
                                // TransferChat entries go through handleMessage like ordinary
                                // messages.
                                case "[TransferChat]":
                                    handleMessage(message);
                                    break;
                                case "[DND]":
                                    break;
                                case "[destroy room]":
                                    break;
                                case "[LockChat]":
                                    locked = true;
                                    break;
                                case "[UnLockChat]":
                                    locked = false;
                                    break;
                                case "[Ignore]":
                                    break;
                                default:
                                    handleMessage(message);
                                    break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Set even when the replay threw, so later joinRoom calls return early until
                // fromJson clears the flag. onFailure leaves ended false, so the next joinRoom
                // asks for history again.
                ended = true;

                // Listener shutdown and the broadcast are posted to the main looper, so they run
                // on the main thread.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ChatRoom.this.stopListeners();

                        Intent onlineIntent = new Intent("broadcast_update_ui");
                        onlineIntent.putExtra("update_type", "message_update");
                        // LocalBroadcastManager needs a Context. If the static application
                        // instance is null, a new AgentApplication is created and stored.
                        if (AgentApplication.instance == null) {
                            AgentApplication.instance = new AgentApplication();
                        }
                        LocalBroadcastManager.getInstance(AgentApplication.instance).sendBroadcast(onlineIntent);
                    }
                };
                mainHandler.post(myRunnable);
            }
            @Override
            public void onFailure(Object result) {

            }
        };
        // With a null roomId, no history is requested and ended stays false, but the presence
        // steps below still run.
        if (roomId != null) {
            ChatSession.instance.invokeServer("GetAllData", new Object[]{roomId}, historyCallback);
        }

        /**
         * Notify room of presence
         */
        if(visitor != null) {
            ChatSession.instance.invitationAck(visitor.getUserId(), roomId);
            ChatSession.instance.emit(roomChat.chatId, visitor.getUserId());
            sendVisitorInfo();
        }

        // Runs right away, before the history callback arrives.
        ChatMessageHandler.updateSiteRooms(this);
    }

    /**
     * Send message to a user in this chat session
     */
    @Override
    public void sendChatMessage(String message, String messageRecipientName,
                                String ngninName, String message_recipient_id, String session_id,
                                String ss_email, boolean isMediaChat, boolean isLiveChat) {

        // An empty message returns without any hub call. A null message throws here.
        if (message.length() == 0) {
            return;
        }

        // Only UserId and ManagerId are passed on. Because sendCustomMessage merges these after
        // its base fields, ManagerId here replaces the agent id set there. All listener methods
        // are empty, so the send result is ignored.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserId", message_recipient_id);
        jsonObject.addProperty("ManagerId",  session_id);

        sendCustomMessage(message,  jsonObject, new TransferManager.TransferListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onWarning(String warning) {

            }
        });
    }

    @Override
    public void sendDndStatus() {

        // IsCustomMessage [DND] replaces the base value Data, and EndTime true replaces the base
        // false.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("IsCustomMessage", "[DND]");
        jsonObject.addProperty("SoftwareLangId", AppState.INSTANCE.getUser().languageId);
        jsonObject.addProperty("EndTime", "true");

        sendCustomMessage("[DND]", jsonObject, new TransferManager.TransferListener() {
            @Override
            public void onSuccess() {
                // Only a successful send closes the room and records it as unsent. On error the
                // room stays open.
                ChatMessageHandler.closeRoom(ChatRoom.this);
                ChatMessageHandler.addUnsentRoom(ChatRoom.this);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onWarning(String warning) {

            }
        });
    }

    @Override
    public void sendIgnoreStatus() {

        // Same flow as sendDndStatus, without SoftwareLangId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("IsCustomMessage", "[Ignore]");
        jsonObject.addProperty("EndTime", "true");

        sendCustomMessage("[Ignore]", jsonObject, new TransferManager.TransferListener() {
            @Override
            public void onSuccess() {
                ChatMessageHandler.closeRoom(ChatRoom.this);
                ChatMessageHandler.addUnsentRoom(ChatRoom.this);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onWarning(String warning) {

            }
        });
    }

    @Override
    public void changeNickname(String newName) {
        JsonObject nickChange = new JsonObject();
        nickChange.addProperty("IsCustomMessage", "[NICKCHANGE]");
        nickChange.addProperty("VisitorName", newName);

        // The local visitor is renamed before the send, so the new name stays even if the send
        // fails. A null listener is allowed because sendCustomMessage checks for it.
        visitor.nickname = newName;

        sendCustomMessage("[NICKCHANGE]", nickChange, null);
    }

    @Override
    public void transferChat(final AgentSummary agent, final TransferManager.TransferListener listener) {
        try {
            // Two steps: the SOAP call reassigns the chat to the target agent, and only after it
            // succeeds is the transfer message sent through the hub.
            SoapObject request = SoapService.INSTANCE.Request_UpdateUserIdForChat(agent.userId, roomId, agent.userName);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://api-host.example/ChatService/Service.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    SoapObject response = (SoapObject) result;

                    try {
                        // A false response reports an error and sends no hub message.
                        boolean success =  SoapService.INSTANCE.Response_UpdateUserIdForChat(response);
                        if (!success) {
                            listener.onError(new Throwable("Something went wrong"));
                        } else  {
                            String nickname = AppState.INSTANCE.getUser().userName;
                            // For a current agent named A and a target named B, the text is
                            // "[TRANSFERCHAT]_Transferred By A to B".
                            String message = String.format("[TRANSFERCHAT]_Transferred By %s to %s", nickname, agent.userName);

                            JsonObject transferMessage = new JsonObject();
                            // This tag makes sendCustomMessage invoke the hub method TransferChat
                            // instead of SendMessage.
                            transferMessage.addProperty("IsCustomMessage", "[TransferChat]");
                            transferMessage.addProperty("TransferUserId", AppState.INSTANCE.getUser().getUserId());
                            // For agent id 42 the UserId is "-42". If handleMessage replays this
                            // message, ManagerId 42 differs from UserId -42 and -42 is negative,
                            // so the sender gets the TRAINER role.
                            transferMessage.addProperty("UserId", ("-" + agent.userId));
                            transferMessage.addProperty("VisitorId", visitor.getUserId());
                            transferMessage.addProperty("VisitorName", AppState.INSTANCE.getUser().userName);
                            transferMessage.addProperty("NickName", agent.userName);
                            transferMessage.addProperty("ManagerId", agent.userId);
                            transferMessage.addProperty("SoftwareUserId", AppState.INSTANCE.getUser().getUserId());
                            transferMessage.addProperty("SoftwareLangId", AppState.INSTANCE.getUser().languageId);
                            // VisitorName carries the current agent's name, and Miscellaneous
                            // carries the visitor's nickname.
                            transferMessage.addProperty("Miscellaneous", visitor.nickname);

                            sendCustomMessage(message, transferMessage, listener);
                        }
                    }
                    catch (Exception ex) {
                        // Parsing or sending errors go to the listener, which must not be null
                        // here.
                        listener.onError(ex);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    listener.onError(e);
                }
            });
        } catch (Exception ex) {
            // Errors thrown while building or subscribing the SOAP request also go to the
            // listener.
            listener.onError(ex);
        }

    }

    /* Handle a new message from the server */
    public void handleMessage(JsonObject jsonObject) {
        final JsonObject workObj = jsonObject;

        // Every entry needs MessageBody, ManagerId, VisitorId and TimeStamp. Staff entries also
        // need NickName and UserId, and visitor entries need VisitorName or NickName.
        String messageBody = workObj.get("MessageBody").getAsString();
        String managerId = workObj.get("ManagerId").getAsString();
        String nickname;

        // ManagerId "0" marks a visitor message. A JSON null VisitorName falls back to NickName.
        if(managerId.equalsIgnoreCase("0")) { // messageWasFromVisitor

            if(workObj.get("VisitorName").isJsonNull()) {
                nickname = workObj.get("NickName").getAsString();
            } else {
                nickname = workObj.get("VisitorName").getAsString();
            }
        } else {
            nickname = workObj.get("NickName").getAsString();
        }

        // VisitorId becomes the visitor's user id and is the key for staff senders in the
        // occupants map, so a later staff sender replaces an earlier one under the same key.
        String sequence = workObj.get("VisitorId").getAsString();
        String messageTime = workObj.get("TimeStamp").getAsString();

        // Save sender of message (visitor or agent)
        ChatParticipant sender;
        if (managerId.equalsIgnoreCase("0")) {
            sender = new Visitor(nickname, sequence);
        } else {
            StaffUser user = new StaffUser();
            user.nickname = nickname;
            user.userId = managerId;

            // A negative UserId marks a trainer
            String adminId = workObj.get("UserId").getAsString();
            // ManagerId 7 with UserId 7 gives AGENT. With UserId -3 it gives TRAINER, and with
            // UserId 12 it gives MANAGER.
            if (managerId.equalsIgnoreCase(adminId)) {
                user.role = StaffUser.Role.AGENT;
            } else {
                // A UserId that differs from ManagerId and is not an integer throws a
                // NumberFormatException here.
                if(Integer.parseInt(adminId) < 0) {
                    user.role = StaffUser.Role.TRAINER;
                } else {
                    user.role = StaffUser.Role.MANAGER;
                }
            }
            ChatRoomManager.INSTANCE.getAllOccupants().put(sequence, user);
            sender = user;
        }

        roomChat.isReady();

        ChatMessage message = new ChatMessage(sender, messageBody, messageTime);
        // createdAt is the local receive time, separate from the server TimeStamp kept in
        // messageTime.
        message.createdAt = System.currentTimeMillis();
        // Add message to room's message array
        addMessage(message);

        // Masked email and phone update the visitor only when the site reports ready.
        if (roomChat.isReady()) {
            if(message.maskedEmail != null) {
                updateVisitorEmail(message.maskedEmail);
            }

            if(message.maskedPhone != null) {
                updateVisitorPhone(message.maskedPhone);
            }
        }

        // One broadcast is posted per message, so replaying a history posts one for each handled
        // entry.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                ChatRoom.this.stopListeners();

                ChatMessageHandler.broadcastRoom(ChatRoom.this);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Leaves the room on the hub and removes it from the open rooms
     */
    @Override
    public void persistRoom() {
        app.chat.SignalRChatClient hub = ChatSession.instance;
        // LeaveRoom is skipped when hub.hubProxy is null. The room is closed and unregistered either way.
        if (hub.hubProxy != null) {
            // The callback is null, so the LeaveRoom result is not observed.
            hub.invokeServer("LeaveRoom", new Object[]{roomId}, null);
        }

        ChatMessageHandler.closeRoom(this);
        // The room is removed from the shared map after closeRoom, so fromJson creates a new room
        // if the same ChatId arrives later.
        ChatRoomManager.INSTANCE.getAllRooms().remove(roomId);
    }

    public void sendCustomMessage(String message, JsonObject additionalInfo, final TransferManager.TransferListener listener) {

        // An empty message returns before the listener is called, so the caller gets no callback.
        if (message.length() == 0) {
            return;
        }

        // Base payload. UserId and SoftwareUserId come from statusText, which fromJson set to the
        // agent's id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ChatId", roomId);
        jsonObject.addProperty("MessageBody", message);
        jsonObject.addProperty("WebsiteId", roomChat.chatId);
        jsonObject.addProperty("UserId", statusText);
        jsonObject.addProperty("SoftwareUserId", statusText);
        jsonObject.addProperty("VisitorId", visitor.getUserId());
        jsonObject.addProperty("EndTime", "false");
        jsonObject.addProperty("VisitorName", visitor.nickname);
        jsonObject.addProperty("NickName", AppState.INSTANCE.getUser().userName);
        jsonObject.addProperty("ManagerId", AppState.INSTANCE.getUser().getUserId());
        jsonObject.addProperty("ChatType", type);
        jsonObject.addProperty("IsCustomMessage", "Data");
        jsonObject.addProperty("Besttimereach", "");
        jsonObject.addProperty("CellNo", "");


        // Extra fields are merged after the base ones and replace fields with the same name. For
        // example, IsCustomMessage Data becomes [DND] and EndTime false becomes true. A null
        // additionalInfo throws here.
        for(Map.Entry<String, JsonElement> entry : additionalInfo.entrySet()) {
            jsonObject.add(entry.getKey(), entry.getValue());
        }

        // TimeStamp is set after the merge, so it is always sent empty.
        jsonObject.addProperty("TimeStamp", "");

        String methodToInvoke = "SendMessage";

        if (jsonObject.has("IsCustomMessage")) {
            switch (jsonObject.get("IsCustomMessage").getAsString()) {
                // Only [TransferChat] switches the hub method. Every other tag uses SendMessage.
                case "[TransferChat]":
                    methodToInvoke = "TransferChat";
                    break;

                default:
                    break;
            }
        }

        app.chat.SignalRChatClient hub = ChatSession.instance;
        // Any failure reaches the listener as a generic Throwable, not the original error.
        app.callbacks2.ResultCallback callback = new app.callbacks2.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if(listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(Object error) {
                if(listener != null) {
                    listener.onError(new Throwable("Something went wrong"));
                }
            }
        };
        Object[] args = new Object[]{jsonObject};
        Connection connection = hub.connection;
        // Invoke right away when connected, otherwise queue the call
        if (connection != null && connection.getState().equals(ConnectionState.Connected)) {
            // The hub result is typed as JsonElement. Both adapters receive the hub and the method
            // name along with the callback.
            hub.hubProxy.invoke(JsonElement.class, methodToInvoke, args)
                    .done(new app.chat.SuccessCallbackAdapter(hub, methodToInvoke, callback))
                    .onError(new app.chat.ErrorNotifier(hub, methodToInvoke, callback));
        } else {
            // The connection is started first, then the method, arguments and callback are stored
            // under the hub's key constants in pendingCalls.
            hub.startConnection();
            HashMap map = new HashMap<>();
            map.put(hub.eventKey, methodToInvoke);
            map.put(hub.dataKey, args);
            map.put(hub.callbackKey, callback);
            hub.pendingCalls.add(map);
        }
    }
}
