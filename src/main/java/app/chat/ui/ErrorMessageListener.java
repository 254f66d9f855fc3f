package app.chat.ui;

import app.chat.R;
import lib.dialog.ActionDialog;

public class ErrorMessageListener extends ActionDialog.Callback {
    public final ChatDetailFragment chatFragment;

    public ErrorMessageListener(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onButtonClicked( ActionDialog dialog,  int id) {
        if(!chatFragment.viewModel.getError().equalsIgnoreCase("NA")){
            switch(chatFragment.viewModel.getError()){
                case "internet_error": chatFragment.showToast(chatFragment.getString(R.string.internet_unavailable));
                    break;
                case "xmpp_error_message": chatFragment.showToast(chatFragment.getString(R.string.error_in_connection));
                    break;
            }
        }
    }
}
