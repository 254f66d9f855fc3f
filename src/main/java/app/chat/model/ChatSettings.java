package app.chat.model;

/**
 * Plain settings holder. No defaults or validation are applied.
 */
public class ChatSettings {
    public int priority;
    public String code;
    public String label;
    public String company;
    public String phone;
    public String note;
}
