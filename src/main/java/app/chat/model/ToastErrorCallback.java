/*
 * Transfer listener created by TransferUserCallback. Warnings are shown to the user as a long
 * toast, while success and errors only read the owner's room tag and produce no visible output.
 */
package app.chat.model;

import android.widget.Toast;

import com.galribex.livechat.AgentApplication;

import chat.transfer.TransferManager;

/**
 * Shows transfer warnings as a toast.
 */
public class ToastErrorCallback implements TransferManager.TransferListener {

    /**
     * The callback that started the transfer; its room supplies the tag.
     */
    public final TransferUserCallback owner;

    public ToastErrorCallback(TransferUserCallback ownerInstance) {
        this.owner = ownerInstance;
    }


    @Override
    public void onSuccess() {
        String tag = owner.room.tag;
    }

    @Override
    public void onWarning(String msg) {
        // A toast needs a context, so an application instance is created when none is set yet.
        if (AgentApplication.instance == null) {
            AgentApplication.instance = new AgentApplication();
        }
        Toast.makeText(AgentApplication.instance, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(final Throwable e) {
        String tag = owner.room.tag;
        e.getMessage();
    }
}
