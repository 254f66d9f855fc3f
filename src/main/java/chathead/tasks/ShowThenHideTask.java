/*
 * Runnable that makes the service's label visible and schedules HideViewTask to hide it again 3000
 * ms later.
 */
package chathead.tasks;

import android.os.Handler;
import android.view.View;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

public class ShowThenHideTask implements Runnable {

    public final ChatHead.ChatHeadService service;

    public ShowThenHideTask(ChatHead.ChatHeadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.labelView.setVisibility(View.VISIBLE);
        ChatHead.ChatHeadService service = this.service;
        // Reads back the visibility just set, so the hide is scheduled whenever the label actually
        // ended up VISIBLE.
        if (service.labelView.getVisibility() == View.VISIBLE) {
            // The no-argument Handler binds to the current thread's Looper, so run must execute on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new HideViewTask(service),
                    3000L);
        }
    }
}
