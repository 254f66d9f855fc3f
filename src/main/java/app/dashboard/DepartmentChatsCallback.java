package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import com.galribex.livechat.model.reports.ChatsByDepartment;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Parses department chat data for the comparison report, stores it on the fragment and its
 * reportStore, then posts the redraw.
 */
public class DepartmentChatsCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
	public final ComparisonReportFragment fragment;

	public DepartmentChatsCallback(ComparisonReportFragment paramComparisonReportFragment) {
		this.fragment = paramComparisonReportFragment;
	}

	@Override
	public void onSuccess(Object object) {
		SoapObject localSoapObject = (SoapObject) object;
		String str = this.fragment.tag;
		try {
			ArrayList localData = ReportRequests.INSTANCE.genericResponseOfGraphsData(localSoapObject, ChatsByDepartment.class,
					this.fragment.reportRequest);
			// A null result becomes an empty list, so the updater's size checks never see null.
			if (localData == null) {
				localData = new ArrayList();
			}
			this.fragment.chatsByDepartment = localData;
			// The updater reads the list back through reportStore and checks its size through
			// chatsByDepartment.
			this.fragment.reportStore.setChatsByDepartmentArrayList(localData);
			new Handler(Looper.getMainLooper()).post(new DepartmentChatsUpdater(this));
		} catch (Exception localException) {
			localException.printStackTrace();
			new Handler(Looper.getMainLooper()).post(new DepartmentChatsErrorNotifier(this));
		}
	}

	@Override
	public void onError(Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		// Request errors post the no-data notifier, which takes the fragment directly.
		new Handler(Looper.getMainLooper()).post(new DepartmentChatsNoDataNotifier(this.fragment));
	}
}
