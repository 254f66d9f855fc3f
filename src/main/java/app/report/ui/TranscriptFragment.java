/*
 * Lets the user choose a date range, a set of users and a set of websites, sends them as one SOAP
 * transcript request, and lists transcripts from the local database afterward. onClick handles
 * every button: it opens the date pickers, swaps in the user and website selection screens that
 * fill the static selection lists, or starts the request. The response handler clears
 * requestInProgress, hides the progress dialog and, on success, calls loadTranscriptsFromDb, which
 * rebuilds the list from the database table. Once reportGenerated is true, typing in the search
 * box replaces the adapter's rows with repository search results. The date buttons' text feeds
 * both the summary line and the request dates, so it has to stay in MM/dd/yyyy form.
 */
package app.report.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.dialog.listeners.TransparentDialog;
import app.transcript.adapter.TranscriptAdapter;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.title.ReportType;
import com.galribex.livechat.R;
import com.galribex.livechat.database.UserReport;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.model.TranscriptModel;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class TranscriptFragment extends Fragment implements TextWatcher, View.OnClickListener
{
    public static final String TAG = TranscriptFragment.class.getSimpleName();
    public static String title = "View All Chats";
    public View rootView;
    public List<TranscriptModel> transcripts;
    public ScrollView criteriaView;
    public ImageView expandArrow;
    public TextView emptyText;
    public Button fromDateButton;
    public Button toDateButton;
    public AppCompatButton generateButton;
    public AppCompatButton selectUsersButton;
    public AppCompatButton selectWebsitesButton;
    public TextView summaryText;
    public EditText searchInput;
    public RecyclerView transcriptList;
    public LinearLayout filterLayout;
    public LinearLayout contentLayout;
    /**
     * Year, zero-based month and day of each end of the range, stored under YEAR, MONTH and
     * DAY_OF_MONTH. Each one is passed as its own picker's arguments, and both are passed to
     * setRange.
     */
    public Bundle fromDateArgs;
    public Bundle toDateArgs;
    public TranscriptAdapter adapter;
    public Context context;
    public AppState appHelper;
    /**
     * Set by loadTranscriptsFromDb and restored from saved state. It gates the search listener and
     * the count refresh in onActivityCreated.
     */
    public boolean reportGenerated;
    /**
     * Blocks a second generate request while one is pending. It is cleared if the request fails to
     * start, if a selection is empty, and by the response handler.
     */
    public boolean requestInProgress;
    /**
     * Comma-separated ids built from the static selections when generate is pressed. Each stays
     * null until its selection list exists.
     */
    public String userIds = null, websiteIds = null;
    /**
     * Row count of the local transcript table, read in onActivityCreated. It is zero when the read
     * throws.
     */
    public long transcriptCount;
    /**
     * Static, so a selection outlives this fragment's view while the selection screens replace it.
     * Each select button resets its list to empty first. onDestroy clears and nulls each one that
     * is non-null.
     */
    public static ArrayList<UserReport> selectedUsers;
    public static ArrayList<Website> selectedWebsites;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(ReportType.TRANSCRIPTS.toString());
        // After a restored report, re-count the stored transcripts so the content layout becomes
        // visible if any rows exist.
        if (reportGenerated)
        {
            LiveChatRepository repository = LiveChatRepository.instance;
            if (repository == null)
                throw new NullPointerException();
            long count;
            try
            {
                count = repository.databaseHelper.getTranscriptDao().countOf();
            } catch (Exception e)
            {
                e.printStackTrace();
                count = 0L;
            }
            transcriptCount = count;
        }
        if (transcriptCount > 0) contentLayout.setVisibility(View.VISIBLE);
        // The watcher is attached only once the view exists. It does nothing until reportGenerated
        // is true.
        searchInput.addTextChangedListener(this);
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.toDateButton:
                DatePickerFragment fragment = new DatePickerFragment();
                // mode 1 picks the end date of the range
                fragment.setRange(toDateArgs, fromDateArgs, 1, new DatePickerFragment.OnDateChosenListener()
                {
                    @Override
                    public void onDateChosen(DatePicker datePicker, int year, int month, int day)
                    {
                        // The chosen end date is kept both as button text, which the generate
                        // branch later parses back, and as a fresh Bundle for the next picker.
                        toDateButton.setText(formatDate(year, month, day));
                        toDateArgs = new Bundle();
                        toDateArgs.putInt("YEAR", year);
                        toDateArgs.putInt("MONTH", month);
                        toDateArgs.putInt("DAY_OF_MONTH", day);
                    }
                });
                fragment.setArguments(toDateArgs);
                fragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                fragment.setRetainInstance(true);
                break;
            case R.id.fromDateButton:
                DatePickerFragment fragment1 = new DatePickerFragment();
                // mode 0 picks the start date of the range
                fragment1.setRange(toDateArgs, fromDateArgs, 0, new DatePickerFragment.OnDateChosenListener()
                {
                    @Override
                    public void onDateChosen(DatePicker datePicker, int year, int month, int day)
                    {
                        // setFromDate updates the button text and fromDateArgs together.
                        setFromDate(formatDate(year, month, day), year, month, day);
                    }
                });
                fragment1.setArguments(fromDateArgs);
                fragment1.show(getActivity().getSupportFragmentManager(), "datePicker");
                fragment1.setRetainInstance(true);
                break;
            case R.id.generateButton:
                if (!requestInProgress)
                {
                    // When offline, only a toast is shown and requestInProgress stays false.
                    if (appHelper.IsInternetAvailable(context))
                    {
                        requestInProgress = true;
                        TransparentDialog.show(context, "Downloading Transcripts Data, please wait...");
                        TransparentDialog.dialog.show();
                        // The comma is appended only while i < size - 1, so ids 2, 5 and 7 give
                        // "2,5,7" with no trailing comma. An empty list gives an empty string.
                        if (selectedUsers != null)
                        {
                            userIds = "";
                            for (int i = 0; i < selectedUsers.size(); i++)
                            {
                                userIds += selectedUsers.get(i).userId;
                                if (i < selectedUsers.size() - 1)
                                    userIds += ",";
                            }
                        }
                        if (selectedWebsites != null)
                        {
                            websiteIds = "";
                            for (int i = 0; i < selectedWebsites.size(); i++)
                            {
                                websiteIds += selectedWebsites.get(i).websiteId;
                                if (i < selectedWebsites.size() - 1)
                                    websiteIds += ",";
                            }
                        }
                        // Both selections must exist and be non-empty. Otherwise the dialog just
                        // shown is dismissed and the flag is reset.
                        if (selectedWebsites != null && selectedUsers != null && !selectedWebsites.isEmpty() && !selectedUsers.isEmpty())
                        {
                            try
                            {
                                emptyText.setVisibility(View.GONE);
                                summaryText.setText(fromDateButton.getText().toString() + "\t\tTo\t\t" + toDateButton.getText().toString());
                                // An empty adapter clears the old rows while the request is
                                // pending.
                                transcriptList.setAdapter(new TranscriptAdapter(context, new ArrayList<TranscriptModel>()));
                                criteriaView.setVisibility(View.GONE);
                                SoapObject request;
                                // Button text is MM/dd/yyyy, so after splitting on '/' index 2 is
                                // the year, 0 the month and 1 the day. The month is made
                                // zero-based for Calendar, e.g. "07/04/Y" becomes formatIsoDate(Y,
                                // 6, 4), which returns "Y-07-04".
                                String[] fromDateArr = fromDateButton.getText().toString().split("/");
                                String[] toDateArr = toDateButton.getText().toString().split("/");
                                String fromDate = formatIsoDate(Integer.parseInt(fromDateArr[2]), Integer.parseInt(fromDateArr[0]) - 1, Integer.parseInt(fromDateArr[1]));
                                String toDate = formatIsoDate(Integer.parseInt(toDateArr[2]), Integer.parseInt(toDateArr[0]) - 1, Integer.parseInt(toDateArr[1]));
                                // The handler gets the response on success or the throwable on
                                // failure, and clears requestInProgress in both cases.
                                request = SoapService.INSTANCE.Request_GetChatTranscripts(fromDate, toDate, userIds, websiteIds);
                                SoapRequestSender.INSTANCE.subscribeSoapResponse("https://chat-service.example/ManagementService/ManagementService.asmx", request, new TranscriptResponseHandler(this));
                            } catch (Exception e)
                            {
                                e.getMessage();
                                requestInProgress = false;
                                hideProgressDialog();
                            }
                        } else
                        {
                            requestInProgress = false;
                            hideProgressDialog();
                            Toast.makeText(context, "Please select User and Websites", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.selectUsersButton:
                if (appHelper.IsInternetAvailable(context))
                {
                    new ArrayList<>();
                    // Each visit to the user picker starts from a new empty static list, which
                    // drops any earlier selection.
                    selectedUsers = new ArrayList<>();
                    try
                    {
                        Fragment userSelectFragment = new UserSelectFragment();
                        // The picker replaces this fragment in the activity container and is
                        // pushed onto the back stack, so Back returns here.
                        // commitAllowingStateLoss lets the commit run even after state has been
                        // saved.
                        getFragmentManager().beginTransaction().replace(R.id.container, userSelectFragment, UserSelectFragment.USER_SELECT_TAG)
                                .addToBackStack(UserSelectFragment.USER_SELECT_TAG).commitAllowingStateLoss();
                    } catch (Exception e)
                    {
                        e.getMessage();
                    }
                } else
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                break;
            case R.id.selectWebsitesButton:
                if (appHelper.IsInternetAvailable(context))
                {
                    // As with users, the website selection restarts empty on each visit.
                    selectedWebsites = new ArrayList<>();
                    try
                    {
                        Fragment selectWebFragment = new WebsiteSelectFragment();
                        getFragmentManager().beginTransaction().replace(R.id.container, selectWebFragment, WebsiteSelectFragment.WEBSITE_SELECT_TAG)
                                .addToBackStack(WebsiteSelectFragment.WEBSITE_SELECT_TAG).commitAllowingStateLoss();
                    } catch (Exception e)
                    {
                        e.getMessage();
                    }
                } else
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        appHelper = AppState.INSTANCE;
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Removes any items already in the menu, so this screen shows no option items of its own.
        if (menu != null) menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        context = getActivity();
        rootView = inflater.inflate(R.layout.transcript_fragment, container, false);
        filterLayout = rootView.findViewById(R.id.filterLayout);
        transcriptList = rootView.findViewById(R.id.transcriptList);
        transcriptList.setLayoutManager(new LinearLayoutManager(context));
        filterLayout.setVisibility(View.VISIBLE);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        searchInput = rootView.findViewById(R.id.searchInput);
        emptyText = rootView.findViewById(R.id.emptyText);
        criteriaView = rootView.findViewById(R.id.criteriaView);
        expandArrow = rootView.findViewById(R.id.expandArrow);
        fromDateButton = rootView.findViewById(R.id.fromDateButton);
        toDateButton = rootView.findViewById(R.id.toDateButton);
        // Defaults: the end date is today and the start date is the same day one month earlier.
        // Calendar.add clamps the day when the earlier month is shorter, so the 31st becomes that
        // month's last day.
        Calendar toCal = Calendar.getInstance();
        int currentYear = toCal.get(Calendar.YEAR);
        int currentMonth = toCal.get(Calendar.MONTH);
        int currentDay = toCal.get(Calendar.DAY_OF_MONTH);
        toDateButton.setText(formatDate(currentYear, currentMonth, currentDay));
        toDateArgs = new Bundle();
        toDateArgs.putInt("YEAR", currentYear);
        toDateArgs.putInt("MONTH", currentMonth);
        toDateArgs.putInt("DAY_OF_MONTH", currentDay);
        Calendar fromCal = Calendar.getInstance();
        fromCal.add(Calendar.MONTH, -1);
        int lastMonthYear = fromCal.get(Calendar.YEAR);
        int lastMonth = fromCal.get(Calendar.MONTH);
        int sameDayLastMonth = fromCal.get(Calendar.DAY_OF_MONTH);
        setFromDate(formatDate(lastMonthYear, lastMonth, sameDayLastMonth), lastMonthYear, lastMonth, sameDayLastMonth);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        generateButton = rootView.findViewById(R.id.generateButton);
        selectUsersButton = rootView.findViewById(R.id.selectUsersButton);
        selectWebsitesButton = rootView.findViewById(R.id.selectWebsitesButton);
        summaryText = rootView.findViewById(R.id.summaryText);
        generateButton.setOnClickListener(this);
        selectUsersButton.setOnClickListener(this);
        selectWebsitesButton.setOnClickListener(this);
        expandArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles the criteria panel and points the arrow up while the panel is open.
                // summaryText below does the same.
                criteriaView.setVisibility(criteriaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                expandArrow.setImageResource(criteriaView.getVisibility() == View.VISIBLE ? R.drawable.chevron_up : R.drawable.chevron_down);
            }
        });
        summaryText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                criteriaView.setVisibility(criteriaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                expandArrow.setImageResource(criteriaView.getVisibility() == View.VISIBLE ? R.drawable.chevron_up : R.drawable.chevron_down);
            }
        });
        // On recreation, the saved button texts overwrite the defaults set above and the panel
        // visibility is restored. loadTranscriptsFromDb then rebuilds the list, and it sets the
        // panel visibility again depending on whether any rows exist.
        if (savedInstanceState != null)
        {
            fromDateButton.setText(savedInstanceState.getString("from_date"));
            toDateButton.setText(savedInstanceState.getString("to_date"));
            // Any saved value other than VISIBLE or INVISIBLE falls back to GONE.
            int criteriaViewVisibility = savedInstanceState.getInt("criteria_visibility");
            if (criteriaViewVisibility == View.VISIBLE)
                criteriaView.setVisibility(View.VISIBLE);
            else if (criteriaViewVisibility == View.INVISIBLE)
                criteriaView.setVisibility(View.INVISIBLE);
            else
                criteriaView.setVisibility(View.GONE);
            reportGenerated = savedInstanceState.getBoolean("report_generated");
            expandArrow.setImageResource(criteriaView.getVisibility() == View.VISIBLE ? R.drawable.chevron_up : R.drawable.chevron_down);
            loadTranscriptsFromDb();
        }
        // Built after any restore, so the summary reflects the restored dates.
        summaryText.setText(fromDateButton.getText().toString() + "\t\tTo\t\t" + toDateButton.getText().toString());
        return rootView;
    }
    @Override
    public void onDestroy()
    {
        // The response handler checks context before touching views, so nulling it here stops a
        // late response from showing a toast or text.
        context = null;
        // The lists are static, so they must be reset here or stale selections carry over to the
        // next time this screen opens; not with the view, which a picker replaces.
        if (selectedUsers != null)
        {
            selectedUsers.clear();
            selectedUsers = null;
        }
        if (selectedWebsites != null)
        {
            selectedWebsites.clear();
            selectedWebsites = null;
        }
        super.onDestroy();
    }
    @Override
    public void onDestroyView()
    {
        try
        {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
            // Uses the child manager and, only when it has back-stack entries, removes any
            // selection fragment found there by tag.
            final FragmentManager fm = getChildFragmentManager();
            if (fm.getBackStackEntryCount() > 0)
            {
                Fragment selectUserFragment = getChildFragmentManager().findFragmentByTag(UserSelectFragment.USER_SELECT_TAG);
                if (selectUserFragment != null)
                    fm.beginTransaction().remove(selectUserFragment).commitAllowingStateLoss();
                Fragment selectWebsiteFragment = getChildFragmentManager().findFragmentByTag(WebsiteSelectFragment.WEBSITE_SELECT_TAG);
                if (selectWebsiteFragment != null)
                    fm.beginTransaction().remove(selectWebsiteFragment).commitAllowingStateLoss();
            }
        } catch (Exception e)
        {
            e.getMessage();
        }
        super.onDestroyView();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onResume() {
        // Puts focus back in the search box when it still holds text.
        if (searchInput.getText().toString().length() != 0) searchInput.requestFocus();
        super.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("from_date", fromDateButton.getText().toString());
        outState.putString("to_date", toDateButton.getText().toString());
        outState.putInt("criteria_visibility", criteriaView.getVisibility());
        outState.putBoolean("report_generated", reportGenerated);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Each keystroke queries the repository with the whole current text. The results are
        // copied into a new ArrayList that becomes the adapter's list.
        if (reportGenerated) {
            String text = s.toString();
            synchronized (this) {
                List<TranscriptModel> transcripts = LiveChatRepository.instance.searchTranscripts(text);
                List<TranscriptModel> tmpTranscripts = transcripts.subList(0, transcripts.size());
                ArrayList<TranscriptModel> transcripts2 = new ArrayList<>();
                for (TranscriptModel model : tmpTranscripts) {
                    transcripts2.add(model);
                }
                // Before loadTranscriptsFromDb has run, adapter is null and the results are
                // dropped.
                if (adapter != null) {
                    adapter.transcripts = transcripts2;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    /**
     * Does nothing when no dialog exists or it is already hidden. Both the generate branch and the
     * response handler call it.
     */
    public final void hideProgressDialog()
    {
        if (TransparentDialog.dialog != null)
            if (TransparentDialog.dialog.isShowing())
                TransparentDialog.dialog.dismiss();
    }
    /**
     * Takes a zero-based month, as Calendar does, and returns MM/dd/yyyy text for the buttons,
     * e.g. (Y, 0, 5) gives "01/05/Y". The current time of day is kept, but the pattern ignores it.
     */
    public final String formatDate(int year, int monthOfYear, int dayOfMonth)
    {
        DateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.set(year ,monthOfYear ,dayOfMonth);
        return dateFormatter.format(cal.getTime());
    }
    /**
     * Same input convention, but returns yyyy-MM-dd in the US locale for the request.
     */
    public final String formatIsoDate(int year, int monthOfYear, int dayOfMonth)
    {
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.set(year ,monthOfYear ,dayOfMonth);
        return dateFormatter.format(cal.getTime());
    }
    /**
     * Fills the list from every row of the local transcript table. An empty table shows the
     * no-transcript message and reopens the criteria panel; otherwise the panel collapses and the
     * content is shown.
     */
    public void loadTranscriptsFromDb()
    {
        try
        {
            // Set before the query, so search is enabled even if loading then fails.
            reportGenerated = true;
            LiveChatRepository repository = LiveChatRepository.instance;
            List<TranscriptModel> transcripts = null;
            if (repository == null)
                throw new NullPointerException();
            try
            {
                transcripts = repository.databaseHelper.getTranscriptDao().queryForAll();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
            this.transcripts = transcripts.subList(0, transcripts.size());
            adapter = new TranscriptAdapter(context, this.transcripts);
            transcriptList.setAdapter(adapter);
            if (!this.transcripts.isEmpty())
            {
                emptyText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                criteriaView.setVisibility(View.GONE);
            }else
            {
                emptyText.setText(R.string.no_transcript);
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                criteriaView.setVisibility(View.VISIBLE);
            }
            expandArrow.setImageResource(R.drawable.chevron_down);
        } catch (Exception e)
        {
            e.getMessage();
        }
    }
    /**
     * Keeps the start-date text and its bundle in step. It is used for the default date and for
     * each pick.
     */
    public final void setFromDate(String formattedDate, int year, int month, int day)
    {
        fromDateButton.setText(formattedDate);
        fromDateArgs = new Bundle();
        fromDateArgs.putInt("YEAR", year);
        fromDateArgs.putInt("MONTH", month);
        fromDateArgs.putInt("DAY_OF_MONTH", day);
    }
}
