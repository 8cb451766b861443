/*
 * Binds ClubStartFragment's view fields to views found by ID in the given root view, and unbind
 * sets them all back to null. Binding happens in the constructor, so the target's fields can be
 * used as soon as the binder is created, and unbind can be called only once.
 */
package com.zenberel.android.ui.fragments.club;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class ClubStartFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment until unbind; a null value means the bindings are already cleared.
	 */
	private ClubStartFragment target;

	public ClubStartFragment_ViewBinding(ClubStartFragment target, View source) {
		this.target = target;

		// Each lookup throws an IllegalStateException naming the field if the ID is missing, and
		// the typed lookups also throw when the view has a different class, so a layout change
		// fails here rather than later.
		target.mBlurbsContainer = Utils.findRequiredViewAsType(source, R.id.blurbs_container, "field 'mBlurbsContainer'", ListView.class);
		target.mTopPicture = Utils.findRequiredViewAsType(source, R.id.top_picture, "field 'mTopPicture'", NetworkImageView.class);
		// These four containers are bound as plain View, with no type check.
		target.mMainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
		target.mMainPartnersContainer = Utils.findRequiredView(source, R.id.main_partners_container, "field 'mMainPartnersContainer'");
		target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mMediaContainer'", LinearLayout.class);
		target.mPartnersContainer = Utils.findRequiredView(source, R.id.partners_container, "field 'mPartnersContainer'");
		target.mFairPlayCardContainer = Utils.findRequiredView(source, R.id.fair_play_card_club_container, "field 'mFairPlayCardContainer'");
		target.mTopPictureTitle = Utils.findRequiredViewAsType(source, R.id.top_picture_title, "field 'mTopPictureTitle'", TextView.class);
		target.topPictureContainer = Utils.findRequiredViewAsType(source, R.id.top_picture_container, "field 'topPictureContainer'", LinearLayout.class);
		target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", LinearLayout.class);
		target.mTopPictureDescription = Utils.findRequiredViewAsType(source, R.id.top_picture_description, "field 'mTopPictureDescription'", TextView.class);
		target.mTopPictureLeague = Utils.findRequiredViewAsType(source, R.id.top_picture_league, "field 'mTopPictureLeague'", TextView.class);
		// The top video image is bound to the generic R.id.image ID, not to an ID with "video" in
		// its name, so the layout must keep exactly that ID.
		target.mTopVideo = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTopVideo'", NetworkImageView.class);
		target.mTopVideoTitle = Utils.findRequiredViewAsType(source, R.id.top_video_title, "field 'mTopVideoTitle'", TextView.class);
		target.mTopVideoDescription = Utils.findRequiredViewAsType(source, R.id.top_video_description, "field 'mTopVideoDescription'", TextView.class);
		target.mTopVideoLeague = Utils.findRequiredViewAsType(source, R.id.top_video_league, "field 'mTopVideoLeague'", TextView.class);
		target.mWebPageDescription = Utils.findRequiredViewAsType(source, R.id.webpage_description, "field 'mWebPageDescription'", TextView.class);
		// The federation name comes from the R.id.fairplay_facbook view, so renaming that ID in
		// the layout breaks this binding.
		target.mFederationName = Utils.findRequiredViewAsType(source, R.id.fairplay_facbook, "field 'mFederationName'", TextView.class);
		target.mWebPage = Utils.findRequiredViewAsType(source, R.id.webpage, "field 'mWebPage'", TextView.class);
		target.mMorePicturesButton = Utils.findRequiredViewAsType(source, R.id.more_pictures_button, "field 'mMorePicturesButton'", AppCompatButton.class);
		target.mMoreVideosButton = Utils.findRequiredViewAsType(source, R.id.more_videos_button, "field 'mMoreVideosButton'", AppCompatButton.class);
		target.mMagazineLinkButton = Utils.findRequiredViewAsType(source, R.id.go_to_magazine_button, "field 'mMagazineLinkButton'", AppCompatButton.class);
		// The most-liked grid is bound to the R.id.likes_count view.
		target.mMostLikedGrid = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'mMostLikedGrid'", GridView.class);
		target.mFourPicturesGrid = Utils.findRequiredViewAsType(source, R.id.four_pictures_grid, "field 'mFourPicturesGrid'", GridView.class);
		target.mFourVideosGrid = Utils.findRequiredViewAsType(source, R.id.four_videos_grid, "field 'mFourVideosGrid'", GridView.class);
		// The two partner pagers are ViewPagers; any other class at these IDs throws during
		// binding.
		target.mMainPartnerPager = Utils.findRequiredViewAsType(source, R.id.main_partner_pager, "field 'mMainPartnerPager'", ViewPager.class);
		target.mPartnerPager = Utils.findRequiredViewAsType(source, R.id.partner_pager, "field 'mPartnerPager'", ViewPager.class);
		target.mContactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mContactTitle'", TextView.class);
		target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
		target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddress'", TextView.class);
		target.mHomePage = Utils.findRequiredViewAsType(source, R.id.home_page, "field 'mHomePage'", TextView.class);
		target.mFairPlayLogo = Utils.findRequiredViewAsType(source, R.id.fair_play_club_logo, "field 'mFairPlayLogo'", NetworkImageView.class);
		target.mFairPlayTitle = Utils.findRequiredViewAsType(source, R.id.fair_play_club_title, "field 'mFairPlayTitle'", TextView.class);
		target.mFairPlayBodyText = Utils.findRequiredViewAsType(source, R.id.fair_play_club_body_text, "field 'mFairPlayBodyText'", TextView.class);
		target.mSponsorImageView = Utils.findRequiredViewAsType(source, R.id.main_sponsor_header_image, "field 'mSponsorImageView'", NetworkImageView.class);
		// The follower section binds its outer container as a plain View and its inner parts with
		// their types.
		target.mFollowerTopContainer = Utils.findRequiredView(source, R.id.follower_top_container, "field 'mFollowerTopContainer'");
		target.mFollowerTop = Utils.findRequiredViewAsType(source, R.id.follower_top, "field 'mFollowerTop'", LinearLayout.class);
		target.mFollowerTopColoredHeader = Utils.findRequiredViewAsType(source, R.id.top_follower_colored_header, "field 'mFollowerTopColoredHeader'", LinearLayout.class);
		target.mFollowerTopColoredHeaderText = Utils.findRequiredViewAsType(source, R.id.top_follower_colored_header_text, "field 'mFollowerTopColoredHeaderText'", TextView.class);
	}

	@Override
	public void unbind() {
		ClubStartFragment target = this.target;
		// A second call throws, because the target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference to the fragment is dropped before its fields are cleared, so this binder
		// no longer keeps the fragment alive.
		this.target = null;

		// Every field set in the constructor is set to null here, so the fragment stops referring
		// to views from the destroyed layout.
		target.mBlurbsContainer = null;
		target.mTopPicture = null;
		target.mMainContainer = null;
		target.mMainPartnersContainer = null;
		target.mMediaContainer = null;
		target.mPartnersContainer = null;
		target.mFairPlayCardContainer = null;
		target.mTopPictureTitle = null;
		target.topPictureContainer = null;
		target.videoContainer = null;
		target.mTopPictureDescription = null;
		target.mTopPictureLeague = null;
		target.mTopVideo = null;
		target.mTopVideoTitle = null;
		target.mTopVideoDescription = null;
		target.mTopVideoLeague = null;
		target.mWebPageDescription = null;
		target.mFederationName = null;
		target.mWebPage = null;
		target.mMorePicturesButton = null;
		target.mMoreVideosButton = null;
		target.mMagazineLinkButton = null;
		target.mMostLikedGrid = null;
		target.mFourPicturesGrid = null;
		target.mFourVideosGrid = null;
		target.mMainPartnerPager = null;
		target.mPartnerPager = null;
		target.mContactTitle = null;
		target.mPhoneNumber = null;
		target.mEmailAddress = null;
		target.mHomePage = null;
		target.mFairPlayLogo = null;
		target.mFairPlayTitle = null;
		target.mFairPlayBodyText = null;
		target.mSponsorImageView = null;
		target.mFollowerTopContainer = null;
		target.mFollowerTop = null;
		target.mFollowerTopColoredHeader = null;
		target.mFollowerTopColoredHeaderText = null;
	}
}
