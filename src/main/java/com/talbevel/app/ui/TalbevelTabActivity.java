/*
 * Splash activity that runs the app's startup sequence: onCreate picks a layout, shows the version
 * and builds the handlers, and handlers() hands copyToSdCardHandler to
 * ApplicationUtil.getFirstTimeInternalStoragePath, whose message codes drive a progress dialog.
 * When a copy-finished or skip code arrives, the storage and then phone-state permission requests
 * run where ApplicationUtil.checkDeviceOSVersion holds; otherwise executeCode runs at once.
 * executeCode prepares app data and the log file, then starts one thread for database setup and
 * one that checks for a registered user and waits four seconds. That second thread messages
 * launcherHandler on the main thread, which picks Home or the language screen, adds deep-link
 * extras and finishes this activity.
 */
package com.talbevel.app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.log4j.Logger;

/*
 * Splash screen.
 * Copies the database to internal memory with a progress dialog, asks for the
 * required permissions, prepares the application data and opens the start screen.
 * */
public class TalbevelTabActivity extends Activity {

	public boolean is_first = false;

	//declare a context object
	public Context context;

	/**
	 * Main-thread handler whose msg.what codes report the first-time data copy: -1 opens the
	 * progress dialog, values above 1 are progress percentages, 1 means the copy is done and -4
	 * means startup continues without copying.
	 */
	public Handler copyToSdCardHandler;

	/**
	 * Receives the message sent by the user-check thread in executeCode after its four-second
	 * wait; its callback opens the next screen.
	 */
	public Handler launcherHandler;

	public Handler handler;

	// display the image within animation 
	public CustomAnimatedImageViewLayout imageView;

	// display the image within animation 
	public CustomAnimatedImageViewLayout imageView1;

	//display the ProgressDialog  
	public TalbevelProgressDialog progress;

	public static int size;

	/**
	 * Value of the "customAppUri" extra from the launching intent; when non-empty it is forwarded
	 * to the next screen under FROM_CALENDAR.
	 */
	public String myCustomUri;

	public Handler showShortCutIconHandler;

	public app.log.AppLogger talbevelPrintLog;

	/**
	 * Written on a background thread in executeCode and read by launcherHandler; the message sent
	 * after the write is what lets the main thread read the result.
	 */
	public boolean doesUserExist=false;

	/**
	 * Receives a message only when the user-check thread is interrupted; its callback opens Home
	 * directly.
	 */
	public Handler errorHandler;

	public static final int REQUEST_CODE = 10101;

	/**
	 * Check the Storage permission
	 * */
	private void checkStoragePermissions() {
		// First step of the permission chain: with storage already granted it moves straight to
		// the phone-state check, otherwise the answer arrives in onRequestPermissionsResult under
		// the storage request code.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			getPhoneStatePermission();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP);
		}
	}

	/**
	 * Check the phone state permission
	 * */
	private void getPhoneStatePermission(){
		// Last step of the chain; executeCode runs only once READ_PHONE_STATE is granted, either
		// here or in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
			executeCode();
		}else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
					ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP);
		}
	}

	/**
	 * To show the dialog when permission group is denied
	 * @param permissionRequestCode group of permissions between the reject permission is found
	 * @param message message of dialog
	 * */
	private void displayAlertDialogForPermission(final int permissionRequestCode,String message)
	{
		// prepare the alert box
		final String strMessage = context.getString(R.string.mandatory_msg);
		// The dialog cannot be cancelled, so OK is the only way out, and OK asks again for the
		// same group; a user who keeps refusing keeps getting this dialog.
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(TalbevelTabActivity.this);
		aBuilder.setTitle(context.getString(R.string.warning_text))
				.setMessage(strMessage)
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// For any other code, the calendar group included, OK only closes the
						// dialog.
						switch (permissionRequestCode) {
							case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP:
								checkStoragePermissions();
								break;
							case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP:
								getPhoneStatePermission();
								break;
							default:
								break;
						}
					}
				});
		AlertDialog alert = aBuilder.create();
		alert.show();
	}

	/**
	 * Check the calendar write permission
	 * */
	private void getCalenderPermission() {

		// Same pattern as the phone-state check: with WRITE_CALENDAR granted startup continues in
		// executeCode, otherwise onRequestPermissionsResult handles the answer under the calendar
		// request code.
		int writeCalenderPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
		if (writeCalenderPermission == PackageManager.PERMISSION_GRANTED) {
			executeCode();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR},
					ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP);
		}
	}

	public Logger MLog;

	/**
	 * initializing the handlers
	 * */
	private void handlers() {

		copyToSdCardHandler=new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case -1:
						//give the handler msg that database copy start
						progress=new TalbevelProgressDialog(TalbevelTabActivity.this).show(TalbevelTabActivity.this.context, "", "Copying Data");
						// Horizontal style with a maximum of 100 lets the percentages sent as
						// msg.what fill the bar directly, e.g. what=40 shows 40 of 100.
						progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progress.setProgress(0);
						progress.setMax(100);

						break;
					case 1:
						// database copy finished
						if(progress !=null)
							progress.dismiss();
						// Copy finished: start the permission chain when
						// ApplicationUtil.checkDeviceOSVersion returns true, otherwise go straight
						// to executeCode.
						if(ApplicationUtil.checkDeviceOSVersion())
							checkStoragePermissions();
						else
							executeCode();
						break;
					case -4:
						// continue without copying
						if(ApplicationUtil.checkDeviceOSVersion())
							checkStoragePermissions();
						else
							executeCode();
						break;

					default:
						// copy progress
						if (msg.what > 1) {
							progress.setProgress(0);
							progress.setProgress(msg.what);
						}

						break;
				}
				return false;
			}
		}) ;
		// Starts the copy check with the handler built above, so the handler must exist before
		// this call.
		ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler, getBaseContext());

		// if play services is avaiable for the device then only allow to register the service
		if(checkPlayServices())
		{
			try {
				Intent intent = new Intent(this, RegistrationIntentService.class);
				startService(intent);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		}


		// opens the start screen once the startup work is done
		launcherHandler=new Handler( new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				try
				{
					Bundle bundlefromCalendar = null;
					Intent intent = null;
					// With a saved login token and the theft feature on, the device security
					// service is checked by its class name.
					if(context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).contains(ApplicationConstantBase.LOGIN_TOKEN) && ApplicationConstantBase.THEFT_FEATURE_MODE)
					{

						ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.DeviceSecurityService");

					}

					// Publishes the user-check result for other screens.
					ApplicationUtil.isUserExist=doesUserExist;

					// A non-empty custom URI becomes extras telling the next screen to open the
					// calendar fragment.
					if(myCustomUri != null && !myCustomUri.equalsIgnoreCase(""))
					{
						bundlefromCalendar = new Bundle();
						bundlefromCalendar.putString("FROM_CALENDAR", myCustomUri);
						bundlefromCalendar.putString("fragmentname", "from_calendar");
					}
					else
						bundlefromCalendar = null;

					// pick the start screen from the saved language
					if(ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION)
					{
						// A saved "en" or "ar" sets IS_ARABIC to 0 or 1; any other saved value
						// leaves IS_ARABIC as it was.
						final SharedPreferences reader = getSharedPreferences("selectedLanguage", Context.MODE_PRIVATE);
						String languageValue=reader.getString("selected_language", "");

						// A registered user always goes to Home; if no language is saved yet, one
						// is chosen from the device locale and stored.
						if(doesUserExist)
						{
							if(languageValue != null && languageValue.length()>0)
							{
								if(languageValue.equalsIgnoreCase("en"))
									ApplicationConstantBase.IS_ARABIC=0;
								else if(languageValue.equalsIgnoreCase("ar"))
									ApplicationConstantBase.IS_ARABIC=1;
							}
							else
							{
								String langCode="";
								MLog.warn("lanuage is not selected so find locale "+Locale.getDefault());
								// Only the exact locale string ar_EG counts as Arabic: ar_EG gives
								// IS_ARABIC 1 and saves "ar", while ar_SA or en_US give 0 and save
								// "en".
								if(Locale.getDefault().toString().equalsIgnoreCase("ar_EG"))
								{
									ApplicationConstantBase.IS_ARABIC=1;
									langCode="ar";
								}
								else
								{
									ApplicationConstantBase.IS_ARABIC=0;
									langCode="en";
								}
								SharedPreferences.Editor e = reader.edit();
								e.putString("selected_language", langCode);
								// commit writes synchronously, so the choice is stored before Home
								// starts.
								e.commit();
							}
							intent = new Intent(TalbevelTabActivity.this, Home.class);
						}
						else
						{


							// A new user with no saved language goes to the language selection
							// screen instead of Home.
							if(languageValue != null && languageValue.length()>0)
							{
								if(languageValue.equalsIgnoreCase("en"))
									ApplicationConstantBase.IS_ARABIC=0;
								else if(languageValue.equalsIgnoreCase("ar"))
									ApplicationConstantBase.IS_ARABIC=1;

								intent = new Intent(TalbevelTabActivity.this, Home.class);
							}
							else
							{
								intent = new Intent(TalbevelTabActivity.this, TalbevelSelectLanguageActivity.class);

							}
						}
					}
					else if(!ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION) {
						intent = new Intent(TalbevelTabActivity.this, Home.class);
					}


					// The extras are added before the verification check below, so a verification
					// link's fragmentname overwrites "from_calendar".
					if(bundlefromCalendar != null)
						intent.putExtras(bundlefromCalendar);

					// clear the activities above the started one
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// A verification link that opened this activity is passed on whole, so the
					// next screen can show the verification fragment.
					if(getIntent()!=null && getIntent().getDataString()!=null && getIntent().getDataString().startsWith(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1") )
					{
						intent.putExtra("TALBEVEL_VERIFIY",getIntent().getDataString());
						intent.putExtra("fragmentname", "TALBEVEL_VERIFIY");
					}

					startActivity(intent);
					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					TalbevelTabActivity.this.finish();
				}
				catch (Exception e)
				{
					// A failure while choosing the screen is only logged, and no screen is
					// started.
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
				return false;
			}

		});

		//handles the exception which generated in back thread.
		errorHandler=new Handler( new Handler.Callback(){

			@Override
			public boolean handleMessage(android.os.Message msg) {
				// Fallback path: always opens Home, adding the verification link extras when the
				// launch data matches.
				Intent intent = new Intent(TalbevelTabActivity.this, Home.class);
				if(myCustomUri != null && myCustomUri.equalsIgnoreCase("")){
					Bundle bundlefromCalendar = new Bundle();
					bundlefromCalendar.putString("FROM_CALENDAR", myCustomUri);
					bundlefromCalendar.putString("fragmentname", "from_calendar");
					intent.putExtra("FROM_CALENDAR",bundlefromCalendar);
				}
				if(getIntent()!=null && getIntent().getDataString()!=null && getIntent().getDataString().startsWith(ApplicationConstantBase.SERVICE_URL + "verification.php?verify1") )
				{
					intent.putExtra("TALBEVEL_VERIFIY",getIntent().getDataString());
					intent.putExtra("fragmentname", "TALBEVEL_VERIFIY");
				}

				startActivity(intent);
				TalbevelTabActivity.this.finish();
				return false;
			}

		});

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the flags and makes this activity the shared context in ApplicationUtil before
		// any helper uses it.
		ApplicationConstant.THIRD_PART_INVOKE = false;
		ApplicationConstant.WEB_BROSER_OPENED = false;
		ApplicationUtil.context = this;
		this.context = this;

		ApplicationConstantBase.setHomeButtonPressed(false);

		int appPackageNameKey=ApplicationUtil.checkApplicationDifferenceKey(context);
		// Key 3 selects the splash_parent layout; every other key uses splash.
		if(appPackageNameKey==3)
		{
			setContentView(R.layout.splash_parent);	
		}
		else
		{
			setContentView(R.layout.splash);	
		}


		linearLayout= (LinearLayout)findViewById(R.id.linearLayoutsplash);

		this.imageView = (CustomAnimatedImageViewLayout) this.findViewById(R.id.imageView1);

		this.imageView1 = (CustomAnimatedImageViewLayout) this.findViewById(R.id.imageView);

		versionText=(TextView)findViewById(R.id.versionID);
		// A failure while reading the installed version is logged and leaves the label without the
		// version text.
		try {
			ApplicationUtil.getCurrentIntsallVersion(context);
			versionText.setText(String.format("%s- %s", context.getString(R.string.version), ApplicationUtil.MYVersionName));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		Intent intent = getIntent();
		myCustomUri = intent.getStringExtra("customAppUri");

		float scale = getResources().getConfiguration().fontScale;
		float dpHeight = getResources().getDisplayMetrics().density;
		int screeWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

		System.out.println("scale is === "+scale+"smallestScreenWidthDp "+screeWidthDp+" density == "+ dpHeight);

		//initialize handlers method call
		handlers();
		MLog = Logger.getLogger(TalbevelTabActivity.class);
		// Logs only whether an access token is set, never its value.
		MLog.info(" ACCESS TOKEN is === " + (ApplicationUtil.accessToken != null ? "[hidden]" : "null"));

	}

	/**
	 * Called by the system when attempting to attach the base context during bootstrap of the application.
	 * @param newBase the base context of this application.
	 * */
	@Override
	public void attachBaseContext(Context newBase) {
		// Wraps the base context with the saved locale before the activity's resources load, then
		// installs MultiDex for this context.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
		androidx.multidex.MultiDex.install(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Check Playing Service availability on the device
	 * */
	public int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Returns true only for SUCCESS; a user-recoverable error shows the Play services dialog with
	 * request code PLAY_SERVICES_RESOLUTION_REQUEST, and both kinds of failure return false.
	 */
	public Boolean checkPlayServices() {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		if (result != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtilLight.isUserRecoverableError(result)) {
				googleAPI.getErrorDialog(this, result,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				MLog.warn("This device is not supported.");
			}
			return false;
		}
		return true;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// reapply the saved language
		LocaleHelper.onAttach(this, LocaleHelper.getLanguage(this));
	}

	/**
	 * Execute actual operations
	 * */
	private void executeCode() {
		// Package-dependent data setup runs first, before logging is configured and the worker
		// threads start.
		initializeApplicationData();
		// When isWipeData is false, the log folder and file are created if missing and log4j is
		// pointed at that file; MLog then switches to ApplicationUtil's logger.
		if(!ApplicationConstantBase.isWipeData)
		{
			File folder = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME);
			if (!folder.exists()) {


				// mkdirs creates the whole path; the log file is created only when this call
				// succeeds, so a folder that already exists gets no file here.
				boolean success = folder.mkdirs();
				if (success) {
					File logFile =new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME);
					MLog.warn("database file location path log path " + logFile.getPath());
					try{
						if(!logFile.exists()){
							logFile.createNewFile();
						}

						System.out.println("Multiple directories are created!");
					}catch (Exception e){
						ApplicationUtil.loggerInfo(e);
					}

				} else {
					System.out.println("Failed to create multiple directories!");
				}
			}
			//Configure log4j
			app.log.LogConfig logConfig = new app.log.LogConfig();
			logConfig.fileName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
			logConfig.configure();
			//initialize loggers
			MLog = Logger.getLogger(ApplicationUtil.class);

		}

		// open database haldler in back ground and execute commands

		new Thread(new Runnable(){
			// Database setup runs off the main thread and nothing waits for it, so launcherHandler
			// may open the next screen before it ends; SQL and IO failures are logged and the
			// thread stops.
			public void run(){	
				DBAdapter dbObJ = DBAdapter.getInstance2(context);
				try {
					dbObJ.createDatabase(context);
					// open database connection
					DBAdapter.openWriteDb();
					DBAdapter.openReadDb();
					//set the country list available DB

					ApplicationUtil.checkInternetStatus(context,0);
					CountryDataUtil.setCountryListINDB(context);

					// The server country check is skipped only when EMAIL_LOGIN is 1 and
					// BUILD_CONFIG is 0.
					if( !(ApplicationConstantBase.EMAIL_LOGIN ==1 && ApplicationConstantBase.BUILD_CONFIG ==0) )
						CountryDataUtil.checkNewCountryOnServer(context);

				} catch (SQLException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				} catch (IOException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();

		new Thread(new Runnable() {
			public void run(){
				try {
					//-------------------------Check for User registration-------------------------------------
					UserEntity userEntity = new UserEntity(context);
					doesUserExist=userEntity.checkIfUserExists();

					// keep the splash screen visible
					Thread.sleep(4000L);
				}
				catch (InterruptedException e) 
				{
					// On interruption errorHandler opens Home, and the send after the catch blocks
					// still runs, so launcherHandler is messaged in every case.
					errorHandler.sendEmptyMessage(0);
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
				catch(Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
				launcherHandler.sendEmptyMessage(0);
			}
		}).start();

	}

	/**
	 * Sets the teacher and student data when the application package check fails
	 * */
	private void initializeApplicationData() {

		// Teacher and student data is set only when the package check returns false.
		if(!ApplicationUtil.checkApplicationPackage(context))
		{
			//Initialize data in base
			ApplicationUtil.setTeacherStudentData(context);
		}
	}


	public TextView versionText;
	public LinearLayout linearLayout;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults means the request was cancelled; for the storage, phone and
		// calendar codes this is handled like a denial.
		switch (requestCode) {
			case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {

					getPhoneStatePermission();

				} else {

					displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_STORAGE_GROUP,"message");

				}
				return;
			}

			// Request code 10 continues to the phone-state check on a grant and does nothing on a
			// denial.
			case 10: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					getPhoneStatePermission();
				}
				return;
			}

			case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP: {

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A phone-state grant ends the chain and starts the startup work.
					executeCode();
				} else {
					displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_PHONE_GROUP,"message");
				}
				break;
			}
			case ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP:  {

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					executeCode();
				} else {

					displayAlertDialogForPermission(ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CALENDER_GROUP,"message");
				}
				break;
			}
		}
	}

}
