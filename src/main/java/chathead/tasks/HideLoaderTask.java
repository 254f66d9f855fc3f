/*
 * Runnable that hides one loading indicator by setting it GONE and then calling its hide method.
 */
package chathead.tasks;

import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;
import com.galribex.visitorpanel.chatheadUi.ChatHead;

public class HideLoaderTask implements Runnable {

    public final AVLoadingIndicatorView loader;

    /**
     * Only the loader is kept; the service argument is not stored.
     */
    public HideLoaderTask(ChatHead.ChatHeadService service, AVLoadingIndicatorView loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Any exception from either call is caught and dropped, so run ends quietly even when the
        // loader is null.
        try {
            loader.setVisibility(View.GONE);
            loader.hide();
        } catch (Exception ignored) {
        }
    }
}
