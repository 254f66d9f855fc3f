package app.chat.connection;

import com.galribex.livechat.MainService;

import d.d.c.r;

import k.b_2;
import k.d_2;
import k.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Reads the status and message of a json response; the values are not used.
*/
public class JsonResponseHandler implements d_2<r> {

	public JsonResponseHandler(MainService mainService) {

	}

	@Override
	public void a(b_2<r> call, n<r> paramResponse) {
		
		try {
			if(paramResponse == null) {
				String tag = MainService.LOG_TAG;
				return;
			}
			JSONObject jsonObject=new JSONObject(paramResponse.b.toString());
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
	public void b(b_2<r> call, Throwable paramThrowable) {

	}
}
