package app.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.galribex.livechat.R;

import d.c.b.a.d.h_2;
import d.c.b.a.e.j_2;
import d.c.b.a.g.c_2;
import d.c.b.a.k.e_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DesktopMarkerView extends h_2 {

    public TextView titleView;
    public TextView firstView;
    public TextView secondView;
    public e_2 offset = new e_2();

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
    public void a(j_2 e, c_2 highlight) {
        // Keeps at most three decimals, so 12.34567 shows as 12.346.
        NumberFormat formatter = new DecimalFormat("##.###");
        // The tag must be "title-label,value". Any hyphen in the title shifts the fields.
        String[] msg = ((String) e.b).split("-");
        // For "desktop", e.a() goes on the first line and the tag value on the second; otherwise
        // the two are swapped.
        if (msg[1].split(",")[0].equalsIgnoreCase("desktop")) {
            firstView.setText(firstLabel + formatter.format(e.a()));
            secondView.setText(secondLabel + formatter.format(Float.parseFloat(msg[1].split(",")[1])));
        } else {
            secondView.setText(secondLabel + formatter.format(e.a()));
            firstView.setText(firstLabel + formatter.format(Float.parseFloat(msg[1].split(",")[1])));
        }

        titleView.setText(msg[0]);
    }

    @Override
    public e_2 getOffset() {
        // Negative width and height place the marker above and to the left of the touched point.
        offset.b = -(float) getWidth();
        offset.c = -getHeight();
        return offset;
    }
}
