/*
 * Shows the teams of a cup as a list and opens TeamActivity when one is tapped. onCreate asks
 * DataManager for the teams of mCup's CupID and passes this fragment as the listener. viewForItem
 * and itemClicked override hooks of BaseCupFragment, which is typed to TeamHeaderInfo.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.TeamHeaderInfo;

import javax.inject.Inject;

public class CupTeamSelectFragment extends BaseCupFragment<TeamHeaderInfo> {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class's own setup is done before the request
        // starts.
        mDataManager.getCupTeams(mCup.CupID, this);
    }

    @Override
    public View viewForItem(View convertView, ViewGroup parent, TeamHeaderInfo item) {
        // The cast assumes recycled rows are always ones this method built. When no row is given,
        // a new one is built and set up once: fitted logo, and one line of text cut off with an
        // ellipsis at the end. Reused rows keep those settings, so only the text, detail line and
        // image are reset for each item.
        ZenberelListItemWithImage view = (ZenberelListItemWithImage) convertView;
        if (view == null) {
            view = new ZenberelListItemWithImage(getActivity());
            view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.text.setMaxLines(1);
            view.text.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setText(item.ClubName);
        view.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.Name, item.SportName));
        view.setImageUrl(item.ClubLogoURL, mImageLoader);
        return view;
    }

    @Override
    protected void itemClicked(TeamHeaderInfo item) {
        Intent intent = new Intent(getActivity(), TeamActivity.class);
        // The whole item goes under "TEAM", so TeamHeaderInfo must be Serializable or Parcelable
        // for this putExtra overload to compile.
        intent.putExtra("TEAM", item);
        startActivity(intent);
    }
}
