/*
 * Dialog button listener that cancels its dialog; the activity argument is not stored.
 */
package app.ui;

import android.content.DialogInterface;

import com.galribex.livechat.ui.LoginActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(LoginActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
