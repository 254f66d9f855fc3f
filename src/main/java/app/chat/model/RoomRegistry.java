/*
 * Concurrent map whose values must be RoomChat sessions, with side lists of agent and training
 * sessions and a list of rooms for logged-in resources. put sorts each session into those lists by
 * its menu sections, and the remove overrides take it back out before removing the map entry.
 * removeRole strips one section from every stored session, leaving the joined group chats of any
 * session left without sections and dropping it; a null role clears both lists and drops every
 * session.
 */
package app.chat.model;

import app.chat.ui.ChatRoomManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import app.chat.connection.ChatConnectionManager;

public class RoomRegistry<K, V> extends ConcurrentHashMap<K, V> {
    public CopyOnWriteArrayList<RoomChat> agentSessions = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RoomChat> trainingSessions = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<ChatRoom2> rooms = new CopyOnWriteArrayList<ChatRoom2>();

    /**
     * Strips AGENT from stored sessions too, so sessions with no other section have their rooms
     * left and are removed.
     */
    public void clearAgents(){
        if(agentSessions!=null) {
            agentSessions.clear();
        }
        removeRole(MenuSection.AGENT);
    }

    public List<RoomChat> getAgentSessions() {
        return Collections.unmodifiableList(agentSessions);
    }

    public List<RoomChat> getTrainingSessions() {
        return Collections.unmodifiableList(trainingSessions);
    }

    /**
     * Clears only the map entries; agentSessions, trainingSessions and rooms keep their contents.
     */
    @Override
    public void clear() {
        super.clear();
    }

    public void removeRole(MenuSection role) {
        if(role == null) {
            if(agentSessions!=null){
                trainingSessions.clear();
            }
            if(agentSessions!=null) {
                agentSessions.clear();
            }
        }

        Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {

            // Every value is cast to RoomChat, so any other value type throws ClassCastException
            // here.
            RoomChat chat = (RoomChat) iterator.next().getValue();
            if (role != null && chat.getMenuItems().contains(role)) {
                chat.getMenuItems().remove(role);
            }
           if (role == null || chat.getMenuItems().size() == 0) {
               for(ChatRoom2 room : chat.getRooms()){
                   // A group chat is left only while connected and joined; the entry is removed
                   // from the map either way.
                   if(ChatConnectionManager.getInstance().isConnected()) {
                       MultiUserChat multiUserChat = room.multiUserChat;
                       if(multiUserChat!=null && multiUserChat.isJoined()) {
                           try {
                               room.multiUserChat.leave();
                               room.ended = false;
                           } catch (SmackException.NotConnectedException e) {
                               e.printStackTrace();
                           }
                       }
                   }
               }
                iterator.remove();
            }
        }
    }

    @Override
    public V put(K key, V value) {
        // A session can go into both agentSessions and trainingSessions; addIfAbsent keeps each
        // list free of duplicates.
        RoomChat sess = (RoomChat) value;
        if (sess.getMenuItems().contains(MenuSection.AGENT)) {
            ((CopyOnWriteArrayList<RoomChat>) this.agentSessions).addIfAbsent(sess);
        }
        if(sess.getMenuItems().contains(MenuSection.TRAINING)) {
            ((CopyOnWriteArrayList<RoomChat>) this.trainingSessions).addIfAbsent(sess);
        }
        // Sessions with LOGGED_IN_RESOURCES never reach the map: each room is added to rooms, or
        // dropped from it and from ChatRoomManager, by the room's own sections, and put returns
        // null.
        if(sess.getMenuItems().contains(MenuSection.LOGGED_IN_RESOURCES)) {
            for(ChatRoom2 room : sess.getRooms()) {
                if(room.getMenuItems().contains(MenuSection.LOGGED_IN_RESOURCES)){
                    this.rooms.addIfAbsent(room);
                }
                else{
                    this.rooms.remove(room);
                    ChatRoomManager.INSTANCE.removeRoomFromAllRooms(room);
                }
            }
            return null;
        }
        V ret = super.put(key, value);

        return ret;
    }

    @Override
    public boolean remove(Object key, Object value) {
         // The map entry goes only if key and value both match, but the side lists lose the value
         // regardless.
         if(this.agentSessions.contains((RoomChat) value)) {
             this.agentSessions.remove((RoomChat) value);
         }
        if(this.trainingSessions.contains((RoomChat) value)) {
            this.trainingSessions.remove((RoomChat) value);
        }

        return super.remove(key, value);
    }

    @Override
    public V remove(Object key) {
        // The value is looked up first so it can be taken off the side lists; a missing key skips
        // straight to the map.
        if (key != null && containsKey(key)) {
            if (this.agentSessions != null && this.agentSessions.contains((RoomChat) get(key))) {
                this.agentSessions.remove((RoomChat) get(key));
            }

            if (this.trainingSessions != null && this.trainingSessions.contains((RoomChat) get(key))) {
                this.trainingSessions.remove((RoomChat) get(key));
            }
        }
        return super.remove(key);
    }
}
