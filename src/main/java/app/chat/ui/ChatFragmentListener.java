/*
 * Chat view listener that drives a pulsing background on the fragment's message list. onPulseStart
 * creates and starts the animator stored on the fragment, and onStop hands its release to the main
 * thread. The unread count, new message and update events do nothing here.
 */
package app.chat.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import app.chat.notify.ChatViewListener;

public class ChatFragmentListener implements ChatViewListener {
    public final ChatFragment2 fragment;

    public ChatFragmentListener(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStop() {
        // Posting to the main looper means handleStart runs on the UI thread, whatever thread
        // calls onStop.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.releaseAnimator();
            }
        });
    }

    @Override
    public void onUnreadCountChanged(int i) {

    }

    @Override
    public void onNewMessage() {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onPulseStart() {
        // Only one animator runs at a time: a pulse is ignored while colorAnimator is set or
        // before the list exists.
        if (fragment.messageRecycler != null && fragment.colorAnimator == null) {
            fragment.colorAnimator = ObjectAnimator.ofInt(fragment.messageRecycler, "backgroundColor",
                    0xfffafafa, 0xffff3434);
            fragment.colorAnimator.setDuration(4 * 1000);
            // ArgbEvaluator blends each color channel on its own; the default int evaluator would
            // interpolate the packed value as a single number.
            fragment.colorAnimator.setEvaluator(new ArgbEvaluator());
            fragment.colorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            fragment.colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            fragment.colorAnimator.start();
        }
    }
}
