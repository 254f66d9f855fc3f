package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galribex.livechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galribex.livechat.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the home screen would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginFields() throws Exception {
        Activity activity = launch();

        assertEquals(LoginActivity.class, activity.getClass());
        for (int id : new int[] {R.id.et_username, R.id.et_password, R.id.et_licensekey,
                R.id.cb_remember, R.id.btn_login, R.id.tv_forgot_pwd}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals("Log in", ((android.widget.TextView) activity.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void loginWithBlankUserNameShowsItsError() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        EditText username = activity.findViewById(R.id.et_username);
        username.setText("   ");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        ((EditText) activity.findViewById(R.id.et_licensekey)).setText("KEY-1");

        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Username can't be blank", String.valueOf(username.getError()));
        assertNull(activity.progressDialog);
    }

    /** The licence check stays in force: the stand-in refuses every login, and the app says so. */
    @Test
    public void refusedLoginShowsTheFailedLoginMessage() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        ((EditText) activity.findViewById(R.id.et_username)).setText("alex");
        ((EditText) activity.findViewById(R.id.et_password)).setText(SignedIn.PASSWORD);
        ((EditText) activity.findViewById(R.id.et_licensekey)).setText("ANY-KEY");

        activity.findViewById(R.id.btn_login).performClick();
        SignedIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.failed_login), ShadowToast.getTextOfLatestToast());
        assertNull(activity.accessToken);
    }

    /** Forgot password: the user name and email of an agent get the confirmation with the address. */
    @Test
    public void forgotPasswordConfirmsTheAgentsEmail() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        activity.findViewById(R.id.tv_forgot_pwd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ViewGroup fields = (ViewGroup) custom.getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("alex");
        ((EditText) fields.getChildAt(1)).setText("alex@acme-support.example");

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.forgot_password_success) + "\"alex@acme-support.example\"",
                ShadowToast.getTextOfLatestToast());
    }
}
