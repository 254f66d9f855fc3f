/*
 * Retrofit callback that parses the status and msg fields of a reply into locals and then returns.
 * Neither a reply nor a failure changes any state or shows anything.
 */
package app.chat.connection;

import com.galribex.livechat.MainService;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Reads the status and message of a json response; the values are not used.
*/
public class JsonResponseHandler implements Callback<JsonObject> {

	/**
	 * The service argument is not stored.
	 */
	public JsonResponseHandler(MainService mainService) {

	}

	@Override
	public void onResponse(Call<JsonObject> call, Response<JsonObject> paramResponse) {
		
		try {
			if(paramResponse == null) {
				String tag = MainService.LOG_TAG;
				return;
			}
			// A null body throws NullPointerException here, which the generic catch handles by
			// printing the stack trace.
			JSONObject jsonObject=new JSONObject(paramResponse.body().toString());
			boolean status  =jsonObject.getBoolean("status");
			String msg  =jsonObject.getString("msg");
			String tag = MainService.LOG_TAG;
		} catch (JSONException e1) {
			String tag = MainService.LOG_TAG;
			e1.getMessage();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call<JsonObject> call, Throwable paramThrowable) {

	}
}
