/*
 * Holds a workspace id, which starts as an empty string.
 */
package chat.model;

public class ChatSettings {
    public String workspaceId;

    {
        workspaceId = "";
    }
}
