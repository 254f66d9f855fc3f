/*
 * Shows an account dashboard: cards that open report screens, a summary of visitors, chats and
 * billable chats for a date range, and live counts of active chats and agents. On each resume it
 * registers a local broadcast receiver that refreshes the live counts, redraws any cached summary
 * and asks DataSyncService for a fresh one. It then calls loadData, which either syncs websites
 * behind a blocking progress dialog or opens the comparison report. Summary responses come back
 * through SummaryCallback or RefreshErrorCallback into parseSummary, which fills an AccountSummary
 * by reflection and caches it in the static lastSummary. The resumed flag guards UI work that
 * background callbacks post to the main thread.
 */
package app.dashboard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.agents.AgentManager;
import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.dialog.listeners.FinishActivityClickListener;
import app.dialog.listeners.RefreshClickListener;
import app.report.ui.ReportStore;
import app.soap.DataSyncService;
import app.soap.ReportRequests;
import app.soap.SoapService;

import com.galribex.livechat.R;
import com.galribex.livechat.database.AccountSummary;
import com.galribex.livechat.ui.widgets.AutoResizeTextView;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class DashboardFragment extends Fragment {
	/**
	 * Set in onCreateView; loadData uses it for the progress dialog, string resources and the
	 * error alert, and RefreshErrorCallback uses it for its toast.
	 */
	public Context context;
	public TextView visitorsText, chatsText, billableChatsText, dateRangeText;
	public AutoResizeTextView activeChatsText, agentsText;
	/**
	 * Tag given to every ComparisonReportFragment transaction, so showReportFragment can find an
	 * existing one by this tag in two-pane mode.
	 */
	public String fragmentTag = DashboardFragment.class.getSimpleName();
	public LocalBroadcastManager broadcastManager;
	public CardView cardChats, cardPages, cardReferrers, cardAgents, cardReports, cardSummary;

	/**
	 * Static, so it is shared by all instances; onCreate clears it, and only parseSummary sets it,
	 * after a response with positive chats or billable chats.
	 */
	public static AccountSummary lastSummary;
	public AgentManager viewMode = AgentManager.MANAGER;
	/**
	 * Registered in onResume for "broadcast_update_ui" and unregistered in onPause, so live counts
	 * only refresh while the fragment is visible.
	 */
	public BroadcastReceiver activeChatsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets the mode to MANAGER before the counts are read from it.
			viewMode = AgentManager.MANAGER;
			updateActiveCounts();
		}
	};

	/**
	 * Created in onCreateView, which runs before onResume and the click handlers that call it.
	 */
	public DataSyncService requester;
	/**
	 * At most one is shown by loadData at a time; onDestroy dismisses it if it is still showing.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true);
		// A new fragment therefore shows no summary counts until its own first response arrives,
		// rather than values cached by an earlier instance.
		lastSummary = null;
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items that other menu owners have already added, so only the dashboard menu is
		// shown.
		menu.clear();
		inflater.inflate(R.menu.fragment_dashboard, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getContext();
		View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

		cardChats = (CardView) rootView.findViewById(R.id.card_chats);
		cardPages = (CardView) rootView.findViewById(R.id.card_pages);
		cardReferrers = (CardView) rootView.findViewById(R.id.card_referrers);
		cardAgents = (CardView) rootView.findViewById(R.id.card_agents);
		cardReports = (CardView) rootView.findViewById(R.id.card_reports);
		cardSummary = (CardView) rootView.findViewById(R.id.card_stats);
		visitorsText = (TextView)rootView.findViewById(R.id.visitors_text);
		chatsText = (TextView)rootView.findViewById(R.id.chats_text);
		billableChatsText = (TextView)rootView.findViewById(R.id.billable_chats_text);
		activeChatsText = (AutoResizeTextView) rootView.findViewById(R.id.active_chats_text);
		agentsText = (AutoResizeTextView) rootView.findViewById(R.id.agents_text);
		dateRangeText = (TextView) rootView.findViewById(R.id.date_range_text);

		cardChats.setOnClickListener(new ReportsClickListener(this));
		cardPages.setOnClickListener(new DashboardClickListener(this));
		cardReferrers.setOnClickListener(new ReportTabClickListener(this));
		cardSummary.setOnClickListener(new VisitsTabClickListener(this));
		cardAgents.setOnClickListener(new LoggedInAgentsClickListener(this));
		cardReports.setOnClickListener(new ReportsCardClickListener(this));
		requester = new DataSyncService();
		// The title and subtitle change only when a current screen, the activity and its action
		// bar all exist; otherwise the bar is left untouched.
		if (AppState.INSTANCE.getCurrentScreen() != null && ((AppCompatActivity) getActivity()) != null &&
				((AppCompatActivity) getActivity()).getSupportActionBar() != null){
			((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());
			((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(null);
		}
		// onResume and onPause use this manager, so they depend on onCreateView having run first.
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());

		rootView.findViewById(R.id.btn_refresh_summary).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Manual refresh goes through RefreshErrorCallback, which shows a toast on
				// failure; the automatic load in onResume uses SummaryCallback, which ignores
				// failure.
				requester.loadAccountSummary(-(30), false, new RefreshErrorCallback(DashboardFragment.this));
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from staying on screen after its fragment has been
		// destroyed.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if(itemId == R.id.menu_refresh_all){
			// Same request as the refresh button, with the same toast on failure.
			requester.loadAccountSummary(-(30), false, new RefreshErrorCallback(this));
		}
		// Returns the superclass result, so the refresh item is not reported as consumed here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared before the receiver goes away, so runnables posted by pending callbacks see that
		// the fragment is no longer resumed.
		resumed = false;
		broadcastManager.unregisterReceiver(activeChatsReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// The receiver is registered before the counts are read, so a broadcast that arrives after
		// this read still triggers a refresh.
		broadcastManager.registerReceiver(activeChatsReceiver, new IntentFilter("broadcast_update_ui"));
		updateActiveCounts();
		// Both branches send the same request; the else branch first draws the cached summary so
		// the cards are not blank while the request is in flight.
		if(lastSummary == null){
			requester.loadAccountSummary(-(30), false, new SummaryCallback(this));
		} else {
			updateSummary(lastSummary);
			requester.loadAccountSummary(-(30), false, new SummaryCallback(this));
		}
		loadData();
		// The try covers a null activity or action bar; any exception is only printed.
		try {
			((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Also cleared on stop, in case posted work runs between pause and stop.
		resumed = false;
	}

	public boolean resumed;

	/**
	 * Walks the fixed path property 0, then 1, then 0, then 0, to reach the summary record. For
	 * each declared field of AccountSummary, SoapService.populateField gives the property name to
	 * look up, and castData converts that string into the field. Properties that are absent leave
	 * their fields at default values. Any exception, such as a failed cast or a missing index, is
	 * caught and ignored, so lastSummary and the views stay as they were.
	 */
	public void parseSummary(SoapObject body){
		try {
			SoapObject summarySoapObject = (SoapObject)body.getProperty(0);
			summarySoapObject = (SoapObject)summarySoapObject.getProperty(1);
			summarySoapObject = (SoapObject)summarySoapObject.getProperty(0);
			summarySoapObject = (SoapObject)summarySoapObject.getProperty(0);
			AccountSummary summary = new AccountSummary();
			for (Field field : summary.getClass().getDeclaredFields()) {
				String result = SoapService.populateField(field);
				if (summarySoapObject.hasProperty(result)) {
					SoapService.castData(summary, summarySoapObject.getPrimitivePropertyAsString(result), field);
				}
			}
			// A summary with no chats and no billable chats is neither cached nor shown; for
			// example, visitors 120 with chats 0 and billable 0 leaves the earlier values on
			// screen.
			if(summary.billableChats > 0 || summary.chats > 0) {
				lastSummary = summary;
				updateSummary(lastSummary);
			}
		} catch (Exception e){
			String msg=e.getMessage();
		}
	}

	/**
	 * With no websites stored, shows a non-cancelable dialog and starts a website sync. With
	 * websites already present, it opens the comparison report only while the fragment is resumed.
	 */
	public void loadData(){
		if(LiveChatRepository.instance.countWebsites() <= 0) {
			// Returns early so a second resume during a sync starts neither a second dialog nor a
			// second sync.
			if(progressDialog != null && progressDialog.isShowing()) {
				return;
			}
			progressDialog= new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_websites));
			progressDialog.show();
			requester.syncWebsites(new LoadCallback() {
				@Override
				public void onSuccess(SoapObject soapObject)  {
					// Posted to the main looper so the dialog and the fragment transaction run on
					// the UI thread, whichever thread delivers the callback.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Dismissed before the resumed check, so the dialog goes away even if
							// the fragment was paused during the sync.
							progressDialog.dismiss();
							if(!resumed){
								return;
							}
							showReportFragment(true);
						}
					});

				}

				@Override
				public void onFailure() {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							// The alert needs a live activity, and it is shown only while resumed;
							// otherwise the failure is dropped after the dialog closes.
							if (getActivity() == null) {
								return;
							}
							if (!resumed) {
								return;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("Something went wrong while loading required data")
									.setTitle("Error while loading data")
									.setCancelable(false)
									.setPositiveButton("Reload", new RefreshClickListener(DashboardFragment.this))
									.setNegativeButton("exit", new FinishActivityClickListener(DashboardFragment.this));
							builder.create().show();
						}
					});
				}
			});
		} else if(resumed){
			showReportFragment(true);
		}

	}

	/**
	 * With replace true, only the two-pane layout acts: the left frame is swapped every time. With
	 * false, two-pane skips the swap when a ComparisonReportFragment is already tagged;
	 * single pane replaces the container and adds a back stack entry so Back returns here.
	 */
	public void showReportFragment(boolean replace) {
		if(replace) {
			if(getResources().getBoolean(R.bool.two_pane_layout)) {
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.left_frame, ComparisonReportFragment.newInstance(), fragmentTag).commit();
			}
			return;
		}
		if(getResources().getBoolean(R.bool.two_pane_layout)) {
			Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
			if(f!=null && f instanceof ComparisonReportFragment){
				return;
			}
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.left_frame, ComparisonReportFragment.newInstance(), fragmentTag).commit();
		} else {
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ComparisonReportFragment.newInstance(), fragmentTag).addToBackStack(null).commit();
		}
	}

	public final void updateSummary(AccountSummary last) {
		if (last != null) {
			visitorsText.setText(String.valueOf(last.visitors));
			chatsText.setText(String.valueOf(last.chats));
			billableChatsText.setText(String.valueOf(last.billableChats));
		}
		// Keeps the text before the first "T", which removes any time part; a string with no "T"
		// is used whole.
		String initialDate= ReportRequests.getPreviousMonthDate().split("T")[0];
		String endingDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());
		// The range runs from the previous-month date to today's date, both reformatted for
		// display and joined by " - ".
		dateRangeText.setText(ReportRequests.reformatDateToDisplay(initialDate) + " - " + ReportRequests.reformatDateToDisplay(endingDate));

	}

	public void updateActiveCounts() {
		activeChatsText.setText(viewMode.getNumberOfActiveChats());
		// The agents card shows the size of the current mode's agent list.
		agentsText.setText(String.valueOf(viewMode.getAgentList().size()));
	}

	/**
	 * Result contract for DataSyncService calls; SummaryCallback, RefreshErrorCallback and the
	 * anonymous sync callback in loadData implement it.
	 */
	public interface LoadCallback{
		void onSuccess(SoapObject result);
		void onFailure();
	}
}
