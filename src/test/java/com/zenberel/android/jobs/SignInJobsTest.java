/*
 * Walks the account flows end to end under Robolectric against a local API server started for each
 * test from sign-in fixtures and stopped after it: app start and link routing, email sign-in,
 * password reset, the three-page sign-up with person connection, SMS verification, agreements and
 * log out. Each flow opens a screen with open, acts on its views, then checks the next screen
 * through started, the requests the server recorded, and what the app stored in its member and
 * preferences. needsVerification and the shared signIn helper set up who is signed in before a
 * flow, and confirm presses a dialog fragment's positive button after letting pending work run.
 */
package com.zenberel.android.jobs;

import static com.zenberel.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.design.widget.TextInputLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.SessionManager;
import com.zenberel.android.ui.activities.*;
import com.zenberel.android.viewmodels.MemberForAppInit;
import com.zenberel.stubserver.ApiServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sign in, password reset, sign up, SMS verification, agreements and log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Started before and stopped after each test; the tests read the requests it recorded.
     */
    private ApiServer mServer;

    @Before
    public void start() throws Exception {
        mServer = serve("signin-jobs");
    }

    @After
    public void end() throws Exception {
        stop(mServer);
    }

    /**
     * setup runs create, start, resume and visible, so the returned activity's views are laid out
     * and clickable.
     */
    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the TextInputLayout's error, which is null when the field passed validation.
     */
    private static CharSequence error(Activity activity, int tilId) {
        return ((TextInputLayout) activity.findViewById(tilId)).getError();
    }

    /** Presses the positive button of the prompt shown under tag. */
    private static void confirm(AppCompatActivity activity, String tag) {
        // Idling first lets a pending fragment transaction commit; otherwise findFragmentByTag
        // returns null and the cast and getDialog call throw.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Signs in as member 9, flags that member as needing verification and puts the flagged object
     * back into the app, so screens reading the app's member route to verification.
     */
    private static MemberForAppInit needsVerification() {
        MemberForAppInit member = signIn(9, "Cleo Dahl");
        member.NeedsVerification = true;
        app().setMember(member);
        return member;
    }

    @Test
    public void startRestoresTheSession() throws Exception {
        needsVerification();
        // launcher() starts the app as the home screen would; the intents it causes are checked
        // with started below.
        open(SignInActivity.class, launcher());
        // The shutdown notice comes on top on every start; past its end date it has no OK button
        // and back closes the task.
        WeAreShuttingDownActivity notice = open(WeAreShuttingDownActivity.class, started(WeAreShuttingDownActivity.class));
        // Behind the notice, the pending verification sends the member to
        // MemberVerificationActivity.
        started(MemberVerificationActivity.class);
        assertFalse(notice.findViewById(R.id.ok_btn).isShown());
        notice.onBackPressed();
        assertTrue(notice.isFinishing());

        // An app link opened while verification is pending still routes to verification.
        open(BranchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://open")));
        started(MemberVerificationActivity.class);

        // A normal sign-in replaces the flagged member, after which the same link goes to the
        // front page.
        signIn(7, "Anna Berg");
        open(BranchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://open")));
        started(FrontPageActivity.class);
        // A link to where the user left off brings the running task forward through EntryActivity.
        open(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenberel://link/OpenWhereLeftOff")));
        // EntryActivity must already be finishing when its setup returns.
        assertTrue(open(EntryActivity.class, started(EntryActivity.class)).isFinishing());
    }

    @Test
    public void signInWithEmailAndPassword() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, launcher());
        // The sign_in button reveals the credential form.
        click(signIn.findViewById(R.id.sign_in));
        assertTrue(signIn.findViewById(R.id.username).isShown());
        TextView user = signIn.findViewById(R.id.username), password = signIn.findViewById(R.id.password);

        // Empty fields are refused by the form.
        click(signIn.findViewById(R.id.login_using_credentials));
        // With both fields empty, the password field gets its required error.
        assertEquals(signIn.getString(R.string.form_validation_password_required), error(signIn, R.id.password_til));
        password.setText("secret");
        click(signIn.findViewById(R.id.login_using_credentials));
        // A password alone, with no username, is refused with a toast instead of a field error.
        assertEquals(signIn.getString(R.string.enter_valid_credentials), ShadowToast.getTextOfLatestToast());

        user.setText("anna@example.org");
        password.setText("wrong1");
        click(signIn.findViewById(R.id.login_using_credentials));
        // The wrong password reaches the server, which answers 401; the toast starts with that
        // status and no member is stored.
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Error 401"));
        assertNull(app().getMember());

        password.setText("secret");
        click(signIn.findViewById(R.id.login_using_credentials));
        Intent frontPage = started(FrontPageActivity.class);
        // The default is true, so this passes only if NEW_SIGNUP is present and false.
        assertFalse(frontPage.getBooleanExtra("NEW_SIGNUP", true));
        assertEquals("Anna Berg", app().getMember().FullName);
        // Member id 7 is persisted under MemberIDKey, and a session cookie is held.
        assertEquals(7, app().getSharedPreferences("ZenberelMemberPrefs", 0).getLong("MemberIDKey", 0));
        assertFalse(SessionManager.getSessionCookieString().isEmpty());
        // The sign-in screen finishes after handing over to the front page.
        assertTrue(signIn.isFinishing());
        // Branch learns the member's id, for the member's links
        idleUntil(() -> sBranchLinks.requests().stream().anyMatch(r -> r.startsWith("v1/profile ") && r.contains("\"identity\":\"7\"")));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, launcher());
        click(signIn.findViewById(R.id.sign_in));
        ((TextView) signIn.findViewById(R.id.username)).setText("anna@example");
        // forgot_password carries the typed username over to the reset screen.
        click(signIn.findViewById(R.id.forgot_password));
        SignInForgotPasswordActivity reset = open(SignInForgotPasswordActivity.class, started(SignInForgotPasswordActivity.class));
        assertEquals("anna@example", text(reset, R.id.edit_text_email));

        click(reset.findViewById(R.id.bt_submit));
        // "anna@example" fails the email check, so nothing is sent yet.
        assertEquals(reset.getString(R.string.error_invalid_email), error(reset, R.id.til_username));
        ((TextView) reset.findViewById(R.id.edit_text_email)).setText("anna@example.org");
        click(reset.findViewById(R.id.bt_submit));
        // Uri.decode undoes the encoding of @ so the raw query can be compared.
        assertEquals("username=anna@example.org", Uri.decode(awaitRequest(mServer, "api/accountapi/forgotpasswordrequest").query));
        idleUntil(() -> reset.getSupportFragmentManager().findFragmentByTag("RESET_INSTRUCTIONS_SENT") != null);
        // Exactly one forgotpassword request, since the rejected first submit sent none.
        assertEquals(1, mServer.requests().stream().filter(r -> r.path.contains("forgotpassword")).count());
        // The confirmation's Ok leads back to sign-in.
        DialogFragment sent = (DialogFragment) reset.getSupportFragmentManager().findFragmentByTag("RESET_INSTRUCTIONS_SENT");
        // The neutral button is the confirmation's Ok.
        click(((AlertDialog) sent.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        started(SignInActivity.class);
    }

    @Test
    public void signUpThenConnectToPersons() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, launcher());
        click(signIn.findViewById(R.id.sign_up));
        SignUpActivity signUp = open(SignUpActivity.class, started(SignUpActivity.class));

        // Page one: empty fields are refused before anything is sent, each under its own field.
        click(signUp.findViewById(R.id.sign_up_next_button));
        // Each required field gets its own error, and the password needs 6 or more characters.
        assertEquals("First name is required", String.valueOf(error(signUp, R.id.til_first_name)));
        assertEquals("Last name is required", String.valueOf(error(signUp, R.id.til_last_name)));
        assertEquals("Email is required", String.valueOf(error(signUp, R.id.til_email)));
        assertEquals("The password must be at least 6 characters", String.valueOf(error(signUp, R.id.sign_up_layout_password_til)));
        // The no-email toggle switches to a username and back; the e-mail field's hint follows.
        TextView toggle = signUp.findViewById(R.id.no_email_toggle_button);
        // scrolledTo brings the toggle into view before the click.
        click(scrolledTo(toggle));
        assertEquals("I have an email address", toggle.getText().toString());
        // In no-email mode the email field asks for the guardian's email instead.
        assertEquals("Guardian's email", String.valueOf(((TextInputLayout) signUp.findViewById(R.id.til_email)).getHint()));
        click(toggle);
        assertEquals("I don't have an email address", toggle.getText().toString());
        assertEquals("Email", String.valueOf(((TextInputLayout) signUp.findViewById(R.id.til_email)).getHint()));
        ((TextView) signUp.findViewById(R.id.sign_up_first_name)).setText("Cleo");
        ((TextView) signUp.findViewById(R.id.sign_up_last_name)).setText("Dahl");
        ((TextView) signUp.findViewById(R.id.sign_up_email)).setText("taken@example.org");
        ((TextView) signUp.findViewById(R.id.sign_up_password)).setText("secret1");
        click(signUp.findViewById(R.id.sign_up_next_button));
        idleUntil(() -> "This email address is already registered".equals(String.valueOf(error(signUp, R.id.til_email))));
        ((TextView) signUp.findViewById(R.id.sign_up_email)).setText("cleo@example.org");
        click(signUp.findViewById(R.id.sign_up_next_button));
        // 0 is View.VISIBLE: the page-two button shows once page one is accepted.
        idleUntil(() -> signUp.findViewById(R.id.sign_up_next_button_page_two).getVisibility() == 0);
        // Page two shows the first and last name joined by a space.
        assertEquals("Cleo Dahl", text(signUp, R.id.sign_up_image_full_name));

        // Page two: the country from CountrySelectActivity, the year from the year dialog.
        click(signUp.findViewById(R.id.sign_up_country_row));
        CountrySelectActivity countries = open(CountrySelectActivity.class, started(CountrySelectActivity.class));
        ListView list = countries.findViewById(R.id.list);
        // The country list loads three entries, and typing "no" filters it to one, Norway.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        ((TextView) countries.findViewById(R.id.edittext)).setText("no");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("Norway", ((TextView) signUp.findViewById(R.id.sign_up_country_row).findViewById(android.R.id.text1)).getText().toString());
        // The year row shows its placeholder until a year is chosen.
        assertEquals("Year of birth", ((TextView) signUp.findViewById(R.id.sign_up_birth_year_row).findViewById(android.R.id.text2)).getText().toString());
        // A year under 13 years ago is refused.
        click(signUp.findViewById(R.id.sign_up_birth_year_row));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Year of birth", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The list starts at the current year, which the pick below confirms, so item 0 is a birth
        // year under 13 years ago.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(signUp.findViewById(R.id.sign_up_next_button_page_two));
        // The age check shows a VALIDATION_ERRORS dialog, which is dismissed before the next try.
        idleUntil(() -> signUp.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        assertEquals("You must be at least 13 years old to sign up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        ((DialogFragment) signUp.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS")).dismiss();
        click(signUp.findViewById(R.id.sign_up_birth_year_row));
        shadowOf(Looper.getMainLooper()).idle();
        // Counting back from the current year at index 0, index current year minus 1995 is 1995,
        // the YearOfBirth the register request must carry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Calendar.getInstance().get(Calendar.YEAR) - 1995);
        click(signUp.findViewById(R.id.sign_up_next_button_page_two));

        // Page three: the mobile number, confirmed in a prompt; an empty one is refused.
        click(signUp.findViewById(R.id.sign_up_finish_button));
        // The finish button first asks the user to confirm the number; confirming an empty one
        // yields the required error.
        confirm(signUp, "YOUR_NUMBER_PROMPT");
        idleUntil(() -> signUp.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS") != null);
        assertEquals("Mobile phone is required", String.valueOf(error(signUp, R.id.til_sign_up_mobile_phone)));
        ((DialogFragment) signUp.getSupportFragmentManager().findFragmentByTag("VALIDATION_ERRORS")).dismiss();
        ((TextView) signUp.findViewById(R.id.sign_up_mobile_phone)).setText("701234567");
        click(signUp.findViewById(R.id.sign_up_finish_button));
        confirm(signUp, "YOUR_NUMBER_PROMPT");
        String sent = awaitRequest(mServer, "account/jsonregister").body;
        // The register body carries the picked country id, the year 1995 and the mobile number.
        assertTrue(sent, sent.contains("\"CountryID\":2") && sent.contains("\"YearOfBirth\":1995") && sent.contains("\"MobilePhone\":\"701234567\""));
        idleUntil(signUp::isFinishing);
        // The new account is member 9 once SignUpActivity finishes.
        assertEquals(9, app().getMember().MemberID);

        // Back on the sign-in screen: CONNECT_TO_PERSON leads to ConnectMemberToPersonActivity.
        shadowOf(signIn).receiveResult(new Intent(signIn, SignUpActivity.class), Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        ConnectMemberToPersonActivity connect = open(ConnectMemberToPersonActivity.class, started(ConnectMemberToPersonActivity.class));
        StickyListHeadersListView persons = connect.findViewById(R.id.list);
        // Three persons load, and the first and third are picked.
        idleUntil(() -> persons.getAdapter().getCount() == 3);
        shadowOf(persons.getWrappedList()).performItemClick(0);
        shadowOf(persons.getWrappedList()).performItemClick(2);
        shadowOf(connect).clickMenuItem(R.id.save);
        String connected = awaitRequest(mServer, "account/jsonconnecttopersonresult").body;
        assertTrue(connected, connected.contains("31") && connected.contains("51") && !connected.contains("41"));
        idleUntil(connect::isFinishing);
        // RESULT_OK from the connect screen makes sign-in open verification; with a default of
        // false, NEW_SIGNUP must be set true.
        shadowOf(signIn).receiveResult(new Intent(signIn, ConnectMemberToPersonActivity.class), Activity.RESULT_OK, null);
        assertTrue(started(MemberVerificationActivity.class).getBooleanExtra("NEW_SIGNUP", false));
    }

    @Test
    public void signUpWithTheSpaceAKeyboardPutsAfterTheEmail() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, launcher());
        click(signIn.findViewById(R.id.sign_up));
        SignUpActivity signUp = open(SignUpActivity.class, started(SignUpActivity.class));
        ((TextView) signUp.findViewById(R.id.sign_up_first_name)).setText("Cleo");
        ((TextView) signUp.findViewById(R.id.sign_up_last_name)).setText("Dahl");
        ((TextView) signUp.findViewById(R.id.sign_up_email)).setText("cleo@example.org ");
        ((TextView) signUp.findViewById(R.id.sign_up_password)).setText("secret1");
        click(signUp.findViewById(R.id.sign_up_next_button));
        // The trailing space typed after the address is gone from the validateemail query.
        assertEquals("email=cleo@example.org", Uri.decode(awaitRequest(mServer, "api/accountapi/validateemail").query));
        idleUntil(() -> signUp.findViewById(R.id.sign_up_next_button_page_two).getVisibility() == 0);
    }

    @Test
    public void verifyTheAccountBySmsCode() throws Exception {
        needsVerification();
        Intent intent = new Intent(app(), MemberVerificationActivity.class).putExtra("NEW_SIGNUP", true).putExtra("RECEIVED_SMS_VERIFICATION_CODE", true);
        MemberVerificationActivity verify = open(MemberVerificationActivity.class, intent);
        // The screen fills in the member's stored number from the server.
        idleUntil(() -> "701234567".equals(text(verify, R.id.mobile_phone)));

        // Resend to an edited number: the number is saved to the member.
        ((TextView) verify.findViewById(R.id.mobile_phone)).setText("709999999");
        click(verify.findViewById(R.id.resend_code));
        assertTrue(awaitRequest(mServer, "api/memberinfoadminapi/sendsmsverificationcodetomember").body.contains("709999999"));
        // Resending saves the edited number: both the code request and a member update carry it.
        assertTrue(awaitRequest(mServer, "api/memberinfoadminapi/updatemembernew").body.contains("\"MobilePhone\":\"709999999\""));

        int[] digits = {R.id.code_et1, R.id.code_et2, R.id.code_et3, R.id.code_et4};
        // Filling all four boxes submits the code, and 0000 is wrong.
        for (int i = 0; i < 4; i++) ((TextView) verify.findViewById(digits[i])).setText("0");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Wrong code"));
        // After a wrong code the last box is cleared.
        assertEquals("", text(verify, R.id.code_et4));
        // Puts one digit of 4711 in each box; box 3, for example, gets substring(2, 3), which is
        // 1.
        for (int i = 0; i < 4; i++) ((TextView) verify.findViewById(digits[i])).setText("4711".substring(i, i + 1));
        Intent agreements = started(UserAgreementActivity.class);
        assertTrue(agreements.getBooleanExtra("NEW_SIGNUP", false));
        // The default is true, so this passes only when false was written.
        assertFalse(app().getSharedPreferences("ZenberelMemberPrefs", 0).getBoolean("NeedsVerification", true));
    }

    @Test
    public void acceptTheUserAgreements() throws Exception {
        signIn(7, "Anna Berg");
        UserAgreementActivity agreement = open(UserAgreementActivity.class, new Intent(app(), UserAgreementActivity.class).putExtra("NEW_SIGNUP", true));
        idleUntil(() -> "Our terms".equals(text(agreement, R.id.agreement_header)));
        assertEquals("Member terms", text(agreement, R.id.member_agreement_title));
        assertEquals("Privacy", text(agreement, R.id.privacy_agreement_title));
        // The data-transfer agreement is hidden for these fixtures.
        assertFalse(agreement.findViewById(R.id.datatransfer_agreement_container).isShown());
        click(agreement.findViewById(R.id.next_button));
        awaitRequest(mServer, "api/agreementapi/signagreements");
        // A new sign-up continues to the front page after signing.
        assertTrue(started(FrontPageActivity.class).getBooleanExtra("NEW_SIGNUP", false));

        // Updated agreements, from the feed: signing only closes the screen.
        UpdatedAgreementsActivity updated = open(UpdatedAgreementsActivity.class, new Intent(app(), UpdatedAgreementsActivity.class));
        idleUntil(() -> "We have updated our terms".equals(text(updated, R.id.text)));
        click(updated.findViewById(R.id.start_button));
        // The updated-agreements start button opens the same agreement screen.
        UserAgreementActivity again = open(UserAgreementActivity.class, started(UserAgreementActivity.class));
        assertEquals("Member terms", text(again, R.id.member_agreement_title));
        click(again.findViewById(R.id.next_button));
        idleUntil(again::isFinishing);
        // Without NEW_SIGNUP, signing finishes the screen and starts nothing after it.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void logOut() throws Exception {
        signIn(7, "Anna Berg");
        // setup brings the front page up, so logOut runs on a live screen.
        ActivityController<FrontPageActivity> front = Robolectric.buildActivity(FrontPageActivity.class, new Intent(app(), FrontPageActivity.class)).setup();
        front.get().logOut();
        Intent relaunch = started(SignInActivity.class);
        // Log out relaunches sign-in with LOGOUT true, and opening that screen clears the member
        // and the stored member id.
        assertTrue(relaunch.getBooleanExtra("LOGOUT", false));
        open(SignInActivity.class, relaunch);
        assertNull(app().getMember());
        assertFalse(app().getSharedPreferences("ZenberelMemberPrefs", 0).contains("MemberIDKey"));

        // From the verification screen, back offers to log out.
        needsVerification();
        MemberVerificationActivity verify = open(MemberVerificationActivity.class, new Intent(app(), MemberVerificationActivity.class));
        verify.onBackPressed();
        // Back shows a LOGOUT prompt whose positive button logs out.
        confirm(verify, "LOGOUT");
        assertTrue(started(SignInActivity.class).getBooleanExtra("LOGOUT", false));
        // Log out from verification also sets the static IS_LOGOUT flag.
        assertTrue(SignInActivity.IS_LOGOUT);
    }
}
