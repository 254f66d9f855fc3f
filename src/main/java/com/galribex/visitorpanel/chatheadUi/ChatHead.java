package com.galribex.visitorpanel.chatheadUi;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.R;

import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatState;
import chat.model.ChatRoom;
import chathead.tasks.ChatHeadListener;
import chathead.tasks.HideLoaderTask;
import chathead.tasks.ShowThenHideTask;
import chathead.tasks.UpdateBadgeTask;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The nested service reads the static instance in onCreate and in every receiver. instance must be
 * assigned before start() is called, or the service stops itself during onCreate.
 */
public class ChatHead {

    public static ChatHead instance;
    public final ChatHeadListener controller;
    public final Context context;
    public static ChatHeadActivity activityRef;
    public static boolean chatFragmentVisible = true;

    public float screenWidth;
    public boolean restoringAfterRotation = false;

    // A chat head only supports one state at a time
    public ChatHead.ChatHeadState previousState = ChatHead.ChatHeadState.CLOSED;
    public ChatHead.ChatHeadState state = ChatHead.ChatHeadState.CLOSED;

    /**
     * Pixel size from the dimension, truncated to int. onScroll uses it to move a right-edge head
     * back by its own width.
     */
    public int chatHeadSize = 0;

    public enum ChatHeadState {
        MAXIMIZED,
        MINIMIZED,
        LOADING,
        CLOSED
    }

    /**
     * Throws instead of returning null, so a caller never gets an uninitialized head.
     */
    public static synchronized ChatHead getInstance() {
        if (instance == null) {
            throw new NullPointerException("chatheadUi not initialized! First call createInstance method, then to access chatheadUi in any other class call getInstance()");
        }
        return instance;
    }

    public ChatHead(Context context, ChatHeadListener controller) {
        this.context = context;
        this.controller = controller;
        chatHeadSize = (int)context.getResources().getDimension(R.dimen.chat_head_size);
    }

    public void stopChatHead() {
        Intent service = new Intent(context, ChatHeadService.class);
        context.stopService(service);
    }

    public void startChatHead() {
        Intent intent = new Intent(context, ChatHeadService.class);
        context.startService(intent);
    }

    public static class ChatHeadService extends Service {
        /**
         * onCreate resets this to 0. hideLabel compares it against 4.
         */
        public static int initStep;

        public LinearLayout container;
        public GestureDetectorCompat gestureDetector;
        public DisplayMetrics displayMetrics;
        public int[] position= new int[2];
        public View maxView, minView;
        public ChatEvent chatStatus = ChatEvent.FIRST_MESSAGE;
        public LocalBroadcastManager broadcastManager;
        public RelativeLayout progressLayout, bubbleLayout;
        public FrameLayout.LayoutParams bubbleLayoutParams;
        public TextView badgeView, messageView, labelView;
        public AVLoadingIndicatorView minTypingIndicator, maxTypingIndicator;

        public ReentrantLock minimizeLock = new ReentrantLock();
        public ReentrantLock maximizeLock = new ReentrantLock();
        public ReentrantLock stateLock = new ReentrantLock();

        /**
         * Below step 4 the label is handed to ShowThenHideTask on the main looper. From step 4 on
         * it is hidden directly, if it was inflated.
         */
        public static void hideLabel(ChatHeadService chatHeadService) {
            if (initStep < 4) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShowThenHideTask(chatHeadService));
            } else {
                if (chatHeadService.labelView != null) {
                    chatHeadService.labelView.setVisibility(View.GONE);
                }
            }
        }

        public WindowManager windowManager;
        public WindowManager.LayoutParams layoutParams;

        /**
         * The container is hidden, not removed, so the window stays attached. Later minimize,
         * maximize and updateViewLayout calls need it attached. Only onDestroy removes it.
         */
        public void close()  {
            if (instance != null) {
                if (activityRef != null) {
                    ChatHeadActivity activity = (ChatHeadActivity)activityRef;
                    activity.active = false;
                    activity.finish();
                }
                instance.state = ChatHeadState.CLOSED;
                if (container != null) {
                    container.setVisibility(View.GONE);
                    windowManager.updateViewLayout(container, layoutParams);
                }
            }
        }

        public final BroadcastReceiver vpStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (instance != null) {
                    String vpBroadcastType = intent.getStringExtra("BROADCAST_TYPE_VP");

                    switch (vpBroadcastType) {
                        case "MINIMIZED_VP":
                            minimizeFromReceiver();
                            break;
                        case "MAXIMIZED_VP":
                            maximizeFromReceiver(true);
                            break;
                        case "ACTIVITY_STATE_VP":
                            refreshHead(context, false);
                            break;
                    }
                }
            }
        };

        private void minimizeFromReceiver() {
            minimize();
        }

        private void maximizeFromReceiver(boolean fromHeadClick) {
            maximize(fromHeadClick);
        }

        public final BroadcastReceiver visibilityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (instance != null) {
                    // A missing extra counts as visible. The visible flag is passed as the error
                    // argument, so a visible chat fragment closes the head and a hidden one lets
                    // it minimize.
                    ChatHead.chatFragmentVisible = intent.getBooleanExtra("isChatHeadFragmentVisible", true);
                    ChatHead.ChatHeadService.this.refreshHead(context, ChatHead.chatFragmentVisible);
                }
            }
        };

        public BroadcastReceiver statusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatStatus = (ChatEvent) intent.getSerializableExtra("status");
                        ChatHead.ChatHeadService.this.refreshHead(context, false);
                    }
                });
            }
        };

        /**
         * Notifications off, an error flag, or any status other than FIRST_MESSAGE (including
         * null) closes the head. On API 23 and above the head is minimized only while overlay
         * permission is granted. Without it the head is left as it is.
         */
        private void refreshHead(Context context, boolean error) {
            if (ChatState.INSTANCE.notificationsEnabled) {
                if (chatStatus == ChatEvent.FIRST_MESSAGE) {
                    if(!error) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (Settings.canDrawOverlays(context)) {
                                minimize();
                            }
                        } else {
                            minimize();
                        }

                    } else {
                        close();
                    }
                } else {
                    close();
                    if(chatStatus != null) {
                        String errString = chatStatus.name();
                    }
                }
            } else {
                close();
            }
        }

        public BroadcastReceiver updateUiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (instance != null) {
                    final ChatRoom room = ChatState.INSTANCE.getChatRoom();

                    if (room == null || room.getWorkspaceId() == null) {
                        return;
                    }

                    // ended is raised for 250 ms around each UpdateUI broadcast. updateTyping
                    // reads it in this same call, so every broadcast shows the typing indicator.
                    // For a broadcast at t, the indicator shows at t, the flag clears at t+250 and
                    // HideLoaderTask runs at t+5000.
                    room.ended = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            room.ended = false;
                        }
                    }, 250);

                    // A LOADING head matches none of these branches, so UpdateUI broadcasts are
                    // ignored while the chat activity is opening.
                    if (instance.state == ChatHeadState.MINIMIZED) {
                        updateTyping(minTypingIndicator, room);
                        if(room.started) {
                            minimize();
                        } else {
                            scheduleUpdate(room);
                        }
                    } else if (instance.state == ChatHeadState.CLOSED){
                        // A closed head reopens only for a room that has not started, while the
                        // chat fragment is not showing it, and with at least three messages.
                        if (!room.started && !ChatFragment.chatHeadVisible && room.getMessages() != null
                                && room.getMessages().size() > 2) {
                            minimizeFromReceiver();
                            scheduleUpdate(room);
                        }
                    } else if (instance.state == ChatHeadState.MAXIMIZED){
                        updateTyping(maxTypingIndicator, room);
                        // Only a started room passes true, which re-attaches the chat fragment
                        // after the delay in maximize.
                        if (room.started) {
                            maximize(true);
                        } else {
                            maximize(false);
                        }
                    }
                }
            }
        };

        /**
         * The indicator is shown only when it is not already on screen. Repeated broadcasts while
         * it shows do not queue more hide tasks.
         */
        private void updateTyping(AVLoadingIndicatorView view, ChatRoom room) {
            if (room.ended) {
                if (!view.isShown()) {
                    view.setVisibility(View.VISIBLE);
                    view.show();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(
                            new HideLoaderTask(this, view),
                            5000
                    );
                }
            } else {
                view.setVisibility(View.GONE);
                view.hide();
            }
        }

        /**
         * The badge task is posted with the same 250 ms delay as minimize's runnable on the same
         * looper. When scheduleUpdate follows minimize, the badge task therefore runs after the
         * head view is rebuilt.
         */
        private void scheduleUpdate(final ChatRoom room) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new UpdateBadgeTask(this, room);
            handler.postDelayed(runnable, 250);
        }

        /**
         * On rotation the saved state goes into previousState and the service is stopped and
         * started. The next onCreate reads and clears restoringAfterRotation to rebuild the head
         * in that state.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                    newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                int[] loc = new int[2];
                container.getLocationOnScreen(loc);
                instance.screenWidth = displayMetrics.widthPixels;
                instance.restoringAfterRotation = true;
                int xPos = loc[0];
                int yPos = loc[1];
                instance.previousState = instance.state;

                instance.controller.onHide(instance);
                instance.stopChatHead();
                instance.startChatHead();
                instance.controller.onShow(instance);
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();


            // A missing ChatHead.instance or a missing view in the layouts lands here. The service
            // then stops itself before the window or receivers exist, which is why onDestroy
            // checks broadcastManager and container for null.
            try {
                final ChatState connection = ChatState.INSTANCE;
                LayoutInflater layoutInflater = LayoutInflater.from(ChatHead.instance.context);
                maxView = layoutInflater.inflate(R.layout.chat_head_max, null);
                minView = layoutInflater.inflate(R.layout.chat_head_view, null);
                minTypingIndicator = (AVLoadingIndicatorView) minView.findViewById(R.id.head_view_typing);
                maxTypingIndicator = (AVLoadingIndicatorView) maxView.findViewById(R.id.head_view_typing);
                labelView = (TextView) minView.findViewById(R.id.labelTVD);
                progressLayout = (RelativeLayout) minView.findViewById(R.id.head_progress);
                badgeView = (TextView) minView.findViewById(R.id.head_view_badge);
                messageView = (TextView) minView.findViewById(R.id.head_view_message);
                bubbleLayout = (RelativeLayout) minView.findViewById(R.id.head_view_con);
                final ImageView imageView = (ImageView) minView
                        .findViewById(R.id.head_view_icon);
                final ImageView iconImageView = (ImageView) maxView
                        .findViewById(R.id.head_view_icon);

                final GestureDetectorCompat detector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener(){

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        close();
                        return false;
                    }
                });

                initStep = 0;

                // setOnClickListener(null) still marks maxView clickable, so it takes ACTION_DOWN
                // and keeps getting the rest of the gesture. The touch listener below returns
                // false, so without this the detector would see only the first down and could
                // never report a double tap.
                maxView.setOnClickListener(null);

                maxView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector.onTouchEvent(event);
                        return false;
                    }
                });
            } catch (NullPointerException exc) {
                stopSelf();
                return;
            }

            int currentOrientation = getResources().getConfiguration().orientation;

            // The cast requires bubbleLayout's parent in the layout to be a FrameLayout.
            bubbleLayoutParams = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();

            container = new LinearLayout(getApplicationContext());

            gestureDetector = new GestureDetectorCompat(ChatHead.instance.context, new GestureDetector.SimpleOnGestureListener() {
                private float touchStartX, touchStartY;
                private int initialX, initialY;

                @Override
                public void onLongPress(MotionEvent e) {
                    hideLabel(ChatHeadService.this);
                }

                @Override
                public void onShowPress(MotionEvent e) {
                    minView.setAlpha(0.8f);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    hideLabel(ChatHeadService.this);
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The views are removed and the window hidden, but the window stays attached
                    // for the next minimize or maximize.
                    instance.state = ChatHeadState.CLOSED;
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    windowManager.updateViewLayout(container, layoutParams);
                    return false;
                }

                @Override
                public boolean onSingleTapConfirmed(final MotionEvent e) {
                    final ChatRoom chatRoom = ChatState.INSTANCE.getChatRoom();

                    // If there is no workspace id, the chat activity is finished and the head is
                    // emptied and marked CLOSED.
                    if (chatRoom.getWorkspaceId() != null) {

                        final ArrayList<ChatRoom> singleChat = new ArrayList<>();
                        singleChat.add(chatRoom);

                        // LOADING marks the head as waiting for the activity. The current screen
                        // location is saved into position so a later minimize returns the head to
                        // the same spot, with the same 36 px offset.
                        instance.state = ChatHeadState.LOADING;
                        progressLayout.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.GONE);
                        minView.getLocationOnScreen(position);
                        layoutParams.x = position[0];
                        layoutParams.y = position[1] - 36;
                        windowManager.updateViewLayout(container, layoutParams);
                        Intent nextActivityIntent = createChatIntent();
                        // A Service context needs NEW_TASK to start an activity. NO_HISTORY and
                        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list.
                        nextActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(nextActivityIntent);
                        } else {
                            if (activityRef != null) {
                                ChatHeadActivity cha = (ChatHeadActivity)activityRef;
                                cha.active = false;
                                cha.finish();
                            }
                            if (container != null) {
                                container.removeAllViews();
                                windowManager.updateViewLayout(container, layoutParams);
                            }
                            instance.state = ChatHead.ChatHeadState.CLOSED;

                    }
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // The start position of the window and the raw touch point are recorded once
                    // per gesture. onScroll places the window at start plus total finger movement,
                    // so it does not add up per-event distances.
                    initialX = layoutParams.x;
                    initialY = layoutParams.y;
                    touchStartX = e.getRawX();
                    touchStartY = e.getRawY();

                    bubbleLayoutParams.setMargins(0,0,0,0);
                    bubbleLayout.setLayoutParams(bubbleLayoutParams);

                    messageView.setVisibility(View.GONE);

                    windowManager.updateViewLayout(container, layoutParams);

                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                        float distanceY) {
                    messageView.setVisibility(View.GONE);

                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    // With initialX 100, a touch starting at rawX 500 and now at 620 gives x = 100
                    // + 120 = 220.
                    layoutParams.x = initialX + (int) (e2.getRawX() - touchStartX);
                    layoutParams.y = initialY + (int) (e2.getRawY() - touchStartY);

                    // A drag that starts from the right-edge position (x equal to the screen
                    // width) is moved from widthPixels minus the head size. initialX stays fixed
                    // for the whole drag, so every step is shifted. With width 1080 and size 150,
                    // a zero-pixel move gives x = 930.
                    if (initialX == displayMetrics.widthPixels) {
                        layoutParams.x -= instance.chatHeadSize;
                    }

                    windowManager.updateViewLayout(container, layoutParams);
                    return false;
                }
            });

            container.setOrientation(LinearLayout.VERTICAL);

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int windowType;
            // API 26 and above only accept TYPE_APPLICATION_OVERLAY for this kind of overlay.
            // Older versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= 26) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and the overlay still
            // receives touches.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            // The default spot is the right edge at 700 px from the top. position mirrors it so
            // the first minimize restores there, less 36 px.
            final int defX = displayMetrics.widthPixels;
            final int defY = 700;

            layoutParams.x = defX;
            layoutParams.y = defY;

            position[0] = defX;
            position[1] = defY;

            // addView must run before minimize or maximize, since both end in updateViewLayout on
            // the container. Each service instance adds the container exactly once, and onDestroy
            // removes it.
            if (instance.restoringAfterRotation) {
                instance.restoringAfterRotation = false;

                windowManager.addView(container, layoutParams);
                container.setFocusable(true);

                // restore the state to the way it was
                instance.state = instance.previousState;

                if (instance.state == ChatHeadState.MAXIMIZED) {
                    maximize(true);
                } else if ((instance.previousState == ChatHeadState.MINIMIZED ||
                        instance.state == ChatHeadState.CLOSED) && !ChatHead.chatFragmentVisible) {
                    minimize();
                } else {
                    close();
                }
            }  else {
                windowManager.addView(container, layoutParams);
                container.setFocusable(true);
            }

            // Receivers are registered last, only after the window exists. An early return from
            // onCreate therefore leaves broadcastManager null, and onDestroy skips unregistering.
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.registerReceiver(vpStateReceiver, new IntentFilter("vp_broadcast_chat_head"));
            broadcastManager.registerReceiver(updateUiReceiver, new IntentFilter("UpdateUI"));
            broadcastManager.registerReceiver(visibilityReceiver, new IntentFilter("broadcast_vp_visibility"));
            broadcastManager.registerReceiver(statusReceiver, new IntentFilter("VpChatService"));
        }

        public Intent createChatIntent() {
            return new Intent(this, ChatHeadActivity.class);
        }

        /**
         * A return inside the try still runs finally, so the lock is always released. The fragment
         * swap is posted 100 ms later and only happens when fromHeadClick is true and an activity
         * is registered.
         */
        public final void maximize(boolean fromHeadClick) {
            try {
                maximizeLock.lock();
                boolean minimize = false;

                if (!ChatState.INSTANCE.notificationsEnabled) {
                    close();
                    minimize = true;
                }

                if (!minimize) {

                    final ChatRoom room = ChatState.INSTANCE.getChatRoom();

                    if (room.getWorkspaceId() == null) {
                        close();
                        return;
                    }

                    instance.state = ChatHeadState.MAXIMIZED;

                    if (container != null) {
                        container.setVisibility(View.VISIBLE);

                        // Pin the maximized view to the top of the screen
                        layoutParams.y = 0;
                        layoutParams.x = displayMetrics.widthPixels;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        // Remove the old view from the container first
                        container.removeAllViews();

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.TOP | Gravity.END;
                        container.addView(maxView, params);

                        windowManager.updateViewLayout(container, layoutParams);
                        final boolean finalFromHeadClick = fromHeadClick;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalFromHeadClick) {
                                    if (activityRef != null) {
                                        ChatHeadActivity activity = (ChatHeadActivity)activityRef;
                                        if (room != null) {
                                            try {
                                                FragmentTransaction transaction = activity.getSupportFragmentManager()
                                                        .beginTransaction();
                                                transaction.setCustomAnimations(android.R.anim.fade_in,
                                                        android.R.anim.fade_out);
                                                transaction.replace(R.id.chat_head_container, activity.createChatFragment());
                                                // commitAllowingStateLoss lets the swap go through
                                                // even after the activity has saved its state.
                                                transaction.commitAllowingStateLoss();
                                            } catch (IllegalStateException ignored) {
                                                // the activity can no longer take fragment transactions
                                            }
                                        }
                                    }
                                }
                            }
                        }, 100);
                    }
                }
            } finally {
                maximizeLock.unlock();
            }
        }

        /**
         * The checks and the posting run under the lock, but the view work runs 250 ms later on
         * the main thread after the lock is released. state does not become MINIMIZED until that
         * runnable runs. If notifications are off or the room has no workspace id, the head is
         * closed and nothing is posted.
         */
        public final synchronized void minimize() {
            try {
                minimizeLock.lock();
                boolean minimize = false;

                if (!ChatState.INSTANCE.notificationsEnabled) {
                    close();
                    minimize = true;
                }

                if (!minimize) {

                    final ChatRoom room = ChatState.INSTANCE.getChatRoom();

                    if (room.getWorkspaceId() == null) {
                        close();
                        return;
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            instance.state = ChatHeadState.MINIMIZED;

                            if (container != null) {
                                container.setVisibility(View.VISIBLE);

                                // Hide the message and the progress bar
                                messageView.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);

                                bubbleLayoutParams.setMargins(0, 0, 0, 0);
                                bubbleLayout.setLayoutParams(bubbleLayoutParams);

                                // Show the chat head this time
                                bubbleLayout.setVisibility(View.VISIBLE);

                                // Restore the saved position of the chat head
                                layoutParams.x = position[0];
                                layoutParams.y = position[1] - 36;
                                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                container.setFocusable(true);

                                // Remove the old view from the container first
                                container.removeAllViews();

                                // The listener is installed on every minimize and consumes all
                                // touches. On ACTION_UP the head snaps to the nearer edge: with
                                // width 1080, x 600 goes to 1080 and x 540 goes to 0.
                                minView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                        gestureDetector.onTouchEvent(motionEvent);
                                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


                                            minView.setAlpha(1f);
                                            // snap the head to the nearest screen edge
                                            if(layoutParams.x > (displayMetrics.widthPixels / 2)) {
                                                layoutParams.x = displayMetrics.widthPixels;
                                            } else {
                                                layoutParams.x = 0;
                                            }
                                            windowManager.updateViewLayout(container, layoutParams);
                                        }
                                        return true;
                                    }
                                });


                                int count = room.countUnread();
                                badgeView.setText(String.valueOf(count));
                                // A zero unread count hides the badge.
                                badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                params.gravity = Gravity.TOP | Gravity.RIGHT;
                                container.addView(minView, params);
                                container.setTag("IMAGEVIEW_TAG");
                                // Now update the WM with the new layout
                                windowManager.updateViewLayout(container, layoutParams);
                            }
                        }
                    }, 250);
                }
            } finally {
                minimizeLock.unlock();
            }
        }

        /**
         * Nulling container makes a minimize runnable still queued after destroy do nothing beyond
         * setting state to MINIMIZED.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();

            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(vpStateReceiver);
                broadcastManager.unregisterReceiver(updateUiReceiver);
                broadcastManager.unregisterReceiver(statusReceiver);
                broadcastManager.unregisterReceiver(visibilityReceiver);
            }

            if (container != null) {
                container.removeAllViews();
                if (windowManager != null) {
                    windowManager.removeView(container);
                }
            }

            minView = null;
            maxView = null;
            container = null;
            gestureDetector = null;
            displayMetrics = null;
            position = null;
            broadcastManager = null;
            progressLayout = null;
            bubbleLayout = null;
            bubbleLayoutParams = null;
            badgeView = null;
            messageView = null;
        }

        /**
         * Display metrics are read again on every start command. START_NOT_STICKY keeps the system
         * from recreating the service after it is killed.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (windowManager != null) {
                displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            return START_NOT_STICKY;
        }
    }
}
