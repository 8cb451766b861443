/*
 * Base view for magazine blurbs that show a team feed item with a header, a footer and like,
 * comment and share actions. init inflates the subclass layout, builds holders for the header
 * (skipped inside a TeamActivity), the footer and the social footer, and makes a tap on the whole
 * item open its comments. bindView stores the model, keeps a team-feed-typed copy and refreshes
 * the holders. The social footer calls back into this class: a like goes through DataManager and
 * its result is posted on the event bus, a comment opens TeamFeedItemActivity, and a share goes to
 * ShareHelper for picture and video items. The callbacks read mTeamFeedModel, which only bindView
 * sets.
 */
package com.zenberel.android.ui.widget.magazine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.enums.ShareType;
import com.zenberel.android.models.SocialEntityLike;
import com.zenberel.android.ui.activities.TeamActivity;
import com.zenberel.android.ui.activities.TeamFeedItemActivity;
import com.zenberel.android.ui.viewholders.MagazineTeamFeedFooter;
import com.zenberel.android.ui.viewholders.MagazineTeamFeedHeader;
import com.zenberel.android.ui.viewholders.SocialEntityFooter;
import com.zenberel.android.utils.HighLevelInfo;
import com.zenberel.android.utils.ShareHelper;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.SocialEntityInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbTeamFeedType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;

import javax.inject.Inject;

/**
 * Base View for Magazine Blurb View Types that show a team feed item with a
 * header, a footer and social actions.
 */
public abstract class MagazineTeamFeedBlurbTypeView<T extends MagazineBlurbType> extends MagazineBlurbTypeView<T> implements SocialEntityFooter.SocialInteractionListener {

    /**
     * Set once in the constructor; used to start activities and, when it is an Activity, to share.
     */
    private final Context mContext;
    private MagazineTeamFeedHeader mMagazineTeamFeedHeader;

    /**
     * Sends like requests in onLikeClicked.
     */
    @Inject
    DataManager mDataManager;
    private MagazineTeamFeedFooter mMagazineTeamFeedFooter;
    private SocialEntityFooter mSocialEntityFooter;


    /**
     * Handed to MagazineTeamFeedHeader in init.
     */
    @Inject
    ImageLoader mImageLoader;

    /**
     * Set only when the bound model is a MagazineBlurbTeamFeedType; otherwise it keeps its earlier
     * value, or null.
     */
    private MagazineBlurbTeamFeedType mTeamFeedModel;

    public MagazineTeamFeedBlurbTypeView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void bindView(T model) {
        mModel = model;
        // The instanceof test keeps a model of another type from overwriting mTeamFeedModel.
        if (model instanceof MagazineBlurbTeamFeedType) {
            mTeamFeedModel = (MagazineBlurbTeamFeedType) model;
        }

        if (mMagazineTeamFeedHeader != null) {
            mMagazineTeamFeedHeader.updateContents(mModel);
        }

        if (mMagazineTeamFeedFooter != null) {
            mMagazineTeamFeedFooter.updateContents(mModel);
        }

        if (mSocialEntityFooter != null) {
            // The social footer shows the bound item's like, comment and share state.
            mSocialEntityFooter.updateContents(mModel.SocialEntityInfo);
            // Hide the share option for feed items of type 1
            if (mTeamFeedModel.TeamFeedItemTypeID == 1) {
                mSocialEntityFooter.shareLayout.setVisibility(View.GONE);
            } else {
                mSocialEntityFooter.shareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLeagueHeader() {
        // ignore
    }

    /**
     * Builds a SocialEntityLike that carries only the entity id. The response is posted on the
     * application event bus so other subscribers can refresh. Its LikedByMember flag decides
     * whether tracking records a like as added or removed, labelled with the media info for the
     * item's feed type.
     */
    @Override
    public void onLikeClicked(long socialEntityId) {
        final SocialEntityLike model = new SocialEntityLike();
        model.SocialEntityID = socialEntityId;
        mDataManager.insertSocialEntityLike(model, new ResponseListener<SocialEntityInfo>() {
            @Override
            public void onResponse(SocialEntityInfo response) {
                ZenberelApplication.eventBus.post(response);
                String content = HighLevelInfo.getTeamFeedMediaInfoById(mTeamFeedModel.TeamFeedItemTypeID);
                if (response.LikedByMember) {
                    TrackingHelper.getInstance().likeAdded(content);
                } else {
                    TrackingHelper.getInstance().likeRemoved(content);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Does nothing until a team-feed model is bound. The screen it opens is keyed by feed item id
     * and type, with the member's edit permission passed along.
     */
    @Override
    public void onCommentClicked(long socialEntityId) {
        if (mTeamFeedModel != null) {
            String content = HighLevelInfo.getTeamFeedMediaInfoById(mTeamFeedModel.TeamFeedItemTypeID);
            TrackingHelper.getInstance().addComment(content);
            Intent async = new Intent(mContext, TeamFeedItemActivity.class);
            async.putExtra("TEAM_FEED_ITEM_ID", mTeamFeedModel.TeamFeedItemID);
            async.putExtra("TEAM_FEED_ITEM_TYPE_ID", mTeamFeedModel.TeamFeedItemTypeID);
            async.putExtra("MEMBER_CAN_EDIT_ITEM", mTeamFeedModel.MemberCanEditItem);
            mContext.startActivity(async);
        }
    }

    /**
     * Example: feed type 2 shares as Picture and type 3 as Video; any other type does nothing.
     */
    @Override
    public void onShareClicked(long socialEntityId) {
        int feedItemTypeId = (int) mTeamFeedModel.TeamFeedItemTypeID;
        Log.d("magazineTeamFeedBlurbTW", "onSuccessfulShare: " + feedItemTypeId);
        switch (feedItemTypeId) {
            case 2:
                Log.d("magazineTeamFeedBlurbTW", "onSuccessfulShare: Picture");
                share(ShareType.Picture, socialEntityId);
                break;
            case 3:
                Log.d("magazineTeamFeedBlurbTW", "onSuccessfulShare: Video");
                share(ShareType.Video, socialEntityId);
                break;
        }
    }

    /**
     * Sharing needs an Activity; with any other context, nothing happens.
     */
    private void share(ShareType shareType, long socialEntityId) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            ShareHelper shareHelper = new ShareHelper(activity, socialEntityId, shareType, null);
            shareHelper.share();
        }
    }

    /**
     * inflate with a root returns that root, so the click listener below covers the whole item.
     */
    @Override
    protected void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getViewResourceId(), this);

        // allow full item click to trigger view comments
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens comments only once a model with a positive social entity id is bound.
                if (mModel != null && mModel.SocialEntityInfo != null && mModel.SocialEntityInfo.SocialEntityID > 0)
                    onCommentClicked(mModel.SocialEntityInfo.SocialEntityID);
            }
        });

        View teamFeedHeader = view.findViewById(R.id.MagazineTeamFeedHeader);
        View teamFeedFooter = view.findViewById(R.id.MagazineTeamFeedFooter);
        View socialFooter = view.findViewById(R.id.MagazineTeamFeedSocialEntityFooter);

        if (teamFeedHeader != null) {
            // Inside a TeamActivity the header is hidden and its holder stays null, so bindView
            // skips it.
            if (context instanceof TeamActivity) {
                // if we are in a team - hide team info
                teamFeedHeader.setVisibility(View.GONE);
            } else {
                mMagazineTeamFeedHeader = new MagazineTeamFeedHeader(teamFeedHeader, mImageLoader);
                // go to team when the header is clicked
                teamFeedHeader.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A TeamID of zero or less means there is no team page to open, so the tap
                        // is ignored.
                        if (mModel.TeamID > 0) {
                            Intent intent = new Intent(context, TeamActivity.class);
                            intent.putExtra("TEAM_ID", mModel.TeamID);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
        if (teamFeedFooter != null) {
            mMagazineTeamFeedFooter = new MagazineTeamFeedFooter(teamFeedFooter);
        }
        if (socialFooter != null) {
            // This view is passed as the listener, so like, comment and share taps on the footer
            // reach the callbacks above.
            mSocialEntityFooter = new SocialEntityFooter(socialFooter, context, this, false);
        }
        // Subclasses find their own child views here, after the shared holders are built.
        initializeViews(view);
    }
}
