/*
 * Runs when OK is pressed in the transfer dialog and takes the chat to transfer from AppState,
 * storing it on the adapter. With no chat, or one still waiting, it closes the activity at once.
 * Otherwise it transfers the chat to the agent at the tapped position. Success closes the
 * activity, a warning shows its reason as a toast, and an error is logged and shown as a toast on
 * the UI thread.
 */
package app.transfer;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import chat.transfer.TransferManager.TransferListener;

public class TransferClickListener implements DialogInterface.OnClickListener
{
	public final AgentAdapter adapter;
	/**
	 * Adapter position captured at tap time, used to index adapter.agents.
	 */
	public final int agentIndex;

	public TransferClickListener(final AgentAdapter adapter, final int agentIndex)
	{
		this.adapter = adapter;
		this.agentIndex = agentIndex;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1)
	{

		adapter.chat = AppState.INSTANCE.getTransferChat();
		if (adapter.chat == null)
		{
			adapter.activity.finish();

			return;
		}

		if (adapter.chat.waiting)
		{
			adapter.activity.finish();

			return;
		}

		adapter.chat.transferChat(adapter.agents.get(agentIndex), new TransferListener()
		{

			@Override
			public void onSuccess()
			{
				adapter.activity.finish();

			}

			@Override
			public void onWarning(final String reason)
			{
				Toast.makeText(adapter.activity, reason, Toast.LENGTH_LONG)
						.show();

			}

			@Override
			public void onError(final Throwable error)
			{
				final String tag = AgentAdapter.TAG;
				Log.e(tag, "Chat transfer failed", error);
				// A hub failure arrives on the hub's thread; the toast needs the main thread.
				adapter.activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(adapter.activity, error.getMessage() != null ? error.getMessage()
								: adapter.activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
					}
				});

			}

		});

	}

}
