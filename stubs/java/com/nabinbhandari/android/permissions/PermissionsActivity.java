/*
 * Stand-in for the nabinbhandari android-permissions library's PermissionsActivity
 * (com.nabinbhandari.android.permissions, not served by any registry): a transparent activity that
 * asks the system for the missing permissions and tells the waiting PermissionHandler the result.
 * It must be declared in the manifest with a translucent theme.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    private static final int RC_PERMISSION = 6937;

    static final String EXTRA_PERMISSIONS = "permissions";

    /** The handler of the pending check; cleared when the activity finishes. */
    static PermissionHandler permissionHandler;

    private ArrayList<String> deniedPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        ArrayList<String> allPermissions = getIntent() == null ? null
                : getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (allPermissions == null) {
            finish();
            return;
        }
        deniedPermissions = new ArrayList<String>();
        for (String permission : allPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            grant();
            return;
        }
        ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[0]), RC_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            // the request was interrupted: the permissions asked for stay denied
            deny();
            return;
        }
        deniedPermissions.clear();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            grant();
        } else {
            deny();
        }
    }

    @Override
    public void finish() {
        permissionHandler = null;
        super.finish();
    }

    private void grant() {
        PermissionHandler handler = permissionHandler;
        finish();
        if (handler != null) {
            handler.onGranted();
        }
    }

    private void deny() {
        PermissionHandler handler = permissionHandler;
        finish();
        if (handler != null) {
            handler.onDenied(getApplicationContext(), deniedPermissions);
        }
    }
}
