/*
 * Cancelling the sign-out dialog, for example with the back key, still clears the session and
 * updates the current screen id, exactly as the confirm button does.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.callbacks.ChatMarker;
import app.chat.model.MenuSection;
import app.util.ViewUtils;

import com.galribex.livechat.ui.MainActivity;

public class SignOutCancelListener implements DialogInterface.OnCancelListener {
    public final ChatMarker host;
    public final Activity activity;
    public final MenuSection user;

    public SignOutCancelListener(MenuSection user, Activity activity, ChatMarker host) {
        this.user    = user;
        this.activity = activity;
        this.host   = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The session is cleared before the screen id update. host must be a MainActivity, or the
        // cast on the next line throws ClassCastException.
        ViewUtils.clearSession(user, activity);
        ((MainActivity) host).updateCurrentScreenId();
    }
}
