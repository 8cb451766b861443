/*
 * Extends the social footer for a live stream with a viewer count, a description, the streamer
 * name and an overflow menu, and acts as its own SocialInteractionListener.
 * updateContents(LiveStreamItem) fills the added fields, then passes the counts to the base class.
 * Like taps go to AndroidHelper with the DataManager, and comment taps open TimeLineItemActivity
 * for the stored stream. Menu choices go to the LiveStreamFooterCallback.
 */
package com.zenberel.android.ui.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.enums.LiveTimelineItemType;
import com.zenberel.android.ui.activities.TimeLineItemActivity;
import com.zenberel.android.ui.fragments.dialogs.PromptDialogFragment;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.AnimationHelper;
import com.zenberel.android.viewmodels.LiveStreamItem;
import com.zenberel.android.viewmodels.SocialEntityInfo;

public class SocialEntityFooterLiveStream extends SocialEntityFooter
	implements PromptDialogFragment.PromptDialogListener, SocialEntityFooter.SocialInteractionListener {
	
	private DataManager mDataManager;
	private AnimationHelper mAnimationHelper;
	private TextView mViewersText;
	private final TextView mStreamDescription;
	private final TextView mStreamMemberName;
	private final View mMoreMenuSocial;
	private LiveStreamFooterCallback mLiveStreamFooterCallback;
	/**
	 * Last item bound. The menu and the comment handler read it, so both depend on updateContents
	 * having run.
	 */
	private LiveStreamItem mLiveStreamItem;
	private Context mCtx;
	private View mViewersIcon;


	public SocialEntityFooterLiveStream(View root, Context ctx, boolean isCardLayout, DataManager dm, LiveStreamFooterCallback listener) {
		super(root, ctx, null, isCardLayout);
		// The footer starts hidden, and nothing in this class calls show(true), so the owner must
		// make it visible.
		show(false);
		// The base constructor got a null listener, so this registration is what makes like,
		// comment and share taps reach this class.
		setSocialListener(this);
		mAnimationHelper = new AnimationHelper(ctx);
		mLiveStreamFooterCallback = listener;
		mDataManager = dm;
		mCtx = ctx;
		
		mMoreMenuSocial = root.findViewById(R.id.socialfooter_more_button);
		mMoreMenuSocial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showContextMenu(view);
			}
		});		
		
		mStreamDescription = (TextView) root.findViewById(R.id.socialfooter_stream_description);
		mStreamMemberName = (TextView) root.findViewById(R.id.socialfooter_stream_member_name);
		
		mViewersText = (TextView) root.findViewById(R.id.live_timeline_item_footer_viewers);
		mViewersIcon = root.findViewById(R.id.live_timeline_item_footer_viewers_icon);
	}

	public void updateContents(LiveStreamItem liveStreamItem)
	{
		SocialEntityInfo socialEntityInfo = liveStreamItem.SocialEntityInfo;
		
		// Animate the viewers icon only when the view count of the same stream has changed
		boolean isNewNumberOfViews = !mViewersText.getText().equals(String.valueOf(socialEntityInfo.NumberOfViews));
		mViewersText.setText(String.valueOf(socialEntityInfo.NumberOfViews));
		// The old text is compared before it is replaced. Example: "12" is shown and the same
		// LiveStreamID now reports 13, so the icon animates. The first bind, or a different
		// stream, only sets the text.
		if(mLiveStreamItem != null && mLiveStreamItem.LiveStreamID == (liveStreamItem.LiveStreamID) && isNewNumberOfViews) {
			mAnimationHelper.doSocialIconAnimationSmall(mViewersIcon);
		}
		
		mLiveStreamItem = liveStreamItem;
		
		// A null Description keeps the earlier text. An empty one falls back to
		// LiveStreamHeaderText when that is present.
		if(mLiveStreamItem.Description != null) {
			if(mLiveStreamItem.Description.isEmpty() && mLiveStreamItem.LiveStreamHeaderText != null) {
				mStreamDescription.setText(mLiveStreamItem.LiveStreamHeaderText);
			}
			else {
				mStreamDescription.setText(mLiveStreamItem.Description);
			}
		}
		
		// A null LiveStreamer keeps the name already shown.
		if(mLiveStreamItem.LiveStreamer != null) {
			mStreamMemberName.setText(mLiveStreamItem.LiveStreamer);
		}
		
		// SocialEntityInfo was already read for NumberOfViews, so it is non-null here, and the
		// base shows its counts and like colors.
		super.updateContents(socialEntityInfo);
	}
	
	private void showContextMenu(View view) {
		
		PopupMenu popup = new PopupMenu(mCtx, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.timeline_context_menu, popup.getMenu());

		// Edit and delete are removed for members who cannot edit, and report stays for everyone.
		// The click handler returns true for every item, including ids it does not handle.
		if(!mLiveStreamItem.MemberCanEdit) {
			popup.getMenu().removeItem(R.id.context_edit);
			popup.getMenu().removeItem(R.id.context_delete);
		}
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				switch(id) {
				case R.id.context_edit:
					editLiveStream();
					break;
				case R.id.context_delete:
					deleteLiveStream();
					break;
				case R.id.context_report:
					reportLiveStream();
					break;
				}
				return true;
			}
		});
		popup.show();
	}
	
	private void reportLiveStream() {
		mLiveStreamFooterCallback.reportLiveStream();
	}
	
	private void deleteLiveStream() {
		if(mLiveStreamFooterCallback != null)
			mLiveStreamFooterCallback.deleteLiveStream();
	}

	private void editLiveStream() {
		mLiveStreamFooterCallback.editLiveStream();
	}

    public interface LiveStreamFooterCallback {
    	void editLiveStream();
    	void reportLiveStream();
    	void deleteLiveStream();
    }

	/**
	 * Both prompt dialog callbacks are empty.
	 */
	@Override
	public void onNegativeClicked(String tag, Bundle data) {
	}

	@Override
	public void onPositiveClicked(String tag, Bundle data) {
	}

	@Override
	public void onLikeClicked(long socialEntityId) {
		// The base class has already toggled the local like count; this records the like with the
		// "Livestream" tag.
		AndroidHelper.insertSocialEntityLike(socialEntityId, mDataManager, "Livestream");
	}

	@Override
	public void onCommentClicked(long liveTimelineItemId) {
		// The id parameter is ignored. GameID and LiveStreamID come from the stored item, with the
		// LiveStream type value widened to long. FLAG_ACTIVITY_NEW_TASK lets a Context that is not
		// an Activity start the screen.
		Intent intent = new Intent(mCtx, TimeLineItemActivity.class);
		intent.putExtra("GAME_ID", mLiveStreamItem.GameID);
		intent.putExtra("LIVE_TIMELINE_ITEM_ID", mLiveStreamItem.LiveStreamID);
		intent.putExtra("LIVE_TIMELINE_ITEM_TYPE_ID", (long) LiveTimelineItemType.LiveStream.getValue());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mCtx.startActivity(intent);		
	}

	/**
	 * Share taps do nothing here, though the base class still rebinds afterwards.
	 */
	@Override
	public void onShareClicked(long socialEntityId) {
	}
}
