/*
 * Binds a view model to six cards, each with a count text, and sends taps on those cards back
 * through the model's host. The constructor maps the layout's views, builds one ClickListener with
 * a fixed id per card and marks bit 0x100 dirty. executeBindings then reads only the model values
 * whose dirty bits are set and writes them into the texts. Field changes reach onFieldChange and
 * onChangeViewModel, which set one bit each, while setViewModel sets bit 0x1 so every text
 * refreshes. onAction turns a card id into either showList or onStatusChanged on the host.
 */
package app.chat.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.loggedinresources.LoggedInResourcesViewModel;
import com.galribex.livechat.ui.widgets.AutoResizeTextView;

import app.ui.click.ClickListener;

public class LoggedInResourcesBindingImpl extends LoggedInResourcesBinding implements ClickListener.ClickHandler {

    // views
    public final LinearLayout contentLayout;

    // listeners
    public final android.view.View.OnClickListener activeChatsListener;
    public final android.view.View.OnClickListener unsentChatsListener;
    public final android.view.View.OnClickListener agentsOnBreakListener;
    public final android.view.View.OnClickListener loggedInAgentsListener;
    public final android.view.View.OnClickListener inactiveAgentsListener;
    public final android.view.View.OnClickListener comingSoonListener;

    // variable which helps to track updates
    public long dirtyFlags = -1L;

    public LoggedInResourcesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's views into a 13 slot array; index 0 becomes the
        // content layout and indices 1 to 12 go to the superclass as the six cards and six texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, null));
    }

    private LoggedInResourcesBindingImpl(
        final DataBindingComponent bindingComponent,
        final View root,
        final Object[] boundObjects
    ) {
        // The 1 is the number of observed local fields. Only the view model, id 0, is handled in
        // onFieldChange(). The casts depend on the view order fixed by the layout.
        super(bindingComponent, root, 1,
            (CardView) boundObjects[1], (CardView) boundObjects[7], (CardView) boundObjects[5],
            (CardView) boundObjects[11], (CardView) boundObjects[9], (CardView) boundObjects[3],
            (AutoResizeTextView) boundObjects[2], (AutoResizeTextView) boundObjects[8],
            (AutoResizeTextView) boundObjects[6], (AutoResizeTextView) boundObjects[12],
            (AutoResizeTextView) boundObjects[10], (AutoResizeTextView) boundObjects[4]);

        // clear view tags
        this.activeChatsCard.setTag(null);
        this.loggedInAgentsCard.setTag(null);
        this.agentsOnBreakCard.setTag(null);
        this.inactiveAgentsCard.setTag(null);
        this.comingSoonCard.setTag(null);
        this.unsentChatsCard.setTag(null);

        this.contentLayout = (LinearLayout) boundObjects[0];
        this.contentLayout.setTag(null);

        this.activeChatsText.setTag(null);
        this.loggedInAgentsText.setTag(null);
        this.agentsOnBreakText.setTag(null);
        this.inactiveAgentsText.setTag(null);
        this.comingSoonText.setTag(null);
        this.unsentChatsText.setTag(null);

        root.setTag(R.id.dataBinding, this);

        // setup listeners
        this.activeChatsListener = new ClickListener(this, 1);
        // These ids are the cases in onAction: 1 active chats, 2 unsent chats, 3 agents on break,
        // 4 logged in agents, 5 coming soon and 6 inactive agents.
        this.unsentChatsListener = new ClickListener(this, 2);
        this.agentsOnBreakListener = new ClickListener(this, 3);
        this.loggedInAgentsListener = new ClickListener(this, 4);
        this.comingSoonListener = new ClickListener(this, 5);
        this.inactiveAgentsListener = new ClickListener(this, 6);

        synchronized (this) {
            // This replaces the field's starting value of -1. Bit 0x100 is part of every mask in
            // executeBindings, so the first pass attaches the listeners and also writes all six
            // texts, as null while no view model is set.
            this.dirtyFlags = 0x100L;
        }
        // Asks the binding framework to run executeBindings for the bit just set.
        requestRebind();
    }

    /**
     * Receives the id each ClickListener was built with. An id outside 1 to 6, or a null view
     * model, does nothing.
     */
    @Override
    public final void onAction(int position, View source) {

        // listTitle stays null unless the count check passes, so each click reaches the host
        // through at most one of showList or onStatusChanged.
        String listTitle = null;

        switch (position) {
            // active chats
            case 1: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    try {
                        // The count comes as a string: "3" opens the list titled Active Chats.
                        // "0", a negative number, or any exception while reading or parsing the
                        // count (parseInt rejects null) sends the status instead, the last through
                        // the catch.
                        if (Integer.parseInt(model.role.getNumberOfActiveChats()) > 0) {
                            listTitle = "Active Chats";
                        } else {
                            model.host.onStatusChanged("no_active_agent_found");
                        }
                    } catch (Exception e) {
                        model.host.onStatusChanged("no_active_agent_found");
                    }
                    if (listTitle != null) {
                        model.host.showList(listTitle);
                    }
                }
                break;
            }
            // unsent chats
            case 2: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    try {
                        // Same rule as the active chats case, applied to the unsent chats count
                        // string.
                        if (Integer.parseInt(model.role.getNumberOfUnSentChats()) > 0) {
                            listTitle = "Unsent Chats";
                        } else {
                            model.host.onStatusChanged("no_unsent_chats_found");
                        }
                    } catch (Exception e) {
                        model.host.onStatusChanged("no_unsent_chats_found");
                    }
                    if (listTitle != null) {
                        model.host.showList(listTitle);
                    }
                }
                break;
            }
            // agents on break
            case 3: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    // This case and cases 4 and 6 compare list sizes with no try block. A list of
                    // size 0 reports the status, and any larger list opens the named list.
                    if (model.role.getOnBreakAgents().size() > 0) {
                        listTitle = "Agents on Break";
                    } else {
                        model.host.onStatusChanged("no_agent_on_break");
                    }
                    if (listTitle != null) {
                        model.host.showList(listTitle);
                    }
                }
                break;
            }
            // logged in agents
            case 4: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    if (model.role.getLoggedInAgents().size() > 0) {
                        listTitle = "Agents Logged In";
                    } else {
                        model.host.onStatusChanged("no_logged_in_agent_found");
                    }
                    if (listTitle != null) {
                        model.host.showList(listTitle);
                    }
                }
                break;
            }
            // coming soon
            case 5: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    // The coming soon card never opens a list; every click with a model set sends
                    // the same status.
                    model.host.onStatusChanged("comming_soon");
                }
                break;
            }
            // inactive agents
            case 6: {
                LoggedInResourcesViewModel model = this.viewModel;
                if (model != null) {
                    if (model.role.getInActiveAgents().size() > 0) {
                        listTitle = "Inactive Agents";
                    } else {
                        model.host.onStatusChanged("no_inactive_agent_found");
                    }
                    if (listTitle != null) {
                        model.host.showList(listTitle);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change reported while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Each local is only read when its mask matches, and the matching setText below checks the
        // same mask. A null therefore reaches a text only when the model or that model field is
        // null.
        String globalTwo = null;
        String globalEight = null;
        String globalFour = null;
        String globalSix = null;
        String globalFive = null;
        String globalNine = null;

        // 0x1fd is the union of every text mask: 0x100, 0x80, 0x40, 0x20, 0x10, 0x8, 0x4 and 0x1.
        // Bit 0x2 is not part of any mask here.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // Each mask is bit 0x100, plus bit 0x1, plus one field bit. For example 0x109 = 0x100
            // + 0x8 + 0x1, so the unsent text reloads on the first pass, on a new model, or when
            // field id 21 sets 0x8.
            globalTwo = (dirtyFlags & 0x109L) != 0
                ? ((this.viewModel != null) ? this.viewModel.unsentChatCount : null)
                : null;
            globalEight = (dirtyFlags & 0x121L) != 0
                ? ((this.viewModel != null) ? this.viewModel.agentCount : null)
                : null;
            globalFour = (dirtyFlags & 0x111L) != 0
                ? ((this.viewModel != null) ? this.viewModel.onBreakAgentCount : null)
                : null;
            globalSix = (dirtyFlags & 0x141L) != 0
                ? ((this.viewModel != null) ? this.viewModel.statusLabel : null)
                : null;
            globalFive = (dirtyFlags & 0x105L) != 0
                ? ((this.viewModel != null) ? this.viewModel.activeChatCount : null)
                : null;
            globalNine = (dirtyFlags & 0x181L) != 0
                ? ((this.viewModel != null) ? this.viewModel.inactiveAgentCount : null)
                : null;
        }

        // event handling
        if ((dirtyFlags & 0x100L) != 0) {
            // card listeners
            this.activeChatsCard.setOnClickListener(this.activeChatsListener);
            // These assignments run only while bit 0x100 is set, which only the constructor sets,
            // so each card gets its listener once, on the first pass.
            this.loggedInAgentsCard.setOnClickListener(this.loggedInAgentsListener);
            this.agentsOnBreakCard.setOnClickListener(this.agentsOnBreakListener);
            this.inactiveAgentsCard.setOnClickListener(this.inactiveAgentsListener);
            this.comingSoonCard.setOnClickListener(this.comingSoonListener);
            this.unsentChatsCard.setOnClickListener(this.unsentChatsListener);
        }

        // bind views
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.activeChatsText, globalFive);
        }

        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.loggedInAgentsText, globalEight);
        }

        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.agentsOnBreakText, globalFour);
        }

        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.inactiveAgentsText, globalNine);
        }

        if ((dirtyFlags & 0x141L) != 0) {
            // The coming soon card's text shows statusLabel, gated by bit 0x40, which field id 13
            // sets.
            TextViewBindingAdapter.setText(this.comingSoonText, globalSix);
        }

        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.unsentChatsText, globalTwo);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the constructor's 0x100 before the first pass, counts as
            // pending work.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // Only local field 0, which setViewModel registers, is handled. Any other id returns false
        // and leaves the flags unchanged.
        switch (mLocalFieldId) {
            case 0 :
                return onChangeViewModel((LoggedInResourcesViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each field id to one dirty bit and returns true to signal a change. Id 0 sets 0x1,
     * which refreshes every text. Ids 1, 21, 2, 3, 13 and 7 set 0x4, 0x8, 0x10, 0x20, 0x40 and
     * 0x80, each feeding one text. Any other id returns false.
     */
    private boolean onChangeViewModel(LoggedInResourcesViewModel viewModel1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoggedInResourcesViewModel viewModel) {
        // Registers the model under local field 0, the only id onFieldChange handles, so its
        // property changes come back through onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every text mask, so a new or null model refreshes all six texts on the
            // next pass.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

}
