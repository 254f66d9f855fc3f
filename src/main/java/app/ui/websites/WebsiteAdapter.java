/*
 * Adapter for a spinner or list of Website records, showing each record's DomainName in a
 * list_websites_row layout. The superclass gets no items. getCount and getItem read the websites
 * list directly, so anything the base ArrayAdapter stores itself is ignored.
 */
package app.ui.websites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;

import java.util.List;

public class WebsiteAdapter extends ArrayAdapter {

    public Context context;
    public List<Website> websites;


    /**
     * The list is kept by reference, not copied, so changes to it show up once the adapter is
     * notified. A null list makes getCount throw.
     */
    public WebsiteAdapter(Context context, int resource, List objects) {
        super(context, resource);
        this.websites = objects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return websites.size();
    }

    @Override
    public Object getItem(int position) {
        return websites.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. A new one is inflated with no parent, so the layout's root
        // parameters are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_websites_row, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tvName);
        tv.setText(websites.get(position).DomainName);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed view uses the same row layout and text as the drop-down.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_websites_row, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tvName);
        tv.setText(websites.get(position).DomainName);

        return convertView;
    }
}
