/*
 * Lists the user's websites from LiveChatRepository with a text filter. Tapping a site downloads
 * either its push pages or its canned messages and then opens CannedActivity. The pushPagesMode
 * flag picks which SOAP request is sent and which callback handles the reply. Both callbacks
 * receive the holder, the site id and a progress dialog, and both fall back to dismissWithToast on
 * failure. allWebsites holds the full list, and filteredWebsites is what the RecyclerView shows.
 */
package app.canned.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

public class WebsiteAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Loaded once in the constructor, so later repository changes do not appear until a new
     * adapter is built.
     */
    public List<Website> allWebsites;
    /**
     * A separate list, so filtering can clear and refill it without touching allWebsites.
     */
    public List<Website> filteredWebsites;

    public boolean pushPagesMode;

    public static String getTag(){
        return "r";
    }

    public WebsiteAdapter(Context context, boolean pushPagesMode){
        this.context = context;
        this.pushPagesMode = pushPagesMode;
        allWebsites = LiveChatRepository.instance.listWebsites();
        filteredWebsites = new ArrayList<>(allWebsites);
    }

    /**
     * Synchronized so that two filter calls cannot interleave their clear and add steps on the
     * shared list. Case and leading or trailing spaces are ignored on both sides; for example
     * "Shop " matches the title "my shop". A null criteria leaves the current list as it is, and
     * an empty string matches every site because contains("") is true.
     */
    public synchronized void filter(String criteria){
        if(criteria != null) {
            filteredWebsites.clear();
            for (Website website : allWebsites) {
                if (website.websiteTitle.toLowerCase().trim().contains(criteria.toLowerCase().trim())) {
                    filteredWebsites.add(website);
                    // continue skips the domain check, so a site that matches both its title and
                    // its domain is added only once.
                    continue;
                }
                if (website.DomainName.toLowerCase().trim().contains(criteria.toLowerCase().trim())) {
                    filteredWebsites.add(website);
                    continue;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Shared failure path for the click handler and both callbacks. It always closes the progress
     * dialog, but shows the toast only while a context exists.
     */
    public static void dismissWithToast(WebsiteAdapter adapter, ProgressDialog dialog){
        dialog.dismiss();
        if(adapter.context != null)
            Toast.makeText(adapter.context, R.string.cannot_open_canned, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so every adapter position indexes filteredWebsites.
        return filteredWebsites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WebsiteViewHolder cannedHolder = (WebsiteViewHolder) holder;
        cannedHolder.titleView.setText(filteredWebsites.get(position).websiteTitle);
        cannedHolder.domainView.setText(filteredWebsites.get(position).DomainName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.canned_website_item, parent, false);
        return new WebsiteViewHolder(itemView);
    }

    public class WebsiteViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView domainView;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.web_site_title);
            domainView = (TextView) itemView.findViewById(R.id.web_site_domain);
            // The listener is set once, when the holder is created. It reads the adapter position
            // at tap time, so it stays correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context != null){
                        // Without internet, only a short toast is shown, and no dialog or request
                        // is made.
                        if (AppState.INSTANCE.IsInternetAvailable(context)) {
                            if(getOuter().pushPagesMode) {
                                // The dialog cannot be cancelled, so it stays until a callback or
                                // the catch block below dismisses it.
                                final ProgressDialog dialog = new ProgressDialog(getOuter().context);
                                dialog.setCancelable(false);
                                dialog.setMessage(getOuter().context.getString(R.string.text_loading));
                                dialog.show();
                                try {
                                    // The site id is captured now, so the callback opens
                                    // CannedActivity for the tapped site even if the filtered list
                                    // changes in the meantime.
                                    final long siteId = getOuter().filteredWebsites.get(getAdapterPosition()).websiteId;
                                    SoapObject request = SoapService.INSTANCE.Request_GetPushPagesByWebsiteIdNew(siteId);
                                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://management.example/ManagementService/ManagementService.asmx", request, new WebsitePushPagesCallback(WebsiteViewHolder.this, siteId, dialog));
                                } catch (Exception e) {
                                    // If building or sending the request throws, the catch closes
                                    // the dialog and shows the failure toast.
                                    e.printStackTrace();
                                    dismissWithToast(getOuter(), dialog);
                                }
                            } else {
                                final ProgressDialog dialog = new ProgressDialog(getOuter().context);
                                dialog.setCancelable(false);
                                dialog.setMessage(getOuter().context.getString(R.string.text_loading));
                                dialog.show();
                                try {
                                    final long siteId = getOuter().filteredWebsites.get(getAdapterPosition()).websiteId;
                                    SoapObject request = SoapService.INSTANCE.Request_GetCannedMessagesTableByWebSite_New(siteId);
                                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://management.example/ManagementService/ManagementService.asmx", request, new WebsiteCannedCallback(WebsiteViewHolder.this, siteId, dialog));

                                } catch (Exception e) {
                                    e.getMessage();
                                    dismissWithToast(getOuter(), dialog);
                                }
                            }
                        }
                        else {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetAvailable), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * Gives the anonymous click listener and both callbacks access to the enclosing adapter's
         * fields.
         */
        final WebsiteAdapter getOuter(){
            return WebsiteAdapter.this;
        }
    }
}
