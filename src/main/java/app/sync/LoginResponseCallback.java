/*
 * Handles the login response. When status is true, it stores the auth token in
 * AppDataLoader.authToken and the company and user ids on the AppState user. It then starts, in
 * order, the canned-message load, the language load, a background NTP time sync and the
 * role-interface load. The token must be stored before the loads begin, because each load reads it
 * when building its request. A JSON error returns before any load starts.
 */
package app.sync;

import app.chat.connection.AppState;
import app.soap.NtpTimeSyncTask;
import app.soap.SoapRequestSender;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback implements Callback<JsonObject> {

    public final AppDataLoader loader;

    public LoginResponseCallback(AppDataLoader loader) {
        this.loader = loader;
    }

    @Override public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
        if (response != null && response.body() != null) {
            try {
                JSONObject mainObject = new JSONObject(response.body().toString());
                boolean success = mainObject.getBoolean("status");

                // A false status stores nothing and starts none of the loads.
                if (!success) {
                    return;
                }

                String message = mainObject.getString("msg");

                JSONObject data = mainObject.getJSONObject("data");

                // The token sits at data.accessToken.auth_token.
                AppDataLoader.authToken = data.getJSONObject("accessToken")
                        .getString("auth_token");

                JSONObject userLoginData = data.getJSONObject("userLoginData");

                if (userLoginData != null) {
                    AppState.INSTANCE.getUser().companyId =  userLoginData.getString("empCompId");
                    AppState.INSTANCE.getUser().userId = userLoginData.getString("userId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // A second try, so parse errors and load errors are handled apart. If
            // loadCannedMessages throws, for example on a non-numeric employee id, the three later
            // steps do not start.
            try {
                loader.loadCannedMessages();
                loader.loadLanguages();
                // Runs NtpTimeSyncTask on the IO scheduler without blocking this callback; its
                // result is not observed.
                Completable.fromCallable(
                        new NtpTimeSyncTask(SoapRequestSender.INSTANCE))
                        .subscribeOn(Schedulers.io()).subscribe();
                loader.loadRoleInterfaces();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
    }


}
