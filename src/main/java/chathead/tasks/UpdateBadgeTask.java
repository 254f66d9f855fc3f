/*
 * Refreshes the chat head's unread badge and message bubble while holding the service's stateLock.
 * It counts unread messages in the ChatRoom and stops early when there are none or notifications
 * are off. It closes the service when the room has no workspace id and stops when there is no
 * message view. Otherwise it lays out the message and bubble views on the side of the bubble
 * facing the screen centre, writes the count into the badge and re-lays out the floating container
 * through the WindowManager.
 */
package chathead.tasks;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.ViewUtils;

import app.visitor.chat.ChatState;
import chat.model.ChatRoom;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

public class UpdateBadgeTask implements Runnable {
    public final ChatHead.ChatHeadService service;
    public final ChatRoom stateModel;

    public UpdateBadgeTask(ChatHead.ChatHeadService service, ChatRoom stateModel) {
        this.service = service;
        this.stateModel = stateModel;
    }

    @Override
    public void run() {
        try {

            // Every early return below still passes through the finally block, which releases this
            // lock.
            service.stateLock.lock();

            final int count = stateModel.countUnread();

            // Example: count 3 with notifications disabled returns here, leaving the badge and
            // layout untouched.
            if (!(count > 0 && ChatState.INSTANCE.notificationsEnabled)) return;

            // A room without a workspace id closes the chat head service instead of showing the
            // badge.
            if (stateModel.getWorkspaceId() == null) {
                service.close();
                return;
            }

            // With no message view nothing is laid out or updated.
            if (service.messageView == null) return;

            service.messageView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams messageLayoutParams =
                    (FrameLayout.LayoutParams) service.messageView.getLayoutParams();

            // ChatHead.instance must already be set, since its context supplies the WindowManager.
            // The display size in pixels decides the side: with width 1080, a bubble x of 400 is
            // at most 540 and takes the left branch, while x 700 takes the right.
            Display display = ((WindowManager) ChatHead.instance.context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Pair<Integer, Integer> screenSize = new Pair<>(size.x, size.y);

            // Place the message on the side of the bubble facing the screen centre
            if (service.layoutParams.x <= screenSize.first / 2) {
                // Left half: the message view gets a 60dp left margin with 10dp left and 3dp right
                // padding, and the bubble layout's margins are reset to zero.
                messageLayoutParams.setMargins(ViewUtils.dpToPx(60), 0, 0, 0);
                service.messageView.setLayoutParams(messageLayoutParams);
                service.messageView.setPadding(ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(3), 0);

                service.bubbleLayoutParams.setMargins(0, 0, 0, 0);
                service.bubbleLayout.setLayoutParams(service.bubbleLayoutParams);
            } else {
                // Right half: the bubble layout spans its parent with a 90dp left margin, and the
                // message view's padding and 10dp right margin mirror the left case.
                service.bubbleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                service.bubbleLayoutParams.setMargins(ViewUtils.dpToPx(90), 0, 0, 0);
                service.bubbleLayout.setLayoutParams(service.bubbleLayoutParams);
                service.messageView.setPadding(ViewUtils.dpToPx(3), 0, ViewUtils.dpToPx(10), 0);

                messageLayoutParams.setMargins(0, 0, ViewUtils.dpToPx(10), 0);
                service.messageView.setLayoutParams(messageLayoutParams);
            }

            service.badgeView.setText(String.valueOf(count));
            // The count is above zero at this point, so this always yields VISIBLE.
            service.badgeView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);

            // The child layout changes take effect once the whole container is re-laid out with
            // the service's window params.
            service.windowManager.updateViewLayout(service.container, service.layoutParams);
        } finally {
            service.stateLock.unlock();
        }
    }
}
