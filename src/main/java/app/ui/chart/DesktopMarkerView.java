/*
 * Chart marker that shows a title and two labelled numbers for the highlighted entry. The entry's
 * data must be a String of the form title-tag,value. The tag decides whether the entry's y or the
 * embedded value goes on the first line. The marker is drawn up and to the left of the touched
 * point.
 */
package app.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.galribex.livechat.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DesktopMarkerView extends MarkerView {

    public TextView titleView;
    public TextView firstView;
    public TextView secondView;
    public MPPointF offset = new MPPointF();

    public String firstLabel, secondLabel;

    public DesktopMarkerView(Context context, int layoutResource, String firstLabel, String secondLabel) {
        super(context, layoutResource);
        titleView = (TextView) findViewById(R.id.tvDate);
        firstView = (TextView) findViewById(R.id.tvChannel);
        secondView = (TextView) findViewById(R.id.tvCurrentValue);

        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Keeps at most three fraction digits: 1.23456 prints "1.235" and 2.5 prints "2.5".
        NumberFormat formatter = new DecimalFormat("##.###");
        // Everything before the first '-' is the title, and the part after it must hold
        // "tag,number". For example, "Week1-desktop,4.5" gives the title "Week1", the tag
        // "desktop" and the value 4.5.
        String[] msg = ((String) e.getData()).split("-");
        // For "desktop", e.getY() goes on the first line and the tag value on the second; otherwise
        // the two are swapped.
        if (msg[1].split(",")[0].equalsIgnoreCase("desktop")) {
            firstView.setText(firstLabel + formatter.format(e.getY()));
            secondView.setText(secondLabel + formatter.format(Float.parseFloat(msg[1].split(",")[1])));
        } else {
            secondView.setText(secondLabel + formatter.format(e.getY()));
            firstView.setText(firstLabel + formatter.format(Float.parseFloat(msg[1].split(",")[1])));
        }

        titleView.setText(msg[0]);
    }

    @Override
    public MPPointF getOffset() {
        // The negative width and height place the marker's bottom-right corner on the highlighted
        // point.
        offset.x = -(float) getWidth();
        offset.y = -getHeight();
        return offset;
    }
}
