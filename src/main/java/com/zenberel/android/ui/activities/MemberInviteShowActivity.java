package com.zenberel.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.MemberInviteForDetailsView;
import com.zenberel.android.viewmodels.MemberInviteForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One invite sent to join a team (MEMBER_INVITE_FOR_SELECT_LIST, of the team TEAM). The invite can
 * be deleted; the caller then gets RESULT_OK and reloads its list.
 */
public class MemberInviteShowActivity extends ZenberelBaseActivity implements ResponseListener<MemberInviteForDetailsView>, PromptDialogFragment.PromptDialogListener {
    @Inject ImageLoader mImageLoader;

    private MemberInviteForSelectList mInvite;
    private TextView mName, mDescription;
    private ListView mList;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamHeaderInfo team = (TeamHeaderInfo) getIntent().getSerializableExtra("TEAM");
        mInvite = (MemberInviteForSelectList) getIntent().getSerializableExtra("MEMBER_INVITE_FOR_SELECT_LIST");

        setTitle(R.string.details_title);
        setContentView(R.layout.activity_generic_show_with_image_and_description);
        ((NetworkImageView) findViewById(R.id.thumbnail)).setImageUrl(team.ClubLogoURL, mImageLoader);
        mName = (TextView) findViewById(R.id.number_and_name);
        mDescription = (TextView) findViewById(R.id.description);
        mList = (ListView) findViewById(R.id.list);

        mName.setText(mInvite.FullName);
        mDescription.setText(mInvite.MemberInviteStatusName);

        mDataManager.getMemberInviteForDetailsView(mInvite.MemberInviteID, this);
    }

    @Override
    public void onResponse(MemberInviteForDetailsView response) {
        mName.setText(response.FullName);
        mDescription.setText(response.MemberInviteStatusName);

        List<KeyValueLayoutHelper.PropertyValue> list = new ArrayList<>();
        list.add(KeyValueLayoutHelper.getPropertyPair(response.TeamName, R.string.team_label));
        list.add(KeyValueLayoutHelper.getPropertyPair(response.TeamRoleName, R.string.role));
        if (!TextUtils.isEmpty(response.Email)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.Email, R.string.email));
        }
        if (!TextUtils.isEmpty(response.MobilePhone)) {
            list.add(KeyValueLayoutHelper.getPropertyPair(response.MobilePhone, R.string.mobile_phone));
        }
        if (response.MemberInviteSentTime != null) {
            list.add(KeyValueLayoutHelper.getPropertyPair(TextFormattingHelper.formatDate(response.MemberInviteSentTime), R.string.sent_at));
        }
        mList.setAdapter(new KeyValueLayoutHelper.KeyValueSimpleAdapter(this, list));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            logButtonTapped("delete");
            PromptDialogFragment.make(null, R.string.delete_member_invite, R.string.delete_member_invite_question, R.string.delete, R.string.cancel)
                    .show(getSupportFragmentManager(), "DELETE_MEMBER_INVITE_PROMPT");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveClicked(String tag, Bundle args) {
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.deleting_), true);
        mDataManager.deleteMemberInvite(mInvite.MemberInviteID, new DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean response) {
                mProgressDialog.dismiss();
                Toast.makeText(MemberInviteShowActivity.this, R.string.member_invite_deleted, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onNegativeClicked(String tag, Bundle args) {
    }
}
