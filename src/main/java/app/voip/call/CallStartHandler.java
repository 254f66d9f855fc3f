/*
 * Handles the result of a runtime permission request for a CallFragment's call. A denial ends the
 * call. A grant first stops any ringtone. With a network and a known peer id, it then flags the
 * CallActivity host, passes the peer JSON stored under "peerModel" to the call session, and
 * refreshes the fragment and its peer state. With no network it finishes the call and shows a
 * toast instead.
 */
package app.voip.call;

import android.content.Context;
import android.widget.Toast;

import app.util.ViewUtils;

import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtccall.CallActivity;

import com.google.gson.JsonParser;
import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public class CallStartHandler extends PermissionHandler {
    public final CallFragment fragment;

    public CallStartHandler(CallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> list) {
        super.onDenied(context, list);
        fragment.endCall();
    }

    @Override
    public void onGranted() {
        if (fragment.ringtonePlayer != null) {
            fragment.ringtonePlayer.stop();
        }
        if (ViewUtils.isNetworkAvailable(fragment.getActivity())) {
            if (fragment.getPeerId() != null) {
                // getActivity returns null once the fragment is detached, so the host flag is set
                // only while an activity is attached.
                if ((CallActivity) fragment.getActivity() != null) {
                    ((CallActivity) fragment.getActivity()).broadcastOnDestroy = true;
                }
                // If the "peerModel" key is missing, get returns null and getAsString throws;
                // unparseable JSON also throws. The catch prints the error and leaves the session
                // and peer state unchanged.
                try {
                    String peerModel = fragment.viewModel.payloadParser.get("peerModel").getAsString();
                    fragment.session.onParticipantJoined(new JsonParser().parse(peerModel).getAsJsonObject());
                    fragment.onUpdate();
                    fragment.setPeerState(fragment.viewModel.pendingAction, fragment.getPeerId(), fragment.viewModel.statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            fragment.finishCall();
            Toast.makeText(fragment.context, fragment.getResources().getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
