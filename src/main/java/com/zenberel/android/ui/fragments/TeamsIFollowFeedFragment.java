/*
 * Feed fragment that loads its first blurbs through initMainVC, choosing an empty-state view or a
 * footer from what comes back, and lets the user post photos and videos. Posting is a chain keyed
 * by request codes: a context-menu item launches a camera or picker, handleResult sends the result
 * to uploadImage or uploadVideo, which queue the asset, add a placeholder row and open
 * MediaAssetInfoActivity, whose result is saved through a listener that refreshes the feed and
 * starts sharing. Temporary URIs and the media type live in fields between steps and survive
 * recreation via saved instance state. handleResult is not onActivityResult, so results reach it
 * only when forwarded.
 */
package com.zenberel.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.OngoingRequest;
import com.zenberel.android.datamanager.ResponseListener;
import com.zenberel.android.models.Picture;
import com.zenberel.android.models.Video;
import com.zenberel.android.ui.activities.CameraActivity;
import com.zenberel.android.ui.activities.DeepLinkActivity;
import com.zenberel.android.ui.activities.FrontPageActivity;
import com.zenberel.android.ui.activities.MediaAssetInfoActivity;
import com.zenberel.android.ui.activities.UpdatedAgreementsActivity;
import com.zenberel.android.ui.widget.EmptyStateImgButtonsView;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.DirectSharingHelper;
import com.zenberel.android.utils.ErrorHelper;
import com.zenberel.android.utils.MediaHelper;
import com.zenberel.android.utils.MediaUploadManager;
import com.zenberel.android.utils.UploadAssetPathHelper;
import com.zenberel.android.viewmodels.InitMain;
import com.zenberel.android.viewmodels.PictureInfo;
import com.zenberel.android.viewmodels.SocialMedias;
import com.zenberel.android.viewmodels.VideoInfo;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType;
import com.zenberel.android.viewmodels.magazineblurbs.MagazineBlurbType250;
import com.zenberel.android.volley.VolleyErrorHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TeamsIFollowFeedFragment extends MagazineFeedFragment {

	/**
	 * Request codes tell handleResult which launched activity a result belongs to; unknown codes
	 * fall through to the parent's onActivityResult, so these must stay distinct from each other
	 * and from any codes the parent handles.
	 */
	private static final int REQUEST_CODE_MEDIA_ASSET_ACTIVITY = 501;
	private static final int REQUEST_CODE_ADD_VIDEO = 999;
	private static final int REQUEST_CODE_ADD_VIDEO_FROM_GALLERY = 1000;
	private static final int REQUEST_CODE_ADD_PICTURE = 1337;
	private static final int REQUEST_CODE_ADD_PHOTO_FROM_GALLERY = 1338;
	private static final int REQUEST_CODE_CROP_IMAGE = 1339;
	private static final int REQUEST_CODE_BLURB_ITEM = 2141;

	/**
	 * Package-private so the generated injection adapter can assign it; used only to build the
	 * DirectSharingHelper after an asset is saved.
	 */
	@Inject
	ImageLoader mImageLoader;

	/**
	 * Media type of the most recently queued upload; decides which save call runs when
	 * MediaAssetInfoActivity returns, and is handed to the share helper.
	 */
	private MediaAssetInfoActivity.Type mType;
	/**
	 * Captured from the asset info result so the save listeners can pass it to the share helper
	 * once the network reply arrives.
	 */
	private SocialMedias mSocialMedias;

	@Override
	protected int getMagazineLayout() {
		return R.layout.fragment_teams_i_follow_feed;
	}

	/**
	 * Target the camera writes into, or the URI given to the picker; cleared after upload and
	 * deleted when the flow is cancelled.
	 */
	private Uri mPictureUri;

	/**
	 * Set only when the picker returns a URI other than the one it was given; it is the fallback
	 * image to upload if cropping is cancelled.
	 */
	private Uri mExistingPictureUri;

	/**
	 * Destination of the crop step, created just before the crop activity is launched.
	 */
	private Uri mCroppedUri;

	/**
	 * File the camera activity records into; may be replaced by the uri-data extra in the result.
	 */
	private Uri mVideoUri;

	private final List<ResponseListener<?>> mKeepAliveResponseListener = new ArrayList<ResponseListener<?>>();

	private View mEmptyHeaderView;
	private EmptyStateImgButtonsView mEmptyStateView;
	private ProgressBar mProgressBar;
	private RelativeLayout mEmptyViewContainer;

	/**
	 * Static, so any code can ask for a reload; it is consumed the next time the fragment is
	 * shown, giving exactly one refreshData(false) per request.
	 */
	public static boolean mShouldRefresh;
	private String mAssetDescription;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		// A hidden fragment still resumes, so the showing logic runs here only when visible;
		// otherwise onHiddenChanged(false) runs it later.
		super.onResume();
		if (!isHidden())
			onFragmentShowing();
	}

	@Override
	public void onPause() {
		super.onPause();
		onFragmentNotShowing();
	}

	private void onFragmentNotShowing() {
		if (getActivity() instanceof FrontPageActivity) {
			((FrontPageActivity) getActivity()).setShowToolbarIcons(false);
		}
	}

	/**
	 * Sets the title, performs a pending one-shot refresh, and when hosted by FrontPageActivity
	 * opens the bottom navigation, shows toolbar icons and selects tab 0.
	 */
	private void onFragmentShowing() {
		getActivity().setTitle(R.string.app_name);
		if (mShouldRefresh) {
			mShouldRefresh = false;
			refreshData(false);
		}

		if (getActivity() instanceof FrontPageActivity) {
			((FrontPageActivity) getActivity()).openBottomNav();
			((FrontPageActivity) getActivity()).setShowToolbarIcons(true);
			((FrontPageActivity) getActivity()).setSelectedTabBottomNav(0);
		}
	}

	/**
	 * Fired when a transaction hides or shows this fragment without a pause/resume, so it mirrors
	 * the onResume and onPause paths.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			onFragmentNotShowing();
		} else {
			onFragmentShowing();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Wraps the caller's listener: both callbacks hide the progress bar first, then adjust footers
	 * or empty state before handing the result on.
	 */
	@Override
	protected OngoingRequest getInitialBlurbs(
			final ResponseListener<InitMain> responseListener
	) {
		final ResponseListener<InitMain> initListener = new ResponseListener<InitMain>() {

			@Override
			public void onErrorResponse(VolleyError e) {
				mProgressBar.setVisibility(View.GONE);
				// A 404 logs the user out when hosted by FrontPageActivity and is not forwarded to
				// the caller's listener; every other error is forwarded.
				if (VolleyErrorHelper.is404(e)) {
					if (getActivity() instanceof FrontPageActivity) {
						((FrontPageActivity) getActivity()).logOut();
					}
				} else {
					responseListener.onErrorResponse(e);
				}
			}

			@Override
			public void onResponse(InitMain response) {
				mProgressBar.setVisibility(View.GONE);
				// When the response says agreements must be signed, that screen is started, and
				// processing of the blurbs still continues below.
				if (response.AgreementsToSign) {
					Intent updatedAgreements = new Intent(getActivity(),
							UpdatedAgreementsActivity.class);
					startActivity(updatedAgreements);
				}
				List<MagazineBlurbType> blurbTypes = response.TeamsIFollowBlurbs;
				// If the last blurb has type ID 902, the generic empty footer is replaced by this
				// feed's empty layout, added only when no footer remains so repeated loads do not
				// stack it, and the host switches to the popular feed.
				if (blurbTypes != null && !blurbTypes.isEmpty()
						&& blurbTypes.get(blurbTypes.size() - 1).MagazineBlurbTypeID == 902L) {
					mListView.removeFooterView(mEmptyView);
					if (mListView.getFooterViewsCount() == 0) {
						mListView.addFooterView(getActivity().getLayoutInflater().inflate(
								R.layout.fragment_teams_i_follow_feed_empty, null));
					}
					if (getActivity() instanceof FrontPageActivity) {
						((FrontPageActivity) getActivity()).showPopularFeed();
					}
				}
				else if (blurbTypes == null || blurbTypes.size() == 0 ||
						(blurbTypes.size() == 1 && blurbTypes.get(0).MagazineBlurbTypeID == 250L)) {
					addEmptyStateView(blurbTypes);
				}
				// Forwarded in every success case, after the footer work, so the parent fills the
				// list from the response.
				responseListener.onResponse(response);
			}
		};
		return mDataManager.initMainVC(false, false, true, initListener);
	}


	/**
	 * Adds a blank header view; removing it before adding keeps exactly one copy across repeated
	 * calls, and nothing happens before the list exists.
	 */
	private void addEmptyHeaderHeader() {
		if (mListView == null) {
			return;
		}
		if (mEmptyHeaderView == null) {
			mEmptyHeaderView = new View(getContext());
		}

		mListView.removeHeaderView(mEmptyHeaderView);
		mListView.addHeaderView(mEmptyHeaderView);
	}

	/**
	 * Built lazily on first use with its two button listeners; later calls first detach it from
	 * the list footer so it can be placed again.
	 */
	private void addEmptyStateView(final List<MagazineBlurbType> blurbTypes) {
		mListView.removeFooterView(mEmptyView);
		if (mEmptyStateView == null) {
			mEmptyStateView = new EmptyStateImgButtonsView(getContext(), false);
			mEmptyStateView.setSubTitle(getResources().getString(R.string.empty_state_my_team_subtitle));
			
			mEmptyStateView.setClickListenerForBtn2(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openSelectTeamAndGoToTab(3);
				}
			});
			
			mEmptyStateView.setClickListenerForBtn3(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					openSelectTeamAndGoToTab(-1);
				}
			});
			
		}
		else {
			mListView.removeFooterView(mEmptyStateView);
		}

		// Buttons are hidden only for a lone type 250 blurb whose PercentageCompleted is not 100;
		// for example 40 hides them, 100 or any other empty case shows them.
		boolean showButtons = true;
		if (blurbTypes != null && blurbTypes.size() == 1 && blurbTypes.get(0).MagazineBlurbTypeID == 250L) {
			// Relies on a blurb with type ID 250 being a MagazineBlurbType250 instance, or the
			// cast fails.
			MagazineBlurbType250 blurb250 = (MagazineBlurbType250)blurbTypes.get(0);

			if (blurb250.PercentageCompleted != 100){
				showButtons = false;
			}

			// Shown as a list footer only when the list has no footers; the container is emptied
			// first so the view never appears in two places.
			if (mListView.getFooterViewsCount() == 0) {
				mEmptyViewContainer.removeAllViews();
				mEmptyStateView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				mListView.addFooterView(mEmptyStateView);
			}
		}
		else {
			// A view can have one parent, so it is detached from wherever it sits; AdapterView
			// rejects removeView, hence removeViewInLayout for that case.
			if (mEmptyStateView.getParent() != null){
				if (mEmptyStateView.getParent() instanceof AdapterView){
					((AdapterView)mEmptyStateView.getParent()).removeViewInLayout(mEmptyStateView);
				}
				else {
					((ViewGroup)mEmptyStateView.getParent()).removeView(mEmptyStateView);
				}
			}
			mEmptyStateView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			mEmptyViewContainer.addView(mEmptyStateView);
		}
		mEmptyStateView.setShowBtn2(showButtons);
		mEmptyStateView.setShowBtn3(showButtons);
		
		// The list shows this container whenever its adapter is empty and hides it otherwise.
		mListView.setEmptyView(mEmptyViewContainer);
	}
	
	/**
	 * Opens DeepLinkActivity hosting TeamAdminTeamSelectFragment, named by its canonical class
	 * name, in team-select mode with the given start tab.
	 */
	private void openSelectTeamAndGoToTab(int tabNumber){
		Intent intent = new Intent(getContext(), DeepLinkActivity.class);
		intent.putExtra("FRAGMENT_CLASS", TeamAdminTeamSelectFragment.class.getCanonicalName());
		intent.putExtra("START_TAB", tabNumber);
		intent.putExtra("IS_SELECT_TEAM", true);
		startActivity(intent);
	}

	@Override
	protected OngoingRequest getMoreBlurbs(
			Date olderThanAsUTCDate,
			List<Long> includeBlurbTypes,
			List<Long> excludeBlurbTypes,
			ResponseListener<List<MagazineBlurbType>> listener
	) {
		// Passes the number of items already loaded, or 0 before any data exists; with 20 loaded
		// the request carries 20.
		int amountToGet = mData != null ? mData.size() : 0;

		return mDataManager.getBlurbsForMyFeed(getMember().MemberID,
				olderThanAsUTCDate,
				includeBlurbTypes,
				excludeBlurbTypes,
				amountToGet,
				listener);
	}

	@Override
	protected boolean showUploadAssets() {
		return true;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		// The header can only be added after super has created the list; the progress bar stays
		// visible until either initial-load callback hides it.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		addEmptyHeaderHeader();
		mProgressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
		mProgressBar.setVisibility(View.VISIBLE);
		mEmptyViewContainer = (RelativeLayout)root.findViewById(R.id.emptyViewContainer);
		return root;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each action records a tracking event, then launches the matching camera or picker; other
		// items fall through to the parent.
		switch (item.getItemId()) {
			case R.id.action_add_photo:
				getTracker().postPhoto("Camera", "Magazine game view");
				addPicture();
				return true;

			case R.id.action_add_photo_from_gallery:
				getTracker().postPhoto("Photo album", "Magazine game view");
				// No crop here, so mPictureUri is not refreshed and its current value, possibly
				// null, goes to the picker.
				addPhotoFromGallery(false);
				return true;

			case R.id.action_add_video:
				getTracker().postVideo("Camera", "Magazine game view");
				addVideo();
				return true;

			case R.id.action_add_video_from_gallery:
				getTracker().postVideo("Photo album", "Magazine game view");
				addVideoFromGallery();
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * A fresh media store URI is passed as EXTRA_OUTPUT so the camera writes the full image there;
	 * it is kept in a field because the result intent may not carry it.
	 */
	private void addPicture() {
		if (AndroidHelper.hasCamera(getActivity())) {
			mPictureUri = MediaHelper.getNewImageUri(
					getActivity().getContentResolver());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
			startActivityForResult(intent, REQUEST_CODE_ADD_PICTURE);
		} else {
			Toast.makeText(getActivity(),
					R.string.msg_no_camera_available,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the crop path creates a new target URI; the picker intent is then built from
	 * mPictureUri either way.
	 */
	private void addPhotoFromGallery(boolean crop) {
		if (crop) {
			mPictureUri = MediaHelper.getNewImageUri(
					getActivity().getContentResolver());
		}
		startActivityForResult(
				MediaHelper.createShowImagePickerIntent(this.mPictureUri, crop),
				REQUEST_CODE_ADD_PHOTO_FROM_GALLERY);
	}

	private void addVideoFromGallery() {
		startActivityForResult(MediaHelper.createShowVideoPickerIntent(),
				REQUEST_CODE_ADD_VIDEO_FROM_GALLERY);
	}

	/**
	 * Records through the app's CameraActivity with EXTRA_OUTPUT, video quality 1 (high) and a
	 * 60-second duration limit.
	 */
	private void addVideo() {
		if (AndroidHelper.hasCamera(getActivity())) {
			mVideoUri = MediaHelper.getNewVideoUri(
					getActivity().getContentResolver());

			Intent intent = new Intent(getActivity(), CameraActivity.class);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
			startActivityForResult(intent, REQUEST_CODE_ADD_VIDEO);
		} else {
			Toast.makeText(getActivity(),
					R.string.msg_no_camera_available,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void addResponseListenerToKeepAliveList(ResponseListener<?> listener) {
		// Keeps upload listeners referenced so they still receive their callbacks.
		mKeepAliveResponseListener.add(listener);
	}

	/**
	 * Queues the picture, marks its upload ID in the shared UploadAssets map as a picture (true)
	 * only if absent, keeps its listener alive, adds a placeholder row, then opens the asset info
	 * screen with mType already set to Picture.
	 */
	private void uploadImage(Uri pictureUri) {

		Picture uploadPicture = new Picture();
		uploadPicture.TeamID = 1;

		MediaResponseListener assetResponseListener = new MediaResponseListener();

		String UploadAssetID = MediaUploadManager.addPictureAssetToUploadQueue(uploadPicture, pictureUri, assetResponseListener);
		assetResponseListener.setMediaType(MediaAssetInfoActivity.Type.Picture);
		mType = MediaAssetInfoActivity.Type.Picture;
		assetResponseListener.setUploadAssetID(UploadAssetID);

		if (!ZenberelApplication.UploadAssets.containsKey(UploadAssetID)){
			ZenberelApplication.UploadAssets.put(UploadAssetID, true);
		}

		addResponseListenerToKeepAliveList(assetResponseListener);

		// Preview for the placeholder row: decoded from the asset path with the bounds 400 and
		// 250, then passed with the file path to straightenBitmapBasedOnExif.
		Bitmap bmp = MediaHelper.straightenBitmapBasedOnExif(
				UploadAssetPathHelper.getBitmapFromAssetPath(getActivity(), pictureUri, 400, 250),
				AndroidHelper.getPath(getActivity(), pictureUri));

		addUploadingFeedItem(MediaAssetInfoActivity.Type.Picture, bmp, UploadAssetID, true);

		Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
		MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(intent, UploadAssetID, null, MediaAssetInfoActivity.Type.Picture, pictureUri.toString());
		startActivityForResult(intent, REQUEST_CODE_MEDIA_ASSET_ACTIVITY);

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs a filesystem path for the video; without one it shows a toast and returns before the
	 * adapter is notified.
	 */
	private void uploadVideo(Uri selectedVideoUri)
	{
		Video uploadedVideo = new Video();
		uploadedVideo.TeamID = 1;
		uploadedVideo.UploadMemberID = getMember().MemberID;

		String selectedVideoPath = AndroidHelper.getPath(getActivity(), selectedVideoUri);
		if (selectedVideoPath != null) {

			// The thumbnail may be null, in which case no Base64 thumbnail is set and the
			// placeholder row gets a null bitmap.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail( selectedVideoPath ,MediaStore.Images.Thumbnails.MINI_KIND );

			if(thumb != null)
			{
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] byte_arr = baos.toByteArray();
					baos.flush();
					baos.close();
					// Flag 0 is Base64.DEFAULT; the JPEG is written at quality 100 before
					// encoding.
					String base64 = Base64.encodeToString(byte_arr, 0);
					uploadedVideo.ThumbnailBase64 = base64;
				} catch (IOException e) {
				}
			}

			uploadedVideo.InsertMemberID = getMember().MemberID;
			uploadedVideo.UpdateMemberID = getMember().MemberID;
			MediaResponseListener assetResponseListener = new MediaResponseListener();

			String UploadAssetID = MediaUploadManager.addVideoAssetToUploadQueue(uploadedVideo, selectedVideoPath, assetResponseListener);

			if (!ZenberelApplication.UploadAssets.containsKey(UploadAssetID)){
				// Videos are recorded as false in UploadAssets, pictures as true, and an existing
				// entry is never overwritten.
				ZenberelApplication.UploadAssets.put(UploadAssetID, false);
			}

			assetResponseListener.setMediaType(MediaAssetInfoActivity.Type.Video);
			assetResponseListener.setUploadAssetID(UploadAssetID);

			addResponseListenerToKeepAliveList(assetResponseListener);

			addUploadingFeedItem(MediaAssetInfoActivity.Type.Video, thumb, UploadAssetID, true);

			Intent intent = new Intent(getActivity(), MediaAssetInfoActivity.class);
			// mType must be set before the asset info screen returns, because its result picks the
			// video or picture save call from it.
			mType= MediaAssetInfoActivity.Type.Video;
			MediaAssetInfoActivity.addEditIntentForTeamFeedParameters(
					intent,
					UploadAssetID,
					null,
					MediaAssetInfoActivity.Type.Video,
					selectedVideoPath);
			startActivityForResult(intent, REQUEST_CODE_MEDIA_ASSET_ACTIVITY);

			// Asks the media scanner to index the file so other apps can see it; the callback only
			// logs the path and URI.
			MediaScannerConnection.scanFile(
					getActivity(),
					new String[] {
							selectedVideoPath
					},
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					});
		} else {
			Toast.makeText(getActivity(), R.string.msg_could_not_get_path_to_file, Toast.LENGTH_LONG).show();
			return;
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateContextMenu(
			ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo
	) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}



	/**
	 * The camera or picker can cause this fragment to be recreated before its result arrives, so
	 * temporary URIs and the type are saved; only non-null values are written.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mPictureUri != null) {
			outState.putString("pictureUri", mPictureUri.toString());
		}
		if (mExistingPictureUri != null) {
			outState.putString("existingPictureUri",
					mExistingPictureUri.toString());
		}
		if (mCroppedUri != null) {
			outState.putString("croppedUri", mCroppedUri.toString());
		}

		if (mVideoUri != null) {
			outState.putString("videoUri", mVideoUri.toString());
		}
		if (mType != null) {
			outState.putSerializable("type", mType);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores only the keys that were saved, leaving the other fields at their current
		// values.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("pictureUri")) {
				mPictureUri = Uri.parse(savedInstanceState.getString("pictureUri"));
			}
			if (savedInstanceState.containsKey("existingPictureUri")) {
				mExistingPictureUri = Uri.parse(
						savedInstanceState.getString("existingPictureUri"));
			}
			if (savedInstanceState.containsKey("croppedUri")) {
				mCroppedUri = Uri.parse(savedInstanceState.getString("croppedUri"));
			}
			if (savedInstanceState.containsKey("videoUri")) {
				mVideoUri = Uri.parse(savedInstanceState.getString("videoUri"));
			}
			if (savedInstanceState.containsKey("type")) {
				mType = (MediaAssetInfoActivity.Type) savedInstanceState.getSerializable("type");
			}
		}
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		Log.i("ZENBEREL",
				String.format("TeamsIFollowFeedFragment: Request code: %d Result code: %d",
						requestCode, resultCode));
		Activity activity = getActivity();
		// A result arriving after detach is dropped, since every branch needs the activity.
		if (activity == null) {
			return;
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				default:
					super.onActivityResult(requestCode, resultCode, data);
					break;

				case REQUEST_CODE_BLURB_ITEM:
					refreshData(false);
					break;

				// CameraActivity may report the real file in uri-data, overriding the URI it was
				// given; if neither exists nothing is uploaded.
				case REQUEST_CODE_ADD_VIDEO: {
					getTracker().videoPosted("Camera", "Magazine game view");
					if (data != null && data.hasExtra("uri-data")) {
						mVideoUri = Uri.parse(data.getStringExtra("uri-data"));
					}
					if(mVideoUri != null) uploadVideo(mVideoUri);
					break;
				}

				case REQUEST_CODE_ADD_VIDEO_FROM_GALLERY: {
					getTracker().videoPosted("Photo album", "Magazine game view");
					Uri selectedVideoUri = data.getData();
					uploadVideo(selectedVideoUri);
					break;
				}

				// The camera wrote into mPictureUri, which is cleared after queuing so a later
				// cancel does not delete the uploaded file.
				case REQUEST_CODE_ADD_PICTURE: {
					getTracker().photoPosted("Camera", "Magazine game view");
					// When taking a photo in the camera, mPictureUri has the URI
					// of the
					// picture taken.
					uploadImage(mPictureUri);
					this.mPictureUri = null;
					break;
				}

				case REQUEST_CODE_ADD_PHOTO_FROM_GALLERY: {
					getTracker().photoPosted("Photo album", "Magazine game view");
					// When picking image using intent, we may get
					// an URI back in data. When we give an URI to the picker
					// intent, it will save
					// the image using this URI.
					mCroppedUri = MediaHelper.getNewImageUri(
							getActivity().getContentResolver());
					// The helper returns the crop intent and the URI the picker used; they are
					// compared by reference, and on a mismatch the pre-created file is deleted and
					// the picker's URI kept as the crop-cancel fallback.
					Pair<Intent, Uri> result = MediaHelper
							.handleImagePickerIntentResultGetCropIntent(this.mPictureUri,
									this.mCroppedUri, data);
					Uri usedPictureUriFromPicker = result.second;
					if (usedPictureUriFromPicker != this.mPictureUri) {
						// If we get an URI from the picker that is different
						// from the one we gave it,
						// we have to delete the temporary picture we took using
						// the camera.
						if (this.mPictureUri != null) {
							activity.getContentResolver().delete(
									this.mPictureUri,
									null, null);
						}
						// Save the URI used by the picker application
						// temporarily.
						this.mExistingPictureUri = usedPictureUriFromPicker;
					}

					startActivityForResult(result.first,
							REQUEST_CODE_CROP_IMAGE);
					break;
				}

				case REQUEST_CODE_CROP_IMAGE: {
					// Leave fullscreen now that the crop operation is done.
					activity.getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

					// The crop source is deleted, the cropped file is uploaded, and all three URIs
					// are reset so the next flow starts clean.
					if (this.mPictureUri != null) {
						activity.getContentResolver().delete(
								this.mPictureUri,
								null, null);
					}

					uploadImage(mCroppedUri);

					this.mPictureUri = null;
					this.mCroppedUri = null;
					this.mExistingPictureUri = null;

					break;
				}

				// PUBLIC_POST true, or absent, gives visibleTo 1 and false gives 2; TEAM_ID
				// defaults to -1. Description and social medias are stored for the save listeners.
				case REQUEST_CODE_MEDIA_ASSET_ACTIVITY: {
					String assetID = data.getStringExtra("ASSET_ID");
					String description = data.getStringExtra("DESCRIPTION");
					mAssetDescription = description;
					SocialMedias socialMedias = (SocialMedias)data.getSerializableExtra(
							"SOCIAL_MEDIAS");
					mSocialMedias = socialMedias;
					int visibleTo = data.getBooleanExtra("PUBLIC_POST", true) ? 1 : 2;
					long taggedProviderId = data.getLongExtra("TEAM_ID", -1);
					switch (mType){
						case Video:
							MediaUploadManager.saveVideoMediaAssetInfo(assetID, description, 0, taggedProviderId, visibleTo, socialMedias, mUpdatedVideoAssetInformationResponseListener);

							break;
						case Picture:
							MediaUploadManager.savePictureMediaAssetInfo(assetID, description, 0, taggedProviderId, visibleTo, socialMedias, mUpdatedPictureAssetInformationResponseListener);
							break;
					}
					break;
				}
			}
		} else {
			// Only RESULT_CANCELED triggers cleanup; any other non-OK code is ignored.
			if (resultCode == Activity.RESULT_CANCELED) {
				if (requestCode == REQUEST_CODE_ADD_PICTURE) {
					if (this.mPictureUri != null) {
						activity.getContentResolver().delete(
								this.mPictureUri,
								null, null);
					}
				} else if (requestCode == REQUEST_CODE_ADD_VIDEO) {
					if (this.mVideoUri != null) {
						activity.getContentResolver().delete(
								this.mVideoUri,
								null, null);
					}
				} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
					// Leave fullscreen now that the crop operation is done.
					activity.getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

					// Cropping was cancelled, so upload the uncropped picture.
					if (this.mCroppedUri != null) {
						activity.getContentResolver().delete(
								this.mCroppedUri,
								null, null);
					}

					// Cancelling the crop uploads the uncropped image: the picker's own URI if it
					// returned one, otherwise mPictureUri.
					uploadImage(this.mExistingPictureUri != null ? this.mExistingPictureUri : this.mPictureUri);

					this.mPictureUri = null;
					this.mCroppedUri = null;
					this.mExistingPictureUri = null;
				} else if (requestCode == REQUEST_CODE_ADD_PHOTO_FROM_GALLERY) {
					if (this.mPictureUri != null) {
						activity.getContentResolver().delete(
								this.mPictureUri,
								null, null);
					}
				}
			}
		}
	}

	/**
	 * On success refreshes the feed and starts sharing with the fields as they stand at reply
	 * time; both branches pass the response's SocialEntityID, since the else branch runs only when
	 * it is 0.
	 */
	private final ResponseListener<PictureInfo> mUpdatedPictureAssetInformationResponseListener = new ResponseListener<PictureInfo>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.defaultDataFetchFailed(TeamsIFollowFeedFragment.this, error);
		}

		@Override
		public void onResponse(PictureInfo response) {
			refreshData(false);
			DirectSharingHelper helper =
					new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication(getActivity()));
			if (response.SocialEntityID != 0) {
				helper.getSocialMediaObjectForSlowShare(
						mType,
						mAssetDescription,
						response.UploadAssetID,
						mSocialMedias,
						response.SocialEntityID
				);
			} else {
				helper.getSocialMediaObjectForSlowShare(
						mType,
						mAssetDescription,
						response.UploadAssetID,
						mSocialMedias,
						0
				);
			}
		}
	};

	/**
	 * Mirrors the picture listener for videos: errors go to the default handler, and success
	 * refreshes the feed and starts sharing.
	 */
	private final ResponseListener<VideoInfo> mUpdatedVideoAssetInformationResponseListener = new ResponseListener<VideoInfo>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.defaultDataFetchFailed(TeamsIFollowFeedFragment.this, error);
		}

		@Override
		public void onResponse(VideoInfo response) {
			refreshData(false);
			DirectSharingHelper helper =
				new DirectSharingHelper(mDataManager, mImageLoader, getZenberelApplication(getActivity()));
			if (response.SocialEntityID != 0) {
				helper.getSocialMediaObjectForSlowShare(
						mType,
						mAssetDescription,
						response.UploadAssetID,
						mSocialMedias,
						response.SocialEntityID
				);
			} else {
				helper.getSocialMediaObjectForSlowShare(
						mType,
						mAssetDescription,
						response.UploadAssetID,
						mSocialMedias,
						0
				);
			}
		}
	};

	/**
	 * Smoothly scrolls to the first row; does nothing before the list view exists.
	 */
	public void scrollToTop() {
		if(mListView!=null) {
			mListView.smoothScrollToPosition(0);
		}
	}
}
