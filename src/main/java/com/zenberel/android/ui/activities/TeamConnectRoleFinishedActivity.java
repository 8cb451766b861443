package com.zenberel.android.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.GenericRecycleViewAdapter;
import com.zenberel.android.ui.widget.ImageAndText;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.AppLinkInvite;
import com.zenberel.android.viewmodels.KeyValuePair;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.Arrays;
import java.util.List;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * The team invite page: after joining a team, or from the team's pages, the member invites others
 * to follow the team with a link sent by text message, copied, or handed to another app. The team
 * comes as TEAM, or as TEAM_ID and is fetched. FROM is the tracking origin. Done answers RESULT_OK;
 * opened on its own (not from the team's pages and not for a result) it then opens the team.
 */
public class TeamConnectRoleFinishedActivity extends ZenberelBaseActivity implements GenericRecycleViewAdapter.OnViewHolderClick,
        GenericRecycleViewAdapter.ViewProvider<String> {

    /**
     * The channel names are sent to the server and used for tracking.
     */
    private static final List<String> CHANNELS = Arrays.asList("sms", "copy link", "other");

    private TeamHeaderInfo mTeam;
    private String mFrom;
    private ProgressDialog mProgressDialog;

    public static Intent getTeamHeaderInfoIntent(TeamHeaderInfo team, Context context, boolean fromTeamPage) {
        Intent intent = new Intent(context, TeamConnectRoleFinishedActivity.class);
        intent.putExtra("TEAM", team);
        intent.putExtra("FROM_TEAM_PAGE", fromTeamPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_share);
        setTitle(R.string.invite_follower);
        mFrom = getIntent().getStringExtra("FROM") != null ? getIntent().getStringExtra("FROM") : "Not set";

        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerViewShareList);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        GenericRecycleViewAdapter<String> adapter = new GenericRecycleViewAdapter<>(this);
        adapter.setViewProvider(this);
        adapter.setClickListener(this);
        list.setAdapter(adapter);
        adapter.setItems(CHANNELS);

        mTeam = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        if (mTeam != null) {
            showTeam();
        } else {
            mDataManager.getTeamHeaderInfo(getIntent().getLongExtra("TEAM_ID", 0), new DefaultErrorResponseListener<TeamHeaderInfo>() {
                @Override
                public void onResponse(TeamHeaderInfo response) {
                    mTeam = response;
                    showTeam();
                }
            });
        }
    }

    private void showTeam() {
        ((TextView) findViewById(R.id.description)).setText(getString(R.string.invite_title_for_team, mTeam.getClubTeamName()));
        getTracker().viewedTeamInvitePage(mTeam, mFrom);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return new ImageAndText(this);
    }

    @Override
    public void bindView(String channel, GenericRecycleViewAdapter.ViewHolder holder) {
        ImageAndText view = (ImageAndText) holder.getView();
        int index = CHANNELS.indexOf(channel);
        view.setText(getString(new int[]{R.string.send_text_message_not_via_fb, R.string.copy_link, R.string.more}[index]));
        view.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                new int[]{R.drawable.icon_message, R.drawable.icon_list_copy, R.drawable.icon_more}[index], null));
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        if (mTeam == null) {
            return;
        }
        final String channel = CHANNELS.get(position);
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.generating_link), true);
        mDataManager.getTeamAppLinkInvite(mTeam.TeamID, channel, new ResponseListener<AppLinkInvite>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                ErrorHelper.defaultDataFetchFailed(TeamConnectRoleFinishedActivity.this, error);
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
                branchObject.generateShortUrl(TeamConnectRoleFinishedActivity.this, linkProperties, new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        mProgressDialog.dismiss();
                        if (error == null) {
                            send(channel, invite.InviteText, url);
                        } else {
                            Toast.makeText(TeamConnectRoleFinishedActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    private void send(String channel, String inviteText, String url) {
        getTracker().shareTeamToSocial(mTeam, channel, mFrom);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            logButtonTapped("done");
            setResult(RESULT_OK);
            if (!getIntent().getBooleanExtra("FROM_TEAM_PAGE", false) && getCallingActivity() == null && mTeam != null) {
                Intent intent = new Intent(this, TeamActivity.class);
                intent.putExtra("TEAM_ID", mTeam.TeamID);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
