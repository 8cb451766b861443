/*
 * Shows a screen with a server address field and a change button, filled from the static
 * DataManager.TEST_SERVER_URL each time the fragment resumes. Pressing the button writes the typed
 * text back into that shared static field and asks the injected DataManager to apply it. When the
 * host is FrontPageActivity, it then logs the user out.
 */
package com.zenberel.android.ui.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;

import javax.inject.Inject;

public class MemberAdminFragment extends ZenberelBaseFragment {

    @Inject DataManager mDataManager;
    private ViewGroup mRootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        getActivity().setTitle(getString(R.string.member_admin_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_member_admin, container, false);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }


    /**
     * Runs on every resume, so the field is refreshed from the static value whenever the screen
     * returns. An empty static value leaves the field's current text as it is.
     */
    private void reloadData(){
        final EditText mServerAddress = (EditText) mRootView.findViewById(R.id.server_url);
        if(DataManager.TEST_SERVER_URL.length()>0){
            mServerAddress.setText(DataManager.TEST_SERVER_URL);
        }

        Button mServerAddressChange =(Button)mRootView.findViewById(R.id.server_url_change);
        mServerAddressChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the entered server and log out so the next login uses it
                DataManager.TEST_SERVER_URL = mServerAddress.getText().toString();
                // This runs only after the static field holds the typed text, so anything it reads
                // from that field gets the new address. An empty field stores an empty string.
                mDataManager.setServerAddress();
                // Other hosts take the new address without the logout step.
                if (getActivity() instanceof FrontPageActivity) {
                    FrontPageActivity frontPageActivity = ((FrontPageActivity) getActivity());
                    frontPageActivity.logOut();
                }
            }
        });

    }

}
