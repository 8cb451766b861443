/*
 * Runs the app's entry screen. A member already stored on ZenberelApplication is routed straight
 * on; otherwise a six-page animated onboarding pager is shown, and its last page (index 5) holds
 * the sign-in and sign-up buttons. From there the user can log in with username and password
 * through DataManager.login, log in with Facebook through DataManager.externalLoginFromApp, or
 * start SignUpActivity for a result, and each successful path ends in showAppMainView, which
 * starts the next screen and finishes this one. Three static flags carry state from
 * onActivityResult and the response listeners to onResume, which reads and clears them. The inner
 * OuterOnBoarding class must run after setContentView and initializeViews, because it rebinds the
 * sign-in and sign-up buttons to those on the last pager page.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ifttt.sparklemotion.Decor;
import com.ifttt.sparklemotion.Page;
import com.ifttt.sparklemotion.SparkleMotion;
import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.ifttt.sparklemotion.animations.AlphaAnimation;
import com.ifttt.sparklemotion.animations.ScaleAnimation;
import com.ifttt.sparklemotion.animations.TranslationAnimation;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.debug.SignInHook;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.ui.outeronboarding.OuterOnBoardingViews;
import com.zenberel.android.ui.outeronboarding.PageSixOuterOnBoarding;
import com.zenberel.android.ui.widget.ClippingMaskViewWithPhoneCutout;
import com.zenberel.android.ui.widget.OuterOnBoardingPagerAdapter;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IntercomHelper;
import com.zenberel.android.utils.ScreenConfig;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.android.volley.VolleyErrorHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Collections;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Activity for starting screen of the app.
 */
public class SignInActivity extends ZenberelBaseActivity {

    /**
     * Static, so these flags outlive any single instance and are shared by every SignInActivity.
     * onResume reads and clears them in a fixed order: logout, then connect-to-person, then
     * logged-in. A login or sign-up path sets IS_LOGGEDIN so that the next onResume finishes this
     * activity.
     */
    private static boolean IS_LOGGEDIN = false;
    private static boolean IS_CONNECT_TO_PERSON = false;
    /**
     * Public, unlike the other two flags. When onResume finds it true, it takes priority over both
     * of them: it wipes the stored member prefs and jumps the pager to the login page.
     */
    public static boolean IS_LOGOUT = false;
    /**
     * Assigned by OuterOnBoarding.initViewPager at the end of onCreate, so it is set before
     * onResume or the skip button use it.
     */
    private ViewPager mViewPager;
    private CircleIndicator mIndicatorBlack;
    private EditText mUsername, mPassword;
    private Button mFacebookLogin;
    private Button mLoginUsingCredentials;
    /**
     * First bound to the layout's buttons in initializeViews, then rebound in
     * OuterOnBoarding.getOnBoardingViews to the buttons inside the last onboarding page. From then
     * on, showLoginView and showStartView toggle the pager's copies.
     */
    private Button mSignIn, mSignUp;
    private TextView mFbOrUsername;
    /**
     * Shared by the email and Facebook flows. Each attempt replaces it with a new dialog, and
     * onPause and the listeners dismiss whichever one is current.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Injected by SignInActivity$$InjectAdapter, which assigns the field directly. For that reason
     * it and mDataManager must stay non-private and in this package.
     */
    @Inject ImageLoader mImageLoader;

    @Inject DataManager mDataManager;

    /**
     * Assigned in OuterOnBoarding.setUpOuterOnBoarding. It is hidden while the login form is shown
     * and shown again by showStartView.
     */
    private SparkleViewPagerLayout mSparkleViewPagerLayout;

    /**
     * Overwritten from the sign-up result in onActivityResult. showAppMainView passes it on to the
     * next screen as RECEIVED_SMS_VERIFICATION_CODE.
     */
    private boolean receivedSmsVerificationCode = false;
    private TextView mSignInCancel;
    private TextView mForgotPassword;
    private RelativeLayout mWrapper;
    private TextView mSlogan;
    private TextInputLayout mUsernameTIL;
    private TextInputLayout mPasswordTIL;
    private TextView mSkipOnBoardingTextButton;


    /**
     * Handles only the home button, which returns the login form to the start view. It always
     * returns false, so the item is never marked as consumed here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            showStartView();

        return false;
    }



    /**
     * Routing happens before any UI is built. A LOGOUT extra wipes the member prefs and clears the
     * member first, so the member check runs on the cleared state. A member needing verification
     * is sent to MemberVerificationActivity and this activity is finished; any other member goes
     * through showAppMainView. The layout and onboarding are still built afterwards in every
     * branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidHelper.setActionBarVisibility(false, getSupportActionBar());

        ZenberelApplication application = getZenberelApplication();

        if(getIntent().getBooleanExtra("LOGOUT", false)) {
            clearUserSharedPrefs();
            application.clearMember();
        }

        getTracker().appLaunched();

        // Setting IS_LOGGEDIN here makes onResume finish this instance once it resumes, because
        // the member has already been routed on.
        if(application.getMember()!=null){
            IntercomHelper.getInstance().login(application.getMember());
            IS_LOGGEDIN = true;

            if(application.getMember().NeedsVerification) {
                Intent intent =  new Intent(this, MemberVerificationActivity.class);

                if (receivedSmsVerificationCode) {
                    intent.putExtra("RECEIVED_SMS_VERIFICATION_CODE", true);
                }

                startActivity(intent);
                finish();
            } else {
                showAppMainView(false);
            }
        } else {
            // Onboarding tracking starts only when no member is stored, so returning members are
            // not counted.
            getTracker().startOuterOnboarding();
        }

        // Started on every create, whichever branch ran above.
        startActivity(new Intent(this, WeAreShuttingDownActivity.class));

        // Must come before initializeViews and OuterOnBoarding, because both look up their views
        // with findViewById on this layout.
        setContentView(R.layout.sign_in);

        initializeViews();

        // Receives this activity as its Activity. setUpOuterOnBoarding builds the decors and
        // animations and ends by wiring the ViewPager, which onResume relies on.
        SignInActivity.OuterOnBoarding mOuterOnBoarding = new OuterOnBoarding(this);
        mOuterOnBoarding.setUpOuterOnBoarding();
    }



    /**
     * Example trace: sign-up returns with CONNECT_TO_PERSON true, so onActivityResult sets
     * IS_LOGGEDIN and IS_CONNECT_TO_PERSON and starts ConnectMemberToPersonActivity. The following
     * onResume clears only IS_CONNECT_TO_PERSON and keeps this activity alive so it can receive
     * request 10. A later onResume with only IS_LOGGEDIN set finishes it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (IS_LOGOUT) {
            IS_LOGOUT = false;
            IS_LOGGEDIN = false;

            clearUserSharedPrefs();
            getZenberelApplication().clearMember();

            // Page 5 is the page carrying the login buttons. false jumps there without the smooth
            // scroll through pages 0 to 4.
            mViewPager.setCurrentItem(5, false);

        } else if (IS_CONNECT_TO_PERSON) {
            IS_CONNECT_TO_PERSON = false;
        } else if (IS_LOGGEDIN) {
            IS_LOGGEDIN = false;
            finish();
        }
    }

    /**
     * While the login form is shown (username visible), back returns to the start view instead of
     * leaving the activity.
     */
    public void onBackPressed() {
        if(mUsername.getVisibility() == View.VISIBLE)
            showStartView();
        else
            super.onBackPressed();
    }
    
    /**
     * Request code 9 is the sign-up screen started from the sign-up button, and 10 is
     * ConnectMemberToPersonActivity. Any other code is passed to the base class and to the
     * Facebook CallbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==9 && resultCode==RESULT_OK) {
            IS_LOGGEDIN = true;

            // Assumes data is non-null whenever sign-up returns RESULT_OK. The defaults differ: a
            // missing IS_NEW_SIGNUP or RECEIVED_SMS_VERIFICATION_CODE counts as true, and a
            // missing CONNECT_TO_PERSON counts as false.
            boolean connectToPerson = data.getBooleanExtra("CONNECT_TO_PERSON", false);
            boolean isNewSignup = data.getBooleanExtra("IS_NEW_SIGNUP", true);
            receivedSmsVerificationCode = data.getBooleanExtra("RECEIVED_SMS_VERIFICATION_CODE", true);

            if (connectToPerson) {
                IS_CONNECT_TO_PERSON = true;

                Intent intent =  new Intent(this, ConnectMemberToPersonActivity.class);
                // IS_CONNECT_TO_PERSON, set just above, stops the next onResume from finishing
                // this activity before this result comes back.
                startActivityForResult(intent, 10);
            } else {
                showAppMainView(isNewSignup);
            }
        } else if (requestCode == 10) {
            // Any result from request 10, including a cancel, goes on to the main view as a new
            // sign-up.
            showAppMainView(true);
        } else  {
            super.onActivityResult(requestCode, resultCode, data);
            // mCallbackManager stays null until the Facebook button has been pressed once, so
            // results for other codes are not forwarded before then.
            if (mCallbackManager != null) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

//////////////////////////////////Facebook Login Flow ////////////////////////////////////////////////////////

    private CallbackManager mCallbackManager;

    /**
     * The login attempt is tracked once per button press; an automatic retry inside
     * facebookLoginHelper is not tracked again.
     */
    private void loginToFacebook() {
        getTracker().login("Facebook");
        facebookLoginHelper(false);
    }

    /**
     * isRetry limits the automatic retry to one. The first call passes false; if it fails with an
     * authorization error while a token exists, the helper logs out and calls itself with true; a
     * second failure then stops.
     */
    private void facebookLoginHelper(final boolean isRetry) {
        // A fresh CallbackManager is created on each attempt, and onActivityResult forwards to
        // whichever one is current.
        mCallbackManager = CallbackManager.Factory.create();
        // Only the email read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The dialog stays up while the Graph request and the server login run. It
                        // is dismissed by mExternalLoginResponseListener or by onPause.
                        mProgressDialog = ProgressDialog.show(SignInActivity.this, "", getString(R.string.loading), true);
                        final AccessToken accessToken = loginResult.getAccessToken();

                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                        // The Facebook user id from the Graph response and the
                                        // access token string are sent with the provider name
                                        // facebook. The reply arrives in
                                        // mExternalLoginResponseListener.
                                        mDataManager.externalLoginFromApp("facebook",
                                                jsonObject.optString("id"), accessToken.getToken(), mExternalLoginResponseListener);
                                    }
                                });

                        // Runs asynchronously, so onSuccess returns at once and the dialog stays
                        // visible until the reply arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Not implemented yet
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // An authorization error while a token is still cached is handled by
                        // logging out and retrying once. With no cached token, nothing is shown to
                        // the user.
                        if(e instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();

                                if (!isRetry)
                                    facebookLoginHelper(true);
                            }
                        } else {
                            // Any other Facebook error is shown as a short toast and reported to
                            // the tracker with the same message.
                            Toast.makeText(SignInActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            getTracker().loginFailed("Facebook", e.getLocalizedMessage());
                        }
                    }
                }
        );
    }

    /**
     * Handles the server's reply to the Facebook login. A null member counts as failure and gives
     * a generic toast; a non-null member is stored on the application before showAppMainView reads
     * it back.
     */
    private final ResponseListener<MemberForAppInit> mExternalLoginResponseListener = new ResponseListener<MemberForAppInit>() {
        @Override
        public void onResponse(final MemberForAppInit member){
            // Dismissed before the member check, so the dialog closes on both the success and the
            // null-member path.
            mProgressDialog.dismiss();

            if(member != null){
                IS_LOGGEDIN = true;

                getZenberelApplication().setMember(member);

                showAppMainView(false);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(final VolleyError volleyError){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    // A null VolleyError falls back to the generic error_message string. The
                    // dialog is shown under the tag LOGIN_ERROR.
                    String errorMsg =(volleyError!=null)? volleyError.getMessage():getString(R.string.error_message);
                    ValidationDialogFragment.make(R.string.error_message,errorMsg).show(getSupportFragmentManager(),"LOGIN_ERROR");
                }
            });

        }
    };

//////////////////////////////////Facebook Login Flow ////////////////////////////////////////////////////////


    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses any login dialog once the activity leaves the foreground. This also covers the
        // email success path, where showAppMainView finishes the activity without dismissing the
        // dialog.
        if(mProgressDialog!=null)
            mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Reached only through validateFields, which has already checked the password. This method
     * checks only that neither field is empty, and the server does the rest.
     */
    private void attemptSignIn()
    {
        String id = mUsername.getText().toString();
        String password = mPassword.getText().toString();

        // Example: username "" with password "secret1" passes validateFields, but fails here and
        // shows enter_valid_credentials without any network call.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(password))
        {
            Toast.makeText(SignInActivity.this, getString(R.string.enter_valid_credentials), Toast.LENGTH_SHORT).show();
        } else {

            getTracker().login("Email");

            mProgressDialog = ProgressDialog.show(SignInActivity.this, "", getString(R.string.loading), true);

            // The field texts are read again rather than reusing id and password; the reply
            // arrives in mLoginResponseListener.
            mDataManager.login(mUsername.getText().toString(), mPassword.getText().toString(), mLoginResponseListener);
        }
    }

    /**
     * Handles the reply to the username and password login. A null member is treated as wrong
     * credentials; a Volley error goes to ErrorHelper and to the tracker.
     */
    private final ResponseListener<MemberForAppInit> mLoginResponseListener = new ResponseListener<MemberForAppInit>() {
        @Override
        public void onResponse(final MemberForAppInit member){
            if (member != null)
            {
                // The password is cleared only on success, so a failed attempt keeps what the user
                // typed.
                mPassword.setText("");
                IS_LOGGEDIN = true;

                getZenberelApplication().setMember(member);
                showAppMainView(false);
            }
            else {
                // On failure the dialog is dismissed here. On success it stays up until onPause,
                // which runs as showAppMainView finishes the activity.
                mProgressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignInActivity.this, R.string.wrong_credentials, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(VolleyError e){
            mProgressDialog.dismiss();
            ErrorHelper.defaultDataFetchFailed(SignInActivity.this, e);

            // The error body text is extracted only for the tracker; the user-facing message comes
            // from ErrorHelper.
            String bodyMessage = VolleyErrorHelper.getBodyMessage(e);

            getTracker().loginFailed("Email", bodyMessage);
        }
    };

    private void forgotPassword() {
        Intent intent = new Intent(this, SignInForgotPasswordActivity.class);

        // getText() returns an Editable, so putExtra stores it through the CharSequence overload.
        // The receiving screen has to read it as a CharSequence.
        intent.putExtra("EMAIL", mUsername.getText());

        startActivity(intent);
    }

    /**
     * Hides the slogan, sign-in and sign-up buttons, wrapper and onboarding pager, and shows the
     * login form. It is the inverse of showStartView, except for mWrapper.
     */
    private void showLoginView() {
        mWrapper.setVisibility(View.GONE);
        mSlogan.setVisibility(View.GONE);
        mSignIn.setVisibility(View.GONE);
        mSignUp.setVisibility(View.GONE);
        mSparkleViewPagerLayout.setVisibility(View.GONE);

        mSignInCancel.setVisibility(View.VISIBLE);
        mFacebookLogin.setVisibility(View.VISIBLE);
        mFbOrUsername.setVisibility(View.VISIBLE);
        mUsername.setVisibility(View.VISIBLE);
        mPassword.setVisibility(View.VISIBLE);
        mLoginUsingCredentials.setVisibility(View.VISIBLE);
        mForgotPassword.setVisibility(View.VISIBLE);
        mPasswordTIL.setVisibility(View.VISIBLE);
        mUsernameTIL.setVisibility(View.VISIBLE);

        // Focus is moved to the username field first, so the implicit keyboard request below
        // targets that field.
        mUsername.requestFocus();

        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imgr!=null){
            imgr.showSoftInput(mUsername, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard using the username field's window token before hiding the form. Hiding
     * the field first could leave the keyboard without a visible owner.
     */
    private void showStartView() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(mUsername.getApplicationWindowToken(), 0);
        }
        mSlogan.setVisibility(View.VISIBLE);
        mSignIn.setVisibility(View.VISIBLE);
        mSignUp.setVisibility(View.VISIBLE);

        mSignInCancel.setVisibility(View.GONE);
        mFacebookLogin.setVisibility(View.GONE);
        mFbOrUsername.setVisibility(View.GONE);
        mUsername.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mLoginUsingCredentials.setVisibility(View.GONE);
        mForgotPassword.setVisibility(View.GONE);
        mSparkleViewPagerLayout.setVisibility(View.VISIBLE);
        mPasswordTIL.setVisibility(View.GONE);
        mUsernameTIL.setVisibility(View.GONE);
    }


    /**
     * Precondition: getMember() must return a member. Every caller either just stored one or
     * checked for one before calling. The method registers the member with the crash reporter and
     * Branch, picks MemberVerificationActivity or FrontPageActivity by NeedsVerification, and
     * finishes this activity.
     */
    private void showAppMainView(boolean isNewSignup) {

        MemberForAppInit member = getMember();

        IntercomHelper.getInstance().login(member);

        //Init Crashlytics
        Crashlytics.setUserIdentifier(String.valueOf(member.MemberID));
        Crashlytics.setUserName(member.UserName);
        Crashlytics.setString("FACEBOOK_ID", member.FacebookID);
        Crashlytics.setBool("IS_ZENBEREL_ADMIN", member.IsZenberelAdmin);
        Crashlytics.setString("FULL_NAME", member.FullName);

        Intent intent;
        if (member.NeedsVerification) {
            intent = new Intent(this, MemberVerificationActivity.class);
        } else {

            intent = new Intent(this, FrontPageActivity.class);
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the task
        // instead of stacking a second one, and removes anything above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NEW_SIGNUP", isNewSignup);
        intent.putExtra("RECEIVED_SMS_VERIFICATION_CODE", receivedSmsVerificationCode);

        // Only existing members are identified and stored again here. For a new sign-up both steps
        // are skipped.
        if (!isNewSignup) {
            getTracker().identify(String.valueOf(member.MemberID));
            getZenberelApplication().setMember(member);
        }

        // The identity is set on the no-argument instance, then the instance is fetched again with
        // the application context before loadRewards. finalBranch exists only so the anonymous
        // listener can read it.
        Branch branch = Branch.getInstance();
        //Identify user with Branch Custom User ID
        branch.setIdentity(String.valueOf(member.MemberID));
        branch = Branch.getInstance(getZenberelApplication());
        final Branch finalBranch = branch;
        branch.loadRewards(new Branch.BranchReferralStateChangedListener() {
            @Override
            public void onStateChanged(boolean changed, BranchError error) {
                // The credit balance is read whatever the callback's changed and error values are,
                // and is sent to the tracker as $referral_rewards.
                final int credits = finalBranch.getCredits();
                try {
                    JSONObject person = new JSONObject();
                    person.put("$referral_rewards", credits);
                    // update the user properties
                    getTracker().setMember(person);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // finish() after startActivity removes this screen, so back from the next screen does not
        // return here.
        startActivity(intent);
        finish();
    }

    private void clearUserSharedPrefs() {
        // Wipes every key in "ZenberelMemberPrefs". apply() updates memory at once but writes to
        // disk in the background.
        SharedPreferences.Editor editor = getSharedPreferences("ZenberelMemberPrefs", MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Binds the login-form views and their listeners. It must run after setContentView. The
     * sign-in and sign-up listeners attached here go to the layout's buttons, and OuterOnBoarding
     * attaches them again to the pager's buttons.
     */
    private void initializeViews() {
        mWrapper = (RelativeLayout) findViewById(R.id.sign_in_sign_up_wrapper);
        mSlogan = (TextView) findViewById(R.id.slogan);
        mSlogan.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        TextView smallSlogan = (TextView) findViewById(R.id.slogan_small);
        smallSlogan.setTypeface(TextFormattingHelper.getSportTextTypeface());

        mSignInCancel = (TextView) findViewById(R.id.sign_in_cancel);
        mSignIn = (Button) findViewById(R.id.sign_in);
        mSignUp = (Button) findViewById(R.id.sign_up);
        mFbOrUsername = (TextView) findViewById(R.id.fb_or_username);
        // The layout's fields are TextInputEditText, but they are stored as plain EditText because
        // nothing below needs the subclass.
        mUsername = (TextInputEditText) findViewById(R.id.username);
        mPassword = (TextInputEditText) findViewById(R.id.password);
        mFacebookLogin = (Button) findViewById(R.id.facebook_login);
        mFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginToFacebook();
            }
        });
        mLoginUsingCredentials = (Button) findViewById(R.id.login_using_credentials);
        mForgotPassword = (TextView) findViewById(R.id.forgot_password);
        mUsernameTIL = (TextInputLayout) findViewById(R.id.username_til);
        mPasswordTIL = (TextInputLayout) findViewById(R.id.password_til);

        mSignInCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("signin_cancel");
                getTracker().loginClosed();

                showStartView();

            }
        });

        // Only the DONE action on the password field triggers validation. Returning true consumes
        // every editor action, so other actions do nothing.
        TextView.OnEditorActionListener lastEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateFields();
                }
                return true;
            }
        };
        // Runs after the username and password fields are bound and before any listener is
        // attached to them.
        SignInHook.performSignInHook(this);
        mPassword.setOnEditorActionListener(lastEditorActionListener);

        setLoginListenersAndShowLoginView();

        // Clears any leftover error text on both input layouts before the form is first shown.
        mUsernameTIL.setError(null);
        mPasswordTIL.setError(null);

        mLoginUsingCredentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });

        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
                getTracker().forgotPassword();
            }
        });
    }

    /**
     * Checks only the password locally: empty gives one error, fewer than 6 characters gives
     * another. The username is left to attemptSignIn's empty check.
     */
    private void validateFields() {
        boolean cancel = false;

        CharSequence password = mPassword.getText();

        if (TextUtils.isEmpty(password)) {
            mPasswordTIL.setError(getString(R.string.form_validation_password_required));
            cancel = true;
        } else if (password.length() < 6) {
            mPasswordTIL.setError(getString(R.string.form_validation_password_length));
            cancel = true;
        } else {
            mPasswordTIL.setError(null);
        }

        // cancel is false only when the password passed, so both errors are cleared just before
        // the network attempt.
        if (!cancel) {
            mPasswordTIL.setError(null);
            mUsernameTIL.setError(null);

            attemptSignIn();
        }
    }

    /**
     * Only attaches listeners to whatever mSignIn and mSignUp currently refer to; it is called
     * once for the layout buttons and again for the pager buttons.
     */
    private void setLoginListenersAndShowLoginView() {
        mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("signin_with_email");
                showLoginView();
                getTracker().signIn();
            }
        });

        mSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("signup");
                Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                // Request code 9 is what onActivityResult matches to handle the sign-up result.
                SignInActivity.this.startActivityForResult(intent, 9);
                getTracker().signUp();
            }
        });
    }

    /**
     * Starts a Branch session on every start, passing the current intent's data. onNewIntent
     * updates that intent, so a link delivered to a running instance is seen here.
     */
    @Override
    public void onStart() {
        super.onStart();

        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener(){
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // Referral parameters are tracked only while the application has none stored,
                    // so later sessions do not overwrite them.
                    if(getZenberelApplication().branchParameters == null) {
                        getTracker().trackBranchParameters(referringParams, getZenberelApplication());
                    }
                } else {
                    Log.i("SPORTSWIKDEBUG", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Without setIntent, getIntent() in onStart would keep returning the intent that first created
     * the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }


    /**
     * Builds the onboarding pager animation. Views are placed as SparkleMotion Decors on page
     * ranges 0 to 5 and given per-page alpha, scale and translation animations, and the ViewPager
     * and page indicators are wired at the end. Its fields are written only during
     * setUpOuterOnBoarding.
     */
    private class OuterOnBoarding {

        private CircleIndicator mIndicatorWhite;

        ClippingMaskViewWithPhoneCutout mClippingLayer;

        ClippingMaskViewWithPhoneCutout mClippingLayerScale;

        View mGreenCircle;
        View mGreenCircleScale;
        View mBlueCircle;

        View mChatBubbleView;

        View mClubCircleView;

        View mPhoneImageUp;
        View mPhoneImageDown;
        View mPhoneImageDownPage5;
        View mZenberelBlackTitle;
        View mZenberelBlackTitle0To2;
        View mZenberelWhiteTitle;
        View mPageOneTexts;
        View mPageTwoTexts;
        View mPageThreeTexts;
        View mPageFourTexts;
        View mPageFiveTexts;
        View mLoginButtonsViews;

        View mPageSixGreenBackground;
        View mPageSixWhiteBackground;

        final Activity mActivity;

        OuterOnBoarding(Activity activity){
            mActivity = activity;

        }

        /**
         * Filled by getAnimationResources. getDimension returns them already converted to pixels
         * for the current screen density.
         */
        private float mMotionTranslationDownPhonePageOne;
        private float mPlus600MotionTranslation;
        private float mSparkle0To1MotionTranslation;
        private float mMinus300MotionTranslation;
        private float mChatBubbleDownAnimation;
        private float mChatBubbleScale;
        private float mMinus80MotionTranslation;
        private int mWindowWidth;

        /**
         * Order matters. The pager layout must be found before the views are built into it,
         * getAnimationResources must run before the animate calls that read its fields (otherwise
         * they would all see 0), and initViewPager comes last.
         */
        private void setUpOuterOnBoarding() {

            mSparkleViewPagerLayout = (SparkleViewPagerLayout) findViewById(R.id.decor_container);
            SparkleMotion motion = SparkleMotion.with(mSparkleViewPagerLayout);

            // Also rebinds mSignIn and mSignUp to the buttons on the last page and attaches their
            // listeners.
            getOnBoardingViews(new OuterOnBoardingViews(mActivity), mSparkleViewPagerLayout);

            // Build your views into Decor modules.
            Decor mPageOneTextsDecor = new Decor.Builder(mPageOneTexts)
                    .setPage(Page.pageRange(0, 1))
                    .slideIn()
                    .build();

            // Placed behind the ViewPager for pages 2 to 3 and slides out with the pager
            // afterwards. Its own animations are set up below.
            Decor chatBubble = new Decor.Builder(mChatBubbleView)
                    .setPage(Page.pageRange(2, 3))
                    .behindViewPage()
                    .slideOut()
                    .build();

            Decor mPageTwoTextsDecor = new Decor.Builder(mPageTwoTexts)
                    .setPage(Page.pageRange(1, 2))
                    .slideIn()
                    .build();

            Decor mPageThreeTextsDecor = new Decor.Builder(mPageThreeTexts)
                    .setPage(Page.pageRange(2, 3))
                    .slideIn()
                    .build();

            Decor mPageFourTextsDecor = new Decor.Builder(mPageFourTexts)
                    .setPage(Page.pageRange(3, 4))
                    .slideIn()
                    .build();

            Decor mPageFiveTextsDecor = new Decor.Builder(mPageFiveTexts)
                    .setPage(Page.pageRange(4, 5))
                    .slideIn()
                    .build();

            // The green and white page-six backgrounds both sit on page 5 alone. The page-4 alpha
            // animations below cross-fade them: green 0 to 1 and white 1 to 0.
            Decor mPageSixTextsDecorGreen = new Decor.Builder(mPageSixGreenBackground)
                    .setPage(Page.singlePage(5))
                    .slideIn()
                    .slideOut()
                    .build();

            Decor mPageSixTextsDecorWhite = new Decor.Builder(mPageSixWhiteBackground)
                    .setPage(Page.singlePage(5))
                    .slideIn()
                    .slideOut()
                    .build();

            Decor mPhoneImageDownDecor = new Decor.Builder(mPhoneImageUp)
                    .setPage(Page.pageRange(0, 1))
                    .build();

            Decor mPhoneDecorDown = new Decor.Builder(mPhoneImageDown)
                    .setPage(Page.pageRange(1, 2))
                    .build();

            // Shown only on page 3, behind the pager. The translation below moves it from the 600
            // offset to the 0-to-1 offset while page 3 scrolls.
            Decor mPhoneDecorDownPage5Decor = new Decor.Builder(mPhoneImageDownPage5)
                    .setPage(Page.singlePage(3))
                    .behindViewPage()
                    .slideOut()
                    .build();

            Decor mClippingLayerDecor = new Decor.Builder(mClippingLayer)
                    .setPage(Page.pageRange(0, 1))
                    .build();

            // Covers pages 0 to 3. Below it is scaled up on page 2, back down on page 3, and slid
            // left by the window width on page 4.
            Decor mClippingLayerDecorScale = new Decor.Builder(mClippingLayerScale)
                    .setPage(Page.pageRange(0, 3))
                    .slideOut()
                    .build();

            Decor mTitleDecorWhite = new Decor.Builder(mZenberelBlackTitle)
                    .setPage(Page.pageRange(0, 4))
                    .slideOut()
                    .build();

            Decor mTitleDecorWhite0To2 = new Decor.Builder(mZenberelBlackTitle0To2)
                    .setPage(Page.pageRange(0, 1))
                    .build();

            Decor mTitleDecorBlack = new Decor.Builder(mZenberelWhiteTitle)
                    .setPage(Page.pageRange(4, 5))
                    .build();

            Decor mLoginButtonsDecor = new Decor.Builder(mLoginButtonsViews)
                    .setPage(Page.singlePage(5))
                    .slideIn()
                    .build();

            Decor mClubCircleDecor = new Decor.Builder(mClubCircleView)
                    .behindViewPage()
                    .setPage(Page.pageRange(0, 1))
                    .build();


            Decor mCircleDecor = new Decor.Builder(mGreenCircle)
                    .behindViewPage()
                    .setPage(Page.pageRange(0, 3))
                    .slideOut()
                    .build();

            // withLayer lets the 4x scale on pages 2 and 3 run on a hardware layer instead of
            // redrawing the view on every frame.
            Decor mCircleDecorScale = new Decor.Builder(mGreenCircleScale)
                    .behindViewPage()
                    .withLayer()
                    .slideOut()
                    .setPage(Page.pageRange(2, 3))
                    .build();

            Decor pageOneCircleDecor = new Decor.Builder(mBlueCircle)
                    .behindViewPage()
                    .setPage(Page.pageRange(0, 3))
                    .build();



            // Must precede every animate call below, because those constructors read the
            // translation and scale fields when they are built.
            getAnimationResources();

            //Add animations to motion for each page range.
            motion.on(pageOneCircleDecor);
            // The club circle fades from 0 to 1 on page 0. It is scaled from 0 to 1 on page 0 and
            // back to 0 on page 1, so it has vanished by page 2.
            motion.animate(new AlphaAnimation(Page.singlePage(0), 0, 1))
                    .on(mClubCircleDecor);
            motion.animate(new ScaleAnimation(Page.singlePage(0), 0, 0, 1f, 1f))
                    .animate(new ScaleAnimation(Page.singlePage(1), 1f, 1f, 0, 0))
                    .on(mClubCircleDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(0), 1, 0))
                    .on(mCircleDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(1), 0, 1))
                    .on(mCircleDecor);
            // Scales from 1x to 4x across page 2 and back to 1x across page 3. With a 100 px
            // circle, that is 400 px at the midpoint between pages 2 and 3.
            motion.animate(new ScaleAnimation(Page.singlePage(2), 1f, 1f, 4, 4))
                    .animate(new ScaleAnimation(Page.singlePage(3), 4f, 4f, 1, 1))
                    .on(mCircleDecorScale);
            // Translation arguments are start x, start y, end x and end y, with false for offsets
            // relative to the view's own position. Here only y changes.
            motion.animate(new TranslationAnimation(Page.singlePage(3), 0, mPlus600MotionTranslation, 0, mSparkle0To1MotionTranslation, false))
                    .on(mPhoneDecorDownPage5Decor);
            motion.animate(new AlphaAnimation(Page.singlePage(2), 0, 1))
                    .animate(new ScaleAnimation(Page.singlePage(2), 0, 0, 1f, 1f))
                    .animate(new TranslationAnimation(Page.singlePage(2), 0, 0, 0, mMinus80MotionTranslation, false))
                    .animate(new TranslationAnimation(Page.singlePage(3), 0, mMinus80MotionTranslation, 0, mChatBubbleDownAnimation, false))
                    .animate(new ScaleAnimation(Page.singlePage(3), 1, 1, mChatBubbleScale, mChatBubbleScale))
                    .on(chatBubble);
            motion.animate(new TranslationAnimation(Page.singlePage(0), 0, mSparkle0To1MotionTranslation, 0 , mMotionTranslationDownPhonePageOne, false))
                    .on(mPhoneImageDownDecor);
            motion.animate(new TranslationAnimation(Page.singlePage(1), 0, mMotionTranslationDownPhonePageOne, 0 , mSparkle0To1MotionTranslation, false))
                    .animate(new TranslationAnimation(Page.singlePage(2), 0, mSparkle0To1MotionTranslation, 0 , mPlus600MotionTranslation, false))
                    .on(mPhoneDecorDown);
            // Ends with x moving from 0 to minus the window width over page 4. For a 1080 px
            // result from ScreenConfig, that is 0 to -1080, a full window off to the left.
            motion.animate(new ScaleAnimation(Page.singlePage(2), 1f, 1f, 4, 4))
                    .animate(new ScaleAnimation(Page.singlePage(3), 4f, 4f, 1, 1))
                    .animate(new TranslationAnimation(Page.singlePage(4), 0, 0, - mWindowWidth, 0, false))
                    .on(mClippingLayerDecorScale);
            motion.animate(new AlphaAnimation(Page.singlePage(3), 0, 1))
                    .animate(new AlphaAnimation(Page.singlePage(4), 1, 0))
                    .on(mClippingLayerDecor);
            // Each page's text fades from 1 to 0 and slides one window width left during its own
            // page, so it leaves as the next page's text slides in.
            motion.animate(new AlphaAnimation(Page.singlePage(0), 1, 0))
                    .animate(new TranslationAnimation(Page.singlePage(0), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageOneTextsDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(1), 1, 0))
                    .animate(new TranslationAnimation(Page.singlePage(1), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageTwoTextsDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(2), 1, 0))
                    .animate(new TranslationAnimation(Page.singlePage(2), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageThreeTextsDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(3), 1, 0))
                    .animate(new TranslationAnimation(Page.singlePage(3), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageFourTextsDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(4), 1, 0))
                    .animate(new TranslationAnimation(Page.singlePage(4), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageFiveTextsDecor);
            motion.animate(new AlphaAnimation(Page.singlePage(4), 0, 1))
                    .animate(new TranslationAnimation(Page.singlePage(4), 0, 0, - mWindowWidth, 0, false))
                    .on(mPageSixTextsDecorGreen);
            motion.animate(new AlphaAnimation(Page.singlePage(4), 1, 0))
                    .on(mPageSixTextsDecorWhite);
            motion.on(mTitleDecorWhite0To2);
            // The black title moves up by the minus-300 offset on page 2 and back on page 3. It
            // fades in on page 3 and out on page 4, when the white title fades in.
            motion.animate(new TranslationAnimation(Page.singlePage(2), 0, 0, 0, mMinus300MotionTranslation, false))
                    .animate(new TranslationAnimation(Page.singlePage(3), 0, mMinus300MotionTranslation, 0, 0, false))
                    .animate(new AlphaAnimation(Page.singlePage(3), 0, 1))
                    .animate(new AlphaAnimation(Page.singlePage(4), 1, 0))
                    .on(mTitleDecorWhite);
            motion.animate(new AlphaAnimation(Page.singlePage(4), 0, 1))
                    .on(mTitleDecorBlack);
            // Added with no animation, so the login buttons move only with page 5's slide-in.
            motion.on(mLoginButtonsDecor);

            // Called last, so the pager and indicators are wired only after every decor is
            // registered.
            initViewPager();
        }

        private void getAnimationResources() {
            mMotionTranslationDownPhonePageOne = getResources().getDimension(R.dimen.sparkle_animation_0_to_1_down_phone);
            mPlus600MotionTranslation = getResources().getDimension(R.dimen.animation_translation_600);
            mSparkle0To1MotionTranslation = getResources().getDimension(R.dimen.sparkle_animation_0_1);
            mMinus300MotionTranslation = getResources().getDimension(R.dimen.animation_translation_minus_300);
            mChatBubbleDownAnimation = getResources().getDimension(R.dimen.sparkle_animation_2_3_chat_bubble);
            mMinus80MotionTranslation = getResources().getDimension(R.dimen.animation_translation_minus_80);

            // getValue with resolveRefs true follows references. getFloat then reads the scale
            // stored as a float in a dimen resource, which getDimension would not read as a plain
            // number.
            TypedValue outValue1 = new TypedValue();
            getResources().getValue(R.dimen.sparkle_animation_2_3_chat_bubble_scale,
                    outValue1, true);

            mChatBubbleScale = outValue1.getFloat();

            TypedValue outValue2 = new TypedValue();
            getResources().getValue(R.dimen.window_width,
                    outValue2, true);

            // Uses element 0 of the ScreenConfig array as the horizontal slide distance for the
            // text and clipping animations.
            mWindowWidth = ScreenConfig.getWindowSize(SignInActivity.this)[0];
        }

        private void getOnBoardingViews(OuterOnBoardingViews outerOnBoardingViews, SparkleViewPagerLayout sparkleViewPagerLayout) {
            mGreenCircle = outerOnBoardingViews.getCircleView(true, sparkleViewPagerLayout);
            mGreenCircleScale = outerOnBoardingViews.getCircleView(true, sparkleViewPagerLayout);
            mBlueCircle = outerOnBoardingViews.getCircleView(false, sparkleViewPagerLayout);

            mPhoneImageUp = outerOnBoardingViews.getPhonePageOneView();

            mZenberelBlackTitle = outerOnBoardingViews.getTitleView(true);
            mZenberelBlackTitle0To2 = outerOnBoardingViews.getTitleView(true);
            mZenberelWhiteTitle = outerOnBoardingViews.getTitleView(false);

            mClippingLayer = (ClippingMaskViewWithPhoneCutout) outerOnBoardingViews.getClippingViewWithPhoneCutout();
            mClippingLayerScale = (ClippingMaskViewWithPhoneCutout) outerOnBoardingViews.getClippingViewWithPhoneCutout();

            mClubCircleView = outerOnBoardingViews.getClubCircleView();

            mPhoneImageDown = outerOnBoardingViews.getPhoneViewDown(false);

            mPhoneImageDownPage5 = outerOnBoardingViews.getPhoneViewDown(true);

            mPageOneTexts = outerOnBoardingViews.getPageOneTexts(sparkleViewPagerLayout);

            mPageTwoTexts = outerOnBoardingViews.getPageTwoTexts(sparkleViewPagerLayout);

            mPageThreeTexts = outerOnBoardingViews.getPageThreeTexts(sparkleViewPagerLayout);

            mPageFourTexts = outerOnBoardingViews.getPageFourTexts(sparkleViewPagerLayout);

            mPageFiveTexts = outerOnBoardingViews.getPageFiveTexts(sparkleViewPagerLayout);

            mIndicatorBlack = (CircleIndicator) findViewById(R.id.indicator_black);
            mIndicatorWhite = (CircleIndicator) findViewById(R.id.indicator_white);

            mChatBubbleView = outerOnBoardingViews.getChatBubbleView();

            mPageSixGreenBackground = PageSixOuterOnBoarding.getView(SignInActivity.this, null, true);

            mPageSixWhiteBackground = PageSixOuterOnBoarding.getView(SignInActivity.this, null, false);

            mLoginButtonsViews = outerOnBoardingViews.getSignInButtonsViews();

            // Looked up inside the last page's button view rather than the activity layout. These
            // replace the references initializeViews set, and the listeners are then attached to
            // them.
            mSignIn = (Button) mLoginButtonsViews.findViewById(R.id.sign_in);
            mSignUp = (Button) mLoginButtonsViews.findViewById(R.id.sign_up);

            setLoginListenersAndShowLoginView();
        }

        /**
         * Maps the page the user skipped from to a tracker label for pages 0 to 4. Page 5, or any
         * other value, is not tracked.
         */
        private void skipOuterOnBoarding(int skippedPageNum){
            Log.d("TAG", "skipOuterOnBoarding: ");
            switch (skippedPageNum){
                case 0:
                    getTracker().outerOnboardingSkipped("Welcome", skippedPageNum);
                    break;
                case 1:
                    getTracker().outerOnboardingSkipped("Follow Team", skippedPageNum);
                    break;
                case 2:
                    getTracker().outerOnboardingSkipped("Report Game", skippedPageNum);
                    break;
                case 3:
                    getTracker().outerOnboardingSkipped("Capture moments", skippedPageNum);
                    break;
                case 4:
                    getTracker().outerOnboardingSkipped("Live / Anywhere", skippedPageNum);
                    break;
            }
        }

        /**
         * Both indicators follow the same pager. onPageSelected shows one or the other according
         * to the background colour of the selected page.
         */
        private void initViewPager() {
            mViewPager = (ViewPager) findViewById(R.id.view_pager);

            final OuterOnBoardingPagerAdapter mSectionsPagerAdapter = new OuterOnBoardingPagerAdapter(
                    mActivity);

            mViewPager.setAdapter(mSectionsPagerAdapter);
            mIndicatorBlack = (CircleIndicator) findViewById(R.id.indicator_black);
            mIndicatorWhite = (CircleIndicator) findViewById(R.id.indicator_white);

            mIndicatorWhite.setViewPager(mViewPager);
            mIndicatorBlack.setViewPager(mViewPager);

            mSkipOnBoardingTextButton = (TextView) findViewById(R.id.skip_onboarding);

            mSkipOnBoardingTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is recorded before the jump; after setCurrentItem it would already
                    // read 5.
                    skipOuterOnBoarding(mViewPager.getCurrentItem());
                    mViewPager.setCurrentItem(5, false);
                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pages 0 and 1 have no case, so they keep whatever indicator and skip-button
                    // state the layout or the last selected page set. Example: returning from 3 to
                    // 1 leaves the white indicator showing.
                    switch (position){
                        case 2:
                            mIndicatorBlack.setVisibility(View.VISIBLE);
                            mIndicatorWhite.setVisibility(View.GONE);
                            mSkipOnBoardingTextButton.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.dark_grey));
                            break;
                        case 3:
                            mIndicatorBlack.setVisibility(View.GONE);
                            mIndicatorWhite.setVisibility(View.VISIBLE);
                            mSkipOnBoardingTextButton.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.white));
                            break;
                        case 4:
                            mIndicatorWhite.setVisibility(View.GONE);
                            mIndicatorBlack.setVisibility(View.VISIBLE);
                            mSkipOnBoardingTextButton.setVisibility(View.VISIBLE);
                            mSkipOnBoardingTextButton.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.dark_grey));
                            break;
                        // On the login page the skip button and black indicator are hidden. The
                        // white indicator keeps its previous state, which pages 2 and 4 set to
                        // GONE.
                        case 5:
                            mSkipOnBoardingTextButton.setVisibility(View.GONE);
                            mIndicatorBlack.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
