/*
 * Shows the past chats and total time spent of the visitor in one chat room. onCreateView reads
 * chatId and websiteId from the arguments and finds the room and its visitor. Only when the shared
 * visitor-info map has an entry for the visitor's user id does it send a SOAP request for the
 * visitor's IP information; the reply is stored in that entry's chatId, written back to the map
 * and rendered by showVisitorData. Between onStart and onStop a local "broadcast_new_data"
 * broadcast re-renders from the map, and the activity field, cleared when the view goes away,
 * gates every render.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galribex.livechat.R;

import app.chat.model.ChatRoom2;
import app.chat.model.ChatUserData;
import app.chat.model.PendingChatInfo;
import app.chat.model.Visitor;
import app.callbacks.ChatEventListener;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;

public class VisitorHistoryFragment extends Fragment implements ChatEventListener {

    public static final String TAG = VisitorHistoryFragment.class.getSimpleName();
    /**
     * Set from getActivity in onCreateView and nulled in onDestroyView and onDetach;
     * showVisitorData and ChatHistoryResponseHandler skip their UI work while it is null.
     */
    public Context activity;
    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public MessageAdapter adapter;

    public String chatId, websiteId;
    public PendingChatInfo visitorInfo;
    public HashMap<String, PendingChatInfo> visitorInfoMap;
    public Visitor chatSession;
    public ChatRoom2 room;
    /**
     * Written only by showVisitorData from session.sender.visitorId; the local of the same name in
     * the request callback does not touch it.
     */
    public String visitorKey = null;
    public ArrayList<ChatUserData> items;

    /**
     * Scroll state of the old layout manager, saved before showVisitorData installs a new one and
     * restored afterwards so a re-render keeps the list position.
     */
    public Parcelable listState;

    public BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-renders only from data already in the map and sends no request; it does nothing
            // when onCreateView returned early and left chatSession null.
            if (chatSession != null  && chatSession.getUserId() != null) {
                if (visitorInfoMap != null && visitorInfoMap.containsKey(chatSession.getUserId())) {
                    showVisitorData(VisitorHistoryFragment.this, visitorInfoMap.get(chatSession.getUserId()));
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_visitor_history, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        chatId = getArguments().getString("chatId");
        websiteId = getArguments().getString("websiteId");
        ChatRoom2 chatRoom = ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        room = chatRoom;
        // Without a room or a visitor the view is returned with no data loaded, and chatSession
        // stays null.
        if (chatRoom == null) {
            return rootView;
        }

        if (room.visitor == null) {
            return rootView;
        }
        chatSession = room.visitor;

        visitorInfoMap = VisitorInfoManager.INSTANCE.getVisitorInformationHashMap();

        if (visitorInfoMap != null && chatSession.getUserId() != null) {
            // Without a map entry for this user no request is sent and the list stays empty.
            if (visitorInfoMap.containsKey(chatSession.getUserId())) {
                visitorInfo = visitorInfoMap.get(chatSession.getUserId());
                // A present key with a null value gets a fresh PendingChatInfo, so the callback
                // has an object to fill and store.
                if (visitorInfo == null) {
                    visitorInfo = new PendingChatInfo();
                }


                try {
                    SoapObject soapObject = SoapService.INSTANCE.Request_GetVisitorIpInformation(chatSession.getUserId());
                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://chatservice.example/ManagementService/ManagementService.asmx", soapObject, new DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            SoapObject soapResponse = (SoapObject) o;
                            try {
                                String visitorKey = SoapService.INSTANCE.Response_GetVisitorIpInformation(soapResponse);
                                // The parsed reply goes into this entry's chatId, and the entry is
                                // put back in the shared map under the user id so later broadcasts
                                // render it too.
                                visitorInfo.chatId = visitorKey;
                                VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().put(chatSession.getUserId(), visitorInfo);
                                showVisitorData(VisitorHistoryFragment.this, visitorInfo);
                            } catch (Exception e) {
                                e.getMessage();
                                // Any failure of the request or of its parsing only hides the
                                // progress bar; no list is shown.
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.getMessage();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered here as well as in onStop; this call uses getActivity rather than the
        // activity field, which onDestroyView has already cleared.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newDataReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        // Uses the activity field, so onStart relies on onCreateView having set it; the receiver
        // only listens while the fragment is started.
        LocalBroadcastManager.getInstance(activity).registerReceiver(newDataReceiver, new IntentFilter("broadcast_new_data"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(newDataReceiver);
        super.onStop();
    }


    public static void showVisitorData(VisitorHistoryFragment owner, PendingChatInfo session) {
        // Rendering needs a context and a session with a sender, whose visitorId selects which
        // messages count toward the time total.
        if (owner.activity != null && session != null && session.sender != null) {
            if (owner.recyclerView.getLayoutManager() != null) {
                owner.listState = owner.recyclerView.getLayoutManager().onSaveInstanceState();
            }
            owner.visitorKey = session.sender.visitorId;
            owner.items = new ArrayList<>();
            // Copies session.messages into items, the list scanned below for time spent.
            owner.items.addAll(session.messages);

            long seconds = 0;
            long minutes = 0;
            long hours = 0;
            // Adds timeSpent as seconds, but only for messages whose trimmed visitorId equals the
            // sender's trimmed visitorId. Null, empty or non-digit values are skipped.
            for (ChatUserData data : owner.items) {
                if (data.visitorId != null && owner.visitorKey != null) {
                    if (data.visitorId.trim().equals(owner.visitorKey.trim())) {
                        if (data.timeSpent != null && !TextUtils.isEmpty(data.timeSpent.trim()) && TextUtils.isDigitsOnly(data.timeSpent.trim())) {
                            seconds += Long.parseLong(data.timeSpent.trim());
                        }
                    }
                }
            }

            // Each step converts only at 60 or more. Otherwise the value carries over unchanged,
            // with its unit. For example, 7500 s gives 125 min and then 2 h, stored as "2 hr".
            String timePart = "sec";
            if (seconds >= 60) {
                minutes = TimeUnit.SECONDS.toMinutes(seconds);
                timePart = "min";
            } else {
                minutes = seconds;
            }

            if (minutes >= 60) {
                // toHours truncates too, so 119 minutes become "1 hr".
                hours = TimeUnit.MINUTES.toHours(minutes);
                timePart = "hr";
            } else {
                hours = minutes;
            }
            // session.text is overwritten with the label; for example, 45 s gives "45 sec", and
            // 150 s gives "2 min" because toMinutes truncates 2.5 down to 2.
            session.text = "" + hours + " " + timePart;

            // A new layout manager and adapter are built on every call, so listState is what
            // carries the scroll position over.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(owner.getActivity());
            owner.recyclerView.setLayoutManager(manager);
            owner.adapter = new MessageAdapter(session, owner);
            owner.recyclerView.setAdapter(owner.adapter);
            if (owner.listState != null) {
                owner.recyclerView.getLayoutManager().onRestoreInstanceState(owner.listState);
            }
            // Only a successful render, or a failed request in onCreateView, hides the progress
            // bar.
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
