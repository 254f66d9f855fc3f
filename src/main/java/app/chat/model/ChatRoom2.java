/*
 * Represents one chat room on a Smack multi-user chat, combined with SOAP and hub calls to the
 * chat services. joinRoom joins the instance registered in ChatRoomManager under chatId and
 * installs a listener. That listener hands body messages to ChatMessageHandler, while bodyless
 * active and gone chat-state messages trigger a buzz or a leave. The flags active2,
 * transferPending, waiting, ended and takenOver are shared by the listener, leaveRoom,
 * timeoutCheck and the send methods; waiting blocks every send once another manager takes over. UI
 * events fan out to the ChatViewListener map, and parceling appends lastMessage after the base
 * fields.
 */
package app.chat.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.ui.title.AgentSummary;
import chat.transfer.TransferManager;
import app.chat.notify.ChatCallback;
import app.chat.notify.ChatMessageHandler;
import app.chat.notify.ChatViewListener;
import app.chat.notify.RoomListener;
import app.chat.notify.TextListener;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.chat.ui.ChatSession;
import app.chat.ui.HubResponseCallback;
import app.chat.ui.ChatRoomManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ChatRoom2 extends BaseChat {

    public TextListener roomSettings;

    /**
     * Passed to ChatMessageHandler.handleMessage for every body message this room processes while
     * not waiting.
     */
    public ChatCallback chatHistory;

    public RoomListener roomStateListener;

    /**
     * Cleared by BusyResetTask; nothing in this class sets it.
     */
    public boolean busy;
    /**
     * ChatViewListeners keyed by caller-chosen strings. A concurrent map lets the fan-out loops
     * iterate while keys are added or removed without ConcurrentModificationException. Only the
     * two plain constructors create it, so a room rebuilt from a Parcel has it null.
     */
    public ConcurrentHashMap<String, ChatViewListener> listeners;

    public MenuSection type2;

    public String roomNote;

    /**
     * Handler and task of the pending pulse started by setIdleTimer; they are replaced together
     * and cleared together.
     */
    public Handler delayHandler = null;
    public Runnable delayedTask = null;

    /**
     * Operator display names keyed by user id, read by sendStatusMessage when announcing a
     * takeover.
     */
    public ConcurrentHashMap<String, String> operatorNames = new ConcurrentHashMap<>();

    public final String tag = ChatRoom2.class.getSimpleName();

    /**
     * Set by joinRoom for a registered room that is not loaded. The message listener only inspects
     * manager messages, and timeoutCheck only runs, while this is true.
     */
    public boolean active2 = false;
    /**
     * Set when the current user's own manager message contains [TRANSFERCHAT]. While set,
     * timeoutCheck does nothing and the registered room's next own manager message claims the
     * chat.
     */
    public boolean transferPending = false;

    public boolean loaded = false;


    /**
     * Read in sendStatusMessage to add a takeover notice to the next AGENT or TAKEOVER message;
     * CLIENT messages clear it.
     */
    public boolean takenOver = false;

    /**
     * The only field this class adds to the parcel, written after BaseChat's fields.
     */
    public ChatMessage lastMessage;

    public ChatRoom2() {
        listeners = new ConcurrentHashMap<>();
    }

    public ChatRoom2(RoomChat site, String chatId, String roomName, String label) {
        super(site, chatId, roomName, label);
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Parses the raw stanza XML as UTF-8 and reports whether a top-level message element has a
     * direct child named active, compared case-insensitively. Only direct children count, so
     * <message><x><active/></x></message> gives false. The default factory is not namespace-aware,
     * so a prefixed name such as cs:active does not match. Malformed XML throws SAXException
     * instead of returning false.
     */
    public boolean isActiveMessage(String strXML) throws UnsupportedEncodingException, IOException, ParserConfigurationException, SAXException {
        boolean isBuzzMessage;
        isBuzzMessage = false;


        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(strXML.getBytes("UTF-8")));

        // Only the document's own children are scanned, which for a parsed stanza is the root
        // element.
        for (int i = 0; i < d.getChildNodes().getLength(); i++) {
            Node child = d.getChildNodes().item(i);
            if (child.getNodeName().equalsIgnoreCase("message")) {
                for (int l = 0; l < child.getChildNodes().getLength(); l++) {
                    Node secondChild = child.getChildNodes().item(l);
                    if (secondChild.getNodeName().equalsIgnoreCase("active")) {
                        isBuzzMessage = true;
                        break;
                    }

                }
                // Stops the outer loop as well once a match is found.
                if (isBuzzMessage) {
                    break;

                }

            }
        }

        System.out.print("");

        return isBuzzMessage;
    }

    /**
     * Same scan as isActiveMessage, but for a direct child named gone. The listener leaves the
     * room when this is true for a message from the current user.
     */
    public boolean isGoneMessage(String strXML) throws UnsupportedEncodingException, IOException, ParserConfigurationException, SAXException {
        boolean isBuzzMessage;
        isBuzzMessage = false;


        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(strXML.getBytes("UTF-8")));

        for (int i = 0; i < d.getChildNodes().getLength(); i++) {
            Node child = d.getChildNodes().item(i);
            if (child.getNodeName().equalsIgnoreCase("message")) {
                for (int l = 0; l < child.getChildNodes().getLength(); l++) {
                    Node secondChild = child.getChildNodes().item(l);
                    if (secondChild.getNodeName().equalsIgnoreCase("gone")) {
                        isBuzzMessage = true;
                        break;
                    }

                }
                if (isBuzzMessage) {
                    break;

                }

            }
        }

        System.out.print("");

        return isBuzzMessage;
    }


    /**
     * Bound to the main looper. leaveRoom removes timeoutCheck from it, and so does every manager
     * message handled by the listener.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Asks the management service for users available to take a transfer. It passes the current
     * user's id, the site's chatId and the company id, and the reply goes to TransferUserCallback.
     * Does nothing while a transfer is pending or the room is not active2; request failures are
     * printed and dropped.
     */
    public Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (!transferPending && active2) {
                String managerId = AppState.INSTANCE.getUser().getUserId();
                SoapObject request = null;
                try {
                    request = SoapService.INSTANCE.Request_GetAvailableUserForTransferByEmployeeCompany(managerId, roomChat.chatId
                            , AppState.INSTANCE.getUser().companyId);
                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx", request,
                            new TransferUserCallback(ChatRoom2.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Joins the room, wires the message listener and tells the services and hub that the chat is
     * running. The steps run in order: join, set ended, list under the site, schedule a status
     * fetch, swap listeners, report running status, acknowledge the invitation, emit, load menu
     * items.
     */
    public void joinRoom() {

        // ended acts as the joined flag here. It is set after a successful join and cleared by
        // leaveRoom, so a second call before leaving returns at once.
        if (ended) return;
        ChatFieldsExtension.register();

        // The instance registered in ChatRoomManager under this chatId, which may differ from
        // this; the join, listener and acknowledgements below act on it. If none is registered,
        // its first use inside the try throws and the catch ends the method.
        final ChatRoom2 roomChat = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        // The local above shadows the roomChat field, so the site is read through this before the
        // listener captures it.
        final RoomChat site = this.roomChat;

        if (roomChat != null && !roomChat.loaded) {
            roomChat.active2 = true;
        }

        // Thrown outside the try, so unlike later failures it reaches the caller.
        if (multiUserChat == null) {
            throw new NullPointerException("MultiUserChat null for room: " + roomJid);
        }
        try {

            final MessageListener listener = new MessageListener() {
                public void processMessage(final Message message) {
                    // Messages with a body are chat traffic; bodyless ones are checked below as
                    // chat-state notifications.
                    if (message.getBody() != null) {

                        //update the status on the chat
                        if (ChatRoomManager.INSTANCE.getAllRooms() != null && chatId != null && ChatRoomManager.INSTANCE.getAllRooms().get(chatId) != null) {
                            // Manager messages are only inspected while the registered room is
                            // active2.
                            if (((ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId)).active2) {
                                if (ChatMessageHandler.isManagerMessage(message)) {

                                    // A manager message from the current user is a transfer step;
                                    // one from any other manager means someone else took the chat.
                                    if (ChatFieldsExtension.from(message).getUser_id().equalsIgnoreCase(AppState.INSTANCE.getUser().getUserId())) {
                                        if (message.getBody().contains("[TRANSFERCHAT]")) {
                                            // Sets the flag on this instance, while the check
                                            // below reads it from the registered instance.
                                            transferPending = true;
                                        } else {
                                            // An own message that follows [TRANSFERCHAT] claims
                                            // the chat for the current user; RoomOnlineCallback
                                            // handles the reply.
                                            if (((ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId)).transferPending) {

                                                try {
                                                    SoapObject request = SoapService.INSTANCE.Request_ChatInfoClaim_UpdateClaim(chatId,
                                                            AppState.INSTANCE.getUser().getUserId());
                                                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx",
                                                            request, new RoomOnlineCallback(ChatRoom2.this));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }

                                    } else {
                                        // Another manager is in the room: leave, then set waiting.
                                        // From then on this message and all later ones skip
                                        // handleMessage, and every send method returns without
                                        // sending.
                                        try {
                                            leaveRoom();
                                            waiting = true;
                                            ChatMessageHandler.handleTakeover(ChatRoom2.this, site);
                                        } catch (SmackException.NotConnectedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Any manager message cancels a pending transfer-user lookup.
                                    if (mainHandler != null) {
                                        mainHandler.removeCallbacks(timeoutCheck);
                                    }
                                }
                            }
                        }
                        // waiting may have been set just above, in which case the takeover message
                        // is not handled as ordinary chat.
                        if (!waiting) {
                            ChatMessageHandler.handleMessage(message, ChatRoom2.this, site, chatHistory);
                        }
                    } else {
                        //else check for the active tag
                        try {
                            // An active chat state triggers a [BUZZCHAT] training message built
                            // from the sender's visitor name, then the keyboard buzzer.
                            if (isActiveMessage(message.toXML().toString())) {
                                sendTrainingBuzz("[BUZZCHAT]", MenuSection.TRAINING, message, ChatRoom2.this);
                                //if so we need to buzz the keyboard
                                ChatMessageHandler.showBuzzer(message.toXML().toString(), ChatRoom2.this);
                            }
                            // A gone state from the current user means this session stops
                            // receiving the room: leave, detach the listener, then close the room
                            // through persistRoom.
                            if (isGoneMessage(message.toXML().toString())) {
                                if (ChatFieldsExtension.from(message).getUser_id().equalsIgnoreCase(AppState.INSTANCE.getUser().getUserId())) {
                                    //if so we will no longer receive messages for this room
                                    //disconnect and refresh the room list
                                    leaveRoom();
                                    multiUserChat.removeMessageListener(messageListener);
                                    persistRoom();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Joins with the current user's name as nickname; a failure here skips all later steps
            // through the outer catch.
            roomChat.multiUserChat.join(AppState.INSTANCE.getUser().userName);
            // Marks the registered room as joined, which makes further joinRoom calls return early
            // until leaveRoom runs.
            roomChat.ended = true;
            // a joined room is listed under its website, as ChatRoom.joinRoom does
            ChatMessageHandler.updateSiteRooms(roomChat);
            // Three seconds later, asks the hub for message ids with their status; the request is
            // sent from the main thread and RoomMessageCallback receives the result.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    ChatSession.instance.invokeServer("GetChatMessageIdWithStatus", new Object[]{chatId},
                            new RoomMessageCallback(ChatRoom2.this));
                }
            }, 3000);

            // When roomChat is this instance, the old listener is removed and the new one added,
            // so at most one listener from joinRoom stays attached.
            if (roomChat.messageListener != null) {
                roomChat.multiUserChat.removeMessageListener(messageListener);
            }
            roomChat.messageListener = listener;
            roomChat.multiUserChat.addMessageListener(messageListener);

            try {
                // Tells the chat service the chat is running; the request runs in the background
                // and its reply is not used.
                SoapObject request = SoapService.INSTANCE.Request_UpdateChatRunningStatus(chatId, true);

                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service-host.example/ChatService/Service.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        SoapObject response = (SoapObject) result;
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.getMessage();
                    }
                });
            } catch (Exception e) {
                e.getMessage();

            }
            // Acknowledges the invitation for the visitor and emits the site id with the visitor
            // id on the hub.
            ChatSession.instance.invitationAck(roomChat.visitor.getUserId(), roomChat.chatId);
            ChatSession.instance.emit(site.chatId, roomChat.visitor.getUserId());
            getMenuItems();
            roomChat.visitor.getUserId();

        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Leaves only when joined, but always clears ended so joinRoom may run again, and cancels any
     * pending timeoutCheck.
     */
    public void leaveRoom() throws SmackException.NotConnectedException {
        if (multiUserChat != null && multiUserChat.isJoined()) {
            multiUserChat.leave();
        }
        ended = false;
        mainHandler.removeCallbacks(timeoutCheck);

    }

    /**
     * Calls onStop on every registered view listener; does nothing for a parcel-built room whose
     * map is null.
     */
    public void stopListeners() {
        if (listeners != null) {
            for (final ChatViewListener l : listeners.values()) {
                l.onStop();
            }
        }
    }

    public void addListener(String key, ChatViewListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Tells the hub that the current user logged in again for this chat.
     */
    public void sendVisitorInfo() {
        visitor.getUserId();
        ChatSession.instance.notifyRelogged(chatId, AppState.INSTANCE.getUser().userName, AppState.INSTANCE.getUser().getUserId());
    }


    /**
     * Sends a [DND] marker under the visitor's nickname with both id slots set to 0. It then
     * closes the room through persistRoom and queues it with ChatMessageHandler.addUnsentRoom. Any
     * failure, including a lost connection, is printed and the later steps are skipped.
     */
    public void sendDndStatus() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The pattern renders GMT time as date,time and the comma becomes T, giving
            // yyyy-MM-ddTHH:mm:ss with no zone suffix; currentTimestamp builds the same string.
            String CurrentTimeStamp = sdf.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
            sendChatMessage("[DND]", chatId, visitor.nickname, "0", "0", CurrentTimeStamp, true, true);
            persistRoom();
            ChatMessageHandler.addUnsentRoom(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendDndStatus with an [Ignore] marker, except that a NotConnectedException reaches
     * the caller, and the room is then neither closed nor queued.
     */
    public void sendIgnoreStatus() throws SmackException.NotConnectedException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String CurrentTimeStamp = sdf.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
        sendChatMessage("[Ignore]", chatId, visitor.nickname, "0", "0", CurrentTimeStamp, true, true);
        persistRoom();
        ChatMessageHandler.addUnsentRoom(this);
    }


    /**
     * Sends message in the form chosen by type, defaulting to AGENT when type is null. An empty
     * message or a room in waiting state sends nothing, and types without a case in the switch are
     * ignored. IllegalStateException is swallowed; NotConnectedException reaches the caller.
     */
    public void sendStatusMessage(String message, MenuSection type) throws SmackException.NotConnectedException {
        if (type == null) {
            type = MenuSection.AGENT;
        }
        if (!message.equalsIgnoreCase("") && !waiting) {
            try {
                switch (type) {
                    // Transfer and client messages carry statusText with a leading dash; AGENT and
                    // TAKEOVER carry it unchanged, and CLIENTINFO puts the user id in that slot.
                    case TRANSFERUSER:
                        // Boolean.parseBoolean of an empty string is always false, so this
                        // argument is false wherever it is used.
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, "-" + statusText,
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        break;
                    case CLIENT:
                        takenOver = false;
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, "-" + statusText,
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        break;
                    case TAKEOVER:
                    case AGENT:
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, statusText,
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        // After a takeover, the next AGENT or TAKEOVER message is followed by a
                        // notice, but only for users whose roles contain "192"; for other users
                        // takenOver stays set.
                        if (takenOver) {
                            String senderName = "Operator";
                            if (AppState.INSTANCE.getUser().getRoles().contains("192")) {

                                // The name stays Operator only while the map is empty. A non-empty
                                // map without this user's id yields null, which the concatenation
                                // prints as null.
                                if (operatorNames.size() > 0) {
                                    senderName = operatorNames.get(AppState.INSTANCE.getUser().getUserId());
                                }
                                sendChatMessage("Chat taken over by: " + AppState.INSTANCE.getUser().userName + " From " + senderName
                                        , chatId, AppState.INSTANCE.getUser().userName, statusText,
                                        AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                                takenOver = false;
                            }
                        }
                        break;
                    case CLIENTINFO:
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, AppState.INSTANCE.getUser().getUserId(),
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        break;
                }
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Sends a TRAINING message into room under the visitor name from the incoming message's
     * extension, with statusText both dash-prefixed and plain. The empty and waiting checks read
     * this instance, while the ids come from room; the listener passes this for both.
     */
    public void sendTrainingBuzz(String message, MenuSection type, Message cMessage, ChatRoom2 room) throws SmackException.NotConnectedException {
        if (!message.equalsIgnoreCase("") && !waiting) {
            try {
                if (type.equals(MenuSection.TRAINING)) {
                    sendChatMessage(message, room.chatId, ChatFieldsExtension.from(cMessage).getVisitor_name(), "-" + room.statusText,
                            room.statusText, room.currentTimestamp(), Boolean.parseBoolean(""), true);
                }
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Sends a buzz of the named kind. "QC Buzz" first sends an active chat state, then the
     * message, then calls SendBuzz on the hub; "Client Buzz" skips the chat state. Any other
     * string does nothing, and a null type throws NullPointerException from the string switch.
     */
    public void sendBuzz(final String message, final String type) throws SmackException.NotConnectedException {
        if (!message.equalsIgnoreCase("") && !waiting) {
            try {
                switch (type) {
                    case "QC Buzz":
                        sendActiveStateMessage(chatId, AppState.INSTANCE.getUser().userName, "-" + AppState.INSTANCE.getUser().getUserId(),
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, "-" + AppState.INSTANCE.getUser().getUserId(),
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        // The hub call gets chat, site and user ids from buildChatParams; its
                        // reply goes to HubResponseCallback.
                        ChatSession.instance.invokeServer("SendBuzz", new Object[]{buildChatParams(" QC_BUZZ")},
                                new HubResponseCallback(ChatSession.instance));
                        break;
                    case "Client Buzz":
                        sendChatMessage(message, chatId, AppState.INSTANCE.getUser().userName, "-" + AppState.INSTANCE.getUser().getUserId(),
                                AppState.INSTANCE.getUser().getUserId(), currentTimestamp(), Boolean.parseBoolean(""), true);
                        ChatSession.instance.invokeServer("SendBuzz", new Object[]{buildChatParams("CLIENT_BUZZ")},
                                new HubResponseCallback(ChatSession.instance));
                        break;

                }
            } catch (IllegalStateException e) {
                e.getMessage();
            }
        }
    }

    /**
     * The local nickname changes before the send, so it stays changed even if the [NICKCHANGE]
     * message throws.
     */
    public void changeNickname(String nickname) throws SmackException.NotConnectedException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String CurrentTimeStamp = sdf.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
        visitor.nickname = nickname;
        sendChatMessage("[NICKCHANGE]", chatId, nickname, AppState.INSTANCE.getUser().getUserId(), AppState.INSTANCE.getUser().getUserId(), CurrentTimeStamp,
                Boolean.parseBoolean(""), true);
    }

    public void transferChat(AgentSummary agentInfo, TransferManager.TransferListener listener) {
        // Delegates to TransferManager with this room; listener is passed through unchanged.
        TransferManager.INSTANCE.transferChat(chatId, this, agentInfo, listener);
    }

    public void removeListener(String key) {
        if (listeners.containsKey(key)) {
            listeners.remove(key);
        }
    }

    /**
     * Applies a status update given as JSON, where MessageStatus is an ordinal of
     * ChatMessage.MessageStatus. With N constants, a value of N or more leaves NOT_SENT, and a
     * negative value throws ArrayIndexOutOfBoundsException. Only the first message whose subject
     * equals MessageId is updated, and the room is broadcast even when none matches. A missing key
     * makes get return null and the following call throws.
     */
    public void updateMessageStatus(com.google.gson.JsonObject response) {
        String subject = response.get("MessageId").getAsString();
        int status = response.get("MessageStatus").getAsInt();
        ChatMessage.MessageStatus sessionStatus = ChatMessage.MessageStatus.NOT_SENT;
        if (status < ChatMessage.MessageStatus.values().length) {
            sessionStatus = ChatMessage.MessageStatus.values()[status];
        }
        ArrayList<ChatMessage> list = getMessages();
        for (int x = 0; x < list.size(); x++) {
            if ((subject.equals(list.get(x).subject))) {
                list.get(x).session = sessionStatus;
                break;
            }
        }
        ChatMessageHandler.broadcastRoom(this);
    }


    /**
     * Rooms are equal when their chatIds are equal, or both null; all other state is ignored, so a
     * re-created room with the same chatId matches in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ChatRoom2))
            return false;
        ChatRoom2 other = (ChatRoom2) obj;
        if (chatId == null) {
            if (other.chatId != null)
                return false;
        } else if (!chatId.equals(other.chatId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only chatId to stay consistent with equals: 31 + chatId.hashCode(), or 31 when
        // chatId is null.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((chatId == null) ? 0 : chatId.hashCode());
        return result;
    }


    /**
     * Same fan-out as stopListeners.
     */
    @Override
    public void onAnimationStopped() {
        if (listeners != null) {
            for (final ChatViewListener l : listeners.values()) {
                l.onStop();
            }
        }
    }


    @Override
    public void onUnreadChanged(int count) {
        if (listeners != null) {
            for (final ChatViewListener l : listeners.values()) {
                l.onUnreadCountChanged(count);
            }
        }
    }

    /**
     * Makes soap call
     */
    public void updateVisitorEmail(final String email) {

        // The visitor's email is set locally and in LiveChatRepository only after a non-null
        // reply; failures leave both unchanged.
        try {
            final String visitorId = visitor.getUserId();
            SoapObject request = SoapService.INSTANCE.Request_UpdateVisitorEmailAddress(visitorId, email);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    SoapObject response = (SoapObject) result;
                    if (response != null) {
                        visitor.email = email;
                        LiveChatRepository.instance.updateVisitorTrackInformation(visitorId, "VisitorEmail", email);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    error.getMessage();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public String toString() {
        // Labels differ from field names: destroyed shows waiting, joined shows ended, parentSite
        // shows address.
        return "Room [chatId=" + chatId + ", roomName=" + roomJid + ", chatMessageList=" + getMessages() + ", xmppSession=" + multiUserChat
                + ", destroyed=" + waiting + ", joined=" + ended + ", visitor=" + visitor + ", parentSite=" + address + ", locked=" + locked
                + ", messageListener=" + messageListener + ", unreadMessagesCount=" + messageCount
                + "]";
    }

    /**
     * Renames the visitor on the chat service. On success, changeNickname sends [NICKCHANGE] and
     * sets the nickname, then the repository is updated. The reply is not checked for null. If
     * changeNickname throws, the local nickname is already changed but the repository update is
     * skipped.
     */
    public void updateVisitorName(final String text) {
        try {
            SoapObject request = SoapService.INSTANCE.Request_UpdateVisitorName(visitor.getUserId(), chatId, text);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ChatService/Service.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    SoapObject response = (SoapObject) result;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String CurrentTimeStamp = sdf.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
                        changeNickname(text);
                        visitor.nickname = text;
                        LiveChatRepository.instance.updateVisitorTrackInformation(visitor.getUserId(), "VisitorName", text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    error.getMessage();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Makes soap call
     *
     */
    public void updateVisitorPhone(final String text) {
        // Accepts text only if it is non-empty, fully matches Android's Patterns.PHONE and is
        // longer than five characters. A five-character number such as 12345 is rejected without
        // any call, and invalid input is ignored silently.
        Matcher m = Patterns.PHONE.matcher(text);

        if (!text.isEmpty() && m.matches() && text.length() > 5) {

            try {
                final String visitorId = visitor.getUserId();
                SoapObject request = SoapService.INSTANCE.Request_UpdateVisitorPhoneNumber(visitorId, text);
                SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx", request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        SoapObject response = (SoapObject) result;
                        if (response != null) {
                            LiveChatRepository.instance.updateVisitorTrackInformation(visitorId, "VisitorPhone", text);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.getMessage();
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }

    /**
     * Delegates to ChatMessageHandler.closeRoom. It is used after the DND and Ignore markers, and
     * when a gone state from the current user arrives.
     */
    public void persistRoom() {
        ChatMessageHandler.closeRoom(this);
    }

    /**
     * Reads BaseChat's fields first, then lastMessage, mirroring writeToParcel; the two orders
     * must match. Other fields keep their initializers, and listeners stays null.
     */
    public ChatRoom2(Parcel in) {
        super(in);
        lastMessage = (ChatMessage) in.readParcelable(ChatMessage.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(lastMessage, flags);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild rooms from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatRoom2> CREATOR = new Parcelable.Creator<ChatRoom2>() {
        @Override
        public ChatRoom2 createFromParcel(Parcel in) {
            return new ChatRoom2(in);
        }

        @Override
        public ChatRoom2[] newArray(int size) {
            return new ChatRoom2[size];
        }
    };

    /**
     * When active, schedules onPulseStart on every view listener based on how long pendingMessage
     * has waited; when inactive, cancels the pending pulse. With active set and no pendingMessage
     * it does nothing, leaving any earlier task scheduled.
     */
    public void setIdleTimer(boolean active) {
        if (active) {
            ChatMessage last = pendingMessage;
            if (last != null) {

                // Elapsed time since the pending message was created. Over a minute fires at once,
                // under ten seconds waits a full minute, and anything in between waits the elapsed
                // time again. For example, 90 s gives 0, 5 s gives 60 s and 30 s gives 30 s.
                long delay = System.currentTimeMillis() - last.createdAt;
                if (delay > 1000 * 60) {
                    delay = 0;
                } else if (delay < 10000) {
                    delay = 1000 * 60;
                }

                long finalDelay = delay;

                // Cancels the previous pulse so only one is pending.
                if (delayHandler != null && delayedTask != null) {
                    delayHandler.removeCallbacks(delayedTask);
                }
                // Bound to the calling thread's Looper, so the calling thread must have one, as
                // Android's Handler constructor requires.
                delayHandler = new Handler();

                delayedTask = new Runnable() {
                    @Override
                    public void run() {
                        // last is captured when the task is created, so a later change to
                        // pendingMessage does not stop this pulse; only setIdleTimer(false) or
                        // another active call cancels it.
                        if (last != null) {
                            for (final ChatViewListener l : listeners.values()) {
                                l.onPulseStart();
                            }
                        }
                    }
                };

                delayHandler.postDelayed(delayedTask, finalDelay);
            }
        } else {
            // Clears both references so the next activation starts fresh.
            if (delayHandler != null && delayedTask != null) {
                delayHandler.removeCallbacks(delayedTask);
                delayHandler = null;
                delayedTask = null;
            }
        }
    }

    /**
     * Builds the hub payload, for example {chatId, websiteId: the site's chatId, userName, userId,
     * type: "CLIENT_BUZZ"}.
     */
    public com.google.gson.JsonObject buildChatParams(String type) {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("chatId", chatId);
        data.addProperty("websiteId", roomChat.chatId);
        data.addProperty("userName", AppState.INSTANCE.getUser().userName);
        data.addProperty("userId", AppState.INSTANCE.getUser().getUserId());
        data.addProperty("type", type);
        return data;
    }

    /**
     * A new formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    public final String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
    }
}
