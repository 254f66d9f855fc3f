/*
 * Handles a tap on the chat screen's lock button by asking the user to confirm locking or
 * unlocking the agent. Whether the button carries a tag decides which question is asked. Each
 * dialog button goes to its own listener, built with the same fragment. With no connection, only a
 * short toast is shown.
 */
package app.chat.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.chat.connection.AppState;

import com.galribex.livechat.R;

public class AgentLockClickListener implements View.OnClickListener {
    public final ChatFragment2 fragment;

    public AgentLockClickListener(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AppState.INSTANCE.IsInternetAvailable(fragment.getActivity())) {

            // A null tag is read as the unlocked state, so the dialog offers to lock; any non-null
            // tag offers to unlock.
            if (fragment.lockButton.getTag() == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("Confirm your action");
                builder.setMessage("Are you sure you want to lock the Agent?");
                // The dialog is not cancelable, so back or an outside tap cannot close it; one of
                // the two buttons has to run.
                builder.setCancelable(false).setPositiveButton("OK", new ExitDialogListener(fragment))
                        .setNegativeButton("Cancel", new CancelDialogListener(fragment));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("Confirm your action");
                builder.setMessage("Are you sure you want to un-lock the Agent?");
                builder.setCancelable(false).setPositiveButton("OK", new CancelAndCheckListener(fragment))
                        .setNegativeButton("Cancel", new CancelDialogListener2(fragment));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
    }
}
