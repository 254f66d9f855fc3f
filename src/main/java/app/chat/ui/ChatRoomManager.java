package app.chat.ui;

import android.util.Pair;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.model.RoomRegistry;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;

/**
 * The agent's registry of websites and chat rooms, shared by the service and the screens.
 * The operator (AGENT) and QA (TRAINING) room lists are flat lists for the room list: each
 * website (RoomChat) is followed by its rooms (ChatRoom2). Rooms in these lists are matched by
 * object or roomId, since ChatRoom2.equals compares chatId only.
 */
public enum ChatRoomManager {
    INSTANCE;

    private final RoomRegistry<String, RoomChat> allWebsite = new RoomRegistry<String, RoomChat>();
    private final ConcurrentHashMap<String, ChatRoom2> allRooms = new ConcurrentHashMap<String, ChatRoom2>();
    private final CopyOnWriteArrayList<BaseChat> opRoomList = new CopyOnWriteArrayList<BaseChat>();
    private final CopyOnWriteArrayList<BaseChat> qaRoomList = new CopyOnWriteArrayList<BaseChat>();
    private final CopyOnWriteArrayList<BaseChat> opRoomListUnsent = new CopyOnWriteArrayList<BaseChat>();
    private final Set<String> unreadChatsOp = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Set<String> unreadChatsQa = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final ConcurrentHashMap<String, StaffUser> allOccupants = new ConcurrentHashMap<String, StaffUser>();
    private volatile Visitor currentVisitor;
    private volatile ChatRoom2 selectedChat;
    private volatile String outStandingChatFromGreeterCount;

    /**
     * Websites by website id.
     */
    public RoomRegistry<String, RoomChat> getAllWebsite() {
        return allWebsite;
    }

    /**
     * Rooms by room id.
     */
    public ConcurrentHashMap<String, ChatRoom2> getAllRooms() {
        return allRooms;
    }

    public CopyOnWriteArrayList<BaseChat> getOpRoomList() {
        return opRoomList;
    }

    public CopyOnWriteArrayList<BaseChat> getQaRoomList() {
        return qaRoomList;
    }

    /**
     * Operator rooms whose chat ended and whose transcript is not sent yet.
     */
    public CopyOnWriteArrayList<BaseChat> getOpRoomListUnsent() {
        return opRoomListUnsent;
    }

    /**
     * Adds the room to the unsent list; false when it is there already.
     */
    public boolean addOpRoomListUnsent(ChatRoom2 room) {
        synchronized (opRoomListUnsent) {
            if (indexOfRoom(opRoomListUnsent, room) >= 0) {
                return false;
            }
            return opRoomListUnsent.add(room);
        }
    }

    /**
     * Lists the room under its website in the operator list.
     */
    public void addOpSiteRoom(ChatRoom2 room) {
        addSiteRoom(opRoomList, room);
    }

    /**
     * Lists the room under its website in the QA list.
     */
    public void addQaSiteRoom(ChatRoom2 room) {
        addSiteRoom(qaRoomList, room);
    }

    /**
     * Takes the room out of the operator and QA lists, and a website left with no rooms there.
     */
    public void removeSiteRoom(ChatRoom2 room) {
        removeSiteRoom(opRoomList, room);
        removeSiteRoom(qaRoomList, room);
    }

    /**
     * Drops the room from getAllRooms.
     */
    public void removeRoomFromAllRooms(ChatRoom2 room) {
        if (room != null && room.roomId != null) {
            allRooms.remove(room.roomId);
        }
    }

    /**
     * The room with this id under the website with this id, or null.
     */
    public ChatRoom2 doesChatExist(String siteId, String chatId) {
        if (siteId == null) {
            return null;
        }
        RoomChat site = allWebsite.get(siteId);
        if (site == null) {
            return null;
        }
        return site.findRoom(chatId);
    }

    /**
     * The chat open on screen, or null.
     */
    public ChatRoom2 getSelectedChat() {
        return selectedChat;
    }

    /**
     * Records the chat opened on screen (null when none is open).
     */
    public void setSelectedChat(ChatRoom2 chat) {
        selectedChat = chat;
    }

    /**
     * The visitor of the chat last shown.
     */
    public Visitor getCurrentVisitor() {
        return currentVisitor;
    }

    public void setCurrentVisitor(Visitor visitor) {
        currentVisitor = visitor;
    }

    /**
     * Ids of the operator rooms with unread messages.
     */
    public Set<String> getUnreadChatsOp() {
        return unreadChatsOp;
    }

    /**
     * Ids of the QA rooms with unread messages.
     */
    public Set<String> getUnreadChatsQa() {
        return unreadChatsQa;
    }

    /**
     * Recomputes both unread sets from the rooms listed now: a room is unread while its
     * messageCount is above 0.
     */
    public void refreshUnreadCount() {
        collectUnread(opRoomList, unreadChatsOp);
        collectUnread(qaRoomList, unreadChatsQa);
    }

    /**
     * Staff members seen in chats, by the id their messages carry.
     */
    public ConcurrentHashMap<String, StaffUser> getAllOccupants() {
        return allOccupants;
    }

    /**
     * Keeps the count of greets still outstanding before a break, as the server sent it.
     */
    public void setOutStandingChatFromGreeterCount(String count) {
        outStandingChatFromGreeterCount = count;
    }

    /**
     * The QA (TRAINING) rooms known now: first their room ids joined with commas, second the
     * (roomId, websiteId) pairs, the form of the pairs SoapService.getChatsForQA returns.
     */
    public Pair<String, Set<Pair<String, String>>> generateExistingQAChatsString() {
        StringBuilder roomIds = new StringBuilder();
        Set<Pair<String, String>> chats = new HashSet<Pair<String, String>>();
        for (Map.Entry<String, RoomChat> entry : allWebsite.entrySet()) {
            for (ChatRoom2 room : entry.getValue().getRooms()) {
                if (room.roomId != null && room.getMenuItems().contains(MenuSection.TRAINING)
                        && chats.add(new Pair<String, String>(room.roomId, entry.getKey()))) {
                    if (roomIds.length() > 0) {
                        roomIds.append(',');
                    }
                    roomIds.append(room.roomId);
                }
            }
        }
        return new Pair<String, Set<Pair<String, String>>>(roomIds.toString(), chats);
    }

    /**
     * Forgets every website, room, list and value kept here (at logout).
     */
    public void clearData() {
        allWebsite.clear();
        allWebsite.agentSessions.clear();
        allWebsite.trainingSessions.clear();
        allWebsite.rooms.clear();
        allRooms.clear();
        opRoomList.clear();
        qaRoomList.clear();
        opRoomListUnsent.clear();
        unreadChatsOp.clear();
        unreadChatsQa.clear();
        allOccupants.clear();
        currentVisitor = null;
        selectedChat = null;
        outStandingChatFromGreeterCount = null;
    }

    /**
     * Puts the room after the last room of its website, adding the website first when it is not
     * listed. A listed room with the same roomId is replaced by this object.
     */
    private static void addSiteRoom(CopyOnWriteArrayList<BaseChat> list, ChatRoom2 room) {
        synchronized (list) {
            int index = indexOfRoom(list, room);
            if (index >= 0) {
                if (list.get(index) != room) {
                    list.set(index, room);
                }
                return;
            }
            RoomChat site = room.roomChat;
            int siteIndex = site == null ? -1 : indexOfSite(list, site);
            if (site == null) {
                list.add(room);
            } else if (siteIndex < 0) {
                list.add(site);
                list.add(room);
            } else {
                int insertAt = siteIndex + 1;
                while (insertAt < list.size() && !(list.get(insertAt) instanceof RoomChat)) {
                    insertAt++;
                }
                list.add(insertAt, room);
            }
        }
    }

    private static void removeSiteRoom(CopyOnWriteArrayList<BaseChat> list, ChatRoom2 room) {
        synchronized (list) {
            int index = indexOfRoom(list, room);
            if (index < 0) {
                return;
            }
            list.remove(index);
            // The website entry goes when the entry before the removed room was it and the one
            // now in the room's place is not one of its rooms.
            if (index > 0 && list.get(index - 1) instanceof RoomChat
                    && (index >= list.size() || list.get(index) instanceof RoomChat)) {
                list.remove(index - 1);
            }
        }
    }

    private static int indexOfRoom(List<BaseChat> list, ChatRoom2 room) {
        for (int i = 0; i < list.size(); i++) {
            BaseChat item = list.get(i);
            if (item == room || (item instanceof ChatRoom2 && room.roomId != null && room.roomId.equals(item.roomId))) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfSite(List<BaseChat> list, RoomChat site) {
        for (int i = 0; i < list.size(); i++) {
            BaseChat item = list.get(i);
            if (item instanceof RoomChat && (item == site || (site.chatId != null && site.chatId.equals(item.chatId)))) {
                return i;
            }
        }
        return -1;
    }

    private static void collectUnread(List<BaseChat> rooms, Set<String> unread) {
        Set<String> now = new HashSet<String>();
        for (BaseChat chat : rooms) {
            if (chat instanceof ChatRoom2 && chat.roomId != null && chat.messageCount > 0) {
                now.add(chat.roomId);
            }
        }
        unread.retainAll(now);
        unread.addAll(now);
    }
}
