/*
 * Cancels the dialog whose negative button was pressed, which also dismisses it.
 */
package app.transfer;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
	public CancelClickListener(final AgentAdapter adapter)
	{
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id)
	{
		dialog.cancel();
	}
}
