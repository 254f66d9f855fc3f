/*
 * Builds the reports screen: a welcome line, the current date and time, and a WebView that loads a
 * report page for the range picked in a radio group. It also adds child fragments for the account
 * summary and, for users with certain interface permissions, the last chats. Checking a radio
 * button triggers onCheckedChanged, which turns the range into from and to dates through
 * formatDate and loads the report URL. The menu's refresh item starts a summary sync through a
 * DataSyncService, whose refreshing flag stops a second sync from starting from here while it is
 * set.
 */
package app.reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.soap.AccountSummaryObserver;
import app.soap.DataSyncService;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import com.galribex.livechat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    
    /**
     * The signed-in user read from this shared state supplies the welcome name, the interface
     * permissions and the company id.
     */
    public final AppState appState = AppState.INSTANCE;
    
    
    public FragmentManager fragmentManager;
    
    public View rootView;
    
    public TextView welcomeView;
    
    public TextView dateView;
    
    public RadioGroup rangeGroup;
    
    public WebView reportWebView;
    
    /**
     * Created in onCreateView; its refreshing flag gates the refresh item.
     */
    public DataSyncService summaryLoader;
    
    public ReportFragment() {
        
        
    }
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
    }
    
    /**
     * We create the report fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        
        summaryLoader = new DataSyncService();
        rootView = inflater.inflate(R.layout.fg_chat_summary, container, false);
        welcomeView = (TextView) rootView.findViewById(R.id.welcomeText);
        dateView = (TextView) rootView.findViewById(R.id.summaryDate);
        rangeGroup = (RadioGroup) rootView.findViewById(R.id.summaryRadioGroup);
        // The listener is attached before rangeGroup.check below, so that check fires
        // onCheckedChanged and loads the first report.
        rangeGroup.setOnCheckedChangeListener(this);
        RadioButton last30 = (RadioButton) rootView.findViewById(R.id.month);
        RadioButton last15 = (RadioButton) rootView.findViewById(R.id.days_15);
        //init webview
        reportWebView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings webSettings = reportWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The transparent background lets the fragment's layout show behind the report page.
        reportWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        reportWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden and offlineLayout is shown in its place.
                view.setVisibility(View.INVISIBLE);
                
                View offline = rootView.findViewById(R.id.offlineLayout);
                offline.setVisibility(View.VISIBLE);
                
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        
        try {
            if (appState.getUser() != null) {
                String message = appState.getUser().displayName + ", Welcome to " + getResources().getString(R.string.app_name);
                welcomeView.setText(message);
            }
            // The date line uses the device locale, with the full weekday name, a 24-hour time and
            // the zone abbreviation.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMM yyyy HH:mm zzz",
                    Locale.getDefault());
            String date = dateFormat.format(new Date());
            dateView.setText(date);
            
            fragmentManager = getChildFragmentManager();
            // Child fragments are added only on first creation, because after recreation the child
            // FragmentManager restores them itself and adding them again would stack duplicates;
            // the default range is checked only in this case too.
            if (savedInstanceState == null) {
                rangeGroup.check(R.id.month);
                
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.accountSummaryLayout, new AccountSummaryFragment());
                
                ArrayList<String> perms = appState.getUser().interfaceNames;
                // The chat list container is revealed and filled only when the user has at least
                // one of the three interface names.
                if (perms != null && (perms.contains("Take Over")
                        || perms.contains("Training Screen") || perms.contains("Logged In Resources"))) {
                    //View chats container
                    View view = rootView.findViewById(R.id.chatListLayout);
                    view.setVisibility(View.VISIBLE);
                    
                    //Load last 5 chat recordSyncs
                    LastFiveChatsFragment fg = new LastFiveChatsFragment();
                    transaction.add(R.id.chatListContainer, fg);
                    
                    
                }
                // One commit adds both children; commitAllowingStateLoss does not throw if the
                // activity's state has already been saved.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
        // Any exception in the block above is swallowed, and the view is returned as built so far.
        return rootView;
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the menu on resume makes onCreateOptionsMenu run again and put the report
        // menu back in place.
        getActivity().invalidateOptionsMenu();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only report_menu's items and drops any added to this menu earlier.
        menu.clear();
        inflater.inflate(R.menu.report_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mainAppRefresh:
                if (summaryLoader != null) {
                    // Starts a summary sync unless one is already running.
                    if (!summaryLoader.refreshing) {
                        // The flag is set before the request is sent, so a second tap while it is
                        // set does not start another sync.
                        summaryLoader.refreshing = true;
                        try {
                            SoapObject request = SoapService.INSTANCE.Request_AccountSummaryOfEmployeeCompany(-30, true);
                            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://soap.example/ReportingService/ReportinServices.asmx", request, new AccountSummaryObserver(summaryLoader));
                        } catch (Exception e) {
                            e.getMessage();
                            // When the request cannot be sent, the sync goes on with the
                            // websites, as after a failed summary.
                            summaryLoader.syncWebsites(null);
                        }
                    }
                    // The toast appears on every refresh tap, even while a sync is already
                    // running; getActivity is null when the fragment is detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.sync_start, Toast.LENGTH_SHORT).show();
                    }
                    
                }
                break;
        }
        // Every menu item is reported as handled.
        return true;
    }
    
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String reportType = null;
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // The month button sets the start six months back with report type 5.1, and the 15-day
        // button sets it fifteen days back with 5.2; both ranges end now.
        switch (checkedId) {
            case R.id.month:
                startTime.add(Calendar.MONTH, -6);
                reportType = "5.1";
                break;
            case R.id.days_15:
                startTime.add(Calendar.DATE, -15);
                reportType = "5.2";
                break;
        }
    
        // Both bounds become MM/dd/yyyy text; for the 15-day choice the from date is the day
        // fifteen days before today and the to date is today.
        String START_DT = formatDate(startTime);
        String END_DT = formatDate(endTime);
        
        String empCompanyId = appState.getUser().companyId;
        String url =
                "https://reports.example/ReportingAPI/Default.aspx?RptType=" + reportType + "&FromDate="
                        + START_DT + "&ToDate=" + END_DT + "&EmpCompanyId=" + empCompanyId;
        // The URL combines the report type, both dates and the user's company id; loading it
        // replaces the report shown for the previous range.
        reportWebView.loadUrl(url);
    }
    
    /**
     * Rebuilds a Date from the day, month and year only, so the time of day is dropped before
     * formatting.
     */
    public final String formatDate(Calendar cal) {
        int date = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        
        // The Date constructor counts years from 1900, so that offset is removed here and format
        // prints the calendar year again; its month argument is zero-based like Calendar.MONTH, so
        // month passes through unchanged.
        year = year - 1900;
        
        // Locale.US keeps the digits fixed whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date startTime = new Date(year, month, date);
        return format.format(startTime);
        
    }
    
}
