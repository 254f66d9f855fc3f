/*
 * Parses the response-ranges SOAP reply into ResponseRangesByWebsites items using the
 * ReportsFragment's requestData. It posts ResponseRangesUpdater with the list on success,
 * ResponseRangesErrorNotifier when parsing throws, or ResponseRangesFailureNotifier when the
 * request errors.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import com.galribex.livechat.model.reports.ResponseRangesByWebsites;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ResponseRangesCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
	public final ReportsFragment fragment;

	public ResponseRangesCallback(ReportsFragment paramReportsFragment) {
		this.fragment = paramReportsFragment;
	}

	@Override
	public void onSuccess(Object paramObject) {
		SoapObject responseObject = (SoapObject) paramObject;
		try {
			ArrayList<Object> localArrayList = ReportRequests.INSTANCE.genericResponseOfGraphsData(responseObject, ResponseRangesByWebsites.class, this.fragment.requestData);
			new Handler(Looper.getMainLooper()).post(new ResponseRangesUpdater(this, localArrayList));
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			String str = this.fragment.logTag;
			localException.toString();
			new Handler(Looper.getMainLooper()).post(new ResponseRangesErrorNotifier(this));
		}
	}

	@Override
	public void onError(Throwable throwable) {
		String str = this.fragment.logTag;
		throwable.toString();
		// This notifier gets the fragment directly, not the callback, but it ends in the same
		// empty state as the parse-failure path.
		new Handler(Looper.getMainLooper()).post(new ResponseRangesFailureNotifier(this.fragment));
	}
}
