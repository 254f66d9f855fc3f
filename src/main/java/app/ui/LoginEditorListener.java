/*
 * Editor action listener for the login form: the keyboard's Done action starts validateAndLogin.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galribex.livechat.ui.LoginActivity;

public class LoginEditorListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true consumes Done; every other action returns false so the default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.validateAndLogin();
            return true;
        } else {
            return false;
        }

    }
}
