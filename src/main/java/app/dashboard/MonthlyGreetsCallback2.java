/*
 * Parses the monthly greets SOAP reply into MonthlyGreetsToBillableChats items using the
 * VisitsFragment's requestData. It posts each outcome to the main looper, where the runnables
 * check whether the fragment is resumed.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class MonthlyGreetsCallback2 extends io.reactivex.observers.DisposableSingleObserver<Object> {
	public final VisitsFragment owner;

	public MonthlyGreetsCallback2(VisitsFragment paramChatReportFragment) {
		this.owner = paramChatReportFragment;
	}

	@Override
	public void onSuccess(Object o) {
		SoapObject responseObject = (SoapObject) o;
		try {
			ArrayList<Object> localArrayList = ReportRequests.INSTANCE.genericResponseOfGraphsData(responseObject,
					MonthlyGreetsToBillableChats.class, this.owner.requestData);
			// The list is passed on unchecked; MonthlyGreetsUpdater handles null and empty lists.
			new Handler(Looper.getMainLooper()).post(new MonthlyGreetsUpdater(this, localArrayList));
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			String str = this.owner.tag;
			localException.toString();
			// A parse failure and a request error reach the same empty state through different
			// runnables.
			new Handler(Looper.getMainLooper()).post(new MonthlyGreetsErrorNotifier(this));
		}
	}

	@Override
	public void onError(Throwable throwable) {
		String str = this.owner.tag;
		throwable.toString();
		new Handler(Looper.getMainLooper()).post(new MonthlyGreetsNoDataNotifier(this.owner));
	}
}
