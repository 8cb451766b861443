package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.MemberTeamRole;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.ImageAndText;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites people to the team passed as TEAM with a link sent by text message, copied, or handed to
 * any other app. IS_INVITE_PLAYER chooses whether the link invites players or staff, and a team
 * administrator (IS_TEAM_ADMIN) gets the link from the admin endpoint. FROM is the tracking origin.
 */
public abstract class BaseShareActivity extends ZenberelBaseActivity implements GenericRecycleViewAdapter.OnViewHolderClick,
        GenericRecycleViewAdapter.ViewProvider<BaseShareActivity.ShareItem> {

    private TeamHeaderInfo mTeam;
    private boolean mIsInvitePlayer;
    private boolean mIsTeamAdmin;
    private String mFrom;
    private ProgressDialog mProgressDialog;
    private final List<ShareItem> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_share);

        Intent intent = getIntent();
        mTeam = (TeamHeaderInfo) intent.getSerializableExtra("TEAM");
        mIsInvitePlayer = intent.getBooleanExtra("IS_INVITE_PLAYER", true);
        mIsTeamAdmin = intent.getBooleanExtra("IS_TEAM_ADMIN", false);
        mFrom = intent.getStringExtra("FROM") != null ? intent.getStringExtra("FROM") : "Not set";

        setTitle(mIsInvitePlayer ? R.string.invite_players_header : R.string.invite_staff);
        ((TextView) findViewById(R.id.description)).setText(mTeam.getClubTeamName());

        // The channel strings are sent to the server and used for tracking.
        mItems.add(new ShareItem("sms", getString(R.string.send_text_message_not_via_fb), R.drawable.icon_message));
        mItems.add(new ShareItem("copy link", getString(R.string.copy_link), R.drawable.icon_list_copy));
        mItems.add(new ShareItem("other", getString(R.string.more), R.drawable.icon_more));

        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerViewShareList);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        GenericRecycleViewAdapter<ShareItem> adapter = new GenericRecycleViewAdapter<>(this);
        adapter.setViewProvider(this);
        adapter.setClickListener(this);
        list.setAdapter(adapter);
        adapter.setItems(mItems);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return new ImageAndText(this);
    }

    @Override
    public void bindView(ShareItem item, GenericRecycleViewAdapter.ViewHolder holder) {
        ImageAndText view = (ImageAndText) holder.getView();
        view.setText(item.name);
        view.setImageDrawable(item.image);
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        final String channel = mItems.get(position).channel;
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.generating_link), true);
        long teamRoleId = mIsInvitePlayer ? MemberTeamRole.Player.getValue() : MemberTeamRole.TeamStaff.getValue();

        ResponseListener<AppLinkInvite> listener = new ResponseListener<AppLinkInvite>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(BaseShareActivity.this, error);
            }

            @Override
            public void onResponse(final AppLinkInvite invite) {
                BranchUniversalObject branchObject = new BranchUniversalObject()
                        .setTitle(getString(R.string.invite_title_for_team, mTeam.getClubTeamName()))
                        .setContentDescription(invite.InviteText);
                for (KeyValuePair keyValuePair : invite.Message.Data) {
                    branchObject.addContentMetadata(keyValuePair.Key, keyValuePair.Value);
                }
                LinkProperties linkProperties = new LinkProperties()
                        .setChannel(invite.Message.Channel)
                        .setFeature(invite.Message.Feature);
                branchObject.generateShortUrl(BaseShareActivity.this, linkProperties, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        mProgressDialog.dismiss();
                        if (error == null) {
                            send(channel, invite.InviteText, url);
                        } else {
                            Toast.makeText(BaseShareActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };

        if (mIsTeamAdmin) {
            mDataManager.getTeamAdminAppLinkInvite(mTeam.TeamID, teamRoleId, channel, listener);
        } else {
            mDataManager.getTeamMemberAppLinkInvite(mTeam.TeamID, teamRoleId, channel, listener);
        }
    }

    private void send(String channel, String inviteText, String url) {
        getTracker().shareInviteToSocial(mIsInvitePlayer ? 1 : 2, mTeam, channel, mFrom, "");
        switch (channel) {
            case "sms":
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", inviteText + "\n" + url);
                startActivity(sms);
                break;
            case "copy link":
                AndroidHelper.copyToClipboardIntent(this, url);
                break;
            default:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, inviteText + "\n\n" + url);
                startActivity(Intent.createChooser(send, getString(R.string.share_with)));
                break;
        }
    }

    class ShareItem {
        final String channel;
        final String name;
        final Drawable image;

        ShareItem(String channel, String name, int imageRes) {
            this.channel = channel;
            this.name = name;
            this.image = ResourcesCompat.getDrawable(getResources(), imageRes, null);
        }
    }
}
