/*
 * Records a landscape video into the path the caller passes as EXTRA_OUTPUT and returns RESULT_OK
 * when the user accepts it. Once permissions are granted, init builds the screen, and a
 * MediaPrepareTask opens the chosen camera off the UI thread, starts the preview and configures a
 * MediaRecorder. The record button prepares and starts that recorder with a blinking timer; stop,
 * retake and flip tear down or rebuild the pair. The camera and recorder fields are shared by
 * every path, and the recorder must always be released before the camera because releasing it
 * re-locks the camera.
 */
package com.zenberel.android.ui.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.android.R;
import com.zenberel.android.utils.AndroidHelper;
import com.zenberel.android.utils.CameraHelper;
import com.zenberel.android.utils.ConnectivityHelper;
import com.zenberel.android.utils.PermissionHelper;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends ZenberelBaseActivity {

	/**
	 * Opened in prepareVideoRecorder; stays unlocked while the recorder owns it and is null after
	 * releaseCamera.
	 */
	private Camera mCamera;
	private TextureView mPreview;
	private TextView mTimerText;
	private TextView mFlipButton;
	private View mInfoContainer;
	private View mButtonContainer;
	private MediaRecorder mMediaRecorder;
	private boolean mHasFrontFacingCamera;
	/**
	 * 0 opens the default camera and 1 the front-facing one; it stays -1 until init, which
	 * restores it from the saved state.
	 */
	private int mCameraID = -1;
	/**
	 * File path the recorder writes to, resolved from the caller's EXTRA_OUTPUT Uri.
	 */
	private String mVideoPath;
	private ImageView mCaptureButton;
	private ImageView mStopButton;
	/**
	 * Preparation fails when CameraHelper returns null here; retake deletes this file.
	 */
	private File mOutputFile;
	/**
	 * Elapsed-realtime base that each timer tick subtracts from.
	 */
	private long mStartTime = 0;
	private Handler mAnimationHandler;
	private boolean mTextIsRed = false;
	/**
	 * Kept because init runs later, after the permission result, and reads the camera id from it.
	 */
	private Bundle savedInstanceState;
	private View mRotateDevice;
	private Thread.UncaughtExceptionHandler mPreviousHandler;
	/**
	 * Ensures the previous handler is captured once, so a second init does not save this
	 * activity's own handler as the one to chain to.
	 */
	private boolean mHandlerInstalled = false;
	/**
	 * Timer tick: 125,300 ms elapsed gives 125 seconds, so minutes 2 and seconds 5 and the text
	 * "02:05". It reposts itself every 500 ms until stopRepeatingTask removes it.
	 */
	private final Runnable mAnimator = new Runnable() {
		@Override public void run() {
			final long start = mStartTime;
			long millis = SystemClock.elapsedRealtime() - start;
			long totalSeconds = millis / 1000;
			long minutes = totalSeconds % 3600 / 60;
			long seconds = totalSeconds % 60;

			String secondsString = String.format("%02d:%02d", minutes, seconds);
			mTimerText.setText(secondsString);

			// Past 110 seconds the colour alternates on each half-second tick, making the timer
			// blink.
			if(totalSeconds > 110) {
				if(mTextIsRed) {
					mTimerText.setTextColor(getResources().getColor(R.color.timer_recording_text));
				}
				else {
					mTimerText.setTextColor(getResources().getColor(R.color.text_white));
				}
			}
			mTextIsRed = !mTextIsRed;

			mAnimationHandler.postDelayed(mAnimator, 500);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	protected String[] getRequiredPermissions() {
		return new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	}

	@Override
	protected void permissionResult(boolean hasPermissions, String[]  permissions, int[] grantResults) {
		if(hasPermissions) {
			init();

			Log.d("Recorder", "Init done");

			if(hasPermissions && grantResults != null && grantResults.length > 0) {

				Log.d("Recorder", "Init done ---------------------- starting camera");

				new MediaPrepareTask().execute();
			}
		}
		else {
			finish();
		}



	}

	private void init() {
		setContentView(R.layout.activity_camera);
		if (!mHandlerInstalled) {
			mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
			mHandlerInstalled = true;
		}
		// Releases the recorder and then the camera before passing the exception on, so a crash
		// does not leave the camera device held.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				releaseMediaRecorder();       // if you are using MediaRecorder, release it first
				releaseCamera();              // release the camera immediately on clean exit
				if (mPreviousHandler != null) {
					mPreviousHandler.uncaughtException(t, e);
				}
			}
		});

		mButtonContainer = findViewById(R.id.retry_or_submit_button_container);
		mInfoContainer = findViewById(R.id.recoding_info_container);
		mRotateDevice = findViewById(R.id.rotate_device);
		mVideoPath = AndroidHelper.getPath(this,(Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		mPreview = (TextureView) findViewById(R.id.surface_view);
		mTimerText = (TextView) findViewById(R.id.recording_timer);
		mFlipButton = (TextView) findViewById(R.id.flip_camera);
		final Button retakeButton = (Button) findViewById(R.id.retry_button);
		final Button doneButton = (Button) findViewById(R.id.submit_button);
		mStopButton = (ImageView)findViewById(R.id.stop_button);
		mStopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onCaptureClick(true);
			}
		});
		mCaptureButton = (ImageView)findViewById(R.id.record_button);
		mCaptureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onCaptureClick(false);
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		retakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Recording locked the orientation, so retake unlocks it, deletes the output file
				// and opens the camera again.
				mButtonContainer.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				mOutputFile.delete();
				new MediaPrepareTask().execute();
			}
		});

		// More than one camera is taken to mean a front camera exists; the flip button is only
		// shown then.
		mHasFrontFacingCamera = Camera.getNumberOfCameras() > 1;
		mFlipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				flipCamera();
			}
		});
		// Without saved state the back camera, id 0, is used.
		if(savedInstanceState != null && savedInstanceState.containsKey("mCameraId")) {
			mCameraID = savedInstanceState.getInt("mCameraId");
		}
		else {
			mCameraID = 0;
		}
	}

	private void startRepeatingTask() {
		// Runs the first tick at once; the tick schedules the rest itself.
		mAnimator.run();
	}

	private void stopRepeatingTask() {
		// The handler only exists after the first recording starts.
		if(mAnimationHandler != null) {
			mAnimationHandler.removeCallbacks(mAnimator);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the portrait or landscape controls and pushes the new rotation to the live
		// camera and recorder.
		orientationChanged(newConfig, true);
	}

	/**
	 * Multiplies block size by free blocks of external storage, e.g. 4096 × 250,000 =
	 * 1,024,000,000 bytes; any exception gives 0, which later skips the size limit.
	 */
	private long getBytesAvailable() {
		StatFs stat;
		long blockSize;
		long availableBlocks;
		long bytesAvailable;

		try {
			stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
			bytesAvailable = blockSize * availableBlocks;
		}
		catch (Exception e) {
			return 0;
		}

		return bytesAvailable;
	}

	private void orientationChanged(final Configuration newConfig, final boolean resetCamera) {
		// Portrait shows only the rotate prompt; landscape shows the record button and, with a
		// front camera, the flip button.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mRotateDevice.setVisibility(View.VISIBLE);
			mCaptureButton.setVisibility(View.GONE);
			mFlipButton.setVisibility(View.GONE);
		}
		else {
			mRotateDevice.setVisibility(View.GONE);
			mCaptureButton.setVisibility(View.VISIBLE);
			if(mHasFrontFacingCamera) {
				mFlipButton.setVisibility(View.VISIBLE);
			}
		}

		if(resetCamera) {
			int rotation = getDisplayOrientation();

			try {
				if (mCamera != null && mMediaRecorder != null) {
					// The camera is locked around these calls because the recorder holds it
					// unlocked; any failure releases both and closes the activity.
					mCamera.lock();
					mMediaRecorder.setOrientationHint(rotation);
					mCamera.setDisplayOrientation(rotation);
					mCamera.unlock();
				}
			}
			catch (Exception ex) {
				Log.d("Recorder", ex.toString());
				releaseMediaRecorder();
				releaseCamera();
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by init so the same camera reopens after recreation.
		outState.putInt("mCameraId", mCameraID);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRepeatingTask();
		// Puts back the handler that was default before init replaced it.
		if (mHandlerInstalled) {
			Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
		}
	}

	private void onCaptureClick(boolean isStopClick) {
		if (isStopClick) {
			// stop recording and release camera
			try {
				mMediaRecorder.stop();  // stop the recording
			} catch (RuntimeException e) {
				// RuntimeException is thrown when stop() is called immediately after start().
				// In this case the output file is not properly constructed ans should be deleted.
				Log.d("Recorder", "RuntimeException: stop() is called immediately after start()");
				//noinspection ResultOfMethodCallIgnored
				new File(mVideoPath).delete();
			}
			// After stopping, releasing the recorder re-locks the camera before the camera itself
			// is released; the retry and submit buttons replace the recording controls.
			stopRepeatingTask();
			releaseMediaRecorder(); // release the MediaRecorder object
			releaseCamera();
			mInfoContainer.setVisibility(View.GONE);
			mStopButton.setVisibility(View.GONE);
			mCaptureButton.setVisibility(View.GONE);
			mButtonContainer.setVisibility(View.VISIBLE);
		} else {
			try {
				// Orientation is locked for the recording: a camera rotation of 180 requests
				// reverse landscape, any other value landscape.
				int rotation = getDisplayOrientation();

				if(rotation == 0) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				else if(rotation == 180) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				try {
					// prepare must succeed before start; on failure only the recorder is released
					// and the camera stays open.
					mMediaRecorder.prepare();
				} catch (IllegalStateException e) {
					Log.d("Recorder", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
					releaseMediaRecorder();
					Toast.makeText(this, "Error occured when starting recording: 1", Toast.LENGTH_LONG).show();
					return;
				} catch (IOException e) {
					Log.d("Recorder", "IOException preparing MediaRecorder: " + e.getMessage());
					releaseMediaRecorder();
					Toast.makeText(this, "Error occured when starting recording: 2", Toast.LENGTH_LONG).show();
					return;
				}
				mInfoContainer.setVisibility(View.VISIBLE);
				mStopButton.setVisibility(View.VISIBLE);
				mCaptureButton.setVisibility(View.GONE);
				mFlipButton.setVisibility(View.GONE);
				mStartTime = SystemClock.elapsedRealtime();
				// Any ticks from an earlier recording are removed before a new handler replaces
				// the old one, then the timer starts just ahead of the recorder.
				stopRepeatingTask();
				mAnimationHandler = new Handler();
				startRepeatingTask();
				mMediaRecorder.start();
			}
			catch (Exception ex) {
				// Any other failure while starting releases the camera and closes the activity.
				releaseCamera();
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Queued on the executor that runs MediaPrepareTask, so a prepare still running finishes
		// first and the camera it opens is released too. The recorder goes first because
		// releasing it re-locks the camera, which must still be open.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				releaseMediaRecorder();       // if you are using MediaRecorder, release it first
				releaseCamera();              // release the camera on pause event
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning after onPause reopens the camera the pause released.
		if(PermissionHelper.getInstance().hasVideoPermissions(this)) {
			Log.d("Recorder", "ON RESUME ---------------------- starting camera");
			new MediaPrepareTask().execute();
		}

		Log.d("Recorder", "ON RESUME!");
	}

	/**
	 * No-op when there is no recorder, so the pause, crash and failed-prepare paths can all call
	 * it; after reset and release the camera is locked again for this process.
	 */
	private void releaseMediaRecorder() {
		Log.d("Recorder", "releaseMediaRecorder");
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();   // clear recorder configuration
			mMediaRecorder.release(); // release the recorder object
			mMediaRecorder = null;
			if (mCamera != null) {
				mCamera.lock();
			}
		}
	}

	private void releaseCamera(){
		Log.d("Recorder", "releaseCamera");
		// Stops the preview before release; the null check lets it run repeatedly.
		if (mCamera != null){
			mCamera.stopPreview();
			mCamera.release();        // release the camera for other applications
			mCamera = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private boolean prepareVideoRecorder(){
		try {
			switch (mCameraID) {
				case 0:
					mCamera = CameraHelper.getDefaultCameraInstance();
					break;
				case 1:
					mCamera = CameraHelper.getDefaultFrontFacingCameraInstance();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The same rotation drives the preview and, below, the recorder's orientation hint.
		int rotation = getDisplayOrientation();
		mCamera.setDisplayOrientation(rotation);

		Camera.Parameters parameters = mCamera.getParameters();
		CamcorderProfile profile;
		if(ConnectivityHelper.isConnectedFast(this)) {
			if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			} else {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
		} else {
			if(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			}
			else {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
		}

		Log.d("Recorder", String.format("Height: %1$s Width: %2$s", profile.videoFrameHeight, profile.videoFrameWidth));

		parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
		mCamera.setParameters(parameters);
		try {
			mCamera.setPreviewTexture(mPreview.getSurfaceTexture());
			mCamera.startPreview();
		}
		catch (final IOException e) {
			Log.e("Recorder", "Surface texture is unavailable or unsuitable" + e.getMessage());
			return false;
		}

		mMediaRecorder = new MediaRecorder();
		// Step 1: Unlock and set camera to MediaRecorder
		mCamera.unlock();

		mMediaRecorder.setCamera(mCamera);

		// Step 2: Set sources
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mMediaRecorder.setOrientationHint(rotation);

		// Step 3: Set a CamcorderProfile (requires API Level 8 or higher)
		mMediaRecorder.setProfile(profile);

		// Step 4: Set output file
		mOutputFile = CameraHelper.getOutputMediaFile(2);
		if (mOutputFile == null) {
			return false;
		}
		long bytesAvailable = getBytesAvailable();

		Log.d("Recorder", String.format("Storage available: %1$d", bytesAvailable));

		// Keeps 10,000,000 bytes free: 1,024,000,000 available gives a limit of 1,014,000,000;
		// with 10 MB or less no limit is set.
		long sizeRemaining = bytesAvailable - 10000000;
		if(sizeRemaining > 0) {
			mMediaRecorder.setMaxFileSize(bytesAvailable - 10000000);
		}

		// Duration limit, size limit or unknown error each shows a message and runs the stop path.
		mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(final MediaRecorder mr, final int what, final int extra) {
				switch (what) {
					case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
						Toast.makeText(CameraActivity.this, "Maximum duration reached", Toast.LENGTH_LONG).show();
						onCaptureClick(true);
						break;
					case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
						Toast.makeText(CameraActivity.this, "Out of storage space on the device", Toast.LENGTH_LONG).show();
						onCaptureClick(true);
						break;
					case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
						Toast.makeText(CameraActivity.this, "An unknown error occured during recording", Toast.LENGTH_LONG).show();
						onCaptureClick(true);
						break;

				}

			}
		});
		Log.d("Recorder", "Outputpath: " + mVideoPath);
		mMediaRecorder.setOutputFile(mVideoPath);
		return true;
	}

	/**
	 * Returns the first camera facing the given way, or -1 if there is none.
	 */
	private int getCameraId(int facing) {
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();

		// The loop stops at the first camera that faces the requested way.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/**
	 * Reads the selected camera's mounting angle. For example, mount 90 with display
	 * ROTATION_270 gives (90 - 270 + 360) % 360 = 180. The front-facing branch mirrors the angle,
	 * so (270 + 90) % 360 = 0 gives 0.
	 */
	private int getDisplayOrientation(){
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Camera id 1 looks up a front-facing camera; any other value looks up a back-facing one.
		Camera.getCameraInfo(getCameraId(mCameraID == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK), info);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		// A rotation outside the four constants leaves degrees at 0.
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int displayOrientation;

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// A front camera mounted at 270 with display rotation 0 gives (270 + 0) % 360 = 270,
			// mirrored to (360 - 270) % 360 = 90.
			displayOrientation = (info.orientation + degrees) % 360;
			displayOrientation = (360 - displayOrientation) % 360;
		} else {
			// A back camera mounted at 90 with display rotation 90 gives (90 - 90 + 360) % 360 =
			// 0.
			displayOrientation = (info.orientation - degrees + 360) % 360;
		}

		Log.d("Recorder", String.format("Orientation: %1$d", displayOrientation));
		return displayOrientation;
	}

	private void flipCamera(){
		// Toggles between ids 0 and 1; the recorder and camera are released before the new task
		// opens the other camera.
		int cameraId = 0;

		if(mCameraID == 0) {
			cameraId = 1;
		}
		else {
			cameraId = 0;
		}

		// release the recorder and camera before switching
		releaseMediaRecorder(); // release the MediaRecorder object
		releaseCamera();
		mCameraID = cameraId;

		new MediaPrepareTask().execute();
	}


	/**
	 * Prepares the camera and recorder off the UI thread on the serial AsyncTask executor, the
	 * same one onPause queues its release on.
	 */
	class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {

			// initialize video camera
			if (prepareVideoRecorder()) {
				return true;
			}
			else {
				// prepare didn't work, release the camera
				releaseMediaRecorder();
				releaseCamera();
			}
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if(!result) {
				finish();
			}
			// Runs on the UI thread even after a failed prepare; resetCamera is false because
			// prepare already set the rotation.
			orientationChanged(getResources().getConfiguration(), false);

		}
	}


}
