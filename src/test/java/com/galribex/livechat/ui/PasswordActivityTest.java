package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.dialog.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    private static final String KIM_PASSWORD = "kim-pass-1003";

    @After
    public void signOut() throws Exception {
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        AppState.INSTANCE.flush();
    }

    /**
     * Agent 1003 (remember-me ticked at login) changes the password: the stand-in takes it, the
     * result dialog says so, and the new password is the agent's and the kept one, so the old one
     * no longer passes as the current password; the agent service signs in to the chat server
     * with the new one. The password is then changed back.
     */
    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        StaffUser user = SignedIn.agent("kim", "1003", KIM_PASSWORD, "token-1003-kim", "9003");
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        SharedPreferences saved = activity.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
        saved.edit().putBoolean("remember", true).commit();

        assertEquals("Password has been changed successfully", change(activity, KIM_PASSWORD, "kim-new-1003"));
        assertEquals("kim-new-1003", user.password);
        assertEquals("kim-new-1003", saved.getString("password", null));

        change(activity, KIM_PASSWORD, "kim-other-1003");
        assertEquals("Current password is not correct", String.valueOf(activity.oldPasswordField.getError()));

        try {
            MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());
            SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                    && ChatConnectionManager.getInstance().connection.isAuthenticated());
        } finally {
            assertEquals("Password has been changed successfully", change(activity, "kim-new-1003", KIM_PASSWORD));
        }
    }

    /** A blank new password, or a confirmation that differs, gets its error and nothing is sent. */
    @Test
    public void blankOrMismatchedNewPasswordShowsItsError() throws Exception {
        SignedIn.agent("kim", "1003", KIM_PASSWORD, "token-1003-kim", "9003");
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();

        assertNull(change(activity, KIM_PASSWORD, "  "));
        assertEquals("Password can't be blank", String.valueOf(activity.newPasswordField.getError()));

        activity.newPasswordField.setText("kim-new-1003");
        activity.confirmPasswordField.setText("kim-new-1004");
        activity.findViewById(R.id.button_update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Passwords do not match", String.valueOf(activity.confirmPasswordField.getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Types the current and the new password (twice) and taps Update: the message of the result
     * dialog, or null when a field gets an error and nothing is sent.
     */
    private static String change(PasswordActivity activity, String current, String newPassword) throws Exception {
        ShadowDialog.reset();
        EditText[] fields = {activity.oldPasswordField, activity.newPasswordField, activity.confirmPasswordField};
        for (EditText field : fields) {
            field.setError(null);
            field.setText(field == activity.oldPasswordField ? current : newPassword);
        }
        activity.findViewById(R.id.button_update).performClick();
        for (EditText field : fields) {
            if (field.getError() != null) {
                return null;
            }
        }
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        return String.valueOf(((MessageDialog) ShadowDialog.getLatestDialog()).message);
    }
}
