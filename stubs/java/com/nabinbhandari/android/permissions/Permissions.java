/*
 * Stand-in for the nabinbhandari android-permissions library's Permissions
 * (com.nabinbhandari.android.permissions, not served by any registry): checks runtime permissions
 * and asks the user for the missing ones through PermissionsActivity. This stand-in shows no
 * rationale dialog and no settings prompt: the rationale and options are accepted and not used.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Permissions {

    /**
     * Calls handler.onGranted at once when every permission is already granted (or the system is
     * older than Android 6); otherwise starts PermissionsActivity, which asks the user and then
     * calls onGranted or onDenied.
     *
     * @param context     a context; an Activity is not needed
     * @param permissions the permissions to check (Manifest.permission names)
     * @param rationale   not used by this stand-in
     * @param options     not used by this stand-in
     * @param handler     told the result
     */
    public static void check(final Context context, String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handler.onGranted();
            return;
        }
        Set<String> permissionsSet = new LinkedHashSet<String>();
        Collections.addAll(permissionsSet, permissions);
        boolean allGranted = true;
        for (String permission : permissionsSet) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            handler.onGranted();
            PermissionsActivity.permissionHandler = null;
        } else {
            PermissionsActivity.permissionHandler = handler;
            Intent intent = new Intent(context, PermissionsActivity.class)
                    .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, new ArrayList<String>(permissionsSet))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The library's dialog texts; this stand-in shows no dialogs and reads none. */
    public static class Options implements Serializable {
    }
}
