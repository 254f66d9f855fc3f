/*
 * Handles the reply to the push pages request for one website, in the same order as the canned
 * messages path. The reply goes to SoapService first. Then CannedActivity is started with the push
 * pages type string and the website id, and the progress dialog is closed. Any exception here, or
 * a failed request, closes the dialog and shows the cannot-open toast through
 * WebsiteAdapter.dismissWithToast.
 */
package app.canned.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

import org.ksoap2.serialization.SoapObject;

import app.soap.SoapService;

public class WebsitePushPagesCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    public final WebsiteAdapter.WebsiteViewHolder holder;
    public final long websiteId;
    public final ProgressDialog dialog;

    public WebsitePushPagesCallback(WebsiteAdapter.WebsiteViewHolder holder, long websiteId, ProgressDialog dialog) {
        this.holder = holder;
        this.websiteId = websiteId;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject msg = (SoapObject) result;
        try {
            // If processing the reply throws, the catch below runs before any activity is started.
            SoapService.INSTANCE.Response_GetPushPagesByWebsiteIdNew(msg);
            Intent out = new Intent(holder.getOuter().context, CannedActivity.class);
            // Uses the same "canned_type" key as the canned messages path, with the push pages
            // type string as the value.
            out.putExtra("canned_type", holder.getOuter().context.getResources().getString(R.string.push_pages_type));
            out.putExtra("WebsiteId", websiteId);
            holder.getOuter().context.startActivity(out);
            dialog.dismiss();
        } catch (Exception e){
            e.printStackTrace();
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
