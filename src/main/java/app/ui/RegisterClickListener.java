/*
 * Submit handler for the forgot-password dialog. It checks the name and then the email for
 * non-blank text after trimming. The first blank field is cleared and given an error, and no
 * request is sent. Otherwise it builds a JSON request with UserName and EmployeeEmail and passes
 * it to LoginActivity.sendForgotPassword.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.galribex.livechat.ui.LoginActivity;

import com.google.gson.JsonObject;

public class RegisterClickListener implements DialogInterface.OnClickListener{

    public final LoginActivity activity;
    public final EditText emailField;
    public final EditText nameField;

    public RegisterClickListener(LoginActivity activity, EditText emailField, EditText nameField){
        this.activity = activity;
        this.emailField = emailField;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values are read before validation and sent untrimmed, so " bob " keeps its spaces in
        // the request.
        String _email = emailField.getText().toString();
        String _name = nameField.getText().toString();

        // Whitespace-only input counts as blank; clearing the field removes the spaces before the
        // error is shown.
        if (TextUtils.isEmpty(nameField.getText().toString().trim())){
            nameField.setText("");
            nameField.setError("Username can't be blank");
        } else {
            if (TextUtils.isEmpty(emailField.getText().toString().trim())){
                emailField.setText("");
                emailField.setError("Email can't be blank");
            } else {
                JsonObject request = new JsonObject();
                request.addProperty("UserName", _name);
                request.addProperty("EmployeeEmail", _email);
                LoginActivity.sendForgotPassword(activity, request);
            }
        }
    }
}
