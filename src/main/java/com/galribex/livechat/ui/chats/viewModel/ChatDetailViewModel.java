/*
 * Holds the state of a chat detail screen for data binding and sends what the agent types or
 * uploads into the current ChatRoom2. sendMessage and sendFileUrl both pass text to
 * room.sendStatusMessage and turn send failures into error codes in errorText. uploadFile posts a
 * multipart file through a Retrofit service, and handleUploadResponse then sends a returned link
 * as a message or shows the body as an error. Upload progress is reported as a system notification
 * and, when possible, as a toast through the fragment held in stateListener. room must be set
 * before any send.
 */
package com.galribex.livechat.ui.chats.viewModel;

import android.app.Activity;
import android.widget.Toast;

import android.databinding.ObservableField;

import app.chat.connection.AppState;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom2;
import app.chat.ui.ChatDetailFragment;
import app.callbacks.ChatStateListener;
import app.notification.LiveChatNotifier;
import network.client.ApiClientProvider;
import app.visitor.chat.ChatState;

import com.galribex.livechat.common.WgBaseViewModel;
import com.galribex.visitorpanel.network.FileTransferAPIService;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jivesoftware.smack.SmackException;

public class ChatDetailViewModel extends WgBaseViewModel {
    public boolean sendEnabled = true;
    public boolean uploading = false;

    public String lastError = null;
    public String lastStatus = null;
    public String roomId = null;
    public String websiteId;
    public String searchQuery;

    public ChatRoom2 room;
    public List<ChatMessage> messages;
    public ChatStateListener stateListener = null;

    /**
     * The numbers passed to notifyFieldChanged tell bindings which property changed: 11 goes with
     * messageText, 15 with draftText, 6 with loading and 8 with inputType.
     */
    public ObservableField<String> messageText = new ObservableField<>("");
    public ObservableField<String> draftText = new ObservableField<>("");
    /**
     * "NA" stands for no error; showError replaces it with a code or a server message.
     */
    public ObservableField<String> errorText = new ObservableField<>("NA");
    public AppState appState;
    public int inputType = 0;
    public boolean inputEnabled = true;
    public boolean loading = false;
    public boolean sending = false;
    public boolean pending;
    public boolean connected = false;
    public boolean isDeepLink;
    public boolean videoCall;
    public boolean isAgentView;
    public boolean isActionMenuShown;
    public boolean isOnline;

    /**
     * A body containing "http" is taken as the uploaded file's link, and its double quotes are
     * stripped, so a JSON-quoted link is sent bare into the room. Any other body is shown as the
     * error. A null response or body, as Retrofit gives for an error status, shows a resource
     * string instead.
     */
    public static void handleUploadResponse(ChatDetailViewModel model, Activity activity, Response<String> response) {
        if (response != null && response.body() != null) {
            String resp = response.body();
            if (resp.contains("http")) {
                model.sendFileUrl(resp.replace("\"", ""));
            } else {
                model.showError(response.body());
            }
        } else {
            model.showError(activity.getResources().getString(2131689643));
        }
    }

    public String getMessageText() {
        return messageText.get();
    }

    public String getErrorText() {
        return errorText.get();
    }

    /**
     * Uploads only when AppState.INSTANCE.IsInternetAvailable(activity) is true. The endpoint depends on which of the two
     * package-name checks matches. Any other package just reports failure.
     */
    public void uploadFile(Activity activity, MultipartBody.Part partBody) {
        try {
            if (AppState.INSTANCE.IsInternetAvailable(activity)) {
                // Every later outcome posts under the same notification id 123456, so it replaces
                // this first notice.
                showUploadNotification(activity, activity.getResources().getString(2131689652));
                String base_url = activity.getResources().getString(2131689647);
                // Both branches build the client from the same base URL and differ only in the
                // service method called. contains also matches package names that extend these
                // ones.
                if (activity.getPackageName().contains("com.galribex.livechat")) {
                    FileTransferAPIService apiService = ApiClientProvider.getApiClient(base_url).create(FileTransferAPIService.class);
                    Call<String> call = apiService.uploadWglcsFile(partBody);
                    // enqueue runs the request off the calling thread. onResponse also receives
                    // HTTP error statuses, which show the completion notice and then an error
                    // through handleUploadResponse.
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            ChatDetailViewModel.this.showUploadNotification(activity, activity.getResources().getString(2131689651));
                            handleUploadResponse(ChatDetailViewModel.this, activity, response);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A transport failure only changes the notification; errorText is left
                            // as it was.
                            ChatDetailViewModel.this.showUploadNotification(activity, activity.getResources().getString(2131689643));
                        }
                    });
                } else if (activity.getPackageName().contains("com.dealereprocess.livechat")) {
                    FileTransferAPIService apiService = ApiClientProvider.getApiClient(base_url).create(FileTransferAPIService.class);
                    Call<String> call2 = apiService.uploadDepFile(partBody);
                    call2.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            ChatDetailViewModel.this.showUploadNotification(activity, activity.getResources().getString(2131689651));
                            handleUploadResponse(ChatDetailViewModel.this, activity, response);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            ChatDetailViewModel.this.showUploadNotification(activity, activity.getResources().getString(2131689643));
                        }
                    });
                } else {
                    showUploadNotification(activity, activity.getResources().getString(2131689643));
                }
            } else {
                showUploadNotification(activity, activity.getResources().getString(2131689643));
            }
        } catch (Exception ex) {
            // Reporting the failure is itself guarded, so a second exception while reporting does
            // not escape uploadFile.
            try {
                showUploadNotification(activity, activity.getResources().getString(2131689643));
            } catch (Exception ignored) {
            }
            ex.toString();
        }
    }

    public void sendMessage() {
        // Empty or whitespace-only text, e.g. "   ", is dropped, as is any text while room.waiting
        // is true. The input is cleared only after a successful send, so a failed message stays in
        // the field.
        String msg = getMessageText().trim();
        if (!msg.equalsIgnoreCase("") && !room.waiting) {
            try {
                room.sendStatusMessage(msg, room.type2);
                messageText.set("");
                notifyFieldChanged(11);
            } catch (SmackException.NotConnectedException notConnected) {
                // NotConnectedException and any exception other than IllegalStateException map to
                // "xmpp_error_message"; IllegalStateException maps to "internet_error".
                showError("xmpp_error_message");
            } catch (Exception e) {
                if (e instanceof IllegalStateException) {
                    showError("internet_error");
                } else {
                    showError("xmpp_error_message");
                }
            }
        }
    }

    public void sendFileUrl(String msg) {
        // Same flow as sendMessage, but the text is not trimmed. A successful send also clears
        // messageText, discarding whatever the agent had typed.
        if (!msg.equalsIgnoreCase("") && !room.waiting) {
            try {
                room.sendStatusMessage(msg, room.type2);
                messageText.set("");
                notifyFieldChanged(11);
            } catch (SmackException.NotConnectedException notConnected) {
                showError("xmpp_error_message");
            } catch (Exception e) {
                if (e instanceof IllegalStateException) {
                    showError("internet_error");
                } else {
                    showError("xmpp_error_message");
                }
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyFieldChanged(6);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        notifyFieldChanged(8);
    }

    public void setMessageText(String messageText) {
        this.messageText.set(messageText);
        notifyFieldChanged(11);
    }

    public void setDraftText(String draftText) {
        this.draftText.set(draftText);
        notifyFieldChanged(15);
    }

    public void showError(String error) {
        // Repeating the current error, compared trimmed and ignoring case, first resets it to
        // "NA". This way, showError("internet_error") twice in a row still passes through a
        // different value.
        if (getErrorText().trim().equalsIgnoreCase(error)) {
            errorText.set("NA");
        }
        errorText.set(error);
    }

    public final void showUploadNotification(Activity activity, String title) {
        // The notification is titled with the session's displayName and always uses id 123456.
        LiveChatNotifier.INSTANCE.showFileUploadingNotification(activity,
                ChatState.INSTANCE.getSession().displayName, title, 123456);
        // The toast is shown only while stateListener is a ChatDetailFragment attached to an
        // activity.
        if (stateListener instanceof ChatDetailFragment && ((ChatDetailFragment) stateListener).getActivity() != null) {
            Toast.makeText(((ChatDetailFragment) stateListener).getActivity(), title, Toast.LENGTH_SHORT).show();
        }
    }
}
