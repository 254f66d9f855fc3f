package app.transfer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts AgentsFragment for the chat transfer: the agents the chat can go to, handed on from the
 * extras "agentsList" and "chatId". The fragment's adapter finishes this screen once the chat is
 * transferred.
 */
public class TransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AgentsFragment fragment = new AgentsFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment, AgentsFragment.TAG).commit();
        }
    }
}
