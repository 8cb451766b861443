/*
 * Shows a team's leagues as a paged list split into coming and past tabs, and lets team admins
 * add, import and remove league entries. First-page loads deliver their rows to this fragment's
 * own onResponse. Later pages go through updateResponseListener, which appends them to mData, and
 * viewForItem starts the next page when the last row is drawn. mComingLeagues records the selected
 * tab and picks the endpoint for every reload and page request, so adding, deleting, connecting
 * and returning from child screens all refresh the list the user is looking at. Add and delete
 * confirmations come back through the PromptDialogFragment and ConnectableTeamsDialogFragment
 * listener methods below.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.models.LeagueTeam;
import com.zenberel.android.models.parameters.ConnectZenberelTeamViewModel;
import com.zenberel.android.ui.activities.LeagueActivity;
import com.zenberel.android.ui.activities.LeagueSearchActivity;
import com.zenberel.android.ui.activities.ZenberelSearchActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.ConnectableTeamsDialogFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndOverflowButton;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.LeagueTeamForSelectList;
import com.zenberel.android.viewmodels.TeamConnectable;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List fragment over LeagueTeamForSelectList rows that also listens to the delete prompt and the
 * connectable-teams dialog, which it makes itself the target of.
 */
public class LeaguesFragment extends BaseTeamAdminListFragment<LeagueTeamForSelectList> implements ConnectableTeamsDialogFragment.ConnectableTeamsListener, PromptDialogFragment.PromptDialogListener {

	/**
	 * When true, onCreateView attaches no row click listener, so rows do not open the league
	 * screen.
	 */
	private boolean mIsReadOnly = false;
	/**
	 * True while the coming tab is selected; it chooses between the coming and previous endpoints
	 * for every reload and page request.
	 */
	private boolean mComingLeagues = true;
	/**
	 * Set when a page request returns no rows; getMorePagesFromServer then stops asking until a
	 * first-page load or a tab change clears it.
	 */
	private boolean mEndOfFeedReached;
	private TabLayout mTabLayout;
	/**
	 * Non-null while a next-page request is in flight, so repeated draws of the last row start
	 * only one request; both updateResponseListener callbacks clear it.
	 */
	private OngoingRequest currentRequest;

	/**
	 * READ_ONLY is read back in onCreate, where a missing value falls back to false.
	 */
	public static LeaguesFragment newInstance(TeamHeaderInfo team, boolean readOnly) {
        LeaguesFragment fragment = new LeaguesFragment();
        Bundle args = new Bundle();
        args.putSerializable("TEAM", team);
			args.putBoolean("READ_ONLY", readOnly);
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is offered only to members with admin access; onCreateOptionsMenu and
		// onOptionsItemSelected check the same flag again.
		setHasOptionsMenu(mMemberHasAdminAccess);
			mIsReadOnly = getArguments().getBoolean("READ_ONLY", false);
		// The first coming page is requested here, before any view exists, with this fragment as
		// listener, matching the default of mComingLeagues and the coming tab added first.
		mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setViewResource(R.layout.fragment_team_leagues);

		View returnView = super.onCreateView(inflater, container, savedInstanceState);

		// Set non-generic content in ListFragment:
        if (returnView != null) {
		// Tabs are added at positions 0 and 1; the listener below maps position 0 to coming
		// leagues and any other position to past leagues.
		mTabLayout = (TabLayout) returnView.findViewById(R.id.tabs);
		mTabLayout.addTab(mTabLayout.newTab().setText(R.string.coming_leagues), 0);
		mTabLayout.addTab(mTabLayout.newTab().setText(R.string.past_leagues), 1);


			mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// A tab change starts a new list from page 0, so an end flag left over from
					// the other tab must not block paging.
					mEndOfFeedReached = false;
					setLoadingDataEmptyViewForList();
					if (mTabLayout.getSelectedTabPosition() == 0) {
						mComingLeagues = true;
						mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
						mEmptyText.setText(R.string.empty_team_leagues_text_coming);
					} else {
						mComingLeagues = false;
						mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
						mEmptyText.setText(R.string.empty_team_leagues_text_previous);
					}

				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {

				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
					// Reselecting a tab only scrolls back to the top and does not reload.
					mListView.smoothScrollToPosition(0);
				}
			});
         }
			// This generic text stays until a tab is selected, when the listener replaces it with
			// the coming or past text.
			mEmptyText.setText(R.string.empty_team_leagues_text);
			if (!mIsReadOnly) {
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						// List headers shift positions, so the header count is subtracted: with
						// one header, tapped position 3 reads mData index 2.
						LeagueTeamForSelectList league = mData.get(position - mListView.getHeaderViewsCount());
						Intent i = new Intent(getActivity(), LeagueActivity.class);
						i.putExtra("LEAGUE", league);
						i.putExtra("LEAGUE_ID",league.LeagueID);
						i.putExtra("TEAM",mTeamHeaderInfo);
						// Request code 91 makes onActivityResult reload the current tab when the
						// league screen returns RESULT_OK.
						startActivityForResult(i,91);
					}
				});
			}
			if (mMemberHasAdminAccess && returnView != null) {
				// The import button is wired up only for admins on the five sports listed; other
				// sports fall to the default branch and the button is not touched.
				switch (Sport.GetValue((int)mTeamHeaderInfo.SportID)) {
					case Floorball:
					case Football:
					case Handball:
					case Volleyball:
					case Futsal:



					Button importButton = (Button) returnView.findViewById(R.id.search_teams_info_button);
					importButton.setVisibility(View.VISIBLE);
					importButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Teams that are not Zenberel teams get a toast instead of the import
							// screen. The same check guards adding a league.
							if (!mTeamHeaderInfo.IsZenberelTeam) {
								showTeamNotActiveToast();
							}
							else {
								searchLeagueTeamInfo();
							}
						}
					});
						break;
				default:
					//hidden
				}
			}

		return returnView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (mMemberHasAdminAccess) {
			inflater.inflate(R.menu.add_team_to_league, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item is handled only with admin access; otherwise the call goes to the superclass.
		if (item.getItemId() == R.id.add_team_to_league && mMemberHasAdminAccess) {
			if (!mTeamHeaderInfo.IsZenberelTeam) {
				showTeamNotActiveToast();
			}
			else {
				logButtonTapped("addleague");
				// The delegate and prompt are handed to LeagueSearchActivity through static
				// setters before it starts, so the search screen can call back into this fragment
				// when a league is picked.
				LeagueSearchActivity.setDelegate(new ZenberelSearchActivity.Callbacks<LeagueForSelectList>() {
					@Override
					public void itemSelected(LeagueForSelectList league) {
						insertLeagueTeam(league.LeagueID);
					}
				});
				LeagueSearchActivity.setPrompt(new ZenberelSearchActivity.Prompt<LeagueForSelectList>() {
					@Override
					public void shouldSelectItem(final LeagueForSelectList league, FragmentActivity activity, final Runnable runOnSelect) {
						// The prompt is shown in the search activity's fragment manager;
						// runOnSelect runs only on the positive button, and only then does the
						// delegate insert the league team, while the negative button does nothing.
						PromptDialogFragment frag = PromptDialogFragment.make(R.string.are_u_sure,
								getString(R.string.player_is_added_on_team,league.LeagueName,league.SeasonName),
								R.string.button_add,
								R.string.button_close);
						frag.setListener(new PromptDialogFragment.PromptDialogListener() {
							@Override
							public void onPositiveClicked(String dialogId, Bundle data) {
								runOnSelect.run();
							}

							@Override
							public void onNegativeClicked(String dialogId, Bundle data) {
							}
						});
						FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
						ft.add(frag, null);
						// commitAllowingStateLoss lets the dialog be added even if the search
						// activity has already saved its state.
						ft.commitAllowingStateLoss();
					}
				});
				Intent i = new Intent(getActivity(), LeagueSearchActivity.class);
				i.putExtra("TEAM", mTeamHeaderInfo);
				// Request code 7313 makes onActivityResult reload the current tab on RESULT_OK.
				startActivityForResult(i, 7313);
			}
			return true;
		}
		if (item.getItemId() == R.id.action_search_league && mMemberHasAdminAccess) {
			searchLeagueTeamInfo();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here; every other result, and any request code not
		// listed, goes to the superclass.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 7314:
				case 7313:
				case 91:
					if (mComingLeagues) {
						mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, this);
					}
					else {
						mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, this);
					}
					break;
				// After an import the host activity's result asks for a team refresh, and the
				// coming leagues are loaded again.
				case 7312:
					Intent i = new Intent();
					i.putExtra("TEAM_NEEDS_REFRESH",true);
					getActivity().setResult(Activity.RESULT_OK,i);
					// This reload fetches the coming list whatever mComingLeagues holds.
					mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID,0,this);
					break;
				default:
					super.onActivityResult(requestCode,resultCode,data);
					break;
			}
		}
		else {
			super.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	public View viewForItem(View convertView, ViewGroup parent, final LeagueTeamForSelectList league) {
		// Drawing the last row asks for the next page: with 20 rows, drawing index 19 gives 19 >=
		// 19 and calls getMorePagesFromServer, which sends that row's LeagueTeamID as the cursor.
		if (mData.indexOf(league) >= (mData.size() - 1)) {
			getMorePagesFromServer();
		}
		ZenberelListItemWithImageAndOverflowButton ret;
		if (convertView == null) {
			ret = new ZenberelListItemWithImageAndOverflowButton(getActivity());
			// The image is hidden only when a row view is first created; recycled views keep that
			// state.
			ret.hideImage();
		}
		else {
			ret = (ZenberelListItemWithImageAndOverflowButton)convertView;
		}
		ret.setText(league.LeagueName + " " + league.SeasonName);
		ret.setImageIconText(IconHelper.getIconFontStringForSport(league.SportID));
		ret.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(league.GenderName, league.FederationName));
		// The overflow button appears only for disconnectable rows viewed by an admin; the else
		// branch hides it again because a recycled view may still show it from an earlier row.
		if (league.IsDisconnectable && mMemberHasAdminAccess) {
			ret.rightView.setVisibility(View.VISIBLE);
			ret.rightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupMenu popupMenu = new PopupMenu(getActivity(), v);
					popupMenu.getMenuInflater().inflate(R.menu.team_league_people_menu, popupMenu.getMenu());
					popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem menuItem) {

							// Whichever menu item is chosen, the server is first asked which other
							// leagues the team plays in, so the confirmation can list them.
							mDataManager.checkIfOtherLeagueTeamsExists(league.LeagueTeamID, league.TeamID, new ResponseListener<List<String>>() {
								@Override
								public void onErrorResponse(VolleyError error) {
									ErrorHelper.defaultDataFetchFailed(LeaguesFragment.this, error);
								}

								@Override
								public void onResponse(List<String> response) {
									logButtonTapped("removeteam");

									Bundle args = new Bundle();
									args.putSerializable("LEAGUE_TEAM", league);

									String msg;
									// An empty list gives the plain question; otherwise a fixed
									// line and then each returned name, one per line, are appended
									// to it.
									if (response.size() == 0) {
										msg = getString(R.string.are_u_sure_delete_teams_leagueteam);
									} else {
										msg = getString(R.string.are_u_sure_delete_teams_leagueteam);
										msg += "\n";
										msg += "Laget spelar även i följande serier:\n";
										for (String str : response) {
											msg += str +"\n";
										}
									}
									DialogFragment frag = PromptDialogFragment.make(args,
											R.string.are_u_sure_delete_title,
											msg,
											R.string.button_delete,
											R.string.button_close);
									// onPositiveClicked acts only on the dialog id
									// "ARE_U_SURE_DELETE_LST", the same string used here as the
									// tag, and reads the row back from the args bundle under
									// LEAGUE_TEAM.
									frag.setTargetFragment(LeaguesFragment.this, 0);
									frag.show(getActivity().getSupportFragmentManager(), "ARE_U_SURE_DELETE_LST");
								}
							});
							return true;
						}
					});
					popupMenu.show();
				}
			});
		}
		else {
			ret.rightView.setVisibility(View.GONE);
		}
		return ret;
	}

	private void getMorePagesFromServer() {

		// These two early returns keep paging to one request at a time and stop it once an empty
		// page has arrived.
		if (currentRequest != null){
			return;
		}
		if (mEndOfFeedReached) {
			return;
		}
		// The last loaded row's LeagueTeamID is the cursor for the next page, while first-page
		// loads in this class pass 0.
		currentRequest = getMoreItems(mData.get(mData.size() - 1).LeagueTeamID, updateResponseListener);
		// Both updateResponseListener callbacks undo this registration through
		// removeOngoingRequestForListener.
		addOngoingRequest(this, currentRequest);

	}

    private void insertLeagueTeam(long leagueID) {
		final LeagueTeam newLeagueTeam = new LeagueTeam();
		newLeagueTeam.LeagueID = leagueID;
		newLeagueTeam.TeamID = mTeamHeaderInfo.TeamID;
		// The current member is recorded as both inserter and updater of the new league team.
		newLeagueTeam.InsertMemberID = getMember().MemberID;
		newLeagueTeam.UpdateMemberID = getMember().MemberID;
		final ProgressDialog pg = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.progress_inserting_leagueteam), true);
		// The response lists teams the new league team could be connected to; null or empty means
		// there is nothing to connect.
		mDataManager.insertLeagueTeamIntelligent(newLeagueTeam, new ZenberelBaseFragment.DefaultErrorResponseListener<List<TeamConnectable>>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pg.dismiss();
				super.onErrorResponse(error);
				// Even after an error the current tab is fetched again, so the list matches the
				// server.
				if (mComingLeagues) {
					mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
				}
				else {
					mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
				}
			}

			@Override
			public void onResponse(List<TeamConnectable> connectableTeams) {
				pg.dismiss();
				if (connectableTeams == null || connectableTeams.isEmpty()) {
					Toast.makeText(getActivity(), R.string.league_team_inserted, Toast.LENGTH_SHORT).show();
					if (mComingLeagues) {
						mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
					}
					else {
						mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
					}
				}
				else {
					if (mComingLeagues) {
						mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
					}
					else {
						mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
					}
					// With this fragment as target, the dialog can reach its
					// ConnectableTeamsListener methods, teamMatch and noMatch.
					DialogFragment frag = ConnectableTeamsDialogFragment.make(newLeagueTeam, connectableTeams);
					frag.setTargetFragment(LeaguesFragment.this, 0);
					frag.show(getActivity().getSupportFragmentManager(), "TEAM_LEAGUE_CONNECT_MATCH");
				}
			}
		});
	}

    @Override
    public void onNegativeClicked(String dialogId, Bundle data) {
        //nothing to do for now
    }

    @Override
    public void noMatch(LeagueTeam newLeagueTeam) {
    }

    @Override
    public void onPositiveClicked(String dialogId, Bundle data) {
        // Only the delete confirmation is handled; its bundle carries the row put there in
        // viewForItem.
        if (dialogId.equals("ARE_U_SURE_DELETE_LST")) {
            deleteLeagueTeam((LeagueTeamForSelectList)data.getSerializable("LEAGUE_TEAM"));
        }
    }

    @Override
    public void teamMatch(TeamConnectable profile) {
        final ProgressDialog pg = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.progress_inserting_leagueteam), true);
        ConnectZenberelTeamViewModel model = new ConnectZenberelTeamViewModel();

        model.TeamID = mTeamHeaderInfo.TeamID;
			// Only the chosen profile's team is connected, with players and team staff copied and
			// all of them connected, and without allowing non-admins.
			model.ConnectTeamIDs = Collections.singletonList(profile.TeamID);
        model.AllowNonAdmin = false;
			model.CopyPlayerAndTeamStaff = true;
        model.ConnectAllPlayersAndTeamStaff = true;
        mDataManager.connectZenberelTeamToTeamsExtPlayer(model, new ZenberelBaseFragment.DefaultErrorResponseListener<Boolean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                super.onErrorResponse(error);
            }

            @Override
            public void onResponse(Boolean response) {
                pg.dismiss();
                // On success the same inserted message as a plain insert is shown, and the current
                // tab reloads.
                Toast.makeText(getActivity(), R.string.league_team_inserted, Toast.LENGTH_SHORT).show();
                if (mComingLeagues) {
					mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
                }
                else {
					mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
                }
            }
        });
    }

	private void searchLeagueTeamInfo() {
		Intent i = new Intent(getActivity(), ImportLeaguesActivity.class);
		i.putExtra("TEAM",mTeamHeaderInfo);
		// Request code 7312 makes onActivityResult flag a team refresh and reload the coming list.
		startActivityForResult(i,7312);
	}

	/**
	 * Every load from the first page ends here, so paging may start again.
	 */
	@Override
	public void onResponse(List<LeagueTeamForSelectList> data) {
		mEndOfFeedReached = false;
		super.onResponse(data);
	}

	/**
	 * Listener for pages after the first: it appends rather than replaces, so rows from earlier
	 * pages stay in mData.
	 */
	ResponseListener<List<LeagueTeamForSelectList>> updateResponseListener = new ResponseListener<List<LeagueTeamForSelectList>>() {
		@Override
		public void onResponse(List<LeagueTeamForSelectList> response) {
			removeOngoingRequestForListener(this);
			if (mData == null) {
				mData = new ArrayList<>();
			}
			// A null or empty page marks the end of the feed; a non-empty one is appended and
			// handed to the adapter.
			if (response == null || response.isEmpty()) {
				mEndOfFeedReached = true;
			}
			else {
				mData.addAll(response);
				mAdapter.setItems(mData);
			}

			// Clearing the handle lets the next draw of the last row request another page.
			currentRequest = null;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// An error leaves mEndOfFeedReached unchanged, so drawing the last row again retries
			// the same page.
			removeOngoingRequestForListener(this);
			ErrorHelper.defaultDataFetchFailed(getActivity(), error);
			currentRequest = null;
		}
	};

	private OngoingRequest getMoreItems(long lastValueID, ResponseListener<List<LeagueTeamForSelectList>> responseListener) {
		// The cursor goes to the endpoint of the selected tab, and the returned handle becomes
		// currentRequest.
		if (mComingLeagues) {
			return mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, lastValueID, responseListener);
		}
		else {
			return mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, lastValueID, responseListener);
		}
	}

	private void deleteLeagueTeam(final LeagueTeamForSelectList leagueTeam) {
		final ProgressDialog pg = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.progress_deleting), true);
		mDataManager.deleteLeagueTeam(leagueTeam.LeagueTeamID,
			new ZenberelBaseFragment.DefaultErrorResponseListener<Boolean>() {
				@Override
				public void onErrorResponse(VolleyError error) {
					super.onErrorResponse(error);
					pg.dismiss();
				}

				@Override
				public void onResponse(Boolean response) {
					pg.dismiss();
					// A false result counts as a failure and is reported through the default
					// fetch-failed handling with an empty VolleyError; only true shows the toast
					// and reloads the current tab.
					if (response) {
						Toast.makeText(getActivity(), R.string.deleted, Toast.LENGTH_SHORT).show();
						if (mComingLeagues) {
							mDataManager.getComingTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
						} else {
							mDataManager.getPreviousTeamLeagues(mTeamHeaderInfo.TeamID, 0, LeaguesFragment.this);
						}
					} else {
						ErrorHelper.defaultDataFetchFailed(LeaguesFragment.this, new VolleyError());
					}
				}
			}
		);
	}
}
