/*
 * Abstract data-binding base for the logged-in resources screen. It holds six cards, each paired
 * with an auto-resizing text view, and a view-model variable that a subclass applies through
 * setViewModel. inflateLayout inflates the layout through ViewDataBinding.inflateInternal with the
 * default binding component and casts the result to this type.
 */
package app.chat.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import com.galribex.livechat.ui.loggedinresources.LoggedInResourcesViewModel;
import com.galribex.livechat.ui.widgets.AutoResizeTextView;

public abstract class LoggedInResourcesBinding extends ViewDataBinding {

    public final CardView activeChatsCard;

    public final CardView loggedInAgentsCard;

    public final CardView agentsOnBreakCard;

    public final CardView inactiveAgentsCard;

    public final CardView comingSoonCard;

    public final CardView unsentChatsCard;

    public final AutoResizeTextView activeChatsText;

    public final AutoResizeTextView loggedInAgentsText;

    public final AutoResizeTextView agentsOnBreakText;

    public final AutoResizeTextView inactiveAgentsText;

    public final AutoResizeTextView comingSoonText;

    public final AutoResizeTextView unsentChatsText;

    /**
     * Set by the subclass's setViewModel and read by its bindings.
     */
    public LoggedInResourcesViewModel viewModel;

    /**
     * The parameters are positional. cardOne to cardSix become activeChats, loggedInAgents,
     * agentsOnBreak, inactiveAgents, comingSoon and unsentChats, and textOne to textSix follow the
     * same order. A subclass that passes views in a different order gets mismatched fields with no
     * error.
     */
    public LoggedInResourcesBinding(Object bindingComponent, android.view.View root, int localFieldCount, CardView cardOne, CardView cardTwo, CardView cardThree, CardView cardFour, CardView cardFive, CardView cardSix, AutoResizeTextView textOne, AutoResizeTextView textTwo, AutoResizeTextView textThree, AutoResizeTextView textFour, AutoResizeTextView textFive, AutoResizeTextView textSix) {
        super(bindingComponent, root, localFieldCount);
        this.activeChatsCard = cardOne;
        this.loggedInAgentsCard = cardTwo;
        this.agentsOnBreakCard = cardThree;
        this.inactiveAgentsCard = cardFour;
        this.comingSoonCard = cardFive;
        this.unsentChatsCard = cardSix;
        this.activeChatsText = textOne;
        this.loggedInAgentsText = textTwo;
        this.agentsOnBreakText = textThree;
        this.inactiveAgentsText = textFour;
        this.comingSoonText = textFive;
        this.unsentChatsText = textSix;
    }

    public abstract void setViewModel(LoggedInResourcesViewModel viewModel);


    /**
     * attachToParent follows the usual LayoutInflater meaning, and the cast relies on the inflated
     * layout producing this binding type.
     */
    public static LoggedInResourcesBinding inflateLayout(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (LoggedInResourcesBinding) ViewDataBinding.inflateInternal(inflater, 2131427438, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
