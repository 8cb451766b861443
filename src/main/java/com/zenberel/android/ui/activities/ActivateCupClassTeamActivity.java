package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ui.viewholders.ActivateCupClassTeamListHeader;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.InitCupClassTeamInviteTeamRegisterVC;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

/**
 * Registers a team for a cup class from a cup invitation (CUPCLASS_TEAM_INVITE_ID, the invite
 * guid). The member picks one of the teams offered, or creates a new registration; both go through
 * CreateNewCupClassTeamActivity, and the registered team then opens.
 */
public class ActivateCupClassTeamActivity extends ZenberelBaseActivity implements GenericBaseAdapter.ViewProvider<TeamHeaderInfo> {
    @Inject ImageLoader mImageLoader;

    private static final int REGISTER_TEAM = 3452;

    private String mInviteGuid;
    private InitCupClassTeamInviteTeamRegisterVC mInit;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The branch link passes the guid as text; the notification link passes its item id.
        mInviteGuid = String.valueOf(getIntent().getExtras().get("CUPCLASS_TEAM_INVITE_ID"));

        setTitle(R.string.activate_cup_class_team_title);
        setContentView(R.layout.activity_generic_list);
        mList = (ListView) findViewById(R.id.list);

        mDataManager.initCupClassTeamRegisterVC(mInviteGuid, new DefaultErrorResponseListener<InitCupClassTeamInviteTeamRegisterVC>() {
            @Override
            public void onResponse(InitCupClassTeamInviteTeamRegisterVC response) {
                mInit = response;
                showTeams();
            }
        });
    }

    private void showTeams() {
        setTitle(mInit.CupClassName);
        View headerView = getLayoutInflater().inflate(R.layout.list_header_activate_cup_class_team, mList, false);
        ((TextView) headerView.findViewById(R.id.title)).setText(mInit.CupClassTeamName);
        ((TextView) headerView.findViewById(R.id.description)).setText(mInit.ContactName);
        ActivateCupClassTeamListHeader header = new ActivateCupClassTeamListHeader(headerView);
        header.mCreateNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register(null);
            }
        });
        mList.addHeaderView(headerView, null, false);

        final GenericBaseAdapter<TeamHeaderInfo> adapter = new GenericBaseAdapter<>(this);
        if (mInit.Teams != null) {
            adapter.setItems(mInit.Teams);
        }
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                register(adapter.getItem(position - mList.getHeaderViewsCount()));
            }
        });
    }

    /**
     * A null team registers a new team under the invitation's club.
     */
    private void register(TeamHeaderInfo team) {
        Intent intent = new Intent(this, CreateNewCupClassTeamActivity.class);
        CreateNewCupClassTeamActivity.addEditIntentParameters(intent, team, mInit.CupTeamName, mInit.ClubHeaderInfo.Name,
                mInit.CupClassTeamID, mInviteGuid);
        startActivityForResult(intent, REGISTER_TEAM);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, TeamHeaderInfo item) {
        ZenberelListItemWithImage view = convertView != null ? (ZenberelListItemWithImage) convertView : new ZenberelListItemWithImage(this);
        view.setUseSquareImage(true);
        view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageUrl(item.ClubLogoURL, mImageLoader);
        view.setText(item.getClubTeamName());
        view.setDetailedText(item.MemberTeamRoleName);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REGISTER_TEAM && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, TeamActivity.class);
            intent.putExtra("TEAM_ID", data.getLongExtra("TEAM_ID", 0));
            startActivity(intent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
