/*
 * Lists the accommodation locations of the cup given in the arguments and opens a map directions
 * view for the tapped one. The fetch starts in onCreate with this fragment as listener, and the
 * base adapter calls viewForItem to build each row.
 */
package com.zenberel.android.ui.fragments.cup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.widget.ZenberelListItemWithImage;
import com.zenberel.android.viewmodels.CupAccommodationLocation;

import java.util.Locale;

import javax.inject.Inject;

public class CupAccommodationSelectFragment extends BaseCupFragment<CupAccommodationLocation> {

	@Inject DataManager mDataManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActivity().setTitle(R.string.accommodation);
		
		// Needs mDataManager injected and mCup set by super.onCreate before this line runs.
		mDataManager.getCupAccommodationLocations(mCup.CupID, this);		
	}

	@Override
	protected void itemClicked(CupAccommodationLocation selectedItem) {	
		// Locale.US keeps a dot as the decimal separator whatever the device locale, and %f prints
		// six decimals, so a latitude of 59.33 becomes 59.330000.
		String uri = String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f", selectedItem.Latitude, selectedItem.Longitude);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}

	@Override
	public View viewForItem(View recycledView, ViewGroup parent, final CupAccommodationLocation item) {
		ZenberelListItemWithImage listItem = (ZenberelListItemWithImage) recycledView;
		// New rows hide their image once; recycled rows keep that setting.
		if(listItem == null) {
			listItem = new ZenberelListItemWithImage(getActivity());
			listItem.hideImage();
		}
		
		listItem.setText(item.Name);
		listItem.setDetailedText(item.Description);
		return listItem;
	}
}
