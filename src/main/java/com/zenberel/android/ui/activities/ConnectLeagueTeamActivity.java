/*
 * Lists teams that a given team can be connected to and starts the connection flow for the one the
 * user chooses. onCreate reads "TEAM_ID" and "LEAGUE_TEAM_INVITE_ID" and asks the inherited
 * mDataManager for activation data. onResponse fills two sections, member-role teams and other
 * club teams, and sets the info text. Each row's button records its team in mTeamHeaderInfo, logs
 * a tracking event and opens TeamConnectActivity for a result. When that returns OK,
 * onActivityResult hands back the recorded team and its id. mTeamHeaderInfo is saved across
 * recreation so the result can still be reported.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.parameters.TeamConnectInformationParameters;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectActivity;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.InitActivateTeamConnect;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ConnectLeagueTeamActivity extends ZenberelBaseActivity implements AdapterView.OnItemClickListener, ResponseListener<InitActivateTeamConnect>, GenericHeaderListAdapter.ViewProvider<ConnectLeagueTeamActivity.TeamSection, TeamHeaderInfo> {
  private TextView mInfoText;
  private View                                   mProgressBar;
  private GenericHeaderListAdapter<TeamSection, TeamHeaderInfo> mTeamsAdapter;
  private List<TeamSection> mData;
  private View mEmptyText;
  private long mTeamID;
  private String mLeagueTeamInviteID;
  private View mContainer;
  private TeamHeaderInfo mTeamHeaderInfo;

  @Inject
  ImageLoader mImageLoader;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();
    // Without extras there is no team id, so the screen closes before any views are built.
    if (extras == null){
      finish();
      return;
    }
    // -1 stands in when "TEAM_ID" is absent.
    mTeamID = extras.getLong("TEAM_ID", -1);
    mLeagueTeamInviteID = extras.getString("LEAGUE_TEAM_INVITE_ID");
    // Restores the team whose button was pressed, so a result delivered after recreation can still
    // name it.
    if (savedInstanceState != null){
      mTeamHeaderInfo = (TeamHeaderInfo) savedInstanceState.getSerializable("SELECTED_TEAM");
    }
    setTitle(R.string.activate_teamconnect_title);
    setContentView(R.layout.activity_connect_league_team);
    initializeViews();
    // mDataManager is not declared here; it is injected into the base class through the supertype
    // binding.
    mDataManager.initActivateTeamConnectVC(mTeamID, this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("SELECTED_TEAM", mTeamHeaderInfo);
  }

  @Override public void onErrorResponse(VolleyError e) {
    ErrorHelper.defaultDataFetchFailed(this, e);
  }

  @Override public void onResponse(InitActivateTeamConnect response) {

    // The section order is fixed; getItemViewType reads the sizes of both sections.
    mData = Arrays.asList(
            new TeamSection(getString(R.string.my_role_teams_section), response.MemberRoleTeams),
            new TeamSection(getString(R.string.other_club_teams_section), response.OtherClubTeams)
    );

    mTeamsAdapter.setItems(mData);
    mInfoText.setText(response.ConnectTeamInfoText);
    setNoDataEmptyViewForList();
  }

  private void initializeViews() {
    // mContainer is revealed only by setNoDataEmptyViewForList, once data has loaded.
    mContainer  = findViewById(R.id.container);
    mInfoText = (TextView) findViewById(R.id.info_text);
    StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.connect_league_team_list_view);
    mProgressBar = findViewById(R.id.connect_league_team_progress_bar);
    mEmptyText = findViewById(R.id.connect_league_team_empty_text);
    View emptyView = findViewById(R.id.connect_league_team_empty_view);
    listView.setEmptyView(emptyView);
    mTeamsAdapter = new GenericHeaderListAdapter<TeamSection, TeamHeaderInfo>() {
      @Override
      protected List<TeamHeaderInfo> getRows(TeamSection section) {
        return section.teams;
      }

      @Override public int getItemViewType(int position) {
        int offset = 0;
        // Type 1 is given to the position equal to the total row count of both sections: with 2
        // and 3 teams, position 5.
        if (position == (mData.get(0).teams.size() + offset + mData.get(1).teams.size())){
          return 1;
        }
        return 0;
      }

      @Override public int getViewTypeCount() {
        return 2;
      }


    };
    mTeamsAdapter.setViewProvider(this);
    listView.setAdapter(mTeamsAdapter);
    listView.setOnItemClickListener(this);

    if (mData != null){
      mTeamsAdapter.setItems(mData);
      setNoDataEmptyViewForList();
    } else {
      setLoadingDataEmptyViewForList();
    }
  }

  /**
   * Matches the result of the TeamConnectActivity launch in onActivityResult.
   */
  private static final int REQUEST_CODE_ACTIVATE = 7824;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ACTIVATE){
      // The launched activity may return OK without an intent, so one is created to carry the
      // extras.
      if (data == null){
        data = new Intent();
      }
      // mTeamHeaderInfo was set by the row button just before the launch, or restored in onCreate.
      data.putExtra("TEAM_ID", mTeamHeaderInfo.TeamID);
      data.putExtra("TEAM", mTeamHeaderInfo);
      setResult(RESULT_OK, data);
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Tapping a row does nothing; teams are chosen only through each row's button.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  private static class HeaderViewHolder {
    public TextView text;
  }

  @Override
  public View getRowView(final TeamHeaderInfo item, int positionInSection, View convertView, ViewGroup parent) {
    // Recycled rows are reused when present; otherwise a new row widget is created.
    ZenberelListItemWithImageAndButton holder = (ZenberelListItemWithImageAndButton) convertView;
    if (holder == null){
      holder = new ZenberelListItemWithImageAndButton(this);
    }
    holder.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
    holder.setText(item.Name);
    holder.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.SportName, item.GenderName));
    holder.rightView.setText(R.string.connect_league_select_team);
    // The listener is replaced on every bind, so the captured item always matches the row
    // currently shown.
    holder.rightView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ConnectLeagueTeamActivity.this, TeamConnectActivity.class);
        TeamConnectInformationParameters tcpParams = new TeamConnectInformationParameters();
        tcpParams.TeamID = item.TeamID;
        // The connect list holds only this screen's team id, linking it to the chosen team.
        tcpParams.ConnectTeamIDs = new ArrayList<Long>();
        tcpParams.ConnectTeamIDs.add(mTeamID);
        tcpParams.AllowNonAdmin = true;
        // Stored before launching so onActivityResult and onSaveInstanceState can refer to the
        // chosen team.
        mTeamHeaderInfo = item;
        intent.putExtra("TEAM_CONNECT_INFORMATION_PARAMETERS", tcpParams);
        intent.putExtra("HIDE_LEAGUE_AND_GAMES", true);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        // Records the activation with the chosen team and the invite id from the extras.
        getTracker().activateTeamConnectToTeam(item,mLeagueTeamInviteID);
        startActivityForResult(intent, REQUEST_CODE_ACTIVATE);
      }
    });
    return holder;
  }

  @Override
  public View getHeaderView(TeamSection item, int position, View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    if (convertView == null) {
      holder = new HeaderViewHolder();
      convertView = getLayoutInflater().inflate(R.layout.sticky_list_header, parent, false);
      holder.text = (TextView) convertView.findViewById(R.id.text);
      convertView.setTag(holder);
    } else {
      holder = (HeaderViewHolder) convertView.getTag();
    }
    holder.text.setText(item.name);
    return convertView;
  }

  private void setLoadingDataEmptyViewForList(){
    mProgressBar.setVisibility(View.VISIBLE);
    mEmptyText.setVisibility(View.GONE);
  }

  /**
   * Unlike the loading state, this also makes the main container visible.
   */
  private void setNoDataEmptyViewForList() {
    mContainer.setVisibility(View.VISIBLE);
    mProgressBar.setVisibility(View.GONE);
    mEmptyText.setVisibility(View.VISIBLE);
  }




  /**
   * A header title and its rows; the adapter's getRows returns teams, which here comes straight
   * from the response.
   */
  static class TeamSection{
    public final List<TeamHeaderInfo> teams;
    public final String name;
    TeamSection(String name, List<TeamHeaderInfo> teams){
      this.name = name;
      this.teams = teams;
    }
  }
}
