/*
 * Retrofit callback whose two methods both return without changing state, so a call given this
 * callback discards both its reply and any failure.
 */
package app.chat.connection;

import com.galribex.livechat.MainService;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
* 	Callback for a generic server response; the response itself is not used.
*/
public class ResponseLogger implements Callback<JsonObject> {
	
	/**
	 * The service argument is not stored.
	 */
	public ResponseLogger(MainService mainService) {}
	
	@Override
	public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
		if(response == null) {
			String tag = MainService.LOG_TAG;
			return;
		}
	}

	@Override
	public void onFailure(Call<JsonObject> call, Throwable t) {
		String tag = MainService.LOG_TAG;
		t.getMessage();
	}

}
