package app.canned.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose last entry is a prompt ("select ..."). The prompt can be shown as the
 * selection, through setSelection(size - 1), but is left out of the drop-down list.
 */
public class ColorSpinnerAdapter<T> extends ArrayAdapter<T> {

    public ColorSpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
