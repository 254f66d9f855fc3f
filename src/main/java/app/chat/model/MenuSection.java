/*
 * Menu sections, each carrying a display label.
 */
package app.chat.model;

public enum MenuSection {

    DASHBOARD("Dashboard"), AGENT("Start Chatting"), TRAINING("Training"), TAKEOVER("Take Over"), REPORTS("Reports"), SETTINGS("Settings"), LOGOUT("Logout"), LOGGED_IN_RESOURCES("Logged in Resources"), MANAGER_DASH_BOARD("Manager Dashboard"), LIVE_CHAT_SUPPORT("Live Chat Support"), TRANSFERUSER("Transfer User"), CLIENT("Client"), CLIENTINFO("Client Info");

    public String name;

    MenuSection(String name) {
        this.name = name;
    }

    /**
     * toString gives the label while name() still gives the constant, e.g. AGENT prints as Start
     * Chatting but AGENT.name() is AGENT.
     */
    public String toString() {
        return name;
    }

}
