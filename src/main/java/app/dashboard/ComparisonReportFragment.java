/*
 * Shows a comparison dashboard for one website and a chosen date range: a desktop/mobile pie
 * chart, a per-department horizontal bar chart, line charts, and a list of conversion figures. The
 * pie and bar charts first read rows stored for the current reportRequest through reportService.
 * They call the SOAP reporting service only when nothing is stored. The SOAP callbacks and the
 * background load in refreshData post their results to the main looper before touching views. The
 * date panel edits pending dates on two buttons; apply copies them into fromDate and toDate, finds
 * or creates the stored request record, and reloads.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.MobileDesktopChatsDivision;
import com.galribex.livechat.model.reports.VisitorToChatEmployeeCompany;
import com.galribex.livechat.model.reports.VisitorsConverted;
import com.galribex.livechat.model.reports.WebServiceRequestData;

import app.chat.connection.AppState;
import app.ui.chart.DatePickerFragment;
import app.ui.chart.IndustryMarkerView;
import app.database.LiveChatRepository;
import app.report.ui.ReportStore;
import app.soap.ReportRequests;
import app.soap.SoapRequestSender;
import app.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own listener for the website spinner, the date panel's buttons and texts, and dialog
 * cancel, so onItemSelected and onClick dispatch on spinner position and view id.
 */
public class ComparisonReportFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, DialogInterface.OnCancelListener  {

    /**
     * Identifies this report in stored request records: requestReport and the apply path both pass
     * it with the date range, so a saved request is found again only for this report.
     */
    public String tag = ComparisonReportFragment.class.getSimpleName();

    //views
    public LineChart lineChart;

    /**
     * Source rows for the live chat line chart; updateLineChart sorts this list in place by
     * dayDate, so its order changes after each draw.
     */
    public ArrayList<ChatsByDepartment> chatsByDepartment;
    /**
     * Source rows for the industry line chart, sorted in place by dayDate in the same way.
     */
    public ArrayList<IndustryComparison> industryComparisons;
    public ArrayList<VisitorsConverted> visitorsConvertedList;

    public HorizontalBarChart departmentBarChart;

    public Spinner websiteSpinner;

    public View rootView;
    public Context context;
    /**
     * Per-department rows for the selected website, read from the store in onItemSelected; a null
     * or empty result makes that method fetch them from the service instead.
     */
    public ArrayList<VisitorToChatEmployeeCompany> employeeCompanyChats;

    public TextView noPieDataView;
    public TextView noBarDataView;
    public RelativeLayout barLoadingView;
    public RelativeLayout pieLoadingView;
    public LinearLayout chatsContainer;
    /**
     * Static, so shared by every instance of this fragment. It is set while the desktop/mobile
     * SOAP call runs and cleared in its callbacks and in onStop. While it is true, onItemSelected
     * shows the pie loader instead of starting another call.
     */
    public static boolean requestInFlight;
    public static long lastUpdated;

    /**
     * Set true at the end of onResume and false in onPause and onStop; setupLineChart,
     * updateBarChart and showVisitorsConverted stop early while it is false.
     */
    public Boolean isResumed = false;
    /**
     * Indexed by spinner position in onItemSelected, so it must list websites in the same order as
     * the spinner's entries; position 0 is never read there because that position only clears the
     * charts.
     */
    public List<Website> websites;
    public long pendingId;

    /**
     * Reset on each updateBarChart call and set once the first label longer than 25 characters
     * widens the chart, so later departments in the same call cannot shrink it back.
     */
    public boolean isWideLabelSet =false;
    /**
     * Counts spinner callbacks only far enough to skip the first one.
     */
    public int selectionCount;
    /**
     * Committed range in the compare format, used for requests and for looking up stored records;
     * the date buttons hold the pending range until apply copies it here.
     */
    public String fromDate;
    public String toDate;

    // Date picker
    public LinearLayout filterPanel;
    public Button fromDateButton;
    public Button toDateButton;
    /**
     * Set when a picker returns a date different from the one on its button; apply reloads only
     * when it is true and then clears it.
     */
    public Boolean dateChanged;
    public CardView summaryCard;
    public TextView fromDateText;
    public TextView toDateText;

    public LiveChatRepository reportService;
    /**
     * Stored request record for the current range. reportService reads its rows through it, and
     * SOAP responses are parsed against it. Apply sets it from findRequestData or requestReport.
     */
    public WebServiceRequestData reportRequest;
    public ReportStore reportStore;

    /**
     * Creates the fragment with an empty arguments bundle; the date range and website are set
     * later by onCreateView and the spinner.
     */
    public static ComparisonReportFragment newInstance() {

        Bundle args = new Bundle();

        ComparisonReportFragment fragment = new ComparisonReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands a list of per-department rows to updateBarChart on the given fragment; the raw list
     * must hold VisitorToChatEmployeeCompany items, or the loop there throws a ClassCastException.
     */
    public static void showBarChart(ComparisonReportFragment fragment, ArrayList list) {
        fragment.updateBarChart(list);
    }

    public ComparisonReportFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept for updatePieChart and setComparisonColor, which resolve a dimension and colors
        // through it.
        this.context = getContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comparison_report, container, false);

        // Set default dates
        fromDate = ReportRequests.getPreviousMonthDate().split("T")[0];
        // The default range runs from the date part of the previous-month value (the text before
        // its T) to today, in the store's format.
        toDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());
        // Zero makes the spinner's first selection callback a no-op.
        selectionCount = 0;

        // Init managers
        reportStore = ReportStore.INSTANCE;
        // Both managers are shared singletons, so stored request records and report rows are
        // common to every screen using them.
        reportService = LiveChatRepository.instance;

        dateChanged = false;

        chatsContainer = (LinearLayout) rootView.findViewById(R.id.visitorConvertedContainer);

        //set up date params
        fromDate = ReportRequests.getPreviousMonthDate().split("T")[0];
        toDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());

        // Website spinner
        websiteSpinner = (Spinner) rootView.findViewById(R.id.websites_spinner);
        websiteSpinner.setPrompt("Select Website");
        // Selections arrive in onItemSelected, which loads the pie and bar charts for the chosen
        // website.
        websiteSpinner.setOnItemSelectedListener(this);

        noPieDataView = (TextView) rootView.findViewById(R.id.noDataText);
        noBarDataView = (TextView) rootView.findViewById(R.id.noBarDataText);
        barLoadingView = (RelativeLayout) rootView.findViewById(R.id.bar_loader);
        pieLoadingView = (RelativeLayout) rootView.findViewById(R.id.pie_loader);

        // Date range picker
        filterPanel = (LinearLayout) rootView.findViewById(R.id.date_filter_panel);
        fromDateButton = (Button) rootView.findViewById(R.id.selectFromDate);
        toDateButton = (Button) rootView.findViewById(R.id.selectToDate);
        summaryCard = (CardView) rootView.findViewById(R.id.summaryCard);
        fromDateText = (TextView) rootView.findViewById(R.id.fromDateText);
        toDateText = (TextView) rootView.findViewById(R.id.toDateText);

        // Init filter
        rootView.findViewById(R.id.applyDateButton).setOnClickListener(this);
        rootView.findViewById(R.id.cancelDateButton).setOnClickListener(this);

        // Init date range picker
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        rootView.findViewById(R.id.editDatesButton).setOnClickListener(this);
        // Summary texts and picker buttons start with the same range; afterwards the buttons hold
        // edits while the texts show the committed range until apply.
        fromDateText.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateText.setText(ReportRequests.reformatDateToDisplay(toDate));
        fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));

        return rootView;
    }

    /**
     * Shows the list loader, then shows or resets the chart loaders depending on the website, and
     * runs LoadDataTask on an io thread. Its Boolean result goes to ReportRefreshTask, posted on
     * the main looper; on error the loaders are reset there instead.
     */
    public void refreshData()
    {
        ViewUtils.showViews(rootView, R.id.list_loading_view, R.id.list_message_view);

        // With no child views the spinner has nothing to read, so position 0 is used, which the
        // code treats as no website chosen.
        if (websiteSpinner.getChildCount() > 0) {
            selectedWebsite = websiteSpinner.getSelectedItemPosition();
        } else {
            selectedWebsite = 0;
        }
        // A real website shows both chart loaders; position 0 calls updateLoaderState with false
        // for each loader and no-data pair instead.
        if (selectedWebsite != 0) {
            ViewUtils.showViews(rootView, R.id.pie_loader,
                R.id.bar_loader);
        } else {
            ViewUtils.updateLoaderState(rootView, R.id.pie_loader,
                R.id.noDataText, false);
            ViewUtils.updateLoaderState(rootView, R.id.bar_loader,
                R.id.noBarDataText, false);
        }
        // The callable runs on an io thread and the observer is notified on io too, so each
        // callback posts to the main looper before touching views.
        io.reactivex.Single
            .fromCallable(new LoadDataTask(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(new io.reactivex.observers.DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(final Object result) {
                    Handler refreshHandler = new Handler(Looper.getMainLooper());
                    // The result is cast to Boolean, so LoadDataTask must return a Boolean or this
                    // throws a ClassCastException.
                    refreshHandler.post(new ReportRefreshTask(ComparisonReportFragment.this, (Boolean)result));
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Handler refreshHandler = new Handler(Looper.getMainLooper());
                    refreshHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the list loader and resets both chart loaders, so a failed
                            // load leaves no spinner running.
                            rootView.findViewById(R.id.list_loading_view).setVisibility(View.GONE);
                            ViewUtils.updateLoaderState(rootView, R.id.pie_loader, R.id.noDataText, false);
                            ViewUtils.updateLoaderState(rootView, R.id.bar_loader, R.id.noBarDataText, false);
                        }
                    });
                }
            });
    }

    /**
     * Spinner position read in refreshData; it is 0 when the spinner has no child views yet.
     */
    public int selectedWebsite;

    /**
     * The first callback only sets selectionCount to 1 and loads nothing. From the second callback
     * on, position 0 resets both charts, and any other position loads the pie and bar charts for
     * websites.get(position).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        if(selectionCount > 0){

            if(position == 0){
                ViewUtils.updateLoaderState(rootView, R.id.pie_loader, R.id.noDataText, false);
                ViewUtils.updateLoaderState(rootView, R.id.bar_loader, R.id.noBarDataText, false);
                return;
            }
            // The pie chart is drawn from stored rows when any are counted for reportRequest.
            // Otherwise a SOAP load starts, unless one is already in flight; in that case only the
            // loader is shown.
            if(reportService.countMobileDesktopChats(reportRequest) > 0){ //Check database before making load request
                //data in database
                updatePieChart(String.valueOf(websites.get(position).websiteId));
            } else if (!requestInFlight){
                loadMobileDesktopChats();
            } else{
                ViewUtils.showLoader(rootView, R.id.pie_loader, R.id.noDataText);
            }

            // The bar chart follows the same rule: stored per-department rows for this website and
            // request are drawn directly, and a null or empty result fetches them with
            // loadDepartmentChats.
            employeeCompanyChats = (ArrayList<VisitorToChatEmployeeCompany>) reportService.listVisitorToChatEmployeeCompanies(String.valueOf(websites.get(position).websiteId), reportRequest);

            if(employeeCompanyChats != null && employeeCompanyChats.size() > 0) //Something in database
                updateBarChart(employeeCompanyChats);
            else
                loadDepartmentChats(websites.get(position).websiteId);
        }
        else
            selectionCount = 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Binds lineChart to the view with the given id and sets touch and zoom options on every call.
     * The marker, axes, legend and animation are set only while resumed, because getActivity and
     * getResources are used only after that check.
     */
    public final void setupLineChart(int resource, boolean withMarker) {

        lineChart = (LineChart) rootView.findViewById(resource);
        // no description text
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);

        if(!isResumed)
            return;

        // withMarker also decides the legend below: it is shown with a marker and hidden without
        // one.
        if(withMarker){
            IndustryMarkerView mv = new IndustryMarkerView(getActivity(), R.layout.custom_marker_view);
            lineChart.setMarker(mv);
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(true);
        xAxis.setValueFormatter(dateAxisFormatter);
        // The label count comes from an integer resource, so it can differ by device
        // configuration.
        xAxis.setLabelCount(getResources().getInteger(R.integer.shortNumOfSeries));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        lineChart.getAxisRight().setEnabled(false);

        lineChart.animateX(2500);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        if(withMarker)
            legend.setEnabled(true);
        else
            legend.setEnabled(false);

        lineChart.invalidate();
    }

    /**
     * whichChart 1 draws the industry comparison as two series, the company ratio and the industry
     * ratio per day. Any other value draws daily chat counts as one filled series. Both source
     * lists are sorted by dayDate parsed as a float, so a dayDate that is not a number throws
     * NumberFormatException.
     */
    public final void updateLineChart(final int whichChart){

        YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
        ArrayList<Entry> values = new ArrayList<>();

        ArrayList<List<Entry>> lineValues = new ArrayList<>();

        LineDataSet set1=null;

        if(whichChart == 1){ //Industry usage

            // Comparing as floats puts day "3" before day "12", which a string sort would reverse.
            // Ties return 0, and Collections.sort is stable, so equal days keep their order.
            Collections.sort(industryComparisons, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return Float.valueOf(((IndustryComparison)lhs).dayDate) > Float.valueOf(((IndustryComparison)rhs).dayDate) ? 1 :
                        (Float.valueOf(((IndustryComparison)lhs).dayDate) < Float.valueOf(((IndustryComparison)rhs).dayDate) ? -1 : 0);
                }

            });

            List<Entry> company = new ArrayList<>();
            List<Entry> industry = new ArrayList<>();

            for(IndustryComparison ic: industryComparisons){
                // Each point stores the other series' ratio as a tagged string in its data. For
                // example, an industry point at 0.4 whose company ratio is 0.6 carries
                // "company,0.6", so the pair is available from either point.
                Entry industryEntry = new Entry(Float.valueOf(ic.dayDate), ic.industryRatio);
                Entry companyEntry = new Entry(Float.valueOf(ic.dayDate), ic.companyRatio);
                companyEntry.setData("industry," + String.valueOf(ic.industryRatio));
                industryEntry.setData("company," + String.valueOf(ic.companyRatio));
                company.add(companyEntry);
                industry.add(industryEntry);
            }

            // values ends up holding the industry series and lineValues[0] the company series; the
            // update and create paths below both depend on this split.
            values = (ArrayList) industry;
            lineValues.add(company);

        }
        else { //Live chat usage

            Collections.sort(chatsByDepartment, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return Float.valueOf(((ChatsByDepartment)lhs).dayDate) > Float.valueOf(((ChatsByDepartment)rhs).dayDate) ? 1 :
                        (Float.valueOf(((ChatsByDepartment)lhs).dayDate) < Float.valueOf(((ChatsByDepartment)rhs).dayDate) ? -1 : 0);
                }

            });

            for(ChatsByDepartment chatByDepartment : chatsByDepartment){

                values.add(new Entry(Float.valueOf(chatByDepartment.dayDate), chatByDepartment.chats));
            }
        }

        // Reuse path: it assumes the chart's data was built by this method with the same
        // whichChart. For chart 1 the industry series is at index 1 and the company series at
        // index 0, matching the order new LineData(set2, set1) creates below; other charts replace
        // index 0.
        if (lineChart.getData() != null &&  ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(whichChart == 1 ? 1 : 0);
            set1.setValues(values);
            set1.notifyDataSetChanged();

            if(whichChart == 1) {
                set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
                set1.setValues(lineValues.get(0));
                set1.notifyDataSetChanged();
            }

            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Industry");
            LineDataSet set2 = null;
            if(whichChart == 1)
            {
                set2 = new LineDataSet(lineValues.get(0), "Website");
                set2.setAxisDependency(mAxisDependency);
                set2.setColor(Color.BLUE);
                set2.setCircleColor(Color.BLUE);
                set2.setLineWidth(2f);
                set2.setCircleRadius(3f);
                set2.setHighLightColor(Color.rgb(244, 117, 117));
                set2.setDrawCircleHole(false);
            }
            set1.setAxisDependency(mAxisDependency);
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);

            // Only the single-series chat chart gets a gray fill, at alpha 125 of 255.
            if (whichChart!=1)
            {
                set1.setDrawFilled(true);
                set1.setFillColor(Color.GRAY);
                set1.setFillDrawable(null);
                set1.setFillAlpha(125);
            }

            LineData data;

            if(whichChart == 1) {
                data = new LineData( set2, set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(0f);
                lineChart.setData(data);
            }
            else {
                data = new LineData(set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(0f);
            // set data
                lineChart.setData(data);
            }

            lineChart.notifyDataSetChanged();
        }
    }

    /**
     * Sums chats per department name, then draws one horizontal bar per department, labelled with
     * its name. It returns before touching views while not resumed, but resets isWideLabelSet
     * first either way.
     */
    public final void updateBarChart(final ArrayList<VisitorToChatEmployeeCompany> companyChatsList){

        isWideLabelSet =false;

        // skip when the fragment is not resumed
        if(!isResumed)
            return;

        departmentBarChart = (HorizontalBarChart) rootView.findViewById(R.id.chart1);
        barLoadingView.setVisibility(View.GONE);
        noBarDataView.setVisibility(View.GONE);

        HashMap<String, Integer> deptValues = new HashMap<>();

        // Chats are strings parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException. Example: rows (Sales, 3), (Sales, 2), (Support, 4) give Sales 5
        // and Support 4.
        for (final VisitorToChatEmployeeCompany company: companyChatsList) {
            if(deptValues.containsKey(company.departmentName)) {
                String keyName = company.departmentName;
                int prevVal = deptValues.get(keyName);
                deptValues.put(keyName, prevVal + Integer.valueOf(company.chats));
            } else
                deptValues.put(company.departmentName, Integer.valueOf(company.chats));

            Set<String> keyNames = deptValues.keySet();
        }

        // Bar order follows the HashMap's key order, which is unspecified and can change between
        // calls; a department's index in departments is both its bar's x value and its label
        // position.
        Object[] objects = deptValues.keySet().toArray();

        final ArrayList<String> departments = new ArrayList<String>();
        for (int i=0; i < objects.length; i++){

            departments.add((String)objects[i]);
            // In landscape the chart width is set from the screen width. Once a name over 25
            // characters appears, it becomes width/2 + width (1080 px gives 540 + 1080 = 1620);
            // before that, each shorter name sets it to one screen width.
            if (getResources().getBoolean(R.bool.landscape)) {

                if (departments.get(i).length() > 25 && !isWideLabelSet) {
                    isWideLabelSet = true;
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500f,
                        getResources().getDisplayMetrics());
                    int maxWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 2 + getActivity().getResources().getDisplayMetrics().widthPixels;
                    departmentBarChart.getLayoutParams().width = maxWidth;
                    departmentBarChart.requestLayout();
                } else if (!isWideLabelSet) {
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500f,
                        getResources().getDisplayMetrics());
                    int maxWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                    departmentBarChart.getLayoutParams().width = maxWidth;
                    departmentBarChart.requestLayout();
                }
            }
        }

        departmentBarChart.setDrawBarShadow(false);
        departmentBarChart.setDrawValueAboveBar(true);

        departmentBarChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        departmentBarChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        departmentBarChart.setPinchZoom(false);

        departmentBarChart.setDrawGridBackground(false);

        XAxis xAxis = departmentBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        // Maps an axis value to a department name by truncating it to an index; any value outside
        // the list, negative included, gets an empty label instead of an exception.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
               String labels;
                try {
                    labels = departments.get((int) value);
                } catch (IndexOutOfBoundsException ex) {
                    labels = "";
                }

                return labels;
            }
        });

        xAxis.setGranularity(1f); // one label per department
        // One label per department; granularity 1 keeps the axis from placing labels between bars.
        xAxis.setLabelCount(departments.size());

        YAxis leftAxis = departmentBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // The left value axis is configured but then disabled; the right value axis, also floored
        // at 0, stays visible.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        AxisBase rightAxis = departmentBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Bar i holds the summed chats of departments[i], so bars and labels share the same index.
        for (int i = 0; i < departments.size(); i++) {
            float val = deptValues.get(departments.get(i));
            yVals1.add(new BarEntry(i, val));
        }

        DataSet set1;

        // Replaces the entries of the existing dataset when the chart already has one; otherwise
        // builds a dataset with 0.4 bar width and size 10 value text.
        if (departmentBarChart.getData() != null &&
            ((BarData) departmentBarChart.getData()).getDataSetCount() > 0) {
            set1 = (BarDataSet)((BarData) departmentBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.notifyDataSetChanged();
            ((BarData) departmentBarChart.getData()).notifyDataChanged();
            departmentBarChart.notifyDataSetChanged();
        } else { 

            set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.4f);

            departmentBarChart.setData(data);
        }

        departmentBarChart.setFitBars(true);
        departmentBarChart.animateY(2500);

        Legend l = departmentBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

        l.setEnabled(false);

    }

    /**
     * Reads the stored desktop and mobile rows for this website and reportRequest, turns their
     * chat sums into percentages, and draws them. When both sums are zero it shows the no-data
     * text instead. The two entries are returned in either case, desktop first.
     */
    public final List<PieEntry> updatePieChart(String websiteId)
    {
        // Hidden first whatever the outcome, since this method draws only from stored rows and
        // never waits on a request.
        pieLoadingView.setVisibility(View.GONE);

        ArrayList<MobileDesktopChatsDivision> desktopChats = reportService.listMobileDesktopChats(websiteId, "Desktop", reportRequest);
        ArrayList<MobileDesktopChatsDivision> mobileChats = reportService.listMobileDesktopChats(websiteId, "Mobile", reportRequest);

        // chats are strings parsed with Integer.parseInt and summed as longs; a non-numeric value
        // throws NumberFormatException.
        long desktopSum = 0;
        for(int j = 0; j < desktopChats.size(); j++)
            desktopSum += Integer.parseInt(desktopChats.get(j).chats);

        long mobileSum = 0;
        for(int j = 0; j < mobileChats.size(); j++)
            mobileSum += Integer.parseInt(mobileChats.get(j).chats);

        // Each percentage is computed only when its own sum is positive, which also makes
        // chatsTotal positive, so there is no division by zero. Example: desktop 30 and mobile 10
        // give 3000/40 = 75 and 1000/40 = 25.
        long chatsTotal = desktopSum + mobileSum;
        float desktopChatsPercent, mobileChatsPercent;
        if(desktopSum > 0)
            desktopChatsPercent = (float)(100 * desktopSum) / chatsTotal;
        else
            desktopChatsPercent = 0;

        if(mobileSum > 0)
            mobileChatsPercent = (float) (100 * mobileSum) / chatsTotal;
        else
            mobileChatsPercent = 0;

        List<PieEntry> yVals1 = new ArrayList<>();

        yVals1.add(new PieEntry(desktopChatsPercent, "Desktop"));
        yVals1.add(new PieEntry(mobileChatsPercent, "Mobile"));

        // When both are zero the chart keeps whatever it showed before, and only the no-data text
        // changes.
        if(desktopChatsPercent == 0 && mobileChatsPercent == 0){
            noPieDataView.setVisibility(View.VISIBLE);
        }
        else {
            noPieDataView.setVisibility(View.GONE);

            PieChart pieChart = (PieChart) rootView.findViewById(R.id.chart);
            pieChart.getDescription().setEnabled(false);
            pieChart.setCenterText("Desktop/Mobile");

            PieDataSet dataSet = new PieDataSet(yVals1, "");

            // context is captured in onCreate and must be non-null here.
            dataSet.setSliceSpace(context.getResources().getDimension(R.dimen.pie_slider_space));
            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            Legend pl = pieChart.getLegend();
            pl.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            pl.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            pl.setOrientation(Legend.LegendOrientation.VERTICAL);
            pl.setDrawInside(false);
            pl.setXEntrySpace(7f);
            pl.setYEntrySpace(0f);

            pl.setYOffset(0);
            pl.setEnabled(true);

            PieData data = new PieData(dataSet);

            // PercentFormatter only formats and adds a percent sign without rescaling, so the
            // values must already be percentages, as computed above.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColor(Color.WHITE);
            pieChart.animateY(1400, Easing.EasingOption.EaseInBounce);
            pieChart.setData(data);

            pieChart.invalidate();
        }

        return yVals1;
    }

    /**
     * Creates a request record for the committed range, this report's tag and the current time,
     * and saves it; later store reads and SOAP parses pass this object.
     */
    public void requestReport(){
        reportRequest = new WebServiceRequestData(fromDate, toDate, tag, new Date());
        reportService.saveRequestData(reportRequest);
    }

    /**
     * Fetches desktop/mobile chat rows for the committed range from the reporting service, but
     * only when the current user has a non-blank id. The response is parsed against reportRequest.
     * WebsiteSelectRunnable is posted when rows come back; HideViewRunnable is posted for no rows
     * or a parse failure.
     */
    public final void loadMobileDesktopChats(){
        String userId = AppState.INSTANCE.getUser().userId;
        if (userId != null &&
            userId.trim().length() > 0){
            //get from soap
            try {
                final String url = "https://reports.example/ReportingService/ReportinServices.asmx";
                final SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForGraphs(fromDate, toDate,
                    "MobileDesktopChatsOfDomainsOfEmpCompany");

                // Set before sending so onItemSelected shows the loader instead of sending again;
                // the success callback, the error callback and the outer catch each clear it.
                requestInFlight = true;
                pieLoadingView.setVisibility(View.VISIBLE);

                // The callbacks are not assumed to run on the main thread, so each one posts its
                // view changes to the main looper.
                SoapRequestSender
                    .INSTANCE
                    .subscribeSoapResponseInBackground(url, request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ArrayList<Object> mobileDesktopChatsDivisions;
                            final SoapObject sobj = (SoapObject) result;
                            requestInFlight = false;
                            try {
                                mobileDesktopChatsDivisions = ReportRequests.INSTANCE.genericResponseOfGraphsData(sobj, MobileDesktopChatsDivision.class, reportRequest);
                                if(mobileDesktopChatsDivisions != null && !mobileDesktopChatsDivisions.isEmpty()) {
                                    Handler refreshHandler = new Handler(Looper.getMainLooper());
                                    refreshHandler.post(new WebsiteSelectRunnable(ComparisonReportFragment.this));

                                } else {
                                    Handler refreshHandler = new Handler(Looper.getMainLooper());
                                    refreshHandler.post(new HideViewRunnable(ComparisonReportFragment.this));
                                }
                                requestInFlight = false;
                            } catch (Exception e) {
                                e.printStackTrace();

                                Handler refreshHandler = new Handler(Looper.getMainLooper());
                                refreshHandler.post(new HideViewRunnable(ComparisonReportFragment.this));
                            }
                        }

                        @Override
                        public void onError(Throwable error) {

                            error.printStackTrace();
                            requestInFlight = false;

                            Handler refreshHandler = new Handler(Looper.getMainLooper());
                            refreshHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pieLoadingView.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
            }
            catch (Exception e){
                e.printStackTrace();
                requestInFlight = false;

                Handler refreshHandler = new Handler(Looper.getMainLooper());
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pieLoadingView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Fetches per-department day-wise chats for one website and the committed range; like the pie
     * load, it needs a non-blank user id. Rows go to ShowDataRunnable, and an empty result or
     * parse failure goes to ShowChartRunnable. A send or service error hides the loader and shows
     * the no-data text.
     */
    public final void loadDepartmentChats(final long websiteId){

        String userId = AppState.INSTANCE.getUser().userId;
        if (userId != null &&
            userId.trim().length() > 0) {
            //get from soap
            try {
                final String url = "https://reports.example/ReportingService/ReportinServices.asmx";
                final SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForGraphs(fromDate,
                    toDate, "DaywiseDepartmentChats");

                // remove what we don't need
                request.removePropertyInfo(request.getPropertyInfo(0));
                request.addProperty("WebsiteId", websiteId);

                barLoadingView.setVisibility(View.VISIBLE);

                SoapRequestSender
                    .INSTANCE
                    .subscribeSoapResponseInBackground(url, request,
                        new io.reactivex.observers.DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                ArrayList<Object> employeeCompanyArrayList;
                                SoapObject sobj = (SoapObject) result;
                                try {

                                    employeeCompanyArrayList = ReportRequests.INSTANCE.genericResponseOfGraphsData(
                                        sobj,
                                        VisitorToChatEmployeeCompany.class,
                                        reportRequest,
                                        request.getPropertyInfo(request.getPropertyCount() - 1)); //Should be the last property

                                    if(employeeCompanyArrayList != null && !employeeCompanyArrayList.isEmpty()) {

                                        Handler refreshHandler = new Handler(Looper.getMainLooper());
                                        refreshHandler.post(new ShowDataRunnable(ComparisonReportFragment.this, employeeCompanyArrayList));

                                    } else {
                                        Handler refreshHandler = new Handler(Looper.getMainLooper());
                                        refreshHandler.post(new ShowChartRunnable(ComparisonReportFragment.this));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Handler refreshHandler = new Handler(Looper.getMainLooper());
                                    refreshHandler.post(new ShowChartRunnable(ComparisonReportFragment.this));
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                                Handler refreshHandler = new Handler(Looper.getMainLooper());
                                refreshHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        barLoadingView.setVisibility(View.GONE);
                                        noBarDataView.setVisibility(View.VISIBLE);
                                    }
                                });

                            }
                        });

            } catch (Exception err) {
                err.printStackTrace();
                Handler refreshHandler = new Handler(Looper.getMainLooper());
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        barLoadingView.setVisibility(View.GONE);
                        noBarDataView.setVisibility(View.VISIBLE);
                    }
                });
            }

        }
    }

    /**
     * Green only for a comparison value above zero; zero and negative values both turn red. The
     * string is parsed with Float.valueOf, so a non-numeric value throws NumberFormatException.
     */
    public final void setComparisonColor(TextView textView, VisitorsConverted visitorsConverted)
    {
        if(Float.valueOf(visitorsConverted.comparisonValue) > 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.comparison_green));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.comparison_red));
        }
    }

    /**
     * Rebuilds the conversion rows. The container is cleared even when not resumed. Then each row
     * with a positive value is inflated, its value is shown at twice the text size with two
     * decimals, and it is colored by its comparison, except for the last row in the list.
     */
    public final void showVisitorsConverted(ArrayList<VisitorsConverted> list)
    {
        chatsContainer.removeAllViews();
        // "#.00" always prints two decimals and drops a leading zero: 3.14159 becomes 3.14 and 0.5
        // becomes .50.
        DecimalFormat df = new DecimalFormat("#.00");

        if(!isResumed)
            return;

        for (int i = 0; i < list.size() ; i++) {
            VisitorsConverted visitorsConverted = list.get(i);
            if(Double.parseDouble(visitorsConverted.value) <= 0)
                continue;
            // Rechecked on every row before getActivity is used to inflate it.
            if(!isResumed)
                return;

            LayoutInflater inflater = getActivity().getLayoutInflater();

            View convertView = inflater.inflate(R.layout.list_visitors_converted_row, null);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.visitorConversionName);
            TextView valueTextView = (TextView) convertView.findViewById(R.id.visitorConversionValue);

            String value = "" + df.format(Double.parseDouble(visitorsConverted.value));

            SpannableString ss1;

            ss1 = new SpannableString(value);
            ss1.setSpan(new RelativeSizeSpan(2f), 0,value.length(), 33); // set size

            // The last entry is judged by its list index, not by whether earlier rows were
            // skipped, so it keeps the layout's default color.
            if(i != list.size() - 1) {
                setComparisonColor(valueTextView, visitorsConverted);
                setComparisonColor(nameTextView, visitorsConverted);
            }

            nameTextView.setText(visitorsConverted.name);
            valueTextView.setText(ss1);

            chatsContainer.addView(convertView);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled picker changes no date, so a change picked before it still reloads on apply.
    }

    /**
     * Receives picker results. Request code 111 is the from-date picker and 222 the to-date
     * picker, matching the target request codes set by showDateRangePicker. Only the button text
     * and dateChanged change here; fromDate and toDate wait for apply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (111):
                // from date picker
                if (data != null) {
                    // The picked date arrives under the "date" extra in compare format; the button
                    // text is converted back to that format before comparing.
                    String fromDateText = data.getStringExtra("date");
                    // A pick equal to the date already on the button doesn't count as a change.
                    // An earlier change stays counted until apply reloads.
                    if (!ReportRequests.reformatDateToCompare(fromDateButton.getText().toString()).equals(fromDateText)) {
                        dateChanged = true;
                    }
                    fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDateText));
                }
                break;
            case (222):
                // to date picker
                if (data != null) {
                    String toDateText = data.getStringExtra("date");
                    if (!ReportRequests.reformatDateToCompare(toDateButton.getText().toString()).equals(toDateText)) {
                        dateChanged = true;
                    }
                    toDateButton.setText(ReportRequests.reformatDateToDisplay(toDateText));
                }
                break;
        }
    }

    /**
     * Dispatches by view id. Tapping either summary date opens the panel and its picker at once;
     * the edit button only opens the panel; apply and cancel both close it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectFromDate:
                showDateRangePicker(0, 111);
                break;
            case R.id.selectToDate:
                showDateRangePicker(1, 222);
                break;
            case R.id.applyDateButton:
                filterPanel.setVisibility(View.GONE);
                summaryCard.setVisibility(View.VISIBLE);
                // Apply commits the button dates as the range even when nothing changed, but
                // reloads only when dateChanged is set.
                fromDate = ReportRequests.reformatDateToCompare(fromDateButton.getText().toString());
                toDate = ReportRequests.reformatDateToCompare(toDateButton.getText().toString());

                fromDateText.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateText.setText(ReportRequests.reformatDateToDisplay(toDate));
                if (dateChanged) {

                    chatsContainer.removeAllViews();

                    // A range already requested with this tag reuses its stored record and rows;
                    // otherwise requestReport stores a new one. refreshData reloads in both cases.
                    reportRequest = reportService.findRequestData(fromDate, toDate, tag);
                    if(reportRequest == null) // Request for a report with new dates
                        requestReport();

                    refreshData();
                    dateChanged = false;
                }
                break;
            case R.id.cancelDateButton:
                filterPanel.setVisibility(View.GONE);
                summaryCard.setVisibility(View.VISIBLE);
                // Cancel resets the buttons to the committed range, discarding picks made since
                // the last apply.
                fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));
                break;
            case R.id.toDateText:
                summaryCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                showDateRangePicker(1, 222);
                break;
            case R.id.fromDateText:
                summaryCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                showDateRangePicker(0, 111);
                break;
            case R.id.editDatesButton:
                summaryCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens a DatePickerFragment with both pending dates in compare format and "which" set to
     * minMax: 0 from the from-date paths, 1 from the to-date paths. The start value becomes the
     * target request code, so the picked date comes back through onActivityResult.
     */
    public final void showDateRangePicker(int minMax, int start) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("fromdate", ReportRequests.reformatDateToCompare(fromDateButton.getText().toString()));
        args.putString("todate", ReportRequests.reformatDateToCompare(toDateButton.getText().toString()));
        args.putInt("which", minMax);
        fragment.setArguments(args);
        fragment.setTargetFragment(this, start);
        fragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Clears the conversion rows, sets the action bar subtitle, and starts refreshData before
     * setting isResumed. The load's result is posted to the main looper and cannot run until
     * onResume returns, so by then isResumed is already true.
     */
    @Override
    public void onResume() {
        super.onResume();

        chatsContainer.removeAllViews();

        // always set subtitle
        android.support.v7.app.ActionBar actionBar;
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or the setSubtitle call throws.
        actionBar.setSubtitle("Performance Comparison");

        refreshData();
        isResumed = true;
    }

    /**
     * From here on, setupLineChart, updateBarChart and showVisitorsConverted return before
     * drawing.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Also clears the shared requestInFlight flag, so a later selection can start a new
     * desktop/mobile load even if an earlier call never answered.
     */
    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        requestInFlight = false;
    }
}
