/*
 * Connects LeagueOrganizerStartFragment's annotated view fields to views in its inflated layout
 * and later releases them. The constructor looks up each id in source and assigns the result
 * straight into the fragment's field. unbind clears the same fields in the same order and makes
 * the binding unusable, so it can run only once per instance. Only references are handled here;
 * the fragment's code is what fills these views with content or attaches behaviour to them.
 */
package com.zenberel.android.ui.fragments.leagueorganizer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;

public class LeagueOrganizerStartFragment_ViewBinding implements Unbinder {
  /**
   * The field is set in the constructor and cleared by unbind. A null value marks a binding that
   * has already been released.
   */
  private LeagueOrganizerStartFragment target;

  /**
   * Each lookup throws if its id is missing from source. The exception message names the field, so
   * a layout lacking any of these ids fails when the binding is created rather than when the field
   * is first used.
   */
  public LeagueOrganizerStartFragment_ViewBinding(LeagueOrganizerStartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class. A view with the right
    // id but an incompatible type fails here.
    target.topPictureContainer = Utils.findRequiredViewAsType(source, R.id.top_picture_container, "field 'topPictureContainer'", LinearLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", LinearLayout.class);
    target.mBlurbsContainer = Utils.findRequiredViewAsType(source, R.id.container_blurbs, "field 'mBlurbsContainer'", ListView.class);
    target.mTopPicture = Utils.findRequiredViewAsType(source, R.id.top_picture, "field 'mTopPicture'", NetworkImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyViewWrapper = Utils.findRequiredViewAsType(source, R.id.empty_text_wrapper, "field 'mEmptyViewWrapper'", FrameLayout.class);
    // These four use the untyped lookup, so the fields get plain View references and any view
    // class at those ids is accepted.
    target.mMainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainPartnersContainer = Utils.findRequiredView(source, R.id.container_main_partners, "field 'mMainPartnersContainer'");
    target.mPartnersContainer = Utils.findRequiredView(source, R.id.container_partners, "field 'mPartnersContainer'");
    target.mFairPlayCardContainer = Utils.findRequiredView(source, R.id.container_fair_play_card, "field 'mFairPlayCardContainer'");
    target.mTopPictureTitle = Utils.findRequiredViewAsType(source, R.id.top_picture_title, "field 'mTopPictureTitle'", TextView.class);
    target.mTopPictureDescription = Utils.findRequiredViewAsType(source, R.id.top_picture_description, "field 'mTopPictureDescription'", TextView.class);
    target.mTopPictureLeague = Utils.findRequiredViewAsType(source, R.id.top_picture_league, "field 'mTopPictureLeague'", TextView.class);
    target.mTopVideo = Utils.findRequiredViewAsType(source, com.hbb20.R.id.image, "field 'mTopVideo'", NetworkImageView.class);
    target.mTopVideoTitle = Utils.findRequiredViewAsType(source, R.id.top_video_title, "field 'mTopVideoTitle'", TextView.class);
    target.mTopVideoDescription = Utils.findRequiredViewAsType(source, R.id.top_video_description, "field 'mTopVideoDescription'", TextView.class);
    target.mTopVideoLeague = Utils.findRequiredViewAsType(source, R.id.top_video_league, "field 'mTopVideoLeague'", TextView.class);
    target.mWebPageDescription = Utils.findRequiredViewAsType(source, R.id.web_page_description, "field 'mWebPageDescription'", TextView.class);
    target.mFederationName = Utils.findRequiredViewAsType(source, R.id.federation_name, "field 'mFederationName'", TextView.class);
    target.mWebPage = Utils.findRequiredViewAsType(source, R.id.web_page, "field 'mWebPage'", TextView.class);
    // The buttons are only looked up here. No listener is attached in this binding, so any click
    // behaviour must come from the fragment.
    target.mMorePicturesButton = Utils.findRequiredViewAsType(source, R.id.btn_more_pictures, "field 'mMorePicturesButton'", Button.class);
    target.mMoreVideosButton = Utils.findRequiredViewAsType(source, R.id.btn_more_videos, "field 'mMoreVideosButton'", Button.class);
    target.mRegisterFairPlayCardButton = Utils.findRequiredViewAsType(source, R.id.btn_register_fair_play_card, "field 'mRegisterFairPlayCardButton'", Button.class);
    target.mShowMoreFairPlayCardsButton = Utils.findRequiredViewAsType(source, R.id.btn_show_more_fair_play_cards, "field 'mShowMoreFairPlayCardsButton'", Button.class);
    target.mMagazineLinkButton = Utils.findRequiredViewAsType(source, R.id.btn_magazine_link, "field 'mMagazineLinkButton'", Button.class);
    // The four grids and the two pagers below are bound as plain references. Their adapters are
    // not set here.
    target.mFairPlayGrid = Utils.findRequiredViewAsType(source, R.id.fair_play_grid, "field 'mFairPlayGrid'", GridView.class);
    target.mMostLikedGrid = Utils.findRequiredViewAsType(source, R.id.most_liked_grid, "field 'mMostLikedGrid'", GridView.class);
    target.mFourPicturesGrid = Utils.findRequiredViewAsType(source, R.id.four_pictures_grid, "field 'mFourPicturesGrid'", GridView.class);
    target.mFourVideosGrid = Utils.findRequiredViewAsType(source, R.id.four_videos_grid, "field 'mFourVideosGrid'", GridView.class);
    target.mMainPartnerPager = Utils.findRequiredViewAsType(source, R.id.main_partner_pager, "field 'mMainPartnerPager'", ViewPager.class);
    target.mPartnerPager = Utils.findRequiredViewAsType(source, R.id.partner_pager, "field 'mPartnerPager'", ViewPager.class);
    target.mContactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mContactTitle'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddress'", TextView.class);
    target.mHomePage = Utils.findRequiredViewAsType(source, R.id.home_page_address, "field 'mHomePage'", TextView.class);
    target.mFairPlayLogo = Utils.findRequiredViewAsType(source, R.id.fair_play_logo, "field 'mFairPlayLogo'", NetworkImageView.class);
    target.mFairPlayTitle = Utils.findRequiredViewAsType(source, R.id.fair_play_title, "field 'mFairPlayTitle'", TextView.class);
    target.mFairPlayBodyText = Utils.findRequiredViewAsType(source, R.id.fair_play_body, "field 'mFairPlayBodyText'", TextView.class);
    target.mSponsorImageView = Utils.findRequiredViewAsType(source, R.id.iv_sponsor_image, "field 'mSponsorImageView'", NetworkImageView.class);
  }

  @Override
  public void unbind() {
    LeagueOrganizerStartFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are cleared. The local copy is what
    // the assignments below work on.
    this.target = null;

    target.topPictureContainer = null;
    target.videoContainer = null;
    target.mBlurbsContainer = null;
    target.mTopPicture = null;
    target.mProgressBar = null;
    target.mEmptyText = null;
    target.mEmptyViewWrapper = null;
    target.mMainContainer = null;
    target.mMainPartnersContainer = null;
    target.mPartnersContainer = null;
    target.mFairPlayCardContainer = null;
    target.mTopPictureTitle = null;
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
    target.mRegisterFairPlayCardButton = null;
    target.mShowMoreFairPlayCardsButton = null;
    target.mMagazineLinkButton = null;
    target.mFairPlayGrid = null;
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
  }
}
