/*
 * Builds a non-cancelable, transparent-themed dialog around the progress layout, shows the given
 * title in it and keeps it in the static dialog field. A null context builds nothing and only
 * logs.
 */
package app.dialog.listeners;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galribex.livechat.R;

public class TransparentDialog {

    /**
     * Holds the most recently built dialog and is shared by all callers.
     */
    public static Dialog dialog;

    public static void show(Context context, String title) {
        if (context != null) {
            dialog = new Dialog(context, R.style.Theme_Dialog_TransparentBackground);
            View view = LayoutInflater.from(context).inflate(R.layout.vp_progress, null);

            TextView titleTextView = view.findViewById(R.id.title);
            titleTextView.setText(title);

            dialog.setContentView(view);
            // Non-cancelable, so neither the back key nor an outside tap dismisses it.
            dialog.setCancelable(false);
        } else {
            Log.wtf("TransparentDialog", "Are you serious?");
        }

    }

}
