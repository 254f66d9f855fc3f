/*
 * Reacts to every property change on the observable it is registered with by reading the chat
 * fragment's view-model error text and showing a localized toast for the two known error codes;
 * "NA" or any other value shows nothing.
 */
package app.chat.ui;

import com.galribex.livechat.R;
import android.databinding.Observable;

public class ErrorMessageListener extends Observable.OnPropertyChangedCallback {
    public final ChatDetailFragment chatFragment;

    public ErrorMessageListener(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onPropertyChanged( Observable sender,  int id) {
        // The "NA" guard ignores case but the switch matches exact strings, so a value like
        // "Internet_Error" passes the guard and still shows nothing.
        if(!chatFragment.viewModel.getErrorText().equalsIgnoreCase("NA")){
            switch(chatFragment.viewModel.getErrorText()){
                case "internet_error": chatFragment.showToast(chatFragment.getString(R.string.internet_unavailable));
                    break;
                case "xmpp_error_message": chatFragment.showToast(chatFragment.getString(R.string.error_in_connection));
                    break;
            }
        }
    }
}
