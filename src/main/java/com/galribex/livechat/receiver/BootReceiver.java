/*
 * Runs on a broadcast and, when the device is online, signs the stored staff account back in. It
 * reads saved login details from shared preferences and puts them into a new AppDataLoader's app
 * state. It then resets the local tables and sends an asynchronous login request, whose reply
 * LoginResponseCallback handles with that loader. Nothing happens if the device is offline or any
 * login detail is empty.
 */
package com.galribex.livechat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.chat.model.StaffUser;
import network.client.ApiClientProvider;
import app.sync.AppDataLoader;
import app.sync.LoginResponseCallback;

public class BootReceiver extends BroadcastReceiver implements AppDataLoader.SyncListener {

    public static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppState.INSTANCE.IsInternetAvailable(context)) {

            // Each value falls back to a string resource when the preference is missing; the
            // password ends up in name and the license key in userId2.
            SharedPreferences sharedPreferences = context.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
            String user = sharedPreferences.getString("username", context.getResources().getString(R.string.default_username));
            String name = sharedPreferences.getString("password", context.getResources().getString(R.string.default_password));
            String userId2 = sharedPreferences.getString("licensekey", context.getResources().getString(R.string.default_licensekey));
            // TextUtils.isEmpty treats null and "" alike, so all three values must be present
            // before a login is tried.
            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(userId2)) {

                AppDataLoader mAppDataLoader = new AppDataLoader(this);
                // A missing token becomes an empty string rather than null.
                AppDataLoader.authToken = sharedPreferences.getString("auth_token", "");
                mAppDataLoader.appState.setUser(new StaffUser());
                mAppDataLoader.appState.getUser().userName = user.trim();
                mAppDataLoader.appState.getUser().password = name.trim();
                mAppDataLoader.appState.getUser().licenseKey = userId2.trim();
                // Capitalise the first letter of the user name
                char[] stringArray = mAppDataLoader.appState.getUser().userName.toCharArray();
                // For example, "  alice " is trimmed to "alice" and becomes "Alice".
                stringArray[0] = Character.toUpperCase(stringArray[0]);
                mAppDataLoader.appState.getUser().userName = new String(stringArray);

                try {
                    // A failure here is ignored, so the login below still runs.
                    LiveChatRepository.instance.recreateTables();
                } catch (Exception e) {
                }

                try {
                    JsonObject jsonLogin = new JsonObject();
                    jsonLogin.addProperty("userName", user.trim());
                    jsonLogin.addProperty("password", name.trim());
                    jsonLogin.addProperty("licenseKey", userId2.trim());
                    // enqueue returns at once; the response goes to LoginResponseCallback, which
                    // gets the loader holding the user set above.
                    ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL)).create(APIService.class).logIn(jsonLogin).enqueue(new LoginResponseCallback(mAppDataLoader));
                } catch (Exception e) {
                    // The exception is printed and swallowed, so onReceive still returns normally.
                    e.printStackTrace();
                }
            }
        }

    }

}
