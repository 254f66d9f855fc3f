/*
 * Observer for the personal canned SOAP reply. On success it passes the reply to SoapService,
 * counts the stored personal canned rows, and then either reloads the fragment's list or shows the
 * no canned status. A failure while handling the reply, or any error from the request, also shows
 * that status. Every view change is posted to the main looper.
 */
package app.chat.ui.canned;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.database.LiveChatRepository;
import app.soap.SoapService;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

public class PersonalCannedCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final CannedFragment fragment;

    public PersonalCannedCallback(CannedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        SoapObject soapResponse = (SoapObject) response;

        try {
            SoapService.INSTANCE.Response_GetPerCannedMessagesByUserId(soapResponse);

            LiveChatRepository repository = LiveChatRepository.instance;
            long count;
            try {
                // A failing count is treated as zero, which shows the empty status instead of
                // reloading.
                count = repository.databaseHelper.getPersonalCannedDao().countOf();
            } catch (Exception e) {
                e.printStackTrace();
                count = 0L;
            }

            // Reloading only when rows exist lets loadItems find them locally instead of sending
            // the request again.
            if(count > 0){
                fragment.loadItems(0);

            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new PersonalEmptyRunnable(this);
                mainHandler.post(myRunnable);
            }

        } catch (Exception error) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new PersonalErrorRunnable(this, error);
            mainHandler.post(myRunnable);
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                CannedFragment.showStatus(fragment, View.GONE, R.string.no_canned);
                throwable.getMessage();
            }
        };
        mainHandler.post(myRunnable);
    }
}
