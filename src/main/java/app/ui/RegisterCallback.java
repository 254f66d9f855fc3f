/*
 * Handles the forgot-password response. The loading state is stopped first, then a success message
 * is shown only when Result.IsSuccess is true. Any other outcome, including a null body, a missing
 * Result or a transport failure, shows the failure message.
 */
package app.ui;

import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.LoginActivity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<JsonObject> {

    public final JsonObject request;
    public final LoginActivity activity;

    public RegisterCallback(LoginActivity activity, JsonObject request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        LoginActivity.stopLoading(activity);

        // Checks each level for null, so a partial response falls through to the failure message
        // instead of throwing.
        if (response != null && response.body() != null && response.body().getAsJsonObject("Result") != null) {
            JsonObject result = response.body().getAsJsonObject("Result");
            // Compares the JSON text of the value: a boolean true gives "true" and passes, but the
            // string "true" gives a quoted form and fails.
            if (result.get("IsSuccess") != null && result.get("IsSuccess").toString().equals("true")) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.forgot_password_success)
                                + request.get("EmployeeEmail").getAsString(),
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
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getResources().getString(R.string.forgot_password_fail),
                Toast.LENGTH_LONG).show();
        LoginActivity.stopLoading(activity);
    }

}
