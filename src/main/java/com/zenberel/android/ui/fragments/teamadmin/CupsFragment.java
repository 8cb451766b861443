/*
 * Team admin tab listing the cups a team plays in, one row per CupClassTeamForSelectList. onCreate
 * starts the DataManager fetch, whose result reaches the base onResponse. onCreateView switches to
 * the cups layout, sets the empty message and opens CupClassTeamAdminActivity for a tapped row.
 * For admins in five sports an import button launches ImportLeaguesActivity; a successful return
 * flags the team for refresh in the host activity's result and fetches the list again.
 */
package com.zenberel.android.ui.fragments.teamadmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.ui.activities.cupclassteam.CupClassTeamAdminActivity;
import com.zenberel.android.ui.activities.teamonboarding.ImportLeaguesActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamForSelectList;

import javax.inject.Inject;

public class CupsFragment extends BaseTeamAdminListFragment<CupClassTeamForSelectList> {
    // Request code for the league import screen
    private static final int IMPORT_TEAM_RESULT = 7312;

    /**
     * Hides the base class's package-private mImageLoader; the inject adapters fill both fields
     * from the same ImageLoader binding, and viewForItem uses this one.
     */
    @Inject
    ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the "TEAM" argument, because mTeamHeaderInfo is only set by super.onCreate from
        // the arguments.
        mDataManager.initCupClassTeamsVC(mTeamHeaderInfo.TeamID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before super.onCreateView, which inflates whichever layout is set at that
        // moment.
        setViewResource(R.layout.cups_fragment_tab_layout);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mEmptyText.setText(R.string.team_admin_no_cups);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header views, so subtracting them gives the mData index;
                // for example, with one header, position 3 maps to index 2.
                CupClassTeamForSelectList cupClassTeam = mData.get(position - mListView.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), CupClassTeamAdminActivity.class);
                intent.putExtra("CUPCLASS_TEAM_ID", cupClassTeam.CupClassTeamID);
                startActivity(intent);
            }
        });
        // Only admins get the import button, and only for the sports listed below; every other
        // sport goes to default, which leaves the button as the layout defines it.
        if (mMemberHasAdminAccess && view != null) {
            switch (Sport.GetValue((int)mTeamHeaderInfo.SportID)) {
                case Football:
                case Floorball:
                case Handball:
                case Volleyball:
                case Futsal:
                    Button eiCupAdminButton = (Button) view.findViewById(R.id.importLeaguesButton);
                    eiCupAdminButton.setVisibility(View.VISIBLE);
                    eiCupAdminButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Teams where IsZenberelTeam is false get a hint toast instead of the
                            // import screen.
                            if (!mTeamHeaderInfo.IsZenberelTeam) {
                                showTeamNotActiveToast();
                                return;
                            }
                            searchLeagueTeamInfo();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    private void searchLeagueTeamInfo() {
        // Passes the whole team to the import screen, and the request code routes its result back
        // to onActivityResult.
        Intent intent = new Intent(getActivity(), ImportLeaguesActivity.class);
        intent.putExtra("TEAM", mTeamHeaderInfo);
        startActivityForResult(intent, IMPORT_TEAM_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result goes to super whatever the request code, so a cancelled import leaves
        // the list and the activity result unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case IMPORT_TEAM_RESULT:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("TEAM_NEEDS_REFRESH", true);
                // Sets the host activity's result so whoever started it sees "TEAM_NEEDS_REFRESH"
                // set to true.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                // Fetches again. The adapter and mData keep the old rows until onResponse
                // replaces them.
                mDataManager.initCupClassTeamsVC(mTeamHeaderInfo.TeamID, this);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, CupClassTeamForSelectList item) {
        // convertView is a recycled row. Setup done only at creation (square image, fit-center
        // scaling) carries over between uses. The image, title and detail text are set for every
        // item so recycled rows show no stale data.
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage)convertView;
        if (listItem == null) {
            listItem = new ZenberelListItemWithImage(getActivity());
            listItem.setUseSquareImage(true);
            listItem.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        listItem.setImageUrl(item.CupLogoURL, mImageLoader);
        listItem.setText(item.CupName);
        // A non-empty group name is joined with the class name through
        // formatMiddleDotSeparatedString; an empty one shows only the class name. GroupName is
        // read with length(), so it is expected to be non-null.
        listItem.setDetailedText(item.GroupName.length() > 0
                ? TextFormattingHelper.formatMiddleDotSeparatedString(item.ClassName, item.GroupName)
                : item.ClassName
        );
        return listItem;
    }
}
