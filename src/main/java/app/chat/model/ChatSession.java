/*
 * Gson maps the JSON key ChatStartTime to startTime; label uses its field name.
 */
package app.chat.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChatSession implements Serializable {
    @SerializedName("ChatStartTime")
    public String startTime;

    public String label;
}
