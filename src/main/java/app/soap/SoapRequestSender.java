package app.soap;

import java.util.concurrent.Callable;

import app.chat.connection.AppState;

import org.ksoap2.serialization.SoapObject;

/**
 * Both methods wrap the SOAP call in a Callable that returns null, without calling the service,
 * when no user is set. The two methods differ only in the argument passed to .b(...).
 */
public class SoapRequestSender {
    public static final String TAG = "b";
    public static SoapRequestSender INSTANCE = new SoapRequestSender();

    public final void subscribeSoapResponse(final String url, final SoapObject request, g.b.c_2<? super SoapObject> observer) {
        g.b.b_2
                .a(new Callable<SoapObject>() {
                    @Override
                    public SoapObject call() throws Exception {
                        return AppState.INSTANCE.getUser() != null ? SoapService.INSTANCE.getSoapResponse(request, url) : null;
                    }
                }).e(g.b.j.a.a_4)
                .b(g.b.d.a.a.a())
                .c(observer);
    }

    public void subscribeSoapResponseInBackground(final String url, final SoapObject request, g.b.c_2<? super SoapObject> observer) {
        g.b.b_2.a(new Callable<SoapObject>() {
            @Override
            public SoapObject call() throws Exception {
                return AppState.INSTANCE.getUser() != null ? SoapService.INSTANCE.getSoapResponse(request, url) : null;
            }
        }).e(g.b.j.a.a_4)
                .b(g.b.j.a.a_4)
                .c(observer);
    }
}
