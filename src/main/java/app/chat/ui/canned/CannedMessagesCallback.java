/*
 * Handles the result of a SOAP request for a website's canned messages on behalf of a
 * CannedFragment. On success it passes the SoapObject to SoapService, then counts stored canned
 * rows for the fragment's websiteId. If rows exist it calls loadItems(1); otherwise it posts an
 * empty-state runnable to the main thread. A thrown exception in that path, or an error from the
 * Single, ends in a status update posted to the main looper.
 */
package app.chat.ui.canned;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.sql.SQLException;

import org.ksoap2.serialization.SoapObject;

import com.galribex.livechat.R;

import app.database.LiveChatRepository;
import app.soap.SoapService;

public class CannedMessagesCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final CannedFragment fragment;
    public CannedMessagesCallback(CannedFragment cannedFragment) {
        this.fragment = cannedFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast sits outside the try, so a result that is not a SoapObject throws here and
        // never reaches the error runnable.
        SoapObject response = (SoapObject) result;

        try {
            SoapService.INSTANCE.Response_GetCannedMessagesTableByWebSite_New(response);
            long websiteId = fragment.websiteId;
            long cannedCount;
            try {
                cannedCount = LiveChatRepository.instance.databaseHelper.getWebsiteCannedDao()
                        .queryBuilder().where().eq("WebSiteId", websiteId).countOf();
            } catch (SQLException e) {
                e.printStackTrace();
                // A failed count query counts as zero rows, so the user sees the empty state
                // rather than the error state.
                cannedCount = 0;
            }
            // loadItems runs on whatever thread delivered onSuccess, while the empty and error
            // paths are both posted to the main looper.
            if (cannedCount > 0)
                fragment.loadItems(1);
            else
                new Handler(Looper.getMainLooper()).post(new WebsiteEmptyRunnable(this));

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new WebsiteErrorRunnable(this, e));
        }
    }

    @Override
    public void onError(final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same status call and canned page-error string as CannedMessagesErrorRunnable.
                CannedFragment.showStatus(fragment, View.GONE, R.string.editText_messagesText_pageError);
                String tag = CannedFragment.TAG;
                error.getMessage();
            }
        });
    }
}
