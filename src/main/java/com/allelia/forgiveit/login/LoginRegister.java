/*
 * Handles email and password sign-in, password reset and the route to registration, all from one
 * click handler. Login and reset check the email with CommonUtil, and login also requires a
 * non-empty password, before calling the server through RestManager. A successful login saves the
 * token and the login flag, then GetScript loads scripts and messages into SnappyDB and opens Help
 * or Sent. The progress dialog is shown before each request; for login it stays up until GetScript
 * ends.
 */
package com.allelia.forgiveit.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.CommonUtil;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.recording.Sent;
import com.allelia.forgiveit.rest.RestManager;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegister extends BaseActivity {


    /**
     * Both fields are read on every click, even for buttons that ignore the password.
     */
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.password_et)
    EditText passwordEt;

    @Override
    protected int getLayoutResource() {
        return R.layout.login_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.login_bt, R.id.reset_bt, R.id.register_bt})
    public void onViewClicked(View view) {
        String Email = emailEt.getText().toString();
        String Password = passwordEt.getText().toString();
        switch (view.getId()) {
            case R.id.login_bt:
                if (!CommonUtil.isValidEmail(Email)) {
                    Toast(getString(R.string.email_validation));
                    emailEt.requestFocus();
                } else if (Password.equals("")) {
                    Toast(getString(R.string.password_validation));
                    passwordEt.requestFocus();
                } else
                    Login(Email, Password);
                break;
            // Reset needs only a valid email, and the password field is ignored.
            case R.id.reset_bt:
                if (!CommonUtil.isValidEmail(Email)) {
                    Toast(getString(R.string.email_validation));
                    emailEt.requestFocus();
                } else
                    ResetPassword(Email);
                break;
            case R.id.register_bt:
                // Registration opens with whatever was typed, unchecked, under the extras email
                // and pass. This screen is not finished, so back returns here.
                Intent intent = new Intent(context, Register.class);
                intent.putExtra("email", emailEt.getText().toString());
                intent.putExtra("pass", passwordEt.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

/*    --------------------------------------------------------- Rest Client --------------------------------------------------------------------- */

    private void ResetPassword(String Email) {
        // The dialog is hidden on both outcomes. Only a parsed reply's message is toasted, so a
        // reply without a body just closes the dialog.
        ShowDialog(true);
        RestManager.ResetPassword(context, new LoginRequest(context, Email)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                ShowDialog(false);
                LoginResponse model = response.body();
                if (model != null) {
                    Toast(model.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }

    private void Login(String Email, String Password) {
        ShowDialog(true);
        // Flag 0 makes LoginRequest put the second argument into password rather than name.
        RestManager.RegisterLogin(context, new LoginRequest(context, Email, Password, 0)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                LoginResponse model = response.body();
                if (model != null) {
                    Toast(model.getMessage());
                    // Unlike the social login, this flow saves only the token and the login flag,
                    // not the email or name.
                    if (model.getStatus() == 1) {
                        SharedPrefsUtils.setToken(context, model.getToken());
                        SharedPrefsUtils.setLogin(context, true);
                        GetScript();
                    } else {
                        ShowDialog(false);
                    }
                } else {
                    ShowDialog(false);
                    Toast(getString(R.string.please_try_again));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }

    private void GetScript() {
        // On status 1 it saves the message count, writes scripts and messages to SnappyDB, and
        // opens Help or Sent depending on the saved help flag.
        RestManager.Script(context, new CommonRequest(context)).enqueue(new Callback<ScriptResponse>() {
            @Override
            public void onResponse(@NonNull Call<ScriptResponse> call, @NonNull Response<ScriptResponse> response) {
                ScriptResponse model = response.body();
                if (model != null && model.getStatus() == 1) {
                    try {
                        SharedPrefsUtils.setMessageCount(context, model.getMessage().size());
                        DB snappydb = DBFactory.open(context);
                        snappydb.put("scripts", model.getScripts().toArray());
                        snappydb.put("messages", model.getMessage().toArray());
                        snappydb.close();
                        ShowDialog(false);
                        if (SharedPrefsUtils.isHelpneed(context))
                            startActivity(new Intent(context, Help.class));
                        else
                            startActivity(new Intent(context, Sent.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } catch (SnappydbException e) {
                        ShowDialog(false);
                        Toast(getString(R.string.please_try_again));
                    }
                } else {
                    ShowDialog(false);
                    Toast(getString(R.string.please_try_again));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ScriptResponse> call, @NonNull Throwable t) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }


}
