/*
 * Shows floating chat heads for the agent's operator rooms in an overlay window. The ChatHead
 * object holds only the display state, and ChatHeadService reaches it through the static instance.
 * onCreate builds a hidden overlay and listens for four local broadcasts; each one calls refresh.
 * refresh reloads the rooms from ChatRoomManager, re-attaches the room listeners and either shows
 * the heads or closes them. Room events start and stop a red pulse on the main thread, and
 * openRoom/showChat select a head and can open its chat. The state goes CLOSED to MINIMIZED in
 * refresh, to MAXIMIZED in openRoom, and back to CLOSED in close.
 */
package com.galribex.livechat.ui.chats.ChatHead;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.MainActivity;

import app.chat.connection.AppState;
import app.chat.head.list.ChatHeadAdapter;
import app.chat.head.list.ChatHeadAnimEndListener;
import app.chat.head.list.ChatHeadAnimUpdateListener;
import app.chat.head.list.ChatHeadScrollRunnable;
import app.chat.head.list.ChatHeadShowRunnable;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.notify.ChatViewListener;
import app.chat.ui.ChatRoomManager;
import chathead.tasks.ChatHeadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent's floating chat heads: one head per operator chat, shown over other apps while none of
 * the app's screens is open. Tapping a head opens its chat in MainActivity. The service reads the
 * static instance, which must be assigned before the service starts.
 */
public class ChatHead {

    /**
     * While this is null, the service stops itself in onCreate and the receiver ignores
     * broadcasts.
     */
    public static ChatHead instance;
    public final Context context;
    public final ChatHeadListener controller;
    /**
     * Starts CLOSED. refresh uses it to tell whether the heads are appearing anew.
     */
    public State state = State.CLOSED;

    public enum State {
        MAXIMIZED,
        MINIMIZED,
        CLOSED
    }

    /**
     * Throws instead of returning null when no chat head was created yet.
     */
    public static synchronized ChatHead getInstance2() {
        if (instance == null) {
            throw new NullPointerException("ChatHead not initialized");
        }
        return instance;
    }

    public ChatHead(Context context, ChatHeadListener controller) {
        this.context = context;
        this.controller = controller;
    }

    public static class ChatHeadService extends Service {
        /**
         * How many times the hint label was shown, counted by ChatHeadShowRunnable.
         */
        public static int stackCount;
        /**
         * Key of the room listeners that pulse the bubbles.
         */
        public static final String TAG = "chat_head";

        public WindowManager windowManager;
        public WindowManager.LayoutParams layoutParams;
        public View bubbleContainer;
        public TextView hintLabel;
        public RecyclerView recyclerView;
        public ChatHeadAdapter adapter;
        /**
         * One list object is shared with the adapter and RoomSelectionListener. refresh refills it
         * in place, so all three always see the same rooms.
         */
        public List<ChatRoom2> rooms = new ArrayList<ChatRoom2>();
        /**
         * Null means no pulse is running. startPulse and stopPulse rely on this.
         */
        public ValueAnimator pulseAnimator;
        public LocalBroadcastManager broadcastManager;

        /**
         * The row actions of the adapter: rooms is the adapter's own list.
         */
        public static class RoomSelectionListener implements ChatHeadAdapter.ChatHeadActions {
            public final ChatHeadService service;
            public final List<ChatRoom2> rooms;

            public RoomSelectionListener(ChatHeadService service, List<ChatRoom2> rooms) {
                this.service = service;
                this.rooms = rooms;
            }
        }

        /**
         * Selects the room's head and scrolls to it; with openChat the chat opens in MainActivity
         * (action open.room.from.chat.head).
         */
        public static void openRoom(ChatHeadService service, ChatRoom2 room, int position, boolean openChat) {
            // Marks the chosen head, then redraws every row so the old selection is cleared.
            service.adapter.selectedId = room.roomId;
            service.adapter.notifyDataSetChanged();
            // Posted to the main looper, so the scroll to this position runs in a later
            // main-thread turn than the redraw request.
            new Handler(Looper.getMainLooper()).post(new ChatHeadScrollRunnable(service, position));
            if (openChat) {
                instance.state = State.MAXIMIZED;
                Intent intent = new Intent(service, MainActivity.class);
                intent.setAction("open.room.from.chat.head");
                intent.putExtra("dlChatId", room.roomId);
                // dlWebsiteId is taken from room.roomChat.chatId, and dlChatId from room.roomId.
                intent.putExtra("dlWebsiteId", room.roomChat.chatId);
                // NEW_TASK is required because a Service, not an Activity, starts the screen.
                // CLEAR_TOP brings an existing MainActivity to the front and drops the screens
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                service.startActivity(intent);
            }
        }

        /**
         * Opens the room with this id, when the heads list it.
         */
        public static void showChat(ChatHeadService service, boolean openChat, String roomId) {
            // The loop index is the row position, because rooms is the adapter's list. The first
            // matching id wins, and an unknown id does nothing.
            for (int i = 0; i < service.rooms.size(); i++) {
                if (service.rooms.get(i).roomId.equals(roomId)) {
                    openRoom(service, service.rooms.get(i), i, openChat);
                    return;
                }
            }
        }

        /**
         * The operator rooms now listed by ChatRoomManager.
         */
        public List<ChatRoom2> getRoomList() {
            List<ChatRoom2> list = new ArrayList<ChatRoom2>();
            // Only ChatRoom2 entries become heads. Other BaseChat kinds are skipped.
            for (BaseChat chat : ChatRoomManager.INSTANCE.getOpRoomList()) {
                if (chat instanceof ChatRoom2) {
                    list.add((ChatRoom2) chat);
                }
            }
            return list;
        }

        /**
         * A room that waits for the agent (onPulseStart) pulses the bubbles until the room stops it
         * (onStop).
         */
        public void attachRoomListeners(List<ChatRoom2> chatRooms) {
            // Listeners are registered under the TAG key, which stopPulse later uses to remove
            // them. Both callbacks post to the main looper, so the animator and the views are
            // touched only on the main thread.
            for (ChatRoom2 room : chatRooms) {
                room.addListener(TAG, new ChatViewListener() {
                    @Override
                    public void onStop() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                stopPulse();
                            }
                        });
                    }

                    @Override
                    public void onUnreadCountChanged(int percentage) {
                    }

                    @Override
                    public void onNewMessage() {
                    }

                    @Override
                    public void onUpdate() {
                    }

                    @Override
                    public void onPulseStart() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                startPulse();
                            }
                        });
                    }
                });
            }
        }

        public final void startPulse() {
            // No pulse is started without the overlay view, and no second animator while one runs.
            if (bubbleContainer != null && pulseAnimator == null) {
                // Fades from holo red light to transparent in 4000 ms and back in reverse without
                // end, so one red-to-clear-to-red cycle takes 8 seconds.
                pulseAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                        ContextCompat.getColor(this, android.R.color.holo_red_light),
                        ContextCompat.getColor(this, android.R.color.transparent));
                pulseAnimator.setDuration(4000);
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                pulseAnimator.addUpdateListener(new ChatHeadAnimUpdateListener(this));
                pulseAnimator.addListener(new ChatHeadAnimEndListener(this));
                pulseAnimator.start();
            }
        }

        /**
         * The room listeners are dropped first; ChatHeadAnimEndListener attaches them again once
         * the pulse has ended.
         */
        public final void stopPulse() {
            for (ChatRoom2 room : rooms) {
                room.removeListener(TAG);
            }
            if (pulseAnimator != null) {
                // end() calls the end listeners right away. The field is cleared first so they
                // already see no running pulse, and a later startPulse can create a new animator.
                ValueAnimator animator = pulseAnimator;
                pulseAnimator = null;
                animator.end();
            }
        }

        /**
         * The heads show while the chat head and the background agents panel are on, no screen of
         * the app is open and there are operator rooms; otherwise they are hidden.
         */
        public final void refresh() {
            // Cleared and refilled rather than replaced, to keep the adapter's reference valid.
            rooms.clear();
            rooms.addAll(getRoomList());
            adapter.notifyDataSetChanged();
            // Listeners are attached again on every refresh, including to rooms that were listed
            // before.
            attachRoomListeners(rooms);
            if (AppState.INSTANCE.isChatHeadEnabled() && AppState.INSTANCE.isBackgroundAgentsPanel()
                    && AppState.INSTANCE.isAllActivitiesClosed() && rooms.size() > 0) {
                // ChatHeadShowRunnable is posted only when the heads appear from CLOSED, so the
                // hint count rises once per appearance. A refresh while MAXIMIZED just resets the
                // state to MINIMIZED.
                if (instance.state == State.CLOSED) {
                    new Handler(Looper.getMainLooper()).post(new ChatHeadShowRunnable(this));
                }
                instance.state = State.MINIMIZED;
                bubbleContainer.setVisibility(View.VISIBLE);
            } else {
                close();
            }
        }

        /**
         * Hides the heads; the window stays attached until onDestroy.
         */
        public void close() {
            // Ends any pulse and hides the view. The window stays attached, so refresh can show it
            // again.
            instance.state = State.CLOSED;
            stopPulse();
            // bubbleContainer is null before onCreate has built it and after onDestroy.
            if (bubbleContainer != null) {
                bubbleContainer.setVisibility(View.GONE);
            }
        }

        /**
         * broadcast_chat_head (BROADCAST_TYPE ACTIVITY_STATE or MAXIMIZED), the chat head
         * visibility broadcasts and broadcast_update_ui all re-check the heads.
         */
        public final BroadcastReceiver headReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (instance != null) {
                    refresh();
                }
            }
        };

        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means clients cannot bind; the service is only started.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Returns before anything is built. broadcastManager stays null, so onDestroy skips
            // the unregister and the window removal.
            if (instance == null) {
                stopSelf();
                return;
            }
            // Inflated with no parent. Its size and position come from the window layout params
            // below.
            bubbleContainer = LayoutInflater.from(this).inflate(R.layout.chat_head_list, null);
            hintLabel = bubbleContainer.findViewById(R.id.labelTVD);
            recyclerView = bubbleContainer.findViewById(R.id.rv_heads);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ChatHeadAdapter(this, rooms, null, 0);
            adapter.actions = new RoomSelectionListener(this, rooms);
            recyclerView.setAdapter(adapter);

            // API 26 and above only accept TYPE_APPLICATION_OVERLAY for this kind of overlay.
            int windowType = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // WRAP_CONTENT keeps the window the size of the heads. FLAG_NOT_FOCUSABLE leaves key
            // input and focus to the app underneath.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            // Hidden until refresh decides whether the heads should show.
            bubbleContainer.setVisibility(View.GONE);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(bubbleContainer, layoutParams);

            broadcastManager = LocalBroadcastManager.getInstance(this);
            // The same receiver is registered for each action, and each one leads to refresh.
            broadcastManager.registerReceiver(headReceiver, new IntentFilter("broadcast_chat_head"));
            broadcastManager.registerReceiver(headReceiver, new IntentFilter("broadcast_update_chat_head_visibility"));
            broadcastManager.registerReceiver(headReceiver, new IntentFilter("broadcast_bg_chat_head_visibility"));
            broadcastManager.registerReceiver(headReceiver, new IntentFilter("broadcast_update_ui"));
            refresh();
        }

        @Override
        public void onDestroy() {
            if (broadcastManager != null) {
                // One unregisterReceiver call removes the receiver from all four registrations.
                broadcastManager.unregisterReceiver(headReceiver);
                close();
                windowManager.removeView(bubbleContainer);
            }
            // Cleared so that close and startPulse skip the view after destruction.
            bubbleContainer = null;
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // START_NOT_STICKY: the system does not restart the service after killing it.
            return START_NOT_STICKY;
        }
    }
}
