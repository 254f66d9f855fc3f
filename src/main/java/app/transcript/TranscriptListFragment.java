/*
 * Lists the chats returned by ChatRoomManager's getOpRoomListUnsent through TranscriptAdapter. In
 * two cases it also opens a TranscriptFragment without a tap. On tablets, every creation of the
 * view opens the chat at selectedItem in the detail pane. On phones this happens only once after
 * the fragment is recreated from saved state, and the chat opens in the full frame.
 * onSaveInstanceState stores the adapter's clickedIndex, which becomes selectedItem on recreation.
 * The argument keys built here must match the ones TranscriptFragment reads.
 */
package app.transcript;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import app.chat.model.BaseChat;
import app.chat.ui.ChatRoomManager;

public class TranscriptListFragment extends Fragment
{
	public static final String TAG = TranscriptListFragment.class.getName();
	public RecyclerView recyclerView;
	public TranscriptAdapter adapter;
	/**
	 * Row to open automatically: 0 on a fresh start, otherwise the saved clickedIndex.
	 */
	public int selectedItem = 0;
	/**
	 * True only after onCreate receives saved state and before the phone layout reopens the
	 * transcript.
	 */
	public boolean restoring = false;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// The key spelling must stay identical to the one written in onSaveInstanceState.
			selectedItem = savedInstanceState.getInt("SLECETED_ITEM", 0);
			restoring = true;
		}
		else
		{
			restoring = false;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_transcript_list, container, false);

		recyclerView = v.findViewById(R.id.trancriptRecyc);
		recyclerView.setLayoutManager(new LinearLayoutManager((getActivity())));

		// Each view creation builds a new adapter, so clickedIndex is 0 again until a row is
		// tapped.
		adapter = new TranscriptAdapter((AppCompatActivity) getActivity(), ChatRoomManager.INSTANCE.getOpRoomListUnsent());

		recyclerView.setAdapter(adapter);

		if (getResources().getBoolean(R.bool.isTab))
		{
			// Guards against an empty or shorter list. For example, with 3 chats and selectedItem
			// 3, nothing opens.
			if (ChatRoomManager.INSTANCE.getOpRoomListUnsent().size() > selectedItem)
			{
				final Fragment f = new TranscriptFragment();
				final BaseChat chat = ChatRoomManager.INSTANCE.getOpRoomListUnsent().get(selectedItem);
				final String visitorId = chat.visitor.getUserId();
				final String chatId = chat.roomId;
				final String websiteId = chat.roomChat.chatId;
				final Bundle args = new Bundle();
				args.putInt("index", selectedItem);
				args.putString("VisitorId", visitorId);
				args.putString("ChatId", chatId);
				args.putString("WebsiteId", websiteId);
				args.putString("UserId", AppState.INSTANCE.getUser().getUserId());
				args.putString("ChatStartTime", "01-01-19T");
				f.setArguments(args);

				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.detail, f, TranscriptFragment.TAG)
						.addToBackStack(null).commitAllowingStateLoss();
			}
		}
		else
		{
			if (restoring)
			{
				// Cleared first, so a later onCreateView, such as on return from the back stack,
				// does not reopen the transcript.
				restoring = false;

				if (ChatRoomManager.INSTANCE.getOpRoomListUnsent().size() > selectedItem)
				{
					final Fragment f = new TranscriptFragment();
					final BaseChat chat = ChatRoomManager.INSTANCE.getOpRoomListUnsent().get(selectedItem);
					final String visitorId = chat.visitor.getUserId();
					final String chatId = chat.roomId;
					final String websiteId = chat.roomChat.chatId;
					final Bundle args = new Bundle();
					args.putInt("index", selectedItem);
					args.putString("VisitorId", visitorId);
					args.putString("ChatId", chatId);
					args.putString("WebsiteId", websiteId);
					args.putString("UserId", AppState.INSTANCE.getUser().getUserId());
					args.putString("ChatStartTime", "01-01-19T");
					f.setArguments(args);

					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.frame, f, TranscriptFragment.TAG)
							.addToBackStack(null).commitAllowingStateLoss();
				}
			}
		}

		return v;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				"Transcripts ");
		((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(
				null);
	}


	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		// Skipped when detached. Otherwise the last tapped row is saved so the next creation can
		// reopen it.
		if (getActivity() != null)
		{
			outState.putInt("SLECETED_ITEM", adapter.clickedIndex);
		}

		super.onSaveInstanceState(outState);
	}

}
