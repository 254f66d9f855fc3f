/*
 * Positive-button handler for the overlay-permission dialog. It dismisses the dialog and then, on
 * API 23 or later and only while the fragment's context is still set, opens the system
 * overlay-permission settings for this package through the fragment.
 */
package app.canned.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public OverlayPermissionListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The fragment's context is null after its onDestroy, so a late click only dismisses the
        // dialog.
        if (Build.VERSION.SDK_INT >= 23 && fragment.context != null) {
            final int REQUEST_CODE = 1234;
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + fragment.context.getPackageName()));
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
