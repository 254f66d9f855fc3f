/*
 * Runnable that requests the user's role interfaces with the LoginActivity's access token. It uses
 * the API base URL from the string resources and hands the response to LoginInterfacesCallback. An
 * exception thrown while building or enqueuing the request hides the progress dialog and shows
 * failed_login.
 */
package app.ui;

import network.client.ApiClientProvider;

import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.LoginActivity;

public class RoleFetchTask implements Runnable {

    public final LoginActivity activity;

    public RoleFetchTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String token = "Bearer " + activity.accessToken;

            ApiClientProvider.getApiClient(activity.getString(R.string.api_base_URL))
                    .create(APIService.class).getRoleInterfaces(token)
                    .enqueue(new LoginInterfacesCallback(activity));

        } catch (Exception e) {
            activity.hideProgressDialog();
            activity.showErrorMessage(R.string.failed_login);
        }
    }
}
