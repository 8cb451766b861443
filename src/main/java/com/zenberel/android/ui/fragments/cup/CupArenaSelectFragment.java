/*
 * Lists the arenas of the cup given in the arguments. Tapping a row moves on to
 * CupDaySelectActivity for that arena, while the row's right-hand view opens ArenaShowActivity.
 * The fetch starts in onCreate once super.onCreate has set mCup, and the base adapter calls
 * viewForItem for each row.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ArenaShowActivity;
import com.zenberel.android.ui.activities.cup.CupDaySelectActivity;
import com.zenberel.android.ui.widget.ZenberelListitemWithImageAndIcon;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.ArenaForSelectList;

import javax.inject.Inject;

public class CupArenaSelectFragment extends BaseCupFragment<ArenaForSelectList> {

	@Inject DataManager mDataManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActivity().setTitle(R.string.arenas);
		mDataManager.getCupArenas(mCup.CupID, this);
	}

	@Override
	protected void itemClicked(ArenaForSelectList selectedItem) {
		Intent intent = new Intent(getActivity(),
				CupDaySelectActivity.class);
		// Forwards all of this fragment's arguments, including "CUP", so the next screen receives
		// the cup as well as the arena.
		intent.putExtras(getArguments());
		intent.putExtra("arena", selectedItem);
		startActivity(intent);
	}
	
	@Override
	public View viewForItem(View recycledView, ViewGroup parent, final ArenaForSelectList item) {
		ZenberelListitemWithImageAndIcon iconItem = (ZenberelListitemWithImageAndIcon) recycledView;
		// Single-line ellipsized text is set up once per new row; recycled rows keep it.
		if(iconItem == null) {
			iconItem = new ZenberelListitemWithImageAndIcon(getActivity());
			iconItem.hideImage();
			iconItem.text.setMaxLines(1);
			iconItem.text.setEllipsize(TextUtils.TruncateAt.END);
		}
		
		iconItem.setText(item.ArenaName);
		// Replaced on every bind, so a recycled row opens the arena of its current item rather
		// than the one it first showed.
		iconItem.rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ArenaShowActivity.class);
				i.putExtra("ARENA_ID", item.ArenaID);
				startActivity(i);						
			}
		});
		// Location and country name are combined through TextFormattingHelper for the second line.
		iconItem.setDetailedText(TextFormattingHelper.formatMiddleDotSeparatedString(item.Location, item.CountryName));
		return iconItem;
	}
		
}
