/*
 * Shows one league of a cup as a single list with up to three sections (teams, a standings table
 * page and matches), each led by a header row. onCreate reads the cup and league from the
 * arguments and asks DataManager for the class data, with this fragment as the listener.
 * onResponse flattens the reply into ClassContentItem rows for a GenericBaseAdapter, which calls
 * back into viewForItem to build each row. The follow button starts an activity with request code
 * 8, and an OK result from it makes onActivityResult fetch the data again.
 */
package com.zenberel.android.ui.fragments.cup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.teamconnect.TeamConnectRoleActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.ListItemLiveOrComingGame;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.ui.widget.ZenberelListItemWithImageAndButton;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassTeamHeader;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitCupClass;
import com.zenberel.android.viewmodels.LeagueForSelectList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CupClassFragment extends ZenberelBaseFragment implements ResponseListener<InitCupClass>, GenericBaseAdapter.ViewProvider<CupClassFragment.ClassContentItem> {
    /**
     * Filled by the generated Dagger adapter, which also fills the base fragment's fields;
     * onCreate reads it, so injection has to have happened by then.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    ImageLoader mImageLoader;

    private GenericBaseAdapter<ClassContentItem> mAdapter;
    /**
     * Kept, together with mCup, so that onActivityResult can repeat the same request later.
     */
    private LeagueForSelectList mLeague;
    private CupForSelectList mCup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without an activity or arguments nothing is requested and the list stays empty, though
        // the adapter below is still created.
        if (getActivity() != null && args != null) {
            mCup = (CupForSelectList) args.getSerializable("CUP");
            mLeague = (LeagueForSelectList) args.getParcelable("league");

            // The league decides whether a request is made; mCup is read without a check, so a
            // league argument needs a CUP argument alongside it.
            if (mLeague != null) {
                getActivity().setTitle(mLeague.LeagueName);

                mDataManager.initCupClassView(mCup.CupID, mLeague.LeagueID, this);
            }
        }

        mAdapter = new GenericBaseAdapter<ClassContentItem>() {
            @Override
            public int getItemViewType(int i) {
                // Checks the fields in the same order as viewForItem, so a recycled view handed
                // back for a position is always the kind that branch casts it to; e.g. an item
                // with only tableUrl set falls through to type 3.
                ClassContentItem item = getItem(i);
                if (!TextUtils.isEmpty(item.headerText))
                    return 0;
                else if (item.gameHeaderInfo != null)
                    return 1;
                else if (item.teamHeaderInfo != null)
                    return 2;
                else
                    return 3;
            }

            @Override
            public int getViewTypeCount() {
                // Must equal the number of distinct values getItemViewType returns (0 to 3), or
                // the list could hand a row a recycled view of the wrong kind.
                return 4;
            }
        };

        mAdapter.setViewProvider(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout is cast straight to ListView, so it must be one.
        ListView listView = (ListView) inflater.inflate(R.layout.loadmore_list, container, false);

        listView.setAdapter(mAdapter);

        return listView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8 is the request code followTeam uses; only an OK result reloads, and every result still
        // reaches the superclass.
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                mDataManager.initCupClassView(mCup.CupID, mLeague.LeagueID, this);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(InitCupClass returnedData) {
        // Replies can arrive after the fragment is detached; getString below needs it attached, so
        // such replies are dropped.
        if (!isAdded())
            return;

        // Rows go in a fixed order: teams, table, matches, and an empty section is left out along
        // with its header; e.g. 2 teams, no table URL and 1 game give 5 rows: teams header, 2 team
        // rows, matches header, 1 game row.
        List<ClassContentItem> data = new ArrayList<>();

        if (returnedData.Teams.size() > 0) {
            data.add(getHeaderItem(getString(R.string.tab_teams)));
            for (CupClassTeamHeader item : returnedData.Teams) {
                ClassContentItem contentItem = new ClassContentItem();
                contentItem.teamHeaderInfo = item;
                data.add(contentItem);
            }
        }

        if (!TextUtils.isEmpty(returnedData.TableUrl)) {
            data.add(getHeaderItem(getString(R.string.cup_table)));
            ClassContentItem contentItem = new ClassContentItem();
            contentItem.tableUrl = returnedData.TableUrl;
            data.add(contentItem);
        }

        if (returnedData.Games.size() > 0) {
            data.add(getHeaderItem(getString(R.string.tab_matches)));
            for (GameHeaderInfo gameInfo : returnedData.Games) {
                ClassContentItem contentItem = new ClassContentItem();
                contentItem.gameHeaderInfo = gameInfo;
                data.add(contentItem);
            }
        }

        // Replaces the whole list, so a reload after following a team shows the fresh connection
        // states.
        mAdapter.setItems(data);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, final ClassContentItem item) {
        if (!TextUtils.isEmpty(item.headerText)) {
            HeaderViewHolder vh;

            // The TextView is looked up once and kept in the view's tag for later binds.
            if (view == null) {
                vh = new HeaderViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_header, parent, false);
                vh.text = (TextView) view.findViewById(R.id.LI_Header_Text);

                view.setTag(vh);
            } else {
                vh = (HeaderViewHolder) view.getTag();
            }

            vh.text.setText(item.headerText);

        } else if (item.gameHeaderInfo != null) {
            ListItemLiveOrComingGame gamesViewHolder;

            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.list_item_live_or_upcoming_game, parent, false);

                // Padding is read in dp and converted to this device's pixels, once for each newly
                // inflated row.
                float paddingHorz = AndroidHelper.getDpFromDimens(R.dimen.default_padding_horz);
                float paddingVert = AndroidHelper.getDpFromDimens(R.dimen.default_padding_vert);
                int padding = (int) AndroidHelper.convertDpToPixel(paddingHorz, view.getContext());
                int paddingVertInt = (int) AndroidHelper.convertDpToPixel(paddingVert, view.getContext());

                view.setPadding(padding, paddingVertInt, padding, paddingVertInt);

                gamesViewHolder = new ListItemLiveOrComingGame(view, 1, 2);

                view.setTag(gamesViewHolder);
            } else {
                gamesViewHolder = (ListItemLiveOrComingGame) view.getTag();
            }

            // Set on every bind, not only on creation, because a recycled view may now show a
            // different game.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gameSelected(item.gameHeaderInfo);
                }
            });

            gamesViewHolder.updateContents(item.gameHeaderInfo);
        } else if (item.teamHeaderInfo != null) {
            // The row widget itself is the recycled view; a new one is made only when there is
            // none to reuse.
            ZenberelListItemWithImageAndButton teamView = (ZenberelListItemWithImageAndButton) view;

            if (teamView == null) {
                teamView = new ZenberelListItemWithImageAndButton(getActivity());
                teamView.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                teamView.setUseSquareImage(true);

                teamView.rightView.setText(R.string.follow);
            }

            teamView.setImageUrl(item.teamHeaderInfo.ClubLogoURL, mImageLoader);
            teamView.setText(item.teamHeaderInfo.ClubName);
            teamView.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.teamHeaderInfo.Name, item.teamHeaderInfo.SportName));

            // A team counts as connected when the member has a role name for it; its button is
            // then disabled, so the follow flow can't be started again.
            boolean isConnected = !TextUtils.isEmpty(item.teamHeaderInfo.MemberTeamRoleName);
            teamView.rightView.setText(isConnected ?  R.string.connected : R.string.follow);
            teamView.rightView.setEnabled(!isConnected);
            teamView.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    followTeam(item.teamHeaderInfo);
                }
            });

            teamView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teamSelected(item.teamHeaderInfo);
                }
            });

            view = teamView;
        } else {
            // Table rows reuse one WebView, created with JavaScript turned on.
            WebView webView = (WebView) view;

            if (webView == null) {
                webView = new WebView(getActivity());
                webView.getSettings().setJavaScriptEnabled(true);
                // Returning true consumes every touch before the WebView handles it, so the page
                // can't be scrolled or tapped inside the list.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            }

            // Loads only when the view shows no URL or a different one, so rebinding the same row
            // while scrolling doesn't reload the page.
            String urlString = webView.getUrl();
            if (TextUtils.isEmpty(urlString) || !urlString.equals(item.tableUrl)) {
                webView.loadUrl(item.tableUrl);
            }

            view = webView;
        }

        return view;
    }

    /**
     * Started for result with code 8 so that onActivityResult can reload once a connection is
     * made.
     */
    private void followTeam(CupClassTeamHeader team) {
        Intent teamConnectIntent = new Intent(getActivity(), TeamConnectRoleActivity.class);
        teamConnectIntent.putExtra("TEAM", team);
        startActivityForResult(teamConnectIntent, 8);
    }

    private void gameSelected(GameHeaderInfo gameHeaderInfo) {
        Intent gameViewActivityIntent = new Intent(getActivity(), GameviewActivity.class);
        gameViewActivityIntent.putExtra("GAME_ID", gameHeaderInfo.GameID);
        gameViewActivityIntent.putExtra("GAME_HEADER_INFO", gameHeaderInfo);

        startActivity(gameViewActivityIntent);
    }

    private void teamSelected(CupClassTeamHeader teamHeaderInfo) {
        Intent teamActivityIntent = new Intent(getActivity(), TeamActivity.class);
        teamActivityIntent.putExtra("TEAM_ID", teamHeaderInfo.TeamID);

        startActivity(teamActivityIntent);
    }

    /**
     * Header rows carry only headerText, which makes getItemViewType classify them as type 0.
     */
    private static ClassContentItem getHeaderItem(String header) {
        ClassContentItem contentItem = new ClassContentItem();
        contentItem.headerText = header;

        return contentItem;
    }

    private static class HeaderViewHolder {
        public TextView text;
    }

    /**
     * One list row; each instance has just one field set, and that field alone decides its view
     * type and how viewForItem draws it.
     */
    static class ClassContentItem {
        String headerText;
        GameHeaderInfo gameHeaderInfo;
        CupClassTeamHeader teamHeaderInfo;
        String tableUrl;
    }
}
