/*
 * Shows a member's profile (thumbnail, full name, and a read-only list of email, phone, gender and
 * year of birth) and lets the member edit it or log out. onCreate starts an asynchronous fetch
 * through DataManager with this fragment as listener. onResponse replaces the shared
 * mMemberForMemberDetails and redraws through reloadData, which onResume and onActivityResult also
 * call. Editing goes to MemberInfoEditActivity under request code 1667, and the updated member
 * comes back in the "MEMBER" extra. Logout is confirmed by a PromptDialogFragment whose button
 * presses are routed back here through the target fragment.
 */
package com.zenberel.android.ui.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.FloatingActionButtonOnClickInterface;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.MemberInfoEditActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.ui.widget.CircularNetworkImageView;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.KeyValueLayoutHelper;
import com.zenberel.android.utils.LoadingHelper;
import com.zenberel.android.viewmodels.MemberForMemberDetails;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class MemberProfileFragment extends ZenberelBaseFragment implements ResponseListener<MemberForMemberDetails>, PromptDialogFragment.PromptDialogListener {

    @Inject
    @Named("persistent") ImageLoader mImageLoader;

    @Inject
    DataManager mDataManager;

    /**
     * Holds an empty object until the fetch answers; edit() treats a MemberID of 0 as not yet
     * loaded.
     */
    public MemberForMemberDetails mMemberForMemberDetails;
    /**
     * Set when edit is asked for before data arrives, so that onResponse opens the editor once the
     * member is known.
     */
    private boolean mShowEditProfileWhenDataIsReceived;
    private ViewGroup mRootView;
    private LoadingHelper mLoadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Activity activity = getActivity();
        if (activity != null) activity.setTitle(getString(R.string.profile));

        // The placeholder is assigned before the request so that reloadData in onResume always has
        // an object to draw.
        mMemberForMemberDetails = new MemberForMemberDetails();
        mDataManager.getMemberForMemberDetails(getMember().MemberID, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_member_profile, container, false);

        mLoadingHelper = new LoadingHelper(mRootView, R.color.white, getString(R.string.loading), getString(R.string.loading));
        // The loading state stays on screen until onResponse or onErrorResponse switches it.
        mLoadingHelper.setLoadingData();


        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from whatever member is held; before the response this is the empty placeholder.
        reloadData(mMemberForMemberDetails);
        setFloatingActionButtonOnClickListener();
    }

    private void setFloatingActionButtonOnClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        };

        // The listener is handed to the activity's fragment tagged "MemberInfoFragment", with a
        // pen icon, only if that fragment implements FloatingActionButtonOnClickInterface;
        // otherwise the button is left as it was.
        if (getActivity() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("MemberInfoFragment");
        if (fragment == null || !(fragment instanceof FloatingActionButtonOnClickInterface)) return;
        ((FloatingActionButtonOnClickInterface) fragment).onClickForFloatingActionButton(listener, R.drawable.ic_action_pen);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_member_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                DialogFragment fragment = PromptDialogFragment.make(
                        R.string.logout, R.string.are_you_sure,
                        R.string.logout, R.string.cancel);

                // Making this fragment the target lets the dialog call onPositiveClicked here, and
                // the "logout_dialog" tag is what that method matches on.
                fragment.setTargetFragment(this, 0);
                fragment.show(getFragmentManager(), "logout_dialog");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void edit() {
        logButtonTapped("edit");
        // A non-zero MemberID means a server response has been stored, so the editor can open now;
        // otherwise opening is deferred to onResponse.
        if (mMemberForMemberDetails.MemberID != 0) {
            showEditDialog();
        } else {
            mShowEditProfileWhenDataIsReceived = true;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the edit activity (request 1667) is handled here; a cancel or any
        // other request goes to the superclass.
        if (resultCode != Activity.RESULT_OK || requestCode != 1667) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The edit activity returns the updated member under the same "MEMBER" key used to send
        // it.
        mMemberForMemberDetails = (MemberForMemberDetails)data.getSerializableExtra("MEMBER");
        reloadData(mMemberForMemberDetails);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        mLoadingHelper.setNoData();
        ErrorHelper.defaultDataFetchFailed(this, volleyError);
    }

    @Override
    public void onResponse(MemberForMemberDetails response) {
        mLoadingHelper.setLoadingDataSuccess();

        mMemberForMemberDetails = response;
        mMemberForMemberDetails.CountryID = response.CountryID;
        reloadData(mMemberForMemberDetails);

        if (mShowEditProfileWhenDataIsReceived) {
            showEditDialog();
        }
    }

    private void showEditDialog() {
        // The response can arrive after the fragment is detached, when getActivity would give no
        // host to start the activity from.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), MemberInfoEditActivity.class);
        intent.putExtra("MEMBER", mMemberForMemberDetails);
        startActivityForResult(intent, 1667);
    }

    public void reloadData(MemberForMemberDetails member) {
        // Returning early when detached keeps the view lookups and getActivity calls below from
        // running without a host.
        if (!isAdded()) return;

        CircularNetworkImageView thumbnail = (CircularNetworkImageView) mRootView.findViewById(R.id.thumbnail);
        thumbnail.setImageUrl(member.ThumbnailURL, mImageLoader);
        if (getActivity() instanceof FrontPageActivity) {
            ((FrontPageActivity)getActivity()).setMemberThumbnail(member.ThumbnailURL);
        }

        ((TextView) mRootView.findViewById(R.id.full_name)).setText(member.FullName);

        List props = new ArrayList<>();
        props.add(KeyValueLayoutHelper.getPropertyPair(member.Email, R.string.email, false));
        props.add(KeyValueLayoutHelper.getPropertyPair(member.MobilePhone, R.string.phone, false));
        props.add(KeyValueLayoutHelper.getPropertyPair(member.GenderName, R.string.gender, false));
        props.add(KeyValueLayoutHelper.getPropertyPair(String.valueOf(member.YearOfBirth), R.string.year_of_birth, false));

        KeyValueLayoutHelper.KeyValueSimpleAdapter adapter = new KeyValueLayoutHelper.KeyValueSimpleAdapter(getActivity(), props) {
            // Every row reports disabled, so the list is display-only and taps neither highlight
            // nor fire item clicks.
            @Override public boolean isEnabled(int position) { return false; }
        };

        ((ListView) mRootView.findViewById(R.id.static_props)).setAdapter(adapter);
    }

    @Override
    public void onPositiveClicked(String tag, Bundle data) {
        // Only the logout dialog's tag leads to logout, and only when the host is
        // FrontPageActivity.
        if (tag.equals("logout_dialog")) {
            if (getActivity() instanceof FrontPageActivity) {
                ((FrontPageActivity)getActivity()).logOut();
            }
        }
    }

    @Override
    public void onNegativeClicked(String tag, Bundle data) {
        // noop
    }
}
