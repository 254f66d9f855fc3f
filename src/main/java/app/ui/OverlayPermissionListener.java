/*
 * Dialog button listener that closes the chat-head dialog and opens the system screen where this
 * app can be allowed to draw over other apps. The result returns to the activity with request code
 * 1234.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galribex.livechat.ui.MainActivity;

public class OverlayPermissionListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public OverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.chatHeadDialog = null;
        // The package URI opens the settings screen for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 1234);
    }
}
