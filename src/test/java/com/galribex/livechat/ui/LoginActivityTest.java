/*
 * Drives the login screen under Robolectric: which activity the launcher resolves to, blank-field
 * validation, the path after a granted licence check, a refused login and the forgot-password
 * dialog. Results that depend on network replies, such as toasts, started activities and
 * connections, arrive asynchronously, so the tests poll for them with SignedIn.await. The
 * connection manager, AppState and the repository are singletons that outlive each test, so the
 * teardown clears them in order.
 */
package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galribex.livechat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galribex.livechat.SignedIn;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.database.LiveChatRepository;
import app.ui.RoleFetchTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Leaves no XMPP connection or signed-in agent to the next tests. */
    @After
    public void signOut() throws Exception {
        // Waits until the manager's connection is null before flushing AppState, so the next test
        // does not start while the old connection is still closing.
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        AppState.INSTANCE.flush();
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is null if the manifest declares no launcher activity, and the next
        // line would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist when the helper returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginFields() throws Exception {
        Activity activity = launch();

        // Compares exact classes, so a subclass of LoginActivity acting as the launcher would fail
        // here.
        assertEquals(LoginActivity.class, activity.getClass());
        for (int id : new int[] {R.id.et_username, R.id.et_password, R.id.et_licensekey,
                R.id.cb_remember, R.id.btn_login, R.id.tv_forgot_pwd}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals("Log in", ((android.widget.TextView) activity.findViewById(R.id.btn_login)).getText().toString());
    }

    /** Each blank field in turn (the others filled) gets its error, and nothing is sent. */
    @Test
    public void loginWithABlankFieldShowsItsError() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        EditText[] fields = {activity.usernameField, activity.passwordField, activity.licenseKeyField};
        String[] errors = {"Username can't be blank", "Password can't be blank", "License key can't be blank"};
        // Example: with blank = 1 the fields hold "filled", three spaces and "filled", and only
        // the password error is checked.
        for (int blank = 0; blank < fields.length; blank++) {
            for (int i = 0; i < fields.length; i++) {
                // Clears every error first, so an error left from an earlier round cannot satisfy
                // this round's assertion.
                fields[i].setError(null);
                // Three spaces check that input made only of whitespace counts as blank.
                fields[i].setText(i == blank ? "   " : "filled");
            }
            activity.findViewById(R.id.btn_login).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(errors[blank], String.valueOf(fields[blank].getError()));
        }
        // The progress dialog stays null after all three clicks, which shows that validation
        // stopped each one.
        assertNull(activity.progressDialog);
    }

    /**
     * Behind the licence check (the state a granted login leaves, with "remember me" ticked): the
     * role interfaces are fetched, the details kept, XMPP connected, the agent's canned messages
     * loaded and the main screen opened.
     */
    @Test
    public void grantedLoginGoesOnToTheMainScreen() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        ((EditText) activity.findViewById(R.id.et_username)).setText("alex");
        ((EditText) activity.findViewById(R.id.et_password)).setText(SignedIn.PASSWORD);
        ((EditText) activity.findViewById(R.id.et_licensekey)).setText("KEY-1");
        // The box is ticked, the token is set and the preferences are cleared, so the saved values
        // checked below can only come from this run.
        activity.rememberCheckBox.setChecked(true);
        StaffUser user = SignedIn.agent();
        activity.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE).edit().clear().commit();
        activity.accessToken = SignedIn.TOKEN;

        // Calls run() directly instead of clicking the login button, which skips the licence
        // check.
        new RoleFetchTask(activity).run();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        SignedIn.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.interfaceNames.contains("Operator Window"));
        SharedPreferences saved = activity.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
        assertEquals(SignedIn.PASSWORD, saved.getString("password", null));
        assertEquals(SignedIn.TOKEN, saved.getString("auth_token", null));
        assertTrue(saved.getBoolean("remember", false));
        // The connection and the canned-message load are awaited rather than asserted, because
        // they may finish after the activity start that the test has already seen.
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated()
                && LiveChatRepository.instance.findPersonalCannedById(1) != null);
    }

    /** The licence check stays in force: the stand-in refuses every login, and the app says so. */
    @Test
    public void refusedLoginShowsTheFailedLoginMessage() throws Exception {
        LoginActivity activity = (LoginActivity) launch();
        ((EditText) activity.findViewById(R.id.et_username)).setText("alex");
        ((EditText) activity.findViewById(R.id.et_password)).setText(SignedIn.PASSWORD);
        ((EditText) activity.findViewById(R.id.et_licensekey)).setText("ANY-KEY");

        // Uses the real button, so the licence check runs before anything else.
        activity.findViewById(R.id.btn_login).performClick();
        SignedIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.failed_login), ShadowToast.getTextOfLatestToast());
        // A null token shows that nothing from the refused reply was stored.
        assertNull(activity.accessToken);
    }

    /**
     * Forgot password: the user name and email of an agent get the confirmation with the address;
     * an email that no agent has gets the failure.
     */
    @Test
    public void forgotPasswordConfirmsAKnownEmailAndRefusesAnUnknownOne() throws Exception {
        LoginActivity activity = (LoginActivity) launch();

        // The success text is the success string with the entered address appended directly, with
        // no separator.
        assertEquals(activity.getString(R.string.forgot_password_success) + "alex@acme-support.example",
                forgotPassword(activity, "alex", "alex@acme-support.example"));
        assertEquals(activity.getString(R.string.forgot_password_fail),
                forgotPassword(activity, "alex", "nobody@acme-support.example"));
    }

    /** Taps "forgot password", fills the dialog's fields and sends: the toast that follows. */
    private static String forgotPassword(LoginActivity activity, String name, String email) throws Exception {
        // Without this reset, the first call's toast would satisfy the second call's wait at once.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_forgot_pwd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first custom child holds the name field at index 0 and the email field at
        // index 1, so a change in that layout order breaks this helper.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ViewGroup fields = (ViewGroup) custom.getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(email);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls because the reply toast appears only after the request started by the positive
        // button has returned.
        SignedIn.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
