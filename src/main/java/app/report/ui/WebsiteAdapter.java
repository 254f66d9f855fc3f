/*
 * Feeds the website spinner from a list of CompanyWebsites. The count, the items and the rows all
 * come from that list, and both the closed spinner and its drop-down show each entry's
 * websiteTitle in one shared row layout.
 */
package app.report.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.CompanyWebsites;

import java.util.ArrayList;

public class WebsiteAdapter extends ArrayAdapter
{
    /**
     * Built by the fragment from the selected company's websites collection in its iteration
     * order. The fragment maps a spinner position back to a website by copying that collection the
     * same way.
     */
    public ArrayList<CompanyWebsites> websites;
    public Context context;

    public WebsiteAdapter(Context context, int resource, ArrayList<CompanyWebsites> websites)
    {
        super(context, resource);
        this.websites = websites;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return websites.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the CompanyWebsites object itself, so the spinner's item at a position is the
        // website entry.
        return websites.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_default, null);
        TextView textView = view.findViewById(R.id.spinner_text_default);
        textView.setText(websites.get(position).websiteTitle);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_default, null);
        TextView textView = view.findViewById(R.id.spinner_text_default);
        textView.setText(websites.get(position).websiteTitle);
        return view;
    }
}
