/*
 * Shared base for chat models that holds a chat's identity, its rooms, messages, menu sections and
 * flags, and parcels them for Android. addMessage updates an unread counter and an animation state
 * from the sender's role, and reports both through the abstract onUnreadChanged and
 * onAnimationStopped. The three send methods build a group-chat message on multiUserChat and fill
 * the same ChatFieldsExtension fields before sending, so multiUserChat must be set first. The
 * rooms, messages and menuItems collections are created lazily by their getters, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.connection.AppState;
import app.chat.ui.ActiveStateExtension;
import app.chat.ui.ChatStateGoneElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public abstract class BaseChat implements Parcelable {

    public String chatId;
    public String title;
    public String type;
    public String description;
    public String address;
    public String statusText;
    /**
     * Incremented by addMessage for each message from someone other than the current user, and
     * zeroed by clearMessages and reset; unreadCount is a separate field that is only parceled.
     */
    public int messageCount;
    /**
     * Called by addMessage with messageCount after it has been incremented.
     */
    public abstract void onUnreadChanged(int newCount);
    public boolean active;
    public boolean waiting;
    public boolean locked;

    public enum AnimationState {
        GO_FOR_ANIMATION,
        STOP_ANIMATION
    }

    /**
     * Set by addMessage on every message; it is not parceled, so it stays null after unparceling
     * until the next message arrives.
     */
    public AnimationState animationState;
    public boolean initialized = false;
    public MessageListener messageListener;
    public String note;
    /**
     * addIfAbsent skips a room equal to one already in the list; adding any room clears waiting.
     */
    public void addRoom(ChatRoom2 room) {
        getRooms().addIfAbsent(room);
        waiting = false;
    }

    /**
     * Copy-on-write, so the loops in countWaitingRooms and findRoom walk a snapshot and do not
     * fail if a room is added meanwhile; null until getRooms creates it.
     */
    public CopyOnWriteArrayList<ChatRoom2> rooms;
    public MultiUserChat multiUserChat;

    public boolean ended;
    public String roomId, roomJid;

    /**
     * ended is the joined flag: joinRoom sets it once the room is joined, leaveRoom clears it.
     */
    public void setJoined(boolean joined) {
        ended = joined;
    }

    /**
     * Holds the first message that started an animation, until a message from an agent or manager
     * clears it.
     */
    public ChatMessage pendingMessage;
    public Visitor visitor;
    public RoomChat roomChat;


    /**
     * Adds a ChatMessage to the messages collection.
     * The messages collection is created if it doesn't already exist.
     **/
    public void addMessage(final ChatMessage message) {

        // Only senders whose id differs, ignoring case, from the logged-in user's id count as
        // unread; e.g. with messageCount 3, a visitor message passes 4 to onUnreadChanged.
        if (!message.sender.getUserId().equalsIgnoreCase(AppState.INSTANCE.getUser().getUserId())) {
            onUnreadChanged(++messageCount);
        }
        // getMessages creates the list on first use, so this also works on a fresh or reset chat.
        this.getMessages().add(message);

        // Agents and managers stop the animation; every other staff role, a visitor or any other
        // sender starts it.
        if (message.sender instanceof StaffUser) {
            StaffUser staffUser = (StaffUser) message.sender;

            // stop animation for agents and managers.
            if (staffUser.role2 == StaffUser.Role.AGENT) {
                animationState = AnimationState.STOP_ANIMATION;
            } else if (staffUser.role2 == StaffUser.Role.MANAGER) {
                animationState = AnimationState.STOP_ANIMATION;
            } else {
                //start animation for the other staff roles.
                animationState = AnimationState.GO_FOR_ANIMATION;
            }

        } else if (message.sender instanceof Visitor) {
            animationState = AnimationState.GO_FOR_ANIMATION;
        } else {
            animationState = AnimationState.GO_FOR_ANIMATION;
        }
        // During a run of visitor messages only the first is kept in pendingMessage; a staff reply
        // clears it and notifies the subclass.
        if (animationState == AnimationState.GO_FOR_ANIMATION) {
            //dont override pending message
            if (pendingMessage == null) {
                pendingMessage = message;
            }
        } else {
            pendingMessage = null;
            onAnimationStopped();
        }
    }

    public abstract void onAnimationStopped();


    /**
     * Counts rooms whose waiting flag is false; e.g. three rooms with waiting true, false and
     * false give 2.
     */
    public int countWaitingRooms() {
        int count = 0;
        for (ChatRoom2 room : this.getRooms()) {
            if (!room.waiting) {
                count += 1;
            }
        }
        return count;
    }

    public void clearMessages() {
        // The list is cleared only if it exists; messageCount is zeroed either way, and
        // unreadCount is left as it is.
        if (messages != null) {
            messages.clear();
        }

        messageCount = 0;
    }

    public HashSet<MenuSection> menuItems;


    /**
     * Returns the first room whose roomId equals the argument; rooms with a null roomId are
     * skipped, and null is returned when none match.
     */
    public ChatRoom2 findRoom(final String chatId) {
        ChatRoom2 room = null;
        for (ChatRoom2 ch : this.getRooms()) {
            if (ch.roomId != null && ch.roomId.equals(chatId))
                return ch;
        }
        return room;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match BaseChat(Parcel) exactly; type, initialized, animationState,
        // messageListener and multiUserChat are not written and come back at their defaults.
        dest.writeList(rooms);
        dest.writeString(chatId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadCount);
        dest.writeByte(this.waiting ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.menuItems);
        dest.writeString(this.roomId);
        dest.writeString(this.roomJid);
        dest.writeTypedList(this.messages);
        dest.writeByte(this.ended ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.visitor, flags);
        dest.writeParcelable(this.roomChat, flags);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.messageCount);
        dest.writeString(this.statusText);
        dest.writeParcelable(this.pendingMessage, flags);
        dest.writeString(this.note);
    }

    /**
     * Starts the four text fields as empty strings, then clears the rest through reset.
     */
    public BaseChat() {
        chatId = "";
        title = "";
        description = "";
        address = "";
        reset();
    }

    public BaseChat(String chatId, String title, String description, String address) {
        this.chatId = chatId;
        this.title = title;
        this.description = description;
        this.address = address;

        reset();
    }


    public BaseChat(final RoomChat roomChat, final String roomId, final String roomName,final String dept_id) {
        reset();
        this.roomChat = roomChat;
        this.roomId = roomId;
        this.visitor = new Visitor(dept_id,roomName);
        this.roomJid = new StringBuilder("room").append(roomId).append("@conference.").append("localhost").toString();
    }

    /**
     * Final, so calling it from the constructors cannot reach a subclass override. It leaves
     * chatId, title, description, address, type, pendingMessage, menuItems, note, unreadCount,
     * initialized and animationState untouched.
     */
    public final void reset() {
        active = false;
        waiting = false;
        rooms = null;
        roomJid = "";
        roomId = null;
        messages = null;
        multiUserChat = null;
        waiting = false;
        ended = false;
        visitor = null;
        roomChat = null;
        locked = false;
        this.messageListener = null;
        messageCount = 0;
        statusText = null;
    }
    /**
     * True only for a non-empty type other than Chat, compared ignoring case; null, empty, chat or
     * CHAT give false.
     */
    public boolean hasCustomType(){
        boolean has = type != null && !type.isEmpty() && type.length() > 0;
        if (has){
            has = !type.equalsIgnoreCase("Chat");
        }

        return has;
    }

    /**
     * Rooms of a custom type (hub rooms such as text chats) have no video call.
     */
    public boolean isCallDisabled() {
        return hasCustomType();
    }
    /**
     * Returns the last message's relative time string, or an empty string when there are no
     * messages.
     */
    public String getLastMessageText() {
        if (this.getMessages().isEmpty()) {
            return "";
        } else {
            return this.getLastMessage().getRelativeTime();
        }
    }

    /**
     * Sends a message with no body that carries the chat fields and a ChatStateGoneElement whose
     * text holds the chat-states namespace; the booleans go out as the strings true or false, and
     * a failed send throws NotConnectedException.
     */
    public void sendChatStateMessage(String chat_id, String visitor_name, String user_id, String manager_id, String time_stamp, boolean end_time, boolean custom_packet) throws SmackException.NotConnectedException {
        ChatStateGoneElement chatState = new ChatStateGoneElement();
        Message message = multiUserChat.createMessage();
        ChatFieldsExtension fields = ChatFieldsExtension.from(message);
        fields.setChat_id(chat_id);
        fields.setVisitor_name(visitor_name);
        fields.setUser_id(user_id);
        fields.setManager_id(manager_id);
        fields.setTime_stamp(time_stamp);
        fields.setEnd_time(end_time + "");
        fields.setCustom_packet(custom_packet + "");
        chatState.text = "http://jabber.org/protocol/chatstates";
        message.addExtension(chatState);
        multiUserChat.sendMessage(message);
    }


    /**
     * Carries the same fields as the state messages, plus the body and a message_id. nextInt(900)
     * yields 0 to 899, and 100 is added before the string concatenation, giving 100 to 999; e.g.
     * 57 becomes "157".
     */
    public void sendChatMessage(String msg, String chat_id, String visitor_name, String user_id, String manager_id, String time_stamp, boolean end_time, boolean custom_packet) throws SmackException.NotConnectedException {
        Message message = multiUserChat.createMessage();
        ChatFieldsExtension fields = ChatFieldsExtension.from(message);
        message.setBody(msg);
        fields.setChat_id(chat_id);
        fields.setMessage_id(new Random().nextInt(900) + 100 + "");
        fields.setVisitor_name(visitor_name);
        fields.setUser_id(user_id);
        fields.setManager_id(manager_id);
        fields.setTime_stamp(time_stamp);
        fields.setEnd_time(end_time + "");
        fields.setCustom_packet(custom_packet + "");

        multiUserChat.sendMessage(message);
    }

    /**
     * Works like sendChatStateMessage but attaches an ActiveStateExtension, with its state set to
     * the chat-states namespace.
     */
    public void sendActiveStateMessage(String chat_id, String visitor_name, String user_id, String manager_id, String time_stamp, boolean end_time, boolean custom_packet) throws SmackException.NotConnectedException {
        Message message = multiUserChat.createMessage();
        ChatFieldsExtension fields = ChatFieldsExtension.from(message);
        fields.setChat_id(chat_id);
        fields.setVisitor_name(visitor_name);
        fields.setUser_id(user_id);
        fields.setManager_id(manager_id);
        fields.setTime_stamp(time_stamp);
        fields.setEnd_time(end_time + "");
        fields.setCustom_packet(custom_packet + "");
        ActiveStateExtension activeState = new ActiveStateExtension();
        activeState.state = "http://jabber.org/protocol/chatstates";
        message.addExtension(activeState);
        multiUserChat.sendMessage(message);
    }


    public ArrayList<ChatMessage> messages;

    /**
     * Returns the messages collection, creating it if it doesn't exist already
     *
     * @return ArrayList
     **/
    public ArrayList<ChatMessage> getMessages() {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * Returns null when the list is empty, otherwise the element added last.
     */
    public ChatMessage getLastMessage() {
        if (getMessages().size() == 0) {
            return null;
        } else {
            ArrayList<ChatMessage> listMsgs = getMessages();
            return listMsgs.get(getMessages().size() - 1);
        }
    }

    public CopyOnWriteArrayList<ChatRoom2> getRooms() {
        if (rooms == null) {
            rooms = new CopyOnWriteArrayList<>();
        }

        return rooms;
    }

    /**
     * Also creates the room list if it is still null.
     */
    public synchronized boolean hasRooms() {
        return this.getRooms().size() != 0;
    }


    /**
     * Only parceled here; addMessage and clearMessages work on messageCount instead.
     */
    public int unreadCount;

    /***
     * Adds a menu item to the chat menuItems list
     * The list is created if it doesn't exist.
     @param menuItem MenuSection
     **/
    public void addMenuItem(MenuSection menuItem) {
        // The set keeps one entry per section, so repeated calls with the same section change
        // nothing.
        if (menuItem.name().equals(MenuSection.AGENT.name())) {
            getMenuItems().add(menuItem);
        } else
            getMenuItems().add(menuItem);
    }

    /**
     * Setting a screen only records its section in menuItems.
     */
    public void setScreen(MenuSection menuItem) {
        addMenuItem(menuItem);
    }

    public HashSet<MenuSection> getMenuItems() {
        if (menuItems == null) {
            menuItems = new HashSet<MenuSection>();
        }
        return menuItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads the fields in the order writeToParcel writes them; rooms is created before readList
     * because readList fills an existing list.
     */
    public BaseChat(Parcel in) {
        this.rooms = new CopyOnWriteArrayList<>();
        in.readList(this.rooms, ChatRoom2.class.getClassLoader());
        this.chatId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.address = in.readString();
        this.active = in.readByte() != 0;
        this.unreadCount = in.readInt();
        this.waiting = in.readByte() != 0;
        this.menuItems = (HashSet<MenuSection>) in.readSerializable();
        this.roomId = in.readString();
        this.roomJid = in.readString();
        this.messages = in.createTypedArrayList(ChatMessage.CREATOR);
        this.ended = in.readByte() != 0;
        this.visitor = in.readParcelable(Visitor.class.getClassLoader());
        this.roomChat = in.readParcelable(RoomChat.class.getClassLoader());
        this.locked = in.readByte() != 0;
        this.messageCount = in.readInt();
        this.statusText = in.readString();
        this.pendingMessage = in.readParcelable(ChatMessage.class.getClassLoader());
        this.note = in.readString();
    }


}
