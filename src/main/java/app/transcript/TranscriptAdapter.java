/*
 * Shows one row per chat and opens that chat's transcript when a row is tapped. Binding fills in
 * the visitor name, the room title and the visitor id, with fallbacks for missing values. A tap
 * packs the chat's ids and the signed-in user's id into a Bundle under the keys TranscriptFragment
 * reads. It then swaps a new TranscriptFragment into the detail pane on tablets, or into the main
 * frame otherwise. TranscriptListFragment saves clickedIndex so it can reopen that chat.
 */
package app.transcript;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import app.chat.model.BaseChat;

import java.util.concurrent.CopyOnWriteArrayList;

public class TranscriptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public CopyOnWriteArrayList<BaseChat> chats;
	public AppCompatActivity activity;

	/**
	 * Position of the open row. It is -1 until the first tap, so row 0 can still be opened.
	 */
	public int selectedIndex;
	/**
	 * Mirrors selectedIndex after each tap, and stays 0 until a row is opened.
	 */
	public int clickedIndex = 0;

	public TranscriptAdapter(final AppCompatActivity activity, final CopyOnWriteArrayList<BaseChat> rooms)
	{
		this.activity = activity;
		chats = rooms;
		selectedIndex = -1;
		clickedIndex = 0;
	}

	@Override
	public int getItemCount()
	{
		return chats.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder arg0, final int arg1)
	{
		BaseChat chat = chats.get(arg1);
		TranscriptHolder holder = (TranscriptHolder) arg0;

		if (chat.visitor.name != null)
		{
			holder.nameView.setText(chat.visitor.name);
		}
		else
		{
			holder.nameView.setText("UserName not found");
		}

		// Every branch sets the text, because a recycled holder would otherwise keep the previous
		// row's title.
		if (chat.roomChat != null)
		{
			if (chat.roomChat.title != null)
			{
				holder.agentView.setText(chat.roomChat.title);
			}
			else
			{
				holder.agentView.setText("");
			}
		}
		else
		{
			holder.agentView.setText("");
		}

		holder.subjectView.setText("");
		holder.timeView.setText(chat.visitor.getUserId());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup arg0, final int arg1)
	{
		View contactView = LayoutInflater.from(arg0.getContext()).inflate(R.layout.transcript_list_item, arg0, false);

		return new TranscriptHolder(contactView);
	}

	public class TranscriptHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		public TextView agentView;
		public TextView nameView;
		public TextView timeView;
		public TextView subjectView;

		public TranscriptHolder(final View itemView)
		{
			super(itemView);
			agentView = itemView.findViewById(R.id.agentView);
			nameView = itemView.findViewById(R.id.nameView);
			timeView = itemView.findViewById(R.id.timeView);
			subjectView = itemView.findViewById(R.id.subject);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(final View v)
		{
			// Tapping the row that is already open does nothing.
			if (selectedIndex != getAdapterPosition())
			{
				selectedIndex = getAdapterPosition();

				clickedIndex = selectedIndex;
				final BaseChat chat = chats.get(selectedIndex);
				final String visitorId = chat.visitor.getUserId();
				final String chatId = chat.roomId;
				// roomChat's chatId, when present, is sent as WebsiteId.
				final String websiteId = chat.roomChat != null ? chat.roomChat.chatId : null;
				final Bundle args = new Bundle();
				args.putInt("index", selectedIndex);
				args.putString("VisitorId", visitorId);
				args.putString("ChatId", chatId);
				args.putString("WebsiteId", websiteId);
				args.putString("UserId", AppState.INSTANCE.getUser().getUserId());
				// TranscriptFragment splits this on T and then on dashes, so it needs at least two
				// dashes before T. This value yields 01/01/19.
				args.putString("ChatStartTime", "01-01-19T");
				final Fragment f = new TranscriptFragment();
				f.setArguments(args);
				// Both branches go on the back stack so Back returns to the list.
				// commitAllowingStateLoss still commits after the activity has saved its state.
				if (activity.getResources().getBoolean(R.bool.isTab))
				{
					activity.getSupportFragmentManager().beginTransaction()
							.replace(R.id.detail, f, TranscriptFragment.TAG)
							.addToBackStack(null).commitAllowingStateLoss();
				}
				else
				{
					activity.getSupportFragmentManager().beginTransaction()
							.replace(R.id.frame, f, TranscriptFragment.TAG)
							.addToBackStack(null).commitAllowingStateLoss();
				}

			}

		}

	}

}
