/*
 * Base for the game detail screens. makeFragment picks a subclass by content type and packs the
 * game id, member id and header info into its arguments. onCreate reads them back before
 * subclasses start their requests. onCreateView is final, so the order is always: inflate the
 * subclass view, build and bind the game header, insert it, then initializeViews. The injected
 * DataManager and ImageLoader, the inflater, root view and header holder are package-visible
 * fields the subclasses use directly.
 */
package com.zenberel.android.ui.fragments.gamedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.ui.activities.GameDetailsActivity;
import com.zenberel.android.ui.fragments.ZenberelBaseFragment;
import com.zenberel.android.ui.viewholders.GameListHeader;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import javax.inject.Inject;

public abstract class BaseGameDetailsFragment extends ZenberelBaseFragment {
	@Inject
	DataManager mDataManager;
	@Inject
	ImageLoader mImageLoader;
	long mGameID;
	long mMemberID;
	GameHeaderInfo mGameHeaderInfo;
	LayoutInflater mInflater;
	ViewGroup mRootView;
	GameListHeader mListHeader;

	public static BaseGameDetailsFragment makeFragment(long gameID, long memberID, GameHeaderInfo gameHeaderInfo,
	                                                   GameDetailsActivity.ContentType contentType) {
		BaseGameDetailsFragment fragment;
		switch (contentType) {
			case Attendees:
				fragment = new AttendeesFragment();
				break;
			case DiscussionPosts:
				fragment = new DiscussionPostsFragment();
				break;
			case EventReports:
				fragment = new EventReportsFragment();
				break;
			case GameReports:
				fragment = new GameReportsFragment();
				break;
			case PicsAndVideos:
				fragment = new PicsAndVideosFragment();
				break;
            default:
                fragment = null;
		}
		// These keys must match the ones read back in onCreate.
		Bundle arguments = new Bundle();
		arguments.putLong("GAME_ID", gameID);
		arguments.putLong("MEMBER_ID", memberID);
		arguments.putParcelable("GAME_HEADER_INFO", gameHeaderInfo);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments, the ids stay 0 and mGameHeaderInfo stays null, and onCreateView reads
		// that field.
		if (arguments != null) {
			mGameID = arguments.getLong("GAME_ID");
			mMemberID = arguments.getLong("MEMBER_ID");
			mGameHeaderInfo = arguments.getParcelable("GAME_HEADER_INFO");
		}
	}

	@Override
	protected String getScreenName() {
		// For example, AttendeesFragment gives the screen name AttendeesOverviewDetails.
		return getClass().getSimpleName().replace("Fragment", "OverviewDetails");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mRootView = (ViewGroup)inflateView(inflater, container, savedInstanceState);
		// Inflated against the container for its layout params but not attached there.
		ViewGroup headerView = (ViewGroup)inflater.inflate(R.layout.listitem_game, container, false);
		mListHeader = new GameListHeader(headerView, mGameHeaderInfo.SportID, GameListHeader.Style.Full, mDataManager, false);
		mListHeader.update(mGameHeaderInfo, mImageLoader);
		try {
			// Index 0 places the header before the subclass content when the root accepts child
			// views.
			mRootView.addView(headerView, 0);
		} catch (RuntimeException e) {
			// root views that cannot take the header are left without it
		}
		// Runs after mListHeader exists, so subclasses can attach listeners to it or re-home its
		// view.
		initializeViews();
		return mRootView;
	}

	protected abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initializeViews();
}
