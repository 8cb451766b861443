/*
 * Shows today's games as a single unpaged list. onCreateView builds the list, a header row with
 * demo and test game buttons, and an adapter whose rows open the game view. Once the view exists,
 * onViewCreated asks DataManager to initialise the member calendar with this fragment as listener.
 * onResponse then fills the adapter from GamesToday and switches from the progress bar to the
 * empty text, adding an empty-state header when there are no games.
 */
package com.zenberel.android.ui.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.DemoGameActivity;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.ui.activities.GameviewProxyActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.ui.widget.EmptyStateImgButtonsView;
import com.zenberel.android.ui.widget.GenericBaseAdapter;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.InitMemberCalendar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TodaysGamesFragment extends ZenberelBaseFragment implements
        ResponseListener<InitMemberCalendar> {

    /**
     * Both injected fields must be set before onViewCreated runs, because the request and every
     * row holder use them.
     */
    @Inject
    DataManager mDataManager;

    @Inject
    ImageLoader mImageLoader;

    /**
     * Holds GamesToday from the latest response and can be null when the response carries no list.
     */
    private List<GameHeaderInfo> mGames;
    private GenericBaseAdapter<GameHeaderInfo> mAdapter;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private EmptyStateImgButtonsView mEmptyStateView;
    private ListView mList;
    /**
     * Saved in onAttach and used for intents, row holders and the empty-state view, so it is null
     * before the fragment is attached.
     */
    private Context context;

    public TodaysGamesFragment() {
        // NOOP
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent only after onCreateView has run, because onResponse writes to
        // mAdapter, mList and mEmptyView, which are built there.
        mDataManager.initMemberCalendar(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.swi_ui_as_cal_fragment, container,
                false);

        mList = (ListView) view.findViewById(R.id.swi_ui_as_cal_list);
        mEmptyView = (TextView)view.findViewById(R.id.swi_ui_as_sfl_empty_list);
        addHeaderView(mList, inflater);
        mProgressBar = (ProgressBar) view.findViewById(R.id.swi_ui_as_cal_progress);

        // Resetting these means a recreated view starts in the loading state and gets a fresh
        // empty-state view instead of one attached to an earlier list.
        mGames = null;
        mEmptyStateView = null;
        mAdapter = new GenericBaseAdapter<>();
        mAdapter.setViewProvider(new GenericBaseAdapter.ViewProvider<GameHeaderInfo>() {
            @Override
            public View viewForItem(View convertView, ViewGroup parent, final GameHeaderInfo item) {
                GameListHeader holder;
                // A recycled row is reused only if it carries a GameListHeader tag; otherwise a
                // new row is inflated and tagged.
                if (convertView != null && convertView.getTag() != null) {
                    holder = (GameListHeader) convertView.getTag();
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.swi_ui_gvcal_game_list_header, parent,
                            false);

                    convertView.findViewById(R.id.swi_ui_gvcas_gl_header_info_container)
                            .setBackgroundColor(getResources().getColor(R.color.swi_ui_bkg_main));
                    
                    convertView.findViewById(R.id.swi_ui_gvcas_header_divider)
                        .setBackgroundColor(getResources().getColor(R.color.swi_ui_bkg_main));

                    // The holder is built with the SportID of the item that first inflated the
                    // row, while update runs for every item later bound to it.
                    holder = new GameListHeader(convertView, item.SportID,
                            GameListHeader.Style.ForGamesList, mDataManager, false, context);
                    convertView.setTag(holder);
                }

                holder.update(item, mImageLoader);

                // The listener is replaced on every bind so that a click opens the item the row
                // currently shows, passing its GameID and the whole header info.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GameviewActivity.class);
                        intent.putExtra("GAME_ID", item.GameID);
                        intent.putExtra("GAME_HEADER_INFO", item);
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        });

        // mGames was set to null just above, so a new view always shows the progress bar until
        // onResponse arrives.
        if (mGames != null){
            mAdapter.setItems(mGames);
            setNoDataEmptyViewForList();
        }else{
            setLoadingDataEmptyViewForList();
        }

        mList.setAdapter(mAdapter);
        return view;
    }

    private void addHeaderView(ListView mList, LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.swi_ui_gvcshr_demo_games_header_row, mList, false);
        // The header's own progress bar is hidden and the row itself is not clickable, so only its
        // two buttons react to taps.
        View progressBar = header.findViewById(R.id.swi_ui_gvcshdgr_progress);
        progressBar.setVisibility(View.GONE);
        header.setClickable(false);

        header.findViewById(R.id.swi_ui_gvcshdgr_demo_game_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DemoGameActivity.class);
                intent.putExtra("FROM", "games tab");
                startActivity(intent);

            }
        });

        header.findViewById(R.id.swi_ui_gvcshdgr_test_game_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GameviewProxyActivity.class);
                        intent.putExtra("IS_TEST_GAME", true);
                        intent.putExtra("FROM", "games tab");
                        startActivity(intent);
                    }
                });

        // Converts the inflated params to AbsListView.LayoutParams, the params type ListView uses
        // for its rows.
        header.setLayoutParams(new AbsListView.LayoutParams(header.getLayoutParams()));

        mList.addHeaderView(header);
    }

    private void setLoadingDataEmptyViewForList() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Used for both empty and non-empty results; with games present, onResponse clears the empty
     * text rather than hiding it.
     */
    private void setNoDataEmptyViewForList() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are handed to ErrorHelper, and the list is left in whatever state it was in.
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(InitMemberCalendar response) {
        mGames = response.GamesToday;
        mAdapter.setItems(mGames);
        setNoDataEmptyViewForList();
        // For a null or empty result, a single EmptyStateImgButtonsView is created lazily and
        // reused. Each such response adds it to the list as a header.
        if (mGames == null || (mGames.size() == 0) ){
            if(mEmptyStateView == null){
                mEmptyStateView = new EmptyStateImgButtonsView(context, false);
            }

            // getResources needs the fragment to be attached to its host, so the subtitle is set
            // only while it is added.
            if(isAdded())
                mEmptyStateView.setSubTitle(getResources().getString(R.string.coming_games_fragment_no_games_message));
            mList.addHeaderView(mEmptyStateView);
        }else{
            mEmptyView.setText("");
        }

        // Called after the header and items change so the list redraws with the new rows.
        mAdapter.notifyDataSetChanged();
    }

}
