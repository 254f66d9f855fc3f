/*
 * Base type for chat participants, holding a nickname, user id and role. getUserId returns an
 * empty string instead of null.
 */
package app.chat.model;

public abstract class ChatParticipant {

    public String nickname = "";

    public String userId = "";

    public StaffUser.Role role;

    public ChatParticipant() {}

    public ChatParticipant(String nickname, String userId, StaffUser.Role role) {
        this.nickname = nickname;
        this.userId = userId;
        this.role = role;
    }


    public String getUserId() {
        return userId != null ? userId : "";
    }

    public StaffUser.Role getRole() {
        return role;
    }
}
