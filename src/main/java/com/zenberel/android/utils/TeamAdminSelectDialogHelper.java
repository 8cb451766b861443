/*
 * Shows pick-list dialogs for a team admin screen, plus a dialog that matches an incoming person
 * against existing members. Each list dialog asks a private get…Names method for display names.
 * That method either builds them from a list cached in a field or, when nothing is cached and no
 * request is pending, fetches the list through DataManager, caches it and then passes the names
 * on. The row the user taps is looked up by the same index in the cached list and handed to the
 * caller's callback. The sport and country IDs feed the staff role, position and federation
 * fetches, and changing them drops those caches. The member-match dialog reports either the tapped
 * member or that none matched.
 */
package com.zenberel.android.utils;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Player;
import com.zenberel.android.models.PlayerGuardian;
import com.zenberel.android.models.Referee;
import com.zenberel.android.models.TeamStaff;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.widget.CircularImageView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.FederationForSelectList;
import com.zenberel.android.viewmodels.GenderForSelectList;
import com.zenberel.android.viewmodels.LiveStreamProviderForSelectList;
import com.zenberel.android.viewmodels.MemberForSelectList;
import com.zenberel.android.viewmodels.PlayerPositionForSelectList;
import com.zenberel.android.viewmodels.SeasonForSelectList;
import com.zenberel.android.viewmodels.SportForSelectList;
import com.zenberel.android.viewmodels.TeamStaffRoleForSelectList;
import com.zenberel.android.R;

import java.util.List;

import javax.inject.Inject;

public class TeamAdminSelectDialogHelper {
    /**
     * Serves later requests for the DataManager's lists; each fetch result is cached in this
     * helper, not shared with other instances.
     */
    private final DataManager mDataManager;
    /**
     * Used to inflate the match view, build member rows, reach the support fragment manager for
     * every dialog and report fetch errors.
     */
    private final FragmentActivity mActivity;

    public TeamAdminSelectDialogHelper(DataManager dataManager, FragmentActivity activity) {
        this.mDataManager = dataManager;
        this.mActivity = activity;
    }

    /**
     * Set only by the static injection class; getGenderName is its only reader, so injection must
     * have run before a referee, staff or player match dialog is built.
     */
    @Inject
    static Resources sResources;

    /**
     * Both IDs start at 0; each fetch reads the value current at the moment it starts.
     */
    private long mSportID = 0;
    private long mCountryID = 0;

    /**
     * Only a real change clears the cached staff roles, positions and federations. Setting the same ID again
     * keeps them, so the next dialog opens without a fetch.
     */
    public void setSportID(long sportID) {
        if (sportID != mSportID) {
            mSportID = sportID;
            mTeamStaffRoles = null;
            mAvailablePositions = null;
            mFederations = null;
        }
    }

    /**
     * Only the federation fetch uses the country, so a change drops just that cache and keeps
     * staff roles and positions.
     */
    public void setCountryID(long countryID) {
        if (countryID != mCountryID) {
            mCountryID = countryID;
            mFederations = null;
        }
    }

    /**
     * Each list below is paired with an OngoingRequest: a non-null list is the cache, and a
     * non-null request marks a fetch in flight; a get…Names method fetches only when both are
     * null.
     */
    private OngoingRequest mTeamStaffRoleRequest;
    private List<TeamStaffRoleForSelectList> mTeamStaffRoles;

    private OngoingRequest mAvailablePositionsRequest;
    private List<PlayerPositionForSelectList> mAvailablePositions;

    private OngoingRequest mGendersRequest;
    private List<GenderForSelectList> mGenders;

    private OngoingRequest mFederationsRequest;
    private List<FederationForSelectList> mFederations;

    private OngoingRequest mSportsRequest;
    private List<SportForSelectList> mSports;

    private OngoingRequest mLiveStreamProvidersRequest;
    private List<LiveStreamProviderForSelectList> mLiveStreamProviders;

    private OngoingRequest mSeasonsRequest;
    private List<SeasonForSelectList> mSeasons;

    // ===========================================================

    public interface TeamPlayerStaffMemberMatchCallback {
        /**
         * Receives the existing member whose row the user tapped.
         */
        void playerStaffMemberMatch(MemberForSelectList member);

        /**
         * Called when the user presses the dialog's button instead of tapping a member.
         */
        void playerStaffMemberNoMatch();
    }

    /**
     * Builds a non-cancelable dialog: the top shows the incoming person's photo, name, gender and
     * any email or phone, and below is a list of candidate members. Tapping a row reports
     * members.get(position) and dismisses; pressing the button reports no match.
     */
    private void showTeamPlayerStaffMemberMatch(ImageLoader imageLoader, Bitmap profileImage, ShowStaffSlashPlayerInfo staffSlashPlayerInfo, List<MemberForSelectList> members, TeamPlayerStaffMemberMatchCallback callback) {

        // No parent is passed; the view gets its container only when the dialog takes it through
        // setView.
        View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_team_admin_select, null, false);

        CircularImageView profileImageView = (CircularImageView) dialogView.findViewById(R.id.imageView);
        TextView profileText = (TextView) dialogView.findViewById(R.id.text_view);
        TextView genderText = (TextView) dialogView.findViewById(R.id.description_text_view);
        TextView emailText = (TextView) dialogView.findViewById(R.id.email_text);
        TextView mobileNumberText = (TextView) dialogView.findViewById(R.id.mobile_number_text);

        // These details are the details of the possibly new team member.
        if (profileImage != null) {
            profileImageView.setImageBitmap(profileImage);
        } else {
            // With no bitmap, Volley's ImageLoader fetches the default profile image URL from
            // resources, showing logo_placeholder while loading and logo_error if loading fails.
            imageLoader.get(mActivity.getResources().getString(R.string.default_profile_image_url), ImageLoader.getImageListener(profileImageView, R.drawable.logo_placeholder, R.drawable.logo_error));
        }

        profileText.setText(staffSlashPlayerInfo.fullName);
        genderText.setText(staffSlashPlayerInfo.genderName);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the email row instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(staffSlashPlayerInfo.email)) {
            emailText.setVisibility(View.GONE);
        } else {
            emailText.setText(staffSlashPlayerInfo.email);
        }

        // Same rule for the phone row: null or empty hides it.
        if (TextUtils.isEmpty(staffSlashPlayerInfo.mobilePhone)) {
            mobileNumberText.setVisibility(View.GONE);
        } else {
            mobileNumberText.setText(staffSlashPlayerInfo.mobilePhone);
        }

        // Now all the team members to which a possible match team member could be matches.
        final ListView listOfMembers = (ListView) dialogView.findViewById(R.id.team_games_show_list_view);
        // Rows come from ListOfMembersProvider, which binds each MemberForSelectList to a reused
        // row view.
        GenericBaseAdapter<MemberForSelectList> membersAdapter =
                new GenericBaseAdapter<MemberForSelectList>(new ListOfMembersProvider(imageLoader));
        // The click handler indexes this same list by adapter position, so the two stay aligned
        // only while the caller leaves the list unchanged as the dialog is shown.
        membersAdapter.setItems(members);
        listOfMembers.setAdapter(membersAdapter);

        // The second string labels the dialog's single button, which here declares that none of
        // the listed members matches.
        final AlertDialogFragment matchDialog = AlertDialogFragment.make(R.string.member_match_title, R.string.member_match_none);
        // Back and outside taps cannot close it, so the user leaves only by tapping a member or
        // pressing the button.
        matchDialog.setCancelable(false);
        matchDialog.setView(dialogView);
        matchDialog.setListener(new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onClicked(String tag, Bundle extra) {
                // The tag and extras are not used; any press of the button means no match.
                callback.playerStaffMemberNoMatch();
            }
        });
        matchDialog.show(mActivity.getSupportFragmentManager(), "TEAM_PLAYER_STAFF_MEMBER_MATCH");

        listOfMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before dismiss, so the caller receives the member while the
                // dialog is still showing.
                callback.playerStaffMemberMatch(members.get(position));
                matchDialog.dismiss();
            }
        });
    }

    public void showRefereeMemberMatch(ImageLoader imageLoader, Bitmap profileImage, Referee referee, List<MemberForSelectList> members, TeamPlayerStaffMemberMatchCallback callback) {
        // The name is first name, a space, then last name; for example FirstName "Ann" and
        // LastName "Lee" give "Ann Lee". The gender text comes from GenderID through
        // getGenderName.
        showTeamPlayerStaffMemberMatch(imageLoader, profileImage, new ShowStaffSlashPlayerInfo(referee.FirstName + " " + referee.LastName, getGenderName(referee.GenderID), referee.Email, referee.MobilePhone), members, callback);
    }

    public void showTeamPlayerStaffMemberMatch(ImageLoader imageLoader, Bitmap profileImage, TeamStaff staff, List<MemberForSelectList> members, TeamPlayerStaffMemberMatchCallback callback) {
        // Same as the referee variant, with the four values taken from a TeamStaff; the overload
        // is chosen by the argument's static type.
        showTeamPlayerStaffMemberMatch(imageLoader, profileImage, new ShowStaffSlashPlayerInfo(staff.FirstName + " " + staff.LastName, getGenderName(staff.GenderID), staff.Email, staff.MobilePhone), members, callback);
    }

    public void showTeamPlayerStaffMemberMatch(ImageLoader imageLoader, Bitmap profileImage, Player player, List<MemberForSelectList> members, TeamPlayerStaffMemberMatchCallback callback) {
        // Same again, with the values taken from a Player.
        showTeamPlayerStaffMemberMatch(imageLoader, profileImage, new ShowStaffSlashPlayerInfo(player.FirstName + " " + player.LastName, getGenderName(player.GenderID), player.Email, player.MobilePhone), members, callback);
    }

    public void showTeamPlayerStaffMemberMatch(ImageLoader imageLoader, Bitmap profileImage, PlayerGuardian guardian, List<MemberForSelectList> members, TeamPlayerStaffMemberMatchCallback callback) {
        // With no gender source, the gender line shows empty text and sResources is never read, so
        // this variant works even before static injection.
        showTeamPlayerStaffMemberMatch(imageLoader, profileImage, new ShowStaffSlashPlayerInfo(guardian.FirstName + " " + guardian.LastName, "" /* Guardian does not have gender */, guardian.Email, guardian.MobilePhone), members, callback);
    }

    /**
     * Holds the four texts the match dialog shows for the incoming person, so one builder serves
     * referees, staff, players and guardians.
     */
    private static class ShowStaffSlashPlayerInfo {
        final String fullName;
        final String genderName;
        public final String email;
        final String mobilePhone;

        ShowStaffSlashPlayerInfo(String fullName, String genderName, String email, String mobilePhone) {
            this.fullName = fullName;
            this.genderName = genderName;
            this.email = email;
            this.mobilePhone = mobilePhone;
        }
    }

    /**
     * Row views for the member list. A recycled convertView is cast without a check; this holds
     * while the rows of this list come only from this provider, which creates nothing but
     * ZenberelListItemWithImage.
     */
    private class ListOfMembersProvider implements GenericBaseAdapter.ViewProvider<MemberForSelectList> {
        private final ImageLoader mImageLoader;

        ListOfMembersProvider(ImageLoader imageLoader) {
            this.mImageLoader = imageLoader;
        }

        @Override
        public View viewForItem(View convertView, ViewGroup parent, MemberForSelectList model) {
            ZenberelListItemWithImage listItem;
            if (convertView == null) {
                listItem = new ZenberelListItemWithImage(mActivity);
            } else {
                listItem = (ZenberelListItemWithImage) convertView;
            }
            // Thumbnails load through the same ImageLoader that the dialog received.
            listItem.setImageUrl(model.ThumbnailURL, mImageLoader);
            listItem.setText(model.FullName);
            // Gender, email and phone are joined into one detail line by TextFormattingHelper with
            // middle-dot separators.
            listItem.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(model.GenderName, model.Email, model.MobilePhone));
            return listItem;
        }
    }

    // ===========================================================

    public interface TeamStaffRoleCallback {
        void roleSelected(TeamStaffRoleForSelectList role);
    }

    /**
     * Nothing appears until the role names are ready: on a cache hit the dialog shows at once,
     * otherwise after the fetch for mSportID returns. On a fetch error only the default error is
     * shown.
     */
    public void showTeamStaffRoleDialog(final TeamStaffRoleCallback roleCallback) {
        getTeamStaffRoleNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment teamStaffRoleDialog = AlertDialogFragment.make(R.string.staff_role_label, R.string.cancel_button);
                teamStaffRoleDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index; if the names were {A, B, C} and B is tapped,
                        // which is 1 and mTeamStaffRoles.get(1) is the role B came from.
                        roleCallback.roleSelected(mTeamStaffRoles.get(which));
                    }
                });
                // Each list dialog uses its own fragment tag.
                teamStaffRoleDialog.show(mActivity.getSupportFragmentManager(), "TEAM_STAFF_ROLE");
            }
        });
    }

    public interface PlayerPositionCallback {
        void playerPositionSelected(PlayerPositionForSelectList positionRole);
    }

    /**
     * Positions are fetched for mSportID, so setSportID should be called first; a later change of
     * sport clears the cache and makes the next call fetch again.
     */
    public void showPlayerPositionDialog(final PlayerPositionCallback playerPositionCallback) {
        getPositionNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment positionDialog = AlertDialogFragment.make(R.string.position_label, R.string.cancel_button);
                positionDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index which maps back to the position whose Name sat at that slot in
                        // names.
                        playerPositionCallback.playerPositionSelected(mAvailablePositions.get(which));
                    }
                });
                positionDialog.show(mActivity.getSupportFragmentManager(), "PLAYER_POSITION");
            }
        });
    }

    public interface GenderCallback {
        void genderSelected(GenderForSelectList gender);
    }

    /**
     * Genders depend on neither sport nor country and nothing clears them, so after one successful
     * fetch every call reuses the cache.
     */
    public void showGenderDialog(final GenderCallback genderCallback) {
        getGenderNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment genderDialog = AlertDialogFragment.make(R.string.gender_label, R.string.cancel_button);
                genderDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The GenderForSelectList returned is the element at the tapped index of
                        // the cached list.
                        genderCallback.genderSelected(mGenders.get(which));
                    }
                });
                genderDialog.show(mActivity.getSupportFragmentManager(), "GENDER");
            }
        });
    }

    public interface LiveStreamProviderCallback {
        void liveStreamProviderSelected(LiveStreamProviderForSelectList liveStreamProvider);
    }

    /**
     * Like genders, the provider list is never cleared, so it is fetched at most once per
     * successful load.
     */
    public void showLiveStreamProviderDialog(final LiveStreamProviderCallback liveStreamProviderCallback) {
        getLiveStreamProviderNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment livestreamDialog = AlertDialogFragment.make(R.string.livestream_label, R.string.cancel_button);
                livestreamDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index maps into mLiveStreamProviders, whose ProviderName values
                        // filled the dialog.
                        liveStreamProviderCallback.liveStreamProviderSelected(mLiveStreamProviders.get(which));
                    }
                });
                livestreamDialog.show(mActivity.getSupportFragmentManager(), "LIVESTREAM");
            }
        });
    }

    public interface SportsCallback {
        void sportSelected(SportForSelectList sport);
    }

    /**
     * The sports list is fetched without any ID and, once loaded, is kept for the helper's
     * lifetime.
     */
    public void showSportDialog(final SportsCallback sportsCallback) {
        getSportNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment sportsDialog = AlertDialogFragment.make(R.string.sport_label, R.string.cancel_button);
                sportsDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sportsCallback.sportSelected(mSports.get(which));
                    }
                });
                sportsDialog.show(mActivity.getSupportFragmentManager(), "SPORTS");
            }
        });
    }

    public interface FederationsCallback {
        void federationSelected(FederationForSelectList federation);
    }

    /**
     * Federations depend on both the sport and the country ID; either setter clears this cache, so
     * the next call fetches with both current values.
     */
    public void showFederationsDialog(final FederationsCallback federationsCallback) {
        getFederationNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment federationDialog = AlertDialogFragment.make(R.string.federation_label, R.string.cancel_button);
                federationDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The FederationForSelectList returned matches the Name shown at that
                        // index.
                        federationsCallback.federationSelected(mFederations.get(which));
                    }
                });
                federationDialog.show(mActivity.getSupportFragmentManager(), "FEDERATIONS");
            }
        });
    }

    public interface SeasonsCallback {
        void seasonSelected(SeasonForSelectList season);
    }

    /**
     * Seasons come from getCurrentAndFutureSeasons and are never cleared here.
     */
    public void showSeasonsDialog(final SeasonsCallback seasonsCallback) {
        getSeasonNames(new CallbackR() {
            @Override
            public void executeWhenFinished(String[] names) {
                AlertDialogFragment seasonsDialog = AlertDialogFragment.make(R.string.season_label, R.string.cancel_button);
                seasonsDialog.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index picks the season whose SeasonName was shown there.
                        seasonsCallback.seasonSelected(mSeasons.get(which));
                    }
                });
                seasonsDialog.show(mActivity.getSupportFragmentManager(), "SEASONS");
            }
        });
    }

    // =============================================================

    private void getSeasonNames(final CallbackR callback) {
        // Three cases: a cached list yields the names at once and the callback runs inside this
        // call; no list and no request starts a fetch; no list with a request pending returns at
        // once, so only the caller that started the fetch receives the names.
        if (mSeasons == null) {
            if (mSeasonsRequest == null) {
                // The handle is kept so that a second call during the fetch does not start a
                // duplicate request.
                mSeasonsRequest = mDataManager.getCurrentAndFutureSeasons(new ResponseListener<List<SeasonForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        // On failure the default error display runs and the marker is cleared so
                        // the next call retries; the callback is not run, so no dialog opens.
                        ErrorHelper.defaultDataFetchFailed(mActivity, err);
                        mSeasonsRequest = null;
                    }

                    @Override
                    public void onResponse(List<SeasonForSelectList> seasons) {
                        // The marker is cleared before caching, and the names are built in list
                        // order so index i of names matches element i of mSeasons.
                        mSeasonsRequest = null;
                        mSeasons = seasons;
                        // An empty list gives a zero-length array, and the callback still runs
                        // with it.
                        String[] names = new String[mSeasons.size()];
                        int i = 0;
                        for (SeasonForSelectList row : mSeasons) {
                            names[i++] = row.SeasonName;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            // Cache hit: the same name building as in onResponse, with no network call.
            String[] names = new String[mSeasons.size()];
            int i = 0;
            for (SeasonForSelectList row : mSeasons) {
                names[i++] = row.SeasonName;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getFederationNames(final CallbackR callback) {
        if (mFederations == null) {
            if (mFederationsRequest == null) {
                // The request carries mSportID and mCountryID as they are when it starts.
                mFederationsRequest = mDataManager.getAllFederations(mSportID, mCountryID, new ResponseListener<List<FederationForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        ErrorHelper.defaultDataFetchFailed(mActivity, err);
                        // Clearing the marker lets the next showFederationsDialog call try the
                        // fetch again.
                        mFederationsRequest = null;
                    }

                    @Override
                    public void onResponse(List<FederationForSelectList> federations) {
                        mFederationsRequest = null;
                        mFederations = federations;
                        String[] names = new String[mFederations.size()];
                        int i = 0;
                        for (FederationForSelectList row : mFederations) {
                            // Federations show their Name field.
                            names[i++] = row.Name;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mFederations.size()];
            int i = 0;
            for (FederationForSelectList row : mFederations) {
                names[i++] = row.Name;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getSportNames(final CallbackR callback) {
        if (mSports == null) {
            if (mSportsRequest == null) {
                // Sports need no filter ID, unlike the staff role, position and federation
                // fetches.
                mSportsRequest = mDataManager.getAllSports(new ResponseListener<List<SportForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        // Failure leaves mSports null and clears the marker, so a later call
                        // fetches again.
                        ErrorHelper.defaultDataFetchFailed(mActivity, err);
                        mSportsRequest = null;
                    }

                    @Override
                    public void onResponse(List<SportForSelectList> sports) {
                        mSportsRequest = null;
                        mSports = sports;
                        String[] names = new String[mSports.size()];
                        int i = 0;
                        for (SportForSelectList row : mSports) {
                            names[i++] = row.Name;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mSports.size()];
            int i = 0;
            for (SportForSelectList row : mSports) {
                names[i++] = row.Name;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getGenderNames(final CallbackR callback) {
        if (mGenders == null) {
            if (mGendersRequest == null) {
                // Genders load the same way: cache on success, and on failure the default error
                // plus a cleared marker.
                mGendersRequest = mDataManager.getAllGenders(new ResponseListener<List<GenderForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        ErrorHelper.defaultDataFetchFailed(mActivity, err);
                        mGendersRequest = null;
                    }

                    @Override
                    public void onResponse(List<GenderForSelectList> genders) {
                        mGendersRequest = null;
                        mGenders = genders;
                        String[] names = new String[mGenders.size()];
                        int i = 0;
                        for (GenderForSelectList row : mGenders) {
                            // Index i of names always comes from element i of mGenders.
                            names[i++] = row.Name;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mGenders.size()];
            int i = 0;
            for (GenderForSelectList row : mGenders) {
                names[i++] = row.Name;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getLiveStreamProviderNames(final CallbackR callback) {
        if (mLiveStreamProviders == null) {
            if (mLiveStreamProvidersRequest == null) {
                // Live stream providers follow the same cache and pending-request rules as the
                // other lists.
                mLiveStreamProvidersRequest = mDataManager.getAllLiveStreamProviders(new ResponseListener<List<LiveStreamProviderForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError err) {
                        ErrorHelper.defaultDataFetchFailed(mActivity, err);
                        mLiveStreamProvidersRequest = null;
                    }

                    @Override
                    public void onResponse(List<LiveStreamProviderForSelectList> liveStreamProviders) {
                        mLiveStreamProvidersRequest = null;
                        mLiveStreamProviders = liveStreamProviders;
                        String[] names = new String[mLiveStreamProviders.size()];
                        int i = 0;
                        for (LiveStreamProviderForSelectList row : mLiveStreamProviders) {
                            // Providers show ProviderName, while most other lists here show Name
                            // and seasons show SeasonName.
                            names[i++] = row.ProviderName;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mLiveStreamProviders.size()];
            int i = 0;
            for (LiveStreamProviderForSelectList row : mLiveStreamProviders) {
                names[i++] = row.ProviderName;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getTeamStaffRoleNames(final CallbackR callback) {
        if (mTeamStaffRoles == null) {
            if (mTeamStaffRoleRequest == null) {
                // Staff roles are fetched for the current mSportID; setSportID with a new value
                // clears this cache.
                mTeamStaffRoleRequest = mDataManager.initTeamStaffRoleSelectVC(mSportID, new ResponseListener<List<TeamStaffRoleForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(mActivity, error);
                        mTeamStaffRoleRequest = null;
                    }

                    @Override
                    public void onResponse(List<TeamStaffRoleForSelectList> roles) {
                        // The marker is cleared and the cache filled before the callback runs, so
                        // the click handler can index mTeamStaffRoles.
                        mTeamStaffRoleRequest = null;
                        mTeamStaffRoles = roles;
                        String[] names = new String[mTeamStaffRoles.size()];
                        int i = 0;
                        for (TeamStaffRoleForSelectList row : mTeamStaffRoles) {
                            names[i++] = row.Name;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mTeamStaffRoles.size()];
            int i = 0;
            for (TeamStaffRoleForSelectList row : mTeamStaffRoles) {
                names[i++] = row.Name;
            }
            callback.executeWhenFinished(names);
        }
    }

    private void getPositionNames(final CallbackR callback) {
        if (mAvailablePositions == null) {
            if (mAvailablePositionsRequest == null) {
                // Positions are fetched for the current mSportID, the same way as staff roles.
                mAvailablePositionsRequest = mDataManager.initPlayerPositionSelectVC(mSportID, new ResponseListener<List<PlayerPositionForSelectList>>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.defaultDataFetchFailed(mActivity, error);
                        mAvailablePositionsRequest = null;
                    }

                    @Override
                    public void onResponse(List<PlayerPositionForSelectList> playerPosnForSelectList) {
                        mAvailablePositionsRequest = null;
                        // The names built next keep list order, so a tap at index which maps back
                        // through mAvailablePositions.get(which).
                        mAvailablePositions = playerPosnForSelectList;
                        String[] names = new String[mAvailablePositions.size()];
                        int i = 0;
                        for (PlayerPositionForSelectList row : mAvailablePositions) {
                            names[i++] = row.Name;
                        }
                        callback.executeWhenFinished(names);
                    }
                });
            }
        } else {
            String[] names = new String[mAvailablePositions.size()];
            int i = 0;
            for (PlayerPositionForSelectList row : mAvailablePositions) {
                names[i++] = row.Name;
            }
            callback.executeWhenFinished(names);
        }
    }

    /**
     * Receives the display names in the cached list's order, so each dialog can map a tapped index
     * back to its element.
     */
    interface CallbackR {
        void executeWhenFinished(String[] names);
    }

    // =============================================================

    private String getGenderName(long gender) {
        int genderID = (int) gender; // Converting from long to integer;
        // IDs 2 and 3 are the only ones with a label; for example GenderID 3 gives the
        // gender_female string. Any other value, such as 0 or 1, gives an empty string, which the
        // match dialog shows as a blank gender line.
        switch (genderID) {
            case 2:
                return sResources.getString(R.string.gender_male);
            case 3:
                return sResources.getString(R.string.gender_female);
            default:
                return "";
        }
    }
}
