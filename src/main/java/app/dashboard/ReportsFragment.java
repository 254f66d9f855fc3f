/*
 * Dashboard screen for chat reports over a chosen date range: response times, response-range
 * percentages as a horizontal bar chart, the top five chat-start pages and a newest-first list of
 * monthly greets. Dates live in two forms: fromDate and toDate hold the compare format used for
 * lookups, while the buttons and texts show the display format. Picks go through openDatePicker
 * and onActivityResult, which only set dateChanged; Apply commits the range and reloads.
 * loadReportData runs ReportDataLoader on an io thread and posts ReportLoadedRunnable to the main
 * thread, and visible, set in onResume and cleared in onPause and onStop, lets showMonthlyGreets
 * stop drawing while hidden.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;
import com.galribex.livechat.model.reports.ResponseRangesByWebsites;
import com.galribex.livechat.model.reports.ResponseTimeByWebsites;
import com.galribex.livechat.model.reports.TopFivePagesChatStarted;
import com.galribex.livechat.model.reports.WebServiceRequestData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.database.LiveChatRepository;
import app.report.ui.ReportStore;
import app.soap.ReportRequests;
import app.ui.chart.DatePickerFragment;
import app.util.ViewUtils;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class ReportsFragment extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * Also a lookup key: findRequestData and new WebServiceRequestData records take it together
     * with the two dates.
     */
    public String logTag = ReportsFragment.class.getSimpleName();
    public boolean visible = false;

    public Context context;

    /**
     * Stored record for the current range; ReportDataLoader rewrites it on each load, so it is
     * null after a lookup miss.
     */
    public WebServiceRequestData requestData;

    /**
     * Filled by ReportDataLoader on an io thread; the last three stay null when their query
     * failed.
     */
    public ArrayList<MonthlyGreetsToBillableChats> monthlyChats;
    public ArrayList<ResponseTimeByWebsites> responseTimes;
    public ArrayList<ResponseRangesByWebsites> responseRanges;
    public ArrayList<TopFivePagesChatStarted> topPages;

    /**
     * The applied range in compare format; the buttons may show a newer pick that Apply has not
     * committed yet.
     */
    public String fromDate, toDate;
    public TextView fromDateText, toDateText;
    public Button fromDateButton, toDateButton;
    public CardView filterCard;
    public LinearLayout filterPanel;
    /**
     * Set by the pickers in onActivityResult and cleared once Apply has started a reload.
     */
    public Boolean dateChanged;
    public TextView firstResponseTimeText, averageResponseTimeText, averageChatCountText;
    public LinearLayout contentContainer;
    public LiveChatRepository reportRepository;
    public View rootView;
    public HorizontalBarChart barChart;

    /**
     * Attaches an empty argument bundle to the new fragment.
     */
    public static ReportsFragment newInstance() {
        Bundle args = new Bundle();
        ReportsFragment fragment = new ReportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    public final void showResponseTimes(ArrayList<ResponseTimeByWebsites> responseTimes) {
        ViewUtils.toggleVisibility(rootView, R.id.response_time_content, R.id.response_progress, true);
        firstResponseTimeText.setText(String.valueOf(responseTimes.get(0).firstResponseTime) + " s");
        averageResponseTimeText.setText(String.valueOf(responseTimes.get(0).averageResponseTime) + " s");
        averageChatCountText.setText(String.valueOf(TimeUnit.SECONDS.toMinutes(responseTimes.get(0).averageChatCount)) + " mins");
    }

    /**
     * Shows up to five pages. With fewer, the rows without a page are cleared, e.g. three pages
     * fill url1 to url3 and their counts and leave rows 4 and 5 empty.
     */
    public final void showTopPages(ArrayList<TopFivePagesChatStarted> pages) {
        // Any exception, such as a null list or a missing view, is logged and leaves the rows not
        // yet reached unchanged.
        try {
            ViewUtils.toggleVisibility(rootView, R.id.top_pages_content, R.id.top_pages_progress, true);
            TextView url1Text = rootView.findViewById(R.id.url1);
            TextView url2Text = rootView.findViewById(R.id.url2);
            TextView url3Text = rootView.findViewById(R.id.url3);
            TextView url4Text = rootView.findViewById(R.id.url4);
            TextView url5Text = rootView.findViewById(R.id.url5);

            TextView chatCount1Text = rootView.findViewById(R.id.chat_count_1);
            TextView chatCount2Text = rootView.findViewById(R.id.chat_count_2);
            TextView chatCount3Text = rootView.findViewById(R.id.chat_count_3);
            TextView chatCount4Text = rootView.findViewById(R.id.chat_count_4);
            TextView chatCount5Text = rootView.findViewById(R.id.chat_count_5);

            url1Text.setText(pages.size() > 0 ? pages.get(0).urlChatStart : "");
            url2Text.setText(pages.size() > 1 ? pages.get(1).urlChatStart : "");
            url3Text.setText(pages.size() > 2 ? pages.get(2).urlChatStart : "");
            url4Text.setText(pages.size() > 3 ? pages.get(3).urlChatStart : "");
            url5Text.setText(pages.size() > 4 ? pages.get(4).urlChatStart : "");

            chatCount1Text.setText(pages.size() > 0 ? String.valueOf(pages.get(0).chatsCount) : "");
            chatCount2Text.setText(pages.size() > 1 ? String.valueOf(pages.get(1).chatsCount) : "");
            chatCount3Text.setText(pages.size() > 2 ? String.valueOf(pages.get(2).chatsCount) : "");
            chatCount4Text.setText(pages.size() > 3 ? String.valueOf(pages.get(3).chatsCount) : "");
            chatCount5Text.setText(pages.size() > 4 ? String.valueOf(pages.get(4).chatsCount) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match openDatePicker: 111 for the from-date picker and 222 for the
        // to-date picker. A null intent changes nothing.
        if (requestCode == 111) {
            if (data != null) {
                String date = data.getStringExtra("date");
                // A pick only sets the flag, so an earlier change by the other picker is kept.
                dateChanged = dateChanged || !ReportRequests.reformatDateToCompare(fromDateButton.getText().toString()).equals(date);
                // The extra is compared in compare format against the button's current text, then
                // shown in display format. For example, re-picking the date already shown leaves
                // dateChanged as it was.
                fromDateButton.setText(ReportRequests.reformatDateToDisplay(date));
            }
        } else if (requestCode == 222) {
            if (data != null) {
                String date = data.getStringExtra("date");
                // The same rule applies to the upper bound.
                dateChanged = dateChanged || !ReportRequests.reformatDateToCompare(toDateButton.getText().toString()).equals(date);
                toDateButton.setText(ReportRequests.reformatDateToDisplay(date));
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog changes no date, so a pending change still reloads on Apply.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Apply commits the buttons' dates into fromDate and toDate and mirrors them on the
            // summary texts. The data is reloaded only when a pick changed a date since the last
            // Apply.
            case R.id.date_filter_apply:
                filterPanel.setVisibility(View.GONE);
                filterCard.setVisibility(View.VISIBLE);
                fromDate = ReportRequests.reformatDateToCompare(fromDateButton.getText().toString());
                toDate = ReportRequests.reformatDateToCompare(toDateButton.getText().toString());
                fromDateText.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateText.setText(ReportRequests.reformatDateToDisplay(toDate));
                if (dateChanged) {
                    contentContainer.removeAllViews();
                    // With no stored record for the new range, one is created from the range and
                    // saved before loading; ReportDataLoader then runs its own lookup.
                    requestData = reportRepository.findRequestData(fromDate, toDate, logTag);
                    if (requestData == null) {
                        requestReportData();
                    }
                    loadReportData();
                    // Reset after the load has started, so a later Apply without a new pick skips
                    // the reload.
                    dateChanged = false;
                }
                break;
            // Clear drops unapplied picks: the buttons go back to the applied fromDate and toDate,
            // converted to display format.
            case R.id.date_filter_clear:
                filterPanel.setVisibility(View.GONE);
                filterCard.setVisibility(View.VISIBLE);
                fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
                toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));
                break;
            // The which value is 0 for the from date and 1 for the to date, each paired with its
            // own request code.
            case R.id.from_date_button:
                openDatePicker(0, 111);
                break;
            case R.id.to_date_button:
                openDatePicker(1, 222);
                break;
            // Tapping a summary date swaps the card for the filter panel and opens that date's
            // picker at once.
            case R.id.from_date:
                filterCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                openDatePicker(0, 111);
                break;
            case R.id.to_date:
                filterCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                openDatePicker(1, 222);
                break;
            case R.id.filter_button:
                filterCard.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // dateChanged is a Boolean, so it needs a value before onActivityResult unboxes it; null
        // there would throw NullPointerException. Setting it here also drops a pending pick when
        // the view is recreated.
        dateChanged = false;
        return inflater.inflate(R.layout.fragment_total_chats, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and in onStop, so showMonthlyGreets stops adding rows while the screen is
        // hidden.
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the old rows and reloads from storage. contentContainer is already
        // set, because onViewCreated runs before onResume.
        contentContainer.removeAllViews();
        visible = true;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("Total Chats");
        loadReportData();
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getActivity();
        reportRepository = LiveChatRepository.instance;
        contentContainer = view.findViewById(R.id.monthly_report);
        firstResponseTimeText = view.findViewById(R.id.first_response_time_value);
        averageResponseTimeText = view.findViewById(R.id.average_chat_duration_value);
        averageChatCountText = view.findViewById(R.id.average_chat_time_value);
        // The default range runs from the previous-month date, keeping only the text before its
        // first "T", up to today's formatted date.
        fromDate = ReportRequests.getPreviousMonthDate().split("T")[0];
        toDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());
        filterPanel = rootView.findViewById(R.id.filter_panel);
        fromDateButton = rootView.findViewById(R.id.from_date_button);
        toDateButton = rootView.findViewById(R.id.to_date_button);
        filterCard = rootView.findViewById(R.id.filter_card);
        fromDateText = rootView.findViewById(R.id.from_date);
        toDateText = rootView.findViewById(R.id.to_date);
        // A single listener serves all seven clickable views, and onClick dispatches on the view
        // id.
        rootView.findViewById(R.id.date_filter_apply).setOnClickListener(this);
        rootView.findViewById(R.id.date_filter_clear).setOnClickListener(this);
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        rootView.findViewById(R.id.filter_button).setOnClickListener(this);
        // The texts show the applied range and the buttons show the range being edited; both start
        // equal.
        fromDateText.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateText.setText(ReportRequests.reformatDateToDisplay(toDate));
        fromDateButton.setText(ReportRequests.reformatDateToDisplay(fromDate));
        toDateButton.setText(ReportRequests.reformatDateToDisplay(toDate));
    }


    public void requestReportData() {
        // Saves a new request record for the current range, stamped with the current time; it
        // fetches nothing itself.
        requestData = new WebServiceRequestData(fromDate, toDate, logTag, new Date());
        reportRepository.saveRequestData(requestData);
    }

    public void loadReportData() {
        ViewUtils.showOnlyViews(rootView, R.id.response_time_content, R.id.response_ranges_chart, R.id.top_pages_content, R.id.monthly_greets_content);
        // the stored report data is read in the background, the result is handled on the main thread
        DisposableSingleObserver<Boolean> callback = new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // observeOn also uses an io thread, so the result is posted to the main looper
                // before any view is touched. The result is false when no record matched the
                // range.
                new Handler(Looper.getMainLooper()).post(new ReportLoadedRunnable(ReportsFragment.this, result));
            }

            @Override
            public void onError(Throwable error) {
            }
        };
        Single.fromCallable(new ReportDataLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(callback);
    }

    /**
     * Passes both button dates in compare format and which as 0 or 1. It registers this fragment
     * as target with requestCode, the code that onActivityResult checks.
     */
    public final void openDatePicker(int param, int requestCode) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("fromdate", ReportRequests.reformatDateToCompare(fromDateButton.getText().toString()));
        args.putString("todate", ReportRequests.reformatDateToCompare(toDateButton.getText().toString()));
        args.putInt("which", param);
        fragment.setArguments(args);
        fragment.setTargetFragment(this, requestCode);
        fragment.show(getActivity().getSupportFragmentManager(), "");
    }


    public final void showMonthlyGreets(final ArrayList<MonthlyGreetsToBillableChats> monthlyGreets) {
        // The given list is sorted in place, oldest month first, then reversed so the newest is on
        // top; the caller's list keeps that order.
        contentContainer.removeAllViews();
        ViewUtils.toggleVisibility(rootView, R.id.monthly_greets_content, R.id.monthly_greets_progress, true);
        Collections.sort(monthlyGreets, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                MonthlyGreetsToBillableChats greetsChar1 = (MonthlyGreetsToBillableChats) o1;
                MonthlyGreetsToBillableChats greetsChar2 = (MonthlyGreetsToBillableChats) o2;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy");
                    // Month and year are joined as text and parsed. If parsing throws, the
                    // fallback below counts months from year zero: 2/2020 gives 24242 and 12/2019
                    // gives 24240, so 2/2020 sorts later.
                    Date dateObj1 = sdf.parse(greetsChar1.month + "/" + greetsChar1.year);
                    Date dateObj2 = sdf.parse(greetsChar2.month + "/" + greetsChar2.year);
                    return dateObj1.compareTo(dateObj2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return (greetsChar1.year * 12 + greetsChar1.month) - (greetsChar2.year * 12 + greetsChar2.month);
            }
        });

        Collections.reverse(monthlyGreets);
        DecimalFormat df = new DecimalFormat("#.00");
        // Checked before and inside the loop, so a fragment paused midway stops adding rows, while
        // the rows already added stay.
        if (!visible) {
            return;
        }
        for (int i = 0; i < monthlyGreets.size(); i++) {
            if (!visible) {
                break;
            }
            View monthlyGreetView = getActivity().getLayoutInflater().inflate(R.layout.monthly_greet_list_item, null);
            TextView monthYearText = monthlyGreetView.findViewById(R.id.month_year_text);
            TextView monthGreetCount = monthlyGreetView.findViewById(R.id.month_greet_count);
            TextView engagementValue = monthlyGreetView.findViewById(R.id.engagement_value);
            double greetCount = monthlyGreets.get(i).chatsCounts;
            double greetCount1 = monthlyGreets.get(i).visitorCout;
            String greetCountString = monthlyGreets.get(i).chatsCounts + "";
            // Engagement is chats per visitor as a percentage with two decimals: 30 chats and 400
            // visitors give 7.50. Below 1 the "#.00" pattern drops the leading zero, so 2 chats of
            // 400 give .50.
            String engagement = "Engagement " + df.format((greetCount / greetCount1) * 100) + " %";
            monthYearText.setText(monthlyGreets.get(i).monthName + " " + monthlyGreets.get(i).year);
            SpannableString greetCountSpan = new SpannableString(greetCountString);
            greetCountSpan.setSpan(new RelativeSizeSpan(1.5f), 0, greetCountString.length(), 0);
            SpannableString engagementSpan = new SpannableString(engagement);
            // 11 is the length of "Engagement ", so only the number and the % sign are enlarged.
            engagementSpan.setSpan(new RelativeSizeSpan(1.5f), 11, engagement.length(), 0);
            monthGreetCount.setText(greetCountSpan);
            engagementValue.setText(engagementSpan);
            // The list runs newest first, so i + 1 is the month before. Fewer chats than that
            // month use the downgrade color, and equal or more use the primary color. The oldest
            // row has nothing to compare and gets dark_color. For example, 40 chats after 55 shows
            // in the downgrade color.
            if (i != monthlyGreets.size() - 1) {
                if (monthlyGreets.get(i).chatsCounts < monthlyGreets.get(i + 1).chatsCounts) {
                    monthYearText.setTextColor(ContextCompat.getColor(getActivity(), R.color.downgrade));
                    engagementValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.downgrade));
                    monthGreetCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.downgrade));
                } else {
                    monthYearText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primaryColor));
                    engagementValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.primaryColor));
                    monthGreetCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.primaryColor));
                }
            } else {
                monthYearText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_color));
                engagementValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_color));
                monthGreetCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_color));
            }
            contentContainer.addView(monthlyGreetView);
        }
    }

    public void showResponseRanges(ArrayList<ResponseRangesByWebsites> responseRanges) {
        // Each bar is that range's share of all chats in percent, cut to two decimals by
        // formatting and parsing back: 3 of 8 chats give 37.5, formatted as 37.50 and parsed back
        // to 37.5.
        ViewUtils.toggleVisibility(rootView, R.id.response_ranges_chart, R.id.response_ranges_progress, true);
        // fixed symbols so that Float.parseFloat can read the formatted value
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String[] labels = new String[responseRanges.size()];
        float[] values = new float[responseRanges.size()];
        int sum = 0;
        for (int i = 0; i < responseRanges.size(); i++) {
            labels[i] = responseRanges.get(i).rangeToDisplay;
            sum += responseRanges.get(i).chats;
        }
        for (int i = 0; i < responseRanges.size(); i++) {
            double lft = responseRanges.get(i).chats;
            double rgt = sum;
            double percentage = (lft / rgt) * 100.0;

            values[i] = Float.parseFloat(df.format(percentage));
        }
        // Values of an earlier chart are cleared before the view is looked up again and refilled.
        if (barChart != null){
            barChart.clearValues();
            barChart.clear();
        }
        barChart = rootView.findViewById(R.id.bar_chart);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        // scaling can only be done on x- and y-axis separately
        barChart.setPinchZoom(false);


        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(labels.length);
        xAxis.setValueFormatter(new ChartLabelFormatter(labels));
        // Only the right axis is drawn; it is held in leftAxis and starts at 0.
        barChart.getAxisLeft().setEnabled(false);
        YAxis leftAxis = barChart.getAxisRight();

        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(10);

        ArrayList<BarEntry> entries = new ArrayList<>();
        // Each entry's x is its list index, the same index its label has in labels.
        for (int i = 0; i < values.length; i++) {
            entries.add(new BarEntry(i, values[i]));
        }
        // A chart that already has a data set reuses the first one, keeping its formatter and
        // styling. Only a chart without data gets a new set.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet dataSet = new BarDataSet(entries, "DataSet 1");
            dataSet.setValueFormatter(new ChartValueFormatter());
            dataSet.setDrawIcons(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData barData = new BarData(dataSets);
            barData.setValueTextSize(10f);
            barData.setBarWidth(0.7f);
            barChart.setData(barData);
        }
        barChart.setFitBars(true);
        barChart.animateY(2500);
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
        // The legend is configured but then disabled, so none of these settings show.
        legend.setEnabled(false);
        barChart.setPinchZoom(false);
    }

    /**
     * Shows a bar's value as Float.toString does, so 37.5 reads "37.5" and 12.0 reads "12.0"; the
     * two-decimal text is not kept.
     */
    private class ChartValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + value;
        }
    }
}
