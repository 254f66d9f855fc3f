/*
 * RecyclerView adapter for one level of canned replies or push pages, given as a flat list of
 * CannedItem. getItemViewType sends push content items to the push layout and holder and every
 * other item to the canned text layout; onCreateViewHolder and onBindViewHolder follow that same
 * choice. Binding marks items that have children in bold with an icon, and colors canned text by
 * its palette entry. A tap on any row hands the item back to the listener, which either opens its
 * children or sends it.
 */
package app.chat.ui.canned;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.model.ExtendedColorPalette;
import app.database.CannedItem;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.PushContent;
import com.galribex.livechat.database.WebsiteCanned;

import java.util.List;

public class CannedAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list, read by position for counting, binding and taps; the adapter keeps this
     * reference and does not copy it.
     */
    public List<CannedItem> items;
    /**
     * Must be a CannedFragment, because both holders cast it to call openItem when a row is
     * tapped.
     */
    public CannedSelectionListener listener;

    public CannedAdapter(Context context, List<CannedItem> items, CannedSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Declares no methods; it only marks the receiver of row taps, which the click handlers reach
     * through a cast.
     */
    public interface CannedSelectionListener {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 2 selects the push content layout; 0 covers personal canned, website canned and any
        // other item.
        if (items.get(position) instanceof PushContent){
            return 2;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own type, fixed in onCreateViewHolder, so each cast below
        // matches the holder that was built for this position.
        switch (holder.getItemViewType()) {

            case 2:
                PushContentViewHolder pushViewHolder = (PushContentViewHolder) holder;

                PushContent pushContent = (PushContent) items.get(position);

                pushViewHolder.urlView.setText(pushContent.url);

                String page = pushContent.pageTitle;
                // A null or empty page title shows the fixed text No title.
                pushViewHolder.titleView.setText(TextUtils.isEmpty(page) ? "No title" : page);

                // Both branches set the typeface and the icon, because a recycled holder would
                // otherwise keep the look of its previous item.
                if (pushContent.children != null && pushContent.children.size() > 0) {
                    pushViewHolder.titleView.setTypeface(null, Typeface.BOLD);
                    pushViewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    pushViewHolder.titleView.setTypeface(null, Typeface.NORMAL);
                    pushViewHolder.iconView.setVisibility(View.GONE);
                }

                break;

            case 0:
            default:
                CannedViewHolder cannedViewHolder = (CannedViewHolder) holder;

                // Both stay null when the item is neither personal nor website canned; that gives
                // the empty message text and the plain white style.
                String message = null;
                String color = null;

                if (items.get(position) instanceof PersonalCanned) {
                    PersonalCanned cannedItem = (PersonalCanned) items.get(position);
                    message = cannedItem.description;
                    // Colors are compared by their string form against ExtendedColorPalette names,
                    // so both item types share the chain below.
                    color = cannedItem.getColorEnum().toString();
                    applyBoldStyle(cannedViewHolder, cannedItem.children != null && cannedItem.children.size() > 0);

                } else if (items.get(position) instanceof WebsiteCanned) {
                    WebsiteCanned cannedItem = (WebsiteCanned) items.get(position);
                    message = cannedItem.messageText;
                    color = cannedItem.getColor().toString();
                    applyBoldStyle(cannedViewHolder, cannedItem.children != null && cannedItem.children.size() > 0);

                }

                // set text
                cannedViewHolder.textView.setText(TextUtils.isEmpty(message) ? "Empty message" : message);

                // No color and an unmatched name both give the white background with the normal
                // text color.
                if (color == null) {
                    cannedViewHolder.textView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.white));
                    cannedViewHolder.textView.setTextColor(
                            ContextCompat.getColor(context, R.color.textColor));
                } else {
                    // Each palette name picks a background and a text color resource. For example,
                    // Green gives the green background with latest_chat_time_txt text.
                    if (color.equals(ExtendedColorPalette.White.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.latest_chat_time_txt));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.offline));

                    } else if (color.equals(ExtendedColorPalette.Green.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.green));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.latest_chat_time_txt));


                    } else if (color.equals(ExtendedColorPalette.Yellow.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.yellow));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.high_badge_bg));

                    } else if (color.equals(ExtendedColorPalette.Red.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.red));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.latest_chat_time_txt));

                    } else if (color.equals(ExtendedColorPalette.Black.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.soft_black));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.latest_chat_time_txt));

                    } else if (color.equals(ExtendedColorPalette.Blue.toString())) {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.high_badge_bg));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.latest_chat_time_txt));

                    } else {
                        cannedViewHolder.textView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.white));
                        cannedViewHolder.textView.setTextColor(
                                ContextCompat.getColor(context, R.color.textColor));
                    }
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type other than 2, including 0, inflates the canned row. The view is not attached
        // here, because the RecyclerView attaches it.
        switch (viewType) {

            case 2:
                view = inflater.inflate(R.layout.push_content_item, parent, false);
                return new PushContentViewHolder(view);

            default:
                view = inflater.inflate(R.layout.canned_list_item, parent, false);
                return new CannedViewHolder(view);
        }
    }

    /**
     * Marks an item that has children with a chevron drawable at the end of the text and bold
     * type. The else branch clears both, so a recycled holder that showed a parent does not carry
     * them over to a leaf.
     */
    public final void applyBoldStyle(CannedViewHolder cannedViewHolder, boolean has) {
        if (has) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_white_24dp);
            cannedViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            cannedViewHolder.textView.setTypeface(null, Typeface.BOLD);
        } else {
            cannedViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            cannedViewHolder.textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Holder for canned text rows. Its click listener is set once at creation and looks up the
     * item by its current adapter position on each tap.
     */
    public class CannedViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public CannedViewHolder(View v) {
            super(v);

            textView = v.findViewById(R.id.canned_message);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the row is being removed or a layout is
                    // pending, so such taps are dropped; a null context drops them too.
                    if (context != null && getAdapterPosition() > -1) {
                        ((CannedFragment) listener).openItem(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Holder for push content rows, with a title, an address and an icon that shows when the item
     * has children; taps are handled the same way as on canned rows.
     */
    public class PushContentViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView urlView;
        public ImageView iconView;

        public PushContentViewHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.page_title);
            urlView = v.findViewById(R.id.url);
            iconView = v.findViewById(R.id.item_icon);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the canned holder: with no context or no adapter position, the
                    // tap is ignored.
                    if (context != null && getAdapterPosition() > -1) {
                        ((CannedFragment) listener).openItem(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
