/*
 * Shows a total-visits report over a date range the user can edit: a mobile-versus-desktop line
 * chart, an organic-versus-PPC pie chart and top-five lists of referrers and pages. The range
 * exists twice. The from/to buttons hold pending picks in display format, while fromDate and
 * toDate hold the committed range in compare format, mirrored in the summary texts. Date controls
 * open a DatePickerFragment targeted at this fragment; its pick returns through onActivityResult
 * and may set dateChanged. The show button commits the range and, only if it changed, makes sure a
 * saved request record exists and reloads. Each load hides all sections, runs VisitDataLoadTask on
 * an IO thread and posts a ReportLoader carrying its Boolean result to the main thread, while the
 * setup and populate methods each reveal and fill one section from the list fields.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galribex.livechat.model.reports.MobileVsDesktopChatTrafficGreetsByWebsites;
import com.galribex.livechat.model.reports.PPCvsOrganicChats;
import com.galribex.livechat.model.reports.TopFivePagesVisits;
import com.galribex.livechat.model.reports.TopFiveReferrer;
import com.galribex.livechat.model.reports.WebServiceRequestData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.galribex.livechat.R;
import app.ui.chart.DatePickerFragment;
import app.ui.chart.DesktopMarkerView;
import app.database.LiveChatRepository;
import app.report.ui.ReportStore;
import app.soap.ReportRequests;
import app.util.ViewUtils;

public class ReportFragment extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener {

    public View rootView;
    public Context context;

    /**
     * Shared repository instance; requestReport saves request records through it and the show
     * branch looks them up by range and TAG.
     */
    public LiveChatRepository reportService;
    /**
     * The populate and setup methods read these lists; none of them is assigned in this class.
     */
    public List<TopFivePagesVisits> topPages;
    public List<TopFiveReferrer> topReferrers;
    public List<PPCvsOrganicChats> ppcOrganicChats;
    public List<MobileVsDesktopChatTrafficGreetsByWebsites> mobileTraffic;
    public List<MobileVsDesktopChatTrafficGreetsByWebsites> desktopTraffic;

    /**
     * True when a picked date differs from what its button showed. Cleared after a refetch; a
     * picker cancel leaves it.
     */
    public Boolean dateChanged;
    /**
     * Committed start of the range in compare format; it is written only in onCreateView and by
     * the show button.
     */
    public String fromDate;
    /**
     * Committed end of the range, kept under the same rules as fromDate.
     */
    public String toDate;

    //Views
    public TextView fromDateText;
    public TextView toDateText;
    /**
     * The button texts hold pending dates in display format: onActivityResult writes them, the
     * show button commits them and revert overwrites them.
     */
    public Button fromDateButton;
    public Button toDateButton;

    /**
     * rangeLayout and editCard are shown one at a time; each onClick branch that changes
     * visibility hides one and shows the other.
     */
    public LinearLayout rangeLayout;
    public CardView editCard;

    //For Top referrers
    public TextView referrerText1,referrerText2,referrerText3,referrerText4,referrerText5;
    public TextView referrerVisitors1,referrerVisitors2,referrerVisitors3,referrerVisitors4,referrerVisitors5;

    //For Top 5 pages
    public TextView zPageColumn1,zPageColumn2,zPageColumn3,zPageColumn4,zPageColumn5;
    public TextView urlText1,urlText2,urlText3,urlText4,urlText5;

    //Visit chart
    public LineChart visitsChart;

    /**
     * Request record for the committed range, replaced by the lookup in the show branch and, when
     * that finds none, by requestReport.
     */
    public WebServiceRequestData reportRequest;
    /**
     * Also stored in each request record and passed to findRequestData, so a lookup matches only
     * records made with this tag.
     */
    public static final String TAG = ReportFragment.class.getSimpleName();
    /**
     * True from onViewCreated or onResume until pause, stop, destroy or detach; setupLineChart
     * checks it before using the activity and resources.
     */
    public boolean isActive;
    /**
     * Holds the pending visit-data load so onPause can dispose it before a late result reaches
     * onSuccess.
     */
    private final io.reactivex.disposables.CompositeDisposable visitLoads = new io.reactivex.disposables.CompositeDisposable();

    //Creates a request record for the current date range
    public void requestReport() {

        // The new record is stamped with the current time and becomes the reportRequest field,
        // replacing the null left by the failed lookup.
        reportRequest = new WebServiceRequestData(fromDate,toDate,TAG,new Date());
        //Persist a copy
        reportService.saveRequestData(reportRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isActive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing disposes any load still running; onResume starts a fresh one, so the report
        // does not stay empty after returning.
        visitLoads.clear();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here as well as in onResume so the view counts as active as soon as it exists.
        isActive = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
        // Casts the host to AppCompatActivity, so this fragment must be hosted by one that has a
        // support action bar.
        ActionBar actionBar = ((AppCompatActivity )getActivity()).getSupportActionBar();
        actionBar.setSubtitle("Total Visits");
        // Data is reloaded on every resume, not only on first display.
        loadVisitData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total_visits, container, false);
        context = getActivity();
        reportService = LiveChatRepository.instance;
        dateChanged = false;
        // Only the text before the first "T" is kept, dropping any time part so the start date
        // matches the compare format used for toDate.
        fromDate = ReportRequests.INSTANCE.getPreviousMonthDate().split("T")[0]; // Set initial date to one month before current date
        // Both dates are kept in compare format; the lines below derive all display text from
        // them.
        toDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());

        rangeLayout = (LinearLayout)rootView.findViewById(R.id.range_layout);
        fromDateButton = (Button)rootView.findViewById(R.id.from_date);
        toDateButton = (Button)rootView.findViewById(R.id.to_date);

        editCard = (CardView)rootView.findViewById(R.id.response_layout);
        fromDateText = (TextView)rootView.findViewById(R.id.from_date_text);
        toDateText = (TextView)rootView.findViewById(R.id.to_date_text);

        // Every clickable control routes to onClick, which switches on the view id.
        rootView.findViewById(R.id.show_button).setOnClickListener(this);
        rootView.findViewById(R.id.revert_button).setOnClickListener(this);
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);

        // Texts and buttons start out equal, so a show press with no pick in between leaves
        // dateChanged false and skips the reload.
        fromDateText.setText(ReportRequests.INSTANCE.reformatDateToDisplay(fromDate));
        toDateText.setText(ReportRequests.INSTANCE.reformatDateToDisplay(toDate));
        fromDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(fromDate));
        toDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(toDate));

        rootView.findViewById(R.id.range_button).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String newDate;
        super.onActivityResult(requestCode, resultCode,data);

        // Codes 111 and 222 are the ones showDatePicker registers for the start and end pickers;
        // any other code is ignored.
        switch (requestCode) {
            case 111:
                // A null Intent leaves both the button and the change flag as they were.
                if(data != null) {
                    newDate = data.getStringExtra("date");
                    // The picker returns its date in compare format, so the button's display text
                    // is converted before comparing. The flag stays set once any pick changes a date.
                    dateChanged = dateChanged || !ReportRequests.INSTANCE.reformatDateToCompare(fromDateButton.getText().toString()).equals(newDate);
                    fromDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(newDate));
                }
                break;

            case 222:
                if(data != null) {
                    newDate = data.getStringExtra("date");
                    // Same check for the end date: picking the date already on the button leaves
                    // the flag unchanged.
                    dateChanged = dateChanged || !ReportRequests.INSTANCE.reformatDateToCompare(toDateButton.getText().toString()).equals(newDate);
                    toDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(newDate));
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing the picker changes no date, so a change flag set by an earlier pick is kept.
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.show_button:
                rangeLayout.setVisibility(View.GONE);
                editCard.setVisibility(View.VISIBLE);
                // Commits the pending button dates as the range, converting them back from display
                // to compare format.
                fromDate = ReportRequests.INSTANCE.reformatDateToCompare(fromDateButton.getText().toString());
                toDate = ReportRequests.INSTANCE.reformatDateToCompare(toDateButton.getText().toString());

                fromDateText.setText(ReportRequests.INSTANCE.reformatDateToDisplay(fromDate));
                toDateText.setText(ReportRequests.INSTANCE.reformatDateToDisplay(toDate));

                //If date changed, then get new set of data else retain old data
                if(dateChanged) {
                    //Check if report has been requested. If no, then request
                    reportRequest = reportService.findRequestData(fromDate,toDate,TAG);
                    // An existing record for the same range and tag is reused, so choosing a range
                    // again does not create a second record.
                    if(reportRequest == null)
                        requestReport();
                    loadVisitData();
                    // Cleared only after the reload starts, so later show presses without a new
                    // pick only switch visibility.
                    dateChanged = false;
                }
              break;

            case R.id.revert_button:
                rangeLayout.setVisibility(View.GONE);
                editCard.setVisibility(View.VISIBLE);
                // Discards pending picks by restoring both buttons from the committed range.
                fromDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(fromDate));
                toDateButton.setText(ReportRequests.INSTANCE.reformatDateToDisplay(toDate));
               break;

            case R.id.range_button:
                editCard.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.from_date:
                showDatePicker(0,111);
                break;

            // Tapping a summary text opens the editor and the matching picker in one step.
            case R.id.from_date_text:
                editCard.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.VISIBLE);
                showDatePicker(0,111);
                break;

            case R.id.to_date:
                showDatePicker(1,222);
                break;

            case R.id.to_date_text:
                editCard.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.VISIBLE);
                showDatePicker(1,222);

                break;
            default:
                break;
        }
    }

    /****  Starts the code for the date range picker   ****/
    public final void showDatePicker(int which, int code) {

        // which is 0 for the start and 1 for the end, and code is the request code that
        // onActivityResult switches on.
        DatePickerFragment date = new DatePickerFragment();

        Bundle args = new Bundle();
        // Both current button dates go to the picker in compare format, whichever end is being
        // picked.
        args.putString("fromdate",ReportRequests.INSTANCE.reformatDateToCompare(fromDateButton.getText().toString()));
        args.putString("todate",ReportRequests.INSTANCE.reformatDateToCompare(toDateButton.getText().toString()));
        args.putInt("which",which);
        date.setArguments(args);

        // The target fragment and request code route the picked date back to this fragment's
        // onActivityResult.
        date.setTargetFragment(this,code);
        date.show(getActivity().getSupportFragmentManager(), "");
    }
    /****  Ends the code for the date range picker   ****/

    public final void loadVisitData() {

        /***  First hide all  ****/
        ViewUtils.hideSections(rootView,R.id.total_visits_layout,R.id.ppc_organic_layout,R.id.second_layout,R.id.third_layout);

        // Because of observeOn below, onSuccess runs on an IO thread, so the result is posted to
        // the main looper before any view is touched.
        io.reactivex.observers.DisposableSingleObserver<Object> observer = new io.reactivex.observers.DisposableSingleObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The task's result is cast to Boolean here and handed to ReportLoader together
                // with this fragment.
                Boolean done = (Boolean) result;
                //When done, load the data on UI thread
                new Handler (Looper.getMainLooper()).post(new ReportLoader(ReportFragment.this, done));
            }

            @Override
            public void onError(Throwable t) {

            }
        };

        // The callable runs on the IO scheduler; subscribeWith returns the observer itself, which
        // is the Disposable added to visitLoads.
        visitLoads.add(io.reactivex.Single.fromCallable(new VisitDataLoadTask(ReportFragment.this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(observer));
    }


    public final void setupLineChart (int chartId) {

        //Unhide the widget and load into it
        ViewUtils.showSection(rootView,R.id.total_visits_layout,R.id.visit_layout,true);

        // chartId picks which LineChart in the layout is set up; visitsChart keeps that reference
        // for populateLineChart, which must run after this.
        visitsChart = (LineChart)rootView.findViewById(chartId);
        visitsChart.setDrawGridBackground(false);

        visitsChart.getDescription().setEnabled(false);

        // enable touch gestures
        visitsChart.setTouchEnabled(true);

        // enable scaling and dragging
        visitsChart.setDragEnabled(true);
        visitsChart.setScaleEnabled(true);

        visitsChart.setHighlightPerDragEnabled(true);

        visitsChart.setPinchZoom(true);

        // The steps above touch only the chart view. The steps below use getActivity() and
        // getResources(), so they run only while the view is active, and an inactive chart is left
        // without a marker, axis styling or animation.
        if (!isActive) {
            return;
        }

        DesktopMarkerView customMarkerView = new DesktopMarkerView(getActivity(), R.layout.desktop_marker, "Mobile ", "Desktop ");
        // set the marker to the chart
        visitsChart.setMarker(customMarkerView);

        //x-axis
        XAxis xAxis = visitsChart.getXAxis();
        xAxis.enableGridDashedLine(10,10,0f);
        // Renders x values, which populateLineChart builds with DateAxisFormatter.parseMonthDate,
        // back into axis labels.
        xAxis.setValueFormatter(new DateAxisFormatter(false));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The number of x labels comes from an integer resource, so it can differ between screen
        // configurations.
        xAxis.setLabelCount(this.getResources().getInteger(R.integer.x_axis_text));

        //y-left
        YAxis yAxis = visitsChart.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.enableGridDashedLine(10,10,0f);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLimitLinesBehindData(true);

        //y-right
        YAxis rightAxis = visitsChart.getAxisRight();
                // disable
        rightAxis.setEnabled(false);

        // The x animation runs for 2500 ms whenever the chart is set up.
        visitsChart.animateX(2500);

        Legend l = visitsChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        visitsChart.invalidate();

    }

    public final void setupPieChart () {

        ViewUtils.showSection(rootView,R.id.ppc_organic_layout,R.id.ppc_organic_block,true);

        PieChart chart = (PieChart)rootView.findViewById(R.id.percent_chart);
        chart.getDescription().setEnabled(false);
        chart.setCenterText("Organic/PPC");

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Only the first element is read, so ppcOrganicChats must hold at least one entry.
        int total = ppcOrganicChats.get(0).organicChats + ppcOrganicChats.get(0).ppcChats;
        // With no chats at all there are no slices, so the section shows its no-data state.
        if (total == 0) {
            ViewUtils.showSection(rootView,R.id.ppc_organic_layout,R.id.ppc_organic_block,false);
            return;
        }

        // The product is computed in int and the division in float. For example, 3 organic and 1
        // PPC chats give 300 / 4f = 75.0 and 100 / 4f = 25.0, so the two slices always sum to 100.
        float organic_per = ppcOrganicChats.get(0).organicChats * 100 / (float) total;
        entries.add(new PieEntry(organic_per, "Organic Chats"));

        float ppc_per = ppcOrganicChats.get(0).ppcChats * 100 / (float) total;
        entries.add(new PieEntry(ppc_per, "PPC Chats"));

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Slice spacing reuses a margin dimension, converted to pixels for the current screen
        // density.
        dataSet.setSliceSpace(context.getResources().getDimension(R.dimen.widget_homepage_margin_top));
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        PieData data = new PieData(dataSet);
        // The slice values are already percentages; PercentFormatter only formats them with a
        // percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        // -1 is the ARGB int for opaque white.
        data.setValueTextColor(-1);

        chart.animateY(1400, Easing.EasingOption.EaseInBounce);
        chart.setData(data);
        chart.invalidate();
    }

    //Builds the mobile and desktop line data
    public final void populateLineChart () {

        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        List<Entry> mobileEntries = new ArrayList<>();
        List<Entry> desktopEntries = new ArrayList<>();

        // Orders each series by mno parsed as an integer, so "10" sorts after "9". A non-numeric
        // mno throws NumberFormatException here, outside the try blocks below.
        Collections.sort(mobileTraffic, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {

                return Integer.parseInt(((MobileVsDesktopChatTrafficGreetsByWebsites)object1).mno) -
                        Integer.parseInt (((MobileVsDesktopChatTrafficGreetsByWebsites )object2).mno);
            }
        });

        Collections.sort(desktopTraffic, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {

                return Integer.parseInt(((MobileVsDesktopChatTrafficGreetsByWebsites)object1).mno) -
                        Integer.parseInt (((MobileVsDesktopChatTrafficGreetsByWebsites )object2).mno);
            }
        });

        //Format the mobile data list
        for (MobileVsDesktopChatTrafficGreetsByWebsites traffic: mobileTraffic) {
            try {
                // x is the month/year string parsed by DateAxisFormatter, and y is half the
                // visitor count; for example, 9 visitors plot as 4.5. The data label "mName yYear"
                // is kept for the pairing step below.
                Entry entry = new Entry(DateAxisFormatter.parseMonthDate(traffic.mName + "/" + traffic.yYear), traffic.visitors/2f);
                entry.setData(traffic.mName + " " + traffic.yYear);
                mobileEntries.add(entry);
            } catch (Exception pe) {
                pe.printStackTrace();
                // On the first entry that fails to parse, the method returns before setData, so
                // the chart keeps whatever data it already had.
                return;
            }
        }

        //Format the desktop data list
        for (MobileVsDesktopChatTrafficGreetsByWebsites traffic: desktopTraffic) {
            try {
                Entry entry = new Entry(DateAxisFormatter.parseMonthDate(traffic.mName + "/" + traffic.yYear), traffic.visitors/2f);
                entry.setData(traffic.mName + " " + traffic.yYear);
                desktopEntries.add(entry);
            } catch (Exception pe) {
                pe.printStackTrace();
                return;
            }
        }

        //Attach the other series' value to each entry's label
        for (int k = 0; k < mobileEntries.size(); k++) {
            // Entries are paired by position after sorting. When desktop is shorter, the extra
            // mobile entries keep their plain labels, and extra desktop entries are never visited.
            if(mobileEntries.size() > k && desktopEntries.size() > k) {
                // Labels become "<label>-desktop,<value>" and "<label>-mobile,<value>", taking the
                // value from the paired entry. Each keeps its own original label.
                mobileEntries.get(k).setData((String) mobileEntries.get(k).getData() + "-desktop," + desktopEntries.get(k).getY());
                // Reading the mobile Y after its label changed is fine, since setData alters only
                // the label. For example, a mobile y of 4.5 and desktop y of 6 give
                // "label-desktop,6.0" and "label-mobile,4.5".
                desktopEntries.get(k).setData((String) desktopEntries.get(k).getData() + "-mobile," + mobileEntries.get(k).getY());
            }
        }

        LineDataSet mobileSet = new LineDataSet(mobileEntries, "Mobile");
        LineDataSet desktopSet = new LineDataSet(desktopEntries, "Desktop");

        mobileSet.setAxisDependency(axis);
        mobileSet.setColor(Color.RED);
        mobileSet.setCircleColor(Color.RED);
        mobileSet.setLineWidth(2f);
        mobileSet.setCircleRadius(3f);
        mobileSet.setHighLightColor(Color.rgb(244,117,117));
        mobileSet.setDrawCircleHole(false);

        desktopSet.setAxisDependency(axis);
        desktopSet.setColor(Color.BLUE);
        desktopSet.setCircleColor(Color.BLUE);
        desktopSet.setLineWidth(2f);
        desktopSet.setCircleRadius(3f);
        desktopSet.setHighLightColor(Color.rgb(244,117,117));
        desktopSet.setDrawCircleHole(false);

        //The colors are already set to red and blue
        //The legend titles are also set

        LineData data = new LineData(mobileSet,desktopSet);

        data.setValueTextColor(-1);
        data.setValueTextSize(9f);

        // The data is notified first so its bounds are recomputed, then the chart so its axes
        // follow the new data.
        visitsChart.setData(data);
        ((LineData) visitsChart.getData()).notifyDataChanged();
        visitsChart.notifyDataSetChanged();
    }

    public final void populateReferrers () {

        try {
            ViewUtils.showSection(rootView, R.id.second_block, R.id.third_layout, true);
            // The row views are looked up again on each call and stored in the fields.
            referrerText1 = (TextView) rootView.findViewById(R.id.second_block_column1);
            referrerText2 = (TextView) rootView.findViewById(R.id.second_block_column2);
            referrerText3 = (TextView) rootView.findViewById(R.id.second_block_column3);
            referrerText4 = (TextView) rootView.findViewById(R.id.second_block_column4);
            referrerText5 = (TextView) rootView.findViewById(R.id.second_block_column5);

            referrerVisitors1 = (TextView) rootView.findViewById(R.id.second_block_visitor1);
            referrerVisitors2 = (TextView) rootView.findViewById(R.id.second_block_visitor2);
            referrerVisitors3 = (TextView) rootView.findViewById(R.id.second_block_visitor3);
            referrerVisitors4 = (TextView) rootView.findViewById(R.id.second_block_visitor4);
            referrerVisitors5 = (TextView) rootView.findViewById(R.id.second_block_visitor5);

            // Up to five referrers are shown. Rows beyond the list size are cleared.
            referrerText1.setText(topReferrers.size() > 0 ? topReferrers.get(0).referrer : "");
            referrerText2.setText(topReferrers.size() > 1 ? topReferrers.get(1).referrer : "");
            referrerText3.setText(topReferrers.size() > 2 ? topReferrers.get(2).referrer : "");
            referrerText4.setText(topReferrers.size() > 3 ? topReferrers.get(3).referrer : "");
            referrerText5.setText(topReferrers.size() > 4 ? topReferrers.get(4).referrer : "");

            referrerVisitors1.setText(topReferrers.size() > 0 ? topReferrers.get(0).visitors : "");
            referrerVisitors2.setText(topReferrers.size() > 1 ? topReferrers.get(1).visitors : "");
            referrerVisitors3.setText(topReferrers.size() > 2 ? topReferrers.get(2).visitors : "");
            referrerVisitors4.setText(topReferrers.size() > 3 ? topReferrers.get(3).visitors : "");
            referrerVisitors5.setText(topReferrers.size() > 4 ? topReferrers.get(4).visitors : "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void populateTopPages () {

        try {
            ViewUtils.showSection(rootView, R.id.second_layout, R.id.first_block, true);
            // Works like populateReferrers, but for websiteUrl and column1 of topPages.
            urlText1 = (TextView) rootView.findViewById(R.id.second_block_url1);
            urlText2 = (TextView) rootView.findViewById(R.id.second_block_url2);
            urlText3 = (TextView) rootView.findViewById(R.id.second_block_url3);
            urlText4 = (TextView) rootView.findViewById(R.id.second_block_url4);
            urlText5 = (TextView) rootView.findViewById(R.id.second_block_url5);

            zPageColumn1 = (TextView) rootView.findViewById(R.id.zcolumn1);
            zPageColumn2 = (TextView) rootView.findViewById(R.id.zcolumn2);
            zPageColumn3 = (TextView) rootView.findViewById(R.id.zcolumn3);
            zPageColumn4 = (TextView) rootView.findViewById(R.id.zcolumn4);
            zPageColumn5 = (TextView) rootView.findViewById(R.id.zcolumn5);

            // Same as populateReferrers: up to five pages are shown, and rows beyond the list
            // size are cleared.
            urlText1.setText(topPages.size() > 0 ? topPages.get(0).websiteUrl : "");
            urlText2.setText(topPages.size() > 1 ? topPages.get(1).websiteUrl : "");
            urlText3.setText(topPages.size() > 2 ? topPages.get(2).websiteUrl : "");
            urlText4.setText(topPages.size() > 3 ? topPages.get(3).websiteUrl : "");
            urlText5.setText(topPages.size() > 4 ? topPages.get(4).websiteUrl : "");

            zPageColumn1.setText(topPages.size() > 0 ? topPages.get(0).column1 : "");
            zPageColumn2.setText(topPages.size() > 1 ? topPages.get(1).column1 : "");
            zPageColumn3.setText(topPages.size() > 2 ? topPages.get(2).column1 : "");
            zPageColumn4.setText(topPages.size() > 3 ? topPages.get(3).column1 : "");
            zPageColumn5.setText(topPages.size() > 4 ? topPages.get(4).column1 : "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
