package app.session;

import java.io.Serializable;

/**
 * What the app restores after a restart while the user stays signed in: the screen, the
 * background panels and the break. SessionStore keeps it in a file.
 */
public class AutoLoginState implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Navigation drawer item id of the last screen; 0 when none.
     */
    public int navItem;
    /**
     * The agents panel keeps running in the background: the agent is available for chats.
     */
    public boolean backgroundAgentsPanel;
    /**
     * The QA panel keeps running in the background.
     */
    public boolean backgroundQA;
    /**
     * A break was asked for and waits for the outstanding chats.
     */
    public boolean pendingBreak;
    /**
     * Id of the current break; -1 when not on break.
     */
    public int breakId = -1;
    public boolean onBreak;
}
