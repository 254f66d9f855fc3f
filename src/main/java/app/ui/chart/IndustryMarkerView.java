package app.ui.chart;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.galribex.livechat.R;

import d.c.b.a.d.h_2;
import d.c.b.a.e.j_2;
import d.c.b.a.g.c_2;
import d.c.b.a.k.e_2;

public class IndustryMarkerView extends h_2 {

    public TextView dateView;
    public TextView firstView;
    public TextView secondView;
    public e_2 offset = new e_2();
    public Context context;

    public IndustryMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        dateView = (TextView) findViewById(R.id.tvDate);
        firstView = (TextView) findViewById(R.id.tvChannel);
        secondView = (TextView) findViewById(R.id.tvCurrentValue);
    }

    @Override
    public void a(j_2 e, c_2 highlight) {
        // The tag must be "label,value". A tag without a comma throws.
        String msg = (String) e.b;
        // The label decides which line gets the tag's value and which gets e.a().
        if (msg.split(",")[0].equalsIgnoreCase("industry")) {
            firstView.setText(context.getString(R.string.info_sem_industry) + " " + msg.split(",")[1]);
            secondView.setText(context.getString(R.string.info_sem_value) + " " + e.a());
        } else {
            firstView.setText(context.getString(R.string.info_sem_industry) + " " + e.a());
            secondView.setText(context.getString(R.string.info_sem_value) + " " + msg.split(",")[1]);
        }

        // The product is truncated to a long, then shown with a 12-hour pattern.
        long dateEpoc = (long) (e.b() * 1000000000000L);
        DateFormat format = new DateFormat();
        dateView.setText(format.format("MM/dd/yyyy hh:mm a", dateEpoc).toString() + "  ");
    }

    @Override
    public e_2 getOffset() {
        // Negative width and height place the marker above and to the left of the touched point.
        offset.b = -(float) getWidth();
        offset.c = -getHeight();
        return offset;
    }
}
