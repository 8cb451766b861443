/*
 * Magazine card that holds a horizontal row of upcoming-game cards. initializeViews creates a
 * HorizontalRecycleView inside the layout's container and gives it an adapter built with a
 * comparator on GameTime and then ArenaName. bindView loads the model's Games into that adapter
 * only while the adapter is still empty. Tapping a card asks the hosting ZenberelBaseActivity to
 * open the game and calls goToPos with the card's position. Card width and edge flags depend on
 * the item count and on whether the card is at the left edge, right edge or middle.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.widget.ComingGameCardView;
import com.zenberel.android.ui.widget.GenericAnimatedRecycleAdaper;
import com.zenberel.android.ui.widget.HorizontalRecycleView;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.GameHeaderInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType21;

import java.util.Comparator;

import javax.inject.Inject;

public class MagazineBlurbType21View extends MagazineGameBlurbTypeView<MagazineBlurbType21> {

	@Inject
	ImageLoader mImageLoader;

	@Inject
	DataManager mDataManager;

	/**
	 * Created in initializeViews; it stays null until then, and bindView checks for that.
	 */
	ComingGamesRecycleAdapter adapter;

	private HorizontalRecycleView mHorizontalRecycleView;

	private ViewGroup mContainer;

	private int mLastPositionClicked = 0;

	public MagazineBlurbType21View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType21 model) {
		super.bindView(model);
		// Items load only on the first bind that finds the adapter empty. Later binds with a
		// different model leave the games already shown unchanged.
		if(adapter != null && adapter.getItemCount() == 0){
			adapter.setItems(model.Games);
		}
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_view_type21;
	}

	@Override
	protected void initializeViews(View view) {
		// The recycler is built in code and added to the container, not declared in the layout.
		mHorizontalRecycleView = new HorizontalRecycleView(getContext());
		// Horizontal view
		mContainer = (ViewGroup) view.findViewById(R.id.horizontal_recycle_view_container);
		mContainer.addView(mHorizontalRecycleView);
		adapter = new ComingGamesRecycleAdapter(getContext(), GameHeaderInfo.class,
				new Comparator<GameHeaderInfo>() {

					@Override
					public int compare(GameHeaderInfo lhs, GameHeaderInfo rhs) {
						// Example: two games at the same GameTime with arenas named B and A
						// compare with A first, through the arena-name fallback.
						int result = lhs.GameTime.compareTo(rhs.GameTime);
						// If times are same, compare text
						if (result == 0)
							result = lhs.ArenaName.compareTo(rhs.ArenaName);

						return result;
					}
				});
		mHorizontalRecycleView.setAdapter(adapter);
	}

	private class ComingGamesRecycleAdapter extends GenericAnimatedRecycleAdaper implements
			GenericAnimatedRecycleAdaper.OnViewHolderClick,
			GenericAnimatedRecycleAdaper.ViewProvider<GameHeaderInfo> {


		/**
		 * The adapter registers itself as both view provider and click listener, so createView,
		 * bindView and onRecycleItemClick below are the callbacks it hands to the generic adapter.
		 */
		public ComingGamesRecycleAdapter(Context context, Class clazz,
				Comparator<GameHeaderInfo> comparator) {
			super(context, clazz, comparator);
			setViewProvider(this);
			setClickListener(this);
		}

		@Override
		public void onRecycleItemClick(View v, int pos) {
			GameHeaderInfo gameHeaderInfo = (GameHeaderInfo) getItem(pos);
			// A position with no item is ignored.
			if(gameHeaderInfo == null)
				return;
			// Navigation needs an activity context of type ZenberelBaseActivity; with any other
			// context, the tap neither opens the game nor calls goToPos.
			if(MagazineBlurbType21View.this.mContext instanceof ZenberelBaseActivity) {
				((ZenberelBaseActivity) MagazineBlurbType21View.this.mContext).goToGame(gameHeaderInfo,
						MagazineBlurbType21View.this.mContext);
				mHorizontalRecycleView.goToPos(pos);
			}
		}

		@Override
		public View createView(Context context, ViewGroup parent, int viewType) {
			ComingGameCardView gameCardView = new ComingGameCardView(context);

			// With several cards, each gets 0.85 of the width; the third argument is true for view
			// type 1 and the fourth for view type 2. A single card gets the full width with both
			// flags set.
			if (getItemCount() > 1)
				gameCardView.setWidthPercentage(context, 0.85, viewType == 1, viewType == 2);
			else
				gameCardView.setWidthPercentage(context, 1.0, true, true);
			return gameCardView;
		}

		@Override
		public int getItemViewType(int position) {

			// Example with 3 items: position 0 gives 2, position 1 gives 0 and position 2 gives 1.
			// With 1 item, position 0 is not treated as the left edge because the count is not
			// above 1, but it is the last position, so it gets 1.
			if (getItemCount() > 1 && position == 0) // Left edge
				return 2;
			else if (getItemCount() - 1 == position) // Right edge
				return 1;
			else
				return 0; // Middle
		}

		@Override
		public void bindView(GameHeaderInfo item, ViewHolder viewHolder) {
			// Null items are skipped, so the card keeps whatever it showed before.
			if (item == null)
				return;
			ComingGameCardView cardView = ((ComingGameCardView) viewHolder.getView());
			cardView.setText(item.LeagueName, TextFormattingHelper.formatLongDateShortTime(item.GameTime), item.ArenaName);
			// The card receives the injected loader and data manager, which is why both must be
			// set before the first bind.
			cardView.updateGameHeader(item, mImageLoader, mDataManager);
		}
	}
}
