package app.ui.click;

import android.view.View;

/**
 * Click listener which forwards each click to a {@link ClickHandler}
 * along with a fixed source id.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Id passed to the handler with every click.
     */
    public final int position;

    /* handles click events */
    public final ClickHandler callback;

    /**
     * {@link ClickListener} implementation.
     * @param callback {@link ClickHandler} that receives the clicks.
     * @param position id passed to the handler.
     */
    public ClickListener(ClickHandler callback, int position) {
        // callback must not be null. onClick calls it without a check.
        this.callback = callback;
        this.position = position;
    }

    public interface ClickHandler {
        /**
         * Handles a click.
         * @param position id of the clicked source
         * @param view clicked {@link View}
         */
        void onAction(int position, View view);
    }

    @Override
    public void onClick(View v) {
        // The same fixed position goes out on every click, so the handler must switch on the ids
        // given at construction.
        callback.onAction(position, v);
    }
}
