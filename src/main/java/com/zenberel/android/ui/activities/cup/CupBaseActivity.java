package com.zenberel.android.ui.activities.cup;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.CupNameAndSportID;

/**
 * Base of the cup screens. The cup fragments read their cup from the "CUP" argument, but deep links
 * and the competition lists pass only CUP_ID or ITEM_ID. The cup is then fetched by id and put into
 * the extras before the screen is shown.
 */
public abstract class CupBaseActivity extends ZenberelBaseActivity {

    /**
     * The intent extras, always holding "CUP" once showCup runs. Each cup screen passes them on to
     * the next one.
     */
    protected Bundle mArgs;

    protected abstract void showCup(CupForSelectList cup);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        mArgs = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        CupForSelectList cup = (CupForSelectList) mArgs.getSerializable("CUP");
        if (cup != null) {
            cupReady(cup);
        } else {
            final long cupId = mArgs.getLong("CUP_ID", mArgs.getLong("ITEM_ID"));
            addOngoingRequest(mCupResponseListener, mDataManager.getCupNameAndSportID(cupId, mCupResponseListener));
        }
    }

    private final ResponseListener<CupNameAndSportID> mCupResponseListener = new ResponseListener<CupNameAndSportID>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            removeOngoingRequestForListener(this);
            ErrorHelper.defaultDataFetchFailed(CupBaseActivity.this, error);
        }

        @Override
        public void onResponse(CupNameAndSportID response) {
            removeOngoingRequestForListener(this);
            CupForSelectList cup = new CupForSelectList();
            cup.CupID = mArgs.getLong("CUP_ID", mArgs.getLong("ITEM_ID"));
            cup.Name = response.Name;
            cup.SportID = response.SportID;
            mArgs.putSerializable("CUP", cup);
            cupReady(cup);
        }
    };

    private void cupReady(CupForSelectList cup) {
        // The fragments may set a more specific title when they are created.
        setTitle(cup.Name);
        showCup(cup);
    }

    /**
     * Adds the fragment with the extras as its arguments, unless a recreated activity already got
     * it back from the fragment manager.
     */
    protected void showFragment(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            fragment.setArguments(mArgs);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
