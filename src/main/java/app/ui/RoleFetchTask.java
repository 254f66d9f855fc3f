package app.ui;

import app.network.ApiClient;

import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.LoginActivity;

/**
 * Requests role interfaces using the login screen's token. The reply is handled by
 * LoginInterfacesCallback.
 */
public class RoleFetchTask implements Runnable {

    public final LoginActivity activity;

    public RoleFetchTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String token = "Bearer " + activity.accessToken;

            ApiClient.getRetrofit().b(APIService.class).getRoleInterfaces(token)
                    .w(new LoginInterfacesCallback(activity));

        } catch (Exception e) {
            activity.hideProgressDialog();
            activity.showErrorMessage(R.string.failed_login);
        }
    }
}
