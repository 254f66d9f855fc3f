package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;

public class ChatFragmentTask extends d.h.a.a.a {

    public final ChatFragment fragment;

    public ChatFragmentTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
        ChatFragment.launchFileChooser(fragment);
    }
}
