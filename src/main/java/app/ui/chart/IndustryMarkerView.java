/*
 * Chart marker for entries whose data is a String "tag,value". It shows two localized labels and a
 * date and time taken from the entry's x. When the tag is "industry" (in any case), the embedded
 * value goes on the first line and y on the second. Otherwise the two swap. The values are printed
 * as they are, not formatted.
 */
package app.ui.chart;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.galribex.livechat.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class IndustryMarkerView extends MarkerView {

    public TextView dateView;
    public TextView firstView;
    public TextView secondView;
    public MPPointF offset = new MPPointF();
    public Context context;

    public IndustryMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        dateView = (TextView) findViewById(R.id.tvDate);
        firstView = (TextView) findViewById(R.id.tvChannel);
        secondView = (TextView) findViewById(R.id.tvCurrentValue);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String msg = (String) e.getData();
        // The label decides which line gets the tag's value and which gets e.getY().
        if (msg.split(",")[0].equalsIgnoreCase("industry")) {
            firstView.setText(context.getString(R.string.info_sem_industry) + " " + msg.split(",")[1]);
            secondView.setText(context.getString(R.string.info_sem_value) + " " + e.getY());
        } else {
            firstView.setText(context.getString(R.string.info_sem_industry) + " " + e.getY());
            secondView.setText(context.getString(R.string.info_sem_value) + " " + msg.split(",")[1]);
        }

        // x is scaled by 10^12 to give epoch milliseconds, so x = 1.5 gives 1,500,000,000,000. The
        // multiplication is done in float, so only about seven significant digits of the result
        // are kept.
        long dateEpoc = (long) (e.getX() * 1000000000000L);
        DateFormat format = new DateFormat();
        // Twelve-hour clock with an AM/PM marker. Two trailing spaces pad the text.
        dateView.setText(format.format("MM/dd/yyyy hh:mm a", dateEpoc).toString() + "  ");
    }

    @Override
    public MPPointF getOffset() {
        // Same as the other marker: the view sits above and to the left of the touched point.
        offset.x = -(float) getWidth();
        offset.y = -getHeight();
        return offset;
    }
}
