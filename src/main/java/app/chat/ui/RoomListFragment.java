/*
 * Shows one of ChatRoomManager's shared flat room lists in a RecyclerView through RoomAdapter,
 * picked by the fragment tag, and redraws it on each room, message and website update from
 * BaseChatFragment and on broadcast_close_chat. Long-press choices either call SOAP services
 * through SoapRequestSender, whose replies arrive in DisposableSingleObserver callbacks, or open a
 * confirm dialog whose listener is given this fragment and reads selectedRoom. On the operator
 * screen the options menu can end a break while AppState holds a break id other than -1.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galribex.livechat.R;

import app.chat.connection.AppState;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.notify.RoomListener;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.transfer.TransferActivity;
import app.ui.title.AgentSummary;

import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agent's websites and their chat rooms: the operator list under AGENT_TAG, the QA list under
 * TRAINING_TAG (the tag MainActivity adds it with). A tapped room opens through the host
 * activity, which must implement RoomListener. On the AGENT screen a long press gives the room
 * menu of RoomAdapter (ids 0 to 7), and while on a break the options menu can end it.
 */
public class RoomListFragment extends BaseChatFragment {

    public static final String AGENT_TAG = "agent_room_list";
    public static final String TRAINING_TAG = "training_room_list";
    /**
     * Item id of the end-break option; it only has to differ from the other ids in the same
     * options menu.
     */
    public static final int MENU_END_BREAK = 4253;

    public Context context;
    public RoomListener listener;
    public RecyclerView recyclerView;
    public RoomAdapter adapter;
    /**
     * The same list object ChatRoomManager keeps, not a copy, so the adapter sees its changes once
     * notified.
     */
    public CopyOnWriteArrayList<BaseChat> rooms;
    /**
     * The room of the context menu last used; the dialogs read it when their button is pressed.
     */
    public ChatRoom2 selectedRoom;

    /**
     * broadcast_close_chat redraws the list; broadcast_update_ui with update_type
     * chat_list_menu_item_update rebuilds the options menu (the break state changed).
     */
    public BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both this receiver and BaseChatFragment's get broadcast_update_ui; here only
            // chat_list_menu_item_update is acted on, and the other update types are left to the
            // base receiver.
            if ("broadcast_close_chat".equals(intent.getAction())) {
                adapter.notifyDataSetChanged();
            } else if ("chat_list_menu_item_update".equals(intent.getStringExtra("update_type")) && getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Fails at attach when the host is not a RoomListener, since taps, onRefresh and deep
            // links all go through listener.
            listener = (RoomListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RoomListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view, container, false);
        setHasOptionsMenu(true);

        // Any tag other than TRAINING_TAG, null included, gets the operator list.
        rooms = TRAINING_TAG.equals(getTag()) ? ChatRoomManager.INSTANCE.getQaRoomList()
                : ChatRoomManager.INSTANCE.getOpRoomList();
        adapter = new RoomAdapter(getActivity(), rooms, listener);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Ends the loading dialog the activity shows while switching screens.
        listener.onRefresh();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has registered the base receiver; listReceiver is added here under both
        // actions, and the single unregister in onStop removes it from both.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(listReceiver, new IntentFilter("broadcast_close_chat"));
        broadcastManager.registerReceiver(listReceiver, new IntentFilter("broadcast_update_ui"));
        // Redraws at once to catch changes made while stopped, and retries a pending deep link.
        onWebsiteUpdate();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listReceiver);
        super.onStop();
    }

    /**
     * Connection changes need no redraw of this list.
     */
    @Override
    public void onInternetUpdate() {
    }

    @Override
    public void onRoomAdded(ChatRoom2 room) {
        // A new room may bring a new website entry as well, so the whole list is redrawn rather
        // than one row.
        onWebsiteUpdate();
    }

    @Override
    public void onMessageUpdate() {
        onWebsiteUpdate();
    }

    /**
     * Redraws the list. A video deep link ("isforVideoDeeplink" with "roomID") opens its room
     * through onRoomRemoved once the room is listed, and only once.
     */
    @Override
    public void onWebsiteUpdate() {
        adapter.notifyDataSetChanged();

        Bundle args = getArguments();
        if (args != null && args.getBoolean("isforVideoDeeplink")) {
            String roomId = args.getString("roomID");
            for (BaseChat room : rooms) {
                if (room instanceof ChatRoom2 && room.roomId != null && room.roomId.equals(roomId)) {
                    // Until the room is listed, each update scans again; clearing the flag before
                    // the call is what stops a second open.
                    args.putBoolean("isforVideoDeeplink", false);
                    listener.onRoomRemoved((ChatRoom2) room);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shown only on the operator screen and only while on a break; the invalidateOptionsMenu
        // call in listReceiver rebuilds this when the break state changes.
        if (!TRAINING_TAG.equals(getTag()) && AppState.INSTANCE.getBreakId() != -1) {
            menu.add(0, MENU_END_BREAK, 0, R.string.end_break);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Ends the break on the server; BreakEndListener handles the reply.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_END_BREAK) {
            try {
                // SimpleDateFormat rejects an unquoted T in a pattern, so a comma is formatted and
                // then swapped: a time formatted as yyyy-MM-dd,HH:mm:ss becomes
                // yyyy-MM-ddTHH:mm:ss, in local time with no zone.
                String endTime = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date()).replaceAll(",", "T");
                SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx",
                        SoapService.INSTANCE.Request_UpdateBreakEndTime(AppState.INSTANCE.getBreakId(), endTime),
                        new BreakEndListener(this));
            } catch (Exception e) {
                // A failure to build or send the request is dropped, and the item still counts as
                // handled.
                e.getMessage();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The room menu built by RoomAdapter for the room long-pressed last (adapter.selectedItem).
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With no room long-pressed yet, the item goes to the default handling.
        if (adapter == null || adapter.selectedItem == null) {
            return super.onContextItemSelected(item);
        }
        selectedRoom = adapter.selectedItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(item.getTitle());
        try {
            switch (item.getItemId()) {
                case 0:
                    // The agents available for the chat's website; TransferActivity lists them.
                    final ChatRoom2 room = selectedRoom;
                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ManagementService/ManagementService.asmx",
                            SoapService.INSTANCE.Request_GetAvailableUserForTransferByEmployeeCompany(AppState.INSTANCE.getUser().getUserId(),
                                    room.roomChat.chatId, AppState.INSTANCE.getUser().companyId),
                            new io.reactivex.observers.DisposableSingleObserver<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                    try {
                                        ArrayList<AgentSummary> agents = SoapService.INSTANCE.Response_GetAvailableUserForTransferByEmployeeCompany((SoapObject) response);
                                        // An empty list means no agent can take the chat: a toast
                                        // is shown and no transfer state is set.
                                        if (agents.isEmpty()) {
                                            Toast.makeText(context, R.string.no_agent_found, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        // Set before the activity starts; the intent carries only
                                        // the agent list and the roomId.
                                        AppState.INSTANCE.setTransferChat(room);
                                        startActivity(new Intent(context, TransferActivity.class)
                                                .putParcelableArrayListExtra("agentsList", agents).putExtra("chatId", room.roomId));
                                    } catch (Exception e) {
                                        // Parsing errors and launch errors both end as a toast
                                        // with the exception text.
                                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                    // Returns at once; the transfer goes on in the observer when the reply
                    // arrives.
                    return true;
                case 1:
                    EditText nameInput = new EditText(getActivity());
                    // RenameDialogListener gets the input and the room now, not whatever
                    // selectedRoom holds later.
                    builder.setView(nameInput)
                            .setPositiveButton(android.R.string.ok, new RenameDialogListener(this, nameInput, selectedRoom))
                            .setNegativeButton(android.R.string.cancel, new RoomActionCancelListener(this)).show();
                    return true;
                case 2:
                    // Cases 2 and 3 only ask for confirmation under the menu item's title; the OK
                    // listener gets this fragment and reads selectedRoom from it.
                    builder.setPositiveButton(android.R.string.ok, new DndConfirmListener(this))
                            .setNegativeButton(android.R.string.cancel, new RoomDialogCancelListener(this)).show();
                    return true;
                case 3:
                    builder.setPositiveButton(android.R.string.ok, new BlockConfirmListener(this))
                            .setNegativeButton(android.R.string.cancel, new RoomMenuCancelListener(this)).show();
                    return true;
                case 4:
                case 5:
                    // The title is the buzz type ChatRoom2.sendBuzz expects ("QC Buzz", "Client Buzz").
                    selectedRoom.sendBuzz(item.getTitle().toString(), item.getTitle().toString());
                    return true;
                case 6:
                case 7:
                    // Id 6 sends the involve invite and 7 the video one, both with the room's
                    // website id and room id; a success needs no action.
                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ChatService/Service.asmx",
                            item.getItemId() == 6
                                    ? SoapService.INSTANCE.Request_SendInvolveInvite(selectedRoom.roomChat.chatId, selectedRoom.roomId)
                                    : SoapService.INSTANCE.Request_SendInvolveInviteVideo(selectedRoom.roomChat.chatId, selectedRoom.roomId),
                            new io.reactivex.observers.DisposableSingleObserver<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                    return true;
            }
        } catch (Exception e) {
            // Any exception thrown while building a request or a dialog is dropped, and the item
            // falls through to the default handling below.
            e.getMessage();
        }
        return super.onContextItemSelected(item);
    }
}
