/*
 * Participant whose visitorName starts equal to the visitor id; the user id becomes department.
 */
package chat.model;

public class Visitor extends Participant {
    public String location, visitorName, deviceName;

    public Visitor(String visitorId, String userId, int userType) {
        super(visitorId, userId, userType);
        this.visitorName = visitorId;
    }

}
