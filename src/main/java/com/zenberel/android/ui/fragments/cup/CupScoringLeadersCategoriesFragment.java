/*
 * Second screen of the top-scorer drill-down: it loads the cup's scoring categories on creation
 * with itself as the listener, shows each by name and description, and on a pick opens the leaders
 * screen with every argument it got plus the category.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.CupScoringLeadersCategory;

import javax.inject.Inject;

/**
 * Lists the scoring categories of the cup. Picking one opens CupScoringLeadersActivity for the
 * class passed in as "cupclass".
 */
public class CupScoringLeadersCategoriesFragment extends BaseCupFragment<CupScoringLeadersCategory> {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager.getCupScoringLeadersCategories(mCup.CupID, this);
    }

    @Override
    protected void itemClicked(CupScoringLeadersCategory selected) {
        Intent intent = new Intent(getActivity(), CupScoringLeadersActivity.class);
        // Forwarding the arguments keeps the cup and "cupclass" next to the chosen "category".
        intent.putExtras(getArguments());
        // The key "category" is what CupScoringLeadersFragment reads back, next to "cupclass".
        intent.putExtra("category", selected);
        startActivity(intent);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, CupScoringLeadersCategory data) {
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) view;
        if (listItem == null) {
            listItem = new ZenberelListItemWithImage(getActivity());
            // Hidden once when the row is built, and recycled rows keep it hidden. Unlike the
            // class list, long names are not cut to one line.
            listItem.hideImage();
        }

        listItem.setText(data.Name);
        listItem.setDetailedText(data.Description);
        return listItem;
    }
}
