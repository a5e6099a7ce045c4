/*
 * Registers a new account from the email and password passed in by the launching intent, plus a
 * first name, a last name and an email-subscription choice entered here. The two name fields are
 * written to shared preferences on every keystroke and restored into the form when it opens. A
 * successful registration saves the token and login flag, then chains into a script request. That
 * request's scripts and messages are written to SnappyDB under "scripts" and "messages", and the
 * message count goes to preferences. The user then moves to Help or Sent and this task's
 * activities are closed.
 */
package com.allelia.forgiveit.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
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

public class Register extends BaseActivity {
    @BindView(R.id.first_name_et)
    EditText firstNameEt;
    @BindView(R.id.last_name_et)
    EditText lastNameEt;
    /**
     * Kept only to read the "email" and "pass" extras in onCreate.
     */
    private Intent intent;
    /**
     * subscribe stays "" until a radio button is checked, and onViewClicked refuses to register
     * while it is empty.
     */
    private String email = "", password = "", subscribe = "";
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @Override
    protected int getLayoutResource() {
        return R.layout.register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        email = intent.getStringExtra("email");
        password = intent.getStringExtra("pass");

        Listeners();
    }

    private void Listeners() {
        // The saved drafts are restored before the watchers are attached, so restoring them does
        // not write the same text back to preferences.
        firstNameEt.setText(SharedPrefsUtils.getNameReg(context));
        lastNameEt.setText(SharedPrefsUtils.getLastNameReg(context));

        firstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change stores the whole current text, so the draft always matches the
                // field.
                SharedPrefsUtils.setNameReg(context, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                SharedPrefsUtils.setLastNameReg(context, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the checked button id to the value sent to the server; any other id leaves
                // subscribe unchanged.
                switch (i) {
                    case R.id.monthly:
                        subscribe = "monthly";
                        break;
                    case R.id.never:
                        subscribe = "never";
                        break;

                    case R.id.weekly:
                        subscribe = "weekly";
                        break;
                }
            }
        });
    }


    @OnClick(R.id.continue_btn)
    public void onViewClicked() {
        // Checks run in order: first name, then last name, then subscription. Only the first
        // failure is shown and focused.
        String Name = firstNameEt.getText().toString();
        String last_name = lastNameEt.getText().toString();
        if (Name.equals("")) {
            Toast(getString(R.string.name_validation));
            firstNameEt.requestFocus();
        } else if (last_name.equals("")) {
            Toast(getString(R.string.name_validation1));
            lastNameEt.requestFocus();
        } else if (subscribe.equals("")) {
            Toast("Please Select email Subscription");
        } else
            Registration(email, Name, password, last_name);
    }

    private void Registration(String email, String name, String password, String last_name) {
        // ShowDialog(true) is matched by ShowDialog(false) on every exit path, including those
        // that finish inside GetScript.
        ShowDialog(true);
        // The server gets one full name joined with a space, e.g. "Ana" and "Lee" become "Ana
        // Lee".
        RestManager.Register(context, new LoginRequest(context, email, name + " " + last_name, password, subscribe)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                LoginResponse model = response.body();
                if (model != null) {
                    // The server's message is shown whatever the status.
                    Toast(model.getMessage());
                    // Only status 1 counts as success. In that case the dialog stays up and
                    // GetScript closes it.
                    if (model.getStatus() == 1) {
                        SharedPrefsUtils.setToken(context, model.getToken());
                        SharedPrefsUtils.setLogin(context, true);
                        GetScript();
                    } else {
                        ShowDialog(false);
                    }
                } else {
                    ShowDialog(false);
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
        // Runs only after a successful registration, and needs a non-null body with status 1 to go
        // on.
        RestManager.Script(context, new CommonRequest(context)).enqueue(new Callback<ScriptResponse>() {
            @Override
            public void onResponse(@NonNull Call<ScriptResponse> call, @NonNull Response<ScriptResponse> response) {
                ScriptResponse model = response.body();
                if (model != null && model.getStatus() == 1) {
                    try {
                        // The count is saved before the database is opened, so it is already
                        // stored even if the SnappyDB writes below throw.
                        SharedPrefsUtils.setMessageCount(context, model.getMessage().size());
                        DB snappydb = DBFactory.open(context);
                        // Lists are stored as object arrays. Message.GetMessages reads "messages"
                        // back with getObjectArray as Messages[].
                        snappydb.put("scripts", model.getScripts().toArray());
                        snappydb.put("messages", model.getMessage().toArray());
                        snappydb.close();
                        ShowDialog(false);
                        // The stored preference decides whether the user lands on Help first or
                        // goes straight to Sent.
                        if (SharedPrefsUtils.isHelpneed(context)){
                            startActivity(new Intent(context, Help.class));

                        }
                        else {
                            startActivity(new Intent(context, Sent.class));

                        }
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Closes this activity and those below it in the task, so Back cannot
                        // return to login or registration.
                        finishAffinity();

                    } catch (SnappydbException e) {
                        e.printStackTrace();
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
