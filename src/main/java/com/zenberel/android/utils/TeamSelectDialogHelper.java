/*
 * Shows a dialog where the user picks a team, and also renders team rows for a GenericBaseAdapter.
 * The team list is either handed in through setTeams or fetched from DataManager by getTeamNames;
 * showTeamsDialog waits on that, then fills the dialog's fixed team views and wires their clicks.
 * A click on a team listed in disableTeams shows that team's message as a toast, otherwise the
 * TeamsCallback receives the team and the caller's action code, and the dialog closes in both
 * cases. mTeams and mTeamsRequest hold state shared between the fetch and later dialog calls.
 */
package com.zenberel.android.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.dialogs.AlertDialogFragment;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageVertical;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.HashMap;
import java.util.List;

public class TeamSelectDialogHelper implements GenericBaseAdapter.ViewProvider<TeamHeaderInfo>
{
    /**
     * Title string resource; 0 or below means the dialog gets no title and keeps the layout's own
     * text view.
     */
    private int mTitleId = 0;

    private final ImageLoader mImageLoader;
    private final DataManager mDataManager;

    /**
     * Internal hook run once mTeams holds the list; it receives the team names in list order.
     */
    interface CallbackR
    {
        public void executeWhenFinished(String[] info);
    }

    public interface TeamsCallback
    {
        /**
         * action is the value passed to showTeamsDialog, returned unchanged, and 0 when the
         * one-argument overload was used.
         */
        public void teamSelected(TeamHeaderInfo team, int action);
    }

    // Members
    private List<TeamHeaderInfo> mTeams;
    private final FragmentActivity mActivity;
    /**
     * Non-null while a team fetch is in flight; cleared on response or error so a later call can
     * fetch again.
     */
    private OngoingRequest mTeamsRequest;

    // Fragment to use as target of the team selection dialog.
    private Fragment mFragment;
    
    public TeamSelectDialogHelper(DataManager dataManager, FragmentActivity activity, Fragment fragment, int titleId, ImageLoader imageLoader)
    {
        super();
        mImageLoader = imageLoader;
        mDataManager = dataManager;
        mActivity = activity;
        mFragment = fragment;
        mTitleId = titleId;
    }

    /**
     * Leaves mFragment null and mTitleId 0, so dialogs get no title and no target fragment.
     */
    public TeamSelectDialogHelper(DataManager dataManager, ZenberelBaseActivity activity, ImageLoader imageLoader)
    {
        super();
        mImageLoader = imageLoader;
        mDataManager = dataManager;
        mActivity = activity;
    }
    
    /**
     * Replaces the cached list; once set, getTeamNames skips the fetch and the dialog uses these
     * teams directly.
     */
    public void setTeams(List<TeamHeaderInfo> teams)
    {
        mTeams = teams;
    }
    
    /**
     * Reuses convertView when given, so it must be a ZenberelListItemWithImageVertical.
     */
    @Override
    public View viewForItem(View convertView, ViewGroup root, TeamHeaderInfo item)
    {
        ZenberelListItemWithImageVertical v = (ZenberelListItemWithImageVertical )convertView;
        // Only newly created views get the square image setting; a reused view keeps whatever it
        // had.
        if(v == null)
        {
            v = new ZenberelListItemWithImageVertical(mActivity);
            v.setUseSquareImage(true);
        }

        v.setText(item.ClubName);
        v.setDetailedText(item.Name);
        
        v.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v.setImageUrl(item.ClubLogoURL, mImageLoader);
        
        return v;
    }

    public void showTeamsDialog(final TeamsCallback callback)
    {
        // An empty map disables no team, and action 0 is passed through to the callback.
        showTeamsDialog(callback, new HashMap<Long, String>(), 0);
    }
    
    public void showTeamsDialog(final TeamsCallback teamsCallback, final HashMap<Long, String> disableTeams, final int callbackAction)
    {
        // Get or fetch team names from manager
        getTeamNames(new CallbackR()
        {
            @Override
            public void executeWhenFinished(String[] info)
            {
                LayoutInflater inflater = mActivity.getLayoutInflater();

                // Inflate the main body of the dialog.
                View contentView = inflater.inflate(R.layout.dialog_select_team, null);
                final AlertDialogFragment df;

                // With a title resource the dialog shows that title and hides the layout's text
                // view; otherwise that view stays visible.
                if(mTitleId > 0)
                {
                    df = AlertDialogFragment.make(mTitleId);
                    contentView.findViewById(R.id.text).setVisibility(View.GONE);
                }
                else
                {
                    df = AlertDialogFragment.make();
                }

                df.setView(contentView);
                df.show(mActivity.getSupportFragmentManager(), "TEAMS");
                if(mFragment != null)
                {
                	// Lets the dialog report to the given fragment; skipped when built through the
                	// activity-only constructor.
                	df.setTargetFragment(mFragment, 0);
                }
                
                // index pairs the n-th team in mTeams with the n-th view in views, and the layout
                // provides two such views.
                int index = 0;
                // The selectable team views of the dialog
                final ZenberelListItemWithImageVertical[] views = 
                {
                	(ZenberelListItemWithImageVertical )contentView.findViewById(R.id.selectable_list_item_1),
                    (ZenberelListItemWithImageVertical )contentView.findViewById(R.id.selectable_list_item_2),
                };

            	for(final TeamHeaderInfo item : mTeams)
            	{
            		// Whether a team is disabled is fixed when the dialog is built, so later
            		// changes to the map do not enable or disable it.
            		final boolean finalDisabled = disableTeams.containsKey(item.TeamID);
            		
            		ZenberelListItemWithImageVertical v = views[index];
            		v.setText(item.ClubName);
                    v.setDetailedText(item.Name);
                    
                    v.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    v.setImageUrl(item.ClubLogoURL, mImageLoader);
            		
            		v.setOnClickListener(new View.OnClickListener() 
            		{
						@Override
						public void onClick(View v) 
						{
							
							if(finalDisabled)
							{
								//Disabled team was clicked
								if(mActivity != null)
								{
									// The value stored under the team id in disableTeams is the
									// message the user sees.
									Toast.makeText(mActivity, disableTeams.get(item.TeamID), Toast.LENGTH_SHORT).show();
								}
							} else {
								// Callback
								teamsCallback.teamSelected(item, callbackAction);
							}
							// Dismiss dialog
							df.dismiss();
						}
            		});
            		index++;
            	}
            }
        }); // getTeamNames
    }
    

    private void getTeamNames(final CallbackR callback)
    {
        // Three cases: list known, the callback runs at once; list unknown and no fetch running,
        // one is started; fetch already running, nothing happens and this call's callback never
        // runs.
        if(mTeams == null)
        {
            if(mTeamsRequest == null)
            {
                mTeamsRequest = mDataManager.getTeamsForTeamFeedPublishSelect(new ResponseListener<List<TeamHeaderInfo>>()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure the error helper reports to the user, the callback is not
                        // run, and the request slot is cleared so the next showTeamsDialog starts
                        // a new fetch.
                        ErrorHelper.defaultDataFetchFailed(mActivity, error);
                        mTeamsRequest = null;
                    }

                    @Override
                    public void onResponse(List<TeamHeaderInfo> response)
                    {
                        mTeamsRequest = null;
                        // Caches the response so later dialogs skip the fetch.
                        mTeams = response;
                        final String[] teamNames = new String[mTeams.size()];
                        int index = 0;
                        for (TeamHeaderInfo team : mTeams)
                        {
                            teamNames[index++] = team.Name;
                        }

                        callback.executeWhenFinished(teamNames);
                    }
                });
            }
        } else {
            final String[] teamNames = new String[mTeams.size()];
            int index = 0;
            for (TeamHeaderInfo team : mTeams)
            {
                teamNames[index++] = team.Name;
            }

            callback.executeWhenFinished(teamNames);
        }
    }
}
