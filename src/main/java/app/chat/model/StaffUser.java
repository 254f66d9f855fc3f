package app.chat.model;

import java.util.ArrayList;

public class StaffUser extends ChatParticipant {
    public String name = "";
    public String imagePath = "";
    public MessageTag team;
    public ArrayList<String> interfaceNames;

    public enum Role {AGENT, MANAGER, TRAINER, VISITOR}

    /**
     * Defaults: one chat at a time and the AGENT role until set otherwise.
     */
    public int maxChats = 1;

    public Role role2 = Role.AGENT;

    /**
     * userName is the agent's login name, also the nickname used in rooms and messages. companyId
     * is the employee company id from the login reply.
     */
    public String userName, password, licenseKey, companyId, logId, displayName, deviceName, email;

    public int languageId;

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

    /**
     * The role interface ids, index by index with the names in interfaceNames.
     */
    public ArrayList<String> interfaceIds;

    public ArrayList<String> getRoles() {
        if (interfaceIds == null)
            interfaceIds = new ArrayList<>();
        return interfaceIds;
    }

    public ArrayList<String> getServerAddress() {
        return getRoles();
    }

    public ArrayList<String> getAccessRights() {
        return getRoles();
    }

    public String getUserId2() {
        return super.getUserId();
    }

    public String getEmpId() {
        return getUserId();
    }

    public String getPassword() {
        return password;
    }

}
