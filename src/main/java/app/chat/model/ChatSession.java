package app.chat.model;

import java.io.Serializable;

import d.d.c.c0.b_2;

/**
 * Java-serializable; both fields are plain strings and may be null.
 */
public class ChatSession implements Serializable {
    @b_2("ChatStartTime")
    public String startTime;

    public String label;
}
