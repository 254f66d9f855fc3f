/*
 * Handles the SOAP response for a website's push pages on behalf of a CannedFragment, following
 * the same steps as CannedMessagesCallback. SoapService processes the response first. Then
 * push-content rows for the fragment's websiteId are counted. If rows exist it calls loadItems(2);
 * otherwise it posts PushPagesEmptyRunnable. Thrown exceptions post PushPagesErrorRunnable, and an
 * error from the Single posts an inline runnable with the same push page-error status.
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

public class PushPagesCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final CannedFragment fragment;
    public PushPagesCallback(CannedFragment cannedFragment) {
        this.fragment = cannedFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is outside the try, so a non-SoapObject result throws here instead of reaching
        // PushPagesErrorRunnable.
        SoapObject response = (SoapObject) result;
        try {
            SoapService.INSTANCE.Response_GetPushPagesByWebsiteIdNew(response);
            long websiteId = fragment.websiteId;
            long pushCount;
            try {
                pushCount = LiveChatRepository.instance.databaseHelper.getPushContentDao()
                        .queryBuilder().where().eq("WebsiteID", websiteId).countOf();
            } catch (SQLException e) {
                e.printStackTrace();
                pushCount = 0;
            }
        // loadItems runs on the delivering thread; only the empty and error paths go through the
        // main looper.
        if (pushCount > 0)
            fragment.loadItems(2);
        else
            new Handler(Looper.getMainLooper()).post(new PushPagesEmptyRunnable(this));
        }catch (Exception ex){
            new Handler(Looper.getMainLooper()).post(new PushPagesErrorRunnable(this,ex));
        }
    }

    @Override
    public void onError(final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same status update that PushPagesErrorRunnable makes.
                CannedFragment.showStatus(fragment, View.GONE, R.string.pagerAdapter_pushText_pageError);
                String tag = CannedFragment.TAG;
                error.getMessage();
            }
        });
    }
}
