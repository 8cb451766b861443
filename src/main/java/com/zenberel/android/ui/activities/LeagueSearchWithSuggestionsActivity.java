/*
 * Lets the user pick a league for a known team: typed text filters the suggestion list by league
 * name and also starts a remote league search limited to the team's sport. The activity builds on
 * ZenberelSearchWithSuggestionsActivity by overriding its hooks for headings, filtering,
 * searching, the no-results row and row views. A final section holds one quick-register row whose
 * text field mirrors the current search text. Pressing its button returns the typed name to the
 * caller and closes the activity. mQuickRegisterEditText is shared between getRowView and the
 * search callbacks, so both paths can update the same field.
 */
package com.zenberel.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LeagueForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class LeagueSearchWithSuggestionsActivity extends ZenberelSearchWithSuggestionsActivity<LeagueForSelectList> {
    /**
     * Sentinel row for the quick-register section, shared by every instance; getRowView recognises
     * it by identity, so its field values are never read.
     */
    private static final LeagueForSelectList mCreateRow = new LeagueForSelectList();
    /**
     * Read from the "TEAM" extra in onCreate; its SportID narrows every remote search.
     */
    private TeamHeaderInfo mTeamHeaderInfo;
    /**
     * Null until the quick-register row is first built, so the search callbacks check it before
     * mirroring text into it.
     */
    private EditText mQuickRegisterEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a missing extras bundle throws; any bundle is accepted and "TEAM" is read from it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mTeamHeaderInfo = (TeamHeaderInfo)b.getSerializable("TEAM");
        } else {
            throw new UnsupportedOperationException("Cannot use LeagueSearchWithSuggestionsActivity without providing a TeamHeaderInfo-object");
        }

        setTitle(R.string.title_activity_league_search);
    }

    @Override
    protected String getSuggestionHeading() {
        return getString(R.string.SuggestionHeaderSearchingLeagues);
    }

    @Override
    protected String getSearchResultsHeading() {
        return getString(R.string.SearchResultsForLeagues);
    }

    /** match text on league name */
    @Override
    protected List<LeagueForSelectList> filterSuggestionsForString(String searchString, List<LeagueForSelectList> items) {
        List<LeagueForSelectList> newList = new ArrayList<LeagueForSelectList>();
        // Both sides are lowercased, and Pattern.quote makes the text literal, so "a.b" matches
        // only a real dot. The result is a case-insensitive substring test: "cup" matches "Winter
        // Cup". An empty search string gives ".*\Q\E.*", which matches every league.
        String regexp = String.format(".*%s.*", Pattern.quote(searchString.toLowerCase()));
        for (LeagueForSelectList item : items) {
            if (item.LeagueName.toLowerCase().matches(regexp)) {
                newList.add(item);
            }
        }

        return newList;
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.ActivityTitleLeagueSearch);
    }

    @Override
    protected void initializeEmptyListItems() {
        // Placeholder row shown when a search finds nothing; season and country start empty so
        // only the label shows, and formatNoSearchResults later fills CountryName with the
        // searched text.
        NO_SEARCH_RESULTS = new LeagueForSelectList();
        NO_SEARCH_RESULTS.LeagueName = getString(R.string.LabelSearchNoLeaguesFound);
        NO_SEARCH_RESULTS.SeasonName = "";
        NO_SEARCH_RESULTS.CountryName = "";
    }

    @Override
    protected ListAdapter initializeAdapter() {
        // The superclass adapter is built first, then the quick-register section is appended, so
        // it always comes after the sections already in mData.
        ListAdapter adapter = super.initializeAdapter();

        SearchActivityContentWrapper<LeagueForSelectList> cont = new SearchActivityContentWrapper<LeagueForSelectList>();
        cont.title = getString(R.string.ButtonOtherCreate);
        cont.data = Collections.singletonList(mCreateRow);
        mData.add(cont);

        return adapter;
    }

    @Override
    protected OngoingRequest searchForString(String searchString, ResponseListener<List<LeagueForSelectList>> listResponseListener) {
        // Keeps the quick-register field equal to the text being searched, so pressing its button
        // submits what the user typed.
        if (mQuickRegisterEditText != null) {
            mQuickRegisterEditText.setText(searchString);
        }

        return mDataManager.searchLeagues(searchString, mTeamHeaderInfo.SportID, listResponseListener);
    }

    @Override
    protected void tooShortSearchString(String searchString) {
        // Short strings start no search but are still copied into the quick-register field, so it
        // stays in step with typing.
        super.tooShortSearchString(searchString);

        if (mQuickRegisterEditText != null) {
            mQuickRegisterEditText.setText(searchString);
        }
    }

    @Override
    protected void formatNoSearchResults(String searchString) {
        // Puts the searched text into the detail line of the placeholder row.
        NO_SEARCH_RESULTS.CountryName = getString(R.string.NoResultsTriedSearchingForA, searchString);
    }



    @Override
    protected int getViewTypeCount() {
        // Type 0 is a league row and type 1 is the quick-register row, so the list only hands back
        // a convertView of the matching layout.
        return 2;
    }

    @Override
    protected int getItemViewType(int position) {
        // the quick register gets a separate list row type
        if (position == mData.get(0).data.size() + mData.get(1).data.size()) {
            return 1;
        }

        return 0;
    }

    @Override
    public View getRowView(final LeagueForSelectList item, int position, View convertView, ViewGroup parent) {
        // Identity comparison with the shared sentinel, not equals, so an ordinary league with
        // equal fields can never take this branch.
        if (item == mCreateRow) {
            // quick register
             if (convertView != null) {
                // The tag holds the EditText stored when the row was inflated; on reuse the field
                // is re-pointed at it and refreshed with the current search text.
                mQuickRegisterEditText = (EditText)convertView.getTag();
                mQuickRegisterEditText.setText(getSearchString());
                return convertView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.fragment_quick_register, parent, false);

                TextView label = (TextView)view.findViewById(R.id.LabelQuickRegister);
                label.setText(R.string.SpecifyLeagueName);

                final EditText et = (EditText)view.findViewById(R.id.TextQuickRegister);
                et.setHint(R.string.TypeLeagueNameHere);
                et.setText(getSearchString());

                ImageButton ib = (ImageButton)view.findViewById(R.id.ButtonQuickRegister);
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is read at click time, so edits made in the field after the
                        // last search are what gets returned.
                        quickRegister(et.getText().toString());
                    }
                });

                mQuickRegisterEditText = et;
                // Stored as the tag so that a recycled view can give back its EditText without
                // another findViewById.
                view.setTag(mQuickRegisterEditText);

                return view;
            }
        } else {
            // View type 0 rows are always ZenberelListItemWithImage. The separate view type keeps
            // the quick-register layout out of this cast.
            ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) convertView;
            if (listItem == null) {
                listItem = new ZenberelListItemWithImage(this);
                // Long league names are cut to one line with a trailing ellipsis.
                listItem.text.setMaxLines(1);
                listItem.text.setEllipsize(TextUtils.TruncateAt.END);
            }

            listItem.setImageIconText(IconHelper.getIconFontStringForSport(item.SportID));
            // League and season are joined with a space, so "Division 1" and "Spring" give
            // "Division 1 Spring"; an empty season leaves a trailing space.
            listItem.setText(item.LeagueName + " " + item.SeasonName);

            String detailText = TextFormattingHelper.formatMiddleDotSeparatedString(item.CountryName, item.FederationName, item.GenderName);
            listItem.setDetailedText(detailText);

            return listItem;
        }
    }

    /**
     * Hands the typed name back as the "NAME" extra with RESULT_OK; the name is passed on as
     * typed, even when it is empty.
     */
    private void quickRegister(String leagueName) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("NAME", leagueName);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    // we don't use the "create a <x>"-button in this case
    @Override
    protected void fetchCreatedItem(long id, ResponseListener<LeagueForSelectList> listener) {}

    @Override
    protected Intent getCreateItemIntent(String searchString) {
        return null;
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        return 0;
    }

}
