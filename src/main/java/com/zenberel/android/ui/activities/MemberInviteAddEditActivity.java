/*
 * Lets a member pick one of their teams and send an invitation by SMS or email that carries a
 * short Branch link. onCreate reads the intent extras, builds the header and the contact/SMS/email
 * radio tabs, and asks DataManager for the initial data. onResponse stores the invite and the team
 * list, and picks the team itself when there is exactly one. Every team choice goes through
 * teamSelected, which keeps mTeam and memberInvite.TeamID together. Checking SMS or email calls
 * getInviteText, which fetches the text, builds a link and opens the send screen; onActivityResult
 * then puts the tabs back on contact.
 */
package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.MemberInvite;
import com.zenberel.android.ui.activities.social.InviteContentListener;
import com.zenberel.android.ui.activities.social.MemberInviteListener;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.fragments.social.SocialContactFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.SmsSendObserver;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.InitMemberInviteAddEdit;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.MemberInviteForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the DataManager callback for the initial load, as the alert-dialog listener (onClicked
 * does nothing) and as the SMS-send listener.
 */
public class MemberInviteAddEditActivity extends ZenberelBaseActivity
        implements ResponseListener<InitMemberInviteAddEdit>, AlertDialogFragment.AlertDialogListener, SmsSendObserver.SmsSendListener {

    /**
     * Fragment-manager tag for the team-picker dialog shown from the header.
     */
    private static final String MEMBER_INVITE_SELECT_TEAM = "MEMBER_INVITE_SELECT_TEAM";

    /**
     * These request codes mark the three send screens, and onActivityResult handles all three the
     * same way.
     */
    private static final int REQUEST_SMS = 1001;
    private static final int REQUEST_INVITE = 1002;
    private static final int REQUEST_EMAIL = 1003;

    private ProgressDialog mProgressDialog;
    private ZenberelListItemWithImage mHeader;
    private RadioGroup radioGroup;
    private RadioButton rbContact;
    private RadioButton rbEmail;
    private RadioButton rbSms;
    /**
     * Comes from the EDIT_MODE extra. When true, the header cannot be tapped to change the team,
     * and the initial load uses the MemberInviteID from the list item.
     */
    private boolean mEditMode;
    private MemberInviteForSelectList memberInviteForSelectList;
    /**
     * In add mode this is created in onCreate with the current member's ID. onResponse replaces it
     * only when the server returns an invite. A TeamID above zero means a team is chosen.
     */
    private MemberInvite memberInvite;
    /**
     * Stays null until the initial load returns. While it is null or empty, tapping the header
     * does nothing.
     */
    private List<TeamHeaderInfo> memberTeams;
    private MemberInviteListener memberInviteListener;
    /**
     * The team whose name goes into the invite title. teamSelected sets it together with
     * memberInvite.TeamID.
     */
    private TeamHeaderInfo mTeam;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held in a local and applied only at the end of onCreate, because teamSelected writes to
        // mHeader, which intializeViews must find first.
        TeamHeaderInfo team = null;
        // Without extras the screen stays in add mode with no preset team and nothing tracked.
        if (getIntent().getExtras() != null) {
            mEditMode = getIntent().getExtras().getBoolean("EDIT_MODE");
            memberInviteForSelectList = (MemberInviteForSelectList) getIntent().getSerializableExtra("MEMBER_INVITE_FOR_SELECT_LIST");
            team = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");

            if (team != null) {
                getTracker().inviteCommunity(team);
            }
        }
        setTitle(R.string.invite_member_title);
        setContentView(R.layout.activity_member_invite_add_edit);
        // Must run before the edit-mode header updates below, since they use mHeader.
        intializeViews();

        //load header and team list
        if (mEditMode) {
            // In edit mode the header shows the team from the invite list item straight away,
            // before the server data arrives.
            mHeader.setImageUrl(memberInviteForSelectList.ClubLogoURL, mImageLoader);
            mHeader.setText(R.string.team_field_label);
            mHeader.setDetailedText(memberInviteForSelectList.TeamName);
            // The result arrives in onResponse, or in onErrorResponse on failure.
            mDataManager.initMemberInviteAddEditVC(memberInviteForSelectList.MemberInviteID, this);
        } else {
            memberInvite = new MemberInvite();
            memberInvite.MemberID = getMember().MemberID;
            // An ID of 0 asks for the data of a new invite: mainly the member's team list.
            mDataManager.initMemberInviteAddEditVC(0L, this);
        }
        if (team != null ) {
            teamSelected(team);
        }
    }


    public void setMemberInviteListener(MemberInviteListener mListener) {
        memberInviteListener = mListener;
    }

    /**
     * A TeamID of zero or less counts as no team chosen.
     */
    private boolean isTeamSelected() {
        return memberInvite.TeamID > 0;
    }

    /**
     * Fetches the channel's invite text from the server, turns the returned Branch data into a
     * short link, and hands the title, text and link to listener.onMessage. Any failure goes to
     * listener.onError. Both steps are asynchronous, so the listener may be called well after this
     * returns. Without a team it shows a toast, fetches nothing and resets the tabs.
     */
    public void getInviteText(final InviteContentListener.CHANNEL_ID id, final InviteContentListener listener) {
        if (!isTeamSelected()) {
            Toast.makeText(this, getString(R.string.select_a_team), Toast.LENGTH_SHORT).show();
            // Switching back to contact leaves the SMS or email tab unchecked, so tapping it again
            // fires the change listener again.
            radioGroup.check(R.id.rb_contact);
            return;
        }
        // CHANNELS is indexed by the enum's ordinal, so its order must match the declaration order
        // of CHANNEL_ID.
        String channelPrefix = InviteContentListener.CHANNELS[id.ordinal()];
        mDataManager.getAppLinkInvite(memberInvite.TeamID, channelPrefix, new ResponseListener<AppLinkInvite>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener decides how to show the error; both listeners in setupTabs show a
                // toast.
                listener.onError(error.getLocalizedMessage());
                Log.d("MemberInvite", String.valueOf(error.getLocalizedMessage()));
            }

            @Override
            public void onResponse(final AppLinkInvite response) {
                // Checked again because this callback arrives after the network request; mTeam is
                // set together with TeamID in teamSelected, or matched to a loaded invite's TeamID
                // in onResponse, so a positive TeamID means mTeam is available for the title.
                if (memberInvite.TeamID > 0) {
                    final String title = getString(R.string.invite_title_for_team, mTeam.getClubTeamName());
                    // The invite title becomes the link's title, and the server's invite text
                    // becomes its description.
                    final BranchUniversalObject branchObject = new BranchUniversalObject()
                            .setTitle(title)
                            .setContentDescription(response.InviteText);
                    // Each key/value pair from the server's message data is attached to the link
                    // as metadata.
                    for (KeyValuePair keyValuePair : response.Message.Data) {
                        branchObject.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
                    }

                    final LinkProperties linkProperties = new LinkProperties()
                            .setChannel(response.Message.Channel)
                            .setFeature(response.Message.Feature);

                    // Link creation is asynchronous. onLinkCreate receives either the short URL or
                    // a BranchError.
                    branchObject.generateShortUrl(MemberInviteAddEditActivity.this, linkProperties, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {
                                listener.onMessage(title, response.InviteText, url);
                            } else {
                                listener.onError(error.getMessage());
                            }
                        }
                    });
                } else {
                    // Shown when no team was chosen by the time the response came back.
                    Toast.makeText(MemberInviteAddEditActivity.this, getResources().getString(R.string.select_a_team), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS, share and email screens started here are handled. The tab is reset whether
        // they were sent or cancelled.
        if (requestCode == REQUEST_SMS || requestCode == REQUEST_INVITE || requestCode == REQUEST_EMAIL) {
            if (resultCode == Activity.RESULT_CANCELED) {
                //hide the keyboard after the cancelled send screen closes
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        IBinder binder = findViewById(android.R.id.content).getWindowToken();
                        inputManager.hideSoftInputFromWindow(binder, 0);
                    }
                }, 500);
            }
            // A RadioGroup only reports a change, so leaving SMS or email checked would stop a
            // second tap on it from sending again.
            radioGroup.check(R.id.rb_contact);
        }
    }

    private void intializeViews() {
        mHeader = (ZenberelListItemWithImage) findViewById(R.id.community_header);
        // The header logo is drawn square and scaled to fit inside its view.
        mHeader.image.setUseSquareImage(true);
        setupTabs();
        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The default club logo and the choose-a-team texts stay until a team is chosen.
        mHeader.setImageUrl("http://storage.example/clublogos/defaultclublogo.png", mImageLoader);
        mHeader.setText(R.string.invite_choose_team_header);
        mHeader.setDetailedText(R.string.invite_choose_team_details);
        // Only in add mode can the user tap the header to choose among their teams.
        if (!mEditMode) {
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //showing list of teams from which user wants to invite
                    if (memberTeams != null && !memberTeams.isEmpty()) {
                        View content = getLayoutInflater().inflate(R.layout.activity_member_invite_add_edit_2, null, false);
                        content.setBackgroundResource(android.R.color.white);
                        final ListView listView = (ListView) content.findViewById(R.id.members_list);
                        // ListOfTeamsProvider draws each team row with its logo, club name and
                        // role.
                        final GenericBaseAdapter<TeamHeaderInfo> adapter = new GenericBaseAdapter<TeamHeaderInfo>(new ListOfTeamsProvider());
                        adapter.setItems(memberTeams);
                        listView.setAdapter(adapter);
                        final DialogFragment dialog = AlertDialogFragment.make(R.string.my_teams_title, R.string.cancel_button);
                        ((AlertDialogFragment) dialog).setView(content);
                        // Back presses and outside taps do not close the dialog. It closes when a
                        // team is picked, or through its cancel button.
                        dialog.setCancelable(false);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The picked team becomes the invite's team, and only then does
                                // the dialog close.
                                teamSelected(adapter.getItem(position));
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), MEMBER_INVITE_SELECT_TEAM);
                    }
                }
            });
        }
    }

    /**
     * Returns the ID of whichever tab button is checked, testing contact, then email, then SMS.
     * Returns -1 if none is checked, which no switch case matches.
     */
    private int getCheckedButtonId() {
        if (rbContact.isChecked()) {
            return rbContact.getId();
        } else if (rbEmail.isChecked()) {
            return rbEmail.getId();
        } else if (rbSms.isChecked()) {
            return rbSms.getId();
        }
        return -1;
    }

    private void setupTabs() {
        radioGroup = (RadioGroup) findViewById(R.id.group_invite_tabs);
        rbContact = (RadioButton) radioGroup.findViewById(R.id.rb_contact);
        rbSms = (RadioButton) radioGroup.findViewById(R.id.rb_sms);
        rbEmail = (RadioButton) radioGroup.findViewById(R.id.email);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.add_contact_frame);
        // The contact tab's content is a SocialContactFragment, added once to the frame and shown
        // under the tabs.
        getSupportFragmentManager().beginTransaction().add(R.id.add_contact_frame, SocialContactFragment.newInstance(), "contact").commit();

        //on check of each radio button
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Works out the checked button itself rather than using the listener's argument.
                int id = getCheckedButtonId();
                switch (id) {
                    case R.id.rb_sms:
                        //Send sms invitation
                        getInviteText(InviteContentListener.CHANNEL_ID.SMS, new InviteContentListener() {

                            @Override
                            public void onMessage(String title, String message, String url) {
                                // smsto: with no number lets the user choose recipients. The body
                                // is the invite text, a newline, then the link. exit_on_sent asks
                                // the messaging app to return once the message is sent.
                                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                                smsIntent.putExtra("sms_body", message + "\n" + url);
                                smsIntent.putExtra("exit_on_sent", true);
                                startActivityForResult(smsIntent, REQUEST_SMS);
                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(MemberInviteAddEditActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.email:
                        //Send email invitation
                        getInviteText(InviteContentListener.CHANNEL_ID.EMAIL, new InviteContentListener() {
                            @Override
                            public void onMessage(String title, String message, String url) {
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                // For example, text "Join us" and link L give "Join us<br /><br
                                // /><a href="L">L</a>". Html.fromHtml turns this into styled text
                                // with a clickable link.
                                String emailBody = message + "<br /><br /><a href=\"" + url + "\">" + url + "</a>";
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                                // The text/html type limits the send screen to apps that accept
                                // HTML text; the title becomes the subject.
                                emailIntent.setType("text/html");
                                startActivityForResult(emailIntent, REQUEST_EMAIL);
                            }

							@Override
							public void onError(String error) {
								Toast.makeText(MemberInviteAddEditActivity.this, error, Toast.LENGTH_SHORT).show();
							}
						});
                        break;
                    // The contact tab needs no request, because its content is the fragment
                    // already added.
                    case R.id.rb_contact:
                        break;
                }
            }
        });
    }

    @Override
    public void onClicked(String tag, Bundle data) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures of the initial load are shown through the shared ErrorHelper.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(InitMemberInviteAddEdit response) {
        // In add mode the server sends no invite, so the local invite created in onCreate stays.
        if (response.MemberInvite != null) {
            memberInvite = response.MemberInvite;
        }
        memberTeams = response.MemberTeams;
        // A loaded invite may already carry a team; match it so mTeam is in step with TeamID.
        if (mTeam == null && memberInvite != null) {
            // Looks for the team whose TeamID matches the invite's team and stops at the first
            // match.
            for (TeamHeaderInfo t : memberTeams) {
                if (t.TeamID == memberInvite.TeamID) {
                    mTeam = t;
                    break;
                }
            }
        }
        // With exactly one team there is nothing to pick, so it is chosen at once. teamSelected
        // then writes the same header fields again, along with mTeam and TeamID.
        if (memberTeams.size() == 1) {
            TeamHeaderInfo team = memberTeams.get(0);
            mHeader.setText(team.ClubName);
            mHeader.setDetailedText(team.MemberTeamRoleName);
            mHeader.setImageUrl(team.ClubLogoURL, mImageLoader);
            teamSelected(memberTeams.get(0));
        }
    }

    /**
     * Every team choice comes through here: from the intent, from the picker dialog, or from the
     * single-team case. It keeps mTeam in step with memberInvite.TeamID, which getInviteText
     * relies on for the title, and shows the team in the header.
     */
    private void teamSelected(TeamHeaderInfo teamHeaderInfo) {
        mTeam = teamHeaderInfo;
        memberInvite.TeamID = teamHeaderInfo.TeamID;
        mHeader.setImageUrl(teamHeaderInfo.ClubLogoURL, mImageLoader);
        mHeader.setText(teamHeaderInfo.ClubName);
        mHeader.setDetailedText(teamHeaderInfo.MemberTeamRoleName);
    }

    @Override
    public void onSmsSendEvent(boolean smsSent) {
        // Only a message that was actually sent is reported. The listener then records invites for
        // the current team.
        if (smsSent) {
            Toast.makeText(this, getString(R.string.invitation_sms_sent), Toast.LENGTH_LONG).show();
            memberInviteListener.onInsertInvites(mTeam, false);
        }
    }

    /**
     * On a true result it returns the updated invite in the MEMBER_INVITE extra with RESULT_OK and
     * closes. A false result goes through onErrorResponse with a blank VolleyError, so it gets the
     * default error handling.
     */
    private final ResponseListener<Boolean> mUpdateResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean success) {
            mProgressDialog.dismiss();
            if (success) {
                Toast.makeText(MemberInviteAddEditActivity.this, R.string.member_invite_updated, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("MEMBER_INVITE", memberInvite);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * A returned ID means the invite was saved, so the screen closes with RESULT_OK. A null ID is
     * treated as a failure, like a false update result.
     */
    private final ResponseListener<Long> mInsertResponseListener = new DefaultErrorResponseListener<Long>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Long id) {
            mProgressDialog.dismiss();
            if (id != null) {
                Toast.makeText(MemberInviteAddEditActivity.this, R.string.member_invite_saved, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                onErrorResponse(new VolleyError());
            }
        }
    };

    /**
     * Reuses the recycled row when one is passed in; otherwise it builds a new one with a square,
     * fit-center logo. Each call rebinds the logo, club name and role, so a reused row shows no
     * stale data.
     */
    private class ListOfTeamsProvider implements GenericBaseAdapter.ViewProvider<TeamHeaderInfo> {
        @Override
        public View viewForItem(View previouslyLoadedView, ViewGroup parent, TeamHeaderInfo item) {
            ZenberelListItemWithImage view = (ZenberelListItemWithImage) previouslyLoadedView;
            if (view == null) {
                view = new ZenberelListItemWithImage(MemberInviteAddEditActivity.this);
                view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.image.setUseSquareImage(true);
            }
            view.setImageUrl(item.ClubLogoURL, mImageLoader);
            view.setText(item.ClubName);
            view.setDetailedText(item.MemberTeamRoleName);
            return view;
        }
    }
}
