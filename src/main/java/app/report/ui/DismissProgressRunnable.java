/*
 * Dismisses the fragment's website-loading dialog if there is one and clears the field, so the
 * next fetch creates a fresh dialog; with none it does nothing.
 */
package app.report.ui;

import android.app.ProgressDialog;

public class DismissProgressRunnable implements Runnable
{
    public final ReportFragment fragment;
    public DismissProgressRunnable(ReportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }
}
