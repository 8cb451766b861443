/*
 * Last screen of the top-scorer drill-down: it loads the players for one class and category and
 * shows each with name, club and team, scoring text and thumbnail.
 */
package com.zenberel.android.ui.fragments.cup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.CupClassForSelectList;
import com.zenberel.android.viewmodels.CupScoringLeadersCategory;
import com.zenberel.android.viewmodels.TopScoringPlayer;

import javax.inject.Inject;

/**
 * Top scorers of the cup class "cupclass" in the scoring category "category".
 */
public class CupScoringLeadersFragment extends BaseCupFragment<TopScoringPlayer> {

    @Inject DataManager mDataManager;
    @Inject ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be present; each is dereferenced right away to build the request.
        CupClassForSelectList cupClass = (CupClassForSelectList) getArguments().getSerializable("cupclass");
        CupScoringLeadersCategory category = (CupScoringLeadersCategory) getArguments().getSerializable("category");
        mDataManager.getCupClassTopScoringLeadersForCategory(cupClass.CupClassID, category.ScoringLeadersCategoryID, this);
    }

    /**
     * A tap on a player row opens nothing.
     */
    @Override
    protected void itemClicked(TopScoringPlayer item) {

    }

    @Override
    public View viewForItem(View view, ViewGroup parent, TopScoringPlayer player) {
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) view;
        if (listItem == null) {
            listItem = new ZenberelListItemWithImage(getActivity());
        }

        // Unlike the earlier screens the image stays visible here and shows the player's
        // thumbnail; rows are recycled, so every field is set again on each bind.
        listItem.setText(player.Name);
        listItem.setDetailedText(player.ClubAndTeamName);
        listItem.setDetailedText2(player.ScoringText);
        listItem.setImageUrl(player.ThumbnailURL, mImageLoader);
        return listItem;
    }
}
