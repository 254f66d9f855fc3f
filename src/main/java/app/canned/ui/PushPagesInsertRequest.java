/*
 * First step of a two-step sync. When the previous call succeeds, it builds an insert-all push
 * pages request for the fragment's website and sends it, with PushPagesInsertCallback handling the
 * reply. The previous call's result is cast but not used otherwise. A failure at either step shows
 * the cannot-sync toast.
 */
package app.canned.ui;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

import app.soap.SoapRequestSender;
import app.soap.SoapService;

public class PushPagesInsertRequest extends io.reactivex.observers.DisposableSingleObserver<Object> {

    public final PushPagesFragment parent;

    public PushPagesInsertRequest(PushPagesFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject soapObject = (SoapObject) result;
        try {
            // The request is built from parent.websiteId as it is when the first call completes.
            SoapObject request = SoapService.INSTANCE.Request_InsertPushPagesAll(parent.websiteId);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://management.example/ManagementService/ManagementService.asmx", request, new PushPagesInsertCallback(PushPagesInsertRequest.this));
        } catch (Exception ex){
            // If building or subscribing throws, the catch shows the cannot-sync toast.
            ex.printStackTrace();
            PushPagesFragment.showToastOn(this.parent, R.string.cannot_sync_push_pages);
        }
    }

    @Override
    public void onError(Throwable error) {
        PushPagesFragment.showToastOn(this.parent, R.string.cannot_sync_push_pages);
    }
}
