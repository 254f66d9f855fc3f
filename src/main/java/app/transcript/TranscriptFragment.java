/*
 * Loads a transcript email form in a WebView with JavaScript on. The form is addressed by the
 * visitor, chat, website and user ids from the fragment's arguments, plus today's date. The host
 * must implement CloseListener: onAttach casts the parent fragment, or the activity when there is
 * none. When the form reaches its close page, this fragment's index is sent back through that
 * listener, and any other link opens in an outside app. A static TransparentDialog shows a loading
 * message only while visible is true, and page finish, page error and each lifecycle exit dismiss
 * it. onCreateView must run before onActivityCreated, which uses rootView and webView.
 */
package app.transcript;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galribex.livechat.R;
import app.dialog.listeners.TransparentDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TranscriptFragment extends Fragment
{
	public static String TAG = TranscriptFragment.class.getName();
	public View rootView;
	public WebView webView;

	public String visitorId;
	public String chatId;
	/**
	 * Row position echoed back through onClose. It is -1 when the argument is absent.
	 */
	public int index = -1;
	public CloseListener closeListener;
	public String websiteId;
	public String userId;
	public String startDate;
	/**
	 * True between onResume and the next onPause, onStop or onDestroy.
	 */
	public boolean visible;

	public interface CloseListener
	{
		void onClose(final int index);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		visitorId = args.getString("VisitorId");
		chatId = args.getString("ChatId");

		index = args.getInt("index", -1);
		websiteId = args.getString("WebsiteId");
		userId = args.getString("UserId");

		// Throws if ChatStartTime is missing or has fewer than three dash-separated parts before
		// T. For 01-01-19T, startDate becomes 01/01/19.
		final String[] chatStartTime = args.getString("ChatStartTime").split("T");
		final String[] splitted = chatStartTime[0].split("-");
		Arrays.toString(chatStartTime);
		Arrays.toString(splitted);
		startDate = splitted[0] + "/" + splitted[1] + "/" + splitted[2];

		final StringBuilder urlbuilder = new StringBuilder();
		urlbuilder.append("https://transcripts.example/EmailForm/EmailForm.aspx?");
		urlbuilder.append("VisitorId=");
		// Ids are appended as they are, so a null id is written as the text null.
		urlbuilder.append(visitorId);
		urlbuilder.append("&ChatId=");
		urlbuilder.append(chatId);
		urlbuilder.append("&WebsiteId=");
		urlbuilder.append(websiteId);
		urlbuilder.append("&UserId=");
		urlbuilder.append(userId);
		urlbuilder.append("&ChatStartTime=");
		String date = "";
		try
		{
			Date dateNow = Calendar.getInstance().getTime();
			// Month/day/four-digit-year with the US locale. On any exception the parameter is left
			// empty.
			date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dateNow);
		}
		catch (final Exception e)
		{
			date = "";
		}
		urlbuilder.append(date);
		final String URL = urlbuilder.toString();

		webView.setWebViewClient(new WebViewClient()
		{


			@Override
			public void onPageFinished(final WebView view, final String url)
			{
				// The dialog is a static field, so each dismiss first checks that it is non-null
				// and showing.
				if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
				{
					TransparentDialog.dialog.dismiss();
				}

				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
			{
				// A page that starts while the fragment is not resumed loads without the dialog,
				// and the super call is skipped.
				if (!visible)
				{
					return;
				}

				TransparentDialog.show(getActivity(), "Loading, please wait...");
				// Cancelable, so Back can close the loading message.
				TransparentDialog.dialog.setCancelable(true);
				TransparentDialog.dialog.show();

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
			{

				if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
				{
					TransparentDialog.dialog.dismiss();
				}

				// Swaps the web view for the layout's errorTranscript view.
				view.setVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.errorTranscript).setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}


			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url)
			{

				try
				{
					// The match ignores case. This page means the form is done, so the host is
					// asked to close this transcript.
					if (url.equalsIgnoreCase("https://transcripts.example/EmailForm/close.htm"))
					{

						closeListener.onClose(index);
						return true;
					}

					else
					{
						// Other links open outside the app
						final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}
				}
				catch (final Exception exc)
				{
					// Every branch returns true, so the WebView never navigates by itself. Any
					// failure here, such as having no app to open the link, is swallowed.
					exc.getMessage();
					return true;
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);


		webView.loadUrl(URL);
	}

	@Override
	public void onAttach(final Context context)
	{
		if (getParentFragment() == null)
		{
			// Throws ClassCastException if the host activity does not implement CloseListener.
			closeListener = (CloseListener) context;
		}

		else
		{
			closeListener = (CloseListener) getParentFragment();
		}

		super.onAttach(context);
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState)
	{

		rootView = inflater.inflate(R.layout.fragment_transcript, null);


		webView = rootView.findViewById(R.id.webView);
		return rootView;

	}

	@Override
	public void onDestroy()
	{
		visible = false;
		if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
		{
			TransparentDialog.dialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// onPause, onStop and onDestroy each clear visible and drop the dialog, so it does not
		// outlive the visible screen.
		visible = false;
		if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
		{
			TransparentDialog.dialog.dismiss();
		}

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		visible = true;
		// Phones title the screen Email Transcript; tablets, where the list shares the screen, use
		// Transcript.
		if (!getResources().getBoolean(R.bool.isTab))
		{
			((AppCompatActivity) getActivity()).getSupportActionBar()
					.setTitle("Email Transcript");
		}
		else
		{
			((AppCompatActivity) getActivity()).getSupportActionBar()
					.setTitle("Transcript");
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		if (webView != null)
		{
			// Stores the WebView's history in the outgoing bundle before the superclass saves.
			webView.saveState(outState);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		visible = false;
		if (TransparentDialog.dialog != null && TransparentDialog.dialog.isShowing())
		{
			TransparentDialog.dialog.dismiss();
		}

		super.onStop();
	}


}
