/*
 * Adapter that renders chat messages in a RecyclerView and drives in-chat search and contact
 * capture. onBindViewHolder fills each row from its ChatMessage: sender name, delivery icon,
 * relative time, a bubble styled by sender type, an optional link preview card, and search
 * highlighting, or else HTML content or a hidden row. filterMessages records the positions of
 * matching messages. The select and scroll methods then step through those positions, and
 * selectPosition highlights the chosen row. Selecting text in a message opens a custom action
 * menu. From it the text can be sent to the server as the visitor's phone or email through
 * submitContactInfo, or used to rename the visitor.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galribex.livechat.R;

import app.chat.connection.AppState;
import app.callbacks.Refreshable;
import app.ui.media.LinkPreviewTask;
import app.chat.model.ChatInfo;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom2;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared tag string; VisitorPhoneCallback reads it as well.
     */
    public static final String TAG;

    static {
        TAG = "c";
    }

    public Activity activity;
    /**
     * The caller's list is held by reference, not copied. getItemCount and binding read it
     * directly, so changes to it must be followed by a notify call.
     */
    public List<ChatMessage> messages;
    /**
     * Set to the createdAt of a visitor message while it is zero. It is reset to zero when a
     * message from an agent, a manager or another sender type is bound, so its value depends on
     * the order in which rows are bound.
     */
    public long lastMessageId = 0;
    /**
     * Null means no search is active; rows are highlighted only while it is non-null.
     */
    public String searchQuery = null;
    public ChatRoom2 session;
    /**
     * Ascending adapter positions of matching messages. filterMessages rebuilds the list and
     * onBindViewHolder may add to it.
     */
    public ArrayList<Integer> matchPositions;
    /**
     * matchIndex indexes into matchPositions, and selectedPosition is the adapter position of the
     * highlighted row; -1 means none for both.
     */
    public int matchIndex = -1, selectedPosition = -1;
    public Refreshable chatActions;
    public boolean useCustomSelectionMenu;

    public ChatAdapter(Activity activity, List<ChatMessage> listChats, ChatRoom2 session, boolean isTabletDevice, Refreshable callback) {
        this.activity = activity;
        messages = listChats;
        this.session = session;
        matchPositions = new ArrayList<>();
        searchQuery = null;
        // False only for a tablet below API 21. A phone on any API level, or a tablet on API 21 or
        // higher, gets the custom menu.
        useCustomSelectionMenu = !isTabletDevice || Build.VERSION.SDK_INT >= 21;
        chatActions = callback;
        int count = session.getMessages().size();
    }

    /**
     * Type 0 submits a phone number and type 1 an email; any other type does nothing. Connectivity
     * is checked first, then format. The SOAP request is sent asynchronously, and its result
     * reaches the callback object later. Any exception thrown while building or sending the
     * request, including a missing visitor, is caught and shown as a toast.
     */
    public static void submitContactInfo(final ChatAdapter adapter, int type, String text) {
        if (type == 0) {
            // Submit phone number
            final String phone = text;
            Matcher phoneMatcher = Patterns.PHONE.matcher(text);
            if (AppState.INSTANCE.IsInternetAvailable(adapter.activity)) {
                // The whole text must match the phone pattern and be longer than five characters,
                // so a five-digit string fails on length alone.
                if (!text.isEmpty() && (phoneMatcher.matches() && text.length() > 5)) {
                    try {
                        String visitorId = adapter.session.visitor.getUserId();
                        SoapObject requestData = SoapService.INSTANCE.Request_UpdateVisitorPhoneNumber(visitorId, text);
                        // VisitorPhoneCallback stores the phone locally only when the server
                        // returns a non-null response.
                        SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ManagementService/ManagementService.asmx", requestData, new VisitorPhoneCallback(adapter, phone, visitorId));
                    } catch (Exception exc) {
                        String s = exc.getMessage();
                        Toast.makeText(adapter.activity, "Unable to update phone number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(adapter.activity, "Please select valid Phone number", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(adapter.activity, "Please connect to Internet", Toast.LENGTH_SHORT).show();
            }
        } else if (type == 1) {
            // Submit email
            Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(text);
            if (AppState.INSTANCE.IsInternetAvailable(adapter.activity)) {
                // The whole text must match the email pattern, not just contain an address.
                if (!text.isEmpty() && emailMatcher.matches()) {
                    final String email = text;
                    try {
                        String visitorId = adapter.session.visitor.getUserId();
                        SoapObject requestData = SoapService.INSTANCE.Request_UpdateVisitorEmailAddress(visitorId, text);
                        SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ManagementService/ManagementService.asmx", requestData, new VisitorEmailCallback(adapter, email, visitorId));
                    } catch (Exception exc) {
                        String s = exc.getMessage();
                        Toast.makeText(adapter.activity, "Unable to update email", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(adapter.activity, "Please select valid email", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(adapter.activity, "Please connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves toward higher positions without wrapping. With three matches and matchIndex 2 nothing
     * happens, and with matchIndex -1 (no matches) nothing happens either.
     */
    public void selectNextMatch(RecyclerView mRecyclerView) {
        if (matchIndex < matchPositions.size() - 1 && matchIndex >= 0) {
            matchIndex++;
            scrollToSelectedMatch(mRecyclerView);
        }
    }

    /**
     * Moves toward lower positions without wrapping; at index 0 the selection stays put.
     */
    public void selectPreviousMatch(RecyclerView mRecyclerView) {
        if (matchIndex > 0 && matchIndex < matchPositions.size()) {
            matchIndex--;
            scrollToSelectedMatch(mRecyclerView);
        }
    }

    /**
     * color and border are color resource ids, resolved against the activity. The corner radius of
     * 11 and stroke of 2 are in pixels. A new drawable is built on every call, so bubbles share no
     * drawable state.
     */
    public final Drawable createBubbleDrawable(int color, int border) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(11);
        drawable.setStroke(2, ContextCompat.getColor(activity, border));
        drawable.setColor(ContextCompat.getColor(activity, color));

        return drawable;
    }

    /**
     * Rebuilds the match list from scratch. The match is a case-insensitive substring test and
     * applies only to messages whose incoming flag is false. An empty query therefore matches
     * every such message. matchIndex ends on the last, highest position, or -1 when nothing
     * matches. For example, matches at positions 1 and 4 give [1, 4] with matchIndex 1. This
     * method does not scroll; call scrollToSelectedMatch for that.
     */
    public void filterMessages(String query) {
        matchPositions = new ArrayList<>();
        searchQuery = query;
        selectedPosition = -1;
        int matchItr = 0;

        if (query == null) {
            matchIndex = -1;
        } else {
            for (ChatMessage message : messages) {
                if (!message.incoming && message.text.toLowerCase().contains(query.toLowerCase())) {
                    if (!matchPositions.contains(matchItr)) {
                        matchPositions.add(matchItr);
                    }
                }
                matchItr++;
            }
        }
        matchIndex = matchPositions.size() - 1;
        Collections.sort(matchPositions);
        // Rebinds every row so that old highlights are cleared and new ones are drawn.
        notifyDataSetChanged();
    }

    /**
     * The previous row is rebound so that its highlight clears. selectedPosition is updated before
     * the new row is notified, because the highlight is decided when the row is bound. A negative
     * position only clears the old highlight.
     */
    public void selectPosition(RecyclerView mRecyclerView, int position) {
        int lastSelected = selectedPosition;

        if (lastSelected >= 0) {
            notifyItemChanged(lastSelected);
        }
        selectedPosition = position;
        if (position >= 0) {
            mRecyclerView.smoothScrollToPosition(position);
            notifyItemChanged(position);
        }
    }

    /**
     * Walks matchPositions to the entry at matchIndex. A matchIndex of -1 finds nothing, and a
     * position at or beyond the current list size is skipped.
     */
    public final void scrollToSelectedMatch(RecyclerView mRecyclerView) {
        int itr = 0;

        for (int matchPosition : matchPositions) {
            if (itr == matchIndex) {
                if (messages.size() > matchPosition) {
                    selectPosition(mRecyclerView, matchPosition);
                }
                break;
            }
            itr++;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ChatMessage message = messages.get(position);

        // Stamps every url and phone entry with the row position it is currently bound at.
        for (ChatInfo link : message.urls) {
            link.sequence = position;
        }

        for (ChatInfo link : message.phones) {
            link.sequence = position;
        }
        // The preview card uses only the first link. Its fields hold the preview data: subject is
        // the title, avatarUrl the description and websiteId the image URL, as the loader callback
        // below assigns them. The nickname is shown as a fallback title.
        if (message.getLinks().size() > 0) {
            final ChatInfo info = message.getLinks().get(0);
            boolean needDownload = (info.nickname != null && info.nickname.trim().length() > 0);

            if (!TextUtils.isEmpty(info.subject)) {
                viewHolder.primaryText.setText(info.subject);
                needDownload = false;
            } else {
                viewHolder.primaryText.setText(info.nickname);
            }

            // A non-blank description shows the card and a blank one hides it, though a non-blank
            // image URL below can show it again.
            if (info.avatarUrl != null) {
                if (info.avatarUrl.trim().length() > 0) {
                    viewHolder.extraInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.extraInfoLayout.setVisibility(View.GONE);
                }
                viewHolder.secondaryText.setText(info.avatarUrl);
                needDownload = false;
            }

            // Picasso loads the image URL with chat_context as placeholder and error image.
            // Without an image URL the default drawable is loaded, so a recycled row never keeps
            // an old image.
            if (info.websiteId != null && info.websiteId.trim().length() > 0) {
                viewHolder.extraInfoLayout.setVisibility(View.VISIBLE);
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(info.websiteId);
                request.placeholder(R.drawable.chat_context);
                request.error(R.drawable.chat_context);
                request.into(viewHolder.avatarView, null);
                needDownload = false;
            } else {
                com.squareup.picasso.Picasso.with(activity).load(R.drawable.chat_context).into(viewHolder.avatarView, null);
            }

            // A download happens only when the nickname is non-blank, the title is empty, the
            // description is null and the image URL is blank. The results are written back into
            // the info, so the next bind shows them without downloading again. The row refresh is
            // posted to the main looper 300 ms later because adapter notifications must run on the
            // main thread.
            if (needDownload) {
                message.getLinks().get(0).load(new LinkPreviewTask.OnPreviewLoadedListener() {
                    @Override
                    public void onPreviewLoaded(final int messagePos, String titleString, String des, String image) {
                        if (activity != null) {
                            info.subject = titleString;
                            info.avatarUrl = des;
                            info.websiteId = image;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        notifyItemChanged(messagePos);
                                    }
                                }
                            }, 300);
                        }
                    }
                });
            }
        } else {
            // A message with no links never shows the preview card.
            viewHolder.extraInfoLayout.setVisibility(View.GONE);
        }

        // For a visitor, the session visitor's nickname wins over the nickname stored on the
        // message, so all of that visitor's rows show the same current name.
        if (message.sender == null) {
            viewHolder.nameView.setText(R.string.chat_from_unknown);
        } else if (message.sender instanceof Visitor) {
            if (session.visitor != null && !TextUtils.isEmpty(session.visitor.nickname)) {
                viewHolder.nameView.setText(session.visitor.nickname);
            } else {
                viewHolder.nameView.setText(message.sender.nickname);
            }
        } else {
            viewHolder.nameView.setText(message.sender.nickname);
        }

        // Activity.getDrawable(int) exists only from API 21. Older devices therefore get the icon
        // as a background only. Statuses other than these three hide the icon.
        if (message.session == ChatMessage.MessageStatus.SEEN) {
            viewHolder.statusIcon.setBackgroundResource(R.drawable.ic_seen_small);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_seen_small));
            }
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
        } else if (message.session == ChatMessage.MessageStatus.DELEIVERED) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setBackgroundResource(R.drawable.ic_delivered_small);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_delivered_small));
            }
        } else if (message.session == ChatMessage.MessageStatus.SENT) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setBackgroundResource(R.drawable.ic_sent_small);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.statusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_sent_small));
            }
        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }

        // When the relative time begins with the chat_a string, the chat_just_now text is shown
        // instead of it.
        if (message.getRelativeTime().startsWith((activity.getString(R.string.chat_a)))) {
            viewHolder.titleView.setText(R.string.chat_just_now);
        } else {
            viewHolder.titleView.setText(message.getRelativeTime());
        }

        // A new callback is built on every bind, so it always reads the selection of the view
        // holder it was bound with.
        if (useCustomSelectionMenu) {
            viewHolder.messageView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Item ids 0, 1 and 2 are the cases handled in onActionItemClicked.
                    menu.add(0, 0, 0, activity.getResources().getString(R.string.chat_phone));
                    menu.add(0, 1, 1, activity.getResources().getString(R.string.chat_email));
                    menu.add(0, 2, 2, "Change name");
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Select all and, from API 23, share are removed so that only the chat actions
                    // and the remaining defaults appear.
                    menu.removeItem(android.R.id.selectAll);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        menu.removeItem(android.R.id.shareText);
                    }
                    return true;
                }

                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case 0: // Submit phone number
                            submitContactInfo(ChatAdapter.this, 0, getSelectedText().toString());
                            mode.finish();
                            return true;
                        case 1: // Submit email
                            submitContactInfo(ChatAdapter.this, 1, getSelectedText().toString());
                            mode.finish();
                            return true;
                        case 2: // Change visitor name
                            // The visitor is renamed only when the selected text is not blank;
                            // either way the menu is closed.
                            if (activity != null && session != null) {
                                String personName = session.visitor != null ? session.visitor.getUserId() : null;
                                String visitorName = getSelectedText().toString();
                                String visitorId = session.roomId;

                                if (visitorName.trim().length() > 0) {
                                    session.updateVisitorName(visitorName);
                                }
                            }
                            mode.finish();
                            break;
                        default:
                            return false;
                    }
                    return true;
                }

                // Returns the whole message unless the view has focus. With focus it returns the
                // selection with its ends ordered and clamped at 0. For example, a selection from
                // 8 back to 3 gives subSequence(3, 8). No selection (-1, -1) gives an empty
                // string, which the phone and email checks reject.
                public CharSequence getSelectedText() {
                    CharSequence targetText;
                    int min = 0;
                    int max = viewHolder.messageView.getText().length();

                    if (viewHolder.messageView.isFocused()) {
                        final int selStart = viewHolder.messageView.getSelectionStart();
                        final int selEnd = viewHolder.messageView.getSelectionEnd();

                        min = Math.max(0, Math.min(selStart, selEnd));
                        max = Math.max(0, Math.max(selStart, selEnd));
                    }
                    targetText = viewHolder.messageView.getText().subSequence(min, max);
                    return targetText;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }

        // Rows are recycled, so both branches are needed to clear a highlight left over from an
        // earlier row.
        if (position == selectedPosition) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.chatRoundedOutline));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }

        // Visitor messages get a white bubble with a black border and a 100 px left margin, which
        // pushes them to the right.
        if (message.sender != null && (message.sender instanceof Visitor)) {
            viewHolder.messageView.setLinkTextColor(ContextCompat.getColor(activity, R.color.chatSky));
            viewHolder.messageView.setTextColor(ContextCompat.getColor(activity, R.color.chatBlack));
            viewHolder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.chatBlack));
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.chatBlack));
            viewHolder.bubbleLayout.setBackgroundDrawable(createBubbleDrawable(R.color.chatWhite, R.color.chatBlack));
            LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) viewHolder.bubbleLayout.getLayoutParams();
            relativeParams.setMargins(100, 0, 0, 0);
            viewHolder.bubbleLayout.setLayoutParams(relativeParams);
            if (lastMessageId == 0) {
                lastMessageId = message.createdAt;
            }
        } else if (message.sender != null && message.sender instanceof StaffUser) {
            viewHolder.messageView.setTextColor(ContextCompat.getColor(activity, R.color.chatWhite));
            viewHolder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.chatWhite));
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.chatWhite));
            viewHolder.messageView.setLinkTextColor(ContextCompat.getColor(activity, R.color.chatListGrayMedium));
            // Agents and managers each get their own bubble color; any other role gets a subdued
            // one and leaves lastMessageId unchanged.
            StaffUser.Role managerRole = ((StaffUser) message.sender).role2;
            if (managerRole == StaffUser.Role.AGENT) {
                lastMessageId = 0;
                viewHolder.bubbleLayout.setBackgroundDrawable(createBubbleDrawable(R.color.chatSky, R.color.chatSky));
            } else if (managerRole == StaffUser.Role.MANAGER) {
                lastMessageId = 0;
                viewHolder.bubbleLayout.setBackgroundDrawable(createBubbleDrawable(R.color.chatMint, R.color.chatMint));
            } else {
                viewHolder.bubbleLayout.setBackgroundDrawable(createBubbleDrawable(R.color.chatSubDued, R.color.chatSubDued));
            }
            LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) viewHolder.bubbleLayout.getLayoutParams();
            relativeParams.setMargins(0, 0, 0, 0);
            viewHolder.bubbleLayout.setLayoutParams(relativeParams);
        } else if (message.sender != null) {
            lastMessageId = 0;
            viewHolder.bubbleLayout.setBackgroundColor(Color.WHITE);
            viewHolder.messageView.setTextColor(Color.RED);
            viewHolder.nameView.setTextColor(Color.RED);
        }

        final String contentText = message.text;

        // The condition is the same as in filterMessages. Pattern.quote makes regex characters in
        // the query match literally, and each occurrence gets a cream background span. A row that
        // matches but is missing from matchPositions, such as a message added after filtering, is
        // inserted so the list stays sorted; matchIndex is not adjusted.
        if (searchQuery != null && !message.incoming && contentText.toLowerCase().contains(searchQuery.toLowerCase())) {
            Pattern p = Pattern.compile(Pattern.quote(searchQuery), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(contentText);
            SpannableString str = new SpannableString(contentText);

            while (m.find()) {
                str.setSpan(new BackgroundColorSpan(ContextCompat.getColor(activity, R.color.chatCream)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.messageView.setText(str);
            if (!matchPositions.contains(position)) {
                matchPositions.add(position);
                Collections.sort(matchPositions);
            }
        } else {
            viewHolder.messageView.setText(message.text);
            viewHolder.messageView.setBackgroundColor(0);
        }

        // Messages tagged [VL1NK] carry HTML shown in the web view
        if (message.text.contains("[VL1NK]")) {
            viewHolder.htmlView.setVisibility(View.VISIBLE);
            viewHolder.bubbleLayout.setVisibility(View.VISIBLE);
            viewHolder.textContainer.setVisibility(View.GONE);
            String data = message.text.replace("[VL1NK]", "");
            viewHolder.htmlView.getSettings().setBuiltInZoomControls(true);
            // Links inside the HTML are handed to LinkWebViewClient rather than opened in the row.
            viewHolder.htmlView.getSettings().setJavaScriptEnabled(false);
            viewHolder.htmlView.setWebViewClient(new LinkWebViewClient());
            viewHolder.htmlView.loadData(data, "text/html", "UTF-8");
        } else if (message.text.contains("[CL1NK]")) {
            viewHolder.textContainer.setVisibility(View.GONE);
            viewHolder.htmlView.setVisibility(View.GONE);
            viewHolder.bubbleLayout.setVisibility(View.GONE);
        } else {
            viewHolder.textContainer.setVisibility(View.VISIBLE);
            viewHolder.htmlView.setVisibility(View.GONE);
            viewHolder.bubbleLayout.setVisibility(View.VISIBLE);
        }
        // Linkify runs last so that it works on whatever text was just set, highlighted or plain.
        Linkify.addLinks(viewHolder.messageView, Linkify.ALL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_item_layout2, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Every navigation from message HTML is sent out as an ACTION_VIEW intent and never loads in
     * the WebView itself. When no app can handle the intent, the click is ignored.
     */
    public class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }
    }

    /**
     * Caches the row's views so that binding does no lookups. The message text is made selectable
     * so that the custom action menu can appear. The preview card starts hidden, and tapping a row
     * calls chatActions.refresh().
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView titleView;
        public ImageView statusIcon;
        public TextView messageView;
        public LinearLayout bubbleLayout;
        public ImageView avatarView;
        public TextView primaryText;
        public TextView secondaryText;
        public LinearLayout extraInfoLayout;
        public WebView htmlView;
        public LinearLayout textContainer;

        public ViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.textName);
            titleView = (TextView) view.findViewById(R.id.textTime);
            statusIcon = (ImageView) view.findViewById(R.id.iconStatus);
            messageView = (TextView) view.findViewById(R.id.textMessage);
            bubbleLayout = (LinearLayout) view.findViewById(R.id.messageView);
            messageView.setTextIsSelectable(true);
            nameView.setTypeface(null, Typeface.BOLD);
            avatarView = (ImageView) view.findViewById(R.id.imageAvatar);
            textContainer = (LinearLayout) view.findViewById(R.id.textContainer);
            htmlView = (WebView) view.findViewById(R.id.htmlView);
            primaryText = (TextView) view.findViewById(R.id.textPrimary);
            secondaryText = (TextView) view.findViewById(R.id.textSecondary);

            extraInfoLayout = (LinearLayout) view.findViewById(R.id.layoutExtraInfo);
            extraInfoLayout.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatActions.refresh();
                }
            });
        }
    }
}
