package app.chat.connection;

import com.galribex.livechat.MainService;

import d.d.c.r;

import k.b_2;
import k.d_2;
import k.n;

/**
* 	Callback for a generic server response; the response itself is not used.
*/
public class ResponseLogger implements d_2<r> {
	
	/**
	 * The service argument is accepted but not kept.
	 */
	public ResponseLogger(MainService mainService) {}
	
	@Override
	public void a(b_2<r> call, n<r> response) {
		if(response == null) {
			String tag = MainService.LOG_TAG;
			return;
		}
	}

	@Override
	public void b(b_2<r> call, Throwable t) {
		String tag = MainService.LOG_TAG;
		t.getMessage();
	}

}
