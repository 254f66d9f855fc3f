/*
 * Base for chat participants; the three-argument constructor sets unique id, department and kind,
 * otherwise empty strings and kind 0.
 */
package chat.model;

public abstract class Participant {
    public String department  ="";
    public String uniqueId = "";
    public String email;
    public String displayName;
    public int kind = 0;

    public Participant() {}

    public Participant( String raz, String vedere, int calum) {
        this.uniqueId = raz;
        this.department = vedere;
        this.kind = calum;
    }

}
