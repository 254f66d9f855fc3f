/*
 * Drives a report screen: the user picks a company, one of its websites, a period and a date
 * range, and the report then loads in a WebView. Companies come from the local database. A
 * company's websites come from its cached collection or else from a SOAP call, and the chosen
 * company and website are kept in ReportStore. Each date is held both as button text and as a
 * bundle of YEAR, MONTH and DAY_OF_MONTH that the date pickers read; setFromDate and the to-date
 * callback set both. The helper listeners read and write this class's public fields, so
 * onCreateView must run before they fire.
 */
package app.report.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.dialog.listeners.TransparentDialog;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.title.ReportType;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.model.reports.CompanyWebsites;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ReportFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	public static final String TAG = ReportFragment.class.getSimpleName();

	public Activity activity;
	public View rootView;

	public Button fromButton;
	public Button toButton;
	public RadioGroup periodGroup;
	public CardView cardView;
	public TextView summaryText;
	public TextView rangeText;
	public TextView emptyText;
	public LinearLayout companyContainer;
	public RelativeLayout websiteContainer;
	/**
	 * Shared app state, used here for the connectivity checks.
	 */
	public AppState app;
	public ScrollView criteriaPanel;
	public ImageView toggleIcon;
	public Spinner companySpinner;
	public Spinner websiteSpinner;
	/**
	 * Companies as loaded in onCreateView, sorted by name; the company spinner's positions index
	 * this list.
	 */
	public ArrayList<Company> companies;
	/**
	 * Non-null from the start of a website fetch until DismissProgressRunnable clears it.
	 */
	public ProgressDialog progressDialog;
	public CompanyAdapter companyAdapter;
	public WebsiteAdapter websiteAdapter;
	/**
	 * Replaced with a new bundle on each change rather than edited, so a picker already holding
	 * the old bundle as its arguments is not changed under it.
	 */
	public Bundle fromDate, toDate;
	public ReportType reportType;
	public WebView webView;

	/**
	 * The ReportType goes into the arguments under "report". onCreateView reads it from there and
	 * needs those arguments to be present.
	 */
	public static ReportFragment newInstance(ReportType to) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("report", to);
		ReportFragment Signal = new ReportFragment();
		Signal.setArguments(bundle);
		return Signal;
	}

	@Override
	public void onAttach(Context context) {
		// activity is captured once attached; fetchWebsites builds its progress dialog from it.
		app = AppState.INSTANCE;
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.report_summary_button:
				summaryText.setText(fromButton.getText().toString() + "\tTo\t" + toButton.getText().toString());
				// Offline, nothing is checked or loaded; only the toast shows.
				if (app.IsInternetAvailable(getActivity())) {
					// The company is the one stored through the company spinner. Without companies
					// there is no spinner, so none is stored.
					if (ReportStore.INSTANCE.getSelectedCompany() == null) {
						Toast.makeText(getActivity(), "Please select a company", Toast.LENGTH_SHORT).show();
						break;
					}
					Collection<CompanyWebsites> options = ReportStore.INSTANCE.getSelectedCompany().websites;
					// When the company has no cached websites, this tap starts loadWebsites
					// instead of a report, and a later tap can then load the report.
					if (options != null && !options.isEmpty()) {
						if (ReportStore.INSTANCE.getSelectedWebsite() == null)
							Toast.makeText(getActivity(), "Please select a website", Toast.LENGTH_SHORT).show();
						else {
							String period;
							// The period code appends .1 for monthly, .2 for weekly or .3 for
							// yearly to the report type's code. For example, a type code of 4 with
							// weekly checked sends RptType=4.2.
							switch (periodGroup.getCheckedRadioButtonId()) {
								case R.id.criteria_period_weekly:
									period = reportType.getType() + ".2";
									break;
								case R.id.criteria_period_yearly:
									period = reportType.getType() + ".3";
									break;
								case R.id.criteria_period_monthly:
									period = reportType.getType() + ".1";
									break;
								default:
									period = null;
									break;
							}
							// The dates go in as the buttons show them, in formatDate's MM/dd/yyyy
							// form, and the website is sent by its id.
							String url =
									"https://service.example/ReportingAPI/Default.aspx?"
											+ "RptType="
											+ period
											+ "&FromDate="
											+ fromButton.getText().toString()
											+ "&ToDate="
											+ toButton.getText().toString()
											+ "&wInfo="
											+ ReportStore.INSTANCE.getSelectedWebsite().websiteId + "&ZoneOffset=300";
							webView.loadUrl(url);
							// Once the load starts, the criteria panel collapses, the icon
							// switches to expand, and the range text shows the website title.
							criteriaPanel.setVisibility(View.GONE);
							toggleIcon.setImageResource(R.drawable.icon_expand);
							rangeText.setText(ReportStore.INSTANCE.getSelectedWebsite().websiteTitle);
						}
					} else
						loadWebsites();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.warning_not_connected), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.criteria_fromdate_button:
				DatePickerFragment fromPicker = new DatePickerFragment();
				// Mode 0 checks the pick against toDate. Passing fromDate as the arguments
				// preselects the current from-date.
				fromPicker.setRange(toDate, fromDate, 0, new DatePickerFragment.OnDateChosenListener() {
					@Override
					public void onDateChosen(DatePicker view, int year, int month, int dayOfMonth) {
						// Going through setFromDate keeps the button text and the fromDate bundle
						// in step.
						setFromDate(formatDate(year, month, dayOfMonth), year, month, dayOfMonth);
					}
				});
				fromPicker.setArguments(fromDate);
				fromPicker.show(getActivity().getSupportFragmentManager(), "datePicker");
				break;
			case R.id.criteria_todate_button:
				DatePickerFragment toPicker = new DatePickerFragment();
				// Mode 1 checks the pick against fromDate, and toDate preselects the current
				// to-date.
				toPicker.setRange(toDate, fromDate, 1, new DatePickerFragment.OnDateChosenListener() {
					@Override
					public void onDateChosen(DatePicker view, int year, int month, int dayOfMonth) {
						toButton.setText(formatDate(year, month, dayOfMonth));
						// A fresh bundle, as in setFromDate, so the bundle handed to an earlier
						// picker is left as it was.
						toDate = new Bundle();
						toDate.putInt("YEAR", year);
						toDate.putInt("MONTH", month);
						toDate.putInt("DAY_OF_MONTH", dayOfMonth);
					}
				});
				toPicker.setArguments(toDate);
				toPicker.show(getActivity().getSupportFragmentManager(), "datePicker");
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_report, container, false);
		summaryText = rootView.findViewById(R.id.summary_text);
		rangeText = rootView.findViewById(R.id.date_range);
		companyContainer = rootView.findViewById(R.id.report_company_container);
		websiteContainer = rootView.findViewById(R.id.report_website_container);
		emptyText = rootView.findViewById(R.id.report_empty_text);
		criteriaPanel = rootView.findViewById(R.id.criteria_panel);
		toggleIcon = rootView.findViewById(R.id.toggle_button);
		periodGroup = rootView.findViewById(R.id.criteria_period_group);
		fromButton = rootView.findViewById(R.id.criteria_fromdate_button);
		toButton = rootView.findViewById(R.id.criteria_todate_button);
		// Defaults: the to-date is today and the from-date is the same day one month back.
		Calendar calendar = Calendar.getInstance();
		toButton.setText(formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		toDate = new Bundle();
		toDate.putInt("YEAR", calendar.get(Calendar.YEAR));
		toDate.putInt("MONTH", calendar.get(Calendar.MONTH));
		toDate.putInt("DAY_OF_MONTH", calendar.get(Calendar.DAY_OF_MONTH));
		calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		setFromDate(formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		fromButton.setOnClickListener(this);
		toButton.setOnClickListener(this);
		cardView = rootView.findViewById(R.id.report_summary_button);
		cardView.setOnClickListener(this);
		LiveChatRepository repository = LiveChatRepository.instance;
		ArrayList<Company> list = new ArrayList<>();
		// A failed query is only logged and leaves the list empty, which hides the company and
		// website controls below.
		try {
			list.addAll(repository.databaseHelper.getCompanyDao().queryBuilder().orderBy("CompanyName", true).query());
		} catch (Exception e) {
			e.printStackTrace();
		}
		companies = list;
		// The spinners, the WebView and the toggle and period listeners are set up only when there
		// is at least one company. With none, companySpinner, websiteSpinner and webView stay
		// null, which is why the save and restore code checks webView.
		if (!companies.isEmpty()) {
			companyContainer.setVisibility(View.VISIBLE);
			websiteContainer.setVisibility(View.VISIBLE);
			companySpinner = rootView.findViewById(R.id.criteria_company_spinner);
			companySpinner.setPrompt("Select Company");
			companyAdapter = new CompanyAdapter(getActivity(), R.layout.simple_spinner_item_default, companies);
			companySpinner.setAdapter(companyAdapter);
			companySpinner.setOnItemSelectedListener(this);

			websiteSpinner = rootView.findViewById(R.id.criteria_website_spinner);
			websiteSpinner.setPrompt("Select Website");
			websiteSpinner.setOnItemSelectedListener(this);
			webView = rootView.findViewById(R.id.report_webview);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			// The client shows the shared loading dialog during each page load and swaps in the
			// error view when loading fails.
			webView.setWebViewClient(new ReportWebViewClient(this));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			toggleIcon.setOnClickListener(new CriteriaToggleListener(this));
			summaryText.setOnClickListener(new ResultToggleListener(this));
			periodGroup.setOnCheckedChangeListener(new PeriodCheckedListener(this));
		} else {
			companyContainer.setVisibility(View.GONE);
			websiteContainer.setVisibility(View.GONE);
		}
		summaryText.setText(fromButton.getText().toString() + "\t\tTo\t\t" + toButton.getText().toString());
		// Read after the controls are built; the report-type checks below and the summary click
		// both depend on it.
		reportType = (ReportType) getArguments().getSerializable("report");
		((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(reportType.toString());
		// These two types allow only the monthly period, so the other two buttons are hidden.
		// Checking monthly fires PeriodCheckedListener if it was registered above, which resets
		// the from-date to one month back.
		if (reportType == ReportType.DESKTOP_MOBILE || reportType == ReportType.MONTHWISE_DEPARTMENT) {
			periodGroup.check(R.id.criteria_period_monthly);
			rootView.findViewById(R.id.criteria_period_weekly).setVisibility(View.GONE);
			rootView.findViewById(R.id.criteria_period_yearly).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.criteria_period_weekly).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.criteria_period_yearly).setVisibility(View.VISIBLE);
		}
		// Restoring after the defaults lets the saved texts and panel visibility override them.
		if (savedInstanceState != null) {
			fromButton.setText(savedInstanceState.getString("from_date"));
			toButton.setText(savedInstanceState.getString("to_date"));
			criteriaPanel.setVisibility(savedInstanceState.getInt("criteria_visibility"));
			// The saved int is a View visibility constant, and the icon is matched to it the same
			// way the toggle listeners do.
			toggleIcon.setImageResource(criteriaPanel.getVisibility() == View.VISIBLE ? R.drawable.icon_close : R.drawable.icon_expand);
			if (webView != null)
				webView.restoreState(savedInstanceState);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The loading dialog is static and shared, so it is dismissed here rather than left
		// showing after the fragment is destroyed. So is this fragment's own website-loading
		// dialog; the dismiss that the fetch posts later then finds none.
		if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
			TransparentDialog.dialog.dismiss();
		// Called directly rather than posted, so the dialog is gone before super.onDestroy runs.
		new DismissProgressRunnable(this).run();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
		super.onDestroyView();
	}

	/**
	 * A Spinner reports its first item once it is laid out, so the first company is stored and its
	 * websites loaded without a tap.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		switch (adapterView.getId()) {
			case R.id.criteria_company_spinner:
				// The store is updated before loadWebsites, which reads the selected company from
				// it.
				ReportStore.INSTANCE.setSelectedCompany(companies.get(position));
				loadWebsites();
				break;
			case R.id.criteria_website_spinner:
				// The position maps into a fresh copy of the selected company's websites, built in
				// the same iteration order as the adapter's list.
				if (companies != null) {
					Collection<CompanyWebsites> options = ReportStore.INSTANCE.getSelectedCompany().websites;
					if (options != null && options.size() > 0) {
						ArrayList<CompanyWebsites> list = new ArrayList<>(options);
						ReportStore.INSTANCE.setSelectedWebsite(list.get(position));
					}
				}
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) { }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read back in onCreateView.
		outState.putString("from_date", fromButton.getText().toString());
		outState.putString("to_date", toButton.getText().toString());
		outState.putInt("criteria_visibility", criteriaPanel.getVisibility());
		if (webView != null)
			webView.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Month is zero-based, so month 0 prints as 01. The digits are ASCII in any device locale, as
	 * the report URL needs.
	 */
	public final String formatDate(int year, int month, int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		return sdf.format(calendar.getTime());
	}

	public final void loadWebsites() {
		// Cached websites are shown at once. A null or empty collection leads to a fetch when
		// online, or to a connectivity toast otherwise.
		Collection<CompanyWebsites> collection = ReportStore.INSTANCE.getSelectedCompany().websites;
		if (collection != null && !collection.isEmpty()) {
			ArrayList<CompanyWebsites> websites = new ArrayList<>();
			websites.addAll(collection);
			websiteAdapter = new WebsiteAdapter(getActivity(), R.layout.simple_spinner_item_default, websites);
			websiteSpinner.setAdapter(websiteAdapter);
			if (websites.size() > 0) {
				websiteSpinner.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			} else {
				websiteSpinner.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else if (app.IsInternetAvailable(getActivity())) {
			try {
				fetchWebsites();
			} catch (Exception e) {
				// fetchWebsites may have shown its dialog before throwing, so a dismiss is posted
				// here.
				new Handler(Looper.getMainLooper()).post(new DismissProgressRunnable(this));
				e.printStackTrace();
			}
		} else
			Toast.makeText(getActivity(), getResources().getString(R.string.warning_not_connected), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shared by the picker callback, PeriodCheckedListener and onCreateView, so the button text
	 * and the bundle agree after each call.
	 */
	public final void setFromDate(String string, int year, int month, int day) {
		fromButton.setText(string);
		fromDate = new Bundle();
		fromDate.putInt("YEAR", year);
		fromDate.putInt("MONTH", month);
		fromDate.putInt("DAY_OF_MONTH", day);
	}

	public final void fetchWebsites() throws Exception {
		// An existing dialog is reused, so repeated calls while one is showing do not stack a
		// second dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(getString(R.string.text_loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		// The request names the company selected in ReportStore at the time of the call.
		SoapObject request = SoapService.INSTANCE.Request_GetWebsitesOfACompany(
				ReportStore.INSTANCE.getSelectedCompany().companyId);
		SoapRequestSender.INSTANCE.subscribeSoapResponse(
				"https://reporting.example/ReportingService/ReportinServices.asmx",
				request,
				new io.reactivex.observers.DisposableSingleObserver<Object>() {
					@Override
					public void onSuccess(Object response) {
						SoapObject soapResponse = (SoapObject) response;
						// Dismissed first, so the dialog goes even when parsing below fails.
						hideProgress(ReportFragment.this);
						try {
							SoapService.INSTANCE.Response_GetWebsitesOfACompany(
									soapResponse);
							// The list is read back from the selected company right after the call
							// above parses the response.
							ArrayList<CompanyWebsites> websites = new ArrayList<>(ReportStore.INSTANCE.getSelectedCompany().websites);
							// A detached fragment has no activity, and the spinner is then left
							// alone.
							if (getActivity() != null) {
								websiteAdapter = new WebsiteAdapter(getActivity(), R.layout.simple_spinner_item_default, websites);
								websiteSpinner.setAdapter(websiteAdapter);
								if (websites.size() > 0) {
									websiteSpinner.setVisibility(View.VISIBLE);
									emptyText.setVisibility(View.GONE);
								} else {
									websiteSpinner.setVisibility(View.GONE);
									emptyText.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							// Failures in parsing or display go no further; the dialog has already
							// been dismissed.
							e.getMessage();
						}
					}

					@Override
					public void onError(Throwable error) {
						// The user sees no error here; only the dialog is dismissed.
						hideProgress(ReportFragment.this);
						error.getMessage();
					}
				});
	}

	/**
	 * Posts the dismiss to the main looper, so it runs on the UI thread whatever thread calls
	 * this.
	 */
	public static void hideProgress(ReportFragment fragment) {
		new Handler(Looper.getMainLooper()).post(new DismissProgressRunnable(fragment));
	}
}
