/*
 * Handles the result of a password change request: on success it shows a done dialog, updates the
 * in-memory user's password and, when the remember flag is set in the login preferences, stores
 * the new password there too; on error it shows a short toast.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.support.DialogHelper;

import com.galribex.livechat.ui.PasswordActivity;

import io.reactivex.observers.DisposableSingleObserver;

import org.ksoap2.serialization.SoapObject;

public class ChangePasswordCallback extends DisposableSingleObserver<Object> {

    public final PasswordActivity activity;

    public final String newPassword;

    public ChangePasswordCallback(PasswordActivity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a SoapObject throws here, before the dialog or any password update.
        SoapObject response = (SoapObject) result;
        DialogHelper.showDoneDialogAndBack(this.activity, "Password has been changed successfully", 3);
        AppState.INSTANCE.getUser().password = this.newPassword;

        SharedPreferences prefs = this.activity.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
        if (prefs.getBoolean("remember", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("password", this.newPassword);
            // apply writes the preference in the background without blocking the caller.
            editor.apply();
        }
    }

    @Override
    public void onError(Throwable reason) {
        String tag = PasswordActivity.TAG;
        reason.getMessage();
        Toast.makeText(this.activity, "Password could not be changed", Toast.LENGTH_SHORT).show();
    }

}
