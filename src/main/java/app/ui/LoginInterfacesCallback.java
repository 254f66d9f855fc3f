/*
 * Handles the role-interface response during login. When status is true, it stores the interface
 * ids and names on the activity's session user and clears the forced-logout flag. It saves the
 * login details if remember is checked, starts the XMPP connection with the employee id and
 * password, opens MainActivity, and then fetches canned messages and languages. A false status
 * stops the loading state and shows the server's msg. Parse errors show failed_login, and request
 * failures hide the progress dialog and show failed_login.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.ui.LoginActivity;
import com.galribex.livechat.ui.MainActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginInterfacesCallback implements Callback<JsonObject> {

    public final LoginActivity activity;

    public LoginInterfacesCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {

            String.valueOf(response.message());
            String.valueOf(response.body());
            String.valueOf(response.code());

            // Parallel lists: index i of the names matches index i of the ids.
            ArrayList<String> roleInterfaceList = new ArrayList<>();
            ArrayList<String> roleInterfaceIdList = new ArrayList<>();
            // A null body throws NullPointerException here, which ends in the failed-login message
            // below.
            JSONObject mainObject = new JSONObject(response.body().toString());
            boolean success = mainObject.getBoolean("status");
            String message = mainObject.getString("msg");

            if (success) {
                JSONArray roleInterfaceArray = mainObject.getJSONArray("data");
                for(int i = 0; i < roleInterfaceArray.length(); i++) {
                    JSONObject objects = new JSONObject(roleInterfaceArray.get(i).toString());
                    String interfaceId = objects.getString("interfaceId");
                    String interfaceName = objects.getString("interfaceName");
                    roleInterfaceList.add(interfaceName);
                    roleInterfaceIdList.add(interfaceId);
                }
                activity.session.getUser().interfaceNames = roleInterfaceList;
                activity.session.getUser().interfaceIds = roleInterfaceIdList;
            } else {
                // Loading is stopped before the server message is shown, and nothing further runs.
                LoginActivity.stopLoading(activity);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }

            activity.session.setForcedLogout(false);

            if (activity.rememberCheckBox.isChecked()) {
                LoginActivity.saveLoginDetails(activity);
            }

            // The XMPP connection is started before MainActivity is launched.
            MainService.connectXmpp(activity.session.getUser().getEmpId(),
                    activity.session.getUser().getPassword(), activity);

            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));

            // Canned messages and languages are fetched only after MainActivity has been started.
            activity.fetchCannedMessages();

            activity.fetchLanguages();

        } catch (Exception e) {
            LoginActivity.stopLoading(activity);
            activity.showErrorMessage(R.string.failed_login);

            e.getMessage();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.getString(R.string.failed_login);
        t.getMessage();
        activity.hideProgressDialog();
        activity.showErrorMessage(R.string.failed_login);
    }
}
