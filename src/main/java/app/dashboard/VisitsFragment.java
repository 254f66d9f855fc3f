/*
 * Shows a report screen with monthly billable-chat rows, a per-department bar chart and a
 * desktop/mobile pie for a chosen website over a date range. onResume clears the rows and calls
 * refreshData, which runs ReportLoadTask on an io thread and posts its Boolean result to
 * ReportRefreshRunnable on the main thread. Spinner selections draw charts from the
 * LiveChatRepository store, or send SOAP requests when it holds nothing yet; their callbacks post
 * helper runnables back to the main thread. Date picks arrive in onActivityResult and only mark
 * the range as changed; the apply button copies them into fromDate and toDate, finds or creates
 * the stored request record, and reloads. The resumed flag stops posted UI work once the fragment
 * pauses, and the static loading flag keeps a second department request from starting while one is
 * in flight.
 */
package app.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.model.reports.DepartmentChatsOfDomainsOfEmployee;
import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;
import com.galribex.livechat.model.reports.WebServiceRequestData;
import com.galribex.livechat.model.reports.WebsiteBillableChatsDepartmentwise;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

import app.report.ui.ReportStore;
import app.database.LiveChatRepository;
import app.soap.ReportRequests;
import app.soap.SoapRequestSender;
import app.ui.chart.DatePickerFragment;
import app.util.ViewUtils;

/**
 * Acts as its own spinner, click and dialog-cancel listener, so every control on the screen routes
 * into onItemSelected or the switch in onClick.
 */
public class VisitsFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        DialogInterface.OnCancelListener {

    /**
     * Set in onViewCreated to the shared LiveChatRepository instance. Every stored count and list
     * below is looked up with requestData, so results are tied to the current date range.
     */
    public LiveChatRepository reportStore;

    // Store instance variables
    public Context appContext;
    public View rootView;

    /**
     * Static, so the flag is shared by every instance. loadDepartmentChats sets it to true before
     * sending and clears it on each outcome, and onStop clears it too. While it is true,
     * onItemSelected will not start another department request.
     */
    public static boolean loading = false;

    /**
     * Stored with each WebServiceRequestData and used in findRequestData, so request records are
     * kept apart per screen class.
     */
    public String tag = VisitsFragment.class.getSimpleName();
    /**
     * The applied range, in the form returned by reformatDateToCompare. Requests and store lookups
     * use these two fields, while the date buttons hold picks that are not yet applied until the
     * apply button copies them in.
     */
    public String fromDate;
    public String toDate;

    public LinearLayout pickerLayout;
    public Button fromDateButton, toDateButton;
    public CardView resultsCard;
    public TextView fromDateLabel, toDateLabel;

    /**
     * Set by the picker result and read by the apply button. Only a true value makes apply clear
     * the rows and reload.
     */
    public Boolean dateChanged;
    /**
     * Set by the first label longer than 25 characters on a tablet, so the widened chart width is
     * not overwritten by shorter labels that follow. drawDepartmentChart resets it on each call.
     */
    public boolean labelsWidened = false;
    /**
     * True only between onResume and onPause or onStop. Callbacks posted from background threads
     * and the monthly row loop check it, so they leave the views alone once the fragment is no
     * longer in front.
     */
    public boolean resumed = false;

    /**
     * Looked up by spinner position. Position 0 is handled as no website chosen by refreshData and
     * onItemSelected.
     */
    public List<Website> websites;
    public Spinner websiteSpinner;
    /**
     * Spinner position taken in refreshData; it falls back to 0 while the spinner has no child
     * views yet.
     */
    public int selectedIndex;

    /**
     * Identifies the date-range request. It is passed to every store query and response parser,
     * and it is replaced on apply by the stored record for the new range or by a newly saved one.
     */
    public WebServiceRequestData requestData;

    public HorizontalBarChart barChart;
    public LinearLayout chartContainer;
    public ArrayList<MonthlyGreetsToBillableChats> monthlyGreets;
    public ArrayList<DepartmentChatsOfDomainsOfEmployee> departmentChats;


    public long timestamp;
    /**
     * Size of the last parsed department response, or 0 when that response parsed to null.
     * onItemSelected treats a value above 0 as data already fetched and draws from the store
     * instead of requesting again.
     */
    public long departmentCount;



    public VisitsFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry that forwards a raw list to drawDepartmentChart, so the element type is not
     * checked here.
     */
    public static void showDepartmentChart(VisitsFragment fragment, ArrayList list) {
        fragment.drawDepartmentChart(list);
    }

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments of its own.
     */
    public static VisitsFragment newInstance() {
        VisitsFragment fragmentFirst = new VisitsFragment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Clearing the static loading flag here lets the next selection start a department request
     * even if an earlier one never reported back.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        loading = false;
    }

    /**
     * dateChanged is a Boolean object and is unboxed in onActivityResult and onClick, so it is set
     * to false here, before any picker result can arrive, to keep it from being null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        dateChanged = false;
        return inflater.inflate(R.layout.fragment_visits, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets the count, so the first onItemSelected call after the view is created is only
        // counted and starts no load.
        onItemSelectCount = 0;

        // Store access variables for later reference
        appContext = getActivity();

        //// Access the report store
        reportStore = LiveChatRepository.instance;

        rootView = view;
        chartContainer = rootView.findViewById(R.id.engagement_rows);

        websiteSpinner = (Spinner) rootView.findViewById(R.id.website_selector);

        //// Basic views and event listeners
        websiteSpinner.setOnItemSelectedListener(this);

        //// Initializing default date_ranges
        fromDate = ReportRequests.getPreviousMonthDate().split("T")[0];
        // fromDate keeps only the part before any "T" of the previous-month value, and toDate is
        // today formatted by ReportStore, so the default range covers about the last month.
        toDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());

        pickerLayout = rootView.findViewById(R.id.datePickerLayout);
        fromDateButton = rootView.findViewById(R.id.date_from);
        toDateButton = rootView.findViewById(R.id.date_to);
        resultsCard = rootView.findViewById(R.id.results_card);

        fromDateLabel = rootView.findViewById(R.id.range_from_label);
        toDateLabel = rootView.findViewById(R.id.range_to_label);

        rootView.findViewById(R.id.date_change_button).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_button).setOnClickListener(this);

        fromDateLabel.setOnClickListener(this);
        toDateLabel.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);

        // Labels show the applied range and buttons the pending one; both start equal.
        fromDateLabel.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateLabel.setText(ReportRequests.reformatDateToDisplay(toDate));
        fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));

        // Tapping the range summary swaps the results card for the picker layout.
        rootView.findViewById(R.id.date_range_click_region).setOnClickListener(this);
    }

    /**
     * Rows are cleared before the reload so they are not added twice. resumed is set before
     * refreshData because drawMonthlyRows returns as soon as it sees false. The cast assumes the
     * host is an AppCompatActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        chartContainer.removeAllViews();
        resumed = true;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("Meaningful chats");
        refreshData();
    }

    public void refreshData() {

        ViewUtils.showLoadingState(rootView, R.id.no_internet);

        // Before the spinner has laid out its children, its position is not used and index 0,
        // meaning no website, is assumed.
        if (websiteSpinner.getChildCount() > 0) {
            selectedIndex = websiteSpinner.getSelectedItemPosition();
        } else {
            selectedIndex = 0;
        }

        // With a website chosen, both website sections show their loading state; with index 0 they
        // show their select-a-website states instead.
        if (selectedIndex != 0) {
            ViewUtils.showLoadingState(rootView, R.id.departments_chart_container, R.id.platform_chart_layout);
        } else {
            ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                    R.id.select_any_website, false);

            ViewUtils.toggleContent(rootView, R.id.platform_chart_layout,
                    R.id.select_website_header, false);
        }

        // The callback runs on an io thread, because observeOn below also uses the io scheduler,
        // so every view change is posted to the main looper. The response is cast to Boolean and
        // handed to ReportRefreshRunnable.
        io.reactivex.observers.DisposableSingleObserver<Object> responseCallback = new io.reactivex.observers.DisposableSingleObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                final Boolean monthlyReportStatus = (Boolean) response;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ReportRefreshRunnable(VisitsFragment.this, monthlyReportStatus));
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                // The sections shown loading above end in their no-data states.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.toggleContent(rootView, R.id.no_internet, R.id.no_internet_heading, false);
                        ViewUtils.toggleContent(rootView, R.id.departments_chart_container, R.id.select_any_website, false);
                        ViewUtils.toggleContent(rootView, R.id.platform_chart_layout, R.id.select_website_header, false);
                    }
                });
            }
        };
        // ReportLoadTask is the Callable doing the load off the main thread; this method returns
        // at once, and the views change only when a callback posts back.
        io.reactivex.Single.fromCallable(new ReportLoadTask(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseCallback);
    }

    /**
     * Sorts the months oldest first, then reverses the list so the newest comes first. Each row is
     * coloured by comparing it with the row after it, which is the month before it.
     */
    public final void drawMonthlyRows (ArrayList<MonthlyGreetsToBillableChats> monthlyChats) {
        chartContainer.removeAllViews();
        ViewUtils.toggleContent(rootView, R.id.no_internet,
                R.id.no_internet_heading, true);

        // Sort results chronological when dates parsed into DateFormat
        Collections.sort(monthlyChats, new Comparator<MonthlyGreetsToBillableChats>() {
            @Override
            public int compare(MonthlyGreetsToBillableChats objA, MonthlyGreetsToBillableChats objB) {
                int result;
                try {
                    // Parses month + "/" + year with the "MM/yyyy" pattern. If parsing throws, it
                    // falls back to comparing year * 12 + month; for example, year 5 month 1 gives
                    // 61 and year 4 month 12 gives 60, so the first sorts later.
                    DateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
                    Date dateA = dateFormat.parse(objA.month + "/" + objA.year);
                    Date dateB = dateFormat.parse(objB.month + "/" + objB.year);
                    result = dateA.compareTo(dateB);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = (objA.year * 12 + objA.month) - (objB.year * 12 + objB.month);
                }
                return result;
            }
        });
        // After the reverse, index 0 is the newest month and the last index the oldest.
        Collections.reverse(monthlyChats);
        View engagementRow;

        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        for (int index = 0; index < monthlyChats.size(); index++) {

            // Returning here leaves any rows already added in place and skips the rest.
            if (!resumed) return;

            engagementRow = getActivity().getLayoutInflater().inflate(R.layout.monthly_engagement_row, null);

            double billables = (double) monthlyChats.get(index).billableChatsCount;
            double totalchats = (double) monthlyChats.get(index).chatsCounts;

            // Example: 30 billable out of 120 chats gives 25.0, shown as "25.00". With chatsCounts
            // 0 the double division gives NaN or Infinity instead of throwing. The "#.00" pattern
            // drops a leading zero, so 0.5 shows as ".50".
            double percentage = (billables / totalchats) * 100;

            String meaningfulText = monthlyChats.get(index).billableChatsCount + "";
            String percentageText = "Billable ratio " + decimalFormat.format(percentage) + " %";

            ((TextView) engagementRow.findViewById(R.id.engagement_month)).
                    setText(monthlyChats.get(index).monthName +
                            " " + monthlyChats.get(index).year);

            SpannableString spannableString = new SpannableString(meaningfulText);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, meaningfulText.length(), 0);

            SpannableString spannableString2 = new SpannableString(percentageText);
            // Offset 14 falls on the space after "Billable ratio", so the enlarged span covers
            // that space, the number and " %".
            spannableString2.setSpan(new RelativeSizeSpan(1.5f), 14, percentageText.length(), 0);

            ((TextView) engagementRow.findViewById(R.id.engagement_meaningful)).setText(spannableString);
            ((TextView) engagementRow.findViewById(R.id.engagement_percentage)).setText(spannableString2);

            // A month with fewer billable chats than the month before it turns dark red, and
            // otherwise uses page_background. The last row, the oldest month, has nothing before
            // it to compare with and is always yellow.
            if (index != monthlyChats.size() - 1) {
                if (monthlyChats.get(index).billableChatsCount <
                        monthlyChats.get(index + 1).billableChatsCount) {
                    // Dark red specific for engagement card
                    ((TextView) engagementRow.findViewById(R.id.engagement_month)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.darkreddanger));
                    ((TextView) engagementRow.findViewById(R.id.engagement_percentage)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.darkreddanger));
                    ((TextView) engagementRow.findViewById(R.id.engagement_meaningful)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.darkreddanger));
                } else {
                    ((TextView) engagementRow.findViewById(R.id.engagement_month)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.page_background));
                    ((TextView) engagementRow.findViewById(R.id.engagement_percentage)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.page_background));
                    ((TextView) engagementRow.findViewById(R.id.engagement_meaningful)).setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.page_background));
                }
            } else {
                // Last row item
                ((TextView) engagementRow.findViewById(R.id.engagement_month)).setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.greetOutcome_YellowCircle));
                ((TextView) engagementRow.findViewById(R.id.engagement_percentage)).setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.greetOutcome_YellowCircle));
                ((TextView) engagementRow.findViewById(R.id.engagement_meaningful)).setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.greetOutcome_YellowCircle));
            }

            // Each row is inflated with a null parent, so it is added to the container only here.
            chartContainer.addView(engagementRow);
        }

    }

    /**
     * Sends the department-chats request for the applied range. On success the parsed list only
     * sets departmentCount; the chart itself is drawn from the store list for the website selected
     * when the response arrives. Every failure path clears loading and posts a no-data or
     * hide-progress state.
     */
    public final void loadDepartmentChats() {

        try {
            SoapObject object = ReportRequests.INSTANCE.comprehensiveRequestForGraphs(fromDate,
                    toDate, "DepartmentChatsOfDomainsOfEmpCompany");
            // Set before subscribing, so a selection made while the request is in flight does not
            // send a duplicate.
            loading = true;
            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(
                    "https://service.example/ReportingService/ReportinServices.asmx",
                    object, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            loading = false;
                            final SoapObject result = (SoapObject) response;
                            try {
                                final ArrayList<Object> departmentChartsData =
                                        ReportRequests.INSTANCE.genericResponseOfGraphsData(
                                                result, DepartmentChatsOfDomainsOfEmployee.class, requestData);

                                // A null parse result marks that there are no departments, so
                                // later selections will request again instead of reading the
                                // store.
                                if (departmentChartsData == null) {
                                    departmentCount = 0;
                                    (new Handler(Looper.getMainLooper())).post(
                                            new HideProgressRunnable(VisitsFragment.this));

                                } else {

                                    departmentCount = departmentChartsData.size();

                                    // Reads the spinner position when the response arrives, not
                                    // when the request was sent, so a website changed in between
                                    // gets its own list.
                                    ArrayList<DepartmentChatsOfDomainsOfEmployee> domainReportList =
                                            (ArrayList) reportStore.listDepartmentChats(
                                                    String.valueOf(websites.get(websiteSpinner.
                                                            getSelectedItemPosition()).websiteId),
                                                    requestData);


                                    // Remove the progress bar based on the result
                                    if (domainReportList != null && !domainReportList.isEmpty()) {
                                        // Show the results
                                        (new Handler(Looper.getMainLooper())).post(
                                        new ReportResultRunnable(VisitsFragment.this, domainReportList));
                                    } else {
                                        (new Handler(Looper.getMainLooper())).post(new HideProgressOnErrorRunnable(VisitsFragment.this));
                                    }

                                    loading = false;
                                }

                            } catch (Exception e) {
                                // A parse or lookup failure still clears loading, so the next
                                // selection can retry.
                                e.printStackTrace();
                                loading = false;
                                (new Handler(Looper.getMainLooper())).post(new HideProgressIfAttachedRunnable(VisitsFragment.this));
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            loading = false;
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped when the fragment is not resumed, so a late error
                                    // does not touch views that are not in front.
                                    if (!resumed) return;
                                    ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                                            R.id.select_any_website, false);
                                }
                            });
                        }
                    });

        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing the request, before any
            // callback can run.
            e.printStackTrace();
            loading = false;
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    if (!resumed) return;
                    ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                            R.id.select_any_website, false);
                }
            });
        }
    }

    /**
     * Adds up the chats of each department name, then draws one horizontal bar per department. Bar
     * index i matches labels index i, and the axis formatter maps axis values back to names.
     * Labels follow HashMap key order, not input order. A chats string that Integer.valueOf cannot
     * parse throws out of this method.
     */
    public final void drawDepartmentChart (ArrayList<DepartmentChatsOfDomainsOfEmployee> departmentChats) {

        labelsWidened = false;
        if (!resumed) return;
        barChart = (HorizontalBarChart) rootView.findViewById(R.id.chart1);
        HashMap<String, Integer> wesiteData = new HashMap<>();

        //// Sum up the chats of each department
        for (DepartmentChatsOfDomainsOfEmployee data : departmentChats) {
            if (wesiteData.containsKey(data.departmentName)) {
                String departmentName = data.departmentName;
                int chatCount = wesiteData.get(departmentName);
                // Example: rows Sales "3", Sales "4" and Support "2" give Sales 7 and Support 2.
                wesiteData.put(departmentName, Integer.valueOf(data.chats).intValue() + chatCount);
            } else {
                wesiteData.put(data.departmentName, Integer.valueOf(data.chats));
            }

            wesiteData.keySet();
        }

        Set<String> dataSet = wesiteData.keySet();
        Object[] list = dataSet.toArray();
        final ArrayList<String> labels = new ArrayList<String>();
        for (int index = 0; index < list.length; index++) {
            labels.add((String) list[index]);

            // Chart width is adjusted on tablets only. A label over 25 characters sets the width
            // to 1.5 times the screen width, for example 800 px becomes 1200 px. Until that
            // happens, each shorter label sets it to the plain screen width.
            if (getResources().getBoolean(R.bool.isTablet)) {
                if (labels.get(index).length() > 25 && !labelsWidened) {
                    labelsWidened = true;

                    int channelItemHalfWidthInPixels = 500;
                    float halfItemWidthDPtoPixels = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            channelItemHalfWidthInPixels, getResources().getDisplayMetrics());
                    int pixelsInPortraitMode = getActivity().getResources().getDisplayMetrics().widthPixels;
                    int pixelsInLandMode = pixelsInPortraitMode +
                            pixelsInPortraitMode / 2;

                    barChart.getLayoutParams().width =
                            pixelsInLandMode;
                    barChart.requestLayout();
                } else {
                    if (!labelsWidened) {
                        int channelItemHalfWidthInPixels = 500;
                        float halfItemWidthDPtoPixels = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                channelItemHalfWidthInPixels, getResources().getDisplayMetrics());
                        int pixelsInPortraitMode = getActivity().getResources().getDisplayMetrics().widthPixels;
                        int pixelsInLandMode = pixelsInPortraitMode;

                        barChart.getLayoutParams().width =
                                pixelsInLandMode;
                        barChart.requestLayout();
                    }
                }
            }
        }

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value0, AxisBase axis) {

                // The axis value is cast to int to index labels. A value with no matching label
                // keeps its float text, so with three labels the value 3.0 shows "3.0".
                String label = "" + value0;

                try {
                    label = labels.get((int) value0);
                } catch (IndexOutOfBoundsException e) {
                    e.toString();
                    labels.size();
                }

                return label;
            }
        });

        // A granularity of 1 with one label per department keeps each tick on a whole bar index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(labels.size());

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);

        // Only the right axis is shown, and both axes start at zero so bar lengths are true
        // counts.
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        rightAxis.setEnabled(true);

        ArrayList<BarEntry> discreteEntries = new ArrayList<>();
        for (int index = 0 ; index < labels.size(); index++) {
            discreteEntries.add(new BarEntry(index,
                    wesiteData.get(labels.get(index)).intValue()));
        }

        BarDataSet set1;

        // If the chart already has a data set, its values are replaced and the chart notified, so
        // redrawing does not stack new sets. Only the first draw creates the set and sets the bar
        // width to 0.4.
        if (barChart.getData() != null &&
                ((BarData) barChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet) ((BarData) barChart.getData()).getDataSetByIndex(0);
            set1.setValues(discreteEntries);
            set1.notifyDataSetChanged();
            ((BarData) barChart.getData()).notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(discreteEntries, "DataSet 1");

            set1.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            data.setValueTextSize(10f);
            data.setBarWidth(0.4f);
            barChart.setData(data);
        }

        barChart.setFitBars(true);

        barChart.animateY(2500);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * 0 after view creation. The first selection callback only sets it to 1; later callbacks do
     * the loading.
     */
    public int onItemSelectCount;

    /**
     * Counts billable desktop and mobile chats in the store for this website and range, and turns
     * them into shares of their sum; for example, 30 and 10 give 75 and 25. When both shares are 0
     * the platform section gets its no-data state; otherwise the pie is drawn. The entries are
     * returned either way.
     */
    public final List<PieEntry> drawPlatformPie(String websiteId) {

        // Perform required query to count the desk vs mob chats of a website

        long desktopChats = reportStore.countBillableChatsByDevice(websiteId, "Desktop", requestData);
        long mobileChats = reportStore.countBillableChatsByDevice(websiteId, "Mobile", requestData);

        long totalChats = desktopChats + mobileChats;
        List<PieEntry> pieEntries;

        float desktopChatsPercentage, mobileChatsPercentage;
        // A zero count skips the division, so two zero counts give 0 and 0 rather than 0/0 = NaN,
        // which the check below depends on.
        if (desktopChats > 0) {
            desktopChatsPercentage = desktopChats * 100.0f / totalChats;
        } else {
            desktopChatsPercentage = 0.0f;
        }

        if (mobileChats > 0) {
            mobileChatsPercentage = mobileChats * 100.0f / totalChats;
        } else {
            mobileChatsPercentage = 0.0f;
        }

        pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(desktopChatsPercentage, "Desktop"));
        pieEntries.add(new PieEntry(mobileChatsPercentage, "Mobile"));

        if (desktopChatsPercentage == 0.0f && mobileChatsPercentage == 0.0f) {
            ViewUtils.toggleContent(rootView, R.id.platform_chart_layout,
                    R.id.select_website_header, false);
        } else {
            ViewUtils.toggleContent(rootView, R.id.platform_chart_layout,
                    R.id.select_website_header, true);
            PieChart pieChart = (PieChart) rootView.findViewById(R.id.desk_mob_chats_pie);
            pieChart.getDescription().setEnabled(false);

            //Center text
            pieChart.setCenterText("Desktop/Mobile");

            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

            pieDataSet.setSliceSpace(appContext.getResources().getDimension(R.dimen.chartFontSize));

            pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            // Legend settings
            Legend legend = pieChart.getLegend();

            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);

            legend.setDrawInside(false);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);
            legend.setEnabled(true);

            PieData PieData = new PieData(pieDataSet);
            // The values are already percentages, so PercentFormatter only formats them and adds
            // the sign.
            PieData.setValueFormatter(new PercentFormatter());
            PieData.setValueTextSize(12f);
            PieData.setValueTextColor(Color.WHITE);

            pieChart.animateY(1400, Easing.EasingOption.EaseInBounce);
            pieChart.setData(PieData);
            pieChart.invalidate();
        }

        return pieEntries;
    }

    /**
     * Requests department-wise billable chats for one website over the applied range. A parsed
     * result, possibly null, goes with the id to WebsiteReportUpdater on the main thread. A parse
     * failure posts WebsiteReportErrorNotifier, and a request error sets the platform section to
     * its no-data state if the fragment is still resumed.
     */
    public final void loadDepartmentwiseChats(long wesiteId) {

        try {
            SoapObject request = ReportRequests.INSTANCE.requestForDepartmentwiseChatsData(wesiteId,
                    fromDate, toDate, "DepartmentwiseChats");
            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(
                    "https://service.example/ReportingService/ReportinServices.asmx", request,
                    new io.reactivex.observers.DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            final SoapObject result = (SoapObject) response;
                            try {
                                final ArrayList<Object> departmentwiseData =
                                        ReportRequests.INSTANCE.genericResponseOfGraphsData(result,
                                                WebsiteBillableChatsDepartmentwise.class, requestData);

                                // Create the chart on the view from the result on UI Thread
                                (new Handler(Looper.getMainLooper())).post(
                                        new WebsiteReportUpdater(VisitsFragment.this, wesiteId, departmentwiseData));

                            } catch (Exception e) {
                                e.printStackTrace();
                                (new Handler(Looper.getMainLooper())).post(
                                        new WebsiteReportErrorNotifier(VisitsFragment.this));
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!resumed) return;
                                    ViewUtils.toggleContent(rootView,
                                            R.id.platform_chart_layout,
                                            R.id.select_website_header,
                                            false);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    if (!resumed) return;
                    ViewUtils.toggleContent(rootView, R.id.platform_chart_layout,
                            R.id.select_website_header,
                            false);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only resumed is cleared here; loading stays set until a callback or onStop clears it.
        resumed = false;
    }

    /**
     * Handles the date picker result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String newDate, oldDate;

        switch (requestCode) {
            case 111: if (data != null) {
                oldDate = ReportRequests.reformatDateToCompare(fromDateButton.getText().toString());
                newDate = data.getStringExtra("date");
                // A pick only sets the flag, so an earlier change by the other picker is kept.
                dateChanged = dateChanged || !(oldDate.equals(newDate));

                fromDateButton.setText(ReportRequests.reformatDateToDisplay(newDate));

            } break;
            case 222: if (data != null) {
                oldDate = ReportRequests.reformatDateToCompare(toDateButton.getText().toString());
                newDate = data.getStringExtra("date");
                dateChanged = dateChanged || !(oldDate.equals(newDate));

                toDateButton.setText(ReportRequests.reformatDateToDisplay(newDate));
            } break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A dismissed picker changes no date, so a change picked before it is kept for apply.
    }

    /**
     * The first call after view creation is skipped. Index 0 puts both sections in their select
     * states. For other indexes, the pie is drawn from stored counts or fetched when there are
     * none, and the department chart is drawn from the store if department data was loaded before,
     * or requested if not.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int selectedWesiteIndex, final long id) {

        if (onItemSelectCount > 0) {

            if (selectedWesiteIndex == 0) {

                ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                        R.id.select_any_website, false);

                ViewUtils.toggleContent(rootView, R.id.platform_chart_layout,
                        R.id.select_website_header, false);

            } else  {

                // A stored count of zero or less means nothing is held for this website and range,
                // so the section shows progress and a request is sent; its result is drawn by
                // WebsiteReportUpdater.
                if (reportStore.countBillableChats(String.valueOf(websites.get(selectedWesiteIndex).websiteId),
                        requestData) <= 0) {
                    ViewUtils.showProgress(rootView, R.id.platform_chart_layout,
                            R.id.select_website_header);
                    loadDepartmentwiseChats(websites.get(selectedWesiteIndex).websiteId);
                } else {
                    drawPlatformPie(String.valueOf(websites.get(selectedWesiteIndex).websiteId));
                }

                ArrayList<DepartmentChatsOfDomainsOfEmployee> domainReportList =
                        (ArrayList) reportStore.listDepartmentChats(
                                String.valueOf(websites.get(websiteSpinner.
                                        getSelectedItemPosition()).websiteId),
                                requestData);

                // departmentCount above 0 means an earlier response carried data, so the store is
                // read directly; an empty list for this website shows the no-data state.
                if (departmentCount > 0) {
                    if (domainReportList.size() > 0) {
                        drawDepartmentChart(domainReportList);
                        ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                                R.id.select_any_website, true);
                    } else {
                        ViewUtils.toggleContent(rootView, R.id.departments_chart_container,
                                R.id.select_any_website, false);
                    }
                } else {
                    // The static flag keeps a second request from starting while one is in flight;
                    // in that case the section keeps its current state.
                    if (!loading) {
                        ViewUtils.showProgress(rootView, R.id.departments_chart_container,
                                R.id.select_any_website);
                        loadDepartmentChats();
                    }
                }
            }
        } else {
            onItemSelectCount = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Cancel puts the buttons back to the applied dates but leaves dateChanged as it is, so a
     * later apply still reloads if a pick had changed a date.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.date_range_click_region:
                pickerLayout.setVisibility(View.VISIBLE);
                resultsCard.setVisibility(View.GONE);
                break;
            case R.id.cancel_button:
                fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));
                pickerLayout.setVisibility(View.GONE);
                resultsCard.setVisibility(View.VISIBLE);
                break;
            // Apply hides the picker, copies the button dates into fromDate and toDate in compare
            // form, and updates the labels. Only when a pick changed a date does it clear the
            // rows, find or create the request record for the new range, reload, and reset the
            // flag.
            case R.id.date_change_button:
                pickerLayout.setVisibility(View.GONE);
                resultsCard.setVisibility(View.VISIBLE);

                fromDate = ReportRequests.reformatDateToCompare(fromDateButton.getText().toString());
                toDate = ReportRequests.reformatDateToCompare(toDateButton.getText().toString());

                fromDateLabel.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateLabel.setText(ReportRequests.reformatDateToDisplay(toDate));

                if (dateChanged) {
                    chartContainer.removeAllViews();

                    // Looks up a stored record for the same range and tag, so a range used before
                    // reuses its record.
                    requestData = reportStore.findRequestData(fromDate , toDate, tag);

                    if (requestData == null) {
                        // No stored request for this interval, so create one
                        sendRequest();
                    }

                    refreshData();

                    dateChanged = false;
                }
                break;
            case R.id.date_from:
                showDateDialog(0, 111);
                break;
            case R.id.date_to:
                showDateDialog(1, 222);
                break;
            // Tapping a range label opens the picker layout and that side's dialog in one step.
            case R.id.range_from_label:
                resultsCard.setVisibility(View.GONE);
                pickerLayout.setVisibility(View.VISIBLE);
                showDateDialog(0, 111);
                break;
            case R.id.range_to_label:
                resultsCard.setVisibility(View.GONE);
                pickerLayout.setVisibility(View.VISIBLE);
                showDateDialog(1, 222);
                break;
        }

    }

    /**
     * Builds a record from the applied range, the tag and the current time, and saves it through
     * the store; no network call is made here.
     */
    public void sendRequest() {
        requestData = new WebServiceRequestData(fromDate, toDate, tag, new Date());
        reportStore.saveRequestData(requestData);
    }

    /**
     * @param msg  0 for fromDate picking and 1 for toDate picking
     * @param code request code delivered back to onActivityResult
     *
     * Opens a datepicker dialog and sends result to onActivityResult
     */
    public final void showDateDialog(int msg, int code) {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */

        Bundle args = new Bundle();
        // Both dates are passed whichever side is being picked, and they come from the buttons, so
        // the dialog receives any pending pick that has not been applied.
        args.putString("fromdate", ReportRequests.reformatDateToCompare(fromDateButton.getText().toString()));
        args.putString("todate", ReportRequests.reformatDateToCompare(toDateButton.getText().toString()));

        // 0 marks the from date and 1 the to date, as the code argument chooses where the result
        // lands.
        args.putInt("which", msg);
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setTargetFragment(this, code);
        date.show(getActivity().getSupportFragmentManager(), "");
    }

}
