/*
 * Stand-in for the nabinbhandari android-permissions library's PermissionHandler
 * (com.nabinbhandari.android.permissions, not served by any registry): the callback of
 * Permissions.check.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {

    /** Called when all the permissions asked for are granted. */
    public abstract void onGranted();

    /** Called with the permissions the user refused; by default shows "Permission Denied.". */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
