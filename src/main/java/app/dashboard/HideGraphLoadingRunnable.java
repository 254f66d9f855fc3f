/*
 * Main-thread task posted when the top-visits reply cannot be parsed; it calls the chart and
 * loading-bar toggle with false on the callback's presenter view.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideGraphLoadingRunnable implements Runnable {
    public final GraphResponseCallback callback;

    public HideGraphLoadingRunnable(GraphResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ViewUtils.toggleVisibility(callback.presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
    }
}
