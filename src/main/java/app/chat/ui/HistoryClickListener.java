/*
 * Click handler for a MessageAdapter header that loads the visitor's earlier chats. The adapter's
 * listener is cast to VisitorHistoryFragment, so the cast fails for any other listener type. The
 * request is sent only when the fragment has a visitor key and the count of previous chats is
 * above zero; otherwise a toast appears. A non-cancelable progress dialog is shown, a SOAP history
 * request is sent, and ChatHistoryResponseHandler receives the fragment and dialog.
 */
package app.chat.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.soap.SoapRequestSender;
import app.soap.SoapService;

import org.ksoap2.serialization.SoapObject;

public class HistoryClickListener implements View.OnClickListener {
    public final MessageAdapter.HeaderViewHolder holder;

    public HistoryClickListener(MessageAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final VisitorHistoryFragment fragment = (VisitorHistoryFragment) holder.adapter.listener;

        // A null key or visitor info, a missing sender, or a previous chat count of zero or less
        // all end here.
        if (fragment.visitorKey == null || fragment.visitorInfo == null || fragment.visitorInfo.sender == null || fragment.visitorInfo.sender.previousChats <= 0) {
            Toast.makeText(fragment.activity, "No previous chat found", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialog dialog = null;
        try {
            dialog = new ProgressDialog(fragment.activity);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
            SoapObject requestToSend = SoapService.INSTANCE.Request_GetChatHistoryByVisitor(fragment.visitorKey);
            // The dialog is handed to the response handler, because this method returns before the
            // response arrives.
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ManagementService/ManagementService.asmx", requestToSend, new ChatHistoryResponseHandler(fragment, dialog));
        } catch (Exception exc) {
            String message = exc.getMessage();
            // When sending fails, the dialog is dismissed here, since no handler will run.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
