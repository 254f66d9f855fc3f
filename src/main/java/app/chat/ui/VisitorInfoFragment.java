/*
 * Shows tracking details for one visitor, identified by the "visitorId" argument read in onCreate.
 * onCreateView starts in a loading state, shows at once any row cached in the local database for
 * that id, then calls loadVisitorInfo. When the network is up, loadVisitorInfo asks the server for
 * fresh details and shows them from the callback. A local "broadcast_connection_state" broadcast
 * whose state is "Connecting", heard only between onStart and onStop, repeats that load.
 * visitorInfo keeps the cached or latest non-null result and decides whether a failure shows the
 * empty view.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.model.VisitorTrackInformation;

import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.support.NetworkUtils;

import org.ksoap2.serialization.SoapObject;

import io.reactivex.observers.DisposableSingleObserver;

public class VisitorInfoFragment extends Fragment {

    public static final String TAG = VisitorInfoFragment.class.getSimpleName();
    /**
     * Set in onCreateView and nulled in onDestroy; loadVisitorInfo does nothing while it is null,
     * and onStart and onStop pass it to LocalBroadcastManager.
     */
    public Context context;

    //Views
    public TextView nameView, emailView, phoneView, osView, browserView, ipView, emptyView,
            referrerView, websiteView, visitorIdView;
    public ImageView deviceIconView;
    public ProgressBar progressBar;
    public CardView infoCard;

    //visitor id
    public String visitorId;
    /**
     * Holds the cached row or the last non-null server result; while it is null, failures show the
     * empty view.
     */
    public VisitorTrackInformation visitorInfo;



    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("state");
            // Only a "Connecting" state reloads; a missing extra or any other state is ignored.
            if (action != null && action.equals("Connecting")) {
                loadVisitorInfo();
            }
        }
    };

    public VisitorInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so visitorId is set before onCreateView checks it; the fragment must be
        // created with arguments.
        visitorId = getArguments().getString("visitorId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_visitor_info, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        infoCard = (CardView) rootView.findViewById(R.id.infoCard);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);

        // Starts in the loading state. Only showVisitorInfo, the offline-empty branch or a failed
        // request with nothing cached in loadVisitorInfo leave it.
        progressBar.setVisibility(View.VISIBLE);
        infoCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // A null or blank id skips the view lookups and loading, so the progress bar stays up and
        // the detail views stay null; showVisitorInfo must not run in that case.
        if (visitorId != null && visitorId.trim().length() > 0) {
            nameView = (TextView) rootView.findViewById(R.id.nameView);
            emailView = (TextView) rootView.findViewById(R.id.emailView);
            phoneView = (TextView) rootView.findViewById(R.id.phoneView);
            osView = (TextView) rootView.findViewById(R.id.osView);
            browserView = (TextView) rootView.findViewById(R.id.browserView);
            ipView = (TextView) rootView.findViewById(R.id.ipView);
            referrerView = (TextView) rootView.findViewById(R.id.referrerView);
            websiteView = (TextView) rootView.findViewById(R.id.websiteView);
            deviceIconView = (ImageView) rootView.findViewById(R.id.device_icon);
            visitorIdView = (TextView) rootView.findViewById(R.id.visitorIdView);

            // LinkMovementMethod lets links inside these two text views be tapped.
            websiteView.setMovementMethod(LinkMovementMethod.getInstance());
            referrerView.setMovementMethod(LinkMovementMethod.getInstance());

            visitorIdView.setText(visitorId);

            // cached visitor information from the local database
            LiveChatRepository repository = LiveChatRepository.instance;
            VisitorTrackInformation information = null;
            try {
                // Takes the first stored row whose VisitorId column equals the id; a query failure
                // is printed and treated like no cached row.
                information = (VisitorTrackInformation) repository.databaseHelper.getVisitorTrackInformationDao().queryBuilder().where()
                        .eq("VisitorId", visitorId).queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
            visitorInfo = information;
            if (visitorInfo != null) {
                // Cached details appear right away, and a later server reply overwrites them.
                showVisitorInfo(visitorInfo);
            }
            loadVisitorInfo();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            infoCard.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onStart(){
        // The receiver is registered only while the fragment is started, so state broadcasts sent
        // while it is stopped are not heard.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                stateReceiver,
                new IntentFilter("broadcast_connection_state"));
        super.onStart();
    }

    @Override
    public void onStop(){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        super.onStop();
    }

    /**
     * Online, the result is shown from the callback. A failed request shows the empty view when
     * nothing was cached; other failures leave the current UI as it is.
     * Offline, the empty view appears only when nothing was cached.
     */
    public void loadVisitorInfo() {
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                try {
                    // An exception while building or sending the request is swallowed by the outer
                    // catch, leaving the UI as it is.
                    SoapObject LocalOBJ = SoapService.INSTANCE.Request_GetVisitorTrackInformation(visitorId);

                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://chatservice.example/ManagementService/ManagementService.asmx", LocalOBJ, new DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            SoapObject soapResponse = (SoapObject) result;
                            try {
                                VisitorTrackInformation info = SoapService.INSTANCE.Response_GetVisitorTrackInformation(soapResponse);
                                // A null parse result keeps the earlier visitorInfo;
                                // showVisitorInfo ignores null, so the screen keeps whatever it
                                // showed, possibly the spinner.
                                if (info != null) {
                                    visitorInfo = info;
                                }
                                VisitorInfoFragment.this.showVisitorInfo(info);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.getMessage();
                            // The context check skips UI changes after onDestroy; when cached data
                            // is shown, a failure keeps that data on screen.
                            if (context != null && visitorInfo == null) {
                                emptyView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                infoCard.setVisibility(View.GONE);
                            }
                        }
                    });
                }catch (Exception e){
                    e.getMessage();
                }
            } else {
                // Offline with cached data, nothing changes and the cached details stay visible.
                if (visitorInfo == null) {
                    //internet not abaliable and no local data found
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    infoCard.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showVisitorInfo(VisitorTrackInformation info) {
        if (info != null) {
            nameView.setText(info.Name);
            emailView.setText(info.Email);
            phoneView.setText(info.Phone);
            osView.setText(info.OS);
            browserView.setText(info.Browser);
            ipView.setText(info.ip);
            referrerView.setText(info.Referrer);
            websiteView.setText(info.websiteUrl);
            // The trimmed flag is parsed case-insensitively, so " TRUE " gives the phone icon,
            // while null, empty or any other text gives the desktop icon.
            if (!TextUtils.isEmpty(info.isMobileDevice) && Boolean.parseBoolean(info.isMobileDevice.trim())) {
                deviceIconView.setImageResource(R.drawable.ic_phone_android_black_18px);
            } else {
                deviceIconView.setImageResource(R.drawable.ic_desktop_mac_black_18px);
            }

            // Leaves the loading state by hiding the progress bar and showing the card.
            progressBar.setVisibility(View.GONE);
            infoCard.setVisibility(View.VISIBLE);
        }
    }
}
