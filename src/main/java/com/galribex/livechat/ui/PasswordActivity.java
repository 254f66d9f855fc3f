package com.galribex.livechat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galribex.livechat.R;

import org.ksoap2.serialization.SoapObject;

import app.chat.connection.AppState;
import app.chat.model.StaffUser;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.ChangePasswordCallback;
import app.ui.ConnectionActivity;

/**
 * Changes the signed-in agent's password (opened from the settings screen). The reply is handled
 * by ChangePasswordCallback, which shows the success dialog and goes back, or a toast.
 */
public class PasswordActivity extends ConnectionActivity {

    public static final String TAG = PasswordActivity.class.getSimpleName();

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        oldPasswordField = findViewById(R.id.et_old_password);
        newPasswordField = findViewById(R.id.et_new_password);
        confirmPasswordField = findViewById(R.id.et_confirm_password);
        findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    /**
     * The current password must match the signed-in user's, and the new one must be non-blank and
     * typed the same twice; the first failing field gets an error and nothing is sent. SOAP
     * UpdateUserPassword then sends the user name and the new password.
     */
    public void changePassword() {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        StaffUser user = AppState.INSTANCE.getUser();

        if (!oldPassword.equals(user.password)) {
            oldPasswordField.setError("Current password is not correct");
            return;
        }
        if (TextUtils.isEmpty(newPassword.trim())) {
            newPasswordField.setError("Password can't be blank");
            return;
        }
        if (!newPassword.equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Passwords do not match");
            return;
        }

        try {
            SoapObject request = SoapService.INSTANCE.Request_UpdateUserPassword(user.userName, newPassword);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ManagementService/ManagementService.asmx", request, new ChangePasswordCallback(this, newPassword));
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(this, "Password could not be changed", Toast.LENGTH_SHORT).show();
        }
    }
}
