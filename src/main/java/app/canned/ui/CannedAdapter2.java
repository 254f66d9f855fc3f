/*
 * Displays a list of PushContent pages in a RecyclerView in one of two modes, chosen by the
 * editMode flag. In edit mode each row shows edit and delete buttons, wired to
 * EditItemClickListener and DeleteConfirmClickListener. Otherwise the whole row is clickable and
 * opens the page's children through OpenItemClickListener. Those listeners keep a reference to
 * this adapter and read or change its public fields (items, editMode, context, listener) directly,
 * so these fields are state shared between the adapter and its click handlers.
 */
package app.canned.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PushContent;

import java.util.List;

public class CannedAdapter2 extends RecyclerView.Adapter{

    /**
     * The listeners use this context to build dialogs and cast it to CannedActivity, and they skip
     * their screen updates when it is null.
     */
    public Context context;
    public boolean editMode;
    public ItemListener listener;
    /**
     * Stored as passed in, not copied, so ConfirmDeleteListener removes rows from the caller's own
     * list.
     */
    public List<PushContent> items;

    public CannedAdapter2(Context context, boolean editMode, List<PushContent> items, ItemListener listener){
        this.context = context;
        this.items = items;
        this.editMode = editMode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentHolder = (ContentViewHolder) holder;

        // Listeners are attached again on every bind because holders are recycled. In non-edit
        // mode the buttons keep any earlier listeners, but the visibility block below hides them.
        if(this.editMode) {
            contentHolder.editButton.setOnClickListener(new EditItemClickListener(this, contentHolder));
            contentHolder.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this, contentHolder));
        } else {
            contentHolder.rowView.setOnClickListener(new OpenItemClickListener(this, contentHolder));
        }

        final PushContent pushPage = items.get(position);
        // A null children list is treated the same as an empty one, so such a page is shown in
        // normal weight.
        final boolean hasChild = pushPage.children != null && pushPage.children.size() > 0;

        // pages with children are shown in bold
        if (hasChild)
            contentHolder.titleView.setTypeface(null, Typeface.BOLD);
        else
            contentHolder.titleView.setTypeface(null, Typeface.NORMAL);

        // A missing title falls back to the literal "no title", while the URL is set as it is.
        contentHolder.titleView.setText(pushPage.pageTitle != null ? pushPage.pageTitle : "no title");
        contentHolder.urlView.setText(pushPage.url);

        // Both branches set all three views explicitly, so a recycled holder never keeps the other
        // mode's visibility.
        if (editMode) {
            contentHolder.labelView.setVisibility(View.GONE);
            contentHolder.editButton.setVisibility(View.VISIBLE);
            contentHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            contentHolder.labelView.setVisibility(View.VISIBLE);
            contentHolder.editButton.setVisibility(View.GONE);
            contentHolder.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_push_page, parent, false);
        return new ContentViewHolder(itemView);
    }

    public interface ItemListener {

    }

    /**
     * Non-static inner class, so each holder is tied to one adapter instance; it looks up its
     * views by id once, when the view_push_page layout is inflated.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView urlView;
        public AppCompatImageButton editButton;
        public AppCompatImageButton deleteButton;

        public View labelView;
        public View rowView;

        public ContentViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textViewTitle);
            urlView = itemView.findViewById(R.id.textViewUrl);
            editButton = itemView.findViewById(R.id.button_edit_canned);
            deleteButton = itemView.findViewById(R.id.button_delete_canned);
            itemView.findViewById(R.id.canned_item);
            labelView = (View)itemView.findViewById(R.id.pagetypetextview);
            rowView = itemView.findViewById(R.id.container_row);
        }
    }
}
