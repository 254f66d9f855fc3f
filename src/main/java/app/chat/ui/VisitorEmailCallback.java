package app.chat.ui;

import org.ksoap2.serialization.SoapObject;

import app.database.LiveChatRepository;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * On any non-null SOAP response, stores the visitor email on the adapter's session and under
 * sessionKey in LiveChatRepository. Errors are ignored.
 */
public class VisitorEmailCallback extends DisposableSingleObserver<Object> {
    public final ChatAdapter owner;
    public final String visitorEmail;
    public final String sessionKey;

    public VisitorEmailCallback(ChatAdapter ownerAdapter, String userEmail, String colSessionKey) {
        owner = ownerAdapter;
        visitorEmail = userEmail;
        sessionKey = colSessionKey;
    }
    @Override
    public void onError(Throwable exception) {
        exception.getMessage();
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject body = (SoapObject) result;
        if (body != null) {
            if (owner.session != null) {
                owner.session.visitor.email = visitorEmail;
                LiveChatRepository.instance.updateVisitorTrackInformation(sessionKey, "VisitorEmail", visitorEmail);
            }
        }
    }
}
