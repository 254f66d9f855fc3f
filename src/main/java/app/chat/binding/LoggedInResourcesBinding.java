package app.chat.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.f_2;

import com.galribex.livechat.ui.loggedinresources.LoggedInResourcesViewModel;
import com.galribex.livechat.ui.widgets.AutoResizeTextView;

/**
 * Base binding for six cards, each paired with an auto-resizing text, kept in a fixed order.
 */
public abstract class LoggedInResourcesBinding extends ViewDataBinding {

    public final CardView cardOne;

    public final CardView cardTwo;

    public final CardView cardThree;

    public final CardView cardFour;

    public final CardView cardFive;

    public final CardView cardSix;

    public final AutoResizeTextView textOne;

    public final AutoResizeTextView textTwo;

    public final AutoResizeTextView textThree;

    public final AutoResizeTextView textFour;

    public final AutoResizeTextView textFive;

    public final AutoResizeTextView textSix;

    public LoggedInResourcesViewModel mViewModel;

    /**
     * Parameters pair cardN with textN. All cards share one type, and all texts another, so a
     * swapped argument compiles and binds the wrong view.
     */
    public LoggedInResourcesBinding(Object bindingComponent, android.view.View root, int localFieldCount, CardView cardOne, CardView cardTwo, CardView cardThree, CardView cardFour, CardView cardFive, CardView cardSix, AutoResizeTextView textOne, AutoResizeTextView textTwo, AutoResizeTextView textThree, AutoResizeTextView textFour, AutoResizeTextView textFive, AutoResizeTextView textSix) {
        super(bindingComponent, root, localFieldCount);
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    public abstract void setViewModel(LoggedInResourcesViewModel viewModel);


    public static LoggedInResourcesBinding inflateLayout(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast, so this layout must produce a LoggedInResourcesBinding or a
        // ClassCastException follows.
        return (LoggedInResourcesBinding) ViewDataBinding.j(inflater, 2131427438, parent, attachToParent, f_2.b);
    }
}
