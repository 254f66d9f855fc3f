/*
 * Handles a lock-button tap. Without internet it only shows a short toast. Otherwise it opens a
 * confirmation dialog whose wording and listeners depend on the button's tag. A null tag asks to
 * lock, with CancelAndRefreshListener on OK and ChatDialogCancelListener on Cancel. Any other tag
 * asks to un-lock, with DialogCancelListener and DismissDialogListener. The tag is only read here,
 * so whatever sets it decides which dialog appears next time.
 */
package app.chat.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.chat.connection.AppState;
import com.galribex.livechat.R;

public class LockButtonListener implements View.OnClickListener {
    public final ChatDetailFragment chatFragment;

    public LockButtonListener(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        if (AppState.INSTANCE.IsInternetAvailable(chatFragment.getActivity())) {
            if(chatFragment.lockButton.getTag() == null){
                AlertDialog.Builder builder = new AlertDialog.Builder(chatFragment.getActivity());
                builder.setTitle("Confirm your action");
                builder.setMessage("Are you sure you want to lock the Agent?");
                // With cancelable false, back presses and outside taps don't close the dialog, so
                // the user leaves it through one of its two buttons.
                builder.setCancelable(false)
                        .setPositiveButton("OK", new CancelAndRefreshListener(chatFragment))
                        .setNegativeButton("Cancel",new ChatDialogCancelListener(chatFragment));
                AlertDialog alert = builder.create();
                alert.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(chatFragment.getActivity());
                builder.setTitle("Confirm your action");
                builder.setMessage("Are you sure you want to un-lock the Agent?");
                builder.setCancelable(false)
                        .setPositiveButton("OK", new DialogCancelListener(chatFragment))
                        .setNegativeButton("Cancel",new DismissDialogListener(chatFragment));
                AlertDialog alert = builder.create();
                alert.show();

            }
        } else {
            Toast.makeText(chatFragment.getActivity(), chatFragment.getResources().getString(R.string.internet_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
}
