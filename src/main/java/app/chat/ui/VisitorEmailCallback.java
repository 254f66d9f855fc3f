package app.chat.ui;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

import app.database.LiveChatRepository;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * On any non-null SOAP response, stores the visitor email on the adapter's session and under
 * sessionKey in LiveChatRepository. An error is toasted to the agent.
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
        Toast.makeText(owner.activity, "Unable to update email", Toast.LENGTH_SHORT).show();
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
