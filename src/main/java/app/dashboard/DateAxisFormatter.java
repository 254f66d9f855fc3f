/*
 * Converts between date strings and float chart axis values, where a value is milliseconds since
 * the epoch divided by 10^12, so 1,500,000,000,000 ms becomes 1.5. parseDayDate reads MM/dd/yyyy
 * text and parseMonthDate reads MMMM/yyyy text; getFormattedValue multiplies by 10^12 to turn a
 * value back into text. The monthly flag picks the output pattern: true gives MM/dd/yyyy followed
 * by a space, false gives MMMM/yyyy.
 */
package app.dashboard;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAxisFormatter implements IAxisValueFormatter {

    public final boolean monthly;

    public DateAxisFormatter(boolean b) {
        monthly = b;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (monthly) {
            // format date using DateFormat
            DateFormat df = new DateFormat();
            return df.format("MM/dd/yyyy ", (long) (value * 1000000000000L)).toString();
        } else {
            // format date using DateFormat
            return DateFormat.format("MMMM/yyyy", (long) (value * 1000000000000L)).toString();
        }
    }

    public static float parseDayDate(String dayDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date = (Date) sdf.parse(dayDate);
        String message = "Today is ".concat(String.valueOf(date.getTime()));
        float result = (float) date.getTime() / 1000000000000L;
        System.out.println(message);
        return result;
    }

    public static float parseMonthDate(String dayDate) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM/yyyy");
        Date date = (Date) sdf.parse(dayDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A parsed month string yields the first day of that month. After this step the returned
        // value points at the first day of the following month.
        calendar.add(Calendar.MONTH, 1);

        String message = "Today is ".concat(String.valueOf(date.getTime()));

        float result = (float) calendar.getTime().getTime() / 1000000000000L;

        System.out.println(message);
        return result;
    }
}
