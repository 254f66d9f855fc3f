package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.R;

import k.b_2;
import k.d_2;
import k.n;

public class ChatResponseCallback implements d_2<String> {
    public final ChatFragment fragment;

    public ChatResponseCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<String> call, n<String> response) {
        fragment.dismissProgress();
        ChatFragment fragment = this.fragment;
        if (response == null || response.b == null) {
            fragment.showToast(fragment.getResources().getString(R.string.failed));
        } else {
            String urlResponse = response.b;
            if (urlResponse.contains("http")) {
                fragment.sendMessageText(urlResponse.replace("\"", ""));
            } else {
                fragment.showToast(fragment.getResources().getString(R.string.failed));
            }
        }
    }

    @Override
    public void b(b_2<String> call, Throwable t) {
        ChatFragment.showToastFor(
                this.fragment, this.fragment.getResources().getString(R.string.failed));
        this.fragment.dismissProgress();
    }
}
