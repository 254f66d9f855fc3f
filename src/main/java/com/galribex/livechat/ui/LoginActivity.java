/*
 * Fills the sign-in fields from the WG_loginDetails preferences, wires the login button, the
 * forgot-password link and the licence-key editor action, and runs the REST login when the button
 * is pressed. A login reply marked true sets AppDataLoader.authToken and the session user, then
 * runs RoleFetchTask on the same thread. Any false, unreadable or failed reply hides the progress
 * dialog and shows failed_login. The static helpers take the activity as a parameter, so outside
 * listeners and callbacks such as RegisterClickListener and RegisterCallback can show the dialog,
 * send the forgot-password request and save the details.
 */
package com.galribex.livechat.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import app.chat.connection.AppState;
import app.chat.model.StaffUser;
import app.sync.AppDataLoader;
import app.ui.CancelClickListener;
import app.ui.LoginEditorListener;
import app.ui.RegisterCallback;
import app.ui.RegisterClickListener;
import app.ui.RoleFetchTask;
import network.client.ApiClientProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher screen: the agent signs in with user name, password and licence key through the
 * REST login, or asks for a forgotten password. A granted login fills the session's user and goes
 * on with the role interfaces (RoleFetchTask); the details are kept in the WG_loginDetails
 * preferences while "remember me" is ticked.
 */
public class LoginActivity extends AppCompatActivity implements AppDataLoader.SyncListener {

    public static final String TAG = LoginActivity.class.getSimpleName();

    public EditText usernameField;
    public EditText passwordField;
    public EditText licenseKeyField;
    public CheckBox rememberCheckBox;
    public ProgressDialog progressDialog;
    /**
     * Holds data.accessToken.auth_token from the last login reply. It stays null until a login
     * succeeds, and saveLoginDetails writes it as auth_token.
     */
    public String accessToken;
    /**
     * The shared session. A successful login stores its StaffUser here with setUser.
     */
    public AppState session = AppState.INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usernameField = findViewById(R.id.et_username);
        passwordField = findViewById(R.id.et_password);
        licenseKeyField = findViewById(R.id.et_licensekey);
        rememberCheckBox = findViewById(R.id.cb_remember);

        // When no value was saved for a key, its field shows the default string resource, so the
        // first launch starts with the defaults.
        SharedPreferences preferences = getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
        usernameField.setText(preferences.getString("username", getString(R.string.default_username)));
        passwordField.setText(preferences.getString("password", getString(R.string.default_password)));
        licenseKeyField.setText(preferences.getString("licensekey", getString(R.string.default_licensekey)));

        // The keyboard action of the last field goes to LoginEditorListener, which is given this
        // activity.
        licenseKeyField.setOnEditorActionListener(new LoginEditorListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndLogin();
            }
        });
        findViewById(R.id.tv_forgot_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
    }

    /**
     * The first blank field gets an error and nothing is sent; otherwise the trimmed values go to
     * userinfo_checkandlogin.
     */
    public void validateAndLogin() {
        // Values are trimmed before the checks, so a field holding only spaces counts as blank: "
        // " becomes "" and gets the error.
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        String licenseKey = licenseKeyField.getText().toString().trim();

        // The checks run in the order user name, password, licence key. Only the first blank field
        // is marked, and the method returns before any dialog or request.
        if (TextUtils.isEmpty(username)) {
            usernameField.setError("Username can't be blank");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordField.setError("Password can't be blank");
            return;
        }
        if (TextUtils.isEmpty(licenseKey)) {
            licenseKeyField.setError("License key can't be blank");
            return;
        }

        // The dialog is shown before the request is queued. Every failure path below hides it
        // again with stopLoading. On success this code leaves it showing.
        showProgressDialog();
        JsonObject jsonLogin = new JsonObject();
        jsonLogin.addProperty("userName", username);
        jsonLogin.addProperty("password", password);
        jsonLogin.addProperty("licenseKey", licenseKey);
        apiService(this).logIn(jsonLogin).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A reply without a body gives a null body, and String.valueOf turns it into
                    // "null". JSONObject rejects that text, so an HTTP error ends in the catch
                    // below with failed_login.
                    JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                    // getBoolean throws when status is missing, which also leads to the catch.
                    if (!mainObject.getBoolean("status")) {
                        stopLoading(LoginActivity.this);
                        showErrorMessage(R.string.failed_login);
                        return;
                    }
                    JSONObject data = mainObject.getJSONObject("data");
                    accessToken = data.getJSONObject("accessToken").getString("auth_token");
                    // The token is also kept in the static AppDataLoader.authToken, for the
                    // loaders started after login.
                    AppDataLoader.authToken = accessToken;
                    JSONObject userLoginData = data.getJSONObject("userLoginData");
                    StaffUser user = new StaffUser();
                    user.userName = username;
                    user.password = password;
                    user.licenseKey = licenseKey;
                    // empCompId and userId are required: a missing one throws and the whole login
                    // fails. optString gives "" for a missing logId.
                    user.companyId = userLoginData.getString("empCompId");
                    user.userId = userLoginData.getString("userId");
                    user.logId = userLoginData.optString("logId");
                    // The session user is set before RoleFetchTask runs, so that task already
                    // finds this login in AppState. run() is called directly, not on a new thread.
                    session.setUser(user);
                    new RoleFetchTask(LoginActivity.this).run();
                } catch (Exception e) {
                    stopLoading(LoginActivity.this);
                    showErrorMessage(R.string.failed_login);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                stopLoading(LoginActivity.this);
                showErrorMessage(R.string.failed_login);
            }
        });
    }

    /**
     * Each call creates a new AppDataLoader with this activity.
     */
    public void fetchCannedMessages() {
        new AppDataLoader(this).loadCannedMessages();
    }

    public void fetchLanguages() {
        new AppDataLoader(this).loadLanguages();
    }

    /**
     * The name and e-mail fields exist only inside this dialog. Both are handed to
     * RegisterClickListener on Send, and the activity to CancelClickListener on Cancel.
     */
    public void showForgotPasswordDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText nameField = new EditText(this);
        nameField.setHint(R.string.username);
        EditText emailField = new EditText(this);
        emailField.setHint(R.string.email);
        layout.addView(nameField);
        layout.addView(emailField);
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_pwd_msg)
                .setView(layout)
                .setPositiveButton(R.string.send, new RegisterClickListener(this, emailField, nameField))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show();
    }

    /**
     * Shows the progress dialog, then queues the forgot-password request. RegisterCallback gets
     * the activity and the same request object.
     */
    public static void sendForgotPassword(LoginActivity activity, JsonObject request) {
        activity.showProgressDialog();
        apiService(activity).forgotPassword(request).enqueue(new RegisterCallback(activity, request));
    }

    /**
     * Builds a new service from the api_base_URL string resource on each call.
     */
    public static APIService apiService(Context context) {
        return ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL)).create(APIService.class);
    }

    /**
     * Writes the current trimmed fields and the token whatever the check box shows, and stores the
     * box state as remember. onCreate reads back only username, password and licensekey.
     */
    public static void saveLoginDetails(LoginActivity activity) {
        activity.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE).edit()
                .putString("username", activity.usernameField.getText().toString().trim())
                .putString("password", activity.passwordField.getText().toString().trim())
                .putString("licensekey", activity.licenseKeyField.getText().toString().trim())
                .putString("auth_token", activity.accessToken)
                .putBoolean("remember", activity.rememberCheckBox.isChecked())
                .apply();
    }

    public static void stopLoading(LoginActivity activity) {
        activity.hideProgressDialog();
    }

    /**
     * The dialog is created on first use and reused after that. It cannot be cancelled, so Back
     * does not dismiss it while a request runs.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so the failure paths may
     * call this in any state.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }
}
