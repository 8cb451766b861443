/*
 * Lists the classes of the current cup. Tapping one opens group selection with the cup arguments
 * plus the class under "cupclass". The list is loaded in onCreate with the fragment as listener,
 * and each row shows the short name over the full name.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.cup.CupGroupSelectActivity;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.CupClassForSelectList;

import javax.inject.Inject;

public class CupLeagueSelectFragment extends BaseCupFragment<CupClassForSelectList> {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.activity_title_select_cup_league);
        // The inherited mCup is not checked here, so it must be non-null by the time
        // super.onCreate returns.
        mDataManager.getCupClassesForSelectList(mCup.CupID, this);
    }

    @Override
    protected void itemClicked(CupClassForSelectList selected) {
        Intent intent = new Intent(getActivity(), CupGroupSelectActivity.class);
        intent.putExtras(getArguments());
        // This key matches the one CupGroupSelectFragment reads in onCreate.
        intent.putExtra("cupclass", selected);
        startActivity(intent);
    }

    @Override
    public View viewForItem(View view, ViewGroup parent, CupClassForSelectList data) {
        ZenberelListItemWithImage listItem = (ZenberelListItemWithImage)view;
        // Row setup runs once per new row; recycled rows already have it.
        if(listItem == null){
            listItem = new ZenberelListItemWithImage(getActivity());
            listItem.hideImage(); // no images for this
            listItem.text.setMaxLines(1);
            listItem.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        listItem.setText(data.ShortName);
        listItem.setDetailedText(data.Name);
        return listItem;
    }

}
