/*
 * Handles the reply to the canned messages request for one website. On success, the reply is
 * passed to SoapService for processing. Then CannedActivity is started with the canned messages
 * type string and the website id as extras, and the progress dialog is closed. An exception along
 * the way, or a failed request, closes the dialog and shows the cannot-open toast through
 * WebsiteAdapter.dismissWithToast.
 */
package app.canned.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

import org.ksoap2.serialization.SoapObject;

import app.soap.SoapService;

public class WebsiteCannedCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    public final WebsiteAdapter.WebsiteViewHolder holder;
    public final long websiteId;
    public final ProgressDialog dialog;

    public WebsiteCannedCallback(WebsiteAdapter.WebsiteViewHolder holder, long websiteId, ProgressDialog dialog) {
        this.holder = holder;
        this.websiteId = websiteId;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject msg = (SoapObject) result;
        try {
            // The reply is processed before the activity starts, so if processing throws, the
            // activity is never opened.
            SoapService.INSTANCE.Response_GetCannedMessagesTableByWebSite_New(msg);

            Intent out = new Intent(holder.getOuter().context, CannedActivity.class);
            out.putExtra("canned_type", holder.getOuter().context.getResources().getString(R.string.canned_msgs_type));
            out.putExtra("WebsiteId", websiteId);
            holder.getOuter().context.startActivity(out);
            // The dialog is dismissed only after startActivity returns, so it covers the whole
            // processing step.
            dialog.dismiss();
        } catch (Exception e){
            WebsiteAdapter.getTag();
            e.getMessage();
            WebsiteAdapter.dismissWithToast(holder.getOuter(), dialog);
        }
    }

    @Override
    public void onError(Throwable error) {
        WebsiteAdapter.getTag();
        error.getMessage();
        WebsiteAdapter.dismissWithToast(holder.getOuter(), dialog);
    }
}
