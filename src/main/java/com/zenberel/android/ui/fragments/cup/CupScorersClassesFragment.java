/*
 * First screen of the cup's top-scorer drill-down: it requests the classes on creation with itself
 * as the listener, shows each with its short name above its full name, and on a pick opens the
 * categories screen with the cup arguments plus the class.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.cup.CupScoringLeadersCategoriesActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.CupClassForSelectList;

import javax.inject.Inject;

/**
 * Lists the classes of the cup that have top scorers. Picking one opens
 * CupScoringLeadersCategoriesActivity.
 */
public class CupScorersClassesFragment extends BaseCupFragment<CupClassForSelectList> {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager.getCupClassesForTopScoringSelect(mCup.CupID, this);
    }

    @Override
    protected void itemClicked(CupClassForSelectList selected) {
        Intent intent = new Intent(getActivity(), CupScoringLeadersCategoriesActivity.class);
        // The cup goes on with the arguments, next to the chosen class under "cupclass".
        intent.putExtras(getArguments());
        intent.putExtra("cupclass", selected);
        startActivity(intent);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, CupClassForSelectList data) {
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) view;
        if (listItem == null) {
            listItem = new ZenberelListItemWithImage(getActivity());
            // Set up only when a row is first built; recycled rows keep the hidden image and the
            // single ellipsized line.
            listItem.hideImage();
            listItem.text.setMaxLines(1);
            listItem.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The short name is the main text, cut to one line, and the full name is the detail.
        listItem.setText(data.ShortName);
        listItem.setDetailedText(data.Name);
        return listItem;
    }
}
