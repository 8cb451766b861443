/*
 * Base screen for a team's follower list. onCreateView inflates the layout and adds a fixed
 * "invite follower" header row. Subclasses build follower rows with the shared helpers here: a
 * pending-request row, field binding, view recycling and a popup menu that leads to deletion.
 * Deleting a follower runs a confirm dialog, a DataManager request and a progress dialog, and ends
 * by calling initTeamFollowers with this fragment as the listener. Subclasses receive the reloaded
 * list through their ResponseListener<InitTeamFollower> methods. The same reload happens after the
 * detail screen for an unaccepted follower returns RESULT_OK.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.ui.activities.TeamFollowerShowActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButtonAndOverflowButton;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.InitTeamFollower;
import com.zenberel.android.viewmodels.MagazineGameviewDetailsAttendee;
import com.zenberel.android.viewmodels.TeamFollower;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class ZenberelBaseFollowerListFragment extends ZenberelBaseFragment implements ResponseListener<InitTeamFollower> {

    /**
     * Must be set before onCreateView runs. The header row reads its club team name, and the
     * invite click, the detail intent and every reload read it as well.
     */
    public TeamHeaderInfo mTeamHeaderInfo;
    public ProgressBar mProgressBar;
    public StickyListHeadersListView mStickyListHeadersListView;
    /**
     * Not read in this class; it is kept for subclasses.
     */
    public boolean mMemberHasAdminAccess;
    /**
     * Created only when a delete is confirmed, and dismissed by either callback of
     * mDeleteFollowerResponseListener.
     */
    public ProgressDialog mProgressDialog;

    @Inject public DataManager mDataManager;
    /**
     * The "persistent" qualifier selects a different ImageLoader binding from the unqualified one
     * in ZenberelBaseFragmentWithDataManager.
     */
    @Inject @Named("persistent") public ImageLoader mImageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fragment_follower_list, container, false);

        mStickyListHeadersListView = (StickyListHeadersListView) vg.findViewById(R.id.listview);
        mProgressBar = (ProgressBar) vg.findViewById(R.id.progress_spinner);
        // The header is added once per view creation, before the fragment returns the view. Any
        // adapter the subclasses set later appears below it.
        getAndSetHeaderView(mStickyListHeadersListView, getContext());
        getTracker().viewedTeamFollowerList();
        return vg;
    }

    /**
     * Builds the view model for the invite row from string resources. The subtitle template is
     * filled with the team's club name.
     */
    private MagazineGameviewDetailsAttendee getInviteAttendee() {
        MagazineGameviewDetailsAttendee invite = new MagazineGameviewDetailsAttendee();
        invite.FullName = getString(R.string.invite_follower);
        invite.ThumbnailURL = getString(R.string.invite_follower_logo_url);
        invite.MemberTeamConnection = getString(R.string.invite_follower_sub,
                mTeamHeaderInfo.getClubTeamName());
        return invite;
    }

    /**
     * Adds nothing when the context is null, so the list then has no invite header.
     */
    private void getAndSetHeaderView(StickyListHeadersListView listView, final Context context) {
        if(context != null) {
            ZenberelListItemWithImage item = new ZenberelListItemWithImage(getActivity());
            MagazineGameviewDetailsAttendee inviteAttendee = getInviteAttendee();
            item.setText(inviteAttendee.FullName);
            item.setDetailedText(inviteAttendee.MemberTeamConnection);
            item.setDetailedText(inviteAttendee.MemberTeamConnection);
            item.setImageUrl(inviteAttendee.ThumbnailURL, mImageLoader);
            item.text.setTextColor(ContextCompat.getColor(context, R.color.zenberel_sky_blue));
            item.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.plus_icon));
            // A tap logs the invite click, then opens TeamConnectRoleFinishedActivity with the
            // current team info and a true flag.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZenberelBaseFollowerListFragment.this.getTracker().clickedInviteButtonInFollowerList();
                    Intent intent = TeamConnectRoleFinishedActivity.getTeamHeaderInfoIntent(
                            mTeamHeaderInfo, ZenberelBaseFollowerListFragment.this.getContext(), true);
                    startActivity(intent);
                }
            });
            item.setUseSquareImage(true);
            item.image.setScaleType(ImageView.ScaleType.CENTER);
            listView.addHeaderView(item);
        }
    }

    /**
     * Builds a row for a follower whose request is still pending. The right view shows a "request
     * sent" label and takes no focus or clicks, so a tap anywhere on the row reaches the row's own
     * listener.
     */
    public ZenberelListItemWithImageAndButtonAndOverflowButton getRequestPlayerRequestView(final TeamFollower item){
        ZenberelListItemWithImageAndButtonAndOverflowButton zenberelListItemWithImageAndOverflowButton = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(), false);
        zenberelListItemWithImageAndOverflowButton.setIsRequestView(true);
        zenberelListItemWithImageAndOverflowButton.rightView.setVisibility(View.VISIBLE);
        zenberelListItemWithImageAndOverflowButton.rightView.setText(R.string.request_sent);
        zenberelListItemWithImageAndOverflowButton.rightView.setFocusable(false);
        zenberelListItemWithImageAndOverflowButton.rightView.setClickable(false);
        setViewFields(item, zenberelListItemWithImageAndOverflowButton);

        // INVISIBLE rather than GONE, so the overflow button still takes up its space in the
        // layout.
        zenberelListItemWithImageAndOverflowButton.overFlow.setVisibility(View.INVISIBLE);
        zenberelListItemWithImageAndOverflowButton.rightView.setVisibility(View.VISIBLE);

        zenberelListItemWithImageAndOverflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFollowerDetailsFollowerNotYetAccepted(item);
            }
        });
        return zenberelListItemWithImageAndOverflowButton;
    }

    /**
     * The row's title comes from TeamFollower.toString(), and its picture is loaded through the
     * "persistent" image loader.
     */
    public void setViewFields(TeamFollower item, ZenberelListItemWithImageAndButtonAndOverflowButton itemView) {
        itemView.setText(item.toString());
        itemView.setImageUrl(item.ThumbnailURL, mImageLoader);
    }


    /**
     * The detail screen is told the member is not verified. Request code 1234 is the code
     * onActivityResult checks before reloading the list.
     */
    public void showFollowerDetailsFollowerNotYetAccepted(TeamFollower follower) {
        Intent intent = new Intent(getActivity(), TeamFollowerShowActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        intent.putExtra("TEAM_FOLLOWER", follower);
        intent.putExtra("MEMBER_NOT_VERIFIED", true);
        startActivityForResult(intent, 1234);
    }

    /**
     * Reuses the list's recycled view when there is one. The cast requires that this list only
     * ever hands back views of this row type.
     */
    public ZenberelListItemWithImageAndButtonAndOverflowButton getZenberelListItemWithImageAndOverflow (View convertView){
        ZenberelListItemWithImageAndButtonAndOverflowButton itemView;
        if (convertView == null){
            // create the view if we don't have one
            itemView = new ZenberelListItemWithImageAndButtonAndOverflowButton(getActivity(),false);
        }else{
            // otherwise, use the view we already have
            itemView = (ZenberelListItemWithImageAndButtonAndOverflowButton)convertView;
        }
        return itemView;
    }

    /**
     * Every item in the menu leads to deleteFollower, because the listener never checks which item
     * was picked.
     */
    public void showContextMenu(View anchorView, final TeamFollower teamFollower) {
        PopupMenu popup = new PopupMenu(getActivity(), anchorView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.contextmenu_team_follower_list, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                deleteFollower(teamFollower);
                return true;
            }
        });
        popup.show();
    }


    /**
     * Logs the tap, then asks for confirmation. The actual delete happens only in the dialog's
     * positive callback.
     */
    private void deleteFollower(TeamFollower teamFollower) {
        logButtonTapped("delete");

        PromptDialogFragment dialog = PromptDialogFragment.make(null,
                R.string.delete_follower, R.string.delete_follower_confirm, R.string.delete, R.string.cancel);
        // The target fragment links the prompt to this fragment, and the listener set below
        // receives the button clicks.
        dialog.setTargetFragment(this, 0);

        final TeamFollower teamFollowerPass = teamFollower;
        dialog.setListener(new PromptDialogFragment.PromptDialogListener() {
            @Override
            public void onPositiveClicked(String tag, Bundle args) {
                // Must match the tag passed to dialog.show below, otherwise confirming does
                // nothing.
                if (tag.equals("DELETE_FOLLOWER_PROMPT")) {

                    // Deletes by MemberTeamRoleID and reports the outcome to
                    // mDeleteFollowerResponseListener. The progress dialog is shown right after
                    // the request is issued.
                    mDataManager.deleteTeamFollower(teamFollowerPass.MemberTeamRoleID, mDeleteFollowerResponseListener);
                    mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
                }
            }

            @Override
            public void onNegativeClicked(String tag, Bundle args) {
            }
        });

        FragmentActivity activity = getActivity();
        // Without an attached activity the prompt is never shown, so no delete can happen.
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), "DELETE_FOLLOWER_PROMPT");
        }
    }

    /**
     * Dismisses the progress dialog on both error and success. The success path treats true and
     * false as separate outcomes and reloads the list only on true.
     */
    private final ResponseListener<Boolean> mDeleteFollowerResponseListener = new ResponseListener<Boolean>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorHelper.defaultDataFetchFailed(getActivity(), error);
            mProgressDialog.dismiss();
        }

        @Override
        public void onResponse(Boolean response) {
            mProgressDialog.dismiss();

            if (response) {
                Toast.makeText(getActivity(), getString(R.string.role_deleted, getString(R.string.follower)), Toast.LENGTH_SHORT).show();
                // Reloads the followers with this fragment as the listener, so the subclass's
                // onResponse redraws the list without the deleted follower.
                mDataManager.initTeamFollowers(mTeamHeaderInfo.TeamID, ZenberelBaseFollowerListFragment.this);

            } else {
                Toast.makeText(getActivity(), getString(R.string.could_not_delete, getString(R.string.follower)), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the detail screen from showFollowerDetailsFollowerNotYetAccepted
        // returns RESULT_OK. In that case super is not called; every other result goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
            mDataManager.initTeamFollowers(mTeamHeaderInfo.TeamID, ZenberelBaseFollowerListFragment.this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
