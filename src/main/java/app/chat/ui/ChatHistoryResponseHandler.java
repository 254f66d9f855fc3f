/*
 * Receives the result of a chat-history request for the visitor-history fragment. On success it
 * dismisses the progress dialog and parses the SOAP reply into chat messages. While the fragment
 * still has a context, it then opens the archive screen with the messages plus the fragment's
 * chatId and websiteId, or shows a toast when the list is empty or null. Parse exceptions and
 * request errors both end in a retry toast, under the same context check.
 */
package app.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.ui.title.ChatMessage;
import app.soap.SoapService;

import com.galribex.livechat.ui.chats.ExtraFeatures.ChatArchives.ChatArchiveActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ChatHistoryResponseHandler extends DisposableSingleObserver<Object> {

    public final VisitorHistoryFragment fragment;
    public final ProgressDialog progressDialog;

    public ChatHistoryResponseHandler(final VisitorHistoryFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(final Object result) {
        SoapObject response = (SoapObject) result;
        progressDialog.dismiss();

        try {
            ArrayList<ChatMessage> chatMessages = SoapService.INSTANCE.Response_GetChatHistoryByVisitor(response);
            // The fragment clears activity in onDestroyView and onDetach, so a reply that arrives
            // after that skips all UI work.
            if (fragment.activity != null) {
                // A null list is treated as a failure and gets the retry toast, while an empty one
                // means the visitor has no history.
                if (chatMessages != null) {
                    if (!chatMessages.isEmpty()) {
                        Intent navigationIntent = new Intent(fragment.activity, ChatArchiveActivity.class);
                        navigationIntent.putExtra("chatId", fragment.chatId);
                        navigationIntent.putExtra("websiteId", fragment.websiteId);
                        navigationIntent.putParcelableArrayListExtra("chatArchives", chatMessages);
                        fragment.activity.startActivity(navigationIntent);
                    } else {
                        Toast.makeText(fragment.activity, "Empty chat history", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(fragment.activity, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (final Exception e) {
            if (fragment.activity != null) {
                Toast.makeText(fragment.activity, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (fragment.activity != null) {
            Toast.makeText(fragment.activity, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
