/*
 * Callable that inserts each division into the mobile/desktop chats division table through the
 * owner's database helper, in list order, and returns null.
 */
package app.database;

import com.galribex.livechat.model.reports.MobileDesktopChatsDivision;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DivisionSaveTask implements Callable {
    public final ArrayList<MobileDesktopChatsDivision> divisions;
    public final LiveChatRepository owner;

    /**
     * The list is raw, so each element must be a MobileDesktopChatsDivision or the loop's cast
     * throws.
     */
    public DivisionSaveTask(LiveChatRepository owner, ArrayList divisions) {
        this.owner = owner;
        this.divisions = divisions;
    }

    @Override
    public Object call() throws Exception {
        for (MobileDesktopChatsDivision division: divisions) {
            // A failing create stops the loop and propagates the exception, but rows already
            // inserted stay in place.
            owner.databaseHelper.getMobileDesktopChatsDivisionDao().create(division);
        }

        return null;
    }
}
