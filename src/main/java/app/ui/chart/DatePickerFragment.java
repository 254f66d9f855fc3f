/*
 * Shows a date picker for either the "from" or the "to" end of a range, chosen by the "which"
 * argument (0 or 1). Both dates arrive as yyyy-MM-dd arguments, and the picker opens on the one
 * being edited. The selectable range runs from midnight eleven months back to one second before
 * now. A picked date that would put "from" after "to" shows a toast. Otherwise it is returned to
 * the target fragment's onActivityResult as the "date" extra.
 */
package app.ui.chart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.Toast;

import com.galribex.livechat.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public String fromDate, toDate;
    public int dateMode;

    public Date minDate, maxDate;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel is forwarded only when the target fragment implements OnCancelListener.
        if (getTargetFragment() instanceof DialogInterface.OnCancelListener) {
            ((DialogInterface.OnCancelListener) getTargetFragment()).onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments "fromdate", "todate" and "which" must all be present. The dates are split
        // and parsed with no format check.
        fromDate = getArguments().getString("fromdate");
        toDate = getArguments().getString("todate");
        dateMode = getArguments().getInt("which");
        // minDate is the range's from date and maxDate its to date. onDateSet checks a new pick
        // against the opposite end.
        minDate = parseDate(fromDate); maxDate = parseDate(toDate);

        String[] parts = null;
        switch (dateMode){
            case 0:
                parts = fromDate.split("-");
                break;
            case 1:
                parts = toDate.split("-");
                break;
        }

        // Calendar months are zero-based, so "03" becomes 2.
        int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1])-1, day = Integer.parseInt(parts[2]);

        DatePickerDialog dialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new DatePickerDialog(getActivity(), R.style.dailogSpinnerTheme, this, year, month, day);
        }else{
            dialog = new DatePickerDialog(getActivity(),this, year, month, day);
        }

        DatePicker datePicker = dialog.getDatePicker();
        Calendar minCal = Calendar.getInstance();
        // Starts from today at midnight, then goes back eleven months, so the lower bound is a day
        // boundary.
        minCal.set(Calendar.HOUR_OF_DAY, minCal.getMinimum(Calendar.HOUR_OF_DAY));
        minCal.set(Calendar.MINUTE, minCal.getMinimum(Calendar.MINUTE));
        minCal.set(Calendar.SECOND, 0);
        minCal.set(Calendar.MILLISECOND, 0);
        minCal.add(Calendar.MONTH, -11); //selectable date starts 11 months back
        datePicker.setMinDate(minCal.getTime().getTime());// get min time 00:00:00.000 from date
        // One second before the current time, so today is the last selectable day.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000); // selectable date upto today

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Intent data = new Intent();
        // The picker's month is zero-based. It is turned back into 1–12 and zero-padded, so month
        // 6 and day 5 become "07" and "05".
        month = month + 1;
        String dayOfMonthStr = String.valueOf(dayOfMonth);
        String monthOfYearStr = String.valueOf(month);
        if (dayOfMonthStr.length() == 1) {
            dayOfMonthStr = "0" + dayOfMonth;
        }
        if (monthOfYearStr.length() == 1) {
            monthOfYearStr = "0" + month;
        }
        String selectedDate = year + "-" + monthOfYearStr + "-" + dayOfMonthStr;
        data.putExtra("date", selectedDate);

        Date date = parseDate(selectedDate); boolean isValid = true;
        // In mode 0 the new from date may equal but not pass the to date. In mode 1 the new to
        // date may equal but not precede the from date. Both sides are at midnight from parseDate,
        // so only the day counts.
        switch (dateMode){
            case 0:
                if(date.compareTo(maxDate) > 0)
                    isValid = false;
                break;
            case 1:
                if(date.compareTo(minDate) < 0)
                    isValid = false;
                break;
        }

        if(isValid){
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            dismiss();
        }else{
            switch (dateMode){
                case 0:
                    Toast.makeText(getActivity(), getString(R.string.info_verify_from_date), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.info_verify_to_date), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Expects yyyy-MM-dd. Hour, minute, seconds and milliseconds are cleared.
     */
    public Date parseDate(String date){
        // Calendar.set keeps the current time of day, so the four clears below are needed for
        // compareTo to compare whole days only.
        String[] parts = date.split("-");
        int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1])-1, day = Integer.parseInt(parts[2]);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }
}
