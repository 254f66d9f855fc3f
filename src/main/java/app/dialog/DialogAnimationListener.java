/*
 * Listens to a MessageDialog's hide animation and, when it ends, closes the dialog through
 * MessageDialog.dismissWithAnimation. Only the end event does anything.
 */
package app.dialog;

import android.view.animation.Animation;

public class DialogAnimationListener implements Animation.AnimationListener {
    public final MessageDialog dialog;

    public DialogAnimationListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the close to a later message on the view's queue, so the dialog is not
        // torn down from inside the animation callback.
        this.dialog.contentView.post(new Runnable() {

            @Override
            public void run() {
                MessageDialog.dismissWithAnimation(DialogAnimationListener.this.dialog);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
