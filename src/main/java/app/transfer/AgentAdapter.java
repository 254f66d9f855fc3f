/*
 * Lists agents by user name and asks for confirmation before transferring a chat when a row is
 * tapped. The dialog can only be left through its buttons. OK passes this adapter and the tapped
 * position to TransferClickListener, which reads agents and activity from here, fills chat and
 * starts the transfer. Cancel goes to CancelClickListener.
 */
package app.transfer;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galribex.livechat.R;
import app.chat.model.ChatRoom2;
import app.ui.title.AgentSummary;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Log tag used by TransferClickListener when a transfer fails.
     */
    public static final String TAG = "c";
    public List<AgentSummary> agents;
    /**
     * Host activity. The dialog is built on it, and transfer outcomes finish it or show toasts on
     * it.
     */
    public Activity activity;
    /**
     * Null until OK is pressed, then the chat fetched from AppState for the transfer.
     */
    public ChatRoom2 chat;

    public AgentAdapter(final Activity activity,
                        List<AgentSummary> agents, final String contact)
    {
        this.activity = activity;
        this.agents = agents;

    }

    @Override
    public int getItemCount()
    {
        return agents.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder arg0, final int arg1)
    {
        AgentHolder holder = (AgentHolder) arg0;
        AgentSummary agent = agents.get(arg1);

        if (agent.userName != null)
        {
            holder.nameView.setText(agent.userName);
        }
        else
        {
            holder.nameView.setText("Agent Name not found");
        }

    }

    public class AgentHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView nameView;

        public AgentHolder(final View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.agentNameView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View arg0)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Confirm your action");
            builder.setMessage("Are you sure you want to transfer the Chat?");

            // Not cancelable, so Back or a tap outside does not dismiss it. The position is taken
            // at tap time and later used as an index into agents.
            builder.setCancelable(false)
                    .setPositiveButton("OK", new TransferClickListener(
                            AgentAdapter.this, getAdapterPosition()))
                    .setNegativeButton("Cancel", new CancelClickListener(
                            AgentAdapter.this));

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup arg0, final int arg1)
    {
        View contactView = LayoutInflater.from(arg0.getContext())
                .inflate(R.layout.agent_item, arg0, false);

        return new AgentHolder(contactView);

    }

}
