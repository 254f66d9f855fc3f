/*
 * Retrofit callback for the break request. It parses the JSON body with org.json, writes the
 * returned breakId into AppState, and on a granted break updates and saves the SessionStore auto
 * login data. It then asks MainService to broadcast a chat list menu refresh.
 */
package app.chat.connection;

import android.widget.Toast;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;

import app.session.SessionStore;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 	Handles the server's answer to a break request: stores the break id,
* 	updates the auto login data and refreshes the chat list menu.
*/
public class BreakResponseHandler implements Callback<JsonObject> {

    public final MainService service;

    public BreakResponseHandler(MainService service){
        this.service=service;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A null response or body shows the failed toast and changes no state.
        if(response != null && response.body() != null) {
            JSONObject jsonStruct = null;
            try {
                jsonStruct = new JSONObject(response.body().toString());
                // A missing or non-boolean status or msg throws JSONException, which is caught
                // below with no toast and no broadcast. A false status also ends with nothing
                // shown.
                boolean status = ((Boolean) jsonStruct.getBoolean("status")).booleanValue();
                String message = jsonStruct.getString("msg");
                if (status ) {
                    JSONObject dataObject = new JSONObject(jsonStruct.getJSONObject("data").toString());
                    // The id is stored before it is checked, so a server value of -1 replaces any
                    // earlier break id in AppState.
                    int breakId = dataObject.getInt("breakId");
                    AppState.INSTANCE.setBreakId(breakId);
                    // -1 counts as a refused break: only the failed toast is shown, and
                    // isPendingBreak and the auto login data stay unchanged.
                    if (breakId != -1) {
                        Toast.makeText(service, R.string.breakSet, Toast.LENGTH_LONG).show();
                        AppState.INSTANCE.setPendingBreak(false);
                        SessionStore.INSTANCE.getAutoLogin().breakId=breakId;
                        SessionStore.INSTANCE.getAutoLogin().onBreak=true;
                        SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel=false;
                        service.session.setAgentsPanelRunning(false);
                        // Saved after all three auto login fields are set, so the file holds the
                        // break id and flags together.
                        SessionStore.INSTANCE.saveDataToFile(service);
                    } else {
                        Toast.makeText(service, R.string.failed, Toast.LENGTH_LONG).show();
                    }
                    // Runs for both branches whenever status is true.
                    MainService.broadcastUiUpdate(service, "chat_list_menu_item_update");
                }
            } catch (JSONException e) {

            }
        } else {
            Toast.makeText(service, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Network failures are ignored, so isPendingBreak keeps whatever value it had.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {}

}
