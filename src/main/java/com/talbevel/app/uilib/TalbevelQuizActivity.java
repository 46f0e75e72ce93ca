/*
 * Runs one timed quiz attempt inside a fragment hosted by an activity that implements GetSelected.
 * onCreateView reads the quiz parameters, loads the ordered question rows from QuizEntity, starts
 * a pausable countdown in the student build, and starts a background task that decrypts the
 * question images; only when that task ends is the first question rendered. Each Next press reads
 * the answer in the format of the current question type, saves or updates it against attempt
 * myAttempt+1, advances counter, and then either renders the next row through loadPreviousQustion
 * or calls submitQuiz once counter reaches totalQuestionCount. The render and the click handlers
 * share counter, questionType, myAnswer, multipleAnswerArrayList and checkBoxview, so a question
 * must be rendered before its answer is read. When checkApplicationPackage reports the teacher
 * build, the timer and server submission are skipped and the questions are only previewed.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragdropquestion.LayoutWhichAddViewToNewLine;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountDownTimerPausable;

import app.sync.SleepTimeRunnable;
import app.api.model.QuizSettings2;
import app.api.model.UserDetails;
import app.quiz.dragdrop.OrderingQuestionView;
import app.quiz.dragdrop.DragDropQuestionView;
import app.quiz.dragdrop.AnswerDragListener;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.notification.NotificationEntity2;
import app.sync.upload.QuizAnswersSync;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class TalbevelQuizActivity extends TalbevelModuleSearchImplActivity {
  public View view;
  public CustomAnimatedTextView quizCompleteTimeTaken;
  public CountDownTimerPausable countDownTime;
  /**
   * Quiz duration in seconds, parsed from "quizduration"; the countdown runs for this value times
   * 1000 ms, and the topic-list and review buttons set it back to 0.
   */
  public long countDownTimer =0;
  public int tempCounter;
  /**
   * Zero-based index into RandomQuestionList of the question on screen. It equals
   * totalQuestionCount once every question has been passed, which makes loadPreviousQustion show
   * the completion panel; onDestroy stores it through saveQuestionCntrOnHold.
   */
  public int counter = 0;
  public Bundle bundle;
  public EditText answerTxt;
  public EditText essayTxt;
  public String quizName;
  public String quizId;
  /**
   * HTML body of the current question, taken from element 1 of its row in RandomQuestionList.
   */
  public String questionStr = "";
  public CheckBox checkBoxview;
  /**
   * Id of the current question (element 0 of its row), used for answer lookups and temp file
   * names; set to "0" when the completion panel is shown.
   */
  public String questionId = "0";
  /**
   * Type of the current question (element 2 of its row). It picks both the renderer in
   * loadPreviousQustion and the answer collector in the Next handler, so both must handle the same
   * set of type strings.
   */
  public String questionType = "";
  public LinearLayout answerView;
  /**
   * Same duration as countDownTimer, kept as an int so countDown can work out the half-time and
   * quarter-time blink windows.
   */
  public int quizTime=0;
  /**
   * Allowed time in seconds; displayQuizSubmissionDialog subtracts the last remaining value in
   * spenttime from it to get the time taken.
   */
  public int totalTimeAllow;
  /**
   * Number of attempts allowed. The review button opens a live quiz review only when this equals
   * myAttempt+1, meaning the attempt now being taken is the last one.
   */
  public int attemptAllow;
  /**
   * Number of rows in RandomQuestionList, set by fetchRandomQuestionList. If it is still 0,
   * loadPreviousQustion asks QuizEntity.getTotalQuestion again before it checks bounds.
   */
  public int totalQuestionCount;
  /**
   * Option rows for the current choice question: element 2 of each row is the option value that is
   * stored as the answer, and element 4 is the option HTML. Row order matches the checkbox ids set
   * in createQuizAnswerList.
   */
  public ArrayList<ArrayList<String>> answerlistDBElemnt2;
  public CustomAnimatedButton topiclistBtn, seeReviewBTN;
  public CustomAlphaAnimatedButton nextBTN,previousBTN;
  public CommonWebView questionTxtView;
  public TextView questionCount;
  public LinearLayout quizQuestion, quizAnswer;
  public CustomAnimatedLinearLayout quizComplete, typelinear;
  public CustomAnimatedTextView typetext;
  public CustomAnimatedRelativeLayout countrelative;
  public int selectedAnswer = 0;
  public QuizEntity quizObj;
  public String is_practice="";
  /**
   * Count of attempts already finished, kept as a string from the bundle; answers are always
   * written for attempt myAttempt+1, and null is turned into "0" before every parse.
   */
  public String myAttempt;
  /**
   * Selected option value for truefalse and singlechoice questions. It is cleared on every render
   * and refilled only when a saved answer is restored while moving back.
   */
  public String myAnswer = "";
  /**
   * myAttempt+1, recomputed before each answer lookup. fireEventQuizSubmission sends it as the
   * attempt number, so it must be set before a submit.
   */
  public int nextAttempt2;
  public TextView quizType, quizNameTxt, dateFormat;
  public CustomAnimatedTextView countDownTxt;
  public String displayFeedback;
  public String quizTopicname;
  public String quizDesc;
  public String quizStartTime;
  public String quizEndTime;
  public String startTimeStr;
  public String endTimeStr;
  public String grademarks;
  public String quizCourseiD;
  /**
   * Set when the user agrees to open a link from the question; onFragmentKeyDown then treats the
   * next leave as that browser launch rather than a home press, and clears it instead of
   * auto-submitting.
   */
  public boolean isUrlClick = false;
  public Toolbar toolbar;
  /**
   * Color countDown uses outside the blink windows. After the half-time window it becomes amber
   * and after the quarter-time window red, and it keeps that color for the rest of the run.
   */
  public int textColor=Color.parseColor("#262626");
  public String duration;
  public HorizontalScrollView answerHoriontalScroll;
  /**
   * Cleared by mScreenStateReceiver when the screen turns off; while it is false,
   * onFragmentKeyDown does not auto-submit the quiz.
   */
  public boolean SCREEN_ON_OFF = true;
  /**
   * Lets the screen-off receiver clear SCREEN_ON_OFF. onFragmentKeyDown sets it to false the first
   * time it sees the screen-off state, after which SCREEN_ON_OFF stays false and every later
   * key-down takes the no-submit branch.
   */
  public boolean SCREEN_ON_OFF_CONTROL = true;
  /**
   * Static flag set by setHelpURL while a question is on screen, and cleared when the completion
   * panel is shown.
   */
  public static boolean fromQuiz = false;
  /**
   * Option values ticked for a multichoice question. The Next handler joins them with "!$" and
   * loadPreviousQustion splits a saved answer on the same separator, so both sides must use the
   * same separator.
   */
  public ArrayList<String> multipleAnswerArrayList;
  public String quizcmID;
  public String topicId;
  public boolean isTeacherApp;
  public long timetaken;
  public String fragmnetName;
  public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
  /**
   * True while a question is on screen and false on the completion panel; onUserLeaveHint copies
   * it into quizHomePressedEvent.
   */
  public boolean quizRunning=false;
  /**
   * Ordered question rows for this quiz from getNextPreviousQuestion. Each row holds id, HTML and
   * type at indexes 0 to 2, and counter indexes into this list.
   */
  public ArrayList<ArrayList<String>>  RandomQuestionList =new ArrayList<ArrayList<String>>();
  /**
   * Seconds remaining at the last countdown tick, despite its name; timetaken is computed as
   * totalTimeAllow minus this value.
   */
  public long spenttime;
  public static boolean quiz_flag_on = false;
  /**
   * MathJax config and loader script built by setHtmlForEquation in onResume and placed before
   * each answer option's HTML.
   */
  public String html_common="";
  /**
   * Modal dialog shown while images are decrypted. onPostExecute renders the first question only
   * while this is non-null, then sets it to null.
   */
  public ProgressDialog progressDialog = null;
  /**
   * End time parsed as a long from "end_time_str"; it is passed to the live review screen as
   * "quiz_endDate".
   */
  public long savedQuizEndTime;
  /**
   * Host activity captured in onAttach; it is used as the context for dialogs, the database and
   * preferences throughout.
   */
  public Context context;
  public DragDropQuestionView questionViewDD;
  public CustomAnimatedLinearLayout  questionViewTopLL;
  public ImageView imageViewLogo;
  /**
   * Handler that receives link URLs from WebQuestionView and asks for confirmation before opening
   * them in a browser.
   */
  public Handler openBrowser;
  
  /**
   * Creates the quiz fragment with its arguments
   * @param name fragment name
   * @param bundle quiz parameters
   * @return TalbevelQuizActivity object
   */
  public static TalbevelQuizActivity newInstance(String name,Bundle bundle) {
	  // Stores the name and the quiz bundle as fragment arguments so onCreate can read them back,
	  // including when the system recreates the fragment.
	  TalbevelQuizActivity fragment = new TalbevelQuizActivity();
	    Bundle args = new Bundle();
	    args.putString("fragmentname", name);
	    args.putBundle("parameters", bundle);
	    fragment.setArguments(args);
	    return fragment;
  }
  
  
  /**
   * Image decryption function
   * @param quizAttachments
   */
  public void descryptQuizImages(ArrayList<String> quizAttachments){
      // A null or empty list is ignored. Each entry is handled inside its own try, so one bad path
      // or a failed decrypt skips only that image.
      if(quizAttachments!=null && !quizAttachments.isEmpty()){
          for(int i=0;i<quizAttachments.size();i++)
		{
	      try { 
	    	String inPath,outPath; 
	        if(quizAttachments.get(i)!=null && ! quizAttachments.get(i).equals("")){
	        	  // strip the stored prefix to get the output path
	        	  if (quizAttachments.get(i).indexOf("sdcard") != -1 ) {
	        		  // Entries that contain "sdcard" are read from that absolute path, and the
	        		  // output path keeps everything after the first 32 characters. An entry
	        		  // shorter than 32 characters throws here and is caught by the outer catch.
	        		  outPath = quizAttachments.get(i).substring(32,quizAttachments.get(i).length());
	        		  inPath = quizAttachments.get(i);
	        	  }else{
	        		  // Other entries are read relative to DBAdapter.basePath, and the output path
	        		  // keeps everything after the first 15 characters of the stored entry.
	        		  outPath = quizAttachments.get(i).substring(15,quizAttachments.get(i).length());
		              inPath = DBAdapter.basePath + quizAttachments.get(i);
	        	  }
	              File inFile = new File(inPath);
	              File outFile = new File(outPath);  
		        
	            // On API 27 (O_MR1) and above, the file is decrypted into outFile through
	            // FileCrypto. On older versions, an AES key is derived and
	            // CryptoUtil.decryptSyncImage receives only the output file's name with the
	            // context.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) 
	           {
		              try {
		  				FileCrypto.cryptFile(Cipher.DECRYPT_MODE, "ENCRYPTION_PASSWORD_PLACEHOLDER", inFile, outFile);
		              } 
		                  catch(CryptoException e) 
		              {
		                  // A CryptoException for one file is only printed, and the loop goes on
		                  // to the next attachment.
		                  System.out.println(e.getMessage());
		                  e.printStackTrace();
		              }
	  			} else
	  			 {
	  		          byte[] key = CryptoUtil.deriveAesKey("ENCRYPTION_KEY_PLACEHOLDER".getBytes());
	  		          String path = outFile.getName();
	  		          CryptoUtil.decryptSyncImage(inFile, context, key, path);
	  			 }
	         }
		 
		     } 
	      	catch(Exception e) 
		     {
		        // Any other failure for this entry (bad index, I/O, key derivation) is logged and
		        // the loop continues, so one bad attachment never blocks the rest.
		        e.printStackTrace();
		        ApplicationUtil.loggerInfo(e);
		     }
		   }
        }
    }
   
  /**
   * Builds the notification that reopens the quiz
   * @param context
   * @param bundle
   */
  private void generateNotification(Context context,Bundle bundle) {
      long icon = System.currentTimeMillis();
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder builder;
      // The intent reopens Home with fragmentname START_QUIZ_ACTIVITY and copies every quiz key
      // from the given bundle, so tapping the notification can restart the quiz with the same
      // parameters; CLEAR_TASK and CLEAR_TOP drop the current stack first.
      Intent notificationIntent = new Intent(context, Home.class);
      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      notificationIntent.putExtra("fragmentname", "START_QUIZ_ACTIVITY");
      notificationIntent.putExtra("is_practice",bundle.getString("is_practice"));
      notificationIntent.putExtra("quizid",bundle.getString("quizid"));
      notificationIntent.putExtra("quiz_name",bundle.getString("quiz_name"));
      notificationIntent.putExtra("quiz_desc",bundle.getString("quiz_desc"));
      notificationIntent.putExtra("quiz_start_time",bundle.getString("quiz_start_time"));
      notificationIntent.putExtra("quiz_end_time",bundle.getString("quiz_end_time"));
      notificationIntent.putExtra("allow_attempt",bundle.getString("allow_attempt"));
      notificationIntent.putExtra("myattempt",bundle.getString("myattempt"));
      notificationIntent.putExtra("quizduration",bundle.getString("quizduration"));
      notificationIntent.putExtra("duration", bundle.getString("duration"));
      notificationIntent.putExtra("start_time_str",bundle.getString("start_time_str"));
      notificationIntent.putExtra("end_time_str",bundle.getString("end_time_str"));
      notificationIntent.putExtra("displayfeedback",bundle.getString("displayfeedback"));
      notificationIntent.putExtra("quiztopicname",bundle.getString("quiztopicname"));
      notificationIntent.putExtra("courseId",bundle.getString("courseId"));
      notificationIntent.putExtra("quizcmIdValue",bundle.getString("quizcmIdValue"));

      PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, notificationIntent, 0);
      builder = new NotificationCompat.Builder(context, (String) null);
      builder.setContentTitle(ApplicationConstant.APP_NAME);
      builder.setContentText(ApplicationUtil.getLabelString(R.string.quiz_notification_message_string,new String[]{"quiz"},1,true));
      builder.setAutoCancel(true);
      // Ongoing keeps the notification from being swiped away, while auto-cancel removes it once
      // it is tapped.
      builder.setOngoing(true);
      Bitmap bitmap_image = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.talbevel_teacher_notification);
      builder.setSmallIcon(R.drawable.talbevel_teacher_notification);
      builder.setLargeIcon(bitmap_image);
      builder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
      builder.setContentIntent(contentIntent);
      Notification notification = builder.build();
      // A fixed id means each call replaces the earlier quiz notification instead of adding
      // another one.
      int notificationId = 121234562;
      notificationManager.notify(notificationId,notification);
  }


  /**
   * Decrypts the images of every question in RandomQuestionList off the UI thread behind a modal
   * progress dialog, then renders the first question. It is started in onCreateView after
   * fetchRandomQuestionList, so the list it reads is already filled.
   */
  public class LongOperation extends AsyncTask<String, Void, String> {
      public ArrayList<String> quizImageList;

      private LongOperation() {
          quizImageList = new ArrayList<String>() ;
      }
      /**
       * Before starting background thread
       * Show Progress Dialog
       */
      @Override
      public void onPreExecute() {
          printLog.logValue("quiz screen","backgroundassignment Long operation pre execute called----> " );
          // The dialog is kept in the outer field because onPostExecute checks that field before
          // it renders.
          progressDialog = ProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
      }

      /**
       * Decrypts the quiz images in background
       * */
      @Override
      public String doInBackground(String... args) {
          printLog.logValue("quiz screen","backgroundassignment Long operation doinbackground called----> " );
          try{
              QuizEntity  quizDBObject = new QuizEntity();
              // Gets the image paths of all questions of this quiz at once, so later question
              // renders need no further decryption step.
              quizImageList =    quizDBObject.getTopicQuizQuestionImagePath(context,RandomQuestionList);
              descryptQuizImages(quizImageList);
          }catch(Exception e){
              e.printStackTrace();
              ApplicationUtil.loggerInfo(e);
          }
          // The result carries no data; failures have already been logged and onPostExecute
          // ignores the value.
          return "";
      }

      @Override
      public void onProgressUpdate(Void... values) {

      }

      /**
       * After completing background task
       * Dismiss the progress dialog
       * **/
      @Override
      public void onPostExecute(String file_url) {
          printLog.logValue("quiz screen","backgroundassignment Long operation post execute called----> " );
          // Rendering waits until decryption has finished. loadPreviousQustion(false) shows the
          // question at counter (0 on a fresh start) without restoring a saved answer.
          if (progressDialog != null) {
              progressDialog.dismiss();
              progressDialog.cancel();
              progressDialog = null;
              loadPreviousQustion(false);
          }
      }
  }

  /**
   * Only called once the fragment is available to use
   */
  @Override
  public void onActivityCreated(Bundle paramBundle) {
	  super.onActivityCreated(paramBundle);
	  // Retaining the instance keeps the fields, the running timer and counter across
	  // configuration changes instead of rebuilding the quiz.
	  setRetainInstance(true);
  }
  
  /**
   * This will be called when the fragment is no longer in use
   */
  @Override
  public void onDetach()
  {
    super.onDetach();
  }

  /**
   * Keeps the host activity as context and selection callback
   * @param activity
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.context = activity;
    // The host activity must implement GetSelected; any other host throws ClassCastException here.
    this.getSelected=(TalbevelDirectionHelpImplActivity.GetSelected)activity;
    toolbar  = ApplicationUtil.getInstance().getToolBar();
  }
  
  /**
   * Shows the time-over alert and leaves the quiz
   * @param text
   */
  public void displayAlertMsg(String text) {
	      // Used by the countdown's onFinish. The dialog cannot be cancelled, so the only way out
	      // is OK, which ends the quiz.
	      AlertDialog.Builder alert = new AlertDialog.Builder(context);
	      alert.setTitle(R.string.dialogAlert);
	      alert.setCancelable(false);
	      alert.setMessage(text);
	      alert.setPositiveButton(getString(R.string.oktext), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(final DialogInterface dialog, final int which) {
	        	// In the student build a bundle of the next attempt's parameters is built and the
	        	// attempt is submitted; in both builds the quiz screen is then popped.
	        	if(!isTeacherApp) {
	        	       Bundle bundle = new Bundle();
	 	         	      bundle.putString("quizpracticetype",is_practice);
	 	         	  	  bundle.putString("quizid", quizId);
	 	         	  	  bundle.putString("quizname",quizName);
	 	         	      bundle.putString("quizdesc",quizDesc);
	 	       	  	      bundle.putString("quizstarttime",quizStartTime);
	 	       	  	      bundle.putString("quizendtime",quizEndTime);
	 	       	  	      bundle.putString("quizattemptallowed",Integer.toString(attemptAllow));
	 	       	  	      // myAttempt must hold a number here, since parseInt throws on null or on
	 	       	  	      // non-numeric text.
	 	       	  	      int tempMy = Integer.parseInt(myAttempt)+1;
	 	       	  	      bundle.putString("quizmyattempt",Integer.toString(tempMy));
	 	       	  	      bundle.putString("quizduration", Integer.toString(totalTimeAllow));
	 	       	  	      bundle.putString("starttimestring",startTimeStr);
	 	       	  	      bundle.putString("endtimestring",endTimeStr);
	 	       	  	      bundle.putString("displayfeedback",displayFeedback);
	 	       	  	      bundle.putString("quiztopicname",quizTopicname);
	 	       	  	      bundle.putString("topicId",topicId);
	 	       	  	      bundle.putString("duration", duration);
	 	       	  	      bundle.putString("grade", grademarks);
	 	       	  	      printLog.logValue("quiz screen", "quiz in quiz start from quiz activity quizmyattempt is-->"+Integer.toString(tempMy));
	 	       	  	      // Sends the submission for nextAttempt2, which the last render or Next
	 	       	  	      // press already set to myAttempt+1.
	 	       	  	      fireEventQuizSubmission();
	        	}
	    		ApplicationUtil.getFragmentManager().popBackStack();
	        }
	      });

	      // The dialog is shown only when a context is still attached; otherwise the time-over
	      // event is only logged.
	      if(context!=null)
      { 
      	final AlertDialog dialog= alert.create();
      	alert.show();
	      }else
	      {
	    	   printLog.logValue("quiz screen","countdown context is null");
	      }
	    }
  
  /**
   * This method is called when an activity you launched exits, giving you the requestCode 
   * you started it with, the resultCode it returned, and any additional data from it
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Coming back from a link opened in the question (or getting result code 123) starts again
	  // the countdown that the openBrowser dialog paused; the teacher build has no timer.
	  if(requestCode==ApplicationConstant.OPEN_BROWSER_FROM_QUESTION || resultCode ==123) {
		  if(!isTeacherApp) {
			  countDownTime.start();
		  }
	  }
	  super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * Called to do initial creation of a fragment.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments come from newInstance; a fragment created any other way has no arguments and
    // throws here.
    fragmnetName = getArguments().getString("fragmentname");
	bundle=getArguments().getBundle("parameters");	
  }
  
  /**
   * To display quiz completion dialog
   */
 public void displayQuizSubmissionDialog() {
     // Shown by submitQuiz in the student build. OK fills in the time taken and calls
     // loadPreviousQustion, which with counter at totalQuestionCount finds no row and shows the
     // completion panel.
     AlertDialog.Builder alert0 = new AlertDialog.Builder(context);
	 String quizMsg=ApplicationUtil.getLabelString(R.string.Quiz_SUBMISSION_MSG,new String[]{"quiz"},1,true);
     alert0.setMessage(quizMsg);
     alert0.setCancelable(false);
     alert0.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(final DialogInterface dialog, final int which) {
 	        // Example: with 600 s allowed and 420 s left at the last tick, timetaken is 180 and
 	        // formatTimeNew shows 03 minutes 00 seconds.
 	        timetaken = totalTimeAllow - spenttime;
 	        String formattedtime = formatTimeNew(timetaken);
 	        String text = ApplicationUtil.getStringFormat(context,R.string.timetkn_quizActivity,new String[]{formattedtime});
 	        quizCompleteTimeTaken.setText(text);
 	        // The timer header is hidden because the attempt is over.
 	        countrelative.setVisibility(LinearLayout.GONE);
 	        countDownTxt.setVisibility(TextView.INVISIBLE);
 	        loadPreviousQustion(false);
         }
     });
     alert0.show();
 }
 
 /**
  * To display Alert if student not answer the question before moving on
  */
public void displaySkipQuestionDialog(final String ans) {
	 AlertDialog.Builder alert0 = new AlertDialog.Builder(context);
      alert0.setCancelable(false);
      String quizMsg=getString(R.string.SKIP_QUESTION_ALERT);
      alert0.setMessage(quizMsg);
      // Cancel keeps the user on the current question with nothing saved.
      alert0.setPositiveButton(R.string.cancel_string, new DialogInterface.OnClickListener() 
      {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
          	
          }});
      alert0.setNegativeButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() 
      {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
          	// Removes the drag-and-drop answer pool of a ddwtos question before the next question
          	// is built.
          	if(answerView!=null && answerHoriontalScroll!=null) {
          		answerView.removeAllViews();
          		answerHoriontalScroll.setVisibility(View.GONE);
          	}
          	// Stores the empty or "0" answer and moves on, just as Next does for a given answer.
          	skipQuestionAndMoveToNext(ans);
          }
              
      });
      alert0.show();
  }

 /**
  * Shows the quiz preview message for the teacher app
  */
public void displayTeacherQuizViewDialog() {
     AlertDialog.Builder alert0 = new AlertDialog.Builder(context);
	 String quizMsg=ApplicationUtil.getLabelString(R.string.Quiz_View_MSG,new String[]{"quiz"},1,true);
     alert0.setMessage(quizMsg);
     alert0.setCancelable(false);
     alert0.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(final DialogInterface dialog, final int which) {
	        // In preview mode, OK only switches to the completion panel; nothing is submitted.
	        loadPreviousQustion(false);
         }
     });
     alert0.show();
 }
 
 /**
  * To display alert before leaving the quiz
  * @param text
  */
 public void displayQuizBackalertDialog(String text) {
     AlertDialog.Builder alert = new AlertDialog.Builder(context);
     alert.setMessage(text);
     alert.setCancelable(false);
     alert.setNegativeButton(R.string.negativebtn_surveyActi, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) {
                 /* User clicked Cancel */
         }
     });
     alert.setPositiveButton(R.string.positivebtn_surveyActi, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) {
             // A quiz opened from the notification finishes the whole activity and resets the
             // global flag. Otherwise the student build stops the timer and submits before the
             // screen is popped.
             if(ApplicationUtil.QUIZ_FROM_NOTIFICATION) {
             	 ApplicationUtil.QUIZ_FROM_NOTIFICATION = false;
             	getActivity().finish();
             } else {
            	 if(!isTeacherApp) {
            		 countDownTime.cancel();
            		 fireEventQuizSubmission();
            	 }
            	 ApplicationUtil.getFragmentManager().popBackStack();
             }
            
         }
     });
     alert.show();
 }
 /**
  * quiz final submit service call
  */
 public void fireEventQuizSubmission() {
	 // The teacher build never submits.
	 if (!ApplicationUtil.checkApplicationPackage(context)) {
		 QuizSettings2 quizSubmissionSettings = new QuizSettings2();
		 quizSubmissionSettings.quizServerId= quizId;
		 // The attempt number sent is nextAttempt2, so it must already be computed by the caller's
		 // path.
		 quizSubmissionSettings.attempts = ""+nextAttempt2;
		 /**
		  * Checking accesToken for sending data to the server or to SQLite DB.
		  */
		 String accesToken = ApplicationUtil.accessToken;
		 // With no access token or no connection, the submission is stored for later sync;
		 // otherwise it goes straight to the network.
		 if (accesToken == null || accesToken.equals("") || !ApplicationUtil.checkInternetConn(context)) // Save record to SQLite DB
		 {
			 // Prepare data for storing the quiz submission
			 QuizSettings2 quizSubmissionDB = new QuizSettings2();
			 quizSubmissionDB.topic= topicId;
			 quizSubmissionDB.quizServerId= quizId;
			 quizSubmissionDB.name=quizName;
			 // hint holds the current Unix time so the stored record keeps when the submission was
			 // made.
			 quizSubmissionDB.hint= ApplicationUtil.getCurrentUnixTime()+"";
			 quizSubmissionDB.remarks= quizTopicname;
			 quizSubmissionDB.courseId = quizCourseiD;
			
			 // Store the quiz submission for later sync
			 NotificationEntity2 quizSubmissionActivityList = ActivitySaver.getInstance().createActivity(QuizActivity.class);
			 if (quizSubmissionActivityList != null) {
				 quizSubmissionActivityList.setType("QuizOfflineSubmitActivity");
				 quizSubmissionActivityList.inputData(quizSubmissionDB,context);
			 }
			 ActivityDispatcher.getInstance().dispatchActivity(quizSubmissionActivityList);
 		} else {
				// Online path: a QuizAnswersSync service gets the quiz id, the DTO and the
				// context, prepares its input, and SyncEventManager then starts the network call.
				INetworkService quizOnlineSubmission = SyncManager.getInstance().createService(QuizAnswersSync.class);
 				if (quizOnlineSubmission != null) {
 				 	quizOnlineSubmission.setEntityID(quizId);
                 	quizOnlineSubmission.setEntityDTO(quizSubmissionSettings);
 					quizOnlineSubmission.setContext(context);
 					quizOnlineSubmission.setInput();
 				}
 				SyncEventManager.getInstance().fireStartNetworkHit(quizOnlineSubmission);
            	}
		
		 }
 }
 
 /**
  * broadcast event to get the quiz completion count updation
  * @param quizttype
  */
 private void refreshQuizList(String quizttype) {
     // Sends the local broadcast "com.refresh.broadcasttest.quizlist", for which the intent is
     // created only when the type is "quizAttemptList".
     Intent newintent = null;
 if(quizttype.equals("quizAttemptList")) {
 	printLog.logValue("quiz screen","quiz activty is refresh fun is called-->");
     newintent = new Intent("com.refresh.broadcasttest.quizlist");
 }
 
 newintent.setAction("com.refresh.broadcasttest.quizlist");
 LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(newintent);
 }
 
 /**
  * Inflate View from the quizView
  * create listeners to save the answers and move between questions
  */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState)
  {
	  initContext(context);
      view = inflater.inflate(R.layout.talbevel_quiz,container, false);
      
      // Screen on and off events reach mScreenStateReceiver, whose screen-off flag decides whether
      // onFragmentKeyDown auto-submits.
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_SCREEN_ON);
      filter.addAction(Intent.ACTION_SCREEN_OFF);
      getActivity().registerReceiver(mScreenStateReceiver, filter);
      // To stay Screen ON 
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      nextBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.nextrelative);
   	  previousBTN = (CustomAlphaAnimatedButton) view.findViewById(R.id.previousrelative);
   	  questionCount = (TextView) view.findViewById(R.id.questioncount);
   	  quizType =(TextView) view.findViewById(R.id.greyHeader);
   	  answerTxt = (EditText) view.findViewById(R.id.quizansTxt);
   	  essayTxt = (EditText) view.findViewById(R.id.essayanstxt);
   	  quizNameTxt =(TextView) view.findViewById(R.id.greyHeaderTextTwo);
   	  quizComplete = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizcompletelinear);
   	  quizAnswer = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizanswerlinear);
   	  quizQuestion = (CustomAnimatedLinearLayout) view.findViewById(R.id.quizquestionlinear);
   	  typelinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.question_typelinear);
   	  typetext = (CustomAnimatedTextView) view.findViewById(R.id.question_type);
   	  countrelative = (CustomAnimatedRelativeLayout) view.findViewById(R.id.countheader);
   	  countDownTxt = (CustomAnimatedTextView) view.findViewById(R.id.countDownTxt);
   	  dateFormat = (TextView) view.findViewById(R.id.date_format);
      ApplicationUtil.getInstance().getFab().setVisibility(View.GONE);
      quizCompleteTimeTaken = (CustomAnimatedTextView) view.findViewById(R.id.quiztimetaken);
      // Button colors: with a theme color set and a service URL containing FES, green is used
      // (Next only in the student build); with any other URL the theme color is parsed; with no
      // theme color, green is used. A parse failure is logged and leaves the layout colors.
      try {
    	  if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
    	    	if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
    	    	if(!ApplicationUtil.checkApplicationPackage(context)) {
    	    		nextBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
    	    	}
    	          previousBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
    	    	} else {
    	    	  nextBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
    	          previousBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
    	    	}
    		} else {
	    	  nextBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
	          previousBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
    		}
      } catch(Exception e) {
    	   ApplicationUtil.loggerInfo(e);
       }
      // One WebView is built here and reused by every HTML-type question render.
      questionTxtView  = new CommonWebView(getActivity());
       if(bundle!=null) {
    	  try {
         // "quizduration" is parsed three times for the timer, the allowed time and the blink
         // windows. A missing or non-numeric value throws and skips every read after it in this
         // block, leaving those fields unset.
         countDownTimer = Long.parseLong(bundle.getString("quizduration"));
      	 totalTimeAllow = Integer.parseInt(bundle.getString("quizduration"));
      	quizId=bundle.getString("quizid");
      	myAttempt=bundle.getString("myattempt");
      	is_practice=bundle.getString("is_practice");
      	quizTime = Integer.parseInt(bundle.getString("quizduration"));
		quizName=bundle.getString("quiz_name");
		attemptAllow = Integer.parseInt(bundle.getString("allow_attempt"));
      	displayFeedback = bundle.getString("displayfeedback");
      	quizTopicname = bundle.getString("quiztopicname");
      	quizDesc =bundle.getString("quiz_desc");
      	quizStartTime = bundle.getString("quiz_start_time");
      	quizEndTime = bundle.getString("quiz_end_time");
      	startTimeStr = bundle.getString("start_time_str");
      	endTimeStr = bundle.getString("end_time_str");
      	quizCourseiD = bundle.getString("courseId");
      	quizcmID = bundle.getString("quizcmIdValue");
      	topicId  = bundle.getString("topicId");
      	duration = bundle.getString("duration");
        grademarks = bundle.getString("grade");
        // "end_time_str" must be a numeric string for savedQuizEndTime to be set.
        savedQuizEndTime = Long.parseLong(endTimeStr);
        
      	  } catch(Exception e) {
          	 ApplicationUtil.loggerInfo(e);
          	 
      	  }
      	printLog.logValue("quiz screen","start quiz cont down time is here--> "+countDownTimer+" name "+quizName+"quiz type is--->"+is_practice+"savedQuizEndTime is here-->"+savedQuizEndTime);
      }
      	// Receives link URLs from WebQuestionView. On Yes it sets the global browser flags, marks
      	// isUrlClick, pauses the countdown and opens the link with startActivityForResult, so
      	// onActivityResult can start the timer again when the user comes back.
      	openBrowser = new Handler()
  		{
  			@Override
  			public void handleMessage(final Message msg)
  			{
  				super.handleMessage(msg);
  				final String thirdUrl = msg.getData().getString("THIRD_URL");

  				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
  				builder.setPositiveButton(getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener()
  				{
  					@Override
  					public void onClick(final DialogInterface dialog, final int which)
  					{
  						ApplicationConstant.QUIZ_BROWSER_OPEN = true;
  						ApplicationConstant.THIRD_PART_INVOKE = true;
  						isUrlClick = true;
  						if(!isTeacherApp) {
  							countDownTime.pause();
  						}
  						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(thirdUrl));
  						browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  						startActivityForResult(browserIntent,ApplicationConstant.OPEN_BROWSER_FROM_QUESTION);
  						
  					}
  				});
  				builder.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener()
  				{
  					@Override
  					public void onClick(final DialogInterface dialog, final int which)
  					{
  					
  					}
  				});
  				final AlertDialog alert = builder.create();
  				alert.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.signup_browser_exit_dialog));
  				alert.show();

  			}
  		};
  		printLog.logValue("quiz screen","android thread is called for device quiz info---->" );
  		// Starts a SleepTimeRunnable on its own thread with the context and "second".
  		Thread thread = new Thread(new SleepTimeRunnable(context,"second"));
  		thread.start();
  		quiz_flag_on=true;
  		// Order matters: the question rows must be loaded first, because the decryption task and
  		// every render read RandomQuestionList and totalQuestionCount.
  		fetchRandomQuestionList();
  		// Records attempt myAttempt+1 for this quiz in the database.
  		loadQuizData();
  		
  		// Decides between preview mode, which shows the static total duration, and the live
  		// countdown.
  		isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
  		if(isTeacherApp) {
  			this.countDownTxt.setText("Total time:");
  			this.dateFormat.setText(duration);
  		} else {
  			// Counts down countDownTimer seconds in 1000 ms ticks; for example, 900 gives a 900000
  			// ms timer whose first tick reports about 899 whole seconds.
  			countDownTime = new CountDownTimerPausable( countDownTimer*1000, 1000) {

                 @Override
                 public void onFinish() {

                     printLog.logValue("quiz screen","TIME UP");
                     // When time runs out the time-over alert is shown; its OK submits the attempt
                     // and leaves the screen.
                     displayAlertMsg(ApplicationUtil.getLabelString(R.string.TIME_OVER,new String[]{"quiz"},1,true));
                     countDownTxt.setText("00:00:00:00");	

                 }

                 @Override
                 public void onTick(final long millisUntilFinished) {
                	 long secondRemiande= millisUntilFinished/1000;
                	       	countDown(secondRemiande);
                	    	 // The remaining seconds are kept so that the submission dialog can
                	    	 // compute the time taken.
                	    	 spenttime = secondRemiande;
                 }

             };
  			countDownTime.start();
  		}
  		// Decryption runs after the timer has started; the first question appears only when it
  		// finishes.
  		LongOperation performBackgroundTask = new LongOperation();
  	    performBackgroundTask.execute("");
  	    
  	    currentClassName = TalbevelQuizActivity.class.getName();
  	    topiclistBtn = (CustomAnimatedButton)view.findViewById(R.id.topiclistbtn);
  	    try {
  	    	if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
  	    	if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
  	    	if(!ApplicationUtil.checkApplicationPackage(context)) {
  	    		topiclistBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
  	    	}
  	    	} else {
  	    		topiclistBtn.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)); 	    	 
  	    	}
  	    } else {
  	    	topiclistBtn.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));	    
  	    }
  	    } catch(Exception e) {
  	   	   ApplicationUtil.loggerInfo(e);
  	    }
       	  // Leaves the quiz, resetting the timer value and the question index first.
       	  topiclistBtn.setOnClickListener(new View.OnClickListener() {				    
                @Override
                public void onClick(View v) {
                	countDownTimer = 0;
                	counter=0;
                    ApplicationUtil.getFragmentManager().popBackStack();
                }
            });
  	    seeReviewBTN = (CustomAnimatedButton)view.findViewById(R.id.reviewbtn);
  	    try {
	      	   if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
	      		if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
	      		if(!ApplicationUtil.checkApplicationPackage(context)) {
		      		seeReviewBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
		      		} 
	      		} else {
	      		seeReviewBTN.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));  		    	 
	      		}
	      	} else {
	      		seeReviewBTN.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
	      	}
         } catch(Exception e) {
       	   ApplicationUtil.loggerInfo(e);
           }
  	   
  	    // Attempt review is not offered in the teacher build.
  	    if(ApplicationUtil.checkApplicationPackage(context)) {
  	    	seeReviewBTN.setVisibility(View.GONE);
  	    } else {
  	    	seeReviewBTN.setVisibility(View.VISIBLE);
  	    }
  	    // The label shows the finished attempt count in brackets, for example "(2)".
  	    seeReviewBTN.setText(ApplicationUtil.getStringFormat(context, R.string.mylastattemptsbtntxt, new String[]{"(" + myAttempt + ")"}));
  	    seeReviewBTN.setOnClickListener(new View.OnClickListener() {			    
            @Override
            public void onClick(View v) {
            	if(myAttempt==null) {
            		myAttempt="0";
            	}
            	// The review screen gets the attempt now being taken, myAttempt+1.
            	nextAttempt2 =Integer.parseInt(myAttempt)+1;
            	printLog.logValue("quiz screen","REVIEW BUTTON CALLED ----"+">"+nextAttempt2);
            	 // A practice quiz always opens its review. A live quiz opens it only on its last
            	 // allowed attempt: with 3 allowed and myAttempt "2", nextAttempt2 is 3 and the
            	 // review opens; with "1", nothing opens but the counters are still reset.
            	 if(is_practice.equals("practice")){
						Bundle bundle = new Bundle();
						bundle.putString("quizid",quizId);
						bundle.putString("is_practice",is_practice);
						bundle.putString("attempt",""+nextAttempt2);
						bundle.putString("quiz_name",quizName);
						bundle.putString("displayfeedback",displayFeedback);
						bundle.putString("courseID",quizCourseiD);
						bundle.putString("cmid",quizcmID);
						bundle.putString("attempt_allowed",""+attemptAllow);
						bundle.putString("duration", duration);
						bundle.putString("grade", grademarks);
						bundle.putString("previousScreen","TalbevelQuizActivity");
						printLog.logValue("quiz screen","start quiz btn is clicked for practice quiz");
            			AppCompatActivity activity = (AppCompatActivity) getActivity();
            	        ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance(TalbevelQuizPracticeReviewActivity.class.getName(), bundle), activity);
            }
            	 else {
                		if(attemptAllow==nextAttempt2){
      						Bundle bundle = new Bundle();
      						bundle.putString("quizid",quizId);
      						bundle.putString("is_practice",is_practice);
      						bundle.putString("attempt",""+nextAttempt2);
      						bundle.putString("quiz_name",quizName);
      						bundle.putString("attempt_allowed",""+attemptAllow);
      						bundle.putString("displayfeedback",displayFeedback);
      						bundle.putString("courseID",quizCourseiD);
      						bundle.putString("cmid",quizcmID);
      						bundle.putLong("quiz_endDate", savedQuizEndTime);
      						bundle.putString("duration", duration);
      						bundle.putString("grade", grademarks);
      						bundle.putString("previousScreen","TalbevelQuizActivity");
      						printLog.logValue("quiz screen","start quiz btn is clicked for live quiz");
	            	        AppCompatActivity activity = (AppCompatActivity) getActivity();
	            	        ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance(TalbevelQuizPracticeReviewActivity.class.getName(), bundle), activity);
                		}
				  
				}
            	 countDownTimer = 0;
            	 counter=0;
			      }
             });
  	   
  	   // Steps back one question; passing true makes loadPreviousQustion restore the answer saved
  	   // for that question.
  	   previousBTN.setOnClickListener(new View.OnClickListener() { 
			
            @Override
            public void onClick(View v) {
					counter--;
					loadPreviousQustion(true);
            }
        });
  	nextBTN.setOnClickListener(new View.OnClickListener() {			    
          @Override
          public void onClick(View v) {
          	QuizEntity quizEntity = new QuizEntity();
              String answer = "";
              // Ticked values are joined with "!$"; for example, ["a","c"] becomes "a!$c". An
              // empty list leaves the answer "", which leads to the skip path.
              if (questionType.equals("multichoice")) {
              	if(multipleAnswerArrayList!=null && multipleAnswerArrayList.size()>0) {
            		for(int i=0;i<multipleAnswerArrayList.size();i++) {
            			if(answer.equals("")) {
            				answer = multipleAnswerArrayList.get(i);
            			} else if(!answer.equals("")) {
            				answer =answer+"!$"+multipleAnswerArrayList.get(i);
            			}
            		}
            		
            	}
              }else if (questionType.equals("truefalse")){
              	 answer=myAnswer;
              	 printLog.logValue("quiz screen","load question check button id "+answer);
              }else if (questionType.equalsIgnoreCase("singlechoice")){
              	 answer=myAnswer;
                 printLog.logValue("quiz screen","load question check button id "+answer);
              }else if (questionType.equals("shortanswer")){
            	  // Short-answer and essay answers are the raw text of their fields, so only an
            	  // empty or "0" text counts as skipped.
            	  answer = answerTxt.getText().toString();
            	  printLog.logValue("quiz screen","load question answer is "+answer);
             } else if (questionType.equals("essay")){
            	 answer = essayTxt.getText().toString();
            	 printLog.logValue("quiz screen","load question answer is "+answer);
            	 // The essay field is shared by all essay questions, so it is cleared after
            	 // reading.
            	 essayTxt.setText("");
            } else if(questionType.equals("ordering")){
            	// Walks the rows of the ordering view. The first child of each row has a
            	// UserDetails tag; first names are joined with "|||" and emails with ",", the
            	// trailing separator of each is removed, and the two parts are combined with
            	// "#||&&|#|". Example: rows A/x and B/y give "A|||B#||&&|#|x,y". With no rows the
            	// substring call throws.
            	int countTotal = ((LinearLayout) ((OrderingQuestionView)quizQuestion.getChildAt(0)).getChildAt(0)).getChildCount();
            	String userIdStr = "";
            	String userEmailStr = "";
            	for(int i=0;i<countTotal;i++) {
            		 userIdStr = userIdStr +((UserDetails) ((LinearLayout)((LinearLayout)((OrderingQuestionView)quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag()).firstName+"|||";
            		 userEmailStr = userEmailStr +((UserDetails) ((LinearLayout)((LinearLayout)((OrderingQuestionView)quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(i)).getChildAt(0).getTag()).email+",";
             		
                }
            	 userIdStr = userIdStr.substring(0, userIdStr.length()-3);
            	 userEmailStr = userEmailStr.substring(0, userEmailStr.length()-1);
            	 answer=userIdStr+"#||&&|#|"+userEmailStr;
            	 printLog.logValue("quiz screen","load question answer is "+answer);
            } else if(questionType.equals("ddmatch")){
            	String ansTemp = "";
            	// Counts the children of the drop layout nested in DragDropQuestionView
            	// (RelativeLayout, ScrollView, LayoutWhichAddViewToNewLine). For every child that
            	// has a tag, the tag of its first child is appended with "|||", so empty targets
            	// are skipped.
            	int answerCount = ((LayoutWhichAddViewToNewLine) ((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildCount();
            	for(int q=0;q<answerCount;q++) {
						if(((LayoutWhichAddViewToNewLine)((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(q).getTag()!=null){
							   ansTemp = ansTemp+((LinearLayout)((LayoutWhichAddViewToNewLine)((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(q)).getChildAt(0).getTag()+"|||";
						}  
            	}
            	  // The trailing "|||" is removed only when something was appended, so no filled
            	  // targets gives "".
            	  if(ansTemp.length()>=3) ansTemp = ansTemp.substring(0,ansTemp.length()-3);
            	  answer = ansTemp;
            	  printLog.logValue("quiz screen","load question answer is "+answer);
            } else if(questionType.equals("ddwtos")){
            	// Same collection as ddmatch, over the same nested drop layout.
            	String ansTemp = "";
            	int answerCount = ((LayoutWhichAddViewToNewLine) ((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildCount();
            	for(int q=0;q<answerCount;q++) {
            		if(((LayoutWhichAddViewToNewLine)((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(q).getTag()!=null){
            			   ansTemp = ansTemp+((LinearLayout)((LayoutWhichAddViewToNewLine)((ScrollView)((RelativeLayout) ((DragDropQuestionView) quizQuestion.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(q)).getChildAt(0).getTag()+"|||";
            		  }  
            	}
            	  if(ansTemp.length()>=3) ansTemp = ansTemp.substring(0,ansTemp.length()-3);
            	  answer = ansTemp;
            	  printLog.logValue("quiz screen","load question answer is "+answer);
            } 
              // "" or "0" counts as unanswered. The student must confirm the skip, the teacher
              // moves on at once, and types not handled above always reach this branch.
              if(answer.equals("") || answer.equals("0")) {
            	  if(!isTeacherApp)
            	     displaySkipQuestionDialog(answer);
            	  else
            	    skipQuestionAndMoveToNext(answer);
              } else {
            	  if(myAttempt==null){
              		// if next attempt is null set next attempt is 1;
              		myAttempt="0";
              	  }
              	  nextAttempt2 = Integer.parseInt(myAttempt)+1;
              	  ArrayList<ArrayList<String>> result = null;
              	  try{
              	  // Looks up an answer already saved for this question in attempt nextAttempt2; if
              	  // one exists, its row id (first column of the first row) is updated instead of
              	  // inserting a duplicate.
              	  result = quizEntity.getAttemptAnswer(questionId,nextAttempt2,is_practice,quizId);
              	  }catch (Exception ex) {
              		ex.printStackTrace();
              		ApplicationUtil.loggerInfo(ex);
				}
                  // Practice answers go to the "practice_answer" store and live answers to
                  // "my_answer"; the update or insert choice is the same for both.
                  if(is_practice.equals("practice")){
               	   // if its practice quiz..
                  	if(result !=null && result.size()>0){
               		   printLog.logValue("quiz screen","check practice answer  question list size--->  "+result.size());
               	     String id = result.get(0).get(0);
                  		try{
               	     quizEntity.updateAttemptAnswer("practice_answer", questionId, quizId, answer, id,myAttempt,context);
               	   }catch (Exception e) {
                  	 e.printStackTrace();
                  	 ApplicationUtil.loggerInfo(e);
					}
                  }else{
               	   try{
                  	quizEntity.saveAttemptAnswer("practice_answer", questionId, quizId, answer,myAttempt,context);
                   }catch (Exception e) {
                	   e.printStackTrace();
                	   ApplicationUtil.loggerInfo(e);
				  }
                  }
                }else{
                     if(result !=null && result.size()>0){
                    	 printLog.logValue("quiz screen","check my answer  question list size--->  "+result.size());
                         String id = result.get(0).get(0);
                         try{
                             quizEntity.updateAttemptAnswer("my_answer", questionId, quizId, answer, id,myAttempt,context);
                         }catch (Exception e){
                        	 e.printStackTrace();
                        	 ApplicationUtil.loggerInfo(e);
                         }
                       }else{
                	       try{
                	           quizEntity.saveAttemptAnswer("my_answer", questionId, quizId, answer,myAttempt,context);
                	       }catch (Exception e) {
                		    e.printStackTrace();
                		    ApplicationUtil.loggerInfo(e);
				 }
                     }
              }
              previousBTN.setVisibility(View.VISIBLE);
              // The index is advanced only after the answer is stored. Example: with 5 questions,
              // Next on index 4 makes counter 5, so submitQuiz runs instead of another render.
              counter++;
              printLog.logValue("quiz screen","htp counter value is--->"+counter);
              if(totalQuestionCount==counter){
            	  submitQuiz();
              }else{
              	loadPreviousQustion(false);
              }
            }
           }
        });
  	   // Records a quiz-attempt screen view with the quiz name.
  	   sendAnalyticEventDataFireBase("Quiz Attempt", "", "quiz", quizName,"view_screen");
      return view;
  }   
  
  @Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
}
  
  /**
   * Builds the answer option rows for choice questions
   */
 private void createQuizAnswerList() {
      SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(context);
      LinearLayout answerLinear = (LinearLayout) this.view.findViewById(R.id.answerlistlinear);
      answerLinear.removeAllViews();
      printLog.logValue("quiz screen","answerlistDBElemnt2 sixze-----------> "+answerlistDBElemnt2);
      // One row per option: the checkbox takes 15 and the option WebView 85 of the row's weight.
      for (int i = 0; i < answerlistDBElemnt2.size(); i++) {
    	  LinearLayout b1=new LinearLayout(context);
    	  b1.setOrientation(LinearLayout.HORIZONTAL);
    	  LinearLayout layout1 = new LinearLayout(context);
    	  LinearLayout layout2 = new LinearLayout(context);
    	  final CheckBox check = new CheckBox(context); 
    	  final WebView webView = new CommonWebView(context);
    	  printLog.logValue("quiz screen","mime---> text/html");
    	  // The row index is used as the checkbox id, which the click listener uses to find the
    	  // option row in answerlistDBElemnt2.
    	  check.setId(i);
    	  check.setButtonDrawable(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.customdrawablecheckbox));
    	  layout1.setId(i);
          webView.setScrollContainer(true);
          webView.setScrollbarFadingEnabled(true);
          webView.getSettings().setJavaScriptEnabled(true); 
          webView.reload();
          webView.invalidate();
          // The page is html_common (the MathJax scripts) plus the answer stylesheet and the
          // option HTML, so html_common must already be set by onResume.
          String htmlContent = html_common+ "<LINK href=\"file:///android_asset/style_answer.css\" rel=\"stylesheet\" type=\"text/css\"></head><body>"
        		  +answerlistDBElemnt2.get(i).get(4)+ "</body></html>";
          printLog.logValue("quiz screen", "answer option " + answerlistDBElemnt2.get(i).get(4));
          webView.setBackgroundColor(0x00000000);
          // Each option page is written to "qopt<option value>.html" in the hidden temp folder and
          // loaded by file URL; options with the same value therefore share one file.
          String fileName = "qopt"+answerlistDBElemnt2.get(i).get(2)+".html";
          String pathdir = ApplicationUtil.getInternalStoragePath() + File.separator+ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
          File destDir = new File(pathdir); //directory
          if (!destDir.exists()) { // create the temp directory
              destDir.mkdirs();
          }
          String path = "file:///"+destDir + File.separator + fileName;
		   FileOutputStream fOut;
		   try {
			   File destFile = new File(destDir, fileName);
			   fOut = new FileOutputStream(destFile);
			   // write file
			   fOut .write(htmlContent.getBytes());
			   fOut.close();
			   // The page loads only after the file is fully written; if writing fails, the error
			   // is logged and that option's WebView stays blank.
			   webView.loadUrl(path);
           } catch(FileNotFoundException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				
			} catch(IOException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				
			} 
    	 
          // When restoring, a multichoice option is ticked if its value equals any saved value
          // (ignoring case); this runs only when no more values are saved than there are options.
          if(questionType.equalsIgnoreCase("multichoice")){
      		if(multipleAnswerArrayList!=null && multipleAnswerArrayList.size()>0 && multipleAnswerArrayList.size() <= answerlistDBElemnt2.size()){
      			for (int a = 0; a < multipleAnswerArrayList.size(); a++){ 
      				if(multipleAnswerArrayList.get(a).equalsIgnoreCase(answerlistDBElemnt2.get(i).get(2))){
      					check.setChecked(true);
      				}
      			}
      		}
      	}else if (questionType.equalsIgnoreCase("truefalse")){
      		if(myAnswer!=null && !myAnswer.equals("")){
      			// An option is ticked when its value contains myAnswer, and that checkbox becomes
      			// checkBoxview so that a later tick on another option can untick it.
      			if(answerlistDBElemnt2.get(i).get(2).contains(String.valueOf(myAnswer))){
          			check.setChecked(true);
          			checkBoxview = check;
          		}
      		}
      	}else if (questionType.equalsIgnoreCase("singlechoice")){
      		if(myAnswer!=null && !myAnswer.equals("")){
      			if(answerlistDBElemnt2.get(i).get(2).contains(String.valueOf(myAnswer))){
          			check.setChecked(true);
          			checkBoxview = check;
          		}
      		}
      	}
          check.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	 // Multichoice ticks add or remove the option value in multipleAnswerArrayList,
            	 // keeping it equal to the set of ticked boxes.
            	 if(questionType.equalsIgnoreCase("multichoice")){
             	  if(((CheckBox) v).isChecked()){
             		 multipleAnswerArrayList.add(answerlistDBElemnt2.get(v.getId()).get(2));
            	 }else{
            		 multipleAnswerArrayList.remove(answerlistDBElemnt2.get(v.getId()).get(2)); 
            	 }
              }else if (questionType.equalsIgnoreCase("truefalse")){
            	  // truefalse and singlechoice behave like radio buttons: the first tick records
            	  // the value, and ticking another box unticks the one in checkBoxview and takes
            	  // its place.
            	  if(((CheckBox) v).isChecked() && checkBoxview == null){
            		  checkBoxview = (CheckBox) v;
            		  myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
            	  }else if(checkBoxview!=null && ((CheckBox) v).isChecked()  && !(((CheckBox) v) == checkBoxview )){
            		  checkBoxview.setChecked(false);
            		  checkBoxview = (CheckBox) v;
            		  myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
            	  }
            	  else{
            		  // Unticking the selected box, or any other case, clears the answer, so Next
            		  // then sees the question as skipped.
            		  myAnswer = ""; 
            		  checkBoxview = null;
            	  }
              }else if (questionType.equalsIgnoreCase("singlechoice")){
            	  if(((CheckBox) v).isChecked() && checkBoxview == null){
            		  checkBoxview = (CheckBox) v;
            		  myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
            	  }else if(checkBoxview!=null && ((CheckBox) v).isChecked()  && !(((CheckBox) v) == checkBoxview )){
            		  checkBoxview.setChecked(false);
            		  checkBoxview = (CheckBox) v;
            		  myAnswer = answerlistDBElemnt2.get(v.getId()).get(2);
            	  }else{
            		  myAnswer = ""; 
            		  checkBoxview = null;
            	  }
             }
              }
          });
          
          layout1.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
          layout2.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
          b1.addView(layout1,new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,(float) 15));
          b1.addView(layout2, new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,(float) 85));
          answerLinear.addView(b1,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
      }
 }


/**
 * Builds the MathJax config and loader script from app assets, which createQuizAnswerList puts
 * before each option; it is refreshed on every onResume.
 */
private void setHtmlForEquation() {
    html_common=" <script type=\"text/x-mathjax-config\">\n"+
    " MathJax.HTML.Cookie.Set(\"menu\",{});\n"+
    "\tMathJax.Hub.Config({\n"+
  		"  messageStyle: \"none\",\n"+
  		"  tex2jax: {preview: \"none\"},    extensions: [\"tex2jax.js\"],\n"+
  		"    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n"+
  		"    \"HTML-CSS\": {\n"+
  		"      availableFonts:[],\n"+
  		"      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n"+
  		"    }\n"+
  		"  });\n"+
  		"  \n"+
  		"  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n"+
  		"    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n"+
  		"    FONT.loadError = function (font) {\n"+
  		"      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n"+
  		"      document.getElementById(\"noWebFont\").style.display = \"\";\n"+
  		"    };\n"+
  		"    FONT.firefoxFontError = function (font) {\n"+
  		"      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n"+
  		"      document.getElementById(\"ffWebFont\").style.display = \"\";\n"+
  		"    };\n"+
  		"  });\n"+
  "(function (HUB) {\n"+
  "  \n"+
  "  var MINVERSION = {\n"+
  "    Firefox: 3.0,\n"+
  "    Opera: 9.52,\n"+
  "    MSIE: 6.0,\n"+  
  "    Chrome: 0.3,\n"+   
  "    Safari: 2.0,\n"+  
  "    Konqueror: 4.0,\n"+  
  "    Unknown: 10000.0 // always disable unknown browsers\n"+   
  "  };\n"+   
  "  \n"+   
  "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n"+   
  "    HUB.Config({\n"+   
  "      jax: [],                   // don't load any Jax\n"+   
  "      extensions: [],            // don't load any extensions\n"+   
  "      \"v1.0-compatible\": false   // skip warning message due to no jax\n"+   
  "    });\n"+   
  "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n"+   
  "  }\n"+   
  "  \n"+
  "})(MathJax.Hub);\n"+
  "MathJax.Hub.Register.StartupHook(\"End\",function () {\n"+
  "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n"+
  "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n"+
  "});\n"+
                  "    </script>\n"+
                  "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>";
}

/**
 * Setup for Quiz Next Page
 * @param isPrevious whether the saved answer of the question is loaded
 */
public void loadPreviousQustion(final boolean isPrevious) {
	
	// Renders the question at counter, or the completion panel once counter has passed the last
	// row. isPrevious decides whether the saved answer for this attempt is loaded into the inputs.
	view.invalidate();
	if(answerView!=null && answerHoriontalScroll!=null) {
		answerView.removeAllViews();
		answerHoriontalScroll.setVisibility(View.GONE);
	}
	ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearQuizParent), getActivity());
	// Per-question answer state is reset before each render, so moving forward always starts from
	// empty inputs.
	multipleAnswerArrayList = new ArrayList<String>();
	myAnswer = "";
	quizObj =new QuizEntity();
	ArrayList<String> questionList=null;
	printLog.logValue("quiz screen","random quiz counter value is---->"+counter);
	// If the count is still 0 after loading the rows, it is fetched from the database again.
	if(totalQuestionCount==0){
		try {
			totalQuestionCount = quizObj.getTotalQuestion(quizId);
			printLog.logValue("quiz screen","quiz counter updated question count is----->"+totalQuestionCount);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	try{
		// An index at or past the count leaves questionList null, which selects the completion
		// branch below.
		if(counter<totalQuestionCount){
        questionList =RandomQuestionList.get(counter);
		}
        printLog.logValue("quiz screen","random quiz counter value is in try block---->"+counter+"questionliast is---->"+questionList);
	}catch (Exception e) {
		e.printStackTrace();
		ApplicationUtil.loggerInfo(e);
	}
	if(myAttempt==null){
  		// if next attempt is null set next attempt is 1;
  		myAttempt="0";
  	  }
  	nextAttempt2 =Integer.parseInt(myAttempt)+1;
	if(questionList != null && questionList.size() > 0) {
		quizRunning = true;
		quiz_flag_on=true;
		printLog.logValue("quiz screen","quiz load question function called "+counter);
		questionCount.setVisibility(TextView.VISIBLE);
		// The header is one-based; for example, counter 2 of 5 shows "3/5".
		int attemptQuestion = counter+1;
		String question = ""+attemptQuestion+"/"+totalQuestionCount;
		questionCount.setText(question);
		questionStr = questionList.get(1);
		questionId = questionList.get(0);
		questionType = questionList.get(2);
		quizQuestion.removeAllViews();
		// HTML question types share questionTxtView; the drag-and-drop and ordering types build
		// their own views below.
		if (questionType.equals("multichoice") || questionType.equals("truefalse") 
				|| questionType.equalsIgnoreCase("singlechoice") || questionType.equalsIgnoreCase("shortanswer")
				|| questionType.equalsIgnoreCase("essay"))	 {
	        quizQuestion.addView(questionTxtView);
	        // In preview mode a type label is inserted directly under the question.
	        if (isTeacherApp) {
				 // if its quiz preview
				 typelinear.setVisibility(View.VISIBLE);
				 quizQuestion.addView(typelinear,1);
				 if (questionType.equals("multichoice") || questionType.equals("truefalse") 
							|| questionType.equalsIgnoreCase("singlechoice") || questionType.equalsIgnoreCase("shortanswer")
						 || questionType.equalsIgnoreCase("essay")){
						 if(questionType.equals("multichoice")){
							 typetext.setText(R.string.multichoice);
						 }else if(questionType.equals("truefalse")){
							 typetext.setText(R.string.truefale);
						 }
						 else if(questionType.equalsIgnoreCase("singlechoice")){
							 typetext.setText(R.string.singlechoice);
						 }
						 else if(questionType.equalsIgnoreCase("shortanswer")){
							 typetext.setText(R.string.shortans);
						 }
						 else if(questionType.equalsIgnoreCase("essay")){
							 typetext.setText(R.string.essay);
						 }
						 
				 }else{
					 typetext.setText(R.string.notype);
				 }
			}
	        questionTxtView.invalidate();
	        ApplicationUtil.disableViewINWebView(questionTxtView);
	        // A new client is set on each render so that link taps inside the question go to
	        // openBrowser.
	        WebQuestionView questionWebView = new WebQuestionView();
	        questionTxtView.reload();
	        
	        questionTxtView.refreshDrawableState();
	        // A full page is built from the MathJax scripts, the question stylesheet and the
	        // question HTML.
	        String htmlContetnLoad="<html>" +
	                " <head>" +
	                " <script type=\"text/x-mathjax-config\">\n\n"+
	                "   MathJax.HTML.Cookie.Set(\"menu\",{});\n"+
	                "\tMathJax.Hub.Config({\n"+
		  		"   messageStyle: \"none\",\n"+
		  		"   tex2jax: {preview: \"none\"},    extensions: [\"tex2jax.js\"],\n"+
		  		"    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n"+
		  		"    \"HTML-CSS\": {\n"+
		  		"      availableFonts:[],\n"+
		  		"      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n"+
		  		"    }\n"+
		  		"  });\n"+
		  		"  \n"+
		  		"  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n"+
		  		"    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n"+
		  		"    FONT.loadError = function (font) {\n"+
		  		"      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n"+
		  		"      document.getElementById(\"noWebFont\").style.display = \"\";\n"+
		  		"    };\n"+
		  		"    FONT.firefoxFontError = function (font) {\n"+
		  		"      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n"+
		  		"      document.getElementById(\"ffWebFont\").style.display = \"\";\n"+
		  		"    };\n"+
		  		"  });\n"+
	  "(function (HUB) {\n"+
	  "  \n"+
	  "  var MINVERSION = {\n"+
	  "    Firefox: 3.0,\n"+
	  "    Opera: 9.52,\n"+
	  "    MSIE: 6.0,\n"+  
	  "    Chrome: 0.3,\n"+   
	  "    Safari: 2.0,\n"+  
	  "    Konqueror: 4.0,\n"+  
	  "    Unknown: 10000.0 // always disable unknown browsers\n"+   
	  "  };\n"+   
	  "  \n"+   
	  "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n"+   
	  "    HUB.Config({\n"+   
	  "      jax: [],                   // don't load any Jax\n"+   
	  "      extensions: [],            // don't load any extensions\n"+   
	  "      \"v1.0-compatible\": false   // skip warning message due to no jax\n"+   
	  "    });\n"+   
	  "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n"+   
	  "  }\n"+   
	  "  \n"+
	  "})(MathJax.Hub);\n"+
	  "MathJax.Hub.Register.StartupHook(\"End\",function () {\n"+
	  "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n"+
	  "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n"+
	  "});\n"+
	                "</script><script src='file:///android_asset/MathJax/MathJax.js'></script>" +
	                "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
	                "   <body>"
	                   + questionStr +
	                "</body></html>";
	
	         printLog.logValue("quiz screen", "html---> " + htmlContetnLoad);
	         printLog.logValue("quiz screen","mime---> text/html");
	        questionTxtView.getSettings().setSupportZoom(true);
	        questionTxtView.getSettings().setBuiltInZoomControls(true);
	        questionTxtView.getSettings().setDisplayZoomControls(false);
	        questionTxtView.getSettings().setJavaScriptEnabled(true);
	        questionTxtView.getSettings().setLoadWithOverviewMode(true);
	        questionTxtView.setWebViewClient(questionWebView);
	        questionTxtView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	        questionTxtView.clearHistory();
	        questionTxtView.clearCache(true);
	        questionTxtView.clearView();
		    
	        // The page is written to "qu<questionId>.html" in the hidden temp folder and loaded by
	        // file URL; on an I/O failure it is logged and the old content stays.
	        String fileNameQuiz = "qu"+questionId+".html";
	        String pathdir = ApplicationUtil.getInternalStoragePath() + File.separator+ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
	        File destDir = new File(pathdir); //directory
	        if (!destDir.exists()) { // create the temp directory
	            destDir.mkdirs();
	        }
	        String path = "file:///"+destDir + File.separator + fileNameQuiz;
			   FileOutputStream fOut;
			   try {
				   File destFile = new File(destDir, fileNameQuiz);
				   fOut = new FileOutputStream(destFile);

		            // write file
				   fOut .write(htmlContetnLoad.getBytes());
				   fOut.close();
				   questionTxtView.loadUrl(path);

	            } catch (IOException e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					
				}
		} else if (questionType.equalsIgnoreCase("ddwtos")) {
			   	// ddwtos questions use the horizontal answer strip as the pool of draggable
			   	// answers, with a drag listener on the strip, and pass it to the question view.
			   	answerView = (LinearLayout) this.view.findViewById(R.id.main_view_answer);
		   		answerHoriontalScroll = (HorizontalScrollView)this.view.findViewById(R.id.scrollViewAnswer);
		   		answerHoriontalScroll.setOnDragListener(new AnswerDragListener(answerView.getContext()));
				answerHoriontalScroll.setVisibility(View.VISIBLE);
				quizObj.getAllAnswers(questionId);
				questionViewDD = new DragDropQuestionView(context,questionStr,questionType,quizObj.getAllAnswers(questionId),answerView);
				quizQuestion.addView(questionViewDD);
		} else if (questionType.equalsIgnoreCase("ordering")) {
				// The ordering view is built from all the answers of the question; the Next
				// handler later reads its row order back.
				OrderingQuestionView orderingView = new OrderingQuestionView(context,questionType,quizObj.getAllAnswers(questionId));
				quizQuestion.addView(orderingView);
		} else if (questionType.equalsIgnoreCase("ddmatch")) {
				// ddmatch builds the same drag-and-drop view but without an answer strip.
				questionViewDD = new DragDropQuestionView(context,questionStr,questionType,quizObj.getAllAnswers(questionId),null);
				quizQuestion.addView(questionViewDD);
		}
		
         ArrayList<ArrayList<String>> result = null;
         // Only backward navigation reads the saved answer; a forward render never prefills.
         if(isPrevious) {
           try{
        	  result=quizObj.getAttemptAnswer(questionId,nextAttempt2,is_practice,quizId);
           }catch (Exception e) {
        	   e.printStackTrace();
        	   ApplicationUtil.loggerInfo(e);
			}
        }
         if(result!=null && result.size()>0){
           	ArrayList<String> ansList = result.get(0);
           	// The saved answer text is element 2 of the first matching row.
           	myAnswer = ansList.get(2);
           	if(questionType.equals("multichoice")){
           	         String answer[];
           	         // Pattern.quote is needed because "$" is a regex metacharacter; "a!$c" splits
           	         // back into a and c.
           	         answer =ansList.get(2).split(Pattern.quote("!$"));
           	         for(int i=0;i<answer.length;i++){
           		         multipleAnswerArrayList.add(answer[i]);
                  }
            }else if(questionType.equals("truefalse") || questionType.equalsIgnoreCase("singlechoice")){
           			 myAnswer = ansList.get(2);
           	}
           	else if(questionType.equals("essay") || questionType.equals("shortanswer")){
          			 myAnswer = ansList.get(2);
          	}
         }
         LinearLayout multiLinear = (LinearLayout) this.view.findViewById(R.id.multilinear);
 		 LinearLayout essayLinear = (LinearLayout) this.view.findViewById(R.id.essaylinear);
 		 LinearLayout textLinear = (LinearLayout) this.view.findViewById(R.id.textanslinear);
		 // Choice types show the option list and re-read the options for this question before
		 // building the rows.
		 if(questionType.equals("multichoice") || questionType.equals("truefalse") 
					|| questionType.equalsIgnoreCase("singlechoice")){
			    if (isTeacherApp) {
					quizAnswer.setVisibility(View.VISIBLE);
				} else {
					quizAnswer.setVisibility(View.VISIBLE);
				}
				quizQuestion.setVisibility(View.VISIBLE);
				quizComplete.setVisibility(View.GONE);
				multiLinear.setVisibility(View.VISIBLE);
				essayLinear.setVisibility(View.GONE);
				textLinear.setVisibility(View.GONE);
				try {
					answerlistDBElemnt2 = quizObj.getAnswerOption(questionId);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				} 
				if (answerlistDBElemnt2 != null && answerlistDBElemnt2.size() > 0) {
					createQuizAnswerList();
				}
		   }else if (questionType.equals("shortanswer")){
			   // Short answers are prefilled with myAnswer, which is blank unless a saved answer
			   // was restored.
			   if (isTeacherApp) {
					quizAnswer.setVisibility(View.GONE);
				}
				printLog.logValue("quiz screen","load question inside text");
				multiLinear.setVisibility(View.GONE);
				essayLinear.setVisibility(View.GONE);
				textLinear.setVisibility(View.VISIBLE);
				EditText answer = (EditText) this.view.findViewById(R.id.quizansTxt);
				answer.setText(myAnswer);
		   } else if (questionType.equals("essay")){
				if (isTeacherApp) {
					quizAnswer.setVisibility(View.GONE);
				}
				printLog.logValue("quiz screen","load question inside essay");
				multiLinear.setVisibility(View.GONE);
				essayLinear.setVisibility(View.VISIBLE);
				textLinear.setVisibility(View.GONE);
				EditText answerEssay = (EditText) this.view.findViewById(R.id.essayanstxt);
		   }
		 // There is no Previous on the first question.
		 if(counter<1){
			 		previousBTN.setVisibility(View.GONE);
			 		printLog.logValue("quiz screen","project cccccccccccccc--->"+counter);
		  }else{
			    previousBTN.setVisibility(View.VISIBLE);
			    printLog.logValue("quiz screen","project ccccccccccccccdddd--->"+counter);
		  }

		// The last question gets the Done label; for example, with 5 questions it appears at
		// counter 4.
		if (totalQuestionCount == counter + 1) {
			nextBTN.setText(R.string.donebtntxt);
			printLog.logValue("quiz screen","quiz counter total no of question is----->"+totalQuestionCount);
			printLog.logValue("quiz screen","quiz counter attempted question is now same--->"+counter);
		}else{
			nextBTN.setText(R.string.next);
			printLog.logValue("quiz screen","quiz counter total no of question is different----->"+totalQuestionCount);
			printLog.logValue("quiz screen","quiz counter attempted question is now different--->"+counter);
			
		}
   }else{
	   // Completion panel: the question UI is hidden, questionId is reset and quizRunning turns
	   // false, so home presses and help no longer count as leaving a running quiz.
	   quizRunning = false;
	   quiz_flag_on=false;
	   fromQuiz = false;
	   printLog.logValue("quiz screen","quiz load questions inside else---====> "+quizRunning);
	   quizAnswer.setVisibility(View.GONE);
       quizQuestion.setVisibility(View.GONE);
  		quizComplete.setVisibility(View.VISIBLE);
  		nextBTN.setVisibility(View.GONE);
  		questionId = "0";
		previousBTN.setVisibility(View.GONE);
  		questionCount.setVisibility(View.GONE);
  		TextView textView = (TextView) this.view.findViewById(R.id.quizcompletetext);
  		// Practice: offline shows the offline completion text and keeps review visible (student
  		// build); online shows the other completion text and hides review.
  		if(is_practice!=null && is_practice.equals("practice") ){
  			   ((CustomAnimatedButton) this.view.findViewById(R.id.reviewbtn)).setText(R.string.reviewbtntxt);
  			    printLog.logValue("quiz screen","review button inside  condition 11111--->");
  			   if(ApplicationUtil.checkApplicationPackage(context)){
  					seeReviewBTN.setVisibility(View.GONE);
  				}else{
  					seeReviewBTN.setVisibility(View.VISIBLE);
  				}
  			   quizType.setText(R.string.quizTypePrac_TopicContent);
  			    if(!ApplicationUtil.checkInternetConn(context)){
  			       textView.setText(ApplicationUtil.getLabelString(R.string.PRACTICE_QUIZ_COMPLETE_INFO,new String[]{"quiz"},1,true));
  			    }else{
  			    	textView.setText(ApplicationUtil.getLabelString(R.string.teacher_PRACTICE_QUIZ_COMPLETE_INFO,new String[]{"quiz"},1,true));
  			    	 seeReviewBTN.setVisibility(View.GONE);
  			   }
  		   }else{
  			 // Live quiz: preview shows the completion text with the quiz name. A student sees the
  			 // offline text when there is no connection, or the success text with the timer hidden
  			 // when there is one, and review is hidden in both cases.
  			 if(isTeacherApp){
  		     textView.setText(ApplicationUtil.getLabelString(R.string.teacher_PRACTICE_QUIZ_COMPLETE_INFO,new String[]{"quiz"},1,true));
         	 quizNameTxt.setText(quizName);
         	 seeReviewBTN.setVisibility(View.GONE);
  			 }else{
  				printLog.logValue("quiz screen","review button inside the else condition 11111--->");
  			if(!ApplicationUtil.checkInternetConn(context)){
  		    	textView.setText(ApplicationUtil.getLabelString(R.string.LIVE_QUIZ_COMPLETE_INFO,new String[]{"quiz"},1,true));
  			}else{
  				countDownTxt.setVisibility(TextView.INVISIBLE);
		  		dateFormat.setVisibility(TextView.INVISIBLE);
		  		textView.setText(ApplicationUtil.getLabelString(R.string.quizsuccess,new String[]{"quiz"},1,true));
  			}
		    quizType.setText(R.string.quizTypeLive_TopicContent);
		    seeReviewBTN.setVisibility(View.GONE);
  			 }
		   }
  		if (((this.myAttempt)==null)) {
			this.myAttempt="0";
		}
  		int myAttempCount = Integer.parseInt(this.myAttempt)+1;
  		// Review comes back when this was the last allowed attempt; for example, with attemptAllow
  		// 2 and myAttempt "1", the count is 2 and review is shown in the student build.
  		if (attemptAllow == myAttempCount) {
  			 seeReviewBTN.setText(R.string.reviewbtntxt);
  			 if(ApplicationUtil.checkApplicationPackage(context)){
  					seeReviewBTN.setVisibility(View.GONE);
  				}else{
  					seeReviewBTN.setVisibility(View.VISIBLE);
  				}
  			printLog.logValue("quiz screen","review button inside  condition 2222--->");
  		}
  		
	}
  }
 
 /**
  * webview client that hands links in the question to the browser dialog
  */
 public class WebQuestionView extends WebViewClient {  
	    /**
	     * Routes every link in a question to openBrowser instead of the WebView.
	     */
	    private WebQuestionView() {
	    }

	    @Override  
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	        super.onPageStarted(view, url, favicon);  
	       
	    }  
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 // Returning true stops the WebView from loading the link itself; the URL goes by Message
		 // to openBrowser, which asks before opening it.
		 final Message message = new Message();
		 final Bundle bndl = new Bundle();
		 bndl.putString("THIRD_URL", url);
		 message.setData(bndl);
		 openBrowser.sendMessage(message);
		 return true;
	    }
	    
	}
 
 /**
  * List adapter over answerlistDBElemnt2 that renders each option's HTML in a row WebView.
  */
 public class LazyAdapter extends BaseAdapter {
	    
	  
	    public LazyAdapter(TalbevelQuizActivity activity) {
	       
	       
	    }

	    @Override
	    public int getCount() {
	        return answerlistDBElemnt2.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    public  class ViewHolder
	    {
	      public LinearLayout radioBtnLinear;
	      public WebView webView;
	      public ImageView radioBtn;
	      public LinearLayout mainAnswerlayout;
	    }

	
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	       // Each call inflates a new row without reusing convertView; the holder is only attached
	       // as the tag.
	       View vi=convertView;
	      ViewHolder holder;
	          LayoutInflater vi1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	          vi = vi1.inflate(R.layout.talbevel_quiz_answer_row, null);
	           
	          holder = new ViewHolder();
	           holder.mainAnswerlayout=(LinearLayout)vi.findViewById(R.id.answerListRow);
	        printLog.logValue("quiz screen","mime---> text/html");
	        	 holder.webView=(WebView)vi.findViewById(R.id.webView1);
	            
	        holder.webView.setScrollContainer(true);
	        holder.webView.setScrollbarFadingEnabled(true);
	        holder.webView.getSettings().setJavaScriptEnabled(true); 
	        printLog.logValue("quiz screen", "answer option " + answerlistDBElemnt2.get(position).get(4));
	        String htmlString= html_common+
	                "<LINK href=\"file:///android_asset/style_answer.css\" rel=\"stylesheet\" type=\"text/css\"></head><body>"
	                   + answerlistDBElemnt2.get(position).get(4) +
	                "</body></html>";
	          // The option page is loaded from a string with no base URL, instead of from a temp
	          // file as in createQuizAnswerList.
	          holder.webView.loadDataWithBaseURL(null,htmlString, "text/html","utf-8", null);
	            vi.setTag(holder);
	       
	    return vi;
	    }
	}
 
 
 public String FormatQuizTime(long seconds)
	 {

	     // Splits the seconds into days, hours, minutes and seconds by subtracting each larger
	     // unit; for example, 90061 gives "01:01:01:01".
	     int days =(int) TimeUnit.SECONDS.toDays(seconds);
	     long hours = TimeUnit.SECONDS.toHours(seconds) - (days *24);
	     long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)*60);
	     long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) *60);

	     return String.format("%02d:%02d:%02d:%02d",days, hours, minute, second);  

	 }

 public void countDown(final long second)
	{
	 printLog.logValue("quiz screen","timer countdowntime "+second);
	 // Zero or negative values are ignored; onFinish writes the all-zero text itself.
	 if(second>0) {
	 
		 // Blink windows use integer division. With quizTime 600, the half window is 291 to 299
		 // seconds and it alternates orange and grey by parity; the quarter window is 141 to 149
		 // and it alternates red and orange. After each window textColor stays amber or red.
		 String result = FormatQuizTime(second);
		 printLog.logValue("quiz screen","quiz time----: "+ (quizTime/2-10)+"count downtimer-----> "+second);
		 // blink orange/grey just before half of the quiz time is left
		      if(second>(quizTime/2-10) && (quizTime/2)>second) {
		    	  printLog.logValue("quiz screen","quiz count is before---->limit "+second);
		    	  if((second%2)==0){
		    		  countDownTxt.setTextColor(ContextCompat.getColor(context,R.color.color_orange));
		    	  }else{
		    		  countDownTxt.setTextColor(ContextCompat.getColor(context,R.color.color_grey));
		    	  }
		    	  textColor = Color.parseColor("#ffc015");
		      } else if (second>(quizTime/4-10) && (quizTime/4)>second){
		    	 // blink red/orange just before a quarter of the quiz time is left
		    	  if((second%2) ==0){
		    		  countDownTxt.setTextColor(getResources().getColor(R.color.red));
		    		 
		    	  }else{
		    		  countDownTxt.setTextColor(getResources().getColor(R.color.orange));
		    	  }
		    	  textColor = Color.parseColor("#ff2400");
		      }else {
		    	  // Outside the windows the current textColor is used, so the warning color set by
		    	  // a passed window stays.
		    	  printLog.logValue("quiz screen","quiz is now in normal mode---> "+second);
		    	  countDownTxt.setTextColor(textColor);
		      }
		 		countDownTxt.setText(result);
	       }
	}

public String formatTimeNew( long seconds)
    {
        // Only the minutes within the hour and the seconds are shown, each padded to two digits;
        // for example, 3725 s gives 02 and 05.
        long minutes = (seconds/60);

        long r_seconds = seconds % 60;
        long r_minutes = minutes % 60;
        String r_secondsStr = String.valueOf(r_seconds);
        String r_minutesStr = String.valueOf(r_minutes);
        if (r_seconds < 10) {
            r_secondsStr = "0"+r_seconds;
        }
        if (r_minutes < 10) {
            r_minutesStr = "0"+r_minutes;
        }
        return ApplicationUtil.getStringFormat(context,R.string.attempt_time,new String[]{r_minutesStr,r_secondsStr});
    }
 
 private void loadQuizData(){
		// The thread only posts the work back to the UI thread, so updateMyAttempt runs on the
		// main thread after the current work; it records attempt myAttempt+1 for this quiz.
		Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try{	
					               if(myAttempt==null){
					           		// if next attempt is null set next attempt is 1;
					           		myAttempt="0";
					           	  }
					               int attemptCount = Integer.parseInt(myAttempt)+1;
								   quizObj =new QuizEntity();
								   quizObj.updateMyAttempt(quizId,attemptCount,context);
			}catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
		}
					}

					
				});
			}

			
		};
		thread.start();
	  
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Reports a screen view for analytics.
    sendAnalyticsData("Acme Quiz Activity");
    // Sets html_common before any option rows are built from it.
    setHtmlForEquation();
    // Shows the main header with the quiz name and hides the login header and search button while
    // the quiz is open.
    if (ApplicationUtil.getInstance().getToolBar() != null) {   	
    	ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        TextView toolBarTextView = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        if (toolBarTextView != null) {
        	 toolBarTextView.setVisibility(View.VISIBLE);
        	 if(bundle!=null) {
        		  toolBarTextView.setText(quizName); 
             }
           }
        CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchBtn.setVisibility(View.GONE);
     }
      // Tells the host which fragment is on screen, once with a flag and once with this instance.
      if(getSelected!= null) {
   	   getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_ACTIVITY,false);
   	   getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_ACTIVITY, this);
      }
      // Clears the home-press flag that onUserLeaveHint may have set before the app went to the
      // background.
      ApplicationConstantBase.quizHomePressedEvent = false;
      // When network time is off, an alert about manual time is shown.
      if (!ApplicationUtil.checkNetworkTimeStatus(context)) {
  		ApplicationUtil
  				.showAlertManualTimeSet(
  						context,
  						ApplicationUtil
  								.getApplicatioContext()
  								.getString(
  										R.string.restrict_module_manualtime));
  	}
    
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override 
  public void onDestroy() {
	  super.onDestroy();
	  hideSoftKeyBoard();
	  // Student build: stops the timer, removes the screen receiver and the keep-awake flag,
	  // stores the current question index for this quiz, sets the floating button from the saved
	  // notification count, and clears the static timer.
	  if(!isTeacherApp) {
		  countDownTime.cancel();
		  getActivity().unregisterReceiver(mScreenStateReceiver);
		  getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  QuizEntity quizDBObj = new QuizEntity();
		  try {
			quizDBObj.saveQuestionCntrOnHold(quizId,counter,context);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		  SharedPreferences sharedPrefs = this.getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
		    int notiCount = sharedPrefs.getInt("notification_counter", 0);
		    if(notiCount==0){
		    	ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
		  	}else{
		  	ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
		  	}
		  CountDownTimerPausable.countDownTimer=null ;
	  }
	  
	  // In both builds the temporary quiz data is deleted through QuizEntity.
	  QuizEntity quizDBObj = new QuizEntity();
	  try {
	     quizDBObj.deleteTempQuiz();
     } catch (Exception e) {
		e.printStackTrace();
		ApplicationUtil.loggerInfo(e);
	}
 }

private void fetchRandomQuestionList(){
  	quizObj  = new QuizEntity();
  	try{
  		// If the query throws, the previous list (empty on a fresh fragment) is kept and the count
  		// becomes its size.
  		RandomQuestionList = quizObj.getNextPreviousQuestion(quizId);
  	}catch (Exception e) {
  		e.printStackTrace();
  		ApplicationUtil.loggerInfo(e);
  	}
  	totalQuestionCount = RandomQuestionList.size();
      // The header is filled only when the first row has data.
      if(RandomQuestionList.size()>0 && RandomQuestionList.get(0).size()>0){
      if(totalQuestionCount>0){
      	String question = ""+(counter+1)+"/"+totalQuestionCount;
         questionCount.setVisibility(TextView.VISIBLE);
         questionCount.setText(question);
     }
      quizNameTxt.setText(quizName);
      if(is_practice.equals("practice")){
   	   quizType.setText(R.string.headingpractice);
   	   
      }else {
   	   quizType.setText(R.string.quiztype_quizActivity);
   	   
      }
      printLog.logValue("quiz screen","load random question query "+RandomQuestionList);
   }
  }
  
  @Override
public boolean onBackPressedFragment() {
	  printLog.logValue("quiz screen","back key pressed--->");
  	// A finished quiz and the teacher preview leave at once; a student in mid-quiz must confirm,
  	// and confirming submits. Returning false lets the host go on with its own handling.
  	if(quizComplete!=null && quizComplete.getVisibility()==View.VISIBLE){
          ApplicationUtil.getFragmentManager().popBackStack();
      }else{
    	  if(isTeacherApp) {
              ApplicationUtil.getFragmentManager().popBackStack();
          }else {
        	  displayQuizBackalertDialog(ApplicationUtil.getLabelString(R.string.QUIZ_SKIP_MESSAGE,new String[]{"quiz"},1,true));
          }
      }
  	return false;
}
  @Override 
  public boolean isBackTrue() {
 	 return false;
  }
  
  /*******************************
   * method onKeyDown() is to handle the home and recent buttons...
   */
  @Override
   public boolean onFragmentKeyDown() {
      // Marks the leave as a home press for the rest of the app before deciding about submission.
      ApplicationConstant.THIRD_PART_INVOKE = true;
      ApplicationConstantBase.setHomeButtonPressed(true);
  		// Three cases: after a screen-off event nothing is submitted; with no link just opened,
  		// counter jumps to the end and the attempt is submitted; after a link tap the flag is used
  		// up instead.
  		if (!SCREEN_ON_OFF) {
  			SCREEN_ON_OFF = false;
  			SCREEN_ON_OFF_CONTROL = false;
		 } else if (!isUrlClick) {
  			//Home or recent App button is pressed
  	      counter = totalQuestionCount;
  	      // With counter at totalQuestionCount, the submission dialog's OK shows the completion
  	      // panel rather than another question.
  	      submitQuiz();
  	      ApplicationUtil.checkApplicationPackage(context);
  		} else {
  		   // The browser launch is allowed once; the next leave without a link tap submits.
  		   isUrlClick = false;
  		}
        return true;
       }
   
  @Override
  public void onUserLeaveHint(){
      printLog.logValue("quiz screen","quiz activity key onuserLeavelint called-- quizRunning IS----> "+quizRunning);
      // Records whether the user left while a question was on screen.
      ApplicationConstantBase.quizHomePressedEvent = quizRunning;
      super.onUserLeaveHint();
  }

  /**
   * For help Fragment Linking
   */
  
  @Override
  public void setHelpURL() {
	  // Opening help during a run sets fromQuiz; otherwise the home-press flag is cleared.
	  if(quizRunning){
		  fromQuiz = true;
	  }else{
		  ApplicationConstantBase.quizHomePressedEvent = quizRunning;
	  }
	  TalbevelQuizActivity.this.helpWebURL= context.getString(R.string.quizListHelpUrl);
	  TalbevelQuizActivity.this.fromHelpActivity=TalbevelQuizActivity.class.getSimpleName();
  }
  
  public BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent i) {             
          String action = i.getAction();
          // Only screen-off is acted on; screen-on events are ignored and leave the flag
          // unchanged.
          if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
          	if(SCREEN_ON_OFF_CONTROL){
          		SCREEN_ON_OFF = false;
          	}
          	
          }
      }
  };
  
  /**
   * Submit Quiz
   */
  public void submitQuiz() {
	// Student build: the timer stops, the time-taken dialog is shown and the submission is sent at
	// once, without waiting for OK. The teacher build only shows the preview message.
	if (!ApplicationUtil.checkApplicationPackage(context)) {
		countDownTime.cancel();
		displayQuizSubmissionDialog();
		fireEventQuizSubmission();
	} else {
		displayTeacherQuizViewDialog();

		}
	    
   }
  
  /**
   * Method to submit/skip the question
   * @param ans
   */
  public void skipQuestionAndMoveToNext(String ans) {
	  // Stores the given (empty or "0") answer with the same update-or-insert logic as the Next
	  // handler, then advances.
	  if(myAttempt==null){
  		// if next attempt is null set next attempt is 1;
  		myAttempt="0";
  	  }
  	nextAttempt2 = Integer.parseInt(myAttempt)+1;
  	QuizEntity quizEntity = new QuizEntity();
      ArrayList<ArrayList<String>> result1 = null;
      try{
      result1 = quizEntity.getAttemptAnswer(questionId,nextAttempt2,is_practice,quizId);
      }catch (Exception ex) {
  		ex.printStackTrace();
  		ApplicationUtil.loggerInfo(ex);
	}
	  if(is_practice.equals("practice")){
   	   // if its practice quiz..
      	if(result1 !=null && result1.size()>0){
   		   printLog.logValue("quiz screen","check practice answer  question list size--->  "+result1.size());
   	     String id = result1.get(0).get(0);
      		try{
   	     quizEntity.updateAttemptAnswer("practice_answer", questionId, quizId, ans, id,myAttempt,context);
   	   }catch (Exception e) {
      	 e.printStackTrace();
      	 ApplicationUtil.loggerInfo(e);
		}
      }else{
   	   try{
      	quizEntity.saveAttemptAnswer("practice_answer", questionId, quizId, ans,myAttempt,context);
       }catch (Exception e) {
    	   e.printStackTrace();
    	   ApplicationUtil.loggerInfo(e);
	  }
      }
    }else{
         if(result1 !=null && result1.size()>0){
        	 printLog.logValue("quiz screen","check my answer  question list size--->  "+result1.size());
             String id = result1.get(0).get(0);
             try{
                 quizEntity.updateAttemptAnswer("my_answer", questionId, quizId, ans, id,myAttempt,context);
             }catch (Exception e){
            	 e.printStackTrace();
            	 ApplicationUtil.loggerInfo(e);
             }
           }else{
    	       try{
    	           quizEntity.saveAttemptAnswer("my_answer", questionId, quizId, ans,myAttempt,context);
    	       }catch (Exception e) {
    		    e.printStackTrace();
    		    ApplicationUtil.loggerInfo(e);
	 }
         }
  }
  // Previous is hidden before the next render, which shows it again whenever counter is at least
  // 1.
  previousBTN.setVisibility(View.GONE);
  counter++;
  if(totalQuestionCount==counter){

	 submitQuiz();

  }else{
  	loadPreviousQustion(false);
  }
}
}
