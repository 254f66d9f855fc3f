/*
 * Receives the SOAP reply for the last chats requested by LastFiveChatsFragment and fills that
 * fragment's list. It writes directly to the fragment's chats, adapter, recyclerView and
 * emptyView, so the fragment's view must exist when the reply arrives.
 */
package app.reports;

import android.view.View;

import app.soap.SoapService;
import app.report.ui.ReportStore;

import io.reactivex.observers.DisposableSingleObserver;

import org.ksoap2.serialization.SoapObject;

public class LastFiveChatsCallback extends DisposableSingleObserver<Object> {
    public final LastFiveChatsFragment fragment;
    
    public LastFiveChatsCallback(LastFiveChatsFragment fragment) {
        this.fragment = fragment;
    }
    
    // Stores the received chats and shows them, or the empty text when there are none.
    @Override
    public void onSuccess(Object o) {
        SoapObject object = (SoapObject) o;
        fragment.chats = SoapService.INSTANCE.Response_LastFiveChats(object);
        // The parsed list is also kept in ReportStore, where the fragment's onItemClick looks rows
        // up by position; a null result is stored as well and leaves the views unchanged.
        ReportStore.INSTANCE.setLast5Chats(fragment.chats);
        if (fragment.chats != null) {
            if (fragment.chats.isEmpty()) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter = new ChatListAdapter(fragment.getActivity(), fragment.chats);
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
        }
        
        
    }
    
    @Override
    public void onError(Throwable e) {
        e.getMessage();
        // A failed request shows the empty text.
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
