/*
 * Receives the server's reply to the insert-all push pages request that PushPagesInsertRequest
 * sends. A non-null reply marks the website's push contents as synced in the local repository. If
 * the fragment still has a context, it then shows a confirmation toast and reloads the list. A
 * null reply or an error shows a toast instead.
 */
package app.canned.ui;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

import app.database.LiveChatRepository;

public class PushPagesInsertCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    public final PushPagesInsertRequest parent;

    public PushPagesInsertCallback(PushPagesInsertRequest parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject soapObject = (SoapObject) result;
        // A null SoapObject is treated as a failed sync, and the local data is left unmarked.
        if(soapObject == null){
            PushPagesFragment.showToastOn(this.parent.parent, 2131689925);
        } else {
            try {
                LiveChatRepository.instance.markPushContentSynced(parent.parent.websiteId);
            } catch (Exception ex){
                // a failure to mark the pages as synced is ignored
                ex.getMessage();
            }
            // When the fragment has lost its context, the toast and reload are skipped, but the
            // synced mark set above stays.
            if(parent.parent.context != null) {
                PushPagesFragment.showToastOn(this.parent.parent, R.string.label_setted_page);
                parent.parent.loadPushContents();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        PushPagesFragment.showToastOn(this.parent.parent, R.string.cannot_sync_push_pages);
    }
}
