/*
 * Lets the user pick an opponent team from team suggestions passed in at launch, from clubs found
 * by a server search, or by typing a new team name. Suggestions are filtered locally by
 * filterSuggestionsForString, while searchForString queries clubs and ClubResponseListener wraps
 * the results as list items. Each of the three ListItem kinds builds its own row view and reports
 * its own view type. Picking a team reports it through the callbacks and finishes, picking a club
 * opens ClubTeamSelectActivity for a result, and a new name goes back to the caller through
 * quickRegister.
 */
package com.zenberel.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubForSelectList;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TeamGamesAddEditClubSearchActivity extends ZenberelSearchWithSuggestionsActivity<TeamGamesAddEditClubSearchActivity.ListItem> {

    /**
     * Typed view of the shared static callbacks; it may be null, so both uses below check it
     * first.
     */
    @SuppressWarnings("unchecked")
    private final Callbacks<TeamHeaderInfo> mRealCallbacks = (Callbacks<TeamHeaderInfo>) sCallbacks;
    /**
     * The inline new-team name field; it is set whenever the quick-register row is bound and is
     * null until then, so code that writes the search text into it checks it first.
     */
    private EditText mQuickRegisterEditText;
    /**
     * Read from the launch extras and forwarded to ClubTeamSelectActivity when a club is picked.
     */
    private long mSportID;
    /**
     * Backing club of the no-results placeholder row; formatNoSearchResults rewrites its
     * CountryName in place, so the one placeholder shows the current query.
     */
    private ClubForSelectList mNoResultsClub;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // getLong yields 0 when the key is absent, so a launch without makeBundle searches with
        // sport id 0.
        mSportID = extras.getLong("SPORT_ID");

        setTitle(R.string.select_opponent_title);
    }

    /**
     * Builds the launch arguments for this activity.
     *
     * @param suggestions the teams to offer as suggestions.
     * @param sportID     the id of the sport the teams are searched for.
     * @return A Bundle holding the suggestions and the sport id.
     */
    public static Bundle makeBundle(final List<TeamHeaderInfo> suggestions, final long sportID) {
        final Bundle args = new Bundle();
        // Each team is wrapped in a TeamListItem because the Bundle stores Parcelables; the
        // SPORT_ID key must match the one read in onCreate.
        final ArrayList<TeamListItem> teamList = new ArrayList<TeamListItem>();
        for (final TeamHeaderInfo team : suggestions) {
            teamList.add(new TeamListItem(team));
        }

        args.putParcelableArrayList("SUGGESTIONS", teamList);
        args.putLong("SPORT_ID", sportID);
        return args;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code used in itemSelected for ClubTeamSelectActivity; other codes and
        // non-OK results are ignored here.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // A chosen team wins over a typed name when both extras are present; it is
                // reported like a suggestion pick and the activity closes.
                if (data.hasExtra("TEAM")) {
                    final TeamHeaderInfo result = (TeamHeaderInfo) data.getSerializableExtra("TEAM");

                    if (mRealCallbacks != null) {
                        mRealCallbacks.itemSelected(result);
                    }

                    finish();
                } else if (data.hasExtra("NAME")) {
                    // A new team name entered for a club is passed through to this activity's
                    // caller; CLUB_ID falls back to 1 when the extra is missing.
                    quickRegister(data.getStringExtra("NAME"), data.getStringExtra("CLUB_NAME"), data
                            .getLongExtra("CLUB_ID", 1));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static fields outlive the activity, so clearing them keeps the destroyed activity
        // and its loader from staying reachable through ListItem.
        ListItem.sImageLoader = null;
        ListItem.sContext = null;
    }

    @Override
    protected void itemSelected(final ListItem item) {
        // Teams end the flow at once; clubs need a second step to choose a team inside the club,
        // whose answer arrives in onActivityResult.
        if (item instanceof TeamListItem) {
            if (mRealCallbacks != null) {
                mRealCallbacks.itemSelected(((TeamListItem) item).getItem());
            }

            finish();
        } else if (item instanceof ClubListItem) {
            final Intent intent = new Intent(this, ClubTeamSelectActivity.class);

            intent.putExtra("CLUB", ((ClubListItem) item).getItem());
            intent.putExtra("SPORT_ID", mSportID);

            startActivityForResult(intent, 111);
        }
    }

    @Override
    protected ListAdapter initializeAdapter() {
        // Set before super.initializeAdapter so row views built from here on have a context and a
        // loader; the static fields are shared by all ListItem subclasses.
        ListItem.sContext = this;
        ListItem.sImageLoader = mImageLoader;
        final ListAdapter adapter = super.initializeAdapter();
        // The quick-register section is appended to mData after the base adapter is built and
        // holds one QuickRegisterListItem under the create-new heading.
        final SearchActivityContentWrapper<ListItem> quickRegisterHeader = new SearchActivityContentWrapper<ListItem>();

        quickRegisterHeader.title = getString(R.string.create_new_section);
        quickRegisterHeader.data = new ArrayList<ListItem>();
        quickRegisterHeader.data.add(new QuickRegisterListItem());
        mData.add(quickRegisterHeader);

        return adapter;
    }

    @Override
    protected String getSuggestionHeading() {
        return getString(R.string.opponent_suggestions_heading);
    }

    @Override
    protected String getSearchResultsHeading() {
        return getString(R.string.club_search_results_heading);
    }

    @Override
    protected List<ListItem> filterSuggestionsForString(final String searchString, final List<ListItem> suggestions) {
        final List<ListItem> filteredSuggestions = new ArrayList<ListItem>();
        // Both the search string and the names are lowercased, and the term may occur anywhere in
        // the name, taken literally. For example, "ab" matches "crab united".
        final String regexp = String.format(".*%s.*", Pattern.quote(searchString.toLowerCase()));

        // Only TeamListItem overrides matchesRegexp; other items use the base false, so clubs and
        // the quick-register row never survive local filtering.
        for (final ListItem item : suggestions) {
            if (item.matchesRegexp(regexp)) {
                filteredSuggestions.add(item);
            }
        }

        return filteredSuggestions;
    }

    @Override
    protected String getSearchFieldHint() {
        return getString(R.string.opponent_search_hint);
    }

    @Override
    protected void initializeEmptyListItems() {
        // The placeholder is a ClubListItem with only Name set here, so it uses the club row
        // layout until formatNoSearchResults fills CountryName.
        mNoResultsClub = new ClubForSelectList();
        mNoResultsClub.Name = getString(R.string.no_search_results);
        NO_SEARCH_RESULTS = new ClubListItem(mNoResultsClub);
    }

    @Override
    protected OngoingRequest searchForString(final String searchString, final ResponseListener<List<ListItem>> callback) {
        if (mQuickRegisterEditText != null) {
            // Mirrors the query into the new-team field, so a search that finds nothing can be
            // turned into a new team name without retyping.
            mQuickRegisterEditText.setText(searchString);
        }

        // The country id is passed as 0; ClubResponseListener turns the club list into
        // ClubListItem rows before the base callback sees it.
        return mDataManager.searchClubsBySearchStringCountryId(searchString, 0, new ClubResponseListener(callback));
    }

    @Override
    protected void tooShortSearchString(final String searchString) {
        super.tooShortSearchString(searchString);

        // Keeps the new-team field in step with the typed text here too, as searchForString does.
        if (mQuickRegisterEditText != null) {
            mQuickRegisterEditText.setText(searchString);
        }
    }

    @Override
    protected void formatNoSearchResults(final String searchString) {
        // Only the detail line changes; for example, searching "xyz" shows the no-results name
        // above the no-results-for string formatted with "xyz".
        mNoResultsClub.CountryName = getString(R.string.no_search_results_for, searchString);
    }

    /** {@inheritDoc} */
    @Override
    public View getRowView(final ListItem item, final int position, final View convertView, final ViewGroup parent) {
        // Each item builds its own row; reusing convertView only works because getItemViewType
        // keeps recycled views within one item kind.
        return item.getRowView(convertView, parent);
    }

    /** {@inheritDoc} */
    @Override
    protected int getItemViewType(final int position) {
        return getItem(position).getItemViewType();
    }

    /** {@inheritDoc} */
    @Override
    protected int getViewTypeCount() {
        // Must equal the number of distinct ids the item kinds return (0 team, 1 club, 2 quick
        // register); list adapters expect every view type to be below this count.
        return 3;
    }

    /**
     * Returns the name and club to the caller and finishes; it gets the values from
     * ClubTeamSelectActivity, or an empty club name and id 1 from the inline field.
     */
    private void quickRegister(final String teamName, final String clubName, final long clubID) {
        final Intent resultData = new Intent();
        resultData.putExtra("CLUB_NAME", clubName);
        resultData.putExtra("NAME", teamName);
        resultData.putExtra("CLUB_ID", clubID);

        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * Base for the three row kinds. Parcelable is declared so suggestions can travel in a Bundle,
     * but the defaults throw, so only a kind that overrides both methods (here only TeamListItem)
     * can be parceled.
     */
    abstract static class ListItem implements Parcelable {

        /**
         * Static, so rows can be built without a reference to the activity; set in
         * initializeAdapter and nulled in onDestroy.
         */
        static Context sContext;
        static ImageLoader sImageLoader;

        abstract View getRowView(View oldView, ViewGroup parent);

        abstract int getItemViewType();

        @Override
        public int describeContents() {
            throw new RuntimeException("ListItems that should be Parcelable must implement describeContents");
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            throw new RuntimeException("ListItems that should be Parcelable must implement writeToParcel");
        }

        /**
         * Default for items that are never filtered locally.
         */
        boolean matchesRegexp(final String regexp) {
            return false;
        }
    }

    private static class TeamListItem extends ListItem {

        /**
         * Needed to read the SUGGESTIONS list back out of a Bundle; it rebuilds each item through
         * the Parcel constructor.
         */
        public static final Parcelable.Creator<TeamListItem> CREATOR = new Parcelable.Creator<TeamListItem>() {

            @Override
            public TeamListItem createFromParcel(final Parcel source) {
                return new TeamListItem(source);
            }

            @Override
            public TeamListItem[] newArray(final int size) {
                return new TeamListItem[size];
            }

        };
        private final TeamHeaderInfo team;

        TeamListItem(final TeamHeaderInfo param) {
            team = param;
        }

        TeamListItem(final Parcel in) {
            // Must read exactly what writeToParcel wrote: a single Serializable team.
            team = (TeamHeaderInfo) in.readSerializable();
        }

        /** {@inheritDoc} */
        @Override
        boolean matchesRegexp(final String regexp) {
            // Names are lowercased here because the pattern built in filterSuggestionsForString is
            // lowercased too.
            return team.getClubTeamName().toLowerCase().matches(regexp);
        }

        /** {@inheritDoc} */
        @Override
        public View getRowView(final View oldView, final ViewGroup parent) {
            ZenberelListItemWithImage sportCenterView = (ZenberelListItemWithImage) oldView;
            // Only new views are configured; a recycled type 0 view already has its image hidden
            // and its text limited to one ellipsized line.
            if (sportCenterView == null) {
                sportCenterView = new ZenberelListItemWithImage(sContext);
                sportCenterView.hideImage();
                sportCenterView.text.setMaxLines(1);
                sportCenterView.text.setEllipsize(TextUtils.TruncateAt.END);
            }

            // The detail text joins the postal address and the country name with a middle dot,
            // using the helper.
            sportCenterView.setText(team.getClubTeamName());
            sportCenterView.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(team.PostalAddress,
                    team.CountryName));

            return sportCenterView;
        }

        /** {@inheritDoc} */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeSerializable(team);
        }

        /**
         * Returns the team attached to the list item.
         *
         * @return The team attached to the list item.
         */
        public TeamHeaderInfo getItem() {
            return team;
        }

        /** {@inheritDoc} */
        @Override
        public int describeContents() {
            return 0;
        }

        /** {@inheritDoc} */
        @Override
        public int getItemViewType() {
            return 0;
        }

    }

    private static class ClubListItem extends ListItem {

        private final ClubForSelectList club;

        ClubListItem(final ClubForSelectList param) {
            club = param;
        }

        /** {@inheritDoc} */
        @Override
        public View getRowView(final View oldView, final ViewGroup parent) {
            // View types keep team rows, whose image is hidden, from being recycled here, so a
            // reused view already has the square, fit-centred image set up below.
            ZenberelListItemWithImage sportCenterView = (ZenberelListItemWithImage) oldView;
            if (sportCenterView == null) {
                sportCenterView = new ZenberelListItemWithImage(sContext);
                sportCenterView.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                sportCenterView.image.setUseSquareImage(true);
            }

            // The image URL is set on every bind, since a recycled view may still show another
            // club's logo.
            sportCenterView.setImageUrl(club.LogoURL, sImageLoader);
            sportCenterView.setText(club.Name);
            sportCenterView.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(club.PostalAddress,
                    club.CountryName));

            return sportCenterView;
        }

        /**
         * Returns the club attached to the list item.
         *
         * @return The club attached to the list item.
         */
        public ClubForSelectList getItem() {
            return club;
        }

        /** {@inheritDoc} */
        @Override
        public int getItemViewType() {
            return 1;
        }

    }

    /**
     * Non-static because it writes the activity's mQuickRegisterEditText and calls getSearchString
     * and quickRegister.
     */
    private class QuickRegisterListItem extends ListItem {

        /** {@inheritDoc} */
        @Override
        public View getRowView(final View oldView, final ViewGroup parent) {
            // A recycled row keeps its EditText in the view tag; rebinding makes it the current
            // field again and resets its text to the current search string.
            if (oldView != null) {
                mQuickRegisterEditText = (EditText) oldView.getTag();
                mQuickRegisterEditText.setText(getSearchString());

                return oldView;
            }

            // Inflated with attachToRoot false, so the parent's layout params apply while the list
            // stays in charge of attaching the row.
            final View newView = LayoutInflater.from(TeamGamesAddEditClubSearchActivity.this).inflate(
                    R.layout.activity_team_games_add_edit_club_search, parent, false);
            final TextView header = (TextView) newView.findViewById(R.id.header);
            final EditText quickRegisterEditText = (EditText) newView.findViewById(R.id.quick_register_edit_text);
            final ImageButton togglePasswordVisibility = (ImageButton) newView
                    .findViewById(R.id.toggle_password_visibility);
            final View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    // Submitting from the inline field skips club selection entirely.
                    quickRegister(quickRegisterEditText.getText().toString(), "", 1);

                }
            };

            header.setText(R.string.new_team_name_header);
            quickRegisterEditText.setHint(R.string.team_field_label);
            quickRegisterEditText.setText(getSearchString());
            togglePasswordVisibility.setOnClickListener(onClickListener);

            mQuickRegisterEditText = quickRegisterEditText;
            // Stored in the tag so the recycled-view branch above can find the field without
            // another lookup.
            newView.setTag(mQuickRegisterEditText);

            return newView;
        }

        /** {@inheritDoc} */
        @Override
        public int getItemViewType() {
            return 2;
        }

    }

    /**
     * Adapts the club search response into list rows for the base activity's callback; errors are
     * passed on unchanged, and an empty response gives an empty list.
     */
    private static class ClubResponseListener implements ResponseListener<List<ClubForSelectList>> {

        private final ResponseListener<List<ListItem>> responseListener;

        public ClubResponseListener(final ResponseListener<List<ListItem>> listener) {
            responseListener = listener;
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            responseListener.onErrorResponse(error);
        }

        @Override
        public void onResponse(final List<ClubForSelectList> response) {
            final List<ListItem> clubs = new ArrayList<ListItem>();
            for (final ClubForSelectList club : response) {
                final ClubListItem clubItem = new ClubListItem(club);
                clubs.add(clubItem);
            }

            responseListener.onResponse(clubs);
        }

    }

    @Override
    protected void fetchCreatedItem(long itemID, ResponseListener<ListItem> callback) {
    }

    @Override
    protected Intent getCreateItemIntent(String queryString) {
        return null;
    }

    @Override
    protected long getCreatedItemId(Intent data) {
        return 0;
    }

}
