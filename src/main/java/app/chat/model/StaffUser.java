package app.chat.model;

import java.util.ArrayList;

public class StaffUser extends ChatParticipant {
    public String name = "";
    public String userId = "";
    public String imageUrl = "";
    public MessageTag team;
    public ArrayList<String> languages;

    public enum Role {AGENT, MANAGER, TRAINER, VISITOR}

    /**
     * Defaults: one chat at a time and the AGENT role until set otherwise.
     */
    public int maxChats = 1;

    public Role role2 = Role.AGENT;

    @Override
    public Role getRole() {
        return role2;
    }

    /**
     * Never returns null; a null name reads as "".
     */
    public String getName() {
        return this.name != null ? name : "";
    }
    public String title;

    public ArrayList<String> assignedRoomIds;

    public ArrayList<String> getAssignedRoomIds() {
        if (assignedRoomIds == null)
            assignedRoomIds = new ArrayList<>();
        return assignedRoomIds;
    }

    public String getUserId2() {
        return super.getUserId();
    }

}
