/*
 * Shows one club and lets the user pick one of its teams or name a new one. onCreate reads the
 * club and a sport id from the intent extras, fills the club summary, builds the list adapter and
 * requests the club's teams. onResponse then splits the teams into two sections: the club's own
 * teams sorted by name, and a single create-new row. Picking a listed team returns it as "TEAM".
 * The create row's button or the tick menu returns "CLUB_NAME", "NAME" and, when positive,
 * "CLUB_ID". mData is filled by onResponse and read by the adapter's view-type logic, so the
 * adapter must exist before the response arrives.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.text.AfterTextChangedWatcher;
import com.zenberel.android.ui.widget.GenericHeaderListAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ClubTeamSelectActivity extends ZenberelBaseActivity implements AdapterView.OnItemClickListener, ResponseListener<List<TeamHeaderInfo>>, GenericHeaderListAdapter.ViewProvider<ClubTeamSelectActivity.TeamSection, TeamHeaderInfo> {
  private View                                          mProgressBar;
  private GenericHeaderListAdapter<TeamSection, TeamHeaderInfo> mTeamsAdapter;
  private List<TeamSection> mData;
  private View              mEmptyText;
  private       ClubForSelectList mClub;
  /**
   * One shared sentinel instance marks the create-new row; getRowView detects it by reference
   * (==), so it must be this exact object, not an equal copy.
   */
  private final static  TeamHeaderInfo                            mCreateRow = new TeamHeaderInfo();

  @Inject DataManager mDataManager;
  @Inject ImageLoader mImageLoader;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();
    // Assumes the intent carries extras with a "CLUB" entry; mClub is dereferenced by almost every
    // later method.
    mClub = (ClubForSelectList) extras.getSerializable("CLUB");
    long sportId = extras.getLong("SPORT_ID");
    setTitle(R.string.activate_teamconnect_select_team_title);
    setContentView(R.layout.activity_club_select);
    // Runs before the request so that mTeamsAdapter and the progress and empty views exist when
    // onResponse uses them.
    initializeViews();
    // This activity is the listener, so the result lands in onResponse or onErrorResponse.
    mDataManager.getTeamsByClubId(mClub.ClubID,sportId,this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.tick_only, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_tick) {
      // Passes only the club name; finishWithTeamName strips a prefix of that length, so "NAME"
      // ends up empty ("Oslo" -> substring(4) -> "").
      finishWithTeamName(mClub.Name);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public View getRowView(TeamHeaderInfo item, int position, View convertView, ViewGroup parent) {
    // Row for entering the name of a new team
    if (item == mCreateRow){
      // A recycled view here is already a create row, because getItemViewType gives type 1 only to
      // that row; it is returned as is, keeping its typed text and listeners.
      if (convertView != null){
        EditText tag = (EditText) convertView.getTag();
        return convertView;
      }

      convertView = LayoutInflater.from(this).inflate(R.layout.row_create_team, parent, false);

      TextView eidtTextHeader = (TextView) convertView.findViewById(R.id.edit_header);
      eidtTextHeader.setText(R.string.new_team_name_header);
      final EditText et = (EditText) convertView.findViewById(R.id.team_name_edit);
      et.setHint(R.string.activate_teamconnect_hint_name);
      // Prefills the club name and a space so the user only types the team part after it.
      et.setText(mClub.Name + " ");
      et.addTextChangedListener(new AfterTextChangedWatcher() {
        @Override public void afterTextChanged(Editable s) {
          // Only allow adding after the club name
          if (!s.toString().startsWith(mClub.Name+" ")){
            et.setText(mClub.Name+" ");
            et.setSelection(et.getText().length());
          }
        }
      });

      ImageButton btn = (ImageButton)convertView.findViewById(R.id.button);
      btn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Sends the full field text; finishWithTeamName removes the club prefix.
          finishWithTeamName(et.getText().toString());
        }
      });

      convertView.setTag(et);
      return convertView;
    }

    // Normal list item
    ZenberelListItemWithImage holder = (ZenberelListItemWithImage) convertView;
    // Recycled normal rows are assumed to be ZenberelListItemWithImage, which the separate view
    // type for the create row makes possible.
    if (holder == null){
      holder = new ZenberelListItemWithImage(this);
    }
    holder.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
    holder.setText(item.Name);
    // The detail line joins the sport name and the gender name.
    holder.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.SportName, item.GenderName));
    return holder;
  }

  @Override public View getHeaderView(TeamSection item, int position, View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    // Holder pattern: the header TextView is looked up once and then read back from the tag on
    // reuse.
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

  /**
   * A header title plus its rows; the adapter's getRows returns teams for each section.
   */
  static class TeamSection{
    public final List<TeamHeaderInfo> teams;
    public final String name;
    public TeamSection(String name, List<TeamHeaderInfo> teams){
      this.name = name;
      this.teams = teams;
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Returns the tapped team as the "TEAM" extra with RESULT_OK and closes the screen.
    TeamHeaderInfo selectedTeam = mTeamsAdapter.getItem(position);
    Intent intent = new Intent();
    intent.putExtra("TEAM",selectedTeam);
    setResult(RESULT_OK,intent);
    finish();
  }

  @Override public void onErrorResponse(VolleyError e) {
    ErrorHelper.defaultDataFetchFailed(this,e);
  }

  @Override public void onResponse(List<TeamHeaderInfo> response) {
    List<TeamHeaderInfo> teamsByMember = new ArrayList<TeamHeaderInfo>();
    List<TeamHeaderInfo> teamsOther = new ArrayList<TeamHeaderInfo>();
    // Only IsZenberelTeam teams reach the list. The other teams are collected into teamsOther but
    // are put in no section.
    for (TeamHeaderInfo team : response) {
      if (team.IsZenberelTeam){
        teamsByMember.add(team);
      } else {
        teamsOther.add(team);
      }
    }
    // Sort teamsByMember
    Collections.sort(teamsByMember, new Comparator<TeamHeaderInfo>() {
      @Override public int compare(TeamHeaderInfo lhs, TeamHeaderInfo rhs) {
        // Uses plain String.compareTo, which is case-sensitive: uppercase names sort before
        // lowercase ones ("Zeta" before "alpha").
        return lhs.Name.compareTo(rhs.Name);
      }
    });

    // The order is fixed: club teams first, then the create row. getItemViewType depends on the
    // first section's size.
    mData = Arrays.asList(
            new TeamSection(getString(R.string.club_teams_section), teamsByMember),
            new TeamSection(getString(R.string.create_new_section), Collections.singletonList(mCreateRow))
    );

    mTeamsAdapter.setItems(mData);
    // Swaps the loading indicator for the empty-state text once data has arrived.
    setNoDataEmptyViewForList();
  }

  private void finishWithTeamName(String name){
    Intent intent = new Intent();
    // Drops as many leading characters as the club name has, then trims: "Oslo United" with club
    // "Oslo" gives " United", then "United". Names shorter than the club name are kept whole.
    name = name.length() >= mClub.Name.length()?name.substring(mClub.Name.length()):name;
    intent.putExtra("CLUB_NAME", mClub.Name);
    intent.putExtra("NAME",name.trim());

    // Club ID only when the club has one
    if (mClub != null && mClub.ClubID > 0) {
      intent.putExtra("CLUB_ID", mClub.ClubID);

    }
    setResult(RESULT_OK,intent);
    finish();
  }

  private void initializeViews() {
    ZenberelListItemWithImage listItemWithImage = (ZenberelListItemWithImage) findViewById(R.id.club_summary);
    listItemWithImage.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    listItemWithImage.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());
    listItemWithImage.image.setUseSquareImage(true);
    listItemWithImage.setImageUrl(mClub.LogoURL, mImageLoader);
    // The club name is shown in upper case in the summary header.
    listItemWithImage.text.setText(mClub.Name.toUpperCase());
    String clubAddress = TextFormattingHelper.formatMiddleDotSeparatedString(mClub.PostalAddress, mClub.CountryName);
    listItemWithImage.detailedText.setText(clubAddress);
    StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.list_view);
    mProgressBar = findViewById(R.id.progress_bar);
    mEmptyText = findViewById(R.id.empty_text);
    View emptyView = findViewById(R.id.empty_view);
    listView.setEmptyView(emptyView);
    mTeamsAdapter = new GenericHeaderListAdapter<TeamSection, TeamHeaderInfo>() {
      @Override protected List<TeamHeaderInfo> getRows(TeamSection section) {
        return section.teams;
      }

      @Override public int getItemViewType(int position) {
        int offset = 0;
        // Test create row
        if (position == (mData.get(0).teams.size() + offset)){
          return 1;
        }
        return 0;
      }

      @Override public int getViewTypeCount() {
        // Two view types keep create-row views and normal rows from being recycled into each
        // other.
        return 2;
      }


    };
    mTeamsAdapter.setViewProvider(this);
    listView.setAdapter(mTeamsAdapter);
    listView.setOnItemClickListener(this);

    // mData is set only in onResponse, so on a fresh start this takes the else branch and shows
    // the progress bar.
    if (mData != null){
      mTeamsAdapter.setItems(mData);
      setNoDataEmptyViewForList();
    } else {
      setLoadingDataEmptyViewForList();
    }
  }

  private void setLoadingDataEmptyViewForList(){
    mProgressBar.setVisibility(View.VISIBLE);
    mEmptyText.setVisibility(View.GONE);
  }

  private void setNoDataEmptyViewForList(){
    mProgressBar.setVisibility(View.GONE);
    mEmptyText.setVisibility(View.VISIBLE);
  }

  private static class HeaderViewHolder {
    public TextView text;
  }
}
