/*
 * Concrete binding for the chat detail layout. It maps the layout's views into slots, records
 * changed view-model properties as bits in mDirtyFlags, and in executeBindings pushes only the
 * affected values to the five bound views. View-model property changes arrive through
 * onFieldChange, which sets one bit per property. setViewModel and setPresenter set their own bits
 * and request a rebind. Send-button clicks go through a ClickListener into onAction, which reads
 * the presenter at click time. mDirtyFlags is shared between the setters, the change callbacks and
 * executeBindings, and every access to it in the methods takes the lock on this.
 */
package app.chat.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;

import com.galribex.livechat.R;
import com.github.clans.fab.FloatingActionButton;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;
import com.galribex.livechat.ui.widgets.ChatEditText;

import app.chat.connection.ChatConnectionManager;
import app.chat.connection.AppState;
import app.chat.ui.ChatDetailFragment;
import app.ui.click.ClickListener;

public class ChatDetailBindingImpl extends ChatDetailBinding implements app.ui.click.ClickListener.ClickHandler {

    /**
     * Maps view ids to their slots in the bindings array. Slots 0–4 hold the five views updated by
     * executeBindings() and are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297111, 5);
        sViewsWithIds.put(2131297112, 6);
        sViewsWithIds.put(2131296593, 7);
        sViewsWithIds.put(2131297044, 8);
        sViewsWithIds.put(2131296880, 9);
        sViewsWithIds.put(2131296325, 10);
        sViewsWithIds.put(2131296324, 11);
        sViewsWithIds.put(2131296326, 12);
        sViewsWithIds.put(2131296879, 13);
        sViewsWithIds.put(2131296602, 14);
        sViewsWithIds.put(2131297022, 15);
        sViewsWithIds.put(2131296348, 16);
        sViewsWithIds.put(2131296914, 17);
        sViewsWithIds.put(2131296511, 18);
        sViewsWithIds.put(2131297045, 19);
        sViewsWithIds.put(2131296339, 20);
        sViewsWithIds.put(2131296496, 21);
        sViewsWithIds.put(2131296498, 22);
        sViewsWithIds.put(2131297123, 23);
    }
    /**
     * Created once in the constructor with callback id 1. It is attached to sendButton only on the
     * first bind pass, when bit 0x200 is set.
     */
    public final android.view.View.OnClickListener clickHandler;

    public ChatDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots in total. Views listed in sViewsWithIds land in slots 5 to 23, and the five
        // bound views plus the root fill slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private ChatDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the view model, observed as local field 0, is
        // tracked. Slot 0 is the root and is passed as bottomBar.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[2]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[12]
                , (ImageButton) bindings[16]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[0]
                , (FloatingActionButton) bindings[21]
                , (FloatingActionButton) bindings[22]
                , (FrameLayout) bindings[18]
                , (ImageButton) bindings[7]
                , (FrameLayout) bindings[14]
                , (ImageButton) bindings[3]
                , (ChatEditText) bindings[1]
                , (LinearLayout) bindings[13]
                , (RecyclerView) bindings[9]
                , (ImageButton) bindings[17]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[19]
                , (FrameLayout) bindings[8]
                , (CardView) bindings[5]
                , (TextView) bindings[6]
                , (FloatingActionButton) bindings[23]
        );
        // Clears the tags of the bound views, while the root gets this binding as its dataBinding
        // tag so the binding can be found from the view.
        this.mediaButton.setTag(null);
        this.bottomBar.setTag(null);
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.typingPanel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickHandler = new ClickListener(this, 1);
        synchronized(this) {
            // 0x200 marks the first bind. Every mask in executeBindings() includes it, so each view is set once
            // and the send listener is attached only on that pass.
            mDirtyFlags = 0x200L;
        }
        // Schedules the first executeBindings pass, which sees only bit 0x200 until a view model
        // is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit has not yet been consumed by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0, the view model registered in setViewModel, is observed. Any other id
        // reports no change, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatDetailViewModel) variable, fieldId);
        }
        return false;
    }
    /**
     * Maps each view-model field id to one dirty bit: 0 (the whole object) -> 0x1, 5 -> 0x4, 15 ->
     * 0x8, 8 -> 0x10, 11 -> 0x20, 6 -> 0x40, 14 -> 0x80, 20 -> 0x100. Returning true asks the base
     * class to schedule a rebind; any unlisted id returns false, and no view changes.
     */
    private boolean onChangeViewModel(ChatDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(app.chat.ui.ChatDetailFragment Presenter) {
        // Bit 0x2 is outside the 0x3fd mask in executeBindings(), so setting the presenter changes no view. It
        // only affects later clicks.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ChatDetailViewModel ViewModel) {
        // Moves observation to the new view model, so its property changes reach onFieldChange as
        // local field 0. Bit 0x1 is part of every view mask, so a new model refreshes all five
        // views.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // The rebind is requested after the field and bit are set, so the pass sees the new model.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelTitle = null;
        int viewModelTypingPanelVisibilityTypingPanelVISIBLEViewGONE = 0;
        boolean viewModelEnableSendButton = false;
        boolean viewModelIsOnline = false;
        boolean viewModelEnableInput = false;
        int viewModelInputType = 0;
        boolean viewModelMicIconView = false;
        int viewModelMicIconViewViewGONEViewVISIBLE = 0;
        com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel viewModel = mViewModel;

        // 0x3fd holds every property bit plus 0x1 and 0x200, but not the presenter bit 0x2.
        // Example: onFieldChange with field 6 sets 0x40; only the 0x241 block reads loading, and
        // only mediaButton's visibility is updated.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // Each mask combines 0x200, 0x1 and one property bit, e.g. 0x205 = first bind, whole
            // model, sendEnabled (field 5); 0x281 the same with inputEnabled (field 14). A null
            // view model leaves the defaults: input and send disabled, no hint or text, inputType 0.
            if (((dirtyFlags & 0x281L) != 0) && (viewModel != null)) {
                    // read viewModel.inputEnabled
                viewModelEnableInput = viewModel.inputEnabled;
            }
            if (((dirtyFlags & 0x205L) != 0) && (viewModel != null)) {
                    // read viewModel.sendEnabled
                viewModelEnableSendButton = viewModel.sendEnabled;
            }
            if (((dirtyFlags & 0x209L) != 0) && (viewModel != null)) {
                    // read viewModel.draftText.get()
                viewModelTitle = viewModel.draftText.get();
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                        // read viewModel.isOnline
                    viewModelIsOnline = viewModel.isOnline;
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelIsOnline) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.isOnline ? View.VISIBLE : View.GONE
                viewModelTypingPanelVisibilityTypingPanelVISIBLEViewGONE = ((viewModelIsOnline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x211L) != 0) && (viewModel != null)) {
                    // read viewModel.inputType
                viewModelInputType = viewModel.inputType;
            }
            if (((dirtyFlags & 0x221L) != 0) && (viewModel != null)) {
                    // read viewModel.getMessageText()
                viewModelMessage = viewModel.getMessageText();
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (viewModel != null) {
                        // read viewModel.loading
                    viewModelMicIconView = viewModel.loading;
                }
                if((dirtyFlags & 0x241L) != 0) {
                    if(viewModelMicIconView) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.loading ? View.GONE : View.VISIBLE
                viewModelMicIconViewViewGONEViewVISIBLE = ((viewModelMicIconView) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.mediaButton.setVisibility(viewModelMicIconViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            this.sendButton.setEnabled(viewModelEnableSendButton);
        }
        // Only the first pass carries 0x200, so the listener is set once and never re-attached.
        if ((dirtyFlags & 0x200L) != 0) {
            this.sendButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.messageInput.setEnabled(viewModelEnableInput);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.messageInput.setHint(viewModelTitle);
        }
        // The guard on the build SDK version must hold before setInputType is called.
        if ((dirtyFlags & 0x211L) != 0 && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.messageInput.setInputType(viewModelInputType);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // Goes through TextViewBindingAdapter rather than setText directly, so a null message
            // is passed to the adapter instead of straight to the view.
            TextViewBindingAdapter.setText(this.messageInput, viewModelMessage);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.typingPanel.setVisibility(viewModelTypingPanelVisibilityTypingPanelVISIBLEViewGONE);
        }
    }

    @Override
    public final void onAction(int callbackArg_0, View viewItem) {
            // localize variables for thread safety
            boolean presenterJavaLangObjectNull = false;
            app.chat.ui.ChatDetailFragment presenter = mPresenter;


            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                // send only while online and, if a connection exists, authenticated
                if (AppState.INSTANCE.IsInternetAvailable(presenter.getActivity())
                        && (ChatConnectionManager.getInstance().connection == null
                        || ChatConnectionManager.getInstance().connection.isAuthenticated())) {
                    presenter.viewModel.sendMessage();
                } else {
                    presenter.showToast(presenter.getString(2131689698));
                }
            }
    }
    /**
     * Replaced by 0x200 in the constructor before the first requestRebind().
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
