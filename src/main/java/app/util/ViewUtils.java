package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.callbacks.ChatMarker;
import app.chat.connection.AppState;
import app.chat.model.MenuSection;
import app.chat.notify.Predicate;
import app.dialog.listeners.NavigateClickListener;
import app.dialog.listeners.SignOutCancelListener;
import app.dialog.listeners.SignOutClickListener;

import com.galribex.livechat.R;

/**
 * Static helpers shared by the screens: view-state toggles, view models, network and service
 * checks, the sign-out flow and picked-file checks.
 */
public final class ViewUtils {

    /**
     * Largest file the chat screens upload: 5 MB.
     */
    public static final long MAX_FILE_SIZE = 5L * 1024L * 1024L;

    /**
     * File name extensions the chat screens upload, lower case.
     */
    public static final Set<String> SUPPORTED_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp",
            "pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx"));

    private ViewUtils() {
    }

    /**
     * The state toggle of a chart or list section that owns a wait view and an error view: the
     * wait view is hidden, and the error view is shown only when loaded is false. Views the root
     * does not hold are skipped.
     */
    public static void setEmptyState(View root, int waitId, int errorId, boolean loaded) {
        setVisibility(root, waitId, View.GONE);
        setVisibility(root, errorId, loaded ? View.GONE : View.VISIBLE);
    }

    /**
     * Same as setEmptyState.
     */
    public static void toggleContent(View root, int waitId, int errorId, boolean loaded) {
        setEmptyState(root, waitId, errorId, loaded);
    }

    /**
     * Same as setEmptyState.
     */
    public static void toggleVisibility(View root, int waitId, int errorId, boolean loaded) {
        setEmptyState(root, waitId, errorId, loaded);
    }

    /**
     * Same as setEmptyState.
     */
    public static void showSection(View root, int waitId, int errorId, boolean loaded) {
        setEmptyState(root, waitId, errorId, loaded);
    }

    /**
     * Same as setEmptyState.
     */
    public static void showLoading(View root, int waitId, int errorId, boolean loaded) {
        setEmptyState(root, waitId, errorId, loaded);
    }

    /**
     * Same as setEmptyState.
     */
    public static void updateLoaderState(View root, int waitId, int errorId, boolean loaded) {
        setEmptyState(root, waitId, errorId, loaded);
    }

    /**
     * Puts a section back in its loading state: the wait view is shown and the error view hidden.
     */
    public static void showLoader(View root, int waitId, int errorId) {
        setVisibility(root, waitId, View.VISIBLE);
        setVisibility(root, errorId, View.GONE);
    }

    /**
     * Same as showLoader.
     */
    public static void showProgress(View root, int waitId, int errorId) {
        showLoader(root, waitId, errorId);
    }

    /**
     * Hides both given views of a section.
     */
    public static void hideSection(View root, int firstId, int secondId) {
        hideSections(root, firstId, secondId);
    }

    /**
     * Hides every given view.
     */
    public static void hideSections(View root, int... ids) {
        for (int id : ids) {
            setVisibility(root, id, View.GONE);
        }
    }

    /**
     * Shows every given view.
     */
    public static void showViews(View root, int... ids) {
        for (int id : ids) {
            setVisibility(root, id, View.VISIBLE);
        }
    }

    /**
     * Same as showViews.
     */
    public static void showOnlyViews(View root, int... ids) {
        showViews(root, ids);
    }

    /**
     * Same as showViews.
     */
    public static void showLoadingState(View root, int... ids) {
        showViews(root, ids);
    }

    private static void setVisibility(View root, int id, int visibility) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the screen density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns a new list of the items the predicate accepts, in iteration order.
     */
    public static <T> Collection<T> filter(Collection<T> items, Predicate<T> predicate) {
        ArrayList<T> result = new ArrayList<T>();
        for (T item : items) {
            if (predicate.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The view models scoped to the activity.
     */
    public static ViewModelProvider viewModelProvider(FragmentActivity activity) {
        return ViewModelProviders.of(activity);
    }

    /**
     * The view models scoped to the fragment.
     */
    public static ViewModelProvider viewModelProvider(Fragment fragment) {
        return ViewModelProviders.of(fragment);
    }

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * True when a network is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * True when a service of this class from this app is running.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())
                    && service.service.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks "are you sure?"; yes runs the listener, no only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.are_your_sure)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the sign-out question. Yes logs out through the service (NavigateClickListener); no
     * and cancel return to the screen that was current (SignOutClickListener,
     * SignOutCancelListener).
     */
    public static void logout(Activity activity, Class<?> serviceClass, MenuSection screen, ChatMarker host) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, new NavigateClickListener(activity, serviceClass))
                .setNegativeButton(R.string.no, new SignOutClickListener(screen, activity, host))
                .setOnCancelListener(new SignOutCancelListener(screen, activity, host))
                .show();
    }

    /**
     * The sign-out was declined: the screen kept as current before the question is made current
     * again and announced, so the service restarts the work that the switch to LOGOUT stopped.
     */
    public static void clearSession(MenuSection screen, Activity activity) {
        AppState.INSTANCE.setCurrentScreen(screen);
        Intent intent = new Intent("broadcast_screen_switch");
        intent.putExtra("tab", screen);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * The sign-out was confirmed: logs out through the service.
     */
    public static void navigate(Activity activity, Class<?> serviceClass) {
        restartService(activity, serviceClass);
    }

    /**
     * Starts the logout. A running service is asked to log out, and it ends by broadcasting
     * broadcast_logout; without a running service that broadcast is sent here.
     */
    public static void restartService(Context context, Class<?> serviceClass) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        if (isServiceRunning(serviceClass, context)) {
            broadcastManager.sendBroadcast(new Intent("broadcast_logout_start"));
        } else {
            broadcastManager.sendBroadcast(new Intent("broadcast_logout").putExtra("logout_status", "Logout Successful"));
        }
    }

    /**
     * Drops the signed-in state kept in memory and the app's notifications.
     */
    public static void handleLogout(Activity activity) {
        AppState.INSTANCE.flush();
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * With a network, rebuilds the screen so it connects again; without one, says so.
     */
    public static void retryConnection(Activity activity) {
        if (isNetworkAvailable(activity)) {
            activity.recreate();
        } else {
            Toast.makeText(activity, R.string.network_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The display name the provider gives for the uri, or for a file uri its last path segment;
     * null when neither is known.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    /**
     * The "_data" (file path) column of the first row the query gives, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * True when the path names an existing file, not a directory.
     */
    public static boolean isValidFilePath(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * True when the path ends in one of SUPPORTED_EXTENSIONS, in any case.
     */
    public static boolean isSupportedFile(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return SUPPORTED_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }

    /**
     * True when the file is no larger than MAX_FILE_SIZE.
     */
    public static boolean isWithinSizeLimit(File file) {
        return file.length() <= MAX_FILE_SIZE;
    }

    /**
     * Same as isWithinSizeLimit.
     */
    public static boolean isFileSizeAllowed(File file) {
        return isWithinSizeLimit(file);
    }
}
