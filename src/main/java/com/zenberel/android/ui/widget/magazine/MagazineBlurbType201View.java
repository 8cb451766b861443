/*
 * Magazine banner card for a member action. bindView fills the title, description, button text and
 * logo from the model's MemberActionInfo, and shows the header title and header description only
 * when they have text. It then picks a button action from the member action type. For
 * InviteTeamFollowers, a tap reports the campaign code to TrackingHelper and opens
 * TeamConnectRoleFinishedActivity with the action's item id as TEAM_ID. Other types install no new
 * handler.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenberel.android.R;
import com.zenberel.android.enums.MemberActionType;
import com.zenberel.android.ui.activities.TeamConnectRoleFinishedActivity;
import com.zenberel.android.utils.TrackingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType201;

import javax.inject.Inject;
import javax.inject.Named;

public class MagazineBlurbType201View extends MagazineGameBlurbTypeView<MagazineBlurbType201> {

	@Inject
	@Named("persistent")
	ImageLoader mImageLoader;
	
	private TextView mTitle;
	private TextView mDescription;
	private TextView mHeaderTitle;
	private TextView mHeaderDescription;
	private Button mButton;
	private NetworkImageView mLogo;

	public MagazineBlurbType201View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType201 model) {
		// This sets mModel directly instead of calling super.bindView, so the base class's bind
		// step does not run for this card.
		mModel = model;

		mTitle.setText(mModel.MemberActionInfo.Title);
		mDescription.setText(mModel.MemberActionInfo.Description);
		// The header views are only ever made visible here and are never hidden again by this
		// method, so their initial visibility comes from the layout.
		if(!TextUtils.isEmpty(mModel.MemberActionInfo.HeaderTitle)) {
			mHeaderTitle.setText(mModel.MemberActionInfo.HeaderTitle);			
			mHeaderTitle.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mModel.MemberActionInfo.HeaderDescription)) {
			mHeaderDescription.setText(mModel.MemberActionInfo.HeaderDescription);
			mHeaderDescription.setVisibility(View.VISIBLE);
		}
		mButton.setText(mModel.MemberActionInfo.ButtonText);
		// The logo loads through the persistent ImageLoader injected for this view.
		mLogo.setImageUrl(mModel.MemberActionInfo.LogoURL, mImageLoader);

		// The id is narrowed to int for the lookup; if it is held in a wider type, only its low 32
		// bits are kept.
		int memberActionTypeID = (int) mModel.MemberActionInfo.MemberActionTypeID;
		MemberActionType type = MemberActionType.GetValue(memberActionTypeID);

		// Only InviteTeamFollowers installs a listener; any other type leaves the button's
		// listener as it was.
		switch (type) {
			case InviteTeamFollowers:
				mButton.setOnClickListener(getClickListenerForType(memberActionTypeID));
				break;
			default:
				break;
		}
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_view_type201;
	}

	@Override
	protected void initializeViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.title);
		mDescription = (TextView) view.findViewById(R.id.description);
		mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
		mHeaderDescription = (TextView) view.findViewById(R.id.header_description);
		mButton = (Button) view.findViewById(R.id.button);
		mLogo = (NetworkImageView) view.findViewById(R.id.logo);
	}

	/**
	 * Builds the extras and the target activity when the listener is created, so TEAM_ID is taken
	 * from the model bound at that moment. The campaign code, in contrast, is read from mModel at
	 * click time. For a type with no case, the target stays null and the returned listener does
	 * nothing when tapped.
	 */
	private OnClickListener getClickListenerForType(int memberActionTypeID) {

		final Bundle params = new Bundle();
		Class finalClassForIntent = null;

		MemberActionType type = MemberActionType.GetValue(memberActionTypeID);
		switch (type) {
			case InviteTeamFollowers:
				params.putLong("TEAM_ID", mModel.MemberActionInfo.MemberActionItemID);
				params.putBoolean("FROM_TEAM_PAGE", true);
				// FROM_TEAM_PAGE set to true and FROM set to Banner go to the launched activity
				// together with the team id.
				params.putString("FROM", "Banner");
				finalClassForIntent = TeamConnectRoleFinishedActivity.class;
				break;
			default:
				break;
		}

		// Copied into a final local so that the anonymous listener can capture it.
		final Class finalClassForIntentFinal = finalClassForIntent;
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is tracked only when a launch follows, so nothing is recorded if there
				// is no listener or no target class.
				if(mListener != null && finalClassForIntentFinal != null) {
					TrackingHelper.getInstance().bannerClicked(mModel.MemberActionInfo.CampaignCode);
					mListener.launchIntent(params, finalClassForIntentFinal);
				}
			}
		};
	}
}
