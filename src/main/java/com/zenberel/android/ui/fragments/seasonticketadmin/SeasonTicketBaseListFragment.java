/*
 * Shows one team's season-ticket list under a header built from the team info in the fragment
 * arguments. onCreate reads the team and year. onCreateView builds the header, the empty message
 * and the list, with subclasses supplying the adapter, the list view and the empty-message
 * strings. Results that arrive through onResponse are stored in mData and handed to the adapter,
 * so a view that is rebuilt later is filled again from mData.
 */
package com.zenberel.android.ui.fragments.seasonticketadmin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.SetListItems;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * T is the item type a response delivers, and A is the subclass's adapter, which must be both a
 * BaseAdapter for the ListView and a SetListItems receiver for List<T>.
 */
public abstract class SeasonTicketBaseListFragment<T, A extends BaseAdapter & SetListItems<T>>
        extends ZenberelBaseFragment implements AdapterView.OnItemClickListener, ResponseListener<List<T>> {

    /**
     * Package-private so subclasses can read the team, year, adapter and loaded items; mData stays
     * null until the first response.
     */
    TeamHeaderInfo                             mTeamHeaderInfo;
    long                                       mYear;
    A                                          mAdapter;
    List<T>                                    mData;

    private ProgressBar                        mProgressBar;
    private View                               mEmptyView;

    @Inject ImageLoader                        mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getLong yields 0 when the YEAR key is absent.
        mTeamHeaderInfo = (TeamHeaderInfo) args.getSerializable("TEAM");
        mYear = args.getLong("YEAR");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_season_ticket_base_list, container, false);

        //CHECKSTYLE:OFF MagicNumber
        mAdapter = getAdapter();

        updateHeader((ZenberelListItemWithImage) rootView.findViewById(R.id.team_info));

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mEmptyView = rootView.findViewById(R.id.empty_view);

        TextView emptyTitleText = (TextView) rootView.findViewById(R.id.empty_title);
        TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyTitleText.setText(getEmptyTitleResId());
        emptyText.setText(getEmptyTextResId());

        ListView listView = inflateListView((ViewStub) rootView.findViewById(R.id.list));
        listView.setAdapter(mAdapter);
        listView.setEmptyView(mEmptyView);
        listView.setOnItemClickListener(this);
        // setEmptyView shows the empty view at once because the adapter is still empty, so it is
        // hidden here afterwards to keep the no-items message off screen until dataLoaded reveals
        // it.
        mEmptyView.setVisibility(View.INVISIBLE);

        // When data was stored earlier, for example before this view was recreated, the stored
        // list is shown at once.
        if (mData != null) {
            dataLoaded();
        }
        //CHECKSTYLE:ON

        return rootView;
    }

    protected abstract A getAdapter();
    protected abstract ListView inflateListView(ViewStub stub);
    protected abstract int getEmptyTitleResId();
    protected abstract int getEmptyTextResId();

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.defaultDataFetchFailed(this, error);
    }

    @Override
    public void onResponse(List<T> response) {
        mData = response;
        dataLoaded();
    }

    private void dataLoaded() {
        // The progress bar is removed and the empty view is shown before the items are set, so an
        // empty response leaves the no-items message on screen.
        mProgressBar.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        mAdapter.setItems(mData);
    }

    private void updateHeader(ZenberelListItemWithImage header) {
        //CHECKSTYLE:OFF MagicNumber
        header.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Typeface sportHeadlineTypeface = TextFormattingHelper.getSportHeadlineTypeface();
        header.text.setTypeface(sportHeadlineTypeface);

        header.setImageUrl(mTeamHeaderInfo.ClubLogoURL, mImageLoader);
        // The club name is upper-cased with the default locale, and the detail line joins team
        // name, gender and sport through the middle-dot helper.
        header.setText(mTeamHeaderInfo.ClubName.toUpperCase());
        header.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(
                mTeamHeaderInfo.Name, mTeamHeaderInfo.GenderName, mTeamHeaderInfo.SportName));
        //CHECKSTYLE:ON
    }
}
