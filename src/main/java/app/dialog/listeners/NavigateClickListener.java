/*
 * Dialog button handler that dismisses the dialog, then passes the stored activity and target
 * class to ViewUtils.navigate. Which button was pressed is ignored.
 */
package app.dialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.ViewUtils;

public class NavigateClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Class targetClass;

    public NavigateClickListener(Activity activity, Class targetClass) {
        this.activity    = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ViewUtils.navigate(activity, targetClass);
    }
}
