/*
 * Permission callback that opens the fragment's file chooser once the requested permission is
 * granted; any other outcome gets the base class's handling.
 */
package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;

public class ChatFragmentTask extends com.nabinbhandari.android.permissions.PermissionHandler {

    public final ChatFragment fragment;

    public ChatFragmentTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        ChatFragment.requestFileChooser(fragment);
    }
}
