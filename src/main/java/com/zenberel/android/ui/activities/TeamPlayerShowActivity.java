package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.PlayerStatus;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndRemoveButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.PlayerForDetailsView;
import com.zenberel.android.viewmodels.PlayerForSelectList;
import com.zenberel.android.viewmodels.PlayerGuardianForDetailsView;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one team player. Members with admin access whose membership is verified can edit or delete
 * the player and manage guardians. Everyone else sees the accept/decline bar for the player's
 * request instead.
 */
public class TeamPlayerShowActivity extends ZenberelBaseActivity
        implements AdapterView.OnItemClickListener,
        ResponseListener<PlayerForDetailsView>,
        PromptDialogFragment.PromptDialogListener,
        GenericHeaderListAdapter.ViewProvider<TeamPlayerShowActivity.PersonTypeSection, TeamPlayerShowActivity.PlayerGuardianForSelectList> {

    @Inject
    ImageLoader mImageLoader;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.viewTeamPlayer_acceptButton)
    Button acceptButton;
    @BindView(R.id.viewTeamPlayer_declineButton)
    Button declineButton;
    @BindView(R.id.requestButtonWrapper)
    LinearLayout requestButtonWrapper;
    @BindView(R.id.viewTeamPlayer_requestTitle)
    TextView requestTitleText;
    private TeamHeaderInfo mTeamHeaderInfo;
    private TextView mNumberAndName;
    private TextView mPosition;
    private CircularNetworkImageView mThumbnail;
    private PlayerForSelectList mPlayer;

    private ListView mPlayerInfoList;
    private StickyListHeadersListView mGuardianList;
    private PlayerForDetailsView mPlayerForDetailsView;
    private PlayerGuardian mPlayerGuardian;
    private ProgressDialog mProgressDialog;
    private GenericHeaderListAdapter<PersonTypeSection, PlayerGuardianForSelectList> mGuardianAdapter;
    private boolean mMemberIsNotVerified;
    private boolean mMemberHasAdminAccess;
    /**
     * Request code for the player edit screen. onActivityResult tells it apart from 4568, which
     * the guardian add/edit screen uses.
     */
    private final int EDIT_PLAYER = 68;
    /**
     * On success the request bar is hidden and RESULT_OK is set, so the starting activity is told
     * that the player's status changed.
     */
    private final ResponseListener<Boolean> statusChangedAccept = new ResponseListener<Boolean>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamPlayerShowActivity.this, error);
            Toast.makeText(TeamPlayerShowActivity.this, R.string.unexpected_request_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Boolean result) {
            Toast.makeText(TeamPlayerShowActivity.this, getString(R.string.accept_request_success_message, getString(R.string.Player)), Toast.LENGTH_SHORT).show();
            AndroidHelper.setRequestDetailsBarVisibility(false, requestButtonWrapper, requestTitleText);
            setResult(Activity.RESULT_OK);
        }
    };
    /**
     * Same as statusChangedAccept, but for dismissing the request.
     */
    private final ResponseListener<Boolean> statusChangedDecline = new ResponseListener<Boolean>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamPlayerShowActivity.this, error);
            Toast.makeText(TeamPlayerShowActivity.this, R.string.unexpected_request_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Boolean result) {
            Toast.makeText(TeamPlayerShowActivity.this, getString(R.string.dismiss_request_success_message, getString(R.string.Player)), Toast.LENGTH_SHORT).show();
            AndroidHelper.setRequestDetailsBarVisibility(false, requestButtonWrapper, requestTitleText);
            setResult(Activity.RESULT_OK);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras there is nothing to show. The activity finishes before setContentView,
        // and the return keeps the rest of onCreate from touching unbound views.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTeamHeaderInfo = (TeamHeaderInfo) extras.getSerializable("TEAM");
            mPlayer = extras.getParcelable("PLAYER");
            mMemberIsNotVerified = extras.getBoolean("MEMBER_NOT_VERIFIED", false);
            // mTeamHeaderInfo is read straight away, so callers must always pass "TEAM" along with
            // "PLAYER".
            mMemberHasAdminAccess = getMember().IsZenberelAdmin || mTeamHeaderInfo.MemberIsTeamAdministrator;
        } else {
            finish();
            return;
        }
        setTitle(R.string.Player);
        setContentView(R.layout.team_generic_list);
        ButterKnife.bind(this);

        findViews();
        // The same admin-and-verified test gates the options menu. The request bar only appears
        // when this branch is not taken.
        if (mMemberHasAdminAccess && !mMemberIsNotVerified) {
            mGuardianList.setVisibility(View.VISIBLE);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.add_manager);
            fab.setVisibility(View.VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_scale_up);
            fab.startAnimation(startAnimation);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddEditGuardian(false, null);
                }
            });
            // Adds a blank white footer of add_message_view_height below the last guardian row. It
            // is added here, before onResponse sets the adapter, which older ListView versions
            // require for footers.
            TextView view = new TextView(this);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.add_message_view_height)));
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
            mGuardianList.addFooterView(view);
            AndroidHelper.setRequestDetailsBarVisibility(false, requestButtonWrapper, requestTitleText);
        } else {
            mGuardianList.setVisibility(View.GONE);
            setAcceptDenyPlayerRequestListeners(acceptButton, declineButton);
            AndroidHelper.setRequestDetailsBarVisibility(true, requestButtonWrapper, requestTitleText);
        }

        // Fills the header from the list item passed in, so something shows before the details
        // request returns. onResponse overwrites these fields.
        mThumbnail.setImageUrl(mPlayer.ThumbnailURL, mImageLoader);
        mNumberAndName.setText(mPlayer.toString());
        mPosition.setText(mPlayer.Position);

        getPlayerForDetailsView();

    }
    private void setAcceptDenyPlayerRequestListeners(Button acceptButton, Button declineButton) {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataManager.setPlayerRequestStatus(mPlayer.PlayerID,PlayerStatus.Accepted.getValue(),statusChangedAccept);
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataManager.setPlayerRequestStatus(mPlayer.PlayerID,PlayerStatus.Dismissed.getValue(),statusChangedDecline);
            }
        });
    }

    private void findViews() {
        mThumbnail = (CircularNetworkImageView) findViewById(R.id.thumbnailPlayer);
        mNumberAndName = (TextView) findViewById(R.id.numberAndNameTextView);
        mPosition = (TextView) findViewById(R.id.positionTextView);
        mPlayerInfoList = (ListView) findViewById(R.id.player_info_list);
        mGuardianList = (StickyListHeadersListView) findViewById(R.id.guardian_list_view);
    }

    /**
     * This activity is the listener, so the result arrives in onResponse or onErrorResponse.
     */
    private void getPlayerForDetailsView() {
        mDataManager.getPlayerForDetailsView(mPlayer.PlayerID, this);
        setLoading(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (mMemberHasAdminAccess && !mMemberIsNotVerified) {
            getMenuInflater().inflate(R.menu.team_player_show, menu);
        }
        return mMemberHasAdminAccess;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu until the player details have loaded. onResponse calls
        // supportInvalidateOptionsMenu so this check runs again.
        return (mPlayerForDetailsView != null && mTeamHeaderInfo != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_delete_player:
                logButtonTapped("delete");
                PromptDialogFragment.make(null, R.string.delete_player_prompt_title,
                        R.string.delete_player_prompt_message, R.string.delete,
                        R.string.cancel).show(getSupportFragmentManager(), "DELETE_PLAYER_PROMPT");

                return true;
            case R.id.action_edit_player:
                // Edit needs the loaded details, because they are handed to the edit screen.
                if (mPlayerForDetailsView != null && mTeamHeaderInfo != null) {
                    logButtonTapped("edit");
                    Intent intent = new Intent(this, TeamPlayerAddEditActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("PLAYER_ID", mPlayer.PlayerID);
                    extras.putBoolean("EDIT_MODE", true);
                    extras.putSerializable("TEAM", mTeamHeaderInfo);
                    extras.putSerializable("PLAYER_FOR_DETAILS_VIEW", mPlayerForDetailsView);
                    intent.putExtras(extras);
                    startActivityForResult(intent, EDIT_PLAYER);
                }
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads and passes RESULT_OK up when the player was edited or a guardian was added or
     * edited. Results for request code 1 (invite) are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_PLAYER) {
            getPlayerForDetailsView();
            setResult(Activity.RESULT_OK);
        }
        // 4568 is the request code used by showAddEditGuardian.
        if (resultCode == Activity.RESULT_OK && requestCode == 4568) {
            getPlayerForDetailsView();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        setLoading(false);
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    /**
     * Replaces the header data with the fresh details. Info rows are built only for email, mobile
     * and birth date values that are present.
     */
    @Override
    public void onResponse(PlayerForDetailsView response) {
        mPlayerForDetailsView = response;
        mThumbnail.setImageUrl(mPlayerForDetailsView.ThumbnailURL, mImageLoader);
        mNumberAndName.setText(mPlayerForDetailsView.toString());
        mPosition.setText(mPlayerForDetailsView.Position);

        List infoPairs = new ArrayList<>();
        if (!TextUtils.isEmpty(response.Email)) {
            infoPairs.add(KeyValueLayoutHelper.getPropertyPair(response.Email, R.string.player_email));
        }
        if (!TextUtils.isEmpty(response.MobilePhone)) {
            infoPairs.add(KeyValueLayoutHelper.getPropertyPair(response.MobilePhone, R.string.add_player_mobile));
        }
        if (response.BirthDate != null) {
            infoPairs.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatDate(response.BirthDate), R.string.add_player_birthdate));
        }

        // Without admin access the info list gets no adapter and the guardians are not built; only
        // the header is updated.
        if (mMemberHasAdminAccess) {
            KeyValueLayoutHelper.KeyValueSimpleAdapter keyValueSimpleAdapter = new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, infoPairs) {
                // Info rows are read-only, so none of them can be clicked or selected.
                @Override
                public boolean isEnabled(int position) {
                    return false;
                }
            };
            mPlayerInfoList.setAdapter(keyValueSimpleAdapter);

            mGuardianAdapter = new GenericHeaderListAdapter<PersonTypeSection, PlayerGuardianForSelectList>() {
                @Override
                protected List<PlayerGuardianForSelectList> getRows(PersonTypeSection item) {
                    return item.members;
                }
            };
            mGuardianAdapter.setViewProvider(this);
            mGuardianList.setAdapter(mGuardianAdapter);
            mGuardianList.setOnItemClickListener(this);

            handleResponse(response);
        }

        supportInvalidateOptionsMenu();
        setLoading(false);
    }

    /**
     * Builds the single "Guardians" section. If PlayerGuardians is empty, one placeholder row is
     * added instead. Its empty FullName is what getRowView checks to draw the empty-state row.
     * PlayerGuardians must not be null.
     */
    private void handleResponse(final PlayerForDetailsView response) {
        List<PersonTypeSection> personTypeSections = new ArrayList<>();

        List<PlayerGuardianForSelectList> guardianList = new ArrayList<>();
        if (response.PlayerGuardians.size() != 0) {
            for (PlayerGuardianForDetailsView guardian : response.PlayerGuardians) {
                guardianList.add(new PlayerGuardianForSelectList(guardian));
            }
        } else {
            PlayerGuardianForDetailsView placeholderGuardian = new PlayerGuardianForDetailsView();
            placeholderGuardian.FullName = "";
            // Only the empty FullName marks the placeholder. setEmptyView hides the image, so this
            // text is never loaded as an image.
            placeholderGuardian.ThumbnailURL = getString(R.string.add_manager_to_team);
            guardianList.add(new PlayerGuardianForSelectList(placeholderGuardian));
        }
        personTypeSections.add(new PersonTypeSection(getString(R.string.Guardians), guardianList));

        mGuardianAdapter.setItems(personTypeSections);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The placeholder row is recognised by its detail text matching nil_emails, which
        // setEmptyView sets. Tapping it opens "add guardian"; tapping any other row edits that
        // guardian.
        if (view instanceof ZenberelListItemWithImageAndRemoveButton) {
            if (((ZenberelListItemWithImageAndRemoveButton) view).detailedText.getText().equals(getString(R.string.nil_emails))) {
                showAddEditGuardian(false,null);
            } else {
                PlayerGuardianForSelectList playerGuardianForSelectList = mGuardianAdapter.getItem(position);
                showAddEditGuardian(true,playerGuardianForSelectList.mPlayerGuardianForDetailsView);
            }
        }
    }

    private void showAddEditGuardian(boolean editMode, @Nullable PlayerGuardianForDetailsView playerGuardianForDetailsView) {
        Intent intent = new Intent(this, PlayerGuardianAddEditActivity.class);
        // The guardian id is sent only when editing an existing guardian; in add mode the target
        // screen gets no id.
        if (editMode && playerGuardianForDetailsView!=null) {
            intent.putExtra("PLAYER_GUARDIAN_ID", playerGuardianForDetailsView.PlayerGuardianID);
        }
        intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtra("EDIT_MODE", editMode);
        intent.putExtra("PLAYER_ID", mPlayer.PlayerID);
        startActivityForResult(intent, 4568);
    }

    @Override
    public View getRowView(final PlayerGuardianForSelectList item, int position, View convertView, ViewGroup parent) {
        // ListView reuses row views, so a view passed in may still hold state from another
        // guardian.
        ZenberelListItemWithImageAndRemoveButton view = (ZenberelListItemWithImageAndRemoveButton) convertView;
        if (view == null) {
            view = new ZenberelListItemWithImageAndRemoveButton(this);
            view.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (item.fullName.equals("")) {
            setEmptyView(view);
        } else {
            setPlayerGuardianView(item, view);
            // A MemberID of 0 counts as not verified. Admins then get an invite button on that
            // row.
            boolean isGuardianVerified = item.mPlayerGuardianForDetailsView.MemberID != 0;
            if (!isGuardianVerified && mMemberHasAdminAccess) {
                view.rightView.setVisibility(View.VISIBLE);
                view.rightView.setText(R.string.create_invite);

                view.rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logButtonTapped("playerinvite");
                        sendInviteToPlayer(item);
                    }
                });
                // A focusable child inside a ListView row stops onItemClick from firing for that
                // row, so the button is kept non-focusable.
                view.rightView.setFocusable(false);
            } else {
                view.rightView.setVisibility(View.GONE);
                // Clears the listener so a reused row cannot send an invite for the guardian it
                // showed before.
                view.rightView.setOnClickListener(null);
            }
        }
        return view;
    }

    private void setPlayerGuardianView(final PlayerGuardianForSelectList item, ZenberelListItemWithImageAndRemoveButton view) {
        view.setBackgroundColor(ContextCompat.getColor(this, item.selected ? R.color.player_selected : android.R.color.white));
        view.setText(item.fullName);
        view.setDetailedText(item.email);
        view.setImageUrl(item.thumbnailURL, mImageLoader);
        view.mDeleteButton.setAlpha(0.78f);
        view.mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonTapped("delete");
                // Keeps the guardian until the prompt is confirmed, because onPositiveClicked
                // reads mPlayerGuardian. The id comes from playerGuardianPlayerID.
                mPlayerGuardian = new PlayerGuardian();
                mPlayerGuardian.PlayerGuardianID = item.playerGuardianPlayerID;
                PromptDialogFragment.make(null, R.string.delete_guardian_prompt_title,
                        R.string.delete_guardian_prompt_message, R.string.delete,
                        R.string.cancel).show(getSupportFragmentManager(), "DELETE_PLAYER_GUARDIAN_PROMPT");
            }
        });
    }

    private void setEmptyView(ZenberelListItemWithImageAndRemoveButton view) {
        view.hideImage();
        view.text.setVisibility(View.GONE);
        view.detailedText.setText(getString(R.string.nil_emails));
        view.rightView.setVisibility(View.GONE);
        view.mDeleteButton.setVisibility(View.GONE);
    }

    private void sendInviteToPlayer(PlayerGuardianForSelectList playerGuardianForSelectList) {
        Intent intent = new Intent(this, TeamMemberInviteActivity.class);
        intent.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        // The whole row object goes under this key, which works because
        // PlayerGuardianForSelectList is Serializable.
        intent.putExtra("PLAYER_GUARDIAN_ID", playerGuardianForSelectList);
        startActivityForResult(intent, 1);
    }

    @Override
    public View getHeaderView(PersonTypeSection item, int position, View convertView, ViewGroup parent) {
        // Header views are reused through a holder stored in the view tag, so findViewById runs
        // only once per inflated header.
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.select_player_list_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.text.setText(item.heading);

        return convertView;
    }

    @Override
    public void onPositiveClicked(String tag, Bundle bundle) {
        if (tag.equals("DELETE_PLAYER_PROMPT")) {
            mDataManager.deletePlayer(mPlayer.PlayerID, mDeletePlayerResponseListener);
            // The progress dialog cannot be cancelled. It stays up until the matching response
            // listener dismisses it.
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting), true);
        }
        if (tag.equals("DELETE_PLAYER_GUARDIAN_PROMPT")) {
            mDataManager.deletePlayerGuardian(mPlayerGuardian.PlayerGuardianID, mDeletePlayerGuardianResponseListener);
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting), true);
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle bundle) {
    }

    /**
     * Success sets RESULT_OK and closes the screen, since the player no longer exists. A false
     * result only shows a toast and the screen stays open.
     */
    private final ResponseListener<Boolean> mDeletePlayerResponseListener = new DefaultErrorResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError exception) {
            super.onErrorResponse(exception);
            setLoading(false);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onResponse(Boolean isDeleted) {
            mProgressDialog.dismiss();
            if (isDeleted) {
                Toast.makeText(TeamPlayerShowActivity.this, R.string.player_delete_successfully, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(TeamPlayerShowActivity.this, R.string.delete_unsuccessfully, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Success reloads the player details, so the removed guardian drops out of the list.
     */
    private final ResponseListener<Boolean> mDeletePlayerGuardianResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(TeamPlayerShowActivity.this, error);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onResponse(Boolean result) {
            mProgressDialog.dismiss();
            getPlayerForDetailsView();
            Toast.makeText(TeamPlayerShowActivity.this, R.string.player_guardian_delete_successfully, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The progress bar and its frame are always shown and hidden together.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    private static class HeaderViewHolder {
        public TextView text;
    }

    /**
     * One heading with its rows. The guardian adapter's getRows returns members.
     */
    static class PersonTypeSection {
        final String heading;
        public final List<PlayerGuardianForSelectList> members;

        PersonTypeSection(String heading, List<PlayerGuardianForSelectList> members) {
            this.heading = heading;
            this.members = members;
        }
    }

    /**
     * A flat copy of the guardian fields the row needs, plus the source view model for edit and
     * invite. selected picks the row background colour.
     */
    static class PlayerGuardianForSelectList implements Serializable {
        final String thumbnailURL;
        final String fullName;
        final long playerGuardianPlayerID;
        final String email;
        final PlayerGuardianForDetailsView mPlayerGuardianForDetailsView;
        final String firstName;
        final String lastName;
        final String mobilePhone;
        public boolean selected;

        PlayerGuardianForSelectList(PlayerGuardianForDetailsView playerGuardianForDetailsView) {
            this.thumbnailURL = playerGuardianForDetailsView.ThumbnailURL;
            this.fullName = playerGuardianForDetailsView.FullName;
            this.playerGuardianPlayerID = playerGuardianForDetailsView.PlayerGuardianPlayerID;
            this.email = playerGuardianForDetailsView.Email;
            this.mPlayerGuardianForDetailsView = playerGuardianForDetailsView;
            this.firstName = playerGuardianForDetailsView.FirstName;
            this.lastName = playerGuardianForDetailsView.LastName;
            this.mobilePhone = playerGuardianForDetailsView.MobilePhone;
        }
    }
}
