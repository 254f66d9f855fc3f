package app.sync;

import app.chat.connection.AppState;
import app.soap.NtpTimeSyncTask;
import app.soap.SoapRequestSender;

import d.d.c.r;

import k.b_2;
import k.d_2;
import k.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply. It stores the auth token and user ids, then starts the data loads.
 */
public class LoginResponseCallback implements d_2<r> {

    public final AppDataLoader loader;

    public LoginResponseCallback(AppDataLoader loader) {
        this.loader = loader;
    }

    @Override public void a(b_2<r> call, final n<r> response) {
        if (response != null && response.b != null) {
            try {
                JSONObject mainObject = new JSONObject(response.b.toString());
                boolean success = mainObject.getBoolean("status");

                if (!success) {
                    return;
                }

                String message = mainObject.getString("msg");

                JSONObject data = mainObject.getJSONObject("data");

                // This must be assigned before the loads below, because they read authToken when
                // building their requests.
                AppDataLoader.authToken = data.getJSONObject("accessToken")
                        .getString("auth_token");

                JSONObject userLoginData = data.getJSONObject("userLoginData");

                if (userLoginData != null) {
                    AppState.INSTANCE.getUser().empCompId =  userLoginData.getString("empCompId");
                    AppState.INSTANCE.getUser().userId = userLoginData.getString("userId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // All loads share one try block, so if one throws while starting, the loads after it
            // are skipped.
            try {
                loader.loadCannedMessages();
                loader.loadLanguages();
                g.b.b_2.a(
                        new NtpTimeSyncTask(SoapRequestSender.INSTANCE))
                        .e(g.b.j.a.a_4);
                loader.loadRoleInterfaces();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void b(b_2<r> call, Throwable t) {
    }


}
