/*
 * Screen for inviting one person, who is a player, a player guardian or a team staff member, to a
 * team by email or mobile phone. onCreate reads the person and team from intent extras, sets the
 * title and mInviteType, inflates and binds the layout, and pre-fills both fields through
 * initializeViews. The contact buttons ask for contact permissions and then open the phone contact
 * picker, whose result reaches contactPicked through onActivityResult and overwrites the fields.
 * The send button runs sendInvite, which validates, builds a MemberInvite and posts it through
 * mDataManager; on success mInsertResponseListener closes the progress dialog and finishes with
 * RESULT_OK.
 */
package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.MemberInvite;
import com.zenberel.android.ui.fragments.dialogs.ValidationDialogFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.PermissionHelper;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;
import com.zenberel.android.viewmodels.TeamStaffForSelectList;

import com.zenberel.android.R;

import javax.inject.Inject;

public class TeamMemberInviteActivity extends ZenberelBaseActivity {

    /**
     * Request code that onActivityResult matches to route a picked contact to contactPicked;
     * results with any other code are ignored.
     */
    private static final int REQUEST_CONTACT_SELECTION = 4898;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.country_code_picker)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.btnSendContact)
    ImageButton mPhoneContactsButton;
    @BindView(R.id.btnEmailContact)
    ImageButton mEmailContactsButton;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.btnSendInvite)
    Button mSendButton;
    /**
     * Created in sendInvite just before the request and dismissed in both listener callbacks; it
     * stays null until the first send.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Which of these three extras is non-null decides the role, the title, the pre-filled text and
     * the contents of the invite.
     */
    private TeamStaffForSelectList mTeamStaff;
    private PlayerForSelectList mPlayer;
    private TeamPlayerShowActivity.PlayerGuardianForSelectList mPlayerGuardian;
    private TeamHeaderInfo mTeamHeaderInfo;
    private TextInputEditText mTxtEmail;
    private TextInputEditText mTxtMobilePhone;
    // 0 = player, 1 = player guardian, 2 = team staff
    private int mInviteType;

    /**
     * Passed to insertMemberInvite. On error it runs the inherited error handling and hides the
     * dialog but leaves the activity open, so the user can send again.
     */
    private final ResponseListener<Long> mInsertResponseListener = new DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long id) {
            // Staff is checked before player here, while onCreate checks player first, so the two
            // orders agree only when a single person extra is given.
            if (mTeamStaff != null) {
                getTracker().shareInviteToSocial(2, mTeamHeaderInfo, "sms/email", "Admin staff list", "");
            } else if (mPlayer != null) {
                getTracker().shareInviteToSocial(1, mTeamHeaderInfo, "sms/email", "Admin players list", "");
            } else if (mPlayerGuardian != null) {
                //NO TRACKING AVAILABLE
            }

            mProgressDialog.dismiss();
            Toast.makeText(TeamMemberInviteActivity.this, R.string.member_invite_saved, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the calling activity that an invite was stored before finish closes
            // this screen.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras may be absent; then every person field stays null, no title is set and
        // mInviteType keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");
            mPlayer = extras.getParcelable("PLAYER");
            // Read with the untyped get and then cast, so the extra must hold a
            // PlayerGuardianForSelectList or the cast throws.
            mPlayerGuardian = (TeamPlayerShowActivity.PlayerGuardianForSelectList) extras.get("PLAYER_GUARDIAN_ID");
            mTeamStaff = (TeamStaffForSelectList) extras.getSerializable("TEAM_STAFF");
        }
        // Player wins over guardian and guardian over staff when several extras are set; for
        // example, PLAYER together with TEAM_STAFF gives the player title and type 0.
        if (mPlayer != null) {
            setTitle(getString(R.string.invite_role_title, getString(R.string.role_player)));
            getTracker().viewedPlayersInvitePage(mTeamHeaderInfo, "Admin players list");
            mInviteType = 0;
        } else if (mPlayerGuardian != null) {
            setTitle(getString(R.string.invite_role_title, getString(R.string.role_guardian)));
            mInviteType = 1;
        } else if (mTeamStaff != null) {
            setTitle(getString(R.string.invite_role_title, getString(R.string.role_staff)));
            getTracker().viewedTeamStaffInvitePage(mTeamHeaderInfo, "Admin staff list");
            mInviteType = 2;
        }


        setContentView(R.layout.activity_team_member_invite);

        // Binding has to follow setContentView because it looks up the picker, buttons and
        // description in the inflated layout. initializeViews and the country default below use
        // those fields.
        ButterKnife.bind(this);

        initializeViews();
        // Preselects the country from the logged-in member's CountryID, which sets the prefix that
        // sendInvite reads later.
        AndroidHelper.setDefaultCountry(getMember().CountryID, mCountryCodePicker);
        setOnClickForContactPicker(mEmailContactsButton);
        setOnClickForContactPicker(mPhoneContactsButton);
    }

    /**
     * Both contact buttons get this same handler and open the same phone picker; the phone and the
     * email are both filled from the chosen phone row.
     */
    private void setOnClickForContactPicker(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CONTACT_SELECTION);
                    }

                };
                // The picker is started from the runnable given to PermissionHelper together with
                // the contact permissions, not straight from the click.
                PermissionHelper.getInstance().requestPermissions(TeamMemberInviteActivity.this, PermissionHelper.getInstance().getContactPermissions(), runnable);
            }
        });
    }

    /**
     * At least one of email or phone is needed; when both are empty a validation dialog appears
     * and nothing is sent.
     */
    private void sendInvite() {
        String email = mTxtEmail.getText().toString();
        String mobilePhone = mTxtMobilePhone.getText().toString();

        if (TextUtils.isEmpty(email)
                && TextUtils.isEmpty(mobilePhone)) {
            ValidationDialogFragment
                    .make(R.string.team_invite_validation_title
                            , getRequiredString(R.string.invite_email_or_phone_label))
                    .show(getSupportFragmentManager(), "VALIDATION_ERRORS");
        } else {
            MemberInvite memberInvite = new MemberInvite();
            // MemberID is the inviting member. The invitee is identified by the role and
            // connection ID set below.
            memberInvite.MemberID = getMember().MemberID;
            memberInvite.TeamID = mTeamHeaderInfo.TeamID;
            // The prefix includes the plus sign; a picker set to country code 44 yields "+44".
            memberInvite.CountryCodePrefix = mCountryCodePicker.getSelectedCountryCodeWithPlus();

            // If the object for the selected type is null, for example type 0 with no player, only
            // MemberID, TeamID and the prefix are set and the invite is still sent.
            switch (mInviteType) {
                case 0:
                    if (mPlayer != null) {
                        memberInvite.FirstName = mPlayer.FirstName;
                        memberInvite.LastName = mPlayer.LastName;
                        memberInvite.Email = email;
                        memberInvite.MobilePhone = mobilePhone;
                        memberInvite.TeamRoleID = mPlayer.TeamRoleID;
                        memberInvite.TeamRoleConnectionID = mPlayer.PlayerID;
                    }
                    break;
                case 1:
                    if (mPlayerGuardian != null) {
                        memberInvite.FirstName = mPlayerGuardian.firstName;
                        memberInvite.LastName = mPlayerGuardian.lastName;
                        memberInvite.Email = email;
                        memberInvite.MobilePhone = mobilePhone;
                        // Guardians get the fixed role ID 7 instead of a role taken from the
                        // object.
                        memberInvite.TeamRoleID = 7L;
                        memberInvite.TeamRoleConnectionID = mPlayerGuardian.playerGuardianPlayerID;
                    }
                    break;
                case 2:
                    if (mTeamStaff != null) {
                        memberInvite.FirstName = mTeamStaff.FirstName;
                        memberInvite.LastName = mTeamStaff.LastName;
                        memberInvite.Email = email;
                        memberInvite.MobilePhone = mobilePhone;
                        memberInvite.TeamRoleID = mTeamStaff.TeamRoleID;
                        memberInvite.TeamRoleConnectionID = mTeamStaff.TeamStaffID;
                    }
                    break;
            }

            // Indeterminate dialog shown before the asynchronous call. It must exist before either
            // listener callback runs, since both callbacks dismiss it.
            mProgressDialog = ProgressDialog.show(TeamMemberInviteActivity.this, "", getString(R.string.sending_invitation), true);
            mDataManager.insertMemberInvite(memberInvite, mInsertResponseListener);
        }
    }

    /**
     * The two text fields are looked up with findViewById because they are not bound fields.
     * mTeamHeaderInfo must be non-null here, since its club team name goes into the title text.
     */
    private void initializeViews() {
        mTxtEmail = (TextInputEditText) findViewById(R.id.activity_team_member_txt_email);
        mTxtMobilePhone = (TextInputEditText) findViewById(R.id.activity_team_member_txt_mobile_phone);

        String formatText = null;

        // This guardian block is separate from the if/else below, so a player or staff extra that
        // is also set overwrites the guardian's values and text.
        if (mPlayerGuardian != null) {
            mTxtEmail.setText(mPlayerGuardian.email);
            mTxtMobilePhone.setText(mPlayerGuardian.mobilePhone);
            formatText = getString(R.string.invite_role_text, mPlayerGuardian.fullName, getString(R.string.role_guardian).toLowerCase(), mTeamHeaderInfo.getClubTeamName());
        }

        if (mPlayer != null) {
            mTxtEmail.setText(mPlayer.Email);
            mTxtMobilePhone.setText(mPlayer.MobilePhone);
            formatText = getString(R.string.invite_role_text, mPlayer.FullName, getString(R.string.role_player).toLowerCase(), mTeamHeaderInfo.getClubTeamName());
        } else if (mTeamStaff != null) {
            mTxtEmail.setText(mTeamStaff.Email);
            mTxtMobilePhone.setText(mTeamStaff.MobilePhone);
            formatText = getString(R.string.invite_role_text, mTeamStaff.FullName, getString(R.string.role_team_staff).toLowerCase(), mTeamHeaderInfo.getClubTeamName());
        }
        ((TextView) findViewById(R.id.activity_team_member_lbl_title)).setText(formatText);
        mDescription.setText(R.string.team_member_invite_description);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged as "save" before validation runs, so it is logged even when
                // validation fails.
                logButtonTapped("save");
                sendInvite();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored and the fields keep their values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTACT_SELECTION:
                    contactPicked(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the picked phone row, then queries the email table by that row's contact ID and takes
     * the first email found. Both fields are overwritten, with null when no email or number was
     * found.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        // Any exception while reading the cursors is printed by the catch below and skips the
        // field updates.
        try {
            String phoneNo = null;
            String email = null;
            Uri uri = data.getData();
            if (uri != null) {
                cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNo = cursor.getString(phoneIndex);

                    int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    String id = cursor.getString(idIndex);

                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String name = cursor.getString(nameIndex);

                    // The second query selects email rows whose CONTACT_ID equals the picked
                    // contact's id, passed as a selection argument.
                    Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    if (cur != null) {
                        if (cur.moveToFirst()) { //IN CASE THERE ARE MULTIPLE EMAILS FOR A PERSON
                            int index = cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                            email = cur.getString(index);
                            Log.e("Email", name + " " + email);
                        }
                        cur.close();
                    }
                    mTxtEmail.setText(email);
                    mTxtMobilePhone.setText(phoneNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the try, so the cursor is released whether or not an exception was caught;
        // the inner email cursor is closed inside the try.
        if (cursor != null) {
            cursor.close();
        }
    }
}
