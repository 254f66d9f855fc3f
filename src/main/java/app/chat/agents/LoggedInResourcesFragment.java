/*
 * Shows the logged-in resources screen by binding a LoggedInResourcesViewModel to the inflated
 * layout. Its counts refresh when the fragment resumes and whenever a local "broadcast_update_ui"
 * broadcast arrives. The host activity must implement StatusListener, which becomes the view
 * model's host. The methods rely on the lifecycle order onAttach, onCreateView, onResume, since
 * each uses what the earlier one set.
 */
package app.chat.agents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.connection.AppState;
import app.chat.connection.StatusListener;
import app.chat.binding.LoggedInResourcesBinding;
import app.util.ViewUtils;

import com.galribex.livechat.ui.loggedinresources.LoggedInResourcesViewModel;

public class LoggedInResourcesFragment extends Fragment {


    public LoggedInResourcesViewModel viewModel;
    public LoggedInResourcesBinding binding;
    public LocalBroadcastManager broadcastManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = ViewUtils.viewModelProvider(this).get(LoggedInResourcesViewModel.class);


        // An activity without these callbacks is rejected at attach time instead of failing later
        // inside the view model.
        if (context instanceof StatusListener) {
            viewModel.host = (StatusListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the action bar title to the current screen's name; any exception is swallowed so
        // the view still inflates.
        try{
            if((AppCompatActivity) getActivity()!=null) {
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());
                }
            }

        }catch (Exception e){
            // A missing title is not fatal
        }


        binding = LoggedInResourcesBinding.inflateLayout(inflater, container, false);

        binding.setViewModel(viewModel);

        // Kept for onResume and onPause, which register and unregister the receiver with it.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        broadcastManager.unregisterReceiver(updateReceiver);

        super.onPause();

    }

    @Override
    public void onResume() {

        // Registered here and removed in onPause, so broadcasts reach the view model only while
        // the fragment is resumed.
        IntentFilter filter = new IntentFilter("broadcast_update_ui");
        broadcastManager.registerReceiver(updateReceiver, filter);

        // Refreshes once on resume to pick up changes broadcast while the fragment was paused.
        viewModel.updateCounts();

        super.onResume();

    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            viewModel.updateCounts();

        }
    };

}
