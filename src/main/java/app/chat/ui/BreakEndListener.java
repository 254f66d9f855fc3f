/*
 * Handles the reply to a request that ends the agent's break. A non-null reply clears the break id
 * and the pending flag in both the app state and the saved auto-login record, and turns on the
 * background agents panel. It then writes the session to file and broadcasts a switch to the
 * agents tab. A null reply or an error only shows a failure toast.
 */
package app.chat.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.model.MenuSection;
import app.session.SessionStore;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

public class BreakEndListener extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final RoomListFragment fragment;

    public BreakEndListener(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        SoapObject soapResponse = (SoapObject) response;
        if (soapResponse != null) {
            //If success
            AppState.INSTANCE.setBreakId(-1);
            AppState.INSTANCE.setPendingBreak(false);
            SessionStore.INSTANCE.getAutoLogin().breakId = -1;
            SessionStore.INSTANCE.getAutoLogin().onBreak = false;

            SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel = true;
            AppState.INSTANCE.setBackgroundAgentsPanel(true, fragment.context.getApplicationContext());
            // Saved only after every auto-login field has changed, so the file holds the ended
            // break and the panel flag together.
            SessionStore.INSTANCE.saveDataToFile(fragment.context);
            //Navigate to Agents.
            Intent intent = new Intent("broadcast_screen_switch");
            intent.putExtra("tab", MenuSection.AGENT);
            LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);
            // The reply can arrive after the fragment is detached, when getActivity returns null.
            if (fragment.getActivity() != null) {
                fragment.getActivity().invalidateOptionsMenu();
            }
            Toast.makeText(fragment.context, R.string.end_break_title, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.context, R.string.end_break_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(fragment.context, R.string.end_break_failed, Toast.LENGTH_SHORT).show();
    }
}
