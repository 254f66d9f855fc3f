/*
 * RxJava single observer for the visitor phone update sent by ChatAdapter.submitContactInfo. A
 * non-null SOAP response, while the adapter has a session, stores the phone in LiveChatRepository
 * under the "VisitorPhone" field for the visitor. A null response stores nothing, and an error
 * shows a toast.
 */
package app.chat.ui;

import app.database.LiveChatRepository;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

public class VisitorPhoneCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ChatAdapter adapter;
    public final String phone, visitorId;

    public VisitorPhoneCallback(ChatAdapter adapter, String phone, String visitorId) {
        this.adapter = adapter;
        this.phone = phone;
        this.visitorId = visitorId;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to SoapObject, so any other response type throws here.
        SoapObject soapObject = (SoapObject) response;
        if (soapObject != null) {
            if (adapter.session != null) {
                LiveChatRepository.instance.updateVisitorTrackInformation(visitorId, "VisitorPhone", phone);
            }
        } else {
            String tag = ChatAdapter.TAG;
        }
    }

    @Override
    public void onError(Throwable e) {
        String tag = ChatAdapter.TAG;
        String s = e.getMessage();
        // The toast uses the adapter's activity.
        Toast.makeText(adapter.activity, "Unable to update phone number", Toast.LENGTH_SHORT).show();
    }
}
