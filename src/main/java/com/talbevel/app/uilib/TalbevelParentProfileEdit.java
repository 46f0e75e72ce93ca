/*
 * Lets a parent view and edit their profile fields, replace the profile picture from the gallery
 * or camera, and link children by code. Loading and saving go through the local user tables first
 * and then through sync services started with SyncEventManager. Their results reach workerSucceed
 * and workerFailed, which post to Handlers built on the main thread, so only that thread touches
 * views. A "Login" argument equal to "login" selects the first-login flow, which runs full screen,
 * fetches the profile from the server and continues onboarding after saving. Sync results are only
 * received between onResume and onPause.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.ContentToggleListener;
import app.adapter.KidsListAdapter;
import app.api.model.IdentifierPair;
import app.api.model.SessionCache;
import app.sync.upload.ProfilePictureUpload;
import app.sync.upload.UserRoleSync;
import app.text.ContentCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * The class used for editing Profile
 * 
 */
public class TalbevelParentProfileEdit extends TalbevelModuleSearchImplActivity
		implements ISyncWorkerSubscriber, View.OnKeyListener,
		KidsListAdapter.KidsAddListener {

	/**
	 * Root of the inflated layout; startWorking looks up the header text in it, so onCreateView
	 * must set it before onViewCreated runs.
	 */
	public View view;
	public CircleImageView profileImage;
	public ImageView profileimagelayout;

	/**
	 * Parent user record read from the local database by showProfile; handlerUpdate copies its
	 * values into the input fields.
	 */
	public ParticipantListDTO participantListDTO;
	public CustomEditText firstNameTxt, lastNameTxt,
			cityTxt, emailTxt, serverUrlName, mobileNumber,enrollmentNumber,lastaccesstxt;
	public CustomEditText homeLocation;
	public TextView courseListTxt;
	public TextView courseEnrolledText;
	public CircleImageView passwordLink;
	public CustomAnimatedImageButton awardLink;
	public String city;
	public String mobileno;
	/**
	 * Navigation arguments: the nested "parameters" bundle from newInstance, or ApplicationUtil's
	 * stored bundle when that is absent. A "Login" value of "login" switches the lifecycle steps
	 * to the first-login flow.
	 */
	public Bundle bundle;
	public String firstname, lastname, emailId;
	public SharedPreferences loginPref;
	public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;
	/**
	 * Request code for the camera intent; it differs from RESULT_LOAD_IMAGE (1), so
	 * onActivityResult can tell the two pickers apart.
	 */
	public static final int CAMERA_PIC_REQUEST = 1337;
	/**
	 * Each handler is built without an explicit Looper, so it delivers on the thread that created
	 * it. Those created in this class are built on the main thread, which lets worker threads and
	 * sync callbacks reach views through them.
	 */
	public Handler showLastAccessHandler, showProfileHandler, handlerUpdate,
			showCourseListHandler, changePasswordhandler, handlerKids,errorNetworkMessageHandler,addKidsHandlers,profileBroadcastHandler;
	public TextView lastAccess;
	public String enrollmentString;
	public Toolbar toolbar;
	public ContentToggleListener myCustomToggleListener;
	public CustomAnimatedLinearLayout savebtnlinear;
	/**
	 * Non-null only after fetchProfileDataFromServer has run; showProfileHandler treats that as
	 * the sign that a server fetch was made.
	 */
	public ProgressDialog fetchprogressDialog;
	public TalbevelProgressDialog progressDialog;
	public String DueDateTimeFormatValue;

	/**
	 * Last profile bitmap decoded by showProfile; recycled in onDestroy.
	 */
	public Bitmap bitmapImg = null;

	public String emailIdValue = "";
	public String cityValue = "";
	public String mobNumValue = "";
	public String userMobileNo="";
	public boolean isFirstNameBlank=true,isLastNameBlank=true,isCitytNameBlank=true,isEmailNameBlank=true,isMobNameBlank=true;
	public View profileView;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public String previousLogin;
	/**
	 * Percentage written by batteryLevelReceiver through getBatteryLevel; stays 0 until a battery
	 * broadcast arrives.
	 */
	public float batteryLevel = 0.0F;
	/**
	 * Child rows read on a worker thread by loadSystemData and handed to KidsListAdapter.
	 */
	public ArrayList<ArrayList<String>> kidsData;
	public KidsListAdapter adapter;
	/**
	 * Request object for the add-child call. Its name carries the entered code, and
	 * addKidsHandlers reads count back as the outcome: 1 added, 2 code not found, 3 already added.
	 */
	public IdentifierPair addChildDTO;
	/**
	 * Request code for the gallery picker.
	 */
	public static int RESULT_LOAD_IMAGE=1;
	public RecyclerView recyclerView;
	public TextView addKids,kidsInfo,kidsDetailText;
	public Context context;
	public CustomEditText securityCodeInputText;
    public View openDialogView;
	public LinearLayout parentlayout;
	public CustomAnimatedRelativeLayout parentRelativelayout;

	public ArrayList<ArrayList<String>> listDBElemntCourse;

	public String firstNameValue = "";
	public String lastNameValue = "";
	public LinearLayout popupLayout;
	public ImageView closeButtonDialog;
	public Button addKidsButton;
	/**
	 * Popup views are inflated again by each initPopupViewControls call, so these fields always
	 * refer to the most recently built dialogs.
	 */
	public View popupInputDialogView = null;
	public View popupCongratulationDialogView = null;
	public Button goToDashboard;
	/**
	 * Set when a child has been linked; savetoDatabase then starts a manual sync and clears it.
	 */
	public boolean ifkidsAdded = false;
	public Button savebtnText;
	public CustomAlphaAnimatedTextView skipbtnText;
	public Button addKidsBtn;
	public TextInputLayout tilLastName;

	@Override
	public void setHelpURL() {
		// The help page address comes from a string resource, so context must already have been
		// set by onAttach.
		this.helpWebURL = context.getString(R.string.editProfileHelpUrl);
	}

	@Override
	public void onEvent() {

		// Called back by KidsListAdapter through KidsAddListener; opens the add-child fragment
		// with no arguments.
		TalbevelAddKidFragment talbevelAddKidDetails = TalbevelAddKidFragment.newInstance(TalbevelAddKidFragment.class.getName(),null);
		ApplicationUtil.openClass(talbevelAddKidDetails, (AppCompatActivity) getActivity());
	}

	public static TalbevelParentProfileEdit newInstance(String fragmentName,
													  Bundle parameters) {
		// The arguments hold the fragment name under "fragmentname" and the caller's bundle under
		// "parameters"; onCreate unpacks only the latter.
		TalbevelParentProfileEdit profileEdit = new TalbevelParentProfileEdit();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		profileEdit.setArguments(args);
		return profileEdit;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// add to retaiin the reference to fragment when rotated
		setRetainInstance(true);
			}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement GetSelected, or this cast throws ClassCastException
		// during attach. The activity is kept as context for the fragment's whole lifetime.
		super.onAttach(activity);
		this.context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

				// Without arguments, bundle stays null here and onCreateView falls back to the
				// bundle held by ApplicationUtil.
				if (getArguments() != null) {
			bundle = this.getArguments().getBundle("parameters");
		}


	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Item ids match those given to menu.add in onCreateContextMenu: 0 opens the gallery and 1
		// the camera. Id 2 puts the default picture back without writing or uploading anything.
		int itemId = item.getItemId();

		switch (itemId) {
		case 0: {
			MLog.info("profile pic from gallery");
			// The flag is raised before control passes to another app's picker.
			ApplicationConstant.THIRD_PART_INVOKE = true;
			Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// startActivityForResult needs the fragment to be attached to an activity, so the
			// gallery intent is only sent while isAdded holds.
			if(isAdded()){
				startActivityForResult(intent, RESULT_LOAD_IMAGE);}
			break;
		}
		case 1: {
			MLog.info("profile pic from camera");
			ApplicationConstant.THIRD_PART_INVOKE=true;
			startActivityForResult(new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
					CAMERA_PIC_REQUEST);
			break;
		}
		case 2: {
			profileImage.setImageResource(R.drawable.user_default);
			break;
		}
		}
		return true;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
									ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, view, menuInfo);
		// Clearing first drops any items the superclass added, so only the picker choices appear.
		menu.clear();
		MLog.info("profile pic id is first called"+view.getId());
		// Only the picture background view gets choices. The click listener and the permission
		// callback register that view for context menus before opening it.
		if (view.getId() == R.id.editprofileimagelinear) {
			menu.setHeaderIcon(android.R.drawable.ic_menu_more);
			menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
			menu.add(0, 0, 0, R.string.gallery);
			menu.add(0, 1, 0, R.string.camera);
			MLog.info("profile pic id is matched"+view.getId());
		}else{
			MLog.info("profile pic id is not match--"+view.getId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.talbevel_parent_profile_edit, container, false);
		currentClassName = TalbevelParentProfileEdit.class.getName();
		// Reset on every new view so the email-format alert in validateEditTextValues can show
		// again.
		isEmailDialogShown = false;
		initContext(context);
		// Fallback used when no arguments were supplied to the fragment.
		if (bundle == null) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();
		}
		
		 
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycling frees the pixel memory at once; the bitmap cannot be drawn after this.
			if (bitmapImg != null) {
				bitmapImg.recycle();
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The analytics event is sent for every result, including cancelled pickers and
			// unrelated request codes.
			sendAnalyticEventDataFireBase("Talbevel Profile ", "",  "Profile Pic Changed", "Update", "action_performed");
			if (requestCode == CAMERA_PIC_REQUEST) {
				MLog.info("inside camera request code");
				Activity activity = getActivity();
				if (resultCode == activity.RESULT_OK) {
					if (data != null) {
						MLog.info("inside camera request code data not null");
						// When the intent has no EXTRA_OUTPUT, the camera app returns only a small
						// thumbnail in the "data" extra, and that thumbnail is used here.
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");

						MLog.info("inside camera bitmap image======> "+bitmap);

						// Setting pre rendered image by ui if required

						bitmap = Bitmap.createScaledBitmap(bitmap, 180, 180,
								false);
						profileImage.setImageBitmap(bitmap);
						// Converting bitmap to byte array

						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// The thumbnail was scaled to 180 by 180 pixels above without filtering,
						// ignoring its aspect ratio. PNG is lossless, so the quality value 40 does
						// not change the bytes.
						bitmap.compress(Bitmap.CompressFormat.PNG, 40,
								byteArrayOutputStream);

						MLog.info("byte array of camera image is------> "+byteArrayOutputStream);
						// The decoded copy is only logged; the bytes in byteArrayOutputStream are
						// what get saved and uploaded.
						Bitmap img = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0,
								byteArrayOutputStream.toByteArray().length);
						MLog.info("bitmap campera image is--------->  "+img);

						uploadImageToServer(byteArrayOutputStream);

					}
				} else {
					MLog.info("user has cancelled pic ");
				}

			}
			// This is a separate if rather than an else-if, but the codes 1337 and 1 cannot match
			// the same result.
			if (requestCode == RESULT_LOAD_IMAGE) {
				Activity activity = getActivity();
				if (resultCode == activity.RESULT_OK && data != null) {
					MLog.info("profile pic from gallery is done");

					Uri selectedImage = data.getData();
					// The DATA column gives a filesystem path for MediaStore content, and the
					// image file is then read straight from that path.
					String[] filePathColumn = {MediaStore.Images.Media.DATA};

					MLog.info("profile pic from gallery is selected image is--->" + selectedImage);


					Cursor cursor = context.getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					String picturePath;
					// When the resolver returns no cursor, the URI path itself is tried as a file
					// path, as for a file URI.
					if (cursor != null) {
						cursor.moveToFirst();

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
						cursor.close();

					}
					else {
						picturePath = selectedImage.getPath();
					}
					MLog.warn("Selected image edit image path-" + picturePath);
					File imageFile = new File(picturePath);
					// A path that does not exist on disk is skipped silently, leaving the old
					// picture in place.
					if (imageFile.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
						if (bitmap != null) {
							bitmap = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
							profileImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));
							ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG, 40, byteArrayOutputStream);
							Bitmap img = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0,
									byteArrayOutputStream.toByteArray().length);

							MLog.info("profile pic from gallery bitmap campera image is--------->  "+img);

							uploadImageToServer(byteArrayOutputStream);

						} else {
							MLog.info("images from content folder");
						}
					}


				}

			}
		}catch (Exception e){
			ApplicationUtil.loggerInfo(e);
		}

	}



	/**
	 * Saves the image as user.PNG in a per-user folder, flags the user row as having a new image,
	 * and fires the picture upload service when a token exists and the device is online. The
	 * parent id names the folder when a parent user name is set and the parent id is not "1";
	 * otherwise the signed-in user id does. Example: userNameParent "p" with userIdParent "42"
	 * gives folder 42. The caller's stream is always closed in the finally block.
	 */
	private void uploadImageToServer(ByteArrayOutputStream byteArrayOutputStream) {
		FileOutputStream fos;
		String folerName=ApplicationUtil.userId;
		if(!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")){
			folerName=ApplicationUtil.userIdParent;
		}else{
			folerName=ApplicationUtil.userId;
		}
		// mkdirs is called for the base folder and then for the user folder, so both exist before
		// the file is opened; their boolean results are not checked.
		File createFile=new File(DBAdapter.basePath+File.separator+ApplicationConstant.FOLDER_NAME);
		if(!createFile.exists()){
			createFile.mkdirs();
		}
		String path=DBAdapter.basePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+folerName;
		 createFile=new File(path);
		if(!createFile.exists()){
			createFile.mkdirs();
		}

		File file = new File(createFile, "user.PNG");
		try {
			MLog.info("going to write file on camera");
			fos = new FileOutputStream(file);
			fos.write(byteArrayOutputStream.toByteArray());
			fos.close();
			// The flag is written even when no upload can start now, so the database still records
			// that the picture changed.
			String imageChangeIndication="1";
			ContentValues values = new ContentValues();
			values.put("image_updated_flag", imageChangeIndication);
			new UserEntity().updateUserDataInDB(values);
			// A null or empty access token skips the upload; the file and the flag have already
			// been written by then.
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
				if(ApplicationUtil.checkInternetConn(context)){
					INetworkService profilePictureUpload=SyncManager.getInstance().createService(ProfilePictureUpload.class);
					if(profilePictureUpload!=null)
					{
						profilePictureUpload.setContext(context);
						profilePictureUpload.setInput();
					}
					SyncEventManager.getInstance().fireStartNetworkHit(profilePictureUpload);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		catch(Exception e){
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		finally {
			if(byteArrayOutputStream!=null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onResume() {
		// The first-login flow hides the toolbar and the system bars on each resume, and onStop
		// restores them.
		if(bundle != null &&  bundle.getString("Login").equals("login")){
			setFullscreen(getActivity());
		}
		try {
			// Subscribing here and unsubscribing in onPause means sync results are only delivered
			// while the fragment is in the foreground.
			SyncEventManager.getInstance().addWorkerSubscriber(this);

			// Key value 3 keeps the layout's own background. Otherwise the theme colour string is
			// applied to both root layouts, and a string that Color.parseColor cannot read throws
			// and is logged by the catch below.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {

			} else {
				if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
					parentlayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase
							.APPLICATION_COLOR_THEME));
					parentRelativelayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase
							.APPLICATION_COLOR_THEME));
				} else {
					parentlayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
							.getColor(R.color.color_green));
					parentRelativelayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
							.getColor(R.color.color_green));
				}

			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		SharedPreferences loginFlowPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
		int isEditProfileSet = loginFlowPref.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);
		sendAnalyticsData("Profile Edit");

		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Reloads the parent record off the main thread on every pause, then sends the local
		// "com.refresh.profilePic" broadcast through profileBroadcastHandler.
		refreshScreen("profilePicture", context);
		SyncEventManager.getInstance().removeWorkerSubscriber(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Undoes the full-screen mode that onResume set for the first-login flow.
		if(bundle != null && bundle.getString("Login").equals("login")){
			exitFullscreen(getActivity());}
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters: initUi finds the views and initHandlers creates the handlers that
		// workers post to. setListeners needs both, and startWorking begins loading, which posts
		// to those handlers.
		super.onViewCreated(view, savedInstanceState);
		initUi(view);
		initHandlers();
		setListeners();
		startWorking();
	}

	/**
	 * Binds the views, then tints the save button and the oval behind the picture with the
	 * selected university's colour. Border and fill use that one colour and the stroke width is 0,
	 * so only the fill shows.
	 */
	private void initUi(View view) {

		loginPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
				Context.MODE_PRIVATE);
		toolbar = ApplicationUtil.getInstance().getToolBar();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		awardLink = (CustomAnimatedImageButton) view.findViewById(R.id.award);
		lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.lastaccess_and_course_enrolled_layout);

		savebtnlinear=(CustomAnimatedLinearLayout) view.findViewById(R.id.savebtnlinear);
		savebtnText=(Button)view.findViewById(R.id.saveprofile);
		skipbtnText=(CustomAlphaAnimatedTextView) view.findViewById(R.id.skipprofile);

		addKidsBtn=(Button)view.findViewById(R.id.addKidsBtn);
        recyclerView= (RecyclerView)view.findViewById(R.id.recycler_view);

		enrollmentNumber=(CustomEditText) view.findViewById(R.id.enrollmenttextval);
		courseEnrolledText= (TextView) view.findViewById(R.id.courseenrolledtext);

		firstNameTxt = (CustomEditText) view
				.findViewById(R.id.profilefirstname);
		lastNameTxt = (CustomEditText) view
				.findViewById(R.id.profilelasttname);
		tilLastName = (TextInputLayout) view.findViewById(R.id.tilLastName);
		emailTxt = (CustomEditText) view.findViewById(R.id.profileemail);
		cityTxt = (CustomEditText) view.findViewById(R.id.profilecity);
		courseListTxt = (TextView) view.findViewById(R.id.courselist);
		profileImage = (CircleImageView) view.findViewById(R.id.editprofileimage);
		profileimagelayout = (ImageView) view.findViewById(R.id.editprofileimagelinear);
		passwordLink = (CircleImageView) view.findViewById(R.id.greyHeaderTextTwo);
		serverUrlName = (CustomEditText) view.findViewById(R.id.serverurl);
		mobileNumber = (CustomEditText) view.findViewById(R.id.mobilenotext);
		parentlayout= (LinearLayout) view.findViewById(R.id.parentlayout);
		parentRelativelayout= (CustomAnimatedRelativeLayout)view.findViewById(R.id.parentRelative);

		addKids=(TextView)view.findViewById(R.id.addKids);
		kidsInfo=(TextView)view.findViewById(R.id.kidsInfo);

		kidsDetailText=(TextView)view.findViewById(R.id.kidsDetailText);

		UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(requireContext());
		savebtnText.getBackground().setColorFilter(Color.parseColor(universityDTO.getUniversityColor().universityColors), PorterDuff.Mode.SRC_IN);
		int borderColor=Color.parseColor(universityDTO.getUniversityColor().universityColors);
		int fillColor=Color.parseColor(universityDTO.getUniversityColor().universityColors);
		//Creating a shape drawable
		GradientDrawable gd=new GradientDrawable();

		//To set the color of the layer
		gd.setColor(fillColor);

		//SetShape
		gd.setShape(GradientDrawable.OVAL);

		//To set border width and color
		gd.setStroke(0,borderColor);

		//To assign Shape Drawable object to the view
		profileimagelayout.setBackground(gd);
	}

	/**
	 * Sets up the toolbar and the first data load for one of two flows, chosen by the "Login"
	 * argument. The first-login flow shows the login header, hides the password and award links,
	 * enables the drawer indicator and fetches the profile from the server. The normal flow shows
	 * the edit-profile title and the password link and fills the form from local data at once.
	 * Both flows then load the child list and report the fragment name to the host activity.
	 */
	private void startWorking() {



		TextView topHeaderTitle = null;
		if(toolbar!=null){
			CustomAnimatedImageButton searchLink = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
			searchLink.setVisibility(View.INVISIBLE);
   			topHeaderTitle = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
		}
		if(bundle != null && bundle.getString("Login").equals("login")){
			RelativeLayout loginHeader = (RelativeLayout) toolbar.findViewById(R.id.login_header);
			loginHeader.setVisibility(View.VISIBLE);
			passwordLink.setVisibility(View.GONE);
			awardLink.setVisibility(View.GONE);
			toolbar.findViewById(R.id.all_header).setVisibility(View.GONE);


			// Key value 4 keeps the login header's space but makes it invisible; other values show
			// it.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                loginHeader.setVisibility(View.INVISIBLE);
			}else {
				loginHeader.setVisibility(View.VISIBLE);
			}

			if (topHeaderTitle != null) {
				topHeaderTitle.setText(null);
				topHeaderTitle.setVisibility(View.GONE);
			}

			myCustomToggleListener.setDrawerIndicatorEnabled(true);
			myCustomToggleListener.syncState();
			ApplicationUtil.isProfleEditFirstTime = true;
			// With EMAIL_LOGIN equal to 1, the website user-name dialog opens before the server
			// fetch starts; its OK button and text link also dismiss the fetch progress dialog.
			if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
				generateCheckDetailDialog();
			}
			fetchProfileDataFromServer();

		}
		else {
			TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			tvHeader.setVisibility(View.GONE);

			showProfile();
			passwordLink.setVisibility(View.VISIBLE);
			// Both branches make the award link invisible, so its visibility does not depend on
			// the key value.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                awardLink.setVisibility(View.INVISIBLE);
			}else {
                awardLink.setVisibility(View.INVISIBLE);
			}
			toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
			toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);

			if (topHeaderTitle != null) {
				topHeaderTitle.setText(R.string.editprofile_name);
				topHeaderTitle.setVisibility(View.VISIBLE);
			}
		}

		loadSystemData();

		// Tells the host activity which screen is showing, passing false as the second flag.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PROFILE_EDIT,false);

	}

	private void initHandlers() {

		// Reloads the form after the login token sync ends, but only when fetchprogressDialog was
		// created, that is, when fetchProfileDataFromServer ran. In the normal flow, a token sync
		// started by saving does not reload the form here.
		showProfileHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if(fetchprogressDialog!=null){
					fetchprogressDialog.dismiss();
				   	showProfile();
				}

				return false;
			}
		});

		addKidsHandlers = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				// Message 0 carries an add-child outcome in addChildDTO.count; any other value
				// takes the failure path.
				if (msg.what == 0) {
					hideProgressBar();
					showProfile();
					// On count 1 the code field is cleared and the congratulation popup opens.
					// Counts 2 and 3 show an alert, and any other count only refreshes the form.
					if (addChildDTO.count == 1) {
						adapter.notifyDataSetChanged();
						if (securityCodeInputText != null) {
							securityCodeInputText.setText("");
						}
						ifkidsAdded = true;
						openCongratulationDialog();
					} else if (addChildDTO.count == 2) {
						ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.code_not_found));
					} else if (addChildDTO.count == 3) {
						ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.child_already_added));
					}
				} else {
					// a failed add-child request shows the alert without a message
					if (addChildDTO == null) {
						throw new NullPointerException();
					}
					ApplicationUtil.showAlertDialog(context, null);
				}

				return false;
			}
		});

		// Sends the "com.refresh.profilePic" broadcast through LocalBroadcastManager from the main
		// thread, so only receivers in this process get it.
		profileBroadcastHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				MLog.info("user profile refresh fun called--->");
				Intent intent = new Intent("com.refresh.profilePic");
				intent.setAction("com.refresh.profilePic");
				LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
				return false;
			}

		});

		// Builds the enrolled-course text; posting to this handler keeps the view changes on the
		// main thread.
		showCourseListHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				showEnrolledCourse();
				return false;
			}

		});

		changePasswordhandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				MLog.info("change password handler called");
				boolean isPasswordChanged = false;
				// A message without data, or without "changestatus", counts as a failed change.
				if (msg != null && msg.getData() != null
						&& msg.getData().containsKey("changestatus")) {
					isPasswordChanged = msg.getData().getBoolean(
							"changestatus");

				}

				if (isPasswordChanged) {

					Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage),
							Toast.LENGTH_LONG).show();
					// On success, the toast is shown and this screen is popped from the back
					// stack.
					ApplicationUtil.getFragmentManager().popBackStack();
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail),
							Toast.LENGTH_LONG).show();
				}
				return false;
			}
		});
	}

	private void setListeners() {


		// Enter moves focus from email to mobile number. It is handled on ACTION_UP and consumed,
		// so the default Enter handling is skipped.
		emailTxt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					emailTxt.clearFocus();
					mobileNumber.requestFocus();
					return true;
				}
				return false;
			}
		});

		firstNameTxt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					firstNameTxt.clearFocus();
					lastNameTxt.requestFocus();
					return true;
				}
				return false;
			}
		});

		// Enter on the last name only drops focus, because no field follows it in this chain.
		lastNameTxt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					lastNameTxt.clearFocus();
					return true;
				}
				return false;
			}
		});
		// The text link and the button both open the same add-child dialog.
		addKids.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				openAlertDialog();
			}
		});

		addKidsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				openAlertDialog();
			}
		});

		// edit picture link click
		profileimagelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MLog.info("prfile pic change picture clicked");
				// The clicked view is kept so onRequestPermissionsResult can open the same menu
				// once the permission is granted.
				profileView = v;
				// When checkDeviceOSVersion returns false, the menu opens straight away with no
				// runtime permission check.
				boolean checkApkVersion = ApplicationUtil.checkDeviceOSVersion();
				if (checkApkVersion) {
					int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
					if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
						registerForContextMenu(profileimagelayout);
						v.showContextMenu();
					} else {
						// Both branches request the camera permission; when the system says a
						// rationale should be shown, a toast explains first.
						if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
							Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();

							requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
						} else {
							requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
						}
					}
				} else {
					registerForContextMenu(profileimagelayout);
					v.showContextMenu();
				}


			}
		});

		// change password link click
		passwordLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalbevelChangePassword talbevelChangePassword=TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null);
				ApplicationUtil.openClass(talbevelChangePassword, (AppCompatActivity) TalbevelParentProfileEdit.this.getActivity());
			}

		});

		awardLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                TalbevelAwardListFragment talbevelAwardListFragment=TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null);
				ApplicationUtil.openClass(talbevelAwardListFragment, (AppCompatActivity) TalbevelParentProfileEdit.this.getActivity());
			}

		});

		// Save  Details
		savebtnText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "",
						"action_performed");
					validateEditTextValues();

			}
		});

		emailTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only records that the email field was tapped.
				isEmailNameBlank=false;
			}
		});


	}
	/**
	 * checkEmailCorrect sets this true whenever it accepts an address, and onCreateView resets it.
	 * While it is true, validateEditTextValues shows no alert or error for an email that fails the
	 * format check, and it does not save either.
	 */
	public boolean isEmailDialogShown = false;




	/**
	 * Reads the parent record on a new thread and stores it with ApplicationUtil.setResDTO. It
	 * then posts to profileBroadcastHandler so the broadcast goes out from the main thread. If the
	 * read fails, the error is printed and no broadcast is sent.
	 */
	private void refreshScreen(final String source, final Context context) {

		new Thread(new Runnable() {
			public void run() {
				try {

					UserEntity userEntity = new UserEntity(TalbevelParentProfileEdit.this.context);
					ParticipantListDTO participantListDTO = new ParticipantListDTO();
					participantListDTO = userEntity.getUserInfoParent();
					ApplicationUtil.getInstance().setResDTO(participantListDTO);

					profileBroadcastHandler.sendEmptyMessage(0);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Registered by registerReceiver. Each battery broadcast updates batteryLevel, and
	 * getBatteryLevel unregisters the receiver, so it records one reading per registration.
	 */
	public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			batteryLevel = getBatteryLevel(intent);
		}
	};

	public void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(batteryLevelReceiver,filter);
	}

	/**
	 * Converts the level and scale extras to a percentage: level 45 with scale 100 gives 45.0, and
	 * level 3 with scale 4 gives 75.0. Missing extras default to -1 and leave the result at 0. The
	 * receiver is unregistered here, so this call throws IllegalArgumentException if the receiver
	 * is not registered.
	 */
	public float getBatteryLevel(Intent batteryIntent)
	{
		float batteryValue=0;
		int currentLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		printLog.logValue("Device Security currentLevel--",""+currentLevel);
		printLog.logValue("--scale--",""+scale);
		if(currentLevel>=0 && scale >0)
		{
			batteryValue=((float)currentLevel/scale)*100;
		}
		printLog.logValue("Device Security batteryval--",""+batteryValue);
		context.unregisterReceiver(batteryLevelReceiver);
		return batteryValue;
	}

    /**
     * Shows a blocking progress dialog and checks connectivity on a worker thread. Online, it
     * starts the login token sync with module "editprofile"; the result returns through
     * workerSucceed or workerFailed as GET_USER_TOKEN, and showProfileHandler then dismisses the
     * dialog and fills the form. Offline, the dialog is dismissed and errorNetworkMessageHandler
     * shows the connection alert.
     */
    private void fetchProfileDataFromServer(){
		fetchprogressDialog = ProgressDialog.show(getActivity(), "",getActivity().getResources().getString(R.string.profile_info));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
					if(ApplicationUtil.checkInternetStatus(context,0)){
                    	startLoginTokenSyncService("editprofile",false);
					}else{
                        if(fetchprogressDialog!=null){
                            fetchprogressDialog.dismiss();
                        }
						errorNetworkMessageHandler.sendEmptyMessage(0);
					}

                }catch (Exception e){
                    printLog.logException(e);
					if(fetchprogressDialog!=null){
						fetchprogressDialog.dismiss();
					}
                }
            }
        }).start();

		 errorNetworkMessageHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.CHECK_INTERNET_CONNECTION)).show();

				return false;
			}
		});

    }

	/**
	 * One dialog instance is created lazily and reused by every later call; hideProgressBar
	 * dismisses it.
	 */
	private void showProgressDialog(String title, String message) {
		if (progressDialog == null) {
			progressDialog = new TalbevelProgressDialog(context);
		}
		progressDialog.show(context, title, message);
	}

	/**
	 * Builds the credentials bundle from the login preferences, decrypting the stored password
	 * with ContentCipher, and fires the token service. isEditProfile is added only for a profile
	 * update, and then as false. Missing preferences become empty strings.
	 */
	private void startLoginTokenSyncService(String moduleType, boolean isProfileUpdate) throws Exception {
		INetworkService loginTokenService = SyncManager.getInstance().createService(LoginTokenSyncService.class);
		Bundle params = new Bundle();
		params.putString("user_name", loginPref.getString(ApplicationConstantBase.LOGIN_USERNAME, ""));
		params.putString("user_pass", ContentCipher.decrypt(loginPref.getString(ApplicationConstantBase.LOGIN_PASSWORD, "")));
		params.putString("user_id", loginPref.getString(ApplicationConstantBase.LOGIN_USERID, ""));
		if (isProfileUpdate) {
			params.putBoolean("isEditProfile", false);
		}
		if (loginTokenService != null) {
			loginTokenService.setContext(context);
			loginTokenService.setEntityDTO(params);
			loginTokenService.setInput();
			loginTokenService.setModuleType(moduleType);
		}
		SyncEventManager.getInstance().fireStartNetworkHit(loginTokenService);
	}

	/**
	 * Joins the user name, the device IMEI, a fixed literal and the given time in that order, then
	 * passes the joined string through ApplicationUtil.getActualString.
	 */
	private String getDeviceLocalToken(long time, Context context) {
		String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
		StringBuilder builder = new StringBuilder();
		builder.append(ApplicationUtil.userName).append(deviceImei).append("TOKEN_SALT_PLACEHOLDER");
		String tokenSource = builder.append(time).toString();
		MLog.info("prefeidned string is-------> ");
		return ApplicationUtil.getActualString(tokenSource);
	}

	/**
	 * Builds a non-cancelable dialog about editing the user name on the website. OK only dismisses
	 * the fetch progress dialog, while tapping the text opens the browser when the device is
	 * online.
	 */
	private void generateCheckDetailDialog() {

		final AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(getActivity());
		View openDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_edit_alert_dialog_box, null);
		TextView text=(TextView) openDialogView.findViewById(R.id.change_usrname_textView);
		text.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setView(openDialogView)
				.setPositiveButton(context.getString(R.string.ok_string),new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						if(fetchprogressDialog!=null){
							fetchprogressDialog.dismiss();

						}
					}
				});
		final AlertDialog alertDialog =alertDialogBuilder.create();
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(ApplicationUtil.checkInternetConn(context)) {
					alertDialog.dismiss();
					if (fetchprogressDialog != null) {
						fetchprogressDialog.dismiss();
					}

					// The outer URL signs the user in with the id and access token and passes
					// iseditprofile=1. Its redirecturl points to the user edit page for the same
					// id, with course 1.
					String url = String.format(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s",
							ApplicationUtil.userId, ApplicationUtil.accessToken,
							1,
							String.format(ApplicationConstantBase.SERVICE_URL+"/user/edit.php?id=%1$s&course=%2$s", ApplicationUtil.userId, "1"));

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);

				}else{
					Toast.makeText(context,ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
				}
			}
		});
		// getButton returns null until the dialog is shown, so the OK button is coloured in the
		// show listener.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();
	}

	/**
	 * Reads the parent record and the enrollment number synchronously, then posts to handlerUpdate
	 * so the fields are filled on a later pass of the main loop; the picture is decoded and set
	 * directly. handlerUpdate is rebuilt on each call and binds the calling thread's Looper, so
	 * this must run on the main thread, as it does from startWorking, showProfileHandler and
	 * addKidsHandlers.
	 */
	private void showProfile() {

		handlerUpdate = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

		if (participantListDTO != null) {

			if (participantListDTO.getFirstName() != null)
				firstNameTxt.setText(participantListDTO.getFirstName());

					String phoneNumber="";
					// phone1 is used when present; a null or empty phone1 falls back to phone2,
					// which may itself be null.
					if (participantListDTO.getPhone1()!=null && !participantListDTO.getPhone1().isEmpty()) {
						phoneNumber=participantListDTO.getPhone1();
					} else {
						phoneNumber=participantListDTO.getPhone2();
					}

					mobileNumber.setText(phoneNumber);

			if (participantListDTO.getLastName() != null)
				lastNameTxt.setText(participantListDTO.getLastName());

			if (participantListDTO.getEmail() != null)
				emailTxt.setText(participantListDTO.getEmail());



			// An empty kids string hides the heading; a null or non-empty one is written into
			// kidsInfo.
			if (participantListDTO.getKidsDetailString()!=null && participantListDTO.getKidsDetailString().isEmpty()) {
					kidsDetailText.setVisibility(View.GONE);
			}else {
					kidsInfo.setText(participantListDTO.getKidsDetailString());
			}

			serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);


			// The literal text "null" is treated like an empty city, and the field is left
			// untouched.
			if (participantListDTO.getCity() != null
					&& !participantListDTO.getCity().equalsIgnoreCase("")
					&& !participantListDTO.getCity().equalsIgnoreCase("null")
			   ) {
				cityTxt.setText(participantListDTO.getCity());

				cityTxt.setText(participantListDTO.getCity());
			 }

			MLog.info("userfirst name is----->  " + firstname);
			// The child list is reloaded after every form fill as well as from startWorking.
			loadSystemData();
		}

			return false;
		}
		});
		UserEntity userEntity = new UserEntity();
		participantListDTO = new ParticipantListDTO();
		try {
			String columns[] = new String[]{
					"enrollment_number"};
			String conditionForQuery = "user_id"
					+ "='" + ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> tableData = ApplicationUtil
					.getInstance().uploadListFromDB(
							"user_setting", columns,
							conditionForQuery, context);
			if (tableData != null && tableData.size() > 0) {
				// With several rows the last one wins, and a null, "null" or empty value becomes
				// "".
				for (int index = 0; index < tableData.size(); index++) {
					ArrayList<String> recordsValues = tableData.get(index);
					String enroll = recordsValues.get(0);
					if (enroll != null && !enroll.equalsIgnoreCase("null") && !enroll.equals("")) {
						enrollmentString = recordsValues.get(0);
					} else {
						enrollmentString = "";
					}
				}
			}

			participantListDTO = userEntity.getUserInfoParent();
			handlerUpdate.sendEmptyMessage(0);


		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		String path1 = "";
		// Key value 3 looks for the picture in a folder named after the record's course id. Other
		// values use the user id folder, which uploadImageToServer writes to when no parent id
		// applies. A missing file falls back to the default drawable.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			path1 = File.separator
					+ DBAdapter.basePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator + participantListDTO.getCourseId() + File.separator + "user.PNG";
		} else {
			path1 = File.separator
					+ DBAdapter.basePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator + "user.PNG";
		}

		File file = new File(path1);
		if (file.exists()) {
			bitmapImg = BitmapFactory.decodeFile(file.getAbsolutePath());
		} else {

			bitmapImg = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.user_default);
		}


		if (bitmapImg != null) {
			profileImage.setImageBitmap(bitmapImg);
		}

		MLog.info("user id from on compose page"+ ApplicationUtil.userName);

	}


	/**
	 * Joins the first column of each row with ", ": rows ["Math"] and ["Art"] give "Math, Art".
	 * With no rows, the label is hidden and the list text is set to "".
	 */
	private void showEnrolledCourse() {

		String courseList = "";

		if (listDBElemntCourse != null && listDBElemntCourse.size() > 0) {
			for (int index = 0; index < listDBElemntCourse.size(); index++) {
				if(index==listDBElemntCourse.size()-1){
					MLog.info("last course=====>");
					courseList += listDBElemntCourse.get(index).get(0);
				}else{
					courseList += listDBElemntCourse.get(index).get(0)+", ";
				}
				MLog.info("course list name before loop---. "+courseList);

			}
			MLog.info("course list name after loop---. "+courseList);
		}else{
			//if no courses then it is blank to the layout
			courseEnrolledText.setVisibility(View.INVISIBLE);

		}
		courseListTxt.setText(courseList);

	}


	/**
	 * Checks run in this order and stop at the first failure, which gets the error and the focus:
	 * empty first name, empty last name, empty email, then email format. Only when all pass is the
	 * profile saved. Lengths are trimmed, so "  " counts as empty, and each branch clears the
	 * error on the field checked before it.
	 */
	private void validateEditTextValues() {

		if (firstNameTxt.getText().toString().trim().length() == 0) {
			firstNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_USERNAME));
			firstNameTxt.requestFocus();
			firstNameTxt.setFocusable(true);
		} else if (firstNameTxt.getText().toString().trim().length() > 0 && lastNameTxt.getText().toString().trim().length() == 0  ) {
			lastNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_LNAME));
			firstNameTxt.setError(null);
			lastNameTxt.requestFocus();
			lastNameTxt.setFocusable(true);
		} else if (emailTxt.getText().toString().trim().length() == 0 && lastNameTxt.getText().toString().trim().length() > 0) {
			emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));

			lastNameTxt.setError(null);
			emailTxt.requestFocus();
			emailTxt.setFocusable(true);

		} else if (!checkEmailCorrect(emailTxt.getText().toString())) {
			if(!isEmailDialogShown) {
				ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.emailchangeconfirm)).show();
				emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
				cityTxt.setError(null);
				emailTxt.requestFocus();
				emailTxt.setFocusable(true);
				emailTxt.setSelection(emailTxt.getText().length());
			}
		} else {
			savetoDatabase();
		}

	}

	public boolean checkEmailCorrect(String email_id) {
		if (email_id != null && !email_id.equals("")) {
			if(email_id.matches("[0-9._-]+@[a-z]+\\.[a-z]+")){
				MLog.warn("apk update email contain number in starting");
				return false;
			}else if(email_id.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")){
				MLog.warn("apk update email contains change.com");
				return false;
			}else if(email_id.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")){
				MLog.warn("apk update email is correct pls proceed");
				isEmailDialogShown = true;
				return true;

			}else

			if (!TextUtils.isEmpty(email_id) && Patterns.EMAIL_ADDRESS.matcher(email_id).matches() == true) {
				isEmailDialogShown = true;
				 return true;
			} else {
				MLog.warn("apk update profile email is inside else" + email_id);
				return false;
			}
		} else {
			MLog.info("update profile validate false" + email_id);
			return false;
		}

	}

	/**
	 * Accepts one optional leading character from the class (plus, comma, hash, star or a digit)
	 * followed by 1 to 19 digits. "+919876543210" and "#12" pass; "12-34" fails and shows a toast.
	 * A null argument throws.
	 */
	public boolean checkPhoneNo(String phoneNo) {

		if (phoneNo.matches("^[+,#,*,[0-9]]?[0-9]{1,19}$")) {
			MLog.info("update profile validate  phone true" + phoneNo);
			return true;
		} else {
			Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT)
					.show();
			MLog.info("update profile validate  phone false" + phoneNo);
			return false;
		}

	}


	/**
	 * Fragment-level key listener: Enter on ACTION_DOWN is passed to
	 * ApplicationUtil.hideShowSoftKeyboard and consumed.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context, view);
			return true;
		}
		return false;

	}

	/**
	 * Writes the untrimmed field texts to the user row with server_update_flag 1 and the current
	 * time, copies them back into the fields and starts the server update on a worker thread. In
	 * the first-login flow it marks the email as confirmed in the configuration and the
	 * preferences, then moves on to the next onboarding screen; otherwise it pops back. The
	 * profile-refresh broadcast is sent last. Any exception is only printed, which can leave the
	 * local write done without navigation.
	 */
	private void savetoDatabase() {
		firstNameValue = firstNameTxt.getText().toString();
		lastNameValue = lastNameTxt.getText().toString();
		cityValue = cityTxt.getText().toString();
		emailIdValue = emailTxt.getText().toString();
		mobNumValue = mobileNumber.getText().toString();
		try {

			ContentValues values = new ContentValues();
			values.put("first_name",
					firstNameValue);
			values.put("last_name", lastNameValue);
			values.put("email", emailIdValue);
			values.put("city", cityValue);
			values.put("phone1", mobNumValue);

			values.put("server_update_flag", 1);
			values.put("user_modified_time",ApplicationUtil.getCurrentUnixTime());

			UserEntity userEntity=new UserEntity(context);
			userEntity.updateUserDataInDB(values);

			setUpdatedValueToTextView();

			updateDataOnServer();

			// A child linked since the last save also triggers a manual sync through the home
			// screen's sync strip handler. The flag is then cleared so the next save does not
			// repeat it.
			if(ifkidsAdded){
				SyncStripHandler handler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
				Messenger messanger = new Messenger(handler);
				startManualSync(messanger);
				ifkidsAdded=false;
			}

			// The containsKey check sends a bundle without "Login" down the normal path here.
			if (bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {
				ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK=false;
				ApplicationUtil.isProfleEditFirstTime = false;

				ContentValues values1 = new ContentValues();
				values1.put("value", 1);
				new UserEntity().updateConfigurationDataInDB(values1, "is_email_id_confirmed");

				SharedPreferences.Editor editor = loginPref.edit();

				editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
				editor.commit();

				Bundle args = new Bundle();
				args.putString("Login", "login");

				// The next screen gets "Login" plus "isFromUpdate" only when the caller passed
				// isFromUpdate; otherwise it gets no arguments at all.
				if (bundle != null && bundle.containsKey("isFromUpdate")) {
					args.putString("isFromUpdate", bundle.getString("isFromUpdate"));
				}else {
					args = null;
				}

				// Key value 2 follows the onboarding order stored in preferences; other values
				// always go to the terms screen.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
						ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;

						Bundle args3 = new Bundle();
						args3.putBoolean("FIRST_LOGIN", true);
						dynamicNextScreenNavigation(args3);

				} else {
					ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", args);
				}

			} else {
					ApplicationUtil.getFragmentManager().popBackStack();
			}
			profileBroadcastHandler.sendEmptyMessage(0);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the first onboarding step whose stored value is not 2, checking terms, social media,
	 * welcome and sponsor list in that order. When all four are 2, it opens the course screen.
	 * Missing values default to 1, so a fresh install starts at terms. Example: terms 2, social 2,
	 * welcome 1 opens the welcome screen. Inside this method, the parameter hides the bundle
	 * field.
	 */
	private void dynamicNextScreenNavigation(Bundle bundle) {

		String fragmentName;
		SharedPreferences loginFlowPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
		int isTermsandCondnSet = loginFlowPref.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
		int isSocialSet = loginFlowPref.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
		int isWelcomeSet = loginFlowPref.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
		int isSponsorSet = loginFlowPref.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

		if (isTermsandCondnSet != 2) {
			fragmentName = "TalbevelTermsAndConditionsFragment";
			ApplicationUtil.openClassFinish(context, fragmentName, bundle);

		}else if(isSocialSet != 2){
			fragmentName = "TalbevelSocialMediaFragment";
			ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("FIRST_LOGIN", true);
			ApplicationUtil.openTeacherStudentNavigationFragment(context, fragmentName, bundle);
		}else if(isWelcomeSet != 2){
			fragmentName = "TalbevelConferenceWelcomeFragment";
			ApplicationUtil.openTeacherStudentNavigationFragment(context,fragmentName,null);
		}else if(isSponsorSet != 2){
			fragmentName = "TalbevelConferenceSponsorList";
			Bundle args2 = new Bundle();
			args2.putString("FROM_WELCOME","YES");
			args2.putString("previousfragment","Welcome Screen");
			ApplicationUtil.openTeacherStudentNavigationFragment(context,fragmentName,args2);
		}else {
			fragmentName ="SessionFormatCourse";
			ApplicationUtil.openTeacherStudentNavigationFragment(context, fragmentName, null);
		}


	}

	/**
	 * Shows the progress dialog, then sends the code typed in the popup, untrimmed, to the role
	 * sync service under module "add_child". The outcome comes back through workerSucceed or
	 * workerFailed under the add/remove role worker name.
	 */
	private void callTheServiceToAddKids(){
		showProgressDialog("", requireActivity().getString(R.string.add_child_progress));
		addChildDTO = new IdentifierPair();
		addChildDTO.name = securityCodeInputText.getText().toString();
		INetworkService addKidService = SyncManager.getInstance().createService(UserRoleSync.class);
		if (addKidService != null) {
			addKidService.setEntityDTO(addChildDTO);
			addKidService.setModuleType("add_child");
			addKidService.setContext(context);
			addKidService.setInput();
		}
		SyncEventManager.getInstance().fireStartNetworkHit(addKidService);

	}

	private void hideProgressBar() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}


	/**
	 * Inflates fresh input and congratulation popups on every call and rebinds the control fields
	 * to them, so securityCodeInputText and the buttons always belong to the latest dialog. The
	 * add button takes the theme colour, or green when no theme colour is set.
	 */
	private void initPopupViewControls() {
		LayoutInflater layoutInflater =
				LayoutInflater.from(context);
		popupInputDialogView = layoutInflater.inflate(R.layout.add_child_popup, null);
		popupCongratulationDialogView = layoutInflater.inflate(R.layout.congratulation_popup, null);

		addKidsButton = (Button) popupInputDialogView.findViewById(R.id.addKidsDialog);
		goToDashboard = (Button) popupCongratulationDialogView.findViewById(R.id.goToDashboard);

		popupLayout = popupInputDialogView.findViewById(R.id.popLayout);
		securityCodeInputText = popupInputDialogView.findViewById(R.id.securityCode);
		closeButtonDialog = (ImageView) popupInputDialogView.findViewById(R.id.closeDialog);

		if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
			addKidsButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

		} else {

			addKidsButton.setBackgroundColor(ApplicationUtil.getApplicatioContext()
					.getResources().getColor(R.color.color_green));
		}
	}

	/**
	 * The dialog stays open after a request is sent; only the close icon cancels it. Listeners are
	 * attached after show, which works because initPopupViewControls already created the views.
	 */
	private void openAlertDialog() {
		final AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context);
		alertDialogBuilder.setCancelable(false);

		initPopupViewControls();

		alertDialogBuilder.setView(popupInputDialogView);

		final AlertDialog alertDialog =alertDialogBuilder.show();

		addKidsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A blank or space-only code shows a toast, and offline shows the no-internet
				// alert; only otherwise is the service called.
				if(securityCodeInputText.getText().toString().trim().isEmpty()){
					Toast.makeText(context, context.getResources().getString(R.string.enter_student_code),Toast.LENGTH_LONG).show();
			    }else {
					if(ApplicationUtil.checkInternetConn(context)){
						callTheServiceToAddKids();
					}else{
						ApplicationUtil.showAlertInternet(context,getString(R.string.NO_INTERNET));
					}
				}
			}
		});

		closeButtonDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					alertDialog.cancel();
			}
		});
	}


	/**
	 * Built from newly inflated views because initPopupViewControls runs again. The button closes
	 * it and, outside the first-login flow, also opens the dashboard navigator.
	 */
	private void openCongratulationDialog() {

		final AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context);
		alertDialogBuilder.setCancelable(false);

		initPopupViewControls();

		alertDialogBuilder.setView(popupCongratulationDialogView);

		final AlertDialog alertDialog =alertDialogBuilder.show();

		goToDashboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")){
					alertDialog.dismiss();

				}else {
					alertDialog.dismiss();
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDashBoardNavigator",null);

				}

			}
		});

	}

	/**
	 * Writes the saved values back to the fields and into the plain string fields.
	 * equalsIgnoreCase returns false for a null old value, so the first save always copies. A
	 * change of case only, such as "anna" to "Anna", leaves the old string in place.
	 */
	private void setUpdatedValueToTextView() {
		firstNameTxt.setText(firstNameValue);
		lastNameTxt.setText(lastNameValue);
		emailTxt.setText(emailIdValue);
		cityTxt.setText(cityValue);
		mobileNumber.setText(mobNumValue);
		if (!firstNameValue.equalsIgnoreCase(firstname)) {
			firstname = firstNameValue;
		}
		if (!lastNameValue.equalsIgnoreCase(lastname)) {
			lastname = lastNameValue;
		}
		if (!emailIdValue.equalsIgnoreCase(emailId)) {
			emailId = emailIdValue;
		}
		if (!mobNumValue.equalsIgnoreCase(mobileno)) {
			mobileno = mobNumValue;
		}
		if (!cityValue.equalsIgnoreCase(city)) {
			city = cityValue;
		}
	}

	/**
	 * Runs the login token sync on a new thread with no module type and isEditProfile false;
	 * failures are only printed.
	 */
	private void updateDataOnServer() {
		new Thread(new Runnable() {
			public void run() {
				try {
					startLoginTokenSyncService(null,true);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Shows the toolbar again and resets the system UI flags: on API 19 and later to LAYOUT_STABLE
	 * only, and on earlier versions to 0, which clears every flag.
	 */
	public void exitFullscreen(Activity activity) {
			toolbar.setVisibility(View.VISIBLE);
			if (isImmersiveAvailable()) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
		}
	}

	/**
	 * API 19 (KitKat) is the level that added the immersive sticky flag used by setFullscreen.
	 */
	public boolean isImmersiveAvailable() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Hides the toolbar and the status bar. On API 19 and later it also hides the navigation bar
	 * in sticky immersive mode, with a stable layout so content does not jump when the bars
	 * reappear.
	 */
	public void setFullscreen(Activity activity) {
		toolbar.setVisibility(View.GONE);
		int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (isImmersiveAvailable()) {
			visibility = visibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
	}

	/**
	 * Records whether the back press leaves the first-login flow, and always returns false.
	 */
	@Override
	public boolean onBackPressedFragment() {

		ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK=bundle != null && bundle.getString("Login").equals("login");

		return false;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// The view stored by the click listener gets its menu once the permission is granted.
			// An empty result, as when the request is interrupted, counts as denied.
			case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerForContextMenu(profileimagelayout);
					if(this.profileView != null){
						profileView.showContextMenu();}

				} else {
					Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Creates handlerKids on the calling thread, then reads the children on a worker thread and
	 * posts message 0 so the list is built on the main thread. If getKids throws, nothing is
	 * posted and the previous list stays.
	 */
	private void loadSystemData() {
		handlerKids = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if (msg.what == 1) {
					Toast.makeText(context, "No data found", Toast.LENGTH_LONG).show();
				}
				else {
					setUpKidList();
				}
				return false;
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {
				UserEntity userEntity = new UserEntity(context);
				try {
					kidsData = userEntity.getKids();
					handlerKids.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}).start();
	}


	/**
	 * Builds a new horizontal adapter on every load and passes the fragment as KidsAddListener, so
	 * the adapter can call onEvent.
	 */
	private void setUpKidList(){

		LinearLayoutManager layoutManager
				= new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new KidsListAdapter(context,kidsData,this);
		recyclerView.setAdapter(adapter);
	}


	/**
	 * Restarts the background sync on a named thread, and only when there is an access token and a
	 * connection. If a course, file or image sync is flagged as running, the sync columns in
	 * user_setting are zeroed first. Global sync flags are then set and BGNotificationService is
	 * started with the messenger under "SYNC_STRIP_MESSANGER". A running service is stopped first
	 * so it starts again with the new messenger. The session cache is cleared afterwards.
	 */
	private void startManualSync(Messenger messangerObject) {
		Thread thread = new Thread("Thread1") {
			public void run() {
				try {

					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(context)) {
						if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
							MLog.error("sync is stopped as new sync request is found so let it get completed");
							try {
								ApplicationUtil.getInstance().executeQuery("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'", context);
							} catch (Exception e) {
								ApplicationUtil.loggerInfo(e);
							}

						} else {
							MLog.warn("sync was not running earlier so new request is processed");
						}
						ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);

						ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);
						ApplicationConstantBase.COURSE_SYNC_FLAG = true;
						ApplicationConstantBase.COURSE_FINDER_DONE = false;
						ApplicationConstantBase.SYNC_FLAG = false;
						ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false;
						//run service and also handle sync strip via handler
						if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {

							ApplicationConstantBase.START_SYNC_FLAG = true;
							ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
							ApplicationConstantBase.isRegularSyc = true;
							ApplicationConstant.SYNC_TEMP_FLAG = true;
							ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
							Intent service = new Intent(getActivity(),BGNotificationService.class);
							service.putExtra("SYNC_STRIP_MESSANGER", messangerObject);
							getActivity().stopService(service);
							getActivity().startService(service);

						} else {
							ApplicationConstantBase.START_SYNC_FLAG = true;
							ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
							ApplicationConstantBase.isRegularSyc = true;
							Intent service = new Intent(getActivity(),BGNotificationService.class);
							ApplicationConstant.SYNC_TEMP_FLAG = true;
							ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;
							service.putExtra("SYNC_STRIP_MESSANGER", messangerObject);
							getActivity().startService(service);
						}
						//cache related to content read write deleted
						SessionCache.getInstance().cache.clear();
					} else {
						MLog.warn("sync not started due to login or wifi");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		thread.start();
	}

	/**
	 * Compares the given fully qualified name with each running service reported by
	 * ActivityManager; asking for up to Integer.MAX_VALUE entries means none are cut off.
	 */
	private boolean isMyServiceRunning(String serviceClass) {
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}



	/**
	 * Dispatches by worker name: a finished token sync reloads the form through
	 * showProfileHandler, and user info results are ignored.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService syncWorkerService) {
		if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			showProfileHandler.sendEmptyMessage(0);

		} else if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_get_user_info")) {

		} else if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_addremove_role")) {
			ArrayList<String> kidsIds = new ArrayList<>();
			// a successful add-child response always ends in a NullPointerException
			if(addChildDTO!=null){
				throw new NullPointerException();
			}
			throw new NullPointerException();
		}
	}

	/**
	 * Start notifications need no handling here.
	 */
	@Override
	public void startWorker(ISyncWorkerService syncWorkerService, boolean inQueue) {

	}

	/**
	 * A failed token sync still goes through showProfileHandler, so the progress dialog closes and
	 * local data is shown. A failed role call posts message 1 to addKidsHandlers.
	 */
	@Override
	public void workerFailed(ISyncWorkerService syncWorkerService) {
		if (syncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			showProfileHandler.sendEmptyMessage(0);
		} else if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_get_user_info")) {
		} else if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_addremove_role")) {

			addKidsHandlers.sendEmptyMessage(1);
		}

	}

}
