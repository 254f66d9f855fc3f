/*
 * Ties the report WebView's page loads to the shared TransparentDialog, showing it when a page
 * starts and dismissing it when one finishes. When loading fails, it swaps the WebView for the
 * fragment's error view.
 */
package app.report.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.listeners.TransparentDialog;

import com.galribex.livechat.R;

public class ReportWebViewClient extends WebViewClient
{
    public final ReportFragment fragment;
    public ReportWebViewClient(ReportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        TransparentDialog.show(fragment.getActivity(), "Loading, please wait...");
        TransparentDialog.dialog.show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        TransparentDialog.dialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // INVISIBLE keeps the WebView's space in the layout while the error view from the
        // fragment's root is shown.
        view.setVisibility(View.INVISIBLE);
        fragment.rootView.findViewById(R.id.report_error_view).setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
