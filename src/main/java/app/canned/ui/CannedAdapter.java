/*
 * Shows a list of canned messages, rendering PersonalCanned and WebsiteCanned entries as colored
 * rows with their text, bold when they have children. The adapter has two modes set by
 * actionsVisible: in action mode each row shows delete and confirm buttons, otherwise tapping the
 * text opens the item's children. The click listeners are created on each bind and reach back into
 * the public fields items, actionsVisible, context and listener, which they read and change long
 * after the bind.
 */
package app.canned.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.model.ExtendedColorPalette;
import app.database.CannedItem;
import com.galribex.livechat.R;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.WebsiteCanned;

import java.util.List;

/*
* The adapter for the recycler view, it shows each message model
* */
public class CannedAdapter extends RecyclerView.Adapter {

	/**
	 * Used for colors, drawables and dialogs, and cast to CannedActivity by the click listeners.
	 */
	public Context context;
	/**
	 * Shared with DeleteConfirmListener, which removes entries from it directly after a successful
	 * delete.
	 */
	public List<CannedItem> items;
	/**
	 * True shows the delete and confirm buttons; set to false by the confirm listener and by
	 * deleting the last item.
	 */
	public boolean actionsVisible;
	public ItemActionListener listener;

	public interface ItemActionListener {
		/**
		 * Receives the position captured when the confirm button was clicked, called after a short
		 * delay by DelayedRefreshListener.
		 */
		void onItemAction(int position);
	}

	public CannedAdapter(Context context, boolean actionsVisible, List<CannedItem> items, ItemActionListener listener) {
		this.context = context;
		this.items = items;
		this.actionsVisible = actionsVisible;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/*
	* Bind an specific canned model to the generated view holder, in this area we handle the
	*  canned messages views.
	* */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Listeners are attached on every bind and look up the holder's position when clicked, so
		// a row that has moved acts on its current item.
		CannedViewHolder viewHolder = (CannedViewHolder) holder;
		if (actionsVisible) {
			viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,viewHolder));
			viewHolder.confirmButton.setOnClickListener(new DelayedRefreshListener(this,viewHolder));
		} else {
			viewHolder.textView.setOnClickListener(new EditClickListener(this,viewHolder));
		}
		String text = null;
		String colorStr = null;
		if(items.get(position) instanceof PersonalCanned){
			PersonalCanned model = (PersonalCanned) items.get(position);
			text = model.description;
			colorStr = model.getColorEnum().toString();
			// A non-null, non-empty children list marks the item as a parent; the typeface is set
			// in both branches because a recycled row keeps the style of its last item.
			boolean children = (model.children != null && model.children.size() > 0);
			if(children){ viewHolder.textView.setTypeface(null, Typeface.BOLD);}
			else { viewHolder.textView.setTypeface(null, Typeface.NORMAL); }
		} else if(items.get(position) instanceof WebsiteCanned){
			WebsiteCanned model = (WebsiteCanned) items.get(position);
			text = model.messageText;
			colorStr = model.getColor().toString();
			boolean children = (model.children != null && model.children.size() > 0);
			if(children){ viewHolder.textView.setTypeface(null, Typeface.BOLD);}
			else { viewHolder.textView.setTypeface(null, Typeface.NORMAL); }
		}
		// Items of neither type, or with null text, show the fallback string "empty message".
		viewHolder.textView.setText(text == null ? "empty message" : text);
		if (actionsVisible) {
			// Clears the "more" arrow that a recycled row may still carry from non-action mode.
			viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.confirmButton.setVisibility(View.VISIBLE);
			if (colorStr != null) {
				// White backgrounds get the inverted icons and any other color gets the standard
				// ones; a null color leaves whatever icons the row already had.
				if (colorStr.equals(ExtendedColorPalette.White.toString())) {
					viewHolder.deleteButton.setImageResource(R.drawable.ic_action_delete_inverted);
					viewHolder.confirmButton.setImageResource(R.drawable.ic_action_confirm_inverted);
				} else {
					viewHolder.deleteButton.setImageResource(R.drawable.ic_action_delete);
					viewHolder.confirmButton.setImageResource(R.drawable.ic_action_confirm);
				}
			}
		} else {
			Drawable back = ContextCompat.getDrawable(context, R.drawable.ic_list_more);
			viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, back, null);
			viewHolder.deleteButton.setVisibility(View.GONE);
			viewHolder.confirmButton.setVisibility(View.GONE);
		}
		// Colors are matched on the palette names' string form; for example, a WebsiteCanned whose
		// getColor() prints as Red gets the red background with white text, while null or an
		// unmatched name falls back to canned2 with black text.
		if (colorStr == null) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.canned2));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.blackTextColor));
		} else if (colorStr.equals(ExtendedColorPalette.White.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.defaultColorN));
		} else if (colorStr.equals(ExtendedColorPalette.Green.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.greenColor_));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
		} else if (colorStr.equals(ExtendedColorPalette.Yellow.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellowColor));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.defaultColor));
		} else if (colorStr.equals(ExtendedColorPalette.Red.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.redColor));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
		} else if (colorStr.equals(ExtendedColorPalette.Black.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.blackColor));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
		} else if (colorStr.equals(ExtendedColorPalette.Blue.toString())) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.defaultColor));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
		} else {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.canned2));
			viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.blackTextColor));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout, so viewType is ignored.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_canned, parent, false);
		return new CannedViewHolder(view);
	}

	public class CannedViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;
		public View itemView;
		public AppCompatImageButton deleteButton;
		public AppCompatImageButton confirmButton;

		public CannedViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			textView = (TextView) itemView.findViewById(R.id.tv_canned_message);
			deleteButton = (AppCompatImageButton)
					itemView.findViewById(R.id.img_canned_message_delete);
			confirmButton = (AppCompatImageButton)
					itemView.findViewById(R.id.img_canned_message_confirm);
			itemView.findViewById(R.id.layout_keycode);
		}
	}
}
