/*
 * Orders UserReport objects alphabetically by userName, ignoring case.
 */
package app.database;

import com.galribex.livechat.database.UserReport;

import java.util.Comparator;

public class UserNameComparator implements Comparator {

    public UserNameComparator(LiveChatRepository owner) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        UserReport lhsUserReport = (UserReport) lhs;
        UserReport rhsUserReport = (UserReport) rhs;

        // "alice" sorts before "Bob", and "Bob" versus "bob" returns 0.
        return lhsUserReport.userName.compareToIgnoreCase(rhsUserReport.userName);
    }
}
