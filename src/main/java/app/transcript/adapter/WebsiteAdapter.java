/*
 * Lists websites with a title, a domain and a checkbox. Each box shows the website's isChecked
 * flag, and a WebsiteCheckListener attached at bind time edits that flag and the shared selection.
 * The list may be null, in which case no rows are shown.
 */
package app.transcript.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;

import java.util.ArrayList;

public class WebsiteAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    public ArrayList<Website> websites = new ArrayList<>();

    public WebsiteAdapter(ArrayList<Website> websites) {
        this.websites = websites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebsiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427462, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WebsiteViewHolder viewHolder = (WebsiteViewHolder) holder;
        Website website = websites.get(position);
        if (website.websiteTitle != null) {
            viewHolder.titleText.setText(website.websiteTitle);
        } else {
            viewHolder.titleText.setText("Website title not found");
        }
        if (website.DomainName != null) {
            viewHolder.domainText.setText(website.DomainName);
        } else {
            viewHolder.domainText.setText("");
        }
        // The box follows website.isChecked, which WebsiteCheckListener and SelectAllListener set.
        if (website.isChecked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A fresh listener on each bind ties a recycled box to the website it now shows; because
        // it is a click listener, the setChecked above does not fire it.
        viewHolder.checkBox.setOnClickListener(new WebsiteCheckListener(this, website));
    }

    @Override
    public int getItemCount() {
        if (websites != null) {
            return websites.size();
        }
        return 0;
    }

    /**
     * Static, as it needs nothing from the adapter; it only caches the three row views.
     */
    public static class WebsiteViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView domainText;
        public TextView titleText;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            domainText = itemView.findViewById(R.id.domain);
            checkBox = itemView.findViewById(R.id.website_checkbox);
        }
    }
}
