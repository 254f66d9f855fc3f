/*
 * Handles the string reply of a Retrofit call made for the chat fragment. The progress indicator
 * is dismissed first. A reply containing "http" is sent as a chat message, and anything else shows
 * a failure toast.
 */
package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatResponseCallback implements Callback<String> {
    public final ChatFragment fragment;

    public ChatResponseCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        fragment.dismissProgress();
        ChatFragment fragment = this.fragment;
        // A null response or a null body counts as failure.
        if (response == null || response.body() == null) {
            fragment.showToast(fragment.getResources().getString(R.string.failed));
        } else {
            String urlResponse = response.body();
            if (urlResponse.contains("http")) {
                // Quote characters are stripped, so a JSON-quoted URL body is sent as the bare
                // URL.
                fragment.sendMessageText(urlResponse.replace("\"", ""));
            } else {
                fragment.showToast(fragment.getResources().getString(R.string.failed));
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // On a network failure, the same failure toast goes through the fragment's postToast
        // helper before progress is dismissed.
        ChatFragment.postToast(
                this.fragment, this.fragment.getResources().getString(R.string.failed));
        this.fragment.dismissProgress();
    }
}
