/*
 * Shows one league organizer as a screen with swipeable tabs under a header with a logo and a
 * title. onCreate reads the organizer ID, sets up the toolbar and asks DataManager for the header.
 * The tabs only exist once onResponse gets that header. Each tab carries a type code from 0 to 7,
 * and that code selects the fragment in ViewPagerAdapter, the analytics name in logSubviewShown
 * and the target in onLinkClicked. A Facebook ShareDialog reports share outcomes to the tracker.
 * The CallbackManager must receive every activity result so the dialog can complete.
 */
package com.zenberel.android.ui.activities.leagueorganizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.interfaces.FacebookShareCompleteListener;
import com.zenberel.android.interfaces.ShareInteractionListener;
import com.zenberel.android.ui.activities.ZenberelBaseActivity;
import com.zenberel.android.ui.fragments.leagueorganizer.ClubsFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.FairPlayCardsFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.LeagueOrganizerStartFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.LeaguesFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.MagazineFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.PartnersFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.PicturesFragment;
import com.zenberel.android.ui.fragments.leagueorganizer.VideosFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.viewmodels.LeagueOrganizerHeader;
import com.zenberel.android.viewmodels.SocialEntityInfo;

import java.util.ArrayList;

import javax.inject.Inject;

public class LeagueOrganizerActivity extends ZenberelBaseActivity implements ResponseListener<LeagueOrganizerHeader>, FacebookShareCompleteListener, LeagueOrganizerStartFragment.OnLinkClickedListener
{
	/**
	 * Set by this activity's fair play cards tab, so it stays null until that tab is built. The
	 * Facebook share success callback calls it.
	 */
	private ShareInteractionListener mShareInteractionListener;
	private LeagueOrganizerStartFragment mLeagueOrganizerStartFragment = null;

	public void setShareInteractionListener(ShareInteractionListener listener) {
		mShareInteractionListener = listener;
	}

	/**
	 * Passed to every tab fragment and to the header request; it stays 0 when the intent has no
	 * extras.
	 */
	private long mLeagueOrganizerID;

	@Inject
	ImageLoader mImageLoader;
	@Inject
	DataManager mDataManager;

	private CallbackManager mCallbackManager;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private NetworkImageView mLogo;
	/**
	 * Null until onResponse runs; afterwards it maps each pager position to a tab type code.
	 */
	private ArrayList<TabDisplayItem> mTabItems;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league_organizer);
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			mLeagueOrganizerID = b.getLong("LEAGUE_ORGANIZER_ID");
		}
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabLayout = (TabLayout) findViewById(R.id.tabs);
		AndroidHelper.setViewElevation(mTabLayout, R.dimen.tab_layout_elevation, this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		mLogo = (NetworkImageView) findViewById(R.id.logo);
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}

			// The title is cleared here; onResponse later sets the organizer's name.
			setTitle("");
		}
		// The request is asynchronous, and its result comes back through onResponse or
		// onErrorResponse. The pager has no adapter until a successful response arrives.
		mDataManager.getLeagueOrganizerHeader(mLeagueOrganizerID, this);
		// This must run in onCreate because onActivityResult calls mCallbackManager without a null
		// check.
		initFacebookCallback();
	}

	private void initFacebookCallback() {
		final ShareDialog shareDialog = new ShareDialog(this);

		mCallbackManager = CallbackManager.Factory.create();
		shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// Each outcome is logged with the network name "facebook" and a status string.
				// Only the error case also passes the exception message.
				getTracker().shareContentToSocial("facebook", false, "", "Success", "", 0);
				if (mShareInteractionListener != null)
					mShareInteractionListener.onSuccessfulShare();
			}

			@Override
			public void onCancel() {
				getTracker().shareContentToSocial("facebook", false, "", "Cancelled", "", 0);
			}

			@Override
			public void onError(FacebookException exception) {
				getTracker().shareContentToSocial("facebook", false, exception.getMessage(), "Error", "", 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK needs the result of the share dialog's activity to fire the callbacks
		// registered above.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean shouldShowBottomNav() {
		return true;
	}

	/**
	 * Turns the list of tab items into pages. Because it is a FragmentStatePagerAdapter, a page's
	 * fragment can be destroyed and rebuilt, and getItem is called again each time.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter
	{
		private final ArrayList<TabDisplayItem> mItems;

		ViewPagerAdapter(FragmentManager fm, ArrayList<TabDisplayItem> items)
		{
			super(fm);
			mItems = items;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mItems.get(position).Title;
		}

		@Override
		public Fragment getItem(int position)
		{
			// The switch is on the tab's type code, not its position, because optional tabs shift
			// positions. Any code not listed falls back to a new start fragment.
			switch(mItems.get(position).Type) {
				case 0:
					// The start fragment is created once and then reused, so later calls to
					// getItem for type 0 return the same instance.
					if (mLeagueOrganizerStartFragment == null)
						mLeagueOrganizerStartFragment = LeagueOrganizerStartFragment.newInstance(mLeagueOrganizerID);
					return mLeagueOrganizerStartFragment;
				case 1:
					return MagazineFragment.newInstance(mLeagueOrganizerID);
				case 2:
					return LeaguesFragment.newInstance(mLeagueOrganizerID);
				case 3:
					return ClubsFragment.newInstance(mLeagueOrganizerID);
				case 4:
					return FairPlayCardsFragment.newInstance(mLeagueOrganizerID);
				case 5:
					return PartnersFragment.newInstance(mLeagueOrganizerID);
				case 6:
					return PicturesFragment.newInstance(mLeagueOrganizerID);
				case 7:
					return VideosFragment.newInstance(mLeagueOrganizerID);
				default:
					return  LeagueOrganizerStartFragment.newInstance(mLeagueOrganizerID);
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}
	}

	/**
	 * Pairs a display title with the type code that picks the fragment and the analytics name.
	 */
	private class TabDisplayItem {
		public final String Title;
		public final int Type;

		TabDisplayItem(String title, int type) {
			Title = title;
			Type = type;
		}
	}

	/**
	 * Turns a tab type code into the name passed to the String overload. A code outside 0–7 logs
	 * nothing.
	 */
	private void logSubviewShown(int startfragment) {
		switch (startfragment) {
			case 0 : logSubviewShown("start"); break;
			case 1 : logSubviewShown("magazine"); break;
			case 2 : logSubviewShown("competitions"); break;
			case 3 : logSubviewShown("clubs"); break;
			case 4 : logSubviewShown("fair play card"); break;
			case 5 : logSubviewShown("partners"); break;
			case 6 : logSubviewShown("pictures"); break;
			case 7 : logSubviewShown("videos"); break;
		}
	}

	/**
	 * Selects the first tab whose type matches. If that type was left out, for example fair play
	 * cards when the feature is off, the pager stays where it is. Example: with fair play off and
	 * partners on, the types are [0,1,2,3,5,6,7], so type 5 selects position 4.
	 */
	@Override
	public void onLinkClicked(int type) {
		for (int i=0; i<mTabItems.size(); i++) {
			if (mTabItems.get(i).Type == type) {
				mViewPager.setCurrentItem(i);
				return;
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		ErrorHelper.defaultDataFetchFailed(this, error);
	}

	@Override
	public void onResponse(LeagueOrganizerHeader response)
	{
		//set title, etc
		String logoUrl = MediaHelper.getImageUrl(response.LogoPicture, MediaHelper.ImageWidth.FullScreen);
		setTitleLowerCase(response.Name);
		mLogo.setImageUrl(logoUrl, mImageLoader);

		// Tab order is fixed, and types 4 and 5 are added only when the header enables those
		// features. Positions therefore line up with type codes only while both are present.
		mTabItems = new ArrayList<>();
		mTabItems.add(new TabDisplayItem(getString(R.string.start), 0));
		mTabItems.add(new TabDisplayItem(getString(R.string.magazine), 1));
		mTabItems.add(new TabDisplayItem(getString(R.string.competition_plural), 2));
		mTabItems.add(new TabDisplayItem(getString(R.string.club_title_plural), 3));
		if (response.FairPlayCardFeaturesEnabled)
			mTabItems.add(new TabDisplayItem(getString(R.string.fair_play_card), 4));
		if (response.PartnerFeaturesEnabled)
			mTabItems.add(new TabDisplayItem(getString(R.string.partners), 5));
		mTabItems.add(new TabDisplayItem(getString(R.string.pictures), 6));
		mTabItems.add(new TabDisplayItem(getString(R.string.videos), 7));
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), mTabItems);
		mViewPager.setAdapter(adapter);
		// The TabLayout takes its tab titles from the adapter's getPageTitle.
		mTabLayout.setupWithViewPager(mViewPager);

		// The subclass keeps the tab indicator in sync through the super call. It also turns the
		// selected position into a type code through mTabItems before logging.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				LeagueOrganizerActivity.this.logSubviewShown(mTabItems.get(position).Type);
			}
		});

		// Scrollable mode lets up to eight tabs fit without squeezing.
		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	}

	@Override
	public void onFacebookShareCompleted(SocialEntityInfo socialEntityInfo) {

	}
}
