package app.ui;

import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.LoginActivity;

import d.d.c.r;

import k.b_2;
import k.d_2;
import k.n;

/**
 * Reports the result of the forgot-password request. Success needs a Result object whose IsSuccess
 * reads "true".
 */
public class RegisterCallback implements d_2<r> {

    public final r request;
    public final LoginActivity activity;

    public RegisterCallback(LoginActivity activity, r request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void a(b_2<r> call, n<r> response) {
        // Loading stops before any branch, so the spinner clears on every reply.
        LoginActivity.stopLoading(activity);

        if (response != null && response.b != null && response.b.k("Result") != null) {
            r result = response.b.k("Result");
            // The check compares text, so only the exact lowercase "true" counts as success.
            if (result.j("IsSuccess") != null && result.j("IsSuccess").toString().equals("true")) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.forgot_password_success)
                                + request.j("EmployeeEmail").toString(),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        Toast.makeText(
                activity.getApplicationContext(),
                activity.getResources().getString(R.string.forgot_password_fail),
                Toast.LENGTH_LONG).show();

    }

    @Override
    public void b(b_2<r> call, Throwable t) {
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getResources().getString(R.string.forgot_password_fail),
                Toast.LENGTH_LONG).show();
        LoginActivity.stopLoading(activity);
    }

}
