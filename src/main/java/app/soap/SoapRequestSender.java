/*
 * Runs a SOAP call on an RxJava IO thread and hands the single response to the given observer.
 * RxJava 2 treats a null result from fromCallable as an error. So when no user is set, the
 * observer's onError receives a NullPointerException and the observer takes its error path.
 */
package app.soap;

import java.util.concurrent.Callable;

import app.chat.connection.AppState;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.ksoap2.serialization.SoapObject;

/**
 * Both methods wrap the SOAP call in a Callable that returns null, without calling the service,
 * when no user is set. The two methods differ only in the argument passed to .observeOn(...).
 */
public class SoapRequestSender {
    public static final String TAG = "b";
    public static SoapRequestSender INSTANCE = new SoapRequestSender();

    /**
     * Results arrive on the Android main thread, so these observers run on the UI thread.
     */
    public final void subscribeSoapResponse(final String url, final SoapObject request, SingleObserver<? super SoapObject> observer) {
        Single
                .fromCallable(new Callable<SoapObject>() {
                    @Override
                    public SoapObject call() throws Exception {
                        return AppState.INSTANCE.getUser() != null ? SoapService.INSTANCE.getSoapResponse(request, url) : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Results stay on an IO thread, which lets observers such as the sync observers write to the
     * database directly.
     */
    public void subscribeSoapResponseInBackground(final String url, final SoapObject request, SingleObserver<? super SoapObject> observer) {
        Single.fromCallable(new Callable<SoapObject>() {
            @Override
            public SoapObject call() throws Exception {
                return AppState.INSTANCE.getUser() != null ? SoapService.INSTANCE.getSoapResponse(request, url) : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }
}
