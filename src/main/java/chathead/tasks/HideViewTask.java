/*
 * Runnable that sets the service's labelView to GONE; ShowThenHideTask posts it three seconds
 * after showing the label.
 */
package chathead.tasks;

import android.view.View;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

public class HideViewTask implements Runnable {

    public final ChatHead.ChatHeadService service;

    public HideViewTask(ChatHead.ChatHeadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.labelView.setVisibility(View.GONE);
    }
}
