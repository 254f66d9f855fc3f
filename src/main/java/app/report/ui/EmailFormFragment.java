/*
 * Shows a web form for one chat inside a WebView and tells a host when the form navigates to its
 * close page. onAttach picks the listener, onCreateView inflates the layout and keeps the WebView
 * and progress bar, and onActivityCreated reads the chat identifiers from the arguments, rewrites
 * the start date and loads the form URL. The WebViewClient shows the progress bar while a page
 * loads, sends every other link to an outside viewer, and replaces the WebView with a retry button
 * when a load fails.
 */
package app.report.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galribex.livechat.R;

public class EmailFormFragment extends Fragment
{
    /**
     * Kept so the error handler can find the retry button after onCreateView returns.
     */
    public View rootView;
    public WebView webView;
    /**
     * Set in onAttach and called only when the form reaches its close page.
     */
    public EmailFormListener listener;
    public ProgressBar progressBar;
    public String visitorId;
    public String chatId;
    public String websiteId;
    public String userId;
    public String chatStartDate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();

        visitorId = bundle.getString("VisitorId");
        chatId = bundle.getString("ChatId");
        // Defaults to -1 when the argument is absent and is passed back unchanged to
        // onEmailClosed.
        final int index = bundle.getInt("index", -1);
        websiteId = bundle.getString("WebsiteId");
        userId = bundle.getString("UserId");
        chatStartDate = bundle.getString("ChatStartTime");

        // "yyyy-MM-ddT..." becomes "MM/dd/yyyy"
        String newDate = chatStartDate.split("T")[0];
        // Splitting the date part on "-" gives year, month and day at indexes 0, 1 and 2, which
        // the next line reorders into month/day/year.
        String[] filterDate = newDate.split("-");
        chatStartDate = filterDate[1] + "/" + filterDate[2] + "/" + filterDate[0];

        // Values are appended without URL encoding, and ChatStartTime carries the reformatted date
        // with its slashes.
        String url = "https://vendor.example/EmailForm/EmailForm.aspx?"
                        + "VisitorId=" + this.visitorId
                        + "&ChatId=" + this.chatId
                        + "&WebsiteId=" + this.websiteId
                        + "&UserId=" + this.userId
                        + "&ChatStartTime=" + this.chatStartDate;

        // Installed before loadUrl so the callbacks of the first page load reach this client.
        webView.setWebViewClient(
            new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The close page matches case-insensitively over http or https, and returning
                    // true keeps the WebView from loading it.
                    if(url.equalsIgnoreCase("https://vendor.example/EmailForm/close.htm")
                            || url.equalsIgnoreCase("http://vendor.example/EmailForm/close.htm"))
                    {
                        listener.onEmailClosed(index);
                        return true;
                    }
                    // Any other link opens through an ACTION_VIEW intent, and returning true
                    // leaves the WebView on its current page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view,
                                                int errorCode,
                                                String description,
                                                String failingUrl) {
                    // Hides the failed page and reveals the retry button held in rootView.
                    view.setVisibility( View.INVISIBLE );
                    rootView.findViewById(R.id.retry_apidown_button).setVisibility(View.VISIBLE);
                    super.onReceivedError( view, errorCode, description, failingUrl );
                }

            });

            webView.setWebChromeClient(new WebChromeClient());
            // The form page needs scripts, and they stay off unless enabled here.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);

    }

    @Override
    public void onAttach(Context context)
    {
        // When nested, the parent fragment must implement EmailFormListener; otherwise the host
        // context must, and a failed cast throws ClassCastException.
        if(getParentFragment() == null){
            listener = (EmailFormListener) context;
        }else{
            listener = (EmailFormListener) getParentFragment();
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Also stored on the field so the WebViewClient can look up views later.
        View rootView = this.rootView = inflater.inflate(R.layout.fragment_preferences, null);

        this.webView = (WebView) rootView.findViewById(R.id.email_webview);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pBar);
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(webView != null){
            // Writes the WebView's back/forward history into the saved state bundle.
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause()
    {
        // Hides the spinner on pause so it is not left visible.
        if(this.progressBar != null)
        {
            this.progressBar.setVisibility(View.GONE);
        }
        super.onPause();
    }

    /**
     * Implemented by the parent fragment or the hosting activity.
     */
    public interface EmailFormListener{
        void onEmailClosed(int index);
    }
}
