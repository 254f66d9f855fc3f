/*
 * Feeds the company spinner from the given list of Company objects. The count and each row come
 * from that list, and both the closed spinner and its drop-down show the companyName field in one
 * shared row layout. The ArrayAdapter's own item storage is left unused.
 */
package app.report.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.Company;

import java.util.ArrayList;

public class CompanyAdapter extends ArrayAdapter<String>
{
    public Context context;
    /**
     * Shared with the fragment, which indexes this same list by spinner position to store the
     * selected company.
     */
    public ArrayList<Company> companies;

    public CompanyAdapter(Context context, int resource, ArrayList<Company> companies)
    {
        super(context, resource);
        this.companies = companies;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return companies.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused as it is and only a null one is inflated; either way its text
        // is reset for this position.
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_default, null);
        TextView textView = view.findViewById(R.id.spinner_text_default);
        textView.setText(companies.get(position).companyName);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_default, null);
        TextView textView = view.findViewById(R.id.spinner_text_default);
        textView.setText(companies.get(position).companyName);
        return view;
    }
}
