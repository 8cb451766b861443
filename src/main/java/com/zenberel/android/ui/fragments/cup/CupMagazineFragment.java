/*
 * Narrows the shared magazine feed to one cup. The cup from the "CUP" argument sets the title, and
 * its ID is passed to both the first feed load and each later page request. Asset upload is turned
 * off for this feed.
 */
package com.zenberel.android.ui.fragments.cup;

import android.os.Bundle;

import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.ui.fragments.MagazineFeedFragment;
import com.zenberel.android.viewmodels.CupForSelectList;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import java.util.Date;
import java.util.List;

public class CupMagazineFragment extends MagazineFeedFragment {

    private CupForSelectList mCup;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments mCup stays null, so the title is skipped; both load methods below
            // need it to be set.
            mCup = (CupForSelectList) bundle.getSerializable("CUP");
        }

        // getActivity returns null while the fragment is not attached to an activity.
        if(getActivity() != null && mCup!= null){
            getActivity().setTitle(mCup.Name);
        }
    }

    @Override
    protected boolean showUploadAssets() {
        // Returning false turns off asset upload for this feed.
        return false;
    }

    @Override
    protected OngoingRequest getInitialBlurbs(ResponseListener<InitMain> listener) {
        return mDataManager.initCupMagazine(mCup.CupID, listener);
    }

    @Override
    protected OngoingRequest getMoreBlurbs(Date offsetDate, List<Long> earlierMatchIds, List<Long> earlierForumIds, ResponseListener<List<MagazineBlurbType>> listener) {
        // The offset date and the earlier match and forum IDs come from the parent feed and are
        // passed through unchanged.
        return mDataManager.getCupMagazineBlurbs(mCup.CupID, offsetDate, earlierMatchIds, earlierForumIds, listener);
    }
}
