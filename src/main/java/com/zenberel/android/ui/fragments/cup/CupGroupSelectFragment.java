/*
 * Lists the leagues of a chosen cup class and opens the class screen for a tapped league. onCreate
 * reads the class from the arguments and asks DataManager for its leagues, passing the fragment
 * itself as the response listener. viewForItem renders each league as a one-line name with gender
 * and sport as detail text. itemClicked forwards the original arguments plus the chosen league.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.cup.CupClassActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.CupClassForSelectList;
import com.zenberel.android.viewmodels.LeagueForSelectList;

import javax.inject.Inject;

public class CupGroupSelectFragment extends BaseCupFragment<LeagueForSelectList> {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.activity_title_cup_group_select);

        // This uses the same "cupclass" key that CupLeagueSelectFragment.itemClicked puts on the
        // intent it starts; getArguments is not null-checked, so missing arguments throw here.
        CupClassForSelectList selectedClass = (CupClassForSelectList)getArguments().getSerializable("cupclass");

        if(selectedClass != null) {
            mDataManager.getCupLeagueForSelectList(selectedClass.CupClassID, this);
        } else {
            // Without a class there is nothing to load, so the hosting activity closes instead of
            // showing an empty list.
            getActivity().finish();
        }
    }

    @Override
    protected void itemClicked(LeagueForSelectList selected) {
        Intent intent = new Intent(getActivity(), CupClassActivity.class);
        // Copying every argument keeps "cupclass" and the cup extras available to the next screen.
        intent.putExtras(getArguments());
        intent.putExtra("league", selected);
        startActivity(intent);
    }


    @Override
    public View viewForItem(View view, ViewGroup parent, LeagueForSelectList data) {
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage)view;
        // A null view means no recycled row exists; the one-time setup below runs only for new
        // rows, and recycled rows keep it.
        if(listItem == null){
            listItem = new ZenberelListItemWithImage(getActivity());
            listItem.hideImage(); // no images for this
            listItem.text.setMaxLines(1);
            listItem.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        listItem.setText(data.LeagueName);
        listItem.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(data.GenderName, data.SportName));
        return listItem;
    }
}
