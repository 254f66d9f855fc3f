/*
 * Shows a date picker for one end of the report's date range and passes the chosen day to a
 * callback only when it keeps the range in order. The caller first calls setRange with the to-date
 * and from-date bundles, a mode and the callback. It then sets the bundle to preselect as
 * arguments and shows the dialog. onCreateDialog fills the picker from those arguments, falling
 * back to today's fields. onDateSet checks the pick against the bound for the mode and shows a
 * toast instead of calling back when the check fails.
 */
package app.report.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.Toast;

import com.galribex.livechat.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    /**
     * -1 marks a field not yet known; onCreateDialog replaces it from the arguments or from today.
     */
    public int selectedYear = -1, selectedMonth = -1, selectedDay = -1;
    public int mode;
    /**
     * Set by setRange. Mode 0 compares against maxDate and mode 1 against minDate.
     */
    public Date minDate;
    public Date maxDate;
    public OnDateChosenListener listener;

    public DatePickerFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Arguments use the keys YEAR, MONTH (zero-based, as in Calendar) and DAY_OF_MONTH; a
        // missing key yields -1, which falls back to today's value below.
        Bundle fromDate = getArguments();
        if (fromDate != null)
        {
            selectedYear = fromDate.getInt("YEAR", -1);
            selectedMonth = fromDate.getInt("MONTH", -1);
            selectedDay = fromDate.getInt("DAY_OF_MONTH", -1);
        }
        Calendar cal = Calendar.getInstance();
        if (selectedYear <= -1)
            selectedYear = cal.get(Calendar.YEAR);
        if (selectedMonth <= -1)
            selectedMonth = cal.get(Calendar.MONTH);
        if (selectedDay <= -1)
            selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        DatePickerDialog picker;
        if (Build.VERSION.SDK_INT >= 21)
            picker = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, selectedYear, selectedMonth, selectedDay);
        else
            picker = new DatePickerDialog(getActivity(), this, selectedYear, selectedMonth, selectedDay);
        DatePicker pickerDate = picker.getDatePicker();
        // Limits the picker to days up to today; taking one second off keeps the bound just before
        // the current moment.
        pickerDate.setMaxDate(System.currentTimeMillis() - 1000);
        return picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // Seconds and milliseconds are cleared here, and each bound check below moves the time to
        // the matching end of the picked day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date picked = calendar.getTime();
        // mode 0 picks the from-date (not after the to-date), mode 1 the to-date (not before the from-date)
        boolean flag = true;
        switch (mode)
        {
            case 0:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                picked = calendar.getTime();
                // Example: a from-date picked as month 2 day 5 becomes day 5 at 00:00. If the
                // to-date bundle holds month 2 day 4, maxDate falls on day 4 and the pick is
                // refused.
                flag = maxDate == null || picked.compareTo(maxDate) <= 0;
                break;
            case 1:
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                picked = calendar.getTime();
                // Example: a to-date on day 5 becomes day 5 at 23:59:59.999, so it passes against
                // a from-date on day 5 whatever that date's time of day.
                flag = picked.compareTo(minDate) >= 0;
                break;
        }
        if (flag)
        {
            if (listener != null)
                listener.onDateChosen(view, year, month, dayOfMonth);
        }
        else
            switch (mode)
            {
                case 0:
                    Toast.makeText(getActivity(), getString(R.string.text_toast_date), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.text_toast_todate), Toast.LENGTH_SHORT).show();
                    break;
            }
    }

    /**
     * Builds a Date from a date bundle. The time of day is the current one, because only year,
     * month and day are set.
     */
    public Date parseDate(Bundle bundle)
    {
        int year = 0, month = 0, day = 0;
        if (bundle != null)
        {
            year = bundle.getInt("YEAR", -1);
            month = bundle.getInt("MONTH", -1);
            day = bundle.getInt("DAY_OF_MONTH", -1);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Must run before the dialog is shown, because onDateSet reads the mode, listener and bounds
     * stored here.
     */
    public void setRange(Bundle toDate, Bundle fromDate, int mode, OnDateChosenListener listener)
    {
        this.listener = listener;
        this.mode = mode;
        maxDate = parseDate(toDate);
        minDate = parseDate(fromDate);
    }

    public interface OnDateChosenListener
    {
        void onDateChosen(DatePicker view, int year, int month, int dayOfMonth);
    }
}
