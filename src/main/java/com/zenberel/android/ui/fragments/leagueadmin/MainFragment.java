/*
 * Shows a league's details: a header with league, season, country, sport and gender, plus rows for
 * country, federation, number of periods and period length. onCreate requests the details with
 * this fragment as listener, and onResponse stores them and calls reloadData. reloadData fills the
 * views only after onCreateView has bound them and the fragment is added. Until then onCreateView
 * shows a progress bar and, when mInitialData is present, fills the header from it. League admins
 * get a menu entry that opens LeagueAddEditActivity in edit mode with the loaded details.
 */
package com.zenberel.android.ui.fragments.leagueadmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.Sport;
import com.zenberel.android.ui.activities.LeagueAddEditActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.IconHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.LeagueForDetailsView;

public class MainFragment extends BaseLeagueAdminFragment implements
        ResponseListener<LeagueForDetailsView> {

    private View mPropertyListWrapper;
    private KeyValueRowHolder mCountryRow;
    private KeyValueRowHolder mFederationRow;
    private KeyValueRowHolder mNumberOfPeriodsRow;
    private KeyValueRowHolder mPeriodLengthRow;
    private ZenberelListItemWithImage mHeader;
    private ProgressBar mLoadingIndicator;
    private View mPeriodDivider;
    /**
     * Stays null until onResponse; reloadData reads it without a check, so it is only called once
     * this field is set.
     */
    private LeagueForDetailsView mLeagueForDetailsView;


    public static MainFragment newInstance(long leagueID, boolean isLeagueAdmin) {
        MainFragment newFragment = new MainFragment();

        Bundle args = new Bundle();
        args.putLong("LEAGUE_ID", leagueID);
        args.putBoolean("IS_LEAGUE_ADMIN", isLeagueAdmin);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called at all; the menu itself is only inflated for
        // league admins.
        setHasOptionsMenu(true);

        mDataManager.getLeagueForDetailsView(mLeagueID, this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isLeagueAdmin()) {
            inflater.inflate(R.menu.league_admin_content_fragment, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.league_admin_main_fragment, container,
                false);
        mHeader = (ZenberelListItemWithImage) view.findViewById(R.id.list_item_header);
        mPropertyListWrapper = view.findViewById(R.id.property_list_wrapper);
        mCountryRow = new KeyValueRowHolder(view.findViewById(R.id.country_row));
        mFederationRow = new KeyValueRowHolder(view.findViewById(R.id.federation_row));
        mNumberOfPeriodsRow = new KeyValueRowHolder(view.findViewById(R.id.number_of_periods_row));
        mPeriodLengthRow = new KeyValueRowHolder(view.findViewById(R.id.period_length_row));
        mLoadingIndicator = (ProgressBar) view.findViewById(R.id.progressBar);
        mPeriodDivider = view.findViewById(R.id.period_divider);

        // These two labels are fixed; the period row labels depend on the sport and are set in
        // reloadData.
        mCountryRow.detailsText.setText(R.string.label_country);
        mFederationRow.detailsText.setText(R.string.federation);

        // If the response arrived before this view existed, reloadData returned early at its
        // mHeader check, so the stored details are applied here. Otherwise the list stays hidden
        // behind the progress bar until onResponse.
        if (mLeagueForDetailsView != null) {
            reloadData();
        } else {
            mPropertyListWrapper.setVisibility(View.GONE);
            mLoadingIndicator.setVisibility(View.VISIBLE);

            if (mInitialData != null) {
                mHeader.setText(mInitialData.LeagueName
                        + " "
                        + mInitialData.SeasonName);

                String description = TextFormattingHelper.formatMiddleDotSeparatedString(
                        mInitialData.CountryName,
                        mInitialData.SportName,
                        mInitialData.GenderName);

                mHeader.setDetailedText(description);
            }
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_manage_league) {
            logButtonTapped("edit");

            // The tap is logged either way, but the editor only opens once details have loaded;
            // the item is reported as handled in both cases.
            if (mLeagueForDetailsView != null) {
                Intent intent =  new Intent(getActivity(), LeagueAddEditActivity.class);
                intent.putExtra("EDIT_MODE", true);
                intent.putExtra("LEAGUE_FOR_DETAILS_VIEW", mLeagueForDetailsView);
                // Started from the host activity, so the result is delivered to the activity's
                // onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 36197);
            }
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void reloadData() {
        // mHeader is null until onCreateView has run, and a detached fragment cannot resolve the
        // getString calls below, so both cases skip the update.
        if (mHeader == null) {
            return;
        }
        if (!this.isAdded()) {
            return;
        }
        mPropertyListWrapper.setVisibility(View.VISIBLE);
        mLoadingIndicator.setVisibility(View.GONE);
        mHeader.setImageIconText(IconHelper.getIconFontStringForSport(mLeagueForDetailsView.SportID));
        mHeader.setText(mLeagueForDetailsView.LeagueName
                + " "
                + mLeagueForDetailsView.SeasonName);
        String description = TextFormattingHelper.formatMiddleDotSeparatedString(
                mLeagueForDetailsView.CountryName,
                mLeagueForDetailsView.SportName,
                mLeagueForDetailsView.GenderName);
        mHeader.setDetailedText(description);

        String numberOfPeriodsText = null;
        String periodLengthText = null;
        IconHelper.getIconFontStringForSport(mLeagueForDetailsView.SportID);
        // Sport.GetValue maps the numeric SportID to the enum. Football, futsal and handball label
        // halves, while ice hockey and floorball label periods. Volleyball hides both rows and
        // their divider, and any other sport leaves both labels null.
        switch (Sport.GetValue((int)mLeagueForDetailsView.SportID)) {
            case Football:
                numberOfPeriodsText = getString(R.string.team_fragment_number_of_halves);
                periodLengthText = getString(R.string.team_fragment_lenght_of_halves);
                break;
            case Futsal:
                numberOfPeriodsText = getString(R.string.team_fragment_number_of_halves);
                periodLengthText = getString(R.string.team_fragment_lenght_of_halves);
                break;
            case Icehockey:
                numberOfPeriodsText = getString(R.string.team_fragment_number_of_periods);
                periodLengthText = getString(R.string.team_fragment_lenght_of_periods);
                break;
            case Floorball:
                numberOfPeriodsText = getString(R.string.team_fragment_number_of_periods);
                periodLengthText = getString(R.string.team_fragment_lenght_of_periods);
                break;
            case Handball:
                numberOfPeriodsText = getString(R.string.team_fragment_number_of_halves);
                periodLengthText = getString(R.string.team_fragment_lenght_of_halves);
                break;
            case Volleyball:
                mNumberOfPeriodsRow.setVisibility(View.GONE);
                mPeriodLengthRow.setVisibility(View.GONE);
                mPeriodDivider.setVisibility(View.GONE);
                break;
        }

        // Values are filled even when the rows are hidden, and the length is shown in minutes:
        // 1200 seconds gives 20.
        String numberOfPeriodsValueText = String.valueOf(mLeagueForDetailsView.NumberOfPeriods);
        String periodLengthValueText =
                String.valueOf(mLeagueForDetailsView.PeriodLengthInSeconds / 60);

        mCountryRow.text.setText(mLeagueForDetailsView.CountryName);
        mFederationRow.text.setText(mLeagueForDetailsView.FederationName);

        mNumberOfPeriodsRow.detailsText.setText(numberOfPeriodsText);
        mNumberOfPeriodsRow.text.setText(numberOfPeriodsValueText);

        mPeriodLengthRow.detailsText.setText(periodLengthText);
        mPeriodLengthRow.text.setText(periodLengthValueText);
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures go to the shared error helper, and the progress bar is left as it is because no
        // data arrives.
        ErrorHelper.defaultDataFetchFailed(MainFragment.this, volleyError);
    }

    @Override
    public void onResponse(LeagueForDetailsView data) {
        // Kept so that a later onCreateView, or the edit menu, can use the details even when the
        // view is not ready yet.
        mLeagueForDetailsView = data;
        reloadData();
    }
}
