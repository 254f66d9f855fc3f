package app.chat.connection;

import android.widget.Toast;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;

/**
* A Runnable that shows two short toasts, the second one formatted with the count.
*/
public class ToastRunnable implements Runnable{
    public final MainService service;
    public final int count;

    /**
     * The toasts use service as their context. count fills the loginTimeout string.
     */
    public ToastRunnable(MainService service, int count) {
        super();
        this.service = service;
        this.count = count;
    }
    @Override
    public void run() {
        Toast.makeText(service, R.string.debug_warning_waiting_for_timer_msg, Toast.LENGTH_SHORT).show();
        Toast.makeText(service, service.getString(R.string.loginTimeout, count), Toast.LENGTH_SHORT).show();
    }
}
