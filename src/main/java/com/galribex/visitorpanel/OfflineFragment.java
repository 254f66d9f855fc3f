/*
 * Offline contact form that sends a visitor's name, phone, email and message to a SOAP web
 * service. onCreateView inflates the form, colours the header and send button from ChatState, and
 * restores text saved by onSaveInstanceState. onClick checks the network and validates all four
 * fields, then runs a SendEmailTask. In the background that task first calls
 * WebServiceClient.loadWorkspaceInfo and, only if it returns true, posts the fields through
 * sendOfflineEmail. On success the form is cleared, the keyboard hidden and VP_SERVICE_CLOSE
 * broadcast, and a toast reports either outcome.
 */
package com.galribex.visitorpanel;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.util.ViewUtils;

import app.visitor.chat.ChatState;
import app.visitor.chat.ChatEvent;
import chat.api.WebServiceClient;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OfflineFragment extends Fragment implements android.view.View.OnClickListener {
	
	public View rootView;
	public Button sendButton;	
	public EditText nameEditText, phoneEditText, emailEditText, messageEditText;
	public Context context;
	public RelativeLayout topLayout;
	public ImageView iconImage;
    public ChatState config;
	/**
	 * Holds the task most recently started by onClick so onDestroy can dismiss its dialog; it
	 * stays null until the first send.
	 */
	public SendEmailTask sendEmailTask;

	public OfflineFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		context=getActivity();
		rootView = inflater.inflate(R.layout.vp_fragment_offline, container, false);
        config = ChatState.INSTANCE;

		nameEditText = (EditText) rootView.findViewById(R.id.vp_offline_et_name);
		phoneEditText = (EditText) rootView.findViewById(R.id.vp_offline_et_phone);
		emailEditText = (EditText) rootView.findViewById(R.id.vp_offline_et_email);
		messageEditText = (EditText) rootView.findViewById(R.id.vp_offline_et_message);
		
		sendButton = (Button) rootView.findViewById(R.id.vp_offline_btn_send);
		sendButton.setOnClickListener(this);
		
		iconImage = (ImageView)rootView.findViewById(R.id.iv_iconElias);

		iconImage.setBackgroundResource(config.getNavigationLogo());
		
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		topLayout.setBackgroundColor(Color.parseColor(config.getThemeColor()));
	
		// Only the layer with id btn_bg_id is recoloured with the theme colour before the drawable
		// becomes the button background.
		LayerDrawable bgDraw = (LayerDrawable) getResources().getDrawable(R.drawable.send_btn_bg);
        GradientDrawable gradObj = (GradientDrawable) bgDraw.findDrawableByLayerId(R.id.btn_bg_id);
        gradObj.setColor(Color.parseColor(config.getThemeColor()));
        sendButton.setBackground(bgDraw);
     
        // Restores text only when the view is recreated, using the keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
        	nameEditText.setText(savedInstanceState.getString("name"));
        	phoneEditText.setText(savedInstanceState.getString("phone"));
        	emailEditText.setText(savedInstanceState.getString("email"));
        	messageEditText.setText(savedInstanceState.getString("message"));
        }        
        
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A logo resource id of 0 hides the icon, so the header keeps no empty slot for it.
		if (config.getNavigationLogo() == 0) {
			iconImage.setVisibility(View.GONE);
		} else {
			iconImage.setVisibility(View.VISIBLE);
			iconImage.setBackgroundResource(config.getNavigationLogo());			
		}
	}

	@Override
	public void onDestroy() {
		// The dialog of a send still running belongs to this activity's window, so it goes with
		// it; the later dismiss in onPostExecute then does nothing.
		if (sendEmailTask != null)
			sendEmailTask.progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The progress dialog is shown on the UI thread before the request and is dismissed in
	 * onPostExecute, or in onDestroy if the fragment goes first.
	 */
	public class SendEmailTask extends AsyncTask<String, Void, Boolean>{
		public ProgressDialog progressDialog;

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(context.getString(R.string.sending));
			progressDialog.show();

			super.onPreExecute();
		}

		@Override
		public Boolean doInBackground(String... params) {
			// The result starts false, so an exception from loadWorkspaceInfo skips the send and
			// reports failure.
			boolean result = false;
			try
			{
				result = WebServiceClient.loadWorkspaceInfo();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// The && stops evaluation early, so sendOfflineEmail runs only after the workspace
			// info call returns true.
			if(result && sendOfflineEmail(OfflineFragment.this))
			{
				return true;
			}else
			{
				return false;
			}
		}

		@Override
		public void onPostExecute(Boolean result) {
			// The dialog is dismissed before the outcome is shown, on the UI thread.
			progressDialog.dismiss();

			if(result){
				Toast.makeText(context, R.string.email_sent, Toast.LENGTH_SHORT).show();
				nameEditText.setText("");
				emailEditText.setText("");
				phoneEditText.setText("");
				messageEditText.setText("");
				InputMethodManager imm = (InputMethodManager)context.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                // After a successful send, the cleared form is followed by a VP_SERVICE_CLOSE
                // status broadcast through ChatState.
                ChatState.INSTANCE.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE);
			} else {
				Toast.makeText(context, R.string.email_not_sent, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	public static boolean sendOfflineEmail(OfflineFragment email)
	{
		String METHOD_NAME     = "SendOfflineEmail";
		String NAMESPACE       = "http://tempuri.org/";
		String SOAP_ACTION     = "http://tempuri.org/SendOfflineEmail";
		String SOAP_URL        = "https://service.example/ManagementService/ManagementService.asmx";


		SoapSerializationEnvelope envelope;
		SoapObject soapObject;
		boolean success;
		String status;

		try
		{
			soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
			// Each text field is trimmed before it is sent, so a field of only spaces goes out
			// empty.
			soapObject.addProperty("WebsiteId", ChatState.INSTANCE.getMessageStore().workspaceId);
			soapObject.addProperty("Name", email.nameEditText.getText().toString().trim());
			soapObject.addProperty("phoneNo", email.phoneEditText.getText().toString().trim());
			soapObject.addProperty("emailaddress", email.emailEditText.getText().toString().trim());
			soapObject.addProperty("Comments", email.messageEditText.getText().toString().trim());
			soapObject.addProperty("APICode", "YOUR_API_CODE");


			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With dotNet set, ksoap2 writes properties in the form that .NET ASMX services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL);
			httpTransport.call(SOAP_ACTION, envelope);

			// Success here means only that the call completed and returned a non-null response. A
			// null response makes toString throw, which leads to false.
			Object response = envelope.getResponse();

			status = response.toString();

			success = true;
			String temp = email.getClass().getName();

		}
		catch (Exception e)
		{
			e.toString();
			success = false;
		}

		return success;
	}
	
	@Override
	public void onClick(View v) {
		if (!ViewUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_not_found, Toast.LENGTH_SHORT).show();
		} else {
			// Every check runs and clears this flag, so all invalid fields show their errors at
			// once instead of only the first.
			boolean checkEditText = true;
			
			if (nameEditText.getText().toString().isEmpty()) {
				nameEditText.setError(context.getString(R.string.enter_full_name));
				checkEditText = false;
			}
			if (emailEditText.getText().toString().isEmpty() || 
					!(android.util.Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches())) {
				emailEditText.setError(context.getString(R.string.incorrect_email));
				checkEditText = false;
			}
			if (phoneEditText.getText().toString().isEmpty()) {
				phoneEditText.setError(context.getString(R.string.contact_missing));
				checkEditText = false;
			}
            
			if (messageEditText.getText().toString().isEmpty()) {
				messageEditText.setError(context.getString(R.string.enter_message));
				checkEditText = false;
			}
			
			if (checkEditText) {
				// An AsyncTask can execute only once, so each valid click creates a new task.
				sendEmailTask = new SendEmailTask();
				sendEmailTask.execute();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Untrimmed text is saved so the fields come back exactly as typed.
		outState.putString("name", nameEditText.getText().toString());
		outState.putString("phone", phoneEditText.getText().toString());
		outState.putString("email", emailEditText.getText().toString());
		outState.putString("message", messageEditText.getText().toString());
		
		super.onSaveInstanceState(outState);
	}	
}
