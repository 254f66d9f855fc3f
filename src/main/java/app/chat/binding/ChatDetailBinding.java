/*
 * Abstract data-binding base for the chat detail screen. It keeps typed references to the five
 * views whose state is driven by bindings, plus the presenter and view-model variables that a
 * subclass applies through the two setters. inflateLayout inflates the layout through
 * ViewDataBinding.inflateInternal with the default binding component and returns the binding
 * generated for that layout. The constructor accepts every view of the layout, but it keeps only
 * five of them in fields.
 */
package app.chat.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;
import com.galribex.livechat.ui.widgets.ChatEditText;

import android.databinding.DataBindingUtil;

public abstract class ChatDetailBinding extends ViewDataBinding {

    public final ImageButton mediaButton;

    public final RelativeLayout bottomBar;

    public final ImageButton sendButton;

    public final ChatEditText messageInput;

    public final LinearLayout typingPanel;

    /**
     * Read at click time by the subclass's click handling; it is not used to update any view.
     */
    public app.chat.ui.ChatDetailFragment mPresenter;

    /**
     * Source of all the values pushed into the five views; the subclass observes it for property
     * changes.
     */
    public ChatDetailViewModel mViewModel;

    /**
     * Takes all 24 views of the layout in a fixed parameter order. The subclass passes them from
     * its bindings array in that order, so reordering the parameters silently mismatches the
     * views. localFieldCount is the number of observable objects the base class tracks.
     */
    public ChatDetailBinding(Object bindingComponent, android.view.View root, int localFieldCount, ImageButton mediaButton, TextView mediaOpen, RelativeLayout messageActions, TextView messageCopy, ImageButton messageDelete, LinearLayout messageHandler, RelativeLayout bottomBar, FloatingActionButton messageMedia, FloatingActionButton messageMediaGallery, FrameLayout messageMediaPanel, ImageButton messageMediaTakePhoto, FrameLayout messageMediaTakePhotoPanel, ImageButton sendButton, ChatEditText messageInput, LinearLayout messageInputPanel, RecyclerView messagesRecyclerView, ImageButton scrollDown, LinearLayout typingPanel, TextView typingPanelText, LinearLayout typingPanelBefore, FrameLayout unreadCircleCounterPanel, CardView unreadCircleCounterPanelCard, TextView unreadCircleCounterPanelText, FloatingActionButton voiceCallMedia) {
        super(bindingComponent, root, localFieldCount);
        this.mediaButton = mediaButton;
        this.bottomBar = bottomBar;
        this.sendButton = sendButton;
        this.messageInput = messageInput;
        this.typingPanel = typingPanel;
    }

    public abstract void setPresenter(app.chat.ui.ChatDetailFragment presenter);

    public abstract void setViewModel(ChatDetailViewModel viewModel);


    /**
     * attachToParent follows the usual LayoutInflater meaning. The cast relies on the layout being
     * a data-binding layout of this type.
     */
    public static ChatDetailBinding inflateLayout(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ChatDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131427428, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
