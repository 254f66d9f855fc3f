/*
 * Modal dialog that shows one typed message with an icon, a title, the message text and a single
 * confirm button, optionally animated. Callers set type, message, buttonText, animated and
 * listener before the dialog is first shown, because onCreate reads them once to build the views.
 * When animated is true, onStart plays showAnimation on the content view, and dismiss() only
 * starts hideAnimation. DialogAnimationListener then closes the window through
 * dismissWithAnimation. Confirm clicks reach the listener through DialogClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {

    /**
     * Set in onCreate; both animations run on this view.
     */
    public View contentView;

    /**
     * Receives confirm clicks; when null, clicks do nothing.
     */
    public ActionListener listener;

    public TextView confirmButton;

    /**
     * Controls both the show and the hide animation, so changing it while the dialog is open mixes
     * animated and plain paths.
     */
    public boolean animated;

    public AnimationSet showAnimation;

    public AnimationSet hideAnimation;

    public TextView titleView;

    public TextView messageView;

    /**
     * Values 0 to 4 pick the icon, the button background and the title. Any other value falls back
     * to the icon and button of type 0 and the title "Info".
     */
    public int type = 0;

    public CharSequence message;

    public CharSequence buttonText;

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public MessageDialog(Context context) {
        super(context, 2131755459);

        // show animation: fade in while scaling up with a short overshoot
        showAnimation = new AnimationSet(getContext(), null);
        // create first Animation
        AlphaAnimation anAlpha = new AlphaAnimation(0, 1);
        anAlpha.setDuration(90);
        // create second Animation
        ScaleAnimation anScaleZoomOut = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anScaleZoomOut.setDuration(135);

        // Create ScaleAnimation 3
        ScaleAnimation ans3 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ans3.setDuration(105);
        ans3.setStartOffset(135);

        // Create ScaleAnimation 4
        ScaleAnimation ans4 = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ans4.setDuration(60);
        ans4.setStartOffset(240);

        // Add Animation to AnimationSet
        showAnimation.addAnimation(anAlpha);
        showAnimation.addAnimation(anScaleZoomOut);
        showAnimation.addAnimation(ans3);
        showAnimation.addAnimation(ans4);

        // hide animation: fade out while scaling down
        hideAnimation = new AnimationSet(getContext(), null);

        // Create first Animation
        AlphaAnimation anAlpha2 = new AlphaAnimation(1, 0);
        anAlpha2.setDuration(150);

        // Create second ScaleAnimation
        ScaleAnimation anScaleZoomIn = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anScaleZoomIn.setDuration(150);

        hideAnimation.addAnimation(anAlpha2);
        hideAnimation.addAnimation(anScaleZoomIn);
    }

    @Override
    public void dismiss() {
        // In animated mode this only starts the animation. The actual close happens when the
        // listener installed in onCreate sees the animation end, so it depends on onCreate having
        // run.
        if (animated) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    /**
     * Calls the superclass directly; going through this.dismiss() would start the hide animation
     * again instead of closing.
     */
    private void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), 2131427466, null);
        setContentView(view);

        // dialog width
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        Point size = new Point();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        // 70% of the display width, e.g. 1080 px gives 756.
        lp.width = (int) ((double) size.x * 0.7d);
        this.getWindow().setAttributes(lp);

        contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = (TextView) view.findViewById(2131296965);
        messageView = (TextView) view.findViewById(2131296964);
        confirmButton = (TextView) view.findViewById(2131296340);


        View topLayout = (View)findViewById(2131296619);
        final ImageView type_icon = (ImageView) view.findViewById(2131296634);

        //dialog type
        int drawableIcon = 2131230928;
        // Each type value selects its own icon resource.
        if (type == 0) {
            drawableIcon = 2131230928;
        } else if (type == 1) {
            drawableIcon = 2131230927;
        } else if (2 == type) {
            drawableIcon = 2131230998;
        } else if (3 == type) {
            drawableIcon = 2131230978;
        } else if (4 == type) {
            drawableIcon = 2131230999;
        }
        type_icon.setBackgroundResource(drawableIcon);

        //dialog button
        TextView button = confirmButton;
        button.setTextColor(Color.WHITE);
        Resources res=getContext().getResources();

        int drawableId = 2131231033;
        if (type == 0) {
            drawableId = 2131231033;
        } else if (1 == type) {
            drawableId = 2131231034;
        } else if (2 == type) {
            drawableId = 2131231038;
        } else if (3 == type) {
            drawableId = 2131231036;
        } else if (4 == type) {
            drawableId = 2131231037;
        }
        button.setBackgroundDrawable(res.getDrawable(drawableId));

        // rounded bottom corners
        int paramsHeader = (int) (this.getContext().getResources().getDisplayMetrics().density * 6 + 0.5f);
        float radiiHeader[] = new float[] { 0, 0, 0, 0, paramsHeader, paramsHeader, paramsHeader, paramsHeader
        };
        ShapeDrawable shapHeader = new ShapeDrawable(new RoundRectShape(radiiHeader, null, null));
        shapHeader.getPaint().setColor(Color.WHITE);
        shapHeader.getPaint().setStyle(Paint.Style.FILL);
        topLayout.setBackgroundDrawable(shapHeader);

        // rounded top corners
        int paramsModal = (int) (this.getContext().getResources().getDisplayMetrics().density * 6 + 0.5f);
        float radiiModal[] = new float[] { paramsModal, paramsModal, paramsModal, paramsModal, 0, 0, 0, 0
        };
        ShapeDrawable sdModal = new ShapeDrawable(new RoundRectShape(radiiModal, null, null));
        sdModal.getPaint().setStyle(Paint.Style.FILL);
        sdModal.getPaint().setColor(Color.WHITE);

        ((LinearLayout)findViewById(2131296620)).setBackgroundDrawable(sdModal);

        if (0 == type) {
            titleView.setText("Info");
        } else if (1 == type) {
            titleView.setText("Help");
        } else if (2 == type) {
            titleView.setText("Error");
        } else if (3 == type) {
            titleView.setText("Success");
        } else if (4 == type) {
            titleView.setText("Warning");
        } else {
            titleView.setText("Info");
        }

        // These fields are read once here; changing them after onCreate does not update the views.
        messageView.setText(message);
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(new DialogClickListener(this));
        // The close path for animated dismissal depends on this listener being installed.
        hideAnimation.setAnimationListener(new DialogAnimationListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every show, so the animation replays each time the dialog reappears.
        if (animated) {
            contentView.startAnimation(showAnimation);
        }
    }

    // Called once the hide animation has finished
    public static void dismissWithAnimation(final MessageDialog dialog) {
        // Gives DialogAnimationListener a way into the private close path without triggering the
        // animated dismiss() again.
        dialog.dismissWithoutAnimation();
    }

    /**
     * Gets the dialog itself, so the implementer decides whether and how to close it.
     */
    public static interface ActionListener {
        void onAction(MessageDialog dialog);
    }
}
