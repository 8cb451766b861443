/*
 * Shows like, comment and share counts for a social entity and passes taps on them to a
 * SocialInteractionListener. In card layout the three buttons lose their backgrounds and get no
 * click handlers. Otherwise the handlers read and change the SocialEntityInfo that updateContents
 * stores, so taps have no effect until updateContents has run. setIsWhiteBackground must be called
 * before updateContents to choose the like colors.
 */
package com.zenberel.android.ui.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.viewmodels.SocialEntityInfo;

public class SocialEntityFooter
{
	/**
	 * Shared with the click handlers. It is null until updateContents runs, and every handler does
	 * nothing while it is null.
	 */
	private SocialEntityInfo mData;
	private final Context mContext;
	private SocialInteractionListener mListener;
	private final LinearLayout mWrapper;
	private final TextView mLikeIcon;

	protected final TextView likes;
	public final  TextView comments;
	protected final View mRootView;
	protected final TextView shares;
	
	public final View shareLayout;
	/**
	 * Read on each updateContents to choose between the light and dark like-color sets.
	 */
	private boolean mIsWhiteBackground = true;

	public SocialEntityFooter(View root, Context ctx, SocialInteractionListener listener, boolean isCardLayout) {

		mContext = ctx;
		mRootView = root;

		likes = (TextView) root.findViewById(R.id.socialfooter_likes);
		comments = (TextView) root.findViewById(R.id.socialfooter_comments);
		shares = (TextView) root.findViewById(R.id.socialfooter_shares);
		mListener = listener;
		View likesButton = root.findViewById(R.id.socialfooter_likes_button);
		View commentsButton = root.findViewById(R.id.socialfooter_comments_button);
		shareLayout = root.findViewById(R.id.socialfooter_shares_button);
		mWrapper = (LinearLayout) root.findViewById(R.id.socialfooter_wrapper);
		mLikeIcon  = (TextView)root.findViewById(R.id.socialfooter_likes_icon); 
		
		// This branch and the next are exclusive: card layouts get bare buttons with no listeners,
		// and other layouts keep their backgrounds and get handlers.
		if (isCardLayout) {
			likesButton.setBackground(null);
			commentsButton.setBackground(null);
			shareLayout.setBackground(null);				
		}
		
		if(!isCardLayout) {
		
			likesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mData != null) {
						// The like is toggled on the local model before the listener hears of it.
						// Example: 4 likes and not liked, a tap makes it liked with 5 likes, and a
						// second tap returns to 4 and not liked.
						mData.LikedByMember = !mData.LikedByMember;
						if(mData.LikedByMember) {
							mData.NumberOfLikes++;
						}
						else {
							mData.NumberOfLikes--;
						}
						// Rebinding redraws the count and like color from the changed model before
						// the bounce starts.
						updateContents(mData);						
						animateIcon();
						// Only the entity ID is passed, not the new like state. mListener must be
						// set by now; the live stream subclass passes null to the constructor and
						// then registers itself.
						mListener.onLikeClicked(mData.SocialEntityID);
					}
				}
			});
	
			commentsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mData != null)
						mListener.onCommentClicked(mData.SocialEntityID);
				}
			});
	
			shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mData != null) {
						mListener.onShareClicked(mData.SocialEntityID);
						// The share count is not changed locally. The rebind runs after the
						// listener, so any change the listener makes to the same SocialEntityInfo
						// shows at once.
						updateContents(mData);
					}
				}
			});
		}		
	}

	public void show(boolean visible) {
		int visibility = visible? View.VISIBLE : View.GONE;
		mRootView.setVisibility(visibility);
	}

	public void setSocialListener(SocialInteractionListener listener) {
		mListener = listener;
	}

	/**
	 * Passing false leaves the current background as it is rather than resetting it.
	 */
	public void useSquareBackground(boolean square) {
		if(square) {
			mWrapper.setBackgroundResource(R.drawable.socialitem_background);
		}
	}
	
	private void animateIcon()
	{
		// A new animation is loaded on each tap, and clearAnimation stops any running bounce so
		// rapid taps restart it. The attached listener has empty callbacks.
		Animation iconBounceAnim = AnimationUtils.loadAnimation(mContext, R.anim.icon_bounce);
    	iconBounceAnim.reset(); 
    	iconBounceAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {					
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {					
			}
		});
    	
    	mLikeIcon.clearAnimation();
    	mLikeIcon.startAnimation(iconBounceAnim);		
	}
			
	/**
	 * Light-background colors: accent for liked, hint and secondary-text colors otherwise. A null
	 * mData counts as not liked.
	 */
	private void setLikeStatus() {
		if(mData != null && mData.LikedByMember) {
			mLikeIcon.setTextColor(ContextCompat.getColor(mContext, R.color.accent_A700));
			likes.setTextColor(ContextCompat.getColor(mContext, R.color.accent_A700));
		}
		else {			
			mLikeIcon.setTextColor(ContextCompat.getColor(mContext, R.color.black_hint));
			likes.setTextColor(ContextCompat.getColor(mContext, R.color.black_secondary_text));
		}		
	}	
	
	/**
	 * Dark-background colors: secondary white when liked, disabled white otherwise. A null mData
	 * again counts as not liked.
	 */
	private void setLikeStatusBlackBG() {
		if(mData != null && mData.LikedByMember) {
			mLikeIcon.setTextColor(ContextCompat.getColor(mContext, R.color.white_secondary_text));
			likes.setTextColor(ContextCompat.getColor(mContext, R.color.white_secondary_text));
		}
		else {			
			mLikeIcon.setTextColor(ContextCompat.getColor(mContext, R.color.white_disabled_text));
			likes.setTextColor(ContextCompat.getColor(mContext, R.color.white_disabled_text));
		}		
	}
	

	/**
	 * The new listener is kept for later taps, not only for this bind.
	 */
	public void updateContents(SocialEntityInfo data, SocialInteractionListener listener) {
		mListener = listener;
		updateContents(data);
	}

	public void updateContents(SocialEntityInfo data)
	{
		mData = data;
		if(mData != null) {
			likes.setText(mContext.getString(R.string.socialfeeditem_likescount, mData.NumberOfLikes));
			comments.setText(mContext.getString(R.string.socialfeeditem_commentscount, mData.NumberOfComments));
			shares.setText(mContext.getString(R.string.socialfeeditem_sharescount, mData.NumberOfShares));
		}
		else {
			// Null data shows 0 for all three counts and then the not-liked colors, so a reused
			// holder never keeps the previous item's numbers.
			shares.setText(mContext.getString(R.string.socialfeeditem_sharescount, 0));
			likes.setText(mContext.getString(R.string.socialfeeditem_likescount, 0));
			comments.setText(mContext.getString(R.string.socialfeeditem_commentscount, 0));
		}
		if (mIsWhiteBackground)
			setLikeStatus();
		else
			setLikeStatusBlackBG();
		
	}

	public void setIsWhiteBackground(boolean isWhiteBackground) {
		mIsWhiteBackground = isWhiteBackground;
	}	

	public interface SocialInteractionListener
	{
		public void onLikeClicked(long socialEntityId);
		public void onCommentClicked(long socialEntityId);
		public void onShareClicked(long socialEntityId);
	}
}
