/*
 * Shows a text in CallFragment's in-call label and schedules HideToastRunnable to hide it again.
 * It runs on the main thread because CallFragment.showToast posts it there, so the no-argument
 * Handler is bound to the main looper.
 */
package app.voip.call;

import android.os.Handler;
import android.view.View;

public class ShowToastRunnable implements Runnable
{
  public final CallFragment callFragment;
  public final String labelText;

  public ShowToastRunnable(CallFragment paramCallFragment, String paramString)
  {
    callFragment = paramCallFragment;
    labelText = paramString;
  }
  
  @Override
  public void run()
  {
    callFragment.toastLayout.setVisibility(View.VISIBLE);
    callFragment.toastLabel.setText(labelText);
    CallFragment localCallFragment = this.callFragment;
    if (localCallFragment.toastLayout.getVisibility() == View.VISIBLE)
    {
      // hide the label again after three seconds
      new Handler().postDelayed(new HideToastRunnable(localCallFragment), 3000L);
    }
  }
}
