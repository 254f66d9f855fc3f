package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.galribex.livechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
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
}
