/*
 * Shows a club's details: a header with logo and name, address and contact rows and a home arena
 * row, all filled from the ClubHeaderInfo that the base class stores. The data either arrives
 * through onClubDataChanged or is already there when onCreateView runs, and in both cases
 * refreshData copies it into the views that findViews looked up. Club administrators get a
 * floating edit button that opens ClubAddEditActivity, as does the edit menu action. An OK result
 * from the edit or arena screen is passed on to the host's SetResultListener.
 */
package com.zenberel.android.ui.fragments.clubadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.interfaces.SetResultListener;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.ClubActivity;
import com.zenberel.android.ui.activities.ClubAddEditActivity;
import com.zenberel.android.ui.viewholders.KeyValueRowHolder;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ClubHeaderInfo;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import java.util.List;

import javax.inject.Inject;

public class ClubAboutFragment extends BaseClubAdminFragment {

    @Inject
    ImageLoader mImageLoader;
    /**
     * The host activity, told when the edit or arena screen reports success.
     */
    private SetResultListener mListener;

    private View mProgressBar;
    private TextView mEmptyText;
    private FrameLayout mEmptyViewWrapper;
    private ZenberelListItemWithImage mHeader;
    private KeyValueRowHolder mAddressRow;
    private KeyValueRowHolder mTelephoneNumberRow;
    private KeyValueRowHolder mEmailAddressRow;
    private KeyValueRowHolder mPostalAddressRow;
    private KeyValueRowHolder mCountryRow;
    private KeyValueRowHolder mPostalCodeRow;
    private KeyValueRowHolder mHomeArenaRow;

    public ClubAboutFragment() {
        // Required empty public constructor
    }

    public static ClubAboutFragment newInstance() {
        ClubAboutFragment fragment = new ClubAboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casts the activity, not the context argument; a host that doesn't implement
            // SetResultListener fails here with the interface named.
            mListener = (SetResultListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be of type " + SetResultListener.class.getSimpleName());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives onOptionsItemSelected for the edit action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Other hosts are left unchanged; only a ClubActivity gets its initial page set.
     */
    private void setInitialPage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ClubActivity) {
            ((ClubActivity) activity).mInitialPage = 7;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_edit) {
            startEditActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when detached; passes the current header so the edit screen starts from it, and
     * request code 91 is matched in onActivityResult.
     */
    private void startEditActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        logButtonTapped("edit");
        Intent i = new Intent(activity, ClubAddEditActivity.class);
        i.putExtra("EDIT_MODE", true);
        i.putExtra("CLUB_HEADER_INFO", mClubHeaderInfo);
        startActivityForResult(i, 91);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_club_about, container, false);

        findViews(rootView);

        // The header was delivered before the view was built, so the views are filled now rather
        // than waiting for onClubDataChanged.
        if (mClubHeaderInfo != null) {
            mProgressBar.setVisibility(View.GONE);

            refreshData();
        }

        LoadingHelper.setLoadingData(mProgressBar, mEmptyText);

        return rootView;
    }

    /**
     * Must run before refreshData, which writes into every view found here. Each row starts
     * disabled, and refreshData enables only the arena row, and only when there is a home arena.
     */
    private void findViews(View rootView) {
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyViewWrapper = (FrameLayout) rootView.findViewById(R.id.empty);
        mHeader = (ZenberelListItemWithImage) rootView.findViewById(R.id.header);
        mAddressRow = new KeyValueRowHolder(rootView.findViewById(R.id.address_row));
        mAddressRow.setEnabled(false);
        mPostalCodeRow = new KeyValueRowHolder(rootView.findViewById(R.id.postal_code_row));
        mPostalCodeRow.setEnabled(false);
        mEmailAddressRow = new KeyValueRowHolder(rootView.findViewById(R.id.email_address_row));
        mEmailAddressRow.setEnabled(false);
        mTelephoneNumberRow = new KeyValueRowHolder(rootView.findViewById(R.id.telephone_number_row));
        mTelephoneNumberRow.setEnabled(false);
        mPostalAddressRow = new KeyValueRowHolder(rootView.findViewById(R.id.postal_address_row));
        mPostalAddressRow.setEnabled(false);
        mCountryRow = new KeyValueRowHolder(rootView.findViewById(R.id.country_row));
        mCountryRow.setEnabled(false);
        mHomeArenaRow = new KeyValueRowHolder(rootView.findViewById(R.id.home_arena_row));
        mHomeArenaRow.setEnabled(false);

        mHeader.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mHeader.text.setTypeface(TextFormattingHelper.getSportHeadlineTypeface());

        mHeader.setUseSquareImage(true);

        mAddressRow.detailsText.setText(R.string.address);
        mPostalCodeRow.detailsText.setText(R.string.postal_code);
        mEmailAddressRow.detailsText.setText(R.string.email_address);
        mTelephoneNumberRow.detailsText.setText(R.string.telephone);
        mPostalAddressRow.detailsText.setText(R.string.postal_address);
        mCountryRow.detailsText.setText(R.string.country);
        mHomeArenaRow.detailsText.setText(R.string.home_arena);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here: 91 from the edit screen and 99 from the arena screen
        // both notify the host, and any other result code goes to the superclass.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 91:
                case 99:
                    mListener.setResultActivityOK();
                    break;
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClubDataChanged(ClubHeaderInfo clubHeaderInfo, List<TeamHeaderInfo> clubTeams, AppCompatActivity activity) {
        super.onClubDataChanged(clubHeaderInfo, clubTeams, activity);
        // mProgressBar is null before onCreateView, hence the check.
        if (mClubHeaderInfo != null) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        // Expects mClubHeaderInfo to be non-null and the views from findViews to be in place.
        refreshData();

        // Rebuilds the host's options menu so it reflects the new club data.
        activity.invalidateOptionsMenu();
    }

    private void refreshData() {
        // An ArenaID of 1 or below leaves the row disabled with no click listener. Example:
        // ArenaID 1 disables it and ArenaID 2 enables it.
        if (mClubHeaderInfo.ArenaID > 1) {
            mHomeArenaRow.setEnabled(true);
            mHomeArenaRow.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ArenaShowActivity.class);
                    intent.putExtra("ARENA_ID", mClubHeaderInfo.ArenaID);
                    // Without a team in the arguments, the arena screen is told the member is not
                    // a team administrator.
                    intent.putExtra("MEMBER_IS_TEAM_ADMINISTRATOR", mTeamHeaderInfo != null && mTeamHeaderInfo.MemberIsTeamAdministrator);
                    startActivityForResult(intent, 99);
                }
            });
        } else {
            mHomeArenaRow.setEnabled(false);
        }

        mHeader.setImageUrl(mClubHeaderInfo.LogoURL, mImageLoader);
        mHeader.text.setText(mClubHeaderInfo.Name.toUpperCase());
        // The header subtitle joins the postal address and country name with a middle-dot
        // separator.
        String address = TextFormattingHelper.formatMiddleDotSeparatedString(mClubHeaderInfo.PostalAddress, mClubHeaderInfo.CountryName);
        mHeader.detailedText.setText(address);

        setRowTexts();

        // Hides the empty placeholder once data is shown.
        mEmptyViewWrapper.setVisibility(View.GONE);

        // Only club administrators get the floating edit button; tapping it also sets
        // ClubActivity's initial page before opening the edit screen.
        if (mClubHeaderInfo != null && mClubHeaderInfo.MemberIsClubAdministrator) {
            AndroidHelper.showAndSetFloating(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInitialPage();
                    startEditActivity();
                }
            }, getActivity(), R.drawable.tool_edit_icon_white);
        }
    }

    /**
     * Copies each contact field into its row's value text; the row labels were set in findViews.
     */
    private void setRowTexts() {
        mAddressRow.text.setText(mClubHeaderInfo.Address);
        mPostalCodeRow.text.setText(mClubHeaderInfo.PostalCode);
        mEmailAddressRow.text.setText(mClubHeaderInfo.Email);
        mTelephoneNumberRow.text.setText(mClubHeaderInfo.Phone);
        mPostalAddressRow.text.setText(mClubHeaderInfo.PostalAddress);
        mCountryRow.text.setText(mClubHeaderInfo.CountryName);
        mHomeArenaRow.text.setText(mClubHeaderInfo.ArenaName);
    }
}
