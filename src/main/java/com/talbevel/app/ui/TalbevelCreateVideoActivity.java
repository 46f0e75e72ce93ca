/*
 * Records video with the legacy Camera and MediaRecorder APIs inside a fragment. onCreateView
 * picks a camera id, opens it into the static myCamera, shows its preview in MyCameraSurfaceView
 * and fixes the .mp4 output path before any take. Each tap on the record button calls recording(),
 * which alternates between preparing and starting a MediaRecorder on the unlocked camera with a
 * running on-screen timer, and stopping, releasing and relocking. Publish either hands the file
 * path back to the previous screen through shared bundle info or marks the recording as ended.
 * onPause and onDestroy release recorder and camera on a background thread, and onResume reopens
 * the camera after a pause.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.TalbevelCameraRecordingDTO;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CameraRecordUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Works as a fragment, since it uses setArguments, getActivity and onCreateView; the suppressed
 * deprecation warnings come from the android.hardware.Camera API used throughout.
 */
@SuppressWarnings("deprecation")
public class TalbevelCreateVideoActivity extends TalbevelModuleSearchImplActivity {
	public View view;
	public MyCameraSurfaceView myCameraSurfaceView;
	/**
	 * Static, so one opened camera is shared by every instance; the open paths assign it, and
	 * releaseCamera and shutDownSurfaceView release it and set it back to null.
	 */
	public static Camera myCamera;
	public SurfaceHolder surfaceHolder;
	public MediaRecorder mediaRecorder;
	/**
	 * Static output path of the current take, set by createFolderPath and read by
	 * prepareMediaRecorder and the publish click.
	 */
	public static String VIDEO_PATH_NAME = "";
	public final String FILE_EXTENSION = ".mp4";

	public CustomAnimatedLinearLayout surfaceViewCamera;
	public ImageView recordButton;
	public CustomAlphaAnimatedImageViewLayout changeButton;
	/**
	 * recording decides which branch recording() takes on the next tap, and whether a
	 * configuration change may reopen the camera.
	 */
	public boolean isCameraOrRecordingOpen = true, recording = false;
	public Dialog dialogError = null;
	public String cameraFacing ="back";
	public int cameraId;
	/**
	 * Camera id passed to Camera.open and CamcorderProfile.get; initDataLocal overwrites this
	 * default and switchCamera toggles it between 0 and 1.
	 */
	public int camId = 1;

	public boolean cameraFront;
	public Context context;
	public String blockId, courseId, courseName;

	public CustomAnimatedLinearLayout recodingTimeLayout, publishCancel;
	public CustomAlphaAnimatedTextView videoTimerText, cancelRecordText, publishText;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * Timer state for updateTimer: starttime is the uptime at start, updatedtime the elapsed
	 * milliseconds, which are then split into mins, secs and milliseconds.
	 */
	public long starttime = 0L;
	public long timeInMilliseconds = 0L;
	public long timeSwapBuff = 0L;
	public long updatedtime = 0L;
	public int t = 1;
	public int secs = 0;
	public int mins = 0;
	public int milliseconds = 0;
	/**
	 * updateTimer is posted to this handler by startTimer and removed from it by resetTimer.
	 */
	public Handler handler = new Handler();
	public AddContentUploadDTO wbDto;
	public AddContentUploadDTO uploadVideoDTO;

	public String fromActivity, topicId;

	public Handler alertDialogHandler, reSubmitFileHandler;
	public AlertDialog alertDialog;

	public Bundle bundle;
	public String identityForFragment;
	public TalbevelProgressDialog pd;
	public String previousFragment;
	public boolean isCameraOpen = true;
	/**
	 * True only when the device reports more than one camera; it decides whether changeButton is
	 * shown again once recording stops.
	 */
	public boolean showSwitchButton = false;

	/**
	 * Packs the caller's bundle under "parameters" beside the fragment name, and onCreate later
	 * stores the whole arguments bundle.
	 */
	public static TalbevelCreateVideoActivity newInstance(String identityForfragment,Bundle bundle) {
		TalbevelCreateVideoActivity myFragment = new TalbevelCreateVideoActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", identityForfragment);
		args.putBundle("parameters", bundle);
		myFragment.setArguments(args);
		return myFragment;
	}

	// To access a device's camera.
	private Camera getCameraInstance() {
		Camera currentCamera = null;

		try {
			// On failure the exception is logged and null is returned; setUpCamera checks for null
			// and shows the fail_camera toast.
			currentCamera = Camera.open(camId);
			CameraRecordUtil.setCameraDisplayOrientation((Activity) context, camId, currentCamera);
		} catch (Exception err) {
			ApplicationUtil.loggerInfo(err);
		}

		return currentCamera;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the recorder and camera on a background thread, as onPause also does.
		releaseCameraRecorder();
	}

	/**
	 * Reopens camera camId into myCamera and restarts its preview on the surface view's holder;
	 * resumeCameraInThread calls it right after shutDownSurfaceView releases the previous camera.
	 */
	public void openCameraOnResume() {
		try {
			myCamera = Camera.open(camId);

			CameraRecordUtil.setCameraDisplayOrientation((Activity) context, camId, myCamera);
			myCamera.setPreviewDisplay(myCameraSurfaceView.getHolder());
			myCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Preview surface that registers itself as its own holder callback, so surface creation and
	 * size changes start or restart the preview of mCamera.
	 */
	public class MyCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		public SurfaceHolder mHolder;
		public Camera mCamera;

			public MyCameraSurfaceView(Context context, Camera camera) {
				super(context);
				mCamera = camera;

				mHolder = getHolder();
				mHolder.addCallback(this);
				// Deprecated setting
				mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}

		public void refreshCamera(Camera camera) {
			// Skips restarting the preview once setVideoDTO has set WHITEBOARD_END_RECORDING after
			// a publish.
			if (ApplicationConstantTeacher.WHITEBOARD_END_RECORDING != true) {

				if (mHolder.getSurface() == null) {
					// preview surface does not exist
					return;
				}
				setCamera(camera);
				try
				{
					mCamera.setPreviewDisplay(mHolder);
					mCamera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("View", "Error starting camera preview: " + e.getMessage());
				}
			}
		}

		// method to set camera instance
		public void setCamera(Camera camera) {
			mCamera = camera;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// A size or format change rebinds the preview to the holder through refreshCamera.
			refreshCamera(mCamera);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {

				// mCamera stays null when the camera failed to open in setUpCamera, so no preview
				// starts.
				if(mCamera != null)
				{
					// create the surface and start camera preview
					mCamera.setPreviewDisplay(holder);
					mCamera.startPreview();
				} else {
					System.out.println("camera is null in preview");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("View", "Error setting camera preview: " + e.getMessage());
			}

		}

		/**
		 * The camera is released elsewhere, by releaseCamera and shutDownSurfaceView.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	/**
	 * Builds a recorder for the current camera and returns false if prepare fails, after releasing
	 * it and relocking the camera.
	 */
	private boolean prepareMediaRecorder() {

		mediaRecorder = new MediaRecorder();
		// The camera must be unlocked before MediaRecorder can use it; releaseMediaRecorder locks
		// it again.
		myCamera.unlock();
		mediaRecorder.setCamera(myCamera);
		// Sources must be set before setProfile, which applies the QUALITY_HIGH profile of camId
		// (output format, encoders, frame size).
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setProfile(CamcorderProfile.get(camId, CamcorderProfile.QUALITY_HIGH));
 		mediaRecorder.setOutputFile(VIDEO_PATH_NAME);

		// 600000 ms is a 10 minute limit per take.
		int maxDurationInMs = 600000;
		mediaRecorder.setMaxDuration(maxDurationInMs);
		// Uses the fixed per-rotation table in getCorrectCameraOrientation so the file plays
		// upright.
		mediaRecorder.setOrientationHint(getCorrectCameraOrientation());

		mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// maximum duration reached
				if (what == 800) {
					// Reaching the limit calls recording() while recording is true, so it takes
					// the stop branch just as a second tap would.
					recording();
				}
			}
		});

		try {
			mediaRecorder.prepare();
			mediaRecorder.setPreviewDisplay(this.myCameraSurfaceView.getHolder().getSurface());
		} catch (IllegalStateException e) {
			releaseMediaRecorder();
			ApplicationUtil.loggerInfo(e);
			return false;
		} catch (IOException e) {
			releaseMediaRecorder();
			ApplicationUtil.loggerInfo(e);
			return false;
		}
		return true;
	}

	private void releaseMediaRecorder() {
		// Does nothing when no recorder exists, so it can run after a failed prepare and again
		// from releaseCameraRecorder.
		if (mediaRecorder != null) {
			mediaRecorder.reset(); // clear recorder configuration
			mediaRecorder.release(); // release the recorder object
			mediaRecorder = null;
			if (myCamera != null) {
				myCamera.lock(); // lock camera for later use
			}
		}
	}

	private void releaseCamera() {

		if (myCamera != null) {
			myCamera.stopPreview();
			myCamera.setPreviewCallback(null);
			// Removing the view's own callback keeps surfaceChanged from calling refreshCamera on
			// the released camera.
			myCameraSurfaceView.getHolder().removeCallback(myCameraSurfaceView);
			myCamera.release(); // release the camera for other applications
			myCamera = null;
		}
	}

	public void createFolderPath() {

		// The timestamp suffix gives each call its own file name.
		String fileName = "simple_video_attach" + String.valueOf(ApplicationUtil.getTimeStamp());
		String appPath = "talbevel";
		String moduleName = "content";
		String subFolder = "addcontentupload";
		String pathValue = ApplicationUtil.getInternalStoragePath() + File.separator + appPath + File.separator + moduleName + File.separator + subFolder;
		File mediaStorageDir = new File(pathValue);

		// mkdir creates only the last directory of pathValue.
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdir();
		} else {
			Log.d("output", "file already created");
		}

		File mediaFile = new File(mediaStorageDir, fileName);
		
		if(mediaFile.exists())
		{
			mediaFile.delete();
		}

		// The extension is added here, so the exists and delete checks above act on the name
		// without it.
		VIDEO_PATH_NAME = mediaFile.getAbsolutePath() + FILE_EXTENSION;
		TalbevelCameraRecordingDTO.getInstance();
		ArrayList<String> recordingPaths = TalbevelCameraRecordingDTO.recordingPaths;
		// The suffixed file name is also recorded in the shared recordingPaths list when that list
		// exists.
		if (recordingPaths != null) {
			recordingPaths.add(mediaFile.getName() + FILE_EXTENSION);
		}

		CameraRecordUtil.checkCameraExist(context);

		AddContentUploadDTO.getInstance();

	}

	// To start and stop recording
	public void recording() {
		
		// Stop branch: restores the idle button and timer, offers publish and cancel, then stops
		// and releases the recorder.
		if (recording) {
			recordButton.setImageResource(R.drawable.record_video);
			resetTimer();
			publishCancel.setVisibility(View.VISIBLE);

			recording = false;
			if (mediaRecorder != null) {
				try {
					// stop throws a RuntimeException when no valid data was recorded, for example
					// on a very short take; it is caught so the release below still runs.
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
			releaseMediaRecorder();
			if(showSwitchButton) changeButton.setVisibility(View.VISIBLE);

		} else {

			try
			{
				// Start branch: on a failed prepare only a toast is shown and recording stays
				// false.
				if (!prepareMediaRecorder()) {
					Toast.makeText(getActivity(), getString(R.string.unable_prepare_camera), Toast.LENGTH_LONG).show();

				}
				else
				{
					publishCancel.setVisibility(View.GONE);
					recordButton.setImageResource(R.drawable.recording_video);
					recording = true;
					// Camera switching is hidden during a take because the camera is in use by the
					// recorder.
					changeButton.setVisibility(View.GONE);
					// The timer starts before mediaRecorder.start, so the shown time includes the
					// recorder's startup.
					startTimer();
					mediaRecorder.start();
				}
			}
			catch(Exception e)
			{
				ApplicationUtil.loggerInfo(e);
			}
		}
	}

	private void setListenerLocal() {
		recordButton.setOnClickListener(myClick);
		cancelRecordText.setOnClickListener(myClick);
		publishText.setOnClickListener(myClick);
		changeButton.setOnClickListener(myClick);
	}

	@SuppressLint("NewApi")
	private void initDataLocal() {

		topHeaderText.setText("" + getString(R.string.textVideoAdd));

		// With exactly one camera, id 0 is used and the switch button is hidden; otherwise it
		// starts on id 1, marked as the front camera.
		if (CameraRecordUtil.getNoOfCamera() == 1) {
			showSwitchButton = false;
			changeButton.setVisibility(View.GONE);
			camId = 0;
		} else {
			showSwitchButton = true;
			cameraFacing ="front";
			camId = 1;
		}

		reSubmitFileHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				// The retry dialog appears only when a progress dialog exists; Yes retries
				// publishVideo when online, No pops back to the topic content screen.
				if (pd != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.VIDEO_SUCCESSFULLY_UPLOADED_ERORR));
					builder.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.msgRetry));
					builder.setCancelable(false);
					AlertDialog alertDialog = builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (ApplicationUtil.checkInternetConn(context))
							{
								publishVideo();
							}
							else
							{
								ApplicationUtil.showAlertInternet(context,getString(R.string.NO_INTERNET));
							}
						}
					}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
							// pop back to the topic content screen, inclusive
							ApplicationUtil.getFragmentManager().popBackStackImmediate("TalbevelTopicContentFragment", 1);

						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}
				return false;
			}
		});

		// Expects the message text under the "msg" key of the message data; pd must be non-null
		// here, since it is dismissed unconditionally.
		alertDialogHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				pd.dismiss();
				String msgAlert = msg.getData().getString("msg");
				// The upload alert is shown only when wbDto is set.
				if (wbDto != null) {
					showUploadAlert(msgAlert);
				}
				return false;
			}
		});

	}

	/**
	 * Has an empty body here; alertDialogHandler passes it the upload message.
	 */
	public void showUploadAlert(String msg) {
	}

	private void resetTimer() {
		starttime = 0L;
		timeInMilliseconds = 0L;
		timeSwapBuff = 0L;
		updatedtime = 0L;
		t = 1;
		secs = 0;
		mins = 0;
		milliseconds = 0;
		// Removing the runnable ends the self-reposting updateTimer loop.
		handler.removeCallbacks(updateTimer);
		// Blue marks the idle timer; updateTimer paints it red while running.
		videoTimerText.setTextColor(Color.BLUE);

		timeSwapBuff += timeInMilliseconds;
	}

	private void startTimer() {
		starttime = SystemClock.uptimeMillis();
		// Runs updateTimer at once, measured from the uptime saved just before.
		handler.postDelayed(updateTimer, 0);
	}

	public Runnable updateTimer = new Runnable() {
		public void run() {

			// Example: 65432 ms after start, secs becomes 65, mins 1, secs 5 and milliseconds 432,
			// and the text reads 1:05.
			timeInMilliseconds = SystemClock.uptimeMillis() - starttime;

			updatedtime = timeSwapBuff + timeInMilliseconds;

			secs = (int) (updatedtime / 1000);

			mins = secs / 60;

			secs = secs % 60;
			milliseconds = (int) (updatedtime % 1000);
			if (mins == 10) {
				videoTimerText.setText("" + mins + ":" + String.format("%02d", secs));
			} else
				videoTimerText.setText("" + mins + ":" + String.format("%02d", secs));

			videoTimerText.setTextColor(Color.RED);

			// Reposts with no delay, so it keeps running until resetTimer removes it.
			handler.postDelayed(this, 00);
		}

	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The camera is reopened only while idle, so a rotation during a take does not pull the
		// camera from the recorder.
		if (!recording) {
			resumeCameraInThread();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
		// The hosting context must implement GetSelected, or this cast throws ClassCastException.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		ApplicationUtil.getInstance().setDrawerEnableDisable(Boolean.TRUE);
		ApplicationUtil.getInstance().getDrawer()
				.setDrawerLockMode(0);  // unlocked
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			identityForFragment = getArguments().getString("fragmentname");
			bundle = getArguments();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the host which screen is showing before any camera work.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ADD_VIDEO_ACTIVITY, false);

		// HOME_PRESSED is set by onPause and onFragmentKeyDown; since onPause released the camera,
		// it is reopened here.
		if(HOME_PRESSED)
		{
			HOME_PRESSED = false;
			resumeCameraInThread();
		}
		sendAnalyticEventDataFireBase("Create Video", previousFragment,courseName,courseId,"view_screen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = getActivity();

		view = inflater.inflate(R.layout.talbevel_add_video_activity, container, false);

		// The keys are read directly from the arguments bundle stored in onCreate.
		if (bundle != null) {
			previousFragment = bundle.containsKey(context.getResources().getString(R.string.previous_fragment)) ? bundle.getString(context.getResources().getString(R.string.previous_fragment)) : null;
			fromActivity = bundle.getString("fromScreen");
			courseName = bundle.getString("courseName");
			courseId =  bundle.getString("courseId");
			topicId = bundle.getString("topicId");
			blockId = bundle.getString("blockId");
		}

		surfaceViewCamera = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainCameraContainer);
		recordButton = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.recordButton);
		videoTimerText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.videoTimer);
		recodingTimeLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.recordingTimerLayout);
		publishCancel = (CustomAnimatedLinearLayout) view.findViewById(R.id.publishCancel);

		cancelRecordText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.cancelRecordText);
		publishText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.publishText);
		changeButton = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.changeButton);

		// Hides the shared toolbar's search button on this screen.
		CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		searchButton.setVisibility(View.GONE);

		this.topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);

		// initDataLocal must run before setUpCamera, because it chooses camId, which setUpCamera
		// opens.
		initDataLocal();

		setUpCamera();
		setListenerLocal();

		sendAnalyticsData("TalbevelCreateVideoActivity");

		return view;
	}

	/**
	 * Returns the shared AddContentUploadDTO instance and requests a device token for the current
	 * time.
	 */
	private AddContentUploadDTO initilizeData() {
		AddContentUploadDTO dto = AddContentUploadDTO.getInstance();
		ArrayList<String> topicIds = new ArrayList<String>();
		topicIds.add(topicId);
		ApplicationUtil.getDeviceLocalToken(ApplicationUtil.getCurrentUnixTime(),context);

		return dto;
	}

	/**
	 * Releases the current camera, flips camId between 0 and 1 with its facing label, and opens
	 * the other camera on the same holder; returns true only if the preview started.
	 */
	public boolean switchCamera() {
		shutDownSurfaceView();
		if (camId == 0) {
			camId = 1;
			cameraFacing = "front";
		} else {
			camId = 0;
			cameraFacing = "back";

		}

		boolean previewStarted = false;
		try {
			myCamera = Camera.open(camId);

			CameraRecordUtil.setCameraDisplayOrientation((Activity) context, camId, myCamera);
			myCamera.setPreviewDisplay(myCameraSurfaceView.getHolder());
			myCamera.startPreview();
			previewStarted = true;
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		return previewStarted;
	}

	/**
	 * Releases myCamera and sets it to null; it does nothing when no camera is open.
	 */
	public void shutDownSurfaceView() {

		if (myCamera != null) {
			// Stop listening for changes to the surface
			if (myCameraSurfaceView.getHolder() != null) {
				myCameraSurfaceView.getHolder().removeCallback(surfaceCallback);
			}

			// Stop the preview and release the camera
			myCamera.stopPreview();
			myCamera.release();
			myCamera = null;
		}
	}

	/**
	 * When its surface is created it switches cameras and records in isCameraOpen whether the
	 * preview started; when the surface is destroyed it releases the camera.
	 */
	public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		// Callback invoked when the Surface has been created and is ready to be
		// used
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			isCameraOpen = switchCamera();
			if (!isCameraOpen) {
				Toast.makeText(context, "Fail to get Camera", Toast.LENGTH_LONG).show();
			}
		}

		// Called when the Surface is destroyed
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			shutDownSurfaceView();
		}

		// Called when the format or size of the Surface changes
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {}
	};

	/**
	 * Opens camera camId, wraps it in a new MyCameraSurfaceView inside the container, and fixes
	 * the output file before any take.
	 */
	private void setUpCamera() {

		recording = false;

		// Create an instance of Camera camera
		myCamera = getCameraInstance();

		// Check if phone has camera
		if (myCamera == null) {
			// Phone does not have a camera!
			Toast.makeText(getActivity(), getString(R.string.fail_camera), Toast.LENGTH_LONG).show();

		}

		CameraRecordUtil.setCameraDisplayOrientation((Activity) context, camId, myCamera);

		myCameraSurfaceView = new MyCameraSurfaceView(getActivity(), myCamera);


		surfaceViewCamera.addView(myCameraSurfaceView);

		createFolderPath();

	}

	/**
	 * One listener for record, cancel, publish and camera switch, dispatched by view id.
	 */
	public View.OnClickListener myClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.recordButton:
					recording();
					break;
				case R.id.cancelRecordText:
					// Cancel only hides publish and cancel and resets the timer text; the recorded
					// file is left in place.
					publishCancel.setVisibility(View.GONE);
					videoTimerText.setText(getResources().getString(R.string.audioRecordTimer));
					break;
				case R.id.publishText:
					// When the previous screen is this same screen, the file path and name go back
					// through shared bundle info instead of being published.
					if (previousFragment != null && previousFragment.equalsIgnoreCase("TalbevelCreateVideoActivity"))
					{

						Bundle bundle = new Bundle();
						bundle.putString("video_file_path", VIDEO_PATH_NAME);
						bundle.putString("video_file_name",ApplicationUtil.getFileNameWithExt(VIDEO_PATH_NAME));
						ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
						bundle.putString("string_key_video", "videoLink");
						ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
						ApplicationUtil.getInstance().setBundleInfo(bundle);
						// pop back to the previous screen, inclusive
						ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);

					}
					else
					{
						sendAnalyticEventDataFireBase("Create Video", previousFragment,courseName,courseId,"action_performed");

						// Logs the publish action before publishing.
						publishVideo();
					}
					break;
				case R.id.changeButton:
					switchCamera();
					break;
			}
		}
	};

	private void publishVideo() {
		setVideoDTO();
	}

	private void setVideoDTO() {
		TalbevelCameraRecordingDTO.getInstance();
		// Setting this flag stops MyCameraSurfaceView.refreshCamera from restarting the preview.
		ApplicationConstantTeacher.WHITEBOARD_END_RECORDING = true;

	}

	/**
	 * The Handler posts to the calling thread, so the reopen runs on that thread 200 ms later
	 * rather than on a new thread.
	 */
	public void resumeCameraInThread() {
		Handler x = new Handler();
		x.postDelayed(new Runnable() {

			@Override
			public void run() {
				try
				{
					shutDownSurfaceView();
					openCameraOnResume();
				}
				catch(Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
			}
		}, 200); // end of postDelayed
	}

	public boolean HOME_PRESSED = false;


	@Override
	public void onPause() {
		super.onPause();

		// Marks the pause so onResume reopens the camera, resets the recording UI, then releases
		// recorder and camera.
		HOME_PRESSED = true;
		stopRecording();
		releaseCameraRecorder();
	}

	/**
	 * Resets only the recording UI and flag; the recorder itself is released by
	 * releaseCameraRecorder in onPause.
	 */
	private void stopRecording() {

		try
		{
			if(recording)
			{
				recordButton.setImageResource(R.drawable.record_video);
				resetTimer();
				publishCancel.setVisibility(View.VISIBLE);
				recording = false;
				if(showSwitchButton) changeButton.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public boolean onFragmentKeyDown() {
		// Same marking and UI reset as onPause before the default key handling.
		HOME_PRESSED = true;
		stopRecording();
		return super.onFragmentKeyDown();
	}

	/**
	 * Maps the current display rotation to the recorder orientation hint used in
	 * prepareMediaRecorder.
	 */
	public int getCorrectCameraOrientation() {

		int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

		Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		int result = 0;

		// The recording orientation hint is fixed for each display rotation; only ROTATION_0 and
		// ROTATION_90 depend on the camera, giving 90 and 0 for id 0, and 270 and 180 otherwise.
		switch (rotation) {
			case Surface.ROTATION_0:
				result =  (camId == 0 ? 90 : 270);
				break;
			case Surface.ROTATION_90:
				result =  (camId == 0 ? 0 : 180);
				break;
			case Surface.ROTATION_180:
				result =  90;
				break;
			case Surface.ROTATION_270:
				result = 180;
				break;
		}

		return result;
	}

	/**
	 * Runs both releases on a new thread, recorder first so the camera is relocked before it is
	 * released; errors are logged.
	 */
	public void releaseCameraRecorder() {
		Thread one = new Thread("Thread1") {
			public void run() {
				try {
					releaseMediaRecorder(); // Clear the media recorder
					releaseCamera();
				} catch (Exception err) {
					ApplicationUtil.loggerInfo(err);
				}
			}
		};
		one.start();

	}

	/**
	 * The result depends only on display rotation: 0 gives 90, 90 gives 0, 180 gives 270 and 270
	 * gives 180.
	 */
	public int getCorrectCameraOrientation(int cameraId, Camera camera) {

		int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

		Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		int result = 0;

		switch (rotation) {
			case Surface.ROTATION_0:
				result = 90;
				break;
			case Surface.ROTATION_90:
				result = 0;
				break;
			case Surface.ROTATION_180:
				result = 270;
				break;
			case Surface.ROTATION_270:
				result = 180;
				break;
		}

		return result;
	}
}
