/*
 * Handles the single result of one TranscriptFragment's transcript request. Success and error both
 * clear requestInProgress and hide the dialog. On success, a true result from the SOAP service
 * reloads the list from the database, and a false one shows the no-data text. On error, a warning
 * toast is shown.
 */
package app.report.ui;

import android.view.View;
import android.widget.Toast;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

import app.soap.SoapService;

public class TranscriptResponseHandler extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final TranscriptFragment parent;
    public TranscriptResponseHandler(TranscriptFragment parent)
    {
        super();
        this.parent = parent;
    }
    @Override
    public void onSuccess(Object object) {
        SoapObject soapObject = (SoapObject) object;
        this.parent.requestInProgress = false;
        try {
            this.parent.hideProgressDialog();
            if (SoapService.INSTANCE.Response_GetChatTranscripts(soapObject)) {
                this.parent.loadTranscriptsFromDb();
            } else if (this.parent.context != null) {
                this.parent.emptyText.setText(R.string.no_data);
                this.parent.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    @Override
    public void onError(Throwable throwable) {
        throwable.getMessage();

        if (this.parent.context != null) {

            Toast.makeText(this.parent.context, R.string.warning_error, Toast.LENGTH_LONG).show();
        }
        this.parent.requestInProgress = false;
        this.parent.hideProgressDialog();
    }
}
