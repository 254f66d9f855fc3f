/*
 * Hides CallFragment's in-call toast label; ShowToastRunnable schedules this three seconds after
 * showing it.
 */
package app.voip.call;

import android.view.View;

public class HideToastRunnable implements Runnable
{
  public final CallFragment callFragment;

  public HideToastRunnable(CallFragment paramCallFragment)
  {
    callFragment = paramCallFragment;
  }
  
  @Override
  public void run()
  {
    callFragment.toastLayout.setVisibility(View.GONE);
  }
}
