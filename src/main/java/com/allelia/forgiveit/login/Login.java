/*
 * Signs a user in through Facebook, LinkedIn, Twitter or Google, or hands off to the email form in
 * LoginRegister. Each provider flow starts from a click, shows the progress dialog, gets an email
 * and a name from the provider, and passes them to RegisterLogin, which posts them to the app's
 * server. A successful server reply saves the token and profile through SharedPrefsUtils.
 * GetScript then downloads scripts and messages into SnappyDB before opening Help or Sent.
 * Provider screens report back through onActivityResult, so the Facebook callback manager and the
 * Twitter auth client must exist before their login screens return.
 */
package com.allelia.forgiveit.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basemodule.BaseActivity;
import com.base.basemodule.views.CustomRelativeLayout;
import com.base.basemodule.views.CustomTextView;
import com.base.basemodule.views.TintableImageView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.allelia.forgiveit.Help;
import com.allelia.forgiveit.R;
import com.allelia.forgiveit.SharedPrefsUtils;
import com.allelia.forgiveit.model.CommonRequest;
import com.allelia.forgiveit.recording.Sent;
import com.allelia.forgiveit.rest.RestManager;
import com.allelia.forgiveit.splash.Splash;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in GpClient needs a listener for
 * Google API connection failures.
 */
public class Login extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * onCreate reads these views right after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.facebook_iv)
    TintableImageView facebookIv;
    @BindView(R.id.learn_more_rl)
    CustomRelativeLayout learnMoreRl;
    @BindView(R.id.forgive_logo)
    AppCompatImageView forgiveLogo;
    @BindView(R.id.linked_iv)
    TintableImageView linkedIv;
    @BindView(R.id.twitter_iv)
    TintableImageView twitterIv;
    @BindView(R.id.google_iv)
    TintableImageView googleIv;
    @BindView(R.id.login_register_rl)
    CustomRelativeLayout loginRegisterRl;
    @BindView(R.id.help)
    TintableImageView help;
    @BindView(R.id.text1)
    CustomTextView text1;
    /**
     * Container used as the bottom sheet that the help button expands and a back press hides.
     */
    @BindView(R.id.help_login)
    LinearLayout helpLogin;

    /**
     * Kept so onActivityResult can hand it the Twitter login result; null until the Twitter button
     * is first clicked.
     */
    TwitterAuthClient mTwitterAuthClient;
    /**
     * Created anew on each Facebook click; onActivityResult forwards non-Google results to it once
     * it is not null.
     */
    private CallbackManager callbackManager;
    /**
     * Built once in GpClient and reused, then connected again on every resume.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult treats any other code as a
     * LinkedIn, Twitter or Facebook result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Set on the first help click only, which is why onBackPressed checks it for null.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * LinkedIn profile request whose field list includes first-name and email-address, which come
     * back as the firstName and emailAddress keys read in getLNUserDetails.
     */
    private static final String topCardUrl = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,public-profile-url,picture-url,email-address,picture-urls::(original))";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user already marked as logged in is sent to Splash, and this activity finishes.
        if (SharedPrefsUtils.isLogin(context)) {
            startActivity(new Intent(context, Splash.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
        // Compact layout for short screens: at 782 pixels tall or less, for example 720, the logo
        // height becomes 70 and the help icon 34 by 34, in pixels because layout params take pixel
        // values, and the heading text drops to 20sp.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (displaymetrics.heightPixels <= 782) {
            forgiveLogo.getLayoutParams().height = 70;
            help.getLayoutParams().height = 34;
            help.getLayoutParams().width = 34;
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // New params replace the text's existing ones: a full-width, wrap-height box with
            // pixel margins of 16 left, 20 top, 16 right and 0 bottom.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(16, 20, 16, 0);
            text1.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the Google client is connected whenever the activity comes back
        // to the foreground.
        GpClient();
    }

    /**
     * One handler for every button. Each of the four social buttons shows the progress dialog
     * before starting its flow, and the failure callbacks of that flow hide it.
     */
    @OnClick({R.id.learn_more_rl, R.id.facebook_iv, R.id.linked_iv, R.id.twitter_iv, R.id.google_iv, R.id.login_register_rl, R.id.help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help:
                // The behavior is looked up from helpLogin on each click, and the same object is
                // kept for onBackPressed.
                mBottomSheetBehavior = BottomSheetBehavior.from(helpLogin);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.learn_more_rl:
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.uri))));
                break;
            case R.id.facebook_iv:
                ShowDialog(true);
                LoginWithFb();
                break;
            case R.id.linked_iv:
                ShowDialog(true);
                LoginWithLinkedIn();
                break;
            case R.id.google_iv:
                ShowDialog(true);
                LoginWithGp();
                break;
            case R.id.twitter_iv:
                ShowDialog(true);
                LoginWithTwitter();
                break;
            case R.id.login_register_rl:
                // Opening the email form finishes this activity, so pressing back in LoginRegister
                // does not return here.
                startActivity(new Intent(context, LoginRegister.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open help sheet; only when the sheet is closed or was never opened
        // does back leave the activity.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    /*        --------------------------------------------------------- Rest Client --------------------------------------------------------------------- */

    private void RegisterLogin(String email, String name) {
        // Sends the provider's email and name with flag 1, so LoginRequest fills name and leaves
        // password null. The progress dialog shown by the click stays up until GetScript ends or
        // this call fails.
        RestManager.RegisterLogin(context, new LoginRequest(context, email, name, 1)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                LoginResponse model = response.body();
                if (model != null) {
                    // The server's message is toasted for any parsed reply, whether it succeeded
                    // or not.
                    Toast(model.getMessage());
                    // Status 1 means success: the token, email and name from the reply are saved
                    // and the login flag is set before the scripts are fetched.
                    if (model.getStatus() == 1) {
                        SharedPrefsUtils.setToken(context, model.getToken());
                        SharedPrefsUtils.setEmail(context, model.getEmail());
                        SharedPrefsUtils.setName(context, model.getName());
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
                Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                ShowDialog(false);
            }
        });
    }

    private void GetScript() {
        // Downloads the user's scripts and messages. On status 1 it saves the message count,
        // writes both lists to SnappyDB as arrays under the keys scripts and messages, and only
        // then leaves for the next screen.
        RestManager.Script(context, new CommonRequest(context)).enqueue(new Callback<ScriptResponse>() {
            @Override
            public void onResponse(@NonNull Call<ScriptResponse> call, @NonNull Response<ScriptResponse> response) {
                ScriptResponse model = response.body();
                if (model != null && model.getStatus() == 1) {
                    try {
                        SharedPrefsUtils.setMessageCount(context, model.getMessage().size());
                        // The database is opened and closed within this call. A SnappydbException
                        // from open or put lands in the catch, which hides the dialog and asks for
                        // a retry.
                        DB snappydb = DBFactory.open(context);
                        snappydb.put("scripts", model.getScripts().toArray());
                        snappydb.put("messages", model.getMessage().toArray());
                        snappydb.close();
                        ShowDialog(false);
                        // The saved help flag picks the next screen: Help when it is set, Sent
                        // otherwise.
                        if (SharedPrefsUtils.isHelpneed(context))
                            startActivity(new Intent(context, Help.class));
                        else
                            startActivity(new Intent(context, Sent.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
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

    /*   --------------------------------------------------------- Client Method ------------------------------------------------------------------- */


    /*--------------------------------------- Linkedin --------------------------------------------------------------------*/


    private void LoginWithLinkedIn() {
        // LinkedIn auth with the scopes from buildScope. Its result comes back through
        // onActivityResult, which passes it to LISessionManager, and success continues to
        // getLNUserDetails for the email and name.
        LISessionManager.getInstance(getApplicationContext()).init(this, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                getLNUserDetails();
            }

            @Override
            public void onAuthError(LIAuthError error) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        }, true);
    }

    private void LoginWithTwitter() {
        // The Twitter SDK is configured with debug logging and initialized on each click, before a
        // new auth client is created.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .debug(true)
                .build();
        Twitter.initialize(config);
        mTwitterAuthClient = new TwitterAuthClient();
        // authorize opens the Twitter login; its result reaches this callback only because
        // onActivityResult forwards results to mTwitterAuthClient.
        mTwitterAuthClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession sessionData = result.data;
                TwitterEmail(sessionData);
            }

            @Override
            public void failure(TwitterException e) {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }
        });
    }

    private void TwitterEmail(TwitterSession sessionData) {
        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
        // The third argument asks Twitter to include the account email in the returned User, which
        // RegisterLogin needs along with the name.
        Call<User> call = twitterApiClient.getAccountService().verifyCredentials(true, false, true);
        call.enqueue(new com.twitter.sdk.android.core.Callback<User>() {
            @Override
            public void success(Result<User> userResult) {
                // Any exception while reading the user, such as null result data, hides the dialog
                // and shows the retry toast.
                try {
                    User user = userResult.data;
                    RegisterLogin(user.email, user.name);
                } catch (Exception e) {
                    ShowDialog(false);
                    Toast(getString(R.string.please_try_again));
                }
            }

            @Override
            public void failure(TwitterException e) {

            }
        });
    }

    private void GpClient() {
        // The sign-in options request the email on top of the default profile, because
        // RegisterLogin needs it.
        GoogleSignInOptions gso = new GoogleSignInOptions.
                Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().
                        build();
        // The client is built only once. enableAutoManage ties it to this activity and reports
        // connection failures to onConnectionFailed.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    private void LoginWithGp() {
        // When the client is already connected, the default account is cleared so that sign-in
        // offers the account choice again instead of reusing the last account.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result arrives in onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void LoginWithFb() {
        // Each click initializes the SDK, makes a fresh callback manager and registers the
        // callback before starting login, so the manager exists by the time onActivityResult
        // forwards the Facebook result.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        GetFacebookProfileData(loginResult.getAccessToken());
                    }

                    // A cancel only hides the dialog; unlike an error, it shows no toast.
                    @Override
                    public void onCancel() {
                        ShowDialog(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast(getString(R.string.please_try_again));
                        ShowDialog(false);
                    }
                });
        // Asks for public profile and email read permissions; the email permission is what lets
        // the Graph request return an email.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    private void GetFacebookProfileData(AccessToken accessToken) {
        // A Graph me request for the signed-in user; the callback takes email and name from the
        // returned JSON.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // getString throws when email or name is absent, and a null object fails
                        // as well. Both cases land in the catch, which hides the dialog.
                        try {
                            RegisterLogin(object.getString("email"), object.getString("name"));
                        } catch (Exception e) {
                            ShowDialog(false);
                            Toast(getString(R.string.please_try_again));
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Only the listed fields are returned, so email and name must stay in this list for the
        // callback to find them.
        parameters.putString("fields", "id,name,link,email");
        request.setParameters(parameters);
        request.executeAsync();
    }


/*   -----------------------------------------------on Activity Result ---------------------------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are matched by request code. Every other result goes to the LinkedIn
        // session manager and to whichever of the Twitter and Facebook handlers has been created.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A successful result with an account sends its email and display name to
            // RegisterLogin; a failed result hides the dialog and shows the retry toast.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    RegisterLogin(acct.getEmail(), acct.getDisplayName());
                }
            } else {
                ShowDialog(false);
                Toast(getString(R.string.please_try_again));
            }

        } else {
            LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
            if (mTwitterAuthClient != null)
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*-------------------------------------------- Linkedin Details --------------------------------------------------------*/

    private void getLNUserDetails() {

        // Without an emailAddress key there is no server login: the dialog is hidden and the
        // email_linkedin message is shown instead. Otherwise firstName is used as the name.
        APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
        apiHelper.getRequest(this, topCardUrl, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse s) {
                try {
                    if (s.getResponseDataAsJson().has("emailAddress"))
                        RegisterLogin(s.getResponseDataAsJson().getString("emailAddress"), s.getResponseDataAsJson().getString("firstName"));
                    else {
                        ShowDialog(false);
                        Toast(getString(R.string.email_linkedin));
                    }
                } catch (JSONException e) {
                    ShowDialog(false);
                    Toast(getString(R.string.please_try_again));
                }
            }

            @Override
            public void onApiError(LIApiError apiError) {
                Log.e("Test ", "LIApiError  :  " + apiError.toString());
            }
        });
    }

    /**
     * Requests basic profile, share and email address scopes; R_EMAILADDRESS is what makes
     * emailAddress available to getLNUserDetails. The Contract annotation records that the result
     * is never null.
     */
    @Contract(" -> !null")
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE, Scope.R_EMAILADDRESS);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
