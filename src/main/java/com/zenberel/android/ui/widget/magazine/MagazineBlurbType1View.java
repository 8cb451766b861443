/*
 * Magazine card that offers four game actions: upload a picture, upload a video, write a game
 * report and report goal scorers. initializeViews caches the title, description and label views,
 * sets the sport typeface on the description, and attaches a click handler to each button view.
 * bindView fills the title, description and four labels from the model. Each handler logs its own
 * tag through mListener and then opens GameviewActivity with the bound game's id, header info and
 * the matching InitializeAction.
 */
package com.zenberel.android.ui.widget.magazine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenberel.android.R;
import com.zenberel.android.ui.activities.GameviewActivity;
import com.zenberel.android.utils.TextFormattingHelper;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType1;

public class MagazineBlurbType1View extends MagazineGameBlurbTypeView<MagazineBlurbType1> {
	private TextView mTitleView;
	private TextView mTextView;
	private TextView mUploadPicture;
	private TextView mUploadVideo;
	private TextView mWriteGameReport;
	private TextView mReportGoalScorers;

	public MagazineBlurbType1View(Context context) {
		super(context);
	}

	@Override
	public void bindView(MagazineBlurbType1 model) {
		super.bindView(model);

		// The title and description come from the model's NoContent fields, and the labels come
		// from the per-action text fields.
		mTitleView.setText(model.NoContentTitle);
		mTextView.setText(model.NoContentText);
		
		mUploadPicture.setText(model.UploadPictureText);
		mUploadVideo.setText(model.UploadVideoText);
		mWriteGameReport.setText(model.WriteGameReportText);
		mReportGoalScorers.setText(model.ReportGoalscorersText);
	}

	@Override
	protected int getViewResourceId() {
		return R.layout.magazine_blurb_view_type1;
	}

	@Override
	protected void initializeViews(View view) {
		mTitleView = (TextView) view.findViewById(R.id.title);
		mTextView = (TextView) view.findViewById(R.id.description);
		mTextView.setTypeface(TextFormattingHelper.getSportTextTypeface());

		// Clicks are attached to the separate *_btn views, while the label text goes into the
		// inner TextViews. The button views are kept only as locals because they are needed just
		// to attach listeners.
		View uploadPicture = view.findViewById(R.id.upload_picture_btn);
		mUploadPicture = (TextView) view.findViewById(R.id.upload_picture);
		View uploadVideo = view.findViewById(R.id.upload_video_btn);
		mUploadVideo = (TextView) view.findViewById(R.id.upload_video);
		View writeGameReport = view.findViewById(R.id.write_game_report_btn);
		mWriteGameReport = (TextView) view.findViewById(R.id.write_game_report);
		View reportGoalScorers = view.findViewById(R.id.report_goal_scorers_btn);
		mReportGoalScorers = (TextView) view.findViewById(R.id.report_goal_scorers);


		// The listeners are attached once, here, and read mModel only when tapped, so they always
		// act on the most recently bound model.
		uploadPicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the four handlers logs a different tag before launching:
				// blurbtype1takepicture, blurbtype1takevideo, blurbtype1writegamereport and
				// blurbtype1starteventreport.
				mListener.logButtonTapped("blurbtype1takepicture");
				showGameViewWithInitAction(GameviewActivity.InitializeAction.UploadPicture);
			}
		});

		uploadVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.logButtonTapped("blurbtype1takevideo");
				showGameViewWithInitAction(GameviewActivity.InitializeAction.UploadVideo);
			}
		});

		writeGameReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.logButtonTapped("blurbtype1writegamereport");
				showGameViewWithInitAction(GameviewActivity.InitializeAction.WriteGameReport);
			}
		});

		reportGoalScorers.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.logButtonTapped("blurbtype1starteventreport");
				showGameViewWithInitAction(GameviewActivity.InitializeAction.EventReport);
			}
		});
	}

	/**
	 * Builds the extras that GameviewActivity receives: the game id under GAME_ID, the parcelable
	 * header under GAME_HEADER_INFO, and the action enum under InitializeAction. For example, the
	 * video button passes InitializeAction.UploadVideo. If no listener is set, the bundle is built
	 * but nothing is launched.
	 */
	private void showGameViewWithInitAction(GameviewActivity.InitializeAction action) {
		Bundle bundle = new Bundle();
		bundle.putLong("GAME_ID", mModel.GameID);
		bundle.putParcelable("GAME_HEADER_INFO", mModel.GameHeaderInfo);
		bundle.putSerializable("InitializeAction", action);
		if (null != mListener) {
			mListener.launchIntent(bundle, GameviewActivity.class);
		}
	}
}
