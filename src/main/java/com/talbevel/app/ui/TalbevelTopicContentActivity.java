package com.talbevel.app.ui;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelForumlistOnTopiccontent;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ProfileFragment;


import java.util.ArrayList;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import com.google.android.material.appbar.AppBarLayout;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.views.FontStyle;
import app.text.ContentCipher;
import app.expandable.FontStyleManager;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.adapter.AttachmentOpener;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import h.i.a.draggable.DraggableFragmentListener;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelWebView;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import java.io.File;
import java.util.Locale;
import javax.crypto.Cipher;
import android.annotation.TargetApi;
import android.database.DatabaseUtils;
import android.os.Messenger;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.SyncStripHandler;
import app.adapter.CommunicationMenuAdapter;
import app.api.model.DetailRecord;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import org.apache.commons.collections.MultiMap;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.fragment.app.Fragment;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.entities.NotesEntity;
import java.util.Collection;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import org.json.JSONArray;
import bg.renlatec.fullscreenvideoview.FullscreenVideoView;
import com.talbevel.app.entities.AssignmentEntity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.Button;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.talbevel.app.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.adapter.ScormContentAdapter;
import android.webkit.WebSettings;
import com.talbevel.app.util.SmartWebView;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import app.model.Recording;
import java.util.HashSet;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import app.api.model.SearchItemClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ViewSwitcher;
import androidx.core.content.res.ResourcesCompat;
import com.talbevel.app.customui.CommonWebView;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

/**
 * All topic contents are displayed in this activity
 *
 * Topic screen that loads block and attachment data for a web view, reports download progress into
 * it, and handles text-to-speech settings.
 *
 * Topic reader screen: shows a topic's web content with its attachments, a right-hand menu drawer,
 * text to speech and a draggable video panel. Setup happens in onCreateView because the arguments
 * bundle, layout, drawer and web view must all exist before the topic data is loaded.
 *
 * This activity contains materials of particular topic.
 */
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements
        TextToSpeech.OnInitListener, ScrollViewListener,
        TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener,
        GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {
    public View view;
    public Context context;
    public String brdStrCourseName;
    public ArrayList<ArrayList<String>> forumDBList;
    public ArrayList<ChatRoomDto> chatRoomDbList;
    public String courseIdString;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public String topicName = "";
    public CustomAnimatedButton insertLayout;
    public int topicFormatType;
    public ProfileFragment talbevelStudentAttachmentListAdapter;
    public Bundle attachmentDataBundle = new Bundle();
    public Bundle deleteAttachmentDataBundle = new Bundle();
    public Bundle deleteWebViewAttachmentDataBundle = new Bundle(), downloadWebViewAttachmentDataBundle = new Bundle(), progressWebViewAttachmentDataBundle = new Bundle();
    public String topicId;

    public String topicSummury;
    public int REQUEST_CODE;
    public ArrayList<ArrayList<String>> topicNotesOnBlockDetailsList;
    public ArrayList<ArrayList<String>> listActivityQuiz;
    public TalbevelTopicWebView mWebView;
    public String activityType;
    public String blockReferenceScreen;
    public TalbevelProgressDialog topicLoadingDialog;
    public TalbevelProgressDialog progressDialog;        //custom progress dialog

    public Handler bookmarkBlockHandler;
    public Handler singleHandler;
    public DrawerLayout contentDrawerLayout;
	// handlers
    public Handler progressRenderHandler;

    public Bundle bundle;
    //Text to Speech
	public TextToSpeech mTts;
	public boolean TTS_START_FLAG;
	public TopicEntity topicEntityObj;

	public ArrayList<ArrayList<String>> listDBElement, listDBAttachmentBlock, scormListDBElement;

	public boolean toolbarvisble;
	
	public boolean addBookMarkFlag,addBookMarkFlagBlock;
	
	public AppBarLayout appbarlayout;
	
	public boolean flagIsDeviceInPauseByTop;

	public CustomDialogInterface my_attachmentDialog;
	
	public Handler checkAttachmentExistNegativeResultHandler ;
    public int selectedfontValue;
    public String pitchValue, userLanguageSelected;
    public boolean showDrawerNot;
    public TalbevelDirectionHelpImplActivity.GetSelected ActivityContext;
    public Dialog dialog;
    public String previousFragment;
    public DraggablePanel draggablePanel;
    public VideoPlayerFragment placeFragment;

    /**
     * Static, so a line height loaded by one instance is shared by every instance until it is
     * loaded again.
     */
    public static float lineHeight = 1;

    public int quizCountArr;
    public Handler setAdapterHandler;
    public String quizCount;
    public ArrayList<String> forumCount;
	public long startTime, endTime;
	public String[] web;
	/**
	 * Parallel to web: imageId[i] is the icon for menu entry web[i], so both arrays must keep the
	 * same order. Only the list drawer reads them together.
	 */
	public Integer[] imageId;
	public String selectdBlock_id;
	public String[] arrayColor;
	public ListView listView;
	public NavigationView rightNavigationDrawer;

	public long topicReadTime;
	public long elapsedMillis;	// elapsed chronometer time
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public boolean flagBlockTTS;

	public ArrayList<ArrayList<String>> listDBElemntSurvey;
	public int allConversationNotesDbSizevalue;
	//Chronometer which is used to check reading pattern
	public Chronometer chronometerFocus;
	public ImageView homeButton;

	public String userRole;

	public ListView attachmentListView;

	public int topicContentSelected;
	public String blockData;
	public PowerManager.WakeLock fullWakeLock;
	public PowerManager.WakeLock partialWakeLock;

	public LinearLayout linearAttachment;
	public int isKids;
	public MultiMap multiMapSectionBlock;

	public String loadUrlFile = null;
	public File fromFilePath ;

	public String FILENAME = null;

	public String html = null;
	public String filePath = null;

	public LinearLayout linearListView;

	public JSONObject attachArrayJson;
	public boolean flagBlockComplete, ttsFlag;

	public  String parentIdTTS="";

	public long noteslastModifiedTime;
	public  boolean isTTSSTopped=false;
	public String parentId=null;
	public String currentClickedVoiceButton="";

	public ArrayList<String> listVisibleHeaders;

	public long firstVisibleScrolled,lastVisibleScolled;
	
	public ArrayList<String> newListVisible;
	
	public JSONArray jsonBlock;
	public JSONArray jsonAttachArray;
	public String tsringToSend;
	public int downloadedFilecount;
	public int runningFileDownload;
	public boolean backHandler;
	public String DOWNLOADING_FILE;
	public String NotesId;
	public String topicLockMessage;
	public String topicLockModuleName;
	public String topicLockStatus;
    public String previouParentIdTTS;
    public ArrayList<ArrayList<String>> topicLockDetailArr, teacherList;
    public boolean tempBlockTTSClicked, fromNotesRefrenceFlag;
    public FullscreenVideoView videoView;
    public  LinearLayout linearMainLayout;
	/**
	 * Floating video controls; their click handlers are attached in onCreateView, where the
	 * full-screen ones are left empty.
	 */
    public ImageView closeVideo;
	//variabled used for TTS
    public int MY_DATA_CHECK_CODE;
	public Button fullScreenBtn;
	public Button exitFullScreenBtn;
	public long totalScrollValueHeight;
	public boolean isRecentActivity;

	public LinearLayout linearWebViewContainer;
	public boolean blockReferenceLinkFlag;
	public String searchBlockId;
	public boolean navigateCourseList = false;
	public boolean flagIsPageFinished;
	public Dialog attachmentDialog;
	public Locale languageSelected;
	public boolean quizPopUp;
	public boolean quizFlag;
	public BroadcastReceiver mScreenStateReceiver;
    public ScormContentAdapter talbevelScormListAdapter;
    public Dialog scormDialog;

    public ArrayList<ArrayList<String>> listActivity;


    public static boolean ASWP_SFORM = SmartWebView.ASWP_SFORM,
            ASWP_ZOOM = SmartWebView.ASWP_ZOOM,
            ASWP_LOCATION = SmartWebView.ASWP_LOCATION;

    public String[] teacherNameArray, teacherId;

    public String senderName, userIdFrom;
    public String dateStr;
    public List<Locale> localeList;
    public List<String> localeListString;
    public boolean loadingFinished;
    public TextToSpeech ttobj;
	public boolean 	isSmall;
	public boolean isMidium;
	public boolean isLarge;
	public boolean isSlow;
	public boolean isMedium;
	public boolean isFast;
	public boolean isOne;
	public boolean isTwo;
	public boolean isThree;
	public boolean isHeightIncreased;


	public int progress, progressImage;
	public int downloadedImagecount;
	public String DOWNLOADING_IMAGE;
	public String blockRefrerance, topicBlockName, blockTopicName;
	public int screnSize;
	public SearchItemClickListener surveyListArrDTO;
	public View attachmentlistClickedPrevView = null;
    public boolean redirect;
    public boolean isPageFinishedCalled;


    // Creates the handlers that turn background results into UI actions.
    private void allHandler() {
        // Codes 1, 4 and 5 change the icon of one attachment inside the web page. Codes 2, 3 and 6
        // refresh one row of the attachment list. Any other code shows a generic error toast.
        progressRenderHandler = new Handler(new Handler.Callback() {


            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("sync screen", "sync is in handler waiting for render");
                // Code 1 reads the attachment id from progressWebViewAttachmentDataBundle, so that
                // bundle must be set before the message is sent. The icon is switched to the
                // loading image while the file is in progress.
                if (msg.what == 1) {
                    String attachId = progressWebViewAttachmentDataBundle.getString("id");

                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = progressWebViewAttachmentDataBundle.getString("id");
                    Context context = TalbevelTopicContentActivity.this.context;


                    // mWebView can still be null before the topic page is built. In that case only
                    // the web icon update is skipped; the message itself is still consumed.
                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            // The id goes between single quotes in a JavaScript call, so an id
                            // that contains a quote would break the script string.
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "loading.gif" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "loading.gif" + "')");

                        }
                    }

                } else if (msg.what == 6) {
                    // Codes 6 and 2 take the row position from attachmentDataBundle. Code 3 takes
                    // it from deleteAttachmentDataBundle. Each sender must fill its own bundle.
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = attachmentDataBundle.getInt("position");

                        adapter.notifyItemChanged(positionInt);
                    }
                } else if (msg.what == 2) {
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = attachmentDataBundle.getInt("position");
                        adapter.notifyItemChanged(positionInt);
                    }
                } else if (msg.what == 3) {
                    RecyclerView.Adapter adapter = talbevelStudentAttachmentListAdapter;

                    if (adapter != null) {
                        int positionInt = deleteAttachmentDataBundle.getInt("position");
                        adapter.notifyItemChanged(positionInt);
                    }
                    // This toast shows even when the adapter is null and no row was refreshed.
                    Toast.makeText(context, "Delete Finished", Toast.LENGTH_SHORT).show();

                } else if (msg.what == 4) {

                    // Code 4 comes after a delete. The attachment's icon goes back to the download
                    // image, so the file can be fetched again.
                    String attachId = deleteWebViewAttachmentDataBundle.getString("id");
                    int index = deleteWebViewAttachmentDataBundle.getInt("position");


                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = deleteWebViewAttachmentDataBundle.getString("id");
                    int position = deleteWebViewAttachmentDataBundle.getInt("position");
                    Context context = TalbevelTopicContentActivity.this.context;

                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "download_icon.png" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "download_icon.png" + "')");

                        }
                    }


                }
                else if (msg.what == 5) {

                    // Code 5 comes after a download. The icon becomes the delete image, so the
                    // local copy can be removed next.
                    String attachId = downloadWebViewAttachmentDataBundle.getString("id");
                    int index = downloadWebViewAttachmentDataBundle.getInt("position");


                    WebView mWebView = TalbevelTopicContentActivity.this.mWebView;
                    String id1 = downloadWebViewAttachmentDataBundle.getString("id");
                    int position = downloadWebViewAttachmentDataBundle.getInt("position");
                    Context context = TalbevelTopicContentActivity.this.context;

                    if (mWebView != null) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "delete_attachment.png" + "')");

                        } else {
                            mWebView.loadUrl("javascript:changeBackgroundImageAttach('" + id1 + "','" + "delete_attachment.png" + "')");

                        }
                    }
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                // Returning false means the callback does not claim the message, so Handler also
                // runs its own handleMessage, which does nothing here.
                return false;
            }
        });

        // Dispatches the screen events by msg.what. Most branches dismiss progressDialog first, so
        // the spinner never stays up once the result has arrived.
        singleHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        /**
                         * Stoping the progress dialog
                         */
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            TalbevelForumlistOnTopiccontent talbevelForumListActivity = new TalbevelForumlistOnTopiccontent();
                            Bundle dataBundle = new Bundle();
                            Log.e("dasdas", "talbevelForumListActivity");
                            // The key is spelled "courserIdString" and must match exactly what the
                            // forum list fragment reads.
                            dataBundle.putString("courserIdString", courseIdString);
                            talbevelForumListActivity.setArguments(dataBundle);
                            // The same bundle is passed as fragment arguments and also stored
                            // through setBundleInfo.
                            ApplicationUtil.getInstance().setBundleInfo(dataBundle);

                            final FragmentManager mFragmentManager = getFragmentManager();
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.add(R.id.fragment_view, talbevelForumListActivity);
                            ft.commit();
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }

                        break;

                    case 2:
                        HandlingSurveyInThread();
                        break;
                    case 4:
                        stopTimer();
                        MLog.info("=========== Inside noteActivityHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Bundle bundleObj = new Bundle();
                        bundleObj.putString("courseIdString", courseIdString);
                        bundleObj.putString("topicId", topicId);
                        bundleObj.putString("courseNameString", brdStrCourseName);
                        bundleObj.putString("screenUIFor", "notes");
                        bundleObj.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelTopicContentActivity");
                        //Add note
                        if (ApplicationConstantBase.commonUniversityId == 1) {
                            ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), bundleObj), (AppCompatActivity) context);
                        } else {
                            ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), bundleObj), (AppCompatActivity) context);
                        }
                        if (activityType != null) {
                            if (activityType.equalsIgnoreCase("TeacherNoteAddedActivity")) {

                            }
                        }
                        MLog.info("=========== Inside noteActivityHandler End ==========");
                        break;
                    case 5:
                        // Only the first row of forumDBList is used. Its columns are: 0 forum id,
                        // 1 name, 3 modified time, 6 type, 7 lock flag, 8 lock date.
                        if (forumDBList == null || forumDBList.isEmpty()) {
                        } else {
                            String type = forumDBList.get(0).get(6);
                            String lockType = forumDBList.get(0).get(7);
                            String date = forumDBList.get(0).get(8);
                            // A restriction alert showing the date is raised only when the lock
                            // flag is "false" and the type is "forum". Every other combination
                            // opens the discussion list.
                            if (lockType != null && lockType.equalsIgnoreCase("false") && type != null && !type.equals("") && type.equalsIgnoreCase("forum")) {
                                String lockDate = " " + date;
                                String lockFinal = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{lockDate});
                                ApplicationUtil.showAlertPopUpRestrict(context, lockFinal);
                            } else {
                                stopTimer();
                                Bundle disBundle = new Bundle();
                                // stopTimer runs before the screen is left, and the chosen course
                                // and forum are stored globally for the discussion list to read.
                                System.out.println("listDBElemnt.get(position).get(0)----> " + forumDBList.get(0).get(0));
                                disBundle.putString("forum_id", forumDBList.get(0).get(0));
                                disBundle.putString("forumname", forumDBList.get(0).get(1));
                                disBundle.putString("modified_time", forumDBList.get(0).get(3));
                                disBundle.putString("courserIdString", courseIdString);
                                disBundle.putString("courseName", brdStrCourseName);
                                ApplicationUtil.getInstance().setCourseSelected(courseIdString);
                                ApplicationUtil.getInstance().setForumSelected(forumDBList.get(0).get(0));
                                contentDrawerLayout.closeDrawers();
                                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), null), (AppCompatActivity) getActivity());
                            }
                        }

                        break;
                    case 6:
                        bookmarkExist();
                        MLog.info("=========== Inside existBookmarkHandler  End ==========");
                        break;
                    case 7:
                        MLog.info("=========== Inside addBookmarkHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        addedBookmarkUpdateDB();
                        break;
                    case 8:
                        openAssignmentDetails();
                        break;
                    case 9:

                        if (chatRoomDbList == null || chatRoomDbList.isEmpty()) {
                        } else {
                            // readStatus holds a Unix time as text. A value that is not numeric
                            // throws NumberFormatException here. For example, a value of 1000
                            // against a current time of 2000 opens the chat right away. A value of
                            // 3000 shows the future-date dialog instead.
                            long date = Long.parseLong(chatRoomDbList.get(0).readStatus);
                            String dateCreate = ApplicationUtil.getDateFromTime(date);
                            long currentDate = ApplicationUtil.getCurrentUnixTime();
                            if (date < currentDate) {

                                stopTimer();
                                Bundle chatBundle = new Bundle();
                                // Room name goes under "courserIdString" and room id under
                                // "courseName". These are the keys the chat screen reads, so the
                                // order must stay as it is.
                                chatBundle.putString("courserIdString", chatRoomDbList.get(0).roomName);
                                chatBundle.putString("courseName", chatRoomDbList.get(0).roomId);
                                chatBundle.putString("chatId", chatRoomDbList.get(0).id);
                                chatBundle.putString("chatRoomname", chatRoomDbList.get(0).content);
                                chatBundle.putString("screenUIFor", "userChat");
                                chatBundle.putString("msgtime", "");
                                chatBundle.putBoolean("adminActiveFlag", false);
                                chatBundle.putString("chatRoomReadStatus", "read");
                                ApplicationUtil.openClass(TalbevelChatFragment.newInstance(TalbevelChatFragment.class.getName(), chatBundle), (AppCompatActivity) getActivity());

                            } else {
                                String chatDate = "" + dateCreate;

                                String content = ModuleLabelSingleton.getModuleLabelHashMap().get("chatroom");
                                String finalChat = ApplicationUtil.getStringFormat(context, R.string.chat_future_message, new String[]{chatDate, content});
                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(
                                                getActivity()).setTitle("");
                                dialog.setMessage(finalChat);
                                        dialog.setNegativeButton(android.R.string.cancel, null)
                                        .setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    // Accepting the future-date dialog opens the
                                                    // discussions window, tagged with REQUEST_CODE.
                                                    // Unlike the direct path, this path does not call
                                                    // stopTimer.
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Bundle chatBundle = new Bundle();
                                                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).roomName);
                                                        chatBundle.putString("courseName", chatRoomDbList.get(0).roomId);
                                                        chatBundle.putString("chatId", chatRoomDbList.get(0).id);
                                                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).content);
                                                        chatBundle.putString("screenUIFor", "userChat");
                                                        chatBundle.putString("msgtime", "");
                                                        chatBundle.putBoolean("adminActiveFlag", false);
                                                        chatBundle.putString("chatRoomReadStatus", "read");
                                                        ApplicationUtil.openClass(TalbevelDiscussionsWindowActivity.newInstance("" + REQUEST_CODE, chatBundle), (AppCompatActivity) getActivity());


                                                    }
                                                }

                                        ).create()
                                        .show();
                            }
                        }

                        break;
                    case 11:
                        // An empty or null quiz list means the quiz is closed. Otherwise only the
                        // first quiz is opened.
                        if (listActivityQuiz == null || listActivityQuiz.isEmpty()) {
                            String quizAlert = getResources().getString(R.string.quizClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, quizAlert);
                        } else {
                            openQuizDetailSingleItem(0);
                        }
                        break;
                    case 12:
                        MLog.info("=========== Inside errorHandler Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside errorHandler End ==========");
                        break;

                    case 13:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside progressTopicHandler Start ==========");
                        renderTopicSummary();
                        MLog.info("=========== Inside progressTopicHandler End ==========");
                        break;
                    case 14:
                        MLog.info("=========== Inside progressTopicImageHandler  Start ==========");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshImagesInTopicSummary();
                        MLog.info("=========== Inside progressTopicImageHandler  End ==========");
                        break;
                    case 15:
                        MLog.info("=========== Inside topicContentHeaderHandler  Start ==========");

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The file dialog opens only once per flagged activity. Clearing
                        // activityType and the "activityType" bundle entry stops a later code 15
                        // from opening it again.
                        if (topicId != null && !topicId.equalsIgnoreCase("")) {
                            if ((activityType != null && (activityType.equalsIgnoreCase("AttachmentAddedActivity")
                                    || activityType.equalsIgnoreCase("AttachmentUpdatedActivity")
                                    || activityType.equalsIgnoreCase("PageAddedActivity")
                                    || activityType.equalsIgnoreCase("PageUpdatedActivity")))) {
                                displayFileDialog(null, null);
                                activityType = "";
                                bundle.putString("activityType", "");

                            }
                        }
                        MLog.info("=========== Inside topicContentHeaderHandler  End ==========");
                        break;

                    case 16:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The header title and the scroll to "blockName" run only while
                        // topicLoadingDialog is still showing. This limits them to the first
                        // render after a load.
                        if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                            topicLoadingDialog.dismiss();
                            topHeaderText.setText(topicName);
                            if (bundle != null && bundle.containsKey("scrollBlock")) {
                                scrollToBlock(bundle.getString("blockName"));
                            }
                        }
                        Log.d("topic content", "load topic content topicSummary handler is called ->  " + topicSummury);
                        MLog.info("=========== Inside blankTopicContentHandler  Start ==========");
                        // In block-reference mode the insert button stays visible but disabled,
                        // and the attachment list is not built.
                        if (blockReferenceScreen != null && blockReferenceScreen.equalsIgnoreCase("BlockRefrerence")) {
                            insertLayout.setVisibility(View.VISIBLE);
                            ApplicationUtil.disableView(insertLayout);
                            insertLayout.setEnabled(false);
                        } else {
                            ApplicationUtil.enableView(insertLayout);
                            insertLayout.setEnabled(true);
                            createAttachmentListView(view);
                        }

                        MLog.info("=========== Inside blankTopicContentHandler  End ==========");

                        break;

                    case 18:
                        MLog.info("topic content load topic summary");
                        // A blank block does not load while a sync is running. The blocking syncs
                        // are a course sync, a file and image sync together, or a general sync. In
                        // that case a notice is shown instead. Non-blank blocks always load.
                        if (msg.getData().getInt("block_blank") == 1) {
                            if (ApplicationConstantBase.COURSE_SYNC_FLAG || (ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationConstantBase.IMAGE_SYNC_FLAG) || ApplicationConstantBase.SYNC_FLAG) {
                                showDialog(getActivity(), ApplicationUtil.getApplicatioContext().getResources().getString(R.string.sync_running_content_incomplete), false, false);
                            } else {
                                loadTopicSummary();
                            }
                        } else {
                            loadTopicSummary();
                        }
                        break;

                    case 19:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MLog.info("=========== Inside bookmarkBlockHandler  Start ==========");
                        Bundle data = msg.getData();
                        String flag = data.getString("Type");
                        final String btnId = data.getString("Id");
                        // A "Type" of "1" marks the block as bookmarked. Any other value unmarks
                        // it. The "Id" value names the block button in the page.
                        if (flag.equalsIgnoreCase("1")) {
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    MLog.info("=========== Inside markBookMark  Start ==========");
                                    ContentCipher.markBookMark(mWebView, btnId, context);
                                    Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                                    MLog.info("=========== Inside markBookMark  End ==========");

                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {

                                public void run() {
                                    MLog.info("=========== Inside unMarkBookMark  Start ==========");
                                    ContentCipher.unMarkBookMark(mWebView, btnId, context);
                                    Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                                    MLog.info("=========== Inside unMarkBookMark  End ==========");
                                }
                            });
                        }
                        MLog.info("=========== Inside bookmarkBlockHandler  End ==========");

                        break;
                    case 20:
                        topHeaderText.setText(topicName);
                        break;

                    case 21:
                        MLog.info("=========== Inside ttsDoneHanlder Start ==========");
                        isTopicLocked();
                        break;

                    case 22:
                        MLog.info("topic content handler for format == " + topicFormatType);
                        initBlockInWebData();
                        break;

                    case 23:
                        if (topicNotesOnBlockDetailsList == null || topicNotesOnBlockDetailsList.isEmpty()) {
                        } else {
                            // Each row holds a content id and a badge count as text. The count
                            // must parse as an int or parseInt throws. One script call is made per
                            // row.
                            for (int i = 0; i < topicNotesOnBlockDetailsList.size(); i++) {
                                String contentIdStr = topicNotesOnBlockDetailsList.get(i).get(0);
                                int count = Integer.parseInt(topicNotesOnBlockDetailsList.get(i).get(1));
                                mWebView.loadUrl("javascript:updateNotesBadgeCounterUpdate('" + contentIdStr + "','" + count + "')");
                            }
                        }
                        break;

                    case 24:
                        Bundle surveyBundle = msg.getData();
                        // CASE 1 shows the message from "Data". CASE 2 opens the survey attempt
                        // with the same bundle. CASE 3 and 4 show the survey dialogs. CASE 5 shows
                        // the survey-closed alert. Other values do nothing.
                        if (surveyBundle.getInt("CASE") == 1) {
                            ApplicationUtil.showAlertPopUpRestrict(context, surveyBundle.getString("Data"));
                        } else if (surveyBundle.getInt("CASE") == 2) {
                            ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), surveyBundle), (AppCompatActivity) getActivity());

                        } else if (surveyBundle.getInt("CASE") == 3) {
                            displayAlertDialog();
                        } else if (surveyBundle.getInt("CASE") == 4) {
                            displayEndDateAlert();
                        } else if (surveyBundle.getInt("CASE") == 5) {
                            String alertStr = getResources().getString(R.string.surveyClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, alertStr);
                        }
                        break;

                    case 25:
                        // This local bundle hides the bundle field inside this case. The
                        // assignment screens receive the message data, not the activity's bundle.
                        Bundle bundle = msg.getData();
                        // CASE 1 shows the assignment-closed alert. CASE 2 opens the submit
                        // screen. CASE 3 and 4 both open the grade list.
                        if (bundle.getInt("CASE") == 1) {
                            String alertStr = getResources().getString(R.string.assignmentClosed);
                            ApplicationUtil.showAlertPopUpRestrict(context, alertStr);
                        } else if (bundle.getInt("CASE") == 2) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "TalbevelTopicContentActivity", bundle);
                        } else if (bundle.getInt("CASE") == 3) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelTopicContentActivity", bundle);
                        } else if (bundle.getInt("CASE") == 4) {
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelTopicContentActivity", bundle);
                        }
                        break;

                    case 26:
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        Toast.makeText(getActivity(), getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                        break;

                    case 27:
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        Toast.makeText(context, getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });

        // Same bookmark toggle as code 19 of singleHandler. Senders may post to either one, so
        // changes to one should be made to both.
        bookmarkBlockHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                MLog.info("=========== Inside bookmarkBlockHandler  Start ==========");
                Bundle data = msg.getData();
                String flag = data.getString("Type");
                final String btnId = data.getString("Id");
                if (flag.equalsIgnoreCase("1")) {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            MLog.info("=========== Inside markBookMark  Start ==========");
                            ContentCipher.markBookMark(mWebView, btnId, context);
                            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.ADD_BOOKMARK_ALERT), Toast.LENGTH_SHORT).show();
                            MLog.info("=========== Inside markBookMark  End ==========");

                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {
                            MLog.info("=========== Inside unMarkBookMark  Start ==========");
                            ContentCipher.unMarkBookMark(mWebView, btnId, context);
                            Toast.makeText(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();
                            MLog.info("=========== Inside unMarkBookMark  End ==========");
                        }
                    });
                }
                MLog.info("=========== Inside bookmarkBlockHandler  End ==========");

                return false;
            }
        });

    }
    
	/**
	 * Returns true while the screen is on, despite the name.
	 */
	private boolean checkScreenLocked() {
		PowerManager pm = (PowerManager) getActivity().getSystemService(
				getActivity().POWER_SERVICE);

		return pm.isScreenOn();
	}
	
	private void checkifAccessiblityIsOn()
	{
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		boolean screenReader = am.isEnabled();       

		// Accessibility mode is only ever switched on here, never off.
		if(screenReader){
		    ContentCipher.setAccessibilityMode(mWebView,true);
		}
	}
	
	private void changeContentTextSize(String size){
		
		FontStyleManager fontStyleManager = new FontStyleManager(context);
		FontStyle fontStyle = fontStyleManager.getFontStyle();
		String param =  fontStyle.getTitle();
		fontStyleManager = new FontStyleManager(context);
		// "extralarge" only changes the zoom and saves no font style. Any unknown size changes
		// nothing.
		if(size.equals("extralarge")){
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large)));
		}else if(size.equals("large")){
			// The indexes depend on the declared order of FontStyle: 0 small, 1 medium, 2 large.
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large)));
		}else if(size.equals("medium")){
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium)));
			
		}else if(size.equals("small")){
			fontStyleManager.saveFontStyle(FontStyle.values()[0]);
			 mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_small)));
		}
	}
	
	private void changeFontSize(float fontScale) {
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale =  fontScale; //0.85 small size, 1 normal size, 1,15 big etc
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Keeps text scaling tied to the new fontScale. For example, fontScale 1.15 on a density
		// of 2.0 gives a scaledDensity of 2.3.
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		ApplicationUtil.getApplicatioContext().getResources().updateConfiguration(configuration, metrics);
	}

	/* Fills a missing content_id (stored as "null") with the row's server_id */
	private void contentIDUpdate(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList listOfServerId=ApplicationUtil.getInstance().selectListFromQuery("select server_id,content_id from content",context);
					if(listOfServerId!=null && listOfServerId.size()>0)
					{
						for (int i=0; i<listOfServerId.size();i++) {
							// Column 1 of each row is content_id and column 0 is server_id,
							// matching the order of the select.
							if(((String) ((ArrayList) listOfServerId.get(i)).get(1)).equals("null")) {
								ContentValues values = new ContentValues();
								values.put("content_id", (String) ((ArrayList) listOfServerId.get(i)).get(0));
								// content_id update in sync_table
								ApplicationUtil.getInstance().updateDataInDB("sync_table", values,context, "server_id="+(String) ((ArrayList) listOfServerId.get(i)).get(0),null);
								// content_id update in content table
								ApplicationUtil.getInstance().updateDataInDB("content", values,context, "server_id="+(String) ((ArrayList) listOfServerId.get(i)).get(0),null);
							}
						}
					}
				}catch (Exception e)
				{
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}
	
	private void goToNoteActivity()
	{	
		// The dialog cannot be cancelled, so it stays until the handler dismisses it. Message 4
		// continues the flow on the handler's thread, and message 12 reports a failure.
		progressDialog = new TalbevelProgressDialog(context);
		progressDialog = progressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.PROGRESS_MSG));
		progressDialog.setCancelable(false);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					MLog.info("=========== Inside goToNoteActivity Start  ==========");
					singleHandler.sendEmptyMessage(4);
					MLog.info("=========== Inside goToNoteActivity End  ==========");
				}
				catch (Exception e)
				{	
					ApplicationUtil.loggerInfo(e);
					singleHandler.sendEmptyMessage(12);
				}
			}
		}).start();
	}

	private boolean checkBookmarkBlock(String blockId) {
		MLog.info("=========== Inside checkBookmarkBlock  Start  ==========");
		BookmarksEntity bookmarkentity = new BookmarksEntity(topicId,courseIdString,blockId);
		try {
			// If the check throws, the previous flag value is returned unchanged.
			addBookMarkFlagBlock =  bookmarkentity.checkBookmarkBlock();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}   
		MLog.info("=========== Inside checkBookmarkBlock  End  ==========");
		return addBookMarkFlagBlock;
	}

	private boolean checkBookmark() {
		MLog.info("=========== Inside checkBookmark Thread Start  ==========");
		BookmarksEntity bookmarkentity=new BookmarksEntity(topicId,courseIdString);
		try {
			// If the check throws, the previous flag value is returned unchanged.
			addBookMarkFlag = bookmarkentity.checkBookmark();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}   
		MLog.info("=========== Inside checkBookmark Thread end  ==========");
		return addBookMarkFlag;
	}

	// Shows progress and checks the topic's bookmark on a worker thread: message 6 removes an
	// existing bookmark, message 7 adds one, message 12 reports a failure.
	private void addBookmark()
	{
		progressDialog = new TalbevelProgressDialog(context);
		progressDialog = progressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.PROGRESS_MSG));
		progressDialog.setCancelable(false);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					singleHandler.sendEmptyMessage(checkBookmark() ? 6 : 7);
				}
				catch (Exception e)
				{
					ApplicationUtil.loggerInfo(e);
					singleHandler.sendEmptyMessage(12);
				}
			}
		}).start();
	}

	// Toggles the bookmark of one block on a worker thread and tells bookmarkBlockHandler the
	// result: "Type" 1 when it was added, 0 when it was removed, with the block button's "Id".
	private void addBookmarkBlock(final String blockId, final String buttonId)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				BookmarksEntity bookmarkEntity = new BookmarksEntity(topicId, courseIdString, blockId);
				try
				{
					String type;
					if (checkBookmarkBlock(blockId)) {
						bookmarkEntity.deleteBookmarkBlock();
						type = "0";
					} else {
						bookmarkEntity.addBookmarkBlock();
						type = "1";
					}
					new BookmarksEntity(context).getUnreadBookmarkCount(context);
					Message msg = bookmarkBlockHandler.obtainMessage();
					Bundle data = new Bundle();
					data.putString("Type", type);
					data.putString("Id", buttonId);
					msg.setData(data);
					bookmarkBlockHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}

	// The close button hides the player the same way back does while a video is shown.
	private void addVideoViewController()
	{
		closeVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearMainLayout.setVisibility(View.VISIBLE);
				closeVideo.setVisibility(View.GONE);
				videoView.pause();
				videoView.setVisibility(View.GONE);
				ActivityContext.getSelectedFragmentName(179,false);
				exitFullscreen(getActivity());
			}
		});
	}

	private String getResourceString(Context mContext, int resId)
	{
		return mContext.getResources().getString(resId);
	}

	// Tells the user which voice language was saved.
	private void addLanguageConfirmation()
	{
		Toast.makeText(getActivity(), languageSelected.getDisplayName(), Toast.LENGTH_SHORT).show();
	}

	private void goToNoteActivityBlock(Context mContext,String blockId)
	{
		MLog.info("=========== Inside goToNoteActivityBlock  Start  ==========");
		// Marks the upcoming pause as caused by this screen's own navigation. The timer is stopped
		// before the notes fragment opens.
		flagIsDeviceInPauseByTop=true;
		Bundle args = new Bundle();
		args.putString("courseIdString", courseIdString);
		args.putString("topicId", topicId);
		args.putString("courseNameString", brdStrCourseName);
		args.putString("blockId", blockId);
		args.putString("screenUIFor", "notes");
		args.putString(mContext.getResources().getString(R.string.previous_fragment),"TalbevelTopicContentActivity");
		stopTimer();

		ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(),args), ((AppCompatActivity) mContext));
		
		MLog.info("=========== Inside goToNoteActivityBlock  End  ==========");

	}
	
	/**
	 * Builds "<type>poiuyt19^<count>," for each module type found in blockDataString, always in
	 * this fixed order. For example, "forum forum quiz" gives "forumpoiuyt19^2,quizpoiuyt19^1,".
	 * Input with no known type gives "", and any non-empty result ends with a comma.
	 */
	private String createBlockDataString(String blockDataString)
	{
		// creating block data string
		String blockData="";
		if(blockDataString.contains("chat"))
		{
			int chatcount = countSubString("chat", blockDataString);
			blockData += "chatpoiuyt19^" + chatcount + ",";
		}
		
		if(blockDataString.contains("forum"))
		{
			int forumcount = countSubString("forum", blockDataString);
			blockData += "forumpoiuyt19^" + forumcount + ",";
		}
		
		if(blockDataString.contains("askQuestion"))
		{
			int askQuestioncount = countSubString("askQuestion", blockDataString);
			blockData += "askQuestionpoiuyt19^" + askQuestioncount + ",";
		}
		
		// resource, page and url are reported together as one "resource" count. For example, 2
		// resource, 1 page and 1 url give "resourcepoiuyt19^4,".
		if(blockDataString.contains("resource")||blockDataString.contains("page")||(blockDataString.contains("url")))
		{
			int resourcecount = 0;
			if(blockDataString.contains("resource")) resourcecount = countSubString("resource", blockDataString);
			if(blockDataString.contains("page")) resourcecount = resourcecount + countSubString("page", blockDataString);
			if(blockDataString.contains("url")) resourcecount = resourcecount + countSubString("url", blockDataString);
			blockData += "resourcepoiuyt19^" + resourcecount + ",";
		}
		
		if(blockDataString.contains("quiz"))
		{
			int quizcount = countSubString("quiz", blockDataString);
			blockData += "quizpoiuyt19^" + quizcount + ",";
		}
		
		if(blockDataString.contains("questionnaire"))
		{
			int questionnairecount = countSubString("questionnaire", blockDataString);
			blockData += "questionnairepoiuyt19^" + questionnairecount + ",";
		}
		
		// Any match here is reported under the single key "assign".
		if(blockDataString.contains("assign")||blockDataString.contains("assignment"))
		{
			int assignmentcount = 0;
			if(blockDataString.contains("assign")) assignmentcount = countSubString("assign", blockDataString);
			else if(blockDataString.contains("assignment")) assignmentcount = assignmentcount + countSubString("assignment", blockDataString);
			blockData += "assignpoiuyt19^" + assignmentcount + ",";
		}
		if(blockDataString.contains("notes"))
		{
			int notescount = countSubString("notes", blockDataString);
			blockData += "notespoiuyt19^" + notescount +",";  
		}
		
		if(blockDataString.contains("bookmark"))
		{
			int bookmarkcount = countSubString("bookmark", blockDataString);
			blockData += "bookmarkpoiuyt19^" + bookmarkcount +",";  
		}
		
		if(blockDataString.contains("liveclass"))
		{
			int liveclass = countSubString("liveclass", blockDataString);
			blockData += "liveclasspoiuyt19^" + liveclass +",";  
		}
		
		if(blockDataString.contains("scorm"))
		{
			int scormcount = countSubString("scorm", blockDataString);
			blockData += "scormpoiuyt19^" + scormcount +",";  
		}
		return blockData;
	}
	
	private boolean hideToolbar()
	{
		// Returns the new visibility, so it is false after hiding. Calling it again only shows a
		// toast.
		if(toolbarvisble)
		{
			toolbar.setVisibility(View.GONE);

			// Slides the app bar up by the toolbar's height. An AccelerateInterpolator factor of 2
			// makes the motion speed up as it goes.
			appbarlayout.animate().translationY(-toolbar.getHeight())
			.setInterpolator(new AccelerateInterpolator(2)).start();
			toolbarvisble=false;
		}else{
			Toast.makeText(getActivity(), "Already hidden ", Toast.LENGTH_SHORT).show();
		}
		return toolbarvisble;
	}
	
	/* Counts the occurrences of subString in text */
	public static int countSubString(String subString, String text)
	{
		int found=0;
		// Counts overlapping matches because the search resumes one character after each hit, so
		// "aa" in "aaa" gives 2. An empty subString matches at every position, including the end, so ""
		// in "ab" gives 3.
		for(int i=0; ((i=text.indexOf(subString, i))!=-1); found=found+1)
		{
		    i++;
		}
		return found;
	}
	
	
	/**
	 * Shows the attachments of the given block, or of the whole topic when no block id is given
	 * */
	@SuppressWarnings("deprecation")
	private void displayFileDialog(String currentVisibleBlockId,String callingFrom)
	{
		MLog.info("=========== Inside displayFileDialog  Start   ==========");
		/* if TTS speak inintialize than stop the TTS */
		if (TTS_START_FLAG)
		{
			if (mTts != null)
			{
				mTts.stop();
				TTS_START_FLAG = false;
			}
		}

		/* attachment dialog */
		my_attachmentDialog = new CustomDialogImpl()
		{
			@Override
			public void closeDialog()
			{
				super.closeDialog();
			}
		};
		
		if(currentVisibleBlockId != null)
		{
			TopicEntity topicEntity = new TopicEntity(topicId);
			try 
			{
				listDBAttachmentBlock =topicEntity.loadTopicAttachmentsForBlock(currentVisibleBlockId);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A block with exactly one attachment opens it directly instead of showing a list.
			if(listDBAttachmentBlock.size()==1)
			{
				openAttachmentIfSingle();
			}
			else
			{
				openListOfAttachment(currentVisibleBlockId);
			}
		}
		else
		{
			// The topic-level list uses listDBElement, which must already be loaded.
			if (listDBElement.size() > 0)
			{
				openListOfAttachment(null);
			}
			else
			{
				Toast.makeText(getActivity(), R.string.NO_attachment, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Shows the scorm files of the given block, or of the whole topic when no block id is given
	 * */
	@SuppressWarnings("deprecation")
	private void displayScormFileDialog(String currentVisibleBlockId,String callingFrom)
	{
		MLog.info("=========== Inside displayFileDialog  Start   ==========");
		/* if TTS speak inintialize than stop the TTS */
		if (TTS_START_FLAG)
		{
			if (mTts != null)
			{
				mTts.stop();
				TTS_START_FLAG = false;
			}
		}

		/* attachment dialog */
		my_attachmentDialog = new CustomDialogImpl()
		{
			@Override
			public void closeDialog()
			{
				super.closeDialog();
			}
		};
		
		if(currentVisibleBlockId != null)
		{
			TopicEntity topicEntity = new TopicEntity(topicId);
			try 
			{
				listDBAttachmentBlock =topicEntity.loadTopicAttachmentsForBlock(currentVisibleBlockId);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A block with exactly one attachment opens it directly instead of showing a list.
			if(listDBAttachmentBlock.size()==1)
			{
				openAttachmentIfSingle();
			}
			else
			{
				openListOfScorm(currentVisibleBlockId);
			}
		}
		else
		{
			// The topic-level list uses scormListDBElement, which must already be loaded.
			if (scormListDBElement.size() > 0)
			{
				openListOfScorm(null);
			}
			else
			{
				Toast.makeText(getActivity(), R.string.NO_scorm, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches the format type of the topic's course in the background
	 * and stores the matching topic format value
	 */
	private void fetchTopicFormatVal() {
		// Runs off the UI thread. Message 22 is sent even when the lookup throws, so the handler
		// always runs. On failure topicFormatType keeps its previous value.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					MLog.info("topic content fetch topic format ");
					// Falls back to the course of the loaded topic entity when no course id was
					// passed in.
					if(courseIdString==null){
						courseIdString=topicEntityObj.getCourseID();
					}
					CoursesEntity myCourse = new CoursesEntity(context);
					String typeFormatString = myCourse.getCourseFormatType(courseIdString);
					topicFormatType = getTopicFormatValue(typeFormatString);
					MLog.info("topic content fetch topic format === "+topicFormatType);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
				singleHandler.sendEmptyMessage(22);
			}
		};
		thread.start();
	}
	
	/**
	 * To get the topic format value from the course format type
	 *  
	 * @param typeFormatString 		course format type
	 * @return 2 for topicblocks or collaborative, 0 otherwise
	 */
	private int getTopicFormatValue(String typeFormatString) {
		int topicFormatVal = 0;
		if(typeFormatString.equals("topicblocks") || typeFormatString.equals("collaborative")){
			topicFormatVal=2;
		}
		return topicFormatVal;
	}
	
	private void fetchTopicNotesOnBlock() {
		// Message 23 is sent whether or not the query succeeded. On failure
		// topicNotesOnBlockDetailsList keeps its previous value.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					BlockEntity  blockEntity =  new BlockEntity(topicId);
					topicNotesOnBlockDetailsList = blockEntity.getBlocksNotesOnTopic(topicId);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
				singleHandler.sendEmptyMessage(23);	
			}
		};
		thread.start();
	}
	
	/**
	 * A type of null or a single space " " means no type, and the whole topic is counted.
	 * "attachment" and "page" count the module named by the bundle's "cmid" instead.
	 */
	private void getCourseIDBrdStrCourseNameThread(final String topicID, final Context context, final String type){

		Thread openCourseForEdit = new Thread(new Runnable() {
			@Override
			public void run() {
				int attahDocCount=0;
				try{
					String syncTbale_id=null;
					if(type!=null && !type.equals(" ")){
						if(type.equals("attachment")){
							syncTbale_id  = bundle.getString("cmid");
							attahDocCount = ContentCipher.getModuleCount(syncTbale_id,context,"attachment");
						}else if(type.equals("page")){
							syncTbale_id  = bundle.getString("cmid");
							attahDocCount = ContentCipher.getModuleCount(syncTbale_id,context,"page");
						}else if(type.equals("TopicUpdatedActivity")){
							attahDocCount = ContentCipher.getTopicCount(topicId,context);
						}
					}else{
						attahDocCount = ContentCipher.getTopicCount(topicId,context);
					}
					// When something is found, topicId is replaced by the topic that owns the
					// attachment or page. When nothing is found, a message carrying the type goes
					// to checkAttachmentExistNegativeResultHandler.
					if(attahDocCount >0){
						if(type!=null && !type.equals(" ")){
							if(type.equals("attachment")){
								TopicEntity topic = new TopicEntity(syncTbale_id);
								topicId = topic.getTopicContentPageList("content");

							}else if(type.equals("page")){
								TopicEntity topic = new TopicEntity(syncTbale_id);
								topicId = topic.getTopicContentPageList("page_list");
							}else if(type.equals("TopicUpdatedActivity")){
								TopicEntity topic = new TopicEntity(topicId);
								topicName = topic.getTopicName(topicId);
							}
						}else{
							topicId=topicID;
						}
					}else{
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("type",type);
						message.setData(bundle);
						checkAttachmentExistNegativeResultHandler.sendMessage(message);
					}
					// The course id and course name lookup runs whenever topicId is set, even when
					// the count above was zero.
					if(topicId!= null){
						TopicEntity topicEntity=new TopicEntity(topicId);
						courseIdString=topicEntity.getCourseID();
						if(courseIdString != null && !courseIdString.equals(" ")){
							CourseEntity courseDetails;
							courseDetails = new CourseEntity(courseIdString);
							brdStrCourseName=courseDetails.getBrdStrCourseName();
						}
					}
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		openCourseForEdit.start();
		
		checkAttachmentExistNegativeResultHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg != null ){
					Bundle data = new Bundle();
					data = msg.getData();
					if(data != null){
						// Only the types "attachment" and "page" get the attachment message. Every
						// other type, including none, reports the topic as not available.
						if(data.containsKey("type") && (data.get("type") !=null) && (data.get("type").equals("attachment") || data.get("type").equals("page"))){
							ContentCipher.showMessage(context,"This Attachment is not Available.");
						}
						else{
							ContentCipher.showMessage(context,"This Topic is not Available.");
						}
					}
					else if(data != null){
						if(data.get("type") == null){
							ContentCipher.showMessage(context,"This Topic is not Available.");
						}	
					}
				}
				return false;
			}
		});
	 }
	
	private void helpGuide()
	{
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(view.findViewById(R.id.webviewcontainer));
		viewList.add(view.findViewById(R.id.topiccontent_showcase));
		enableShowCaseHelp(viewList,"content_screen");
	}
	
	/**
	 * The dialog cannot be dismissed by back or outside taps. OK simply closes it.
	 */
	private void displayOnlineQuizAlert() 
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ApplicationConstantBase.INTERNET_CONNECTION_STRING)
		.setCancelable(false)
		.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * Compares the fully qualified class name against every running service the system reports;
     * returns false when none match.
     */
    private boolean isMyServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the installed app by package name, or sends the user to its store listing when the app
     * is not installed.
     */
    private void launchAndroidApp(String androidAppName, String topicId,
                                  String androidAppPkgName) {
        MLog.info("=========== Inside launchAndroidApp Start ==========");
        Boolean flag = ApplicationUtil.checkApplicationAvailable(
                androidAppPkgName, context);
        if (flag) {
            Intent localIntent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(androidAppPkgName);
            // The result comes back to onActivityResult under request code 1789.
            if (localIntent != null) {
                startActivityForResult(localIntent, 1789);
            }
        } else {
            // The market: scheme needs a store app to handle it; when no activity can, the plain
            // web listing for the same package is opened instead.
            try {
                String androidAppName1 = "market://details?id="
                        + androidAppPkgName;
                Intent installAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(androidAppName1));
                startActivity(installAppIntent);
            } catch (ActivityNotFoundException anfe) {
                String androidAppName1 = "http://play.google.com/store/apps/details?id="
                        + androidAppPkgName;
                Intent installAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(androidAppName1));
                startActivity(installAppIntent);
            }
        }
        MLog.info("=========== Inside launchAndroidApp End ==========");
    }

    /**
     * Shows the teacher list in a custom dialog. Always returns 0.
     */
    private int listOfTeacher(String[] resources) {
        MLog.info("=========== Inside listOfTeacher   Start   ==========");
        dialog = new CustomDialogImpl() {
            @Override
            public void closeDialog() {
                super.closeDialog();

            }
        }.init(context, R.layout.talbevel_courselist,
                R.id.listfile, new LazyAdapterAskTeacher(this),
                R.id.btnClose
        );
        // Returns true for every key, so all key events are consumed while the dialog is open;
        // only Back also dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TalbevelTopicContentActivity.this.dialog.dismiss();
                }
                return true;
            }
        });
        MLog.info("=========== Inside listOfTeacher   End   ==========");
        return 0;
    }

    /**
     * Builds the floating video player. Any previous panel is detached first so its old top
     * fragment is not held by the panel being replaced.
     */
    private void initializeDraggablePanel(final Bundle bundle) {
        if (draggablePanel != null) {
            draggablePanel.setDraggableView(null);
            draggablePanel = null;
            System.gc();
        }
        // The panel is looked up again in the current view because the previous reference was
        // cleared above.
        draggablePanel = (DraggablePanel) view.findViewById(R.id.draggable_panel);
        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        placeFragment = VideoPlayerFragment.newInstance("FROMded", bundle);
        draggablePanel.setTopFragment(placeFragment);
        ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_VIDEO_PLAYER, showDrawerNot);

        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {
            @Override
            public void onMaximize() {
                if (placeFragment != null) {
                    placeFragment.onMaximizeDraggable();
                    setFullscreen(getActivity());
                }
            }

            @Override
            public void onMinimize() {
                if (placeFragment != null) {
                    placeFragment.onMinimizeDraggable();
                    exitFullscreen(getActivity());
                }
            }

            public void onLeftClose() {
                if (placeFragment != null) {
                    placeFragment.onLeftClose();
                }
                // The player fragment is only removed from the fragment manager once the panel
                // reports it is closed.
                if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
                    if (draggablePanel.isClosed()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(placeFragment);
                        ft.commit();
                    }
                }
                ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, showDrawerNot);

                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }
            }

            public void onRightClose() {
                if (placeFragment != null) {
                    placeFragment.onRightClose();
                }
                if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
                    if (draggablePanel.isClosed()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(placeFragment);
                        ft.commit();
                    }
                }
                ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, showDrawerNot);
                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }

            }
        });


        // Scale factors are read as raw float resources, since dimension lookups would convert
        // them to pixels.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, typedValue, true);
        float xScaleFactor = typedValue.getFloat();

        typedValue = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, typedValue, true);
        float yScaleFactor = typedValue.getFloat();

        // All sizing and click options must be set before initializeView, which lays the panel out
        // from them.
        draggablePanel.setXScaleFactor(xScaleFactor);
        draggablePanel.setYScaleFactor(yScaleFactor);
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setClickToMaximizeEnabled(false);
        draggablePanel.initializeView();
        // The fragment gets its panel reference only after the panel is initialized, then the
        // player opens maximized.
        placeFragment.setDraggablePanel(draggablePanel);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.draggableView.maximize();

    }

    /**
     * The wrapped bundle is stored under "parameters" next to the target class name under
     * "fragmentname".
     */
    public static TalbevelTopicContentActivity newInstance(
            String className, Bundle bundle) {
        TalbevelTopicContentActivity f = new TalbevelTopicContentActivity();
        Bundle b = new Bundle();
        b.putString("fragmentname", className);
        b.putBundle("parameters", bundle);
        f.setArguments(b);
        return f;

    }

    /**
     * Runs on a worker thread; results reach the UI only through the handlers, so singleHandler
     * and setAdapterHandler must be set before this is called.
     */
    private void loadFileList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(courseIdString, context);
                    forumCount = forumEntity.getForumListCount();
                    Log.e("forumCount", forumCount.size() + "");
                    // Message 1 means the forum counts loaded; message 12 means they failed. The
                    // quiz count is read either way.
                    singleHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    singleHandler.sendEmptyMessage(12);
                    ApplicationUtil.loggerInfo(e);
                }
                QuizEntity qentity = new QuizEntity(topicId);
                try {
                    MLog.info("=========== Inside QuizEntity  Start ==========");
                    quizCountArr = qentity.getQuizAssignmentCount();
                    quizCount = "" + quizCountArr;
                    MLog.info("=========== Inside QuizEntity  End ==========");
                    // After a successful count read this is always true, so message 0 follows
                    // every read that does not throw.
                    if (quizCount != null && quizCount.length() >= 0) {
                        setAdapterHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e3) {
                    ApplicationUtil.loggerInfo(e3);
                }
            }
        }).start();
    }

    /**
     * Decrypts each stored topic image on a worker thread. Message 14 is sent when the loop ends,
     * whether or not every image succeeded.
     */
    private void loadTopicSummaryAndImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MLog.info("=========== Inside loadTopicSummaryAndImages Thread Start ==========");
                    TopicEntity topicEntity = new TopicEntity(topicId);
                    ArrayList<String> arrTopicImage = topicEntity.getCourseTopicImagePath(topicId, context);

                    if (arrTopicImage != null && !arrTopicImage.isEmpty()) {
                        for (int i = 0; i < arrTopicImage.size(); i++) {
                            // Null and empty paths are skipped without stopping the loop.
                            if (arrTopicImage.get(i) != null && !arrTopicImage.get(i).equals("")) {
                                String topicImagePath = null;
                                String topicImageSdcardPath = null;

                                // Paths containing "sdcard" are used as given; other paths are
                                // relative and get DBAdapter.basePath prepended.
                                if (arrTopicImage.get(i).indexOf("sdcard") != -1) {

                                    // Drops the first 32 characters to form the output path. A
                                    // path shorter than 32 characters throws here, the outer catch
                                    // ends the loop, and later images are not processed.
                                    topicImagePath = arrTopicImage.get(i).substring(32, arrTopicImage.get(i).length());
                                    topicImageSdcardPath = arrTopicImage.get(i);
                                    Log.v("image des", "e> " + arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);

                                } else {

                                    // Drops the first 15 characters of a relative path; the same
                                    // length rule applies with 15 in place of 32.
                                    topicImagePath = arrTopicImage.get(i).substring(15, arrTopicImage.get(i).length());
                                    topicImageSdcardPath = DBAdapter.basePath + arrTopicImage.get(i);
                                    Log.v("image descryption not", "encryption topic image path is-----> " +
                                            arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);
                                }


                                Log.d("image descryption", "encryption topic image path is-----> " +
                                        arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);


                                File currentFileTobeSaved = new File(topicImageSdcardPath);
                                File exportedFile = new File(topicImagePath);


                                // API 27 and above decrypt straight into exportedFile; older
                                // releases go through CryptoUtil and write under the app's files
                                // directory instead.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    try {
                                        FileCrypto.cryptFile(
                                                Cipher.DECRYPT_MODE, "<encryption-password>",
                                                currentFileTobeSaved, exportedFile);

                                    } catch (CryptoException e1) {
                                        System.out.println(e1.getMessage());
                                        e1.printStackTrace();
                                    }

                                } else {
                                    byte[] keyBytes = CryptoUtil.deriveAesKey("<encryption-key>".getBytes());
                                    String absolutePath = exportedFile.getAbsolutePath();
                                    String fileName = exportedFile.getName();
                                    // Make sure the target folder under the app's files dir exists
                                    File saveLocation = new File(
                                            getActivity().getFilesDir().getAbsolutePath() + absolutePath.substring(0, absolutePath.length() - fileName.length() - 1));
                                    if (!saveLocation.exists()) {
                                        saveLocation.mkdirs();
                                    }
                                    CryptoUtil.decryptSyncImage(currentFileTobeSaved, context, keyBytes, fileName);
                                }
                            }
                        }
                    }
                    MLog.info("=========== Inside loadTopicSummaryAndImages Thread End ==========");
                } catch (Exception e4) {
                    e4.printStackTrace();
                    ApplicationUtil.loggerInfo(e4);
                }
                singleHandler.sendEmptyMessage(14);
            }
        }).start();
    }

    /**
     * Opens the resource whose column 2 equals resourceId. The last matching row wins; with no
     * match the list stays empty and get(10) below throws IndexOutOfBoundsException.
     */
    private void openAttachmentIfSingleAttach(String resourceId) {
        int j;
        ArrayList<String> topicDetailList = new ArrayList<>();
        for (j = 0; j < listDBElement.size(); j++) {
            if (listDBElement.get(j).get(2).equals(resourceId)) {
                topicDetailList = listDBElement.get(j);
            }
        }
        // Row columns used: 0 name or source id, 1 id or file, 2 resource id, 4 course id, 5
        // download state or description, 6 url or content, 7 kind, 8 app name, 9 lock type, 10
        // lock status, 11 lock name, 12 web url.
        String lockStatus = topicDetailList.get(10);
        String lockType = topicDetailList.get(9);
        String lockname = topicDetailList.get(11);
        if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("resource")) {
            if (getFileExt(topicDetailList.get(1)).equals("mp4")) {
                // An item counts as locked only when its status is "false" and the lock type
                // matches the item kind.
                if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null
                        && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {

                    String[] lock = {" " + lockname};
                    String lockMessage = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                    ApplicationUtil.showAlertPopUpRestrict(context, lockMessage);
                } else if (topicDetailList.get(5).equalsIgnoreCase("2")) {
                    onVideoPlayAttachment(topicDetailList, false);
                } else if (topicDetailList.get(5).equalsIgnoreCase("0")) {
                    onVideoPlayAttachment(topicDetailList, false);
                } else {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        onVideoPlayAttachment(topicDetailList, false);
                    } else {
                        openFile(topicDetailList.get(1), topicDetailList.get(2), topicDetailList.get(4),
                                topicDetailList.get(6), topicDetailList.get(0), topicDetailList);
                    }
                }
            } else {
                if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("")
                        && lockType.equalsIgnoreCase("resource")) {
                    String[] lock = {" " + lockname};
                    String lockMessage = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                    ApplicationUtil.showAlertPopUpRestrict(context, lockMessage);
                } else {
                    // For non-video files, "2" means the download is running and "0" means it has
                    // not been fetched; only other states open the file.
                    if (topicDetailList.get(5).equalsIgnoreCase("2")) {
                        ApplicationUtil.showAlertPopUpRestrict(context, context.getString(R.string.file_download_inprogress));
                    } else if (topicDetailList.get(5).equalsIgnoreCase("0")) {
                        ApplicationUtil.showAlertPopUpRestrict(context, context.getString(R.string.please_dowload_msg));
                    } else {
                        openFile(topicDetailList.get(1), topicDetailList.get(2), topicDetailList.get(4),
                                topicDetailList.get(6), topicDetailList.get(0), topicDetailList);
                    }
                }
            }
        } else if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("page")) {
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") &&
                    lockType.equalsIgnoreCase("page")) {
                String[] lock = {" " + lockname};
                String lockMessage = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                ApplicationUtil.showAlertPopUpRestrict(context, lockMessage);
            } else {
                Bundle extras = new Bundle();
                extras.putString("pageName", topicDetailList.get(0));
                extras.putString("pageId", topicDetailList.get(1));
                extras.putString("description", topicDetailList.get(5));
                extras.putString("content", topicDetailList.get(6));
                TalbevelPageListActivity pageViewFragment = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), extras);
                ApplicationUtil.openClass(pageViewFragment, (AppCompatActivity) getActivity());
            }
        } else if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("url")) {

            // Unlike the other kinds, the url lock message is built from a fixed "Lock : " prefix
            // instead of the lockmsg_Alertlist string resource.
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                String lockMessage = "Lock : " + lockname;
                ApplicationUtil.showAlertPopUpRestrict(context, lockMessage);
            } else {
                String url = topicDetailList.get(12);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

        } else {
            // Any kind other than resource, page or url is treated as an external Android app, and
            // its lock check uses the "resource" type.
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null &&
                    !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                String[] lock = {" " + lockname};
                String lockMessage = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                ApplicationUtil.showAlertPopUpRestrict(context, lockMessage);
            } else {
                // Passes column 8 as the app name, column 0 as the topic id and column 1 as the
                // package name.
                launchAndroidApp(topicDetailList.get(8),
                        topicDetailList.get(0),
                        topicDetailList.get(1));
            }
        }
    }

    /**
     * The file is expected at basePath/FOLDER_NAME/content/resourceId.
     */
    private void openFile(String resourceId, String fileId, String courseId, String topicUrl, String sourceId, ArrayList<String> topicDetailList) {
        sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Open File", "action_performed");
        MLog.info("=========== Inside openFile  Start  ==========");
        AttachmentOpener defaultAttachmentOpener = new AttachmentOpener(this.getActivity(), this);

        String fileName = "" + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + "content" + File.separator
                + resourceId;

        File file = new File(fileName);
        NotesListDTO dlBean = new NotesListDTO();
        dlBean.ownerName = topicId;
        // unusedId carries the course id here, not a user id.
        dlBean.unusedId = courseIdString;//Course Id

        try {
            TopicEntity topicEntity = new TopicEntity(topicId);
            defaultAttachmentOpener.openFile(file, context, topicUrl, dlBean, courseId, this, topicDetailList);
            // The read count is only updated when openAttachment returns without throwing.
            topicEntity.updateTopicReadAttachmentCount(fileId);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        long unixTime = ApplicationUtil
                .getCurrentUnixTime();
        String userId = ApplicationUtil.userId;
        // The view is logged even when opening the attachment failed.
        ApplicationUtil.getDevicesavedAllLogsinDB(context, unixTime, userId, courseId, "\\mod_resource\\event\\course_module_viewed", "view", courseId);
        MLog.info("=========== Inside openFile  Ene  ==========");
    }

    /**
     * A message matching the onlinequiztext resource opens the web quiz, which needs a connection;
     * any other message, including null, opens the offline quiz start screen.
     */
    private void openQuiz(String QuizAlertPopupMsg, Bundle localBundle) {
        if (QuizAlertPopupMsg != null
                && QuizAlertPopupMsg.trim().equalsIgnoreCase(context.getResources().getString(R.string.onlinequiztext))) {
            if (ApplicationUtil.checkInternetConn(context)) {
                TalbevelWebView talbevelWebView = TalbevelWebView.newInstance(REQUEST_CODE + "", localBundle);
                ApplicationUtil.openClass(talbevelWebView, (AppCompatActivity) context);
            } else {
                displayOnlineQuizAlert();
            }
        } else {
            TalbevelQuizStartActivity talbevelQuizStartActivity = TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", localBundle);
            ApplicationUtil.openClass(talbevelQuizStartActivity, (AppCompatActivity) context);
        }
    }

    private void refreshScreen() {
        try {
            MLog.info("=========== Inside refreshScreen  Start   ==========");
            Log.d("Message received",
                    "prefs refresh entered into Broadcast");
            Intent intent = new Intent("com.topic.screen");
            intent.setAction("com.topic.screen");
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
            MLog.info("=========== Inside refreshScreen  End   ==========");
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Empty settings leave the current line height and font size unchanged. A parse failure stops
     * the method, so pitch and language are then not read.
     */
    private void saveUserSttings() {
        UserEntity userEntity = new UserEntity();
        try {
            String lineheights = userEntity.getUserSettings(
                    "line_height", ApplicationUtil.userId);
            if (lineheights != null && !lineheights.equals("")) {
                lineHeight = Float.parseFloat(lineheights);
            }
            String fonsize = userEntity.getUserSettings(
                    "font_size", ApplicationUtil.userId);
            if (fonsize != null && !fonsize.equals("")) {
                selectedfontValue = Integer.parseInt(fonsize);
            }
            pitchValue = userEntity.getUserSettings(
                    "pitchrate", ApplicationUtil.userId);
            userLanguageSelected = userEntity.getConfigurationInfo("tts_language");
            // The stored value "blank" means no language was chosen, so the device locale's
            // display name is used.
            if (userLanguageSelected.equals("blank")) {
                userLanguageSelected = Locale.getDefault().getDisplayName();
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 20 is sent right after the thread starts, not after the lookup, so the handler may
     * still see the previous topicName.
     */
    private void setToolbarHeaderName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (topicId != null) {
                    TopicEntity topicEntity = new TopicEntity(topicId);
                    topicName = topicEntity.getTopicName(topicId);
                }
            }
        }).start();
        singleHandler.sendEmptyMessage(20);
    }

	/**
	 * This runs on a worker thread, so UI work is handed to singleHandler instead of touching
	 * views here.
	 */
	public void HandlingSurveyInThread() {
		new Bundle();
		final Thread progThreadMethod = new Thread(new Runnable() {

			@Override
			public void run() {

				if ((listDBElemntSurvey != null && !listDBElemntSurvey.isEmpty())) {

					/*only the first survey of the list is handled*/
					for (int i = 0; i < 1; i++) {


						String surveyid = listDBElemntSurvey.get(i).get(0);

						String courseid = listDBElemntSurvey.get(i).get(1);
						String courseSurveycmId = listDBElemntSurvey.get(i).get(8);
						String modType = listDBElemntSurvey.get(i).get(9);
						String studentRoleAccessValue = listDBElemntSurvey.get(i).get(10);
						String lockMsg = listDBElemntSurvey.get(i).get(11);

						// Long.parseLong throws on a blank or non-numeric cell, and nothing in
						// run() catches it, so the thread ends without sending any message.
						long servertimeLong = Long.parseLong(listDBElemntSurvey.get(i).get(3));
						String serverStartTime = "";
						try {
							serverStartTime = ApplicationUtil.selectedDeviceTimeZone(context, servertimeLong);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						// A failed time-zone conversion falls back to an empty string, so the
						// bundle always carries a non-null start time.
						if (serverStartTime == null || serverStartTime.equals("")) {

							System.out.println("total event list function value is blank--->" + serverStartTime);
							serverStartTime = "";
						}
						long time = Long.parseLong(listDBElemntSurvey.get(i).get(4));
						String serverEndTime = "";
						try {
							serverEndTime = ApplicationUtil.selectedDeviceTimeZone(context, time);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						if (serverEndTime == null || serverEndTime.equals("")) {

							System.out.println("total event list function value is blank--->" + serverEndTime);
							serverEndTime = "";
						}
						String surveyName = listDBElemntSurvey.get(i).get(2);
						String myAttempt = listDBElemntSurvey.get(i).get(6);
						String internalResponse = "error";
						internalResponse = ApplicationUtil.getInstance().checkSurveyDuedate(surveyid, listDBElemntSurvey.get(i).get(5), listDBElemntSurvey.get(i).get(4), surveyName, serverStartTime, serverEndTime, myAttempt);

						// Every outcome is posted to singleHandler as what=24, and the CASE value
						// picks the branch: 1 lock alert, 2 open the survey, 3 attempt alert, 4
						// any other check result, 5 empty or null list.
						if (internalResponse != null && internalResponse.equals("success")) {
						/*checking modType is questionnaire*/
							if (studentRoleAccessValue != null && studentRoleAccessValue.equalsIgnoreCase("false") && modType != null && !modType.equals("") && modType.equalsIgnoreCase("questionnaire")) {

								Message surveyLockMessage = new Message();
								surveyLockMessage.what = 24;
								String[] post = new String[1];
								// The leading space separates the lock text from the formatted
								// alert string.
								post[0] = " " + lockMsg;
								Bundle morebundles = new Bundle();
								morebundles.putInt("CASE", 1);

								String msgShow = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, post);
								morebundles.putString("Data", msgShow);
								surveyLockMessage.setData(morebundles);
								singleHandler.sendMessage(surveyLockMessage);
							} else {
							/*this method stop TTS and Chronometer*/
								stopTimer();

							/*geting the coursename from courseserverid*/
								String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(listDBElemntSurvey.get(i).get(1))) + " ");
								Bundle surveyBundle = new Bundle();
								surveyBundle.putString("surveyid", surveyid);
								surveyBundle.putString("surveyname", surveyName);
								surveyBundle.putString("coursename", coursename);
								surveyBundle.putString("surveystart", serverStartTime);
								surveyBundle.putString("surveyend", serverEndTime);
								surveyBundle.putString("myattempt", myAttempt);
								surveyBundle.putString("courseSurveyId", courseid);
								surveyBundle.putString("courseSurveycmId", courseSurveycmId);
								Message surveyMessage = new Message();
								surveyMessage.what = 24;
								surveyBundle.putInt("CASE", 2);
								surveyMessage.setData(surveyBundle);
								singleHandler.sendMessage(surveyMessage);

							}

						} else if (internalResponse != null && internalResponse.equals("displayaAttemptQuesAlert")) {

							Message weSurvey = new Message();
							weSurvey.what = 24;
							Bundle bundel = new Bundle();
							bundel.putInt("CASE", 3);
							weSurvey.setData(bundel);
							singleHandler.sendMessage(weSurvey);
						} else {

							Message weSurvey = new Message();
							weSurvey.what = 24;
							Bundle bundel = new Bundle();
							bundel.putInt("CASE", 4);
							weSurvey.setData(bundel);
							singleHandler.sendMessage(weSurvey);

						}
					}
				} else {

					Message weSurvey = new Message();
					weSurvey.what = 24;
					Bundle bundel = new Bundle();
					bundel.putInt("CASE", 5);
					weSurvey.setData(bundel);
					singleHandler.sendMessage(weSurvey);
				}
			}
		});
		progThreadMethod.start();
	}

	/*delete content save in phone memory*/
	private void showDeleteDialog(final String blockid, final int position) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		/*set title of Dialog*/
		dialogBuilder.setTitle(R.string.delete_string);
		/*set the message*/
		dialogBuilder.setMessage(R.string.msg_delete_text);
		/*set the Icon*/
		dialogBuilder.setIcon(R.drawable.delete);

		// The dialog is not cancelable, so it closes only through one of its buttons.
		dialogBuilder.setCancelable(false);

		dialogBuilder.setPositiveButton(R.string.delete_string, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Column 5 of a row holds the attachment state: "0" after a delete, "2" while a
				// download runs.
				if (deleteAttachment(listDBElement.get(position))) {
					MLog.warn("start internal network hit fileName===>  " + listDBElement.get(position).get(1));
					listDBElement.get(position).set(5, "0");
					/*show that the attachment is deleted*/
					deleteAttachmentDataBundle.putInt("position", position);
					progressRenderHandler.sendEmptyMessage(3);
					deleteWebViewAttachmentDataBundle.putString("id", blockid);
					progressRenderHandler.sendEmptyMessage(4);
				}

				dialog.dismiss();
			}
		}).setNegativeButton(R.string.canceltext, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	private void showHomeButton() {
		homeButton = (ImageView) toolbar.findViewById(R.id.dashboard);
		homeButton.setContentDescription(getString(R.string.dashboard_text));
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//open dashboard
				ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), (AppCompatActivity) context);
			}
		});

	}

	private void showPlace(int x) {


		draggablePanel.setVisibility(View.VISIBLE);
		draggablePanel.draggableView.maximize();
	}

	/*show right  navigation drawer list screen*/
	private void showRightNavigationDrawerList() {
		CommunicationMenuAdapter adapter = new CommunicationMenuAdapter(ApplicationUtil.context, web, imageId, listDBElement, scormListDBElement, allConversationNotesDbSizevalue, quizCount, false);

		/*get the reference of list having id course_list_view*/
		listView = (ListView) rightNavigationDrawer.findViewById(R.id.course_list_view);
		listView.setAdapter(adapter);

	/*show list view*/
		listView.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			/*call the method of close the right navigation drawer*/
				contentDrawerLayout.closeDrawers();
			/*call the method of showing the click element of the right navigation drawer*/
				setTopicMenuItemClickHandler(position);
			}
		});
	}

	private boolean showToolbar() {

		if (!toolbarvisble) {
			toolbar.setVisibility(View.VISIBLE);
			appbarlayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
			toolbarvisble = true;
		} else {
			Toast.makeText(getActivity(), "Already showning ", Toast.LENGTH_SHORT).show();
		}

		return toolbarvisble;


	}

	/**
	 * Splits text into parts of at most 3000 characters. Every part except the last ends just
	 * after the last period at or before the running 3000-character mark. The part count is the
	 * length divided by 3000, rounded up. For 7000 characters that gives 3 loop parts plus 1 slot
	 * for the tail, so the array has 4 entries. Slots that are never filled stay null.
	 */
	public static String[] splitString(String str) {
		int strLen = str.length();
		int proper = strLen / 3000;
		if (strLen % 3000 > 0) {
			proper++;
		}
		//splits the text for TTS into pieces of up to 3000 characters, each ending at a period
		String[] strParts = new String[proper + 1];

		int from = 0;
		int to = 0;
		int last = 0;
		int i = 0;
		while (i < proper) {
			to = to + 3000;
			// lastIndexOf searches backward from the mark, so each cut falls on a sentence end and
			// the next part starts after that period.
			to = str.lastIndexOf(".", to);
			int next = to + 1;
			strParts[i] = str.substring(from, next);
			last = i;
			i++;
			from = next;
		}
		// The text after the last cut goes into the slot after the last loop part. For a string of
		// length 0 or 1 nothing is stored here.
		if (1 < strLen) {
			strParts[last + 1] = str.substring(from, strLen);
		}


		return strParts;
	}

	private void startMediaDownload(final ArrayList<String> row, final String blockid, final int pos) {
		final Thread progThreadMethod = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query finds a pending download ('D') for this content where either the
					// sync row or the content row still has status 0, and it takes the first
					// match.
					String whereClause = "SELECT s.content_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s " +
							"left join content c on s.content_id=c.content_id " +
							" WHERE s.is_upload='D' and " +
							" (s.status=0 or c.status=0) " +
							"and s.content_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(row.get(4)));
					ArrayList<ArrayList<String>> groups =
							ApplicationUtil.getInstance()
									.executeQuery(whereClause, context);

					if (null != groups && groups.size() > 0) {

						DetailRecord details = new DetailRecord();
						// Index 12 of the row is the file URL. The access token is added as a
						// query parameter.
						details.title = row.get(12) + "&token=" + ApplicationUtil.accessToken;
						details.code = groups.get(0).get(2);
						details.type = groups.get(0).get(3);
						details.name = groups.get(0).get(0);

						// A timestamp is used as the file name so that repeated downloads do not
						// overwrite each other, and the original extension is kept.
						details.value = DBAdapter.basePath
								+ File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(groups.get(0).get(2));

						INetworkService service = SyncManager.getInstance().createService(ResourceFileSyncService.class);
						if (null != service) {

							CopyOnWriteArrayList<String> serviceNameList = service.getTotalServiceNameList();
							// The service adds its own name to the shared list of running services
							// before its input is set.
							serviceNameList.add(service.getServiceName());
							service.setTotalServiceNameList(serviceNameList);
							service.setEntityDTO(details);
							service.setModuleType("instantDownload");
							service.setContext(context);
							service.setInput();
						}
						// fireStartNetworkHit is also called when createService returned null.
						SyncEventManager.getInstance().fireStartNetworkHit(service);
						MLog.warn("start internal network hit fileName===>  " + listDBElement.get(pos).get(1));
						// The row is marked "2" (downloading) in memory and in the database.
						// Message 2 shows list progress and message 1 shows web view progress.
						listDBElement.get(pos).set(5, "2");
			 /*show the show attachment downloading is running and also progress*/
						attachmentDataBundle.putInt("position", pos);
						progressRenderHandler.sendEmptyMessage(2);
			/*update attachement in data base*/
						TopicEntity objTopicEntity = new TopicEntity();
						objTopicEntity.updateAttachmentToDB(row, 2, context);
						progressWebViewAttachmentDataBundle.putString("id", blockid);
						progressRenderHandler.sendEmptyMessage(1);
					}
				} catch (final Exception e1) {
					Log.d("Sam Exception", String.valueOf(e1.getMessage()));
					ApplicationUtil.loggerInfo(e1);
				}

			}
		});
		progThreadMethod.start();
	}

	private void startTimer() {
		elapsedMillis = 0;
		topicReadTime = 0;
		startTime = ApplicationUtil.getCurrentUnixTime();
		chronometerFocus = new Chronometer(context);
		startChronometerTime();

	}

	/**
	 * Stops TTS and any playing video on the calling thread, then saves the read time on a
	 * background thread. Analytics are skipped for the "studentview" role.
	 */
	private void stopTimer() {


		try {
			if (mTts != null) {
			/*stop the TTS if it is running*/
				mTts.stop();
				// The keep-screen-on flag is cleared because speech has stopped.
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// This restores the highlighted block in the web view with the second color of
				// arrayColor.
				ContentCipher.setBlockBackground(mWebView, selectdBlock_id, arrayColor[1]);
				flagBlockTTS = false;
			/*set tts stop that means TTS off*/
				TTS_START_FLAG = false;
			}
			/*close the videos if running */
			if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
				FragmentManager fragmentManager = draggablePanel.getFragmentManager();
				FragmentTransaction ftVideo = fragmentManager.beginTransaction();
				// Removes the video fragment so playback stops when leaving the topic.
				ftVideo.remove(placeFragment);
				ftVideo.commit();
			}

		} catch (Exception e2) {
			ApplicationUtil.loggerInfo(e2);
		}
		Thread t = new Thread() {
			public void run() {
				super.run();

				try {
					TalbevelTopicContentActivity.this.MLog.info("=========== Inside onPause Thread Start  ==========");

					// The elapsed time is read before stopChronometerTime, so the saved value
					// covers the whole session.
					elapsedMillis = getChronometerTimeInSecond();
					endTime = ApplicationUtil.getCurrentUnixTime();
					CourseEntity cObj = new CourseEntity(courseIdString);
					userRole = cObj.getStudentRole(courseIdString, context);
					userRole = ApplicationUtil.isUserRoleNull(userRole);
					if (userRole.equalsIgnoreCase("studentview")) {
						printLog.logValue("topicContent", "user is of student view Role == "
								+ userRole);
					} else {
						saveAnalyticDataInDatabase(mapBlockFile, elapsedMillis);
					}
					stopChronometerTime();
					TalbevelTopicContentActivity.this.MLog.info("=========== Inside onPause Thread End  ==========");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		t.start();

		// Topic information is updated only when TTS is not marked as running. Once mTts exists,
		// the block above always clears the flag first.
		if (!TTS_START_FLAG) {
				/*this code called when tts is stop manually*/

			updateTopicInformation();
		}

	}

	/**
	 * stopTimer touches views and window flags, so a caller on another thread goes through
	 * runOnUiThread.
	 */
	private void stopTimerUI() {
		try {
			getActivity().runOnUiThread(new Runnable() {


				@Override
				public void run() {
					// do this in UI Thread
					stopTimer();
				}

			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}


	private void syncApplicationFunction() {// sync method


		// A new sync starts only when no course, file or image sync is already running.
		// COURSE_SYNC_FLAG is set at once so that a second tap does nothing.
		if (!(ApplicationConstantBase.COURSE_SYNC_FLAG) && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {

			checkInternet(getActivity());
			if (ApplicationUtil.checkInternetConn(getActivity())) {
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);
				ApplicationConstantBase.COURSE_SYNC_FLAG = true;
				ApplicationConstantBase.COURSE_FINDER_DONE = false;
				ApplicationConstantBase.SYNC_FLAG = false;
				boolean stopBgService = isMyServiceRunning("com.talbevel.app.background.BGNotificationService");

				// If the background service is already running, it is stopped and started again so
				// that it gets the new sync-strip messenger.
				if (stopBgService) {
					//call manual sync
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;

					SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler((Home) getActivity());
					Messenger messenger = new Messenger(syncStripHandler);
					Intent intent = new Intent(getActivity(), com.talbevel.app.background.BGNotificationService.class);
					intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
					getActivity().stopService(intent);
					getActivity().startService(intent);
				} else {
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;
					Intent intent = new Intent(getActivity(), com.talbevel.app.background.BGNotificationService.class);
					SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
					Messenger messenger = new Messenger(syncStripHandler);
					intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
					getActivity().startService(intent);
				}

				Toast.makeText(getActivity(), context.getString(R.string.sync_start), Toast.LENGTH_SHORT).show();


			} else {
				Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void ttsGreater21(String text, String utteranceId) {
		// Line breaks and tabs become spaces so that words are not joined when spoken. The text
		// "1.1" is removed from the spoken text.
		text = text.replace("\n", " ");
		text = text.replace("\r", " ");
		text = text.replace("\t", " ");
		text = text.replace("1.1", " ");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("utteranceId", utteranceId);

		// QUEUE_ADD adds the text to the end of the queue, so the parts from splitString are
		// spoken in order.
		mTts.speak(text, TextToSpeech.QUEUE_ADD, params);
	}

	@SuppressWarnings({"deprecation", "Deprecated"})
	private void ttsUnder20(String text, String utteranceId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("utteranceId", utteranceId);
		// On this path, line breaks and tabs are removed without a space in their place.
		text = text.replace("\n", "");
		text = text.replace("\r", "");
		text = text.replace("\t", "");
		mTts.speak(text, TextToSpeech.QUEUE_ADD, map);
	}

	public void createWakeLocks() {
		PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

		fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
		        "Loneworker - FULL WAKE LOCK");

		partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
		        "Loneworker - PARTIAL WAKE LOCK");
    }

	public void OpenDetailActivity(String moduleType, boolean flagOnlineText, boolean flagUploadFile,
			String topicId, String assignmentId, String courseId, String courseName, String droboxStatus,
			String moduleImageId, boolean lockStatus, int Obtainmarks, String lockMessage, String sudmitid,
			String sendername, int Extramarks, int Totalmarks, int Multimarks, boolean userFlagLock,
			String assignmentDetail, String startDate, String endDate, int settingSelected) {
		
		android.os.Message msg = null;
		
		if (assignmentDetail != null && moduleType != null
				&& (moduleType.equalsIgnoreCase("assignment")
						|| moduleType.equalsIgnoreCase("assign"))) {
			if (!userFlagLock && settingSelected != 1) {
				
				stopTimerUI();

				msg = new android.os.Message();
				msg.what = 25;

				Bundle data = new Bundle();

				data.putBoolean("flagOnlineText", flagOnlineText);
				data.putBoolean("flagUploadFile", flagUploadFile);
				data.putString("topicId", topicId);
				data.putString("serverId", assignmentId);
				data.putString("courseId", courseId);
				data.putString("courseName", courseName);
				data.putString("submitStatus", droboxStatus);
				data.putString("gradeStatus", moduleImageId);
				data.putBoolean("lockStatus", lockStatus);
				data.putString("lockMessage", lockMessage);
				data.putString("submitId", sudmitid);
				data.putString("teacherName", sendername);
				data.putBoolean("userFlagLock", userFlagLock);
				data.putString("startDate", startDate);
				data.putString("endDate", endDate);
				data.putString("moduleType", moduleType);
				data.putString("previousFragment", "TalbevelTopicContentActivity");
				data.putInt("CASE", 3);
				msg.setData(data);

				singleHandler.sendMessage(msg);

			} else {
				
				stopTimerUI();

				msg = new android.os.Message();
				msg.what = 25;

				Bundle data = new Bundle();
				data.putString("sendername", sendername);
				data.putString("submitId", sudmitid);
				data.putString("assignId", assignmentId);
				data.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(Extramarks, Totalmarks,
						Multimarks));
				data.putString("courseName", courseName);
				data.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile,
						flagOnlineText, context));
				data.putString("assignmentSubmitted", droboxStatus);
				data.putString("topicId", topicId);
				data.putBoolean("flagOnlineText", flagOnlineText);
				data.putBoolean("flagUploadFile", flagUploadFile);
				data.putString("courseId", courseId);
				data.putString("submitStatus", droboxStatus);
				data.putString("gradeStatus", moduleImageId);
				data.putBoolean("lockStatus", lockStatus);
				data.putString("lockMessage", lockMessage);
				data.putBoolean("userFlagLock", userFlagLock);
				data.putString("startDate", startDate);
				data.putString("endDate", endDate);
				data.putString("moduleType", moduleType);
				data.putString("previousFragment", "TalbevelTopicContentActivity");
				data.putInt("CASE", 2);
				msg.setData(data);

				singleHandler.sendMessage(msg);

			}
		} else if (moduleType != null
				&& ((moduleType.equalsIgnoreCase("assignment") || moduleType
						.equalsIgnoreCase("assign")) && assignmentDetail == null)) {
			
			stopTimerUI();

			msg = new android.os.Message();
			msg.what = 25;

			Bundle data = new Bundle();

			data.putBoolean("flagOnlineText", flagOnlineText);
			data.putBoolean("flagUploadFile", flagUploadFile);
			data.putString("topicId", topicId);
			data.putString("serverId", assignmentId);
			data.putString("courseId", courseId);
			data.putString("courseName", courseName);
			data.putString("submitStatus", droboxStatus);
			data.putString("gradeStatus", moduleImageId);
			data.putBoolean("lockStatus", lockStatus);
			data.putString("lockMessage", lockMessage);
			data.putString("submitId", sudmitid);
			data.putString("teacherName", sendername);
			data.putBoolean("userFlagLock", userFlagLock);
			data.putString("startDate", startDate);
			data.putString("endDate", endDate);
			data.putString("moduleType", moduleType);
			data.putString("previousFragment", "TalbevelTopicContentActivity");
			data.putInt("CASE", 4);
			msg.setData(data);

			singleHandler.sendMessage(msg);

		}
	}

	public void addedBookmarkUpdateDB() {
		Thread addBookmarkHandler = new Thread(new Runnable() {
			@Override
			public void run() {

				BookmarksEntity bookmarkHandler = new BookmarksEntity(topicId, courseIdString);

				try {
					sendAnalyticEventDataFireBase("Topic Content",
							previousFragment, topicName, "Bookmark Added",
							"action_performed");
					bookmarkHandler.addBookmark();
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}

				BookmarksEntity unreadBookmark = new BookmarksEntity(context);

				try {
					unreadBookmark.getUnreadBookmarkCount(context);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
				singleHandler.sendEmptyMessage(27);
				MLog.info("=========== Inside addBookmarkHandler End ==========");

			}
		});
		addBookmarkHandler.start();

	}

	public void bookmarkExist() {
		Thread existBookmarkHandler = new Thread(new Runnable() {
			@Override
			public void run() {

				MLog.info("=========== Inside existBookmarkHandler  Start ==========");

				BookmarksEntity bookmarkHandler = new BookmarksEntity(topicId, "");
				try {
					bookmarkHandler.deleteBookmarkTopic();
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}

				BookmarksEntity unreadBookmark = new BookmarksEntity();
				try {
					unreadBookmark.getUnreadBookmarkCount(context);
				} catch (Exception e) {
					printLog.logException(e);

				}
				singleHandler.sendEmptyMessage(26);

			}
		});
		existBookmarkHandler.start();
	}

	public void createAttachmentListView(View view) {
		try {
			MLog.info("=========== Inside createAttachmentListView  Start ==========");

			Log.d("topic content",
					"load topic content topicSummary is createAttachmentListView  fun called->  "
							+ listDBElement);

			TextView attachmentListStatus = (CustomAnimatedTextView) view
					.findViewById(R.id.attachmentliststatus);

			if (listDBElement == null || listDBElement.isEmpty()) {

				attachmentListView.setVisibility(View.INVISIBLE);
				attachmentListStatus.setVisibility(View.VISIBLE);

				if (insertLayout.getVisibility() == View.VISIBLE) {

					insertLayout.setClickable(false);
					insertLayout.setAlpha(0.5f);

				} 

				attachmentListStatus.setText(getString(R.string.NO_RECORDS_DATA));
				Log.d("topic content",
						"load topic content topicSummary is createAttachmentListView  fun called record is blank->  "
								+ listDBElement);
			} else {

				attachmentListStatus.setVisibility(View.GONE);

				if (mWebView != null) {
					mWebView.setVisibility(View.GONE);
				}

				attachmentListView.setVisibility(View.VISIBLE);
				linearListView.setVisibility(View.VISIBLE);
				linearAttachment.setVisibility(View.VISIBLE);

				Log.d("topic content",
						"load topic content topicSummary createAttachmentListView  fun called  is not  blank->  "
								+ listDBElement);


				attachmentListView.setAdapter(new AttachmentLazyAdapter(this));
			}
			MLog.info("=========== Inside createAttachmentListView  End ==========");
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void createHtml() {
		MLog.info("=========== Inside createHtml   Start ==========  FILENAME == "+FILENAME);
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			isKids = 1;
		}
		filePath = ApplicationUtil.getInternalStoragePath() + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ "content" + File.separator + ".temp";
		fromFilePath = new File(filePath);

		if (!fromFilePath.exists()) {
			fromFilePath.mkdirs();
		}

		String topicSummaryTemp = topicSummury.replaceAll("\\r|\\n", "");
		topicSummury = topicSummaryTemp;

		Log.d("topic content", "render topic content topicSummary is->  " + topicSummury);

		// Wrapped summary for the block layout; the plain layout uses the unwrapped summary
		String wrappedSummary;
		if (topicFormatType == 2) {

			wrappedSummary = "<div id=\"mainContent\" data-role=\"content\">"
					+ "<div class=\"accordion_container\">" + topicSummury + "</div></div>";
		} else {
			wrappedSummary = "<div id=\"mainContent\" data-role=\"content\">" + topicSummury
					+ "</div>";
		}

		try {
			String cssFileName = null;
			String styleAccordName = null;
			if (ApplicationConstantBase.IS_ARABIC == 1) {
				cssFileName = "style_block_arabic.css";
				styleAccordName = "styleAccord_arabic.css";
			} else {
				if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
					cssFileName = "style_block_jkb.css";
					styleAccordName = "styleAccord_jkb.css";
				} else {
					cssFileName = "style_block.css";
					styleAccordName = "styleAccord.css";
				}
			}
			if (mapBlockFile != null && !mapBlockFile.isEmpty()) {

				html = "<!DOCTYPE html>"
						+ "<html lang=\"en\"><head>"
						+ "<meta charset=\"utf-8\">"
						+ "<meta name=\"viewport\" content=\"width=device-width,target-densitydpi=device-dpi,initial-scale=1\"/>"

						+ "<script src='file:///android_asset/jquery.js'></script>"
						+ "<script src='file:///android_asset/jquery-visible-min.js'></script>"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href='file:///android_asset/jquery.mobile-1.3.2.min.css' />"
						+ "<script src='file:///android_asset/jquery.mobile-1.3.2.min.js'></script>"
						+ "<script src='file:///android_asset/jquery-visible.js'></script>"
						+ "<script src='file:///android_asset/rangy-core.js'></script>"
						+ "<script type=\"text/x-mathjax-config\">"
						+ "\n\n   MathJax.HTML.Cookie.Set(\"menu\",{});\n"
						+ "\tMathJax.Hub.Config({\n"
						+ "  messageStyle: \"none\",\n  tex2jax: {preview: \"none\"}\n"
						+ "    extensions: [\"tex2jax.js\"],\n"
						+ "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n"
						+ "    \"HTML-CSS\": {\n"
						+ "      availableFonts:[],\n"
						+ "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n"
						+ "    }\n" + "  });\n"

						+ "  \n"
						+ "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n"
						+ "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n"
						+ "    FONT.loadError = function (font) {\n"
						+ "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n"
						+ "      document.getElementById(\"noWebFont\").style.display = \"\";\n"
						+ "    };\n"
						+ "    FONT.firefoxFontError = function (font) {\n"
						+ "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n"
						+ "      document.getElementById(\"ffWebFont\").style.display = \"\";\n"
						+ "    };\n" + "  });\n" + "(function (HUB) {\n" + "  \n"
						+ "  var MINVERSION = {\n" + "    Firefox: 3.0,\n"
						+ "    Opera: 9.52,\n" + "    MSIE: 6.0,\n" + "    Chrome: 0.3,\n"
						+ "    Safari: 2.0,\n" + "    Konqueror: 4.0,\n"
						+ "    Unknown: 10000.0 // always disable unknown browsers\n" + "  };\n"
						+ "  \n"
						+ "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n"
						+ "    HUB.Config({\n" + "      jax: [],                   // don't load any Jax\n"
						+ "      extensions: [],            // don't load any extensions\n"
						+ "      \"v1.0-compatible\": false   // skip warning message due to no jax\n"
						+ "    });\n"
						+ "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n"
						+ "  }\n" + "  \n" + "})(MathJax.Hub);\n"
						+ "MathJax.Hub.Register.StartupHook(\"End\",function () {\n"
						+ "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n"
						+ "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n"
						+ "});\n"

						+ "</script>"
						+ "<script src='file:///android_asset/MathJax/MathJax.js'></script>"
						+ "<script src='file:///android_asset/rangy-serializer.js'></script>"
						+ "<script src='file:///android_asset/android.selection.js'></script>"
						+ "<script src='file:///android_asset/topicfunctions.js'></script>"
						+ "<script src='file:///android_asset/highlight.js' ></script>"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href='file:///data/data/"
						+ context.getPackageName()
						+ "/css/"
						+ cssFileName
						+ "' >"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href='file:///android_asset/css/"
						+ cssFileName
						+ "' >"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href='file:///android_asset/css/"
						+ styleAccordName
						+ "' >"
						+ "<script language=\"javascript\">"
						+ "   function scrollToTarget(element) {"
						+ "window.TextSelection.sendToAndroidTopic(element);} "
						+ "function validClick(element) {"
						+ "var id = element.id;"
						+ "window.TextSelection.sendToAndroid(id);} "
						+ "function scrollToTargetId() { "
						+ "document.getElementById(\""
						+ TalbevelTopicWebView.scrollToId.trim()
						+ "\").scrollIntoView(true);}"
						+ " "
						+ " </script>"
						+ "<script type=\"text/javascript\" src='file:///android_asset/jquery.mobile-1.3.1.min.js'></script>"
						+ "<script src='file:///android_asset/custom_form_elements.js'></script>"
						+ "<script language=\"javascript\">"
						+ "function scrollToTarget(element) {"
						+ "window.TextSelection.sendToAndroidTopic(element);} "
						+ "function validClick(element) {var id = element.id;"
						+ "window.TextSelection.sendToAndroid(id);} "
						+ "function scrollToTargetId() { "
						+ "document.getElementById(\""
						+ ""
						+ "\").scrollIntoView(true);}"
						+ " "

						+ "function increase(){"
						+ "alert(\"hello\");"
						+ "}"
						+ "function myfuction(){"
						+ "alert(\"jordan test\");}"
						+ "</script>"
						+ "</head>" + "<body  " + "onload=\"loadTopicContent('" + topicContentSelected + "','" + blockData
						+ "','" + topicFormatType + "','"
						+ ApplicationConstantBase.BUILD_CONFIG + "','"
						+ ApplicationConstantBase.IS_ARABIC + "','"
						+ URLEncoder.encode(attachArrayJson.toString(), "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~")
						+ "','" + isKids + "')\"" + ">" + "<div data-role=\"page\" id=\"home\">"
						+ wrappedSummary + "<div data-role=\"panel\" id=\"navpanel\" "
						+ "data-theme=\"a\" style=\"margin-top:0px; height:100%; "
						+ "background:#ffffff!important; width:100%\"" + "data-display=\"overlay\" "
						+ "data-position=\"left\" data-position-fixed=\"true\">"
						+ "<div data-role=\"controlgroup\" style=\"height:100%;width:100%\" data-corners=\"false\">"
						+ getBlockAndSectionName(multiMapSectionBlock)
						+ " </div>"
						+ "</div>" + "</div>" + "</body>" + "</html>";
			} else {
				html = "<html>"
						+ "<head>"
						+ "<meta charset=\"UTF-8\">"
						+ "<script src='file:///android_asset/jquery.js'></script>"
						+ "<script src='file:///android_asset/jquery-visible-min.js'></script>"
						+ "<script src='file:///android_asset/jquery-visible.js'></script>"
						+ "<script src='file:///android_asset/rangy-core.js'></script>"
						+ "<script src='file:///android_asset/rangy-serializer.js'></script>"
						+ "<script src='file:///android_asset/android.selection.js'></script>"
						+ "<script src='file:///android_asset/topicfunctions.js'></script>"
						+ "<script src='file:///android_asset/highlight.js' ></script>"
						+ "<link rel=\"stylesheet\" type=\"text/css\" href='file:///data/data/"
						+ context.getPackageName() + "/css/" + cssFileName + "'>"
						+ "<script language=\"javascript\">" + " function smallFunction(){"
						+ "alert(\"hello\");}" + "  "
						+ "function scrollToTarget(element) {"
						+ "window.TextSelection.sendToAndroidTopic(element);} "
						+ "function validClick(element) {var id = element.id;"
						+ "window.TextSelection.sendToAndroid(id);} " + "function scrollToTargetId() { "
						+ "document.getElementById(\"" + TalbevelTopicWebView.scrollToId.trim()
						+ "\").scrollIntoView(true);}" + ""
						+ "function myfuction(){" + "alert(\"jordan test\");}" + "</script>"
						+ "</head>"
						+ "<body onload=\"loadTopicContent('" + topicContentSelected + "','" + blockData + "','"
						+ topicFormatType + "','"
						+ ApplicationConstantBase.BUILD_CONFIG + "','"
						+ ApplicationConstantBase.IS_ARABIC + "', '','" + isKids
						+ "')\">" + "<div id=\"mainContent\">" + topicSummury + "</div>"
						+ "</body>" + "</html>";
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		FILENAME =  "topic_" + topicId+".html";


		try {
			File file = new File(fromFilePath, FILENAME);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(html.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			ApplicationUtil.loggerInfo(e);
		} catch (IOException e) {
			ApplicationUtil.loggerInfo(e);
		}

		loadUrlFile = "file:///" + fromFilePath + File.separator + FILENAME;
	}

	@Override
	public void dismissDialogHelp(View view, String layoutParams, View anchorView) {
		MLog.info("=========== Inside dismissDialogHelp  Start  ==========");
		if (anchorView != null && layoutParams != null) {
			if (layoutParams.equalsIgnoreCase("SettingmenuTopicContent")) {
				anchorView.performClick();
			} else {
				super.dismissDialogHelp(view, layoutParams, anchorView);
			}
		}
		MLog.info("=========== Inside dismissDialogHelp  End  ==========");
	}

	public void displayAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.QUES_ATTEMPT_ALERT));
		builder.setPositiveButton(getResources().getString(R.string.oktext),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}

	public void displayEndDateAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.DUEDATE_MESSAGE_ALERT));
		builder.setPositiveButton(getResources().getString(R.string.oktext),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}

	public boolean deleteAttachment(ArrayList<String> listDBElement) {

		String  sourceFilePath = File.separator+ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator
				+listDBElement.get(1);

		File contenfile = new File(DBAdapter.basePath, sourceFilePath);

		Log.d("Check File=", contenfile.exists() + "");

		if (contenfile.exists()) {
			contenfile.delete();

		}

		TopicEntity handler = new TopicEntity();

		try {
		Log.d("UpdateAttachment", " "+	handler.updateAttachmentToDB(listDBElement, 0, context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Elapsed seconds since the chronometer base, truncated toward zero; chronometerFocus must be
	 * set before this is called.
	 */
	public long getChronometerTimeInSecond() {
		long currentTime = (SystemClock.elapsedRealtime() - chronometerFocus
				.getBase()) / 1000;

		return currentTime;
	}

	public double getCalculatedAnalytic(ScrollDto scrollDto,
				long totalTimeSpentInApp) {
		 MLog.info(
				"=========== Inside getCalculatedAnalytic Start ==========");

		long totalTimeSpent = totalTimeSpentInApp;

		double analytic = 0;

		// The score stays 0 when idle time, weightage or time spent is 0, which also avoids a log
		// of zero.
		if (scrollDto.idleTime != 0 && scrollDto.weightage != 0
				&& totalTimeSpent != 0) {
			analytic = log(totalTimeSpent, scrollDto.idleTime);

			// Weightage is shared between the videos and, when a summary is present, one more
			// share for the text. Example: weightage 10 with 4 videos and a summary gives 10/5 = 2
			// times the log score. If weightage and noOfVideos are integer types this division
			// truncates.
			if ((!scrollDto.summery.equalsIgnoreCase(""))
					&& (scrollDto.noOfVideos > 0))
				analytic = ((scrollDto.weightage) / (scrollDto.noOfVideos + 1))
						* (analytic);
			else if (scrollDto.summery.equalsIgnoreCase("")
					&& scrollDto.noOfVideos > 0)
				analytic = ((scrollDto.weightage) / (scrollDto.noOfVideos))
						* (analytic);
			else
				analytic = (scrollDto.weightage) * analytic;
		}

		 MLog.info( "=========== Inside getCalculatedAnalytic End ==========");

		return analytic;

	}

	public void getViewSize(final View view) {
		 MLog.info(
				"=========== Inside getViewSize Start ==========");

		final ViewTreeObserver observer = view.getViewTreeObserver();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();

		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
            public boolean onPreDraw() {

				return true;
			}

		});

		 MLog.info( "=========== Inside getViewSize End ==========");

	}

	/**
	 * The badge is updated in the page only for a non-zero count when a block id is given; a null
	 * block id reloads the notes for all blocks instead.
	 */
	@Override
	public void getRefreshedNoteBadge(boolean blockTTSenabledFlag, int noteBudgesCount,
                                      String blockId) {

		startTimer();

		if(blockTTSenabledFlag){
			loadTopicContentHeader();
		}
		if(blockId == null){

			fetchTopicNotesOnBlock();
		}
		else {
			if(noteBudgesCount != 0) {
				mWebView.loadUrl(
						"javascript:updateNotesBadgeCounter('"
								+ blockId + "','" + noteBudgesCount + "')");

			}
		}
		topHeaderText.setText(topicName);
	}

	public void exitFullscreen(Activity activity) {
		ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
		activity.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public void hideHeader() {

		MLog.info( "=========== Inside hideHeader  Start  ==========");

		// Nothing happens before parentId is set.
		if (parentId != null) {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mWebView.loadUrl("javascript:invisibleDiv('" + parentId
							+ "_action')");

					ContentCipher.setBlockBackground(
							mWebView, parentId, arrayColor[1]);
				}
			});
		}

		MLog.info( "=========== Inside hideHeader  End  ==========");

	}

	@Override
	public void getShowCaseDrawerEvent(int position, boolean isShown) {
		try {
			ArrayList<View> views = new ArrayList<View>();

			if (listView != null) {
				// getChildAt covers only the rows currently laid out, so rows that are not visible
				// come back null and are skipped.
				for (int j = 0; j < listView.getCount(); j++) {
					View itemView = listView.getChildAt(j);
					if (itemView != null) {
						CustomAnimatedImageViewLayout itemImage = (CustomAnimatedImageViewLayout) itemView
								.findViewById(R.id.img);
						SimpleAlphaAnimatedTextView txtUnitTitle = (SimpleAlphaAnimatedTextView) itemView
								.findViewById(R.id.txt);
						String[] stringArray = null;
						// Which help-string array is used depends on the build configuration and
						// the live-class setting; stringArray[j] assumes the array has at least as
						// many entries as there are list items.
						if (ApplicationConstantBase.BUILD_CONFIG==1){
							stringArray = new String[getResources()
									.getStringArray(R.array.xyz).length];
							stringArray = getResources()
									.getStringArray(R.array.xyz);
						}else{
							if(!ApplicationConstantBase .LIVE_CLASS_CONFIG) {
								stringArray = new String[getResources()
										.getStringArray(R.array.xyz_talbevel).length];
								stringArray = getResources()
										.getStringArray(R.array.xyz_talbevel);
							}else {
								stringArray = new String[getResources()
										.getStringArray(R.array.xyz).length];
								stringArray = getResources()
										.getStringArray(R.array.xyz);
							}
						}
						itemImage.setHelpDescription(stringArray[j]);
						itemImage.setContentDescription(txtUnitTitle.getText());
						views.add(itemImage);
					}
				}
			}

			// The timer runs while the drawer is open and stops while the showcase help is shown.
			if(isShown)
				startTimer();
			else
				stopTimer();

			if(isShown){
				ApplicationUtil.disableSpotlightView();
			}else {
				enableShowCaseHelp(views, "content_menu");
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	@SuppressLint("NewApi")
	public void executeTTSAndChangeBacground(ScrollDto scrollDto,
			final int index,
			final LinkedHashMap<String, ScrollDto> blockfiledata,
			final ArrayList<String> keys) {

		 MLog.info(
				"=========== Inside executeTTSAndChangeBacground  Start  ==========");

		if (scrollDto != null) {

			try {

				final ScrollDto scroll_Dto = scrollDto;

				if (null != scrollDto.summery) {
					final HashMap<String, String> map1 = new HashMap<String, String>();

					// In single-block mode the block is highlighted at once, before speech starts,
					// rather than waiting for onStart.
					if (flagBlockTTS) {

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {

								String blockId = scroll_Dto.id.toString();

								ContentCipher.setBlockBackground(
										mWebView, blockId,arrayColor[0]);
							}
						});

					}

					// Html.fromHtml strips the markup before the text is spoken
					String sd = Html.fromHtml(
							scrollDto.summery).toString();
					// The utterance id is the block's index in keys, so the progress callbacks can
					// find the block again.
					map1.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(index));

					ttsGreater21(sd, String.valueOf(index));

					final HashMap<String, String> map = new HashMap();
					map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"donesilence");
				}

			} catch (Exception e) {

				e.printStackTrace();

				ApplicationUtil.loggerInfo(e);
			}

			// The listener is replaced on every call, so only the keys and blockfiledata passed in
			// the latest call are used to map utterance ids back to block ids.
			mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

				@Override
				public void onDone(String utteranceId) {
					 MLog.info(
							"utteranceId onDone ==== " + utteranceId);
					// Numeric utterance ids are indexes into keys; "donesilence" is the only
					// non-numeric id handled, and any other non-numeric id would make parseInt
					// throw.
					if (!utteranceId.equalsIgnoreCase("donesilence")) {
						final String txt = keys
								.get(Integer.parseInt(utteranceId));

						if (!TalbevelTopicContentActivity.this.flagBlockTTS
								&& !listVisibleHeaders.contains(txt)) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									ContentCipher.setBlockBackground(
											mWebView, txt, arrayColor[1]);
								}
							});

						} else if(listVisibleHeaders.contains(txt)){
                                getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {

                                    ContentCipher.setBlockBackground(
                                            mWebView, txt,arrayColor[4]);
									}
								});
						}else{
								if(!isTTSSTopped) {

                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            ContentCipher.changeBackgroundWhite(
                                                    mWebView, txt, arrayColor[1]);
                                        }
                                    });
								}

						}
						if (TalbevelTopicContentActivity.this.flagBlockTTS
								&& txt != null) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									TalbevelTopicContentActivity.this.TTS_START_FLAG = false;
									TalbevelTopicContentActivity.this.flagBlockComplete = true;

									ContentCipher.loadJsAction(
											mWebView, parentIdTTS + "_tts");
								}
							});
						}
						// The last utterance is the one whose index equals blockfiledata.size() -
						// 1, which assumes keys and blockfiledata list the blocks in the same
						// order.
						if ((blockfiledata.size() - 1 == Integer
								.parseInt(utteranceId))
								&& TalbevelTopicContentActivity.this.ttsFlag
								&& txt != null) {

							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.v("AndrotToSpeechActivity",
											"tts Done");

									TalbevelTopicContentActivity.this.TTS_START_FLAG = false;
									TalbevelTopicContentActivity.this.ttsFlag = false;
									TalbevelTopicContentActivity.this.flagBlockTTS = false;

									if(listVisibleHeaders.contains(txt)){

                                        ContentCipher.setBlockBackground(
                                                mWebView, txt, arrayColor[4]);
									}
								else{
										if(!isTTSSTopped) {

                                            ContentCipher.changeBackgroundWhite(
                                                    mWebView, txt, arrayColor[1]);
										}

								}


								}

							});



						}

					}
				}

				@Override
				public void onError(String utteranceId) {
					Log.e("TAG", "utteranceId onError ==== "
							+ utteranceId);

					 MLog.info(
							"utteranceId onError ==== " + utteranceId);

				}

				@Override
				public void onStart(String utteranceId) {
					Log.e("TAGSSSSSSSSSS", "utteranceId onStart ==== "
							+ utteranceId);

					 MLog.info(
							"utteranceId onStart ==== " + utteranceId);

					if (!utteranceId.equalsIgnoreCase("donesilence")) {

						Log.e("TAG", "utteranceId onDone==== "
								+ utteranceId);

						// The block being spoken is highlighted with arrayColor[0] and scrolled
						// into view; the previous block (index - 1) is restored to its normal or
						// visible-header colour.
						final String txt = keys
								.get(Integer.parseInt(utteranceId));

						selectdBlock_id = txt;

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if(currentClickedVoiceButton!=null) {

									ContentCipher.a1(
											mWebView, currentClickedVoiceButton + "_tts");
								}
								ContentCipher.setBlockBackground(
										mWebView, txt, arrayColor[0]);

								String filedataId = keys.get(Integer
										.parseInt(utteranceId));
								ScrollDto bottomPosition = blockfiledata
										.get(filedataId);
								final double blockY = bottomPosition.topPosition;

								boolean blockBeingInViewPort = false;

								double blockPosY = blockY;
								double[] blockPosYBottomPos = {blockPosY, bottomPosition.bottomPosition};

								// The scroll bounds may arrive in either order, so min and max are
								// taken before testing.
								double maxPos = (double) Math.max(firstVisibleScrolled, lastVisibleScolled);
								double minPos = (double) Math.min(firstVisibleScrolled, lastVisibleScolled);

								int counterPosBetweenMaxAndMin = 0;
								for(double edgePos: blockPosYBottomPos){
								    if((edgePos <= maxPos) && (edgePos >= minPos))
								    	counterPosBetweenMaxAndMin++;
								}

								// A block counts as in view only when both its top and its bottom
								// fall inside the visible range; a block that is only partly
								// visible is scrolled to its top.
								if(counterPosBetweenMaxAndMin == blockPosYBottomPos.length){
									blockBeingInViewPort = true;
								}

								// scroll the block into view when it is not fully visible
								if(!blockBeingInViewPort){
									int positionNew = (int) blockY;
									System.out
											.println("Lock is positionNew "
													+ positionNew);

									final int positionNewEnd = positionNew;

									mWebView.scrollTo(0,positionNewEnd);
								}
							}

						});

						// Index 0 has no previous block to restore.
						if (Integer.parseInt(utteranceId) != 0) {
							final String txtPrev = keys
									.get(Integer.parseInt(utteranceId) - 1);

							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if(currentClickedVoiceButton!=null) {

										ContentCipher.a1(
												mWebView, currentClickedVoiceButton + "_tts");
									}

									if (listVisibleHeaders
											.contains(txtPrev)) {

                                        ContentCipher.changeBackgroundWhite(
                                                mWebView, txtPrev,arrayColor[4]);
									} else {
										if (!isTTSSTopped) {
											ContentCipher.changeBackgroundWhite(
													mWebView, txtPrev,arrayColor[1]);
										}

									}
								}
							});

						}

					}

				}
			});

		}

		 MLog.info(
				"=========== Inside executeTTSAndChangeBacground  End  ==========");

	}

	public String getBlockAndSectionName(MultiMap multimap) {

		 MLog.info(
				"=========== Inside getBlockAndSectionName  Start  ==========");

		Object[] keys = multimap.keySet().toArray();
		StringBuffer html = new StringBuffer();

		for (int i = 0; i < keys.length; i++) {

			Object[] values = ((Collection) multimap.get(keys[i])).toArray();

			// Each value is expected as "blockId#,#title"; values without the "#,#" separator
			// produce only a section link, no block link.
			if (keys[i] == null || keys[i].equals("") || values.length == 0
					|| !(values.length > 1)) {

				for (int j = 0; j < values.length; j++) {
					String splitValue[] = values[j].toString().split("#,#");

					if (splitValue != null && splitValue.length > 1) {

						// The block id goes into a single-quoted JavaScript argument inside a
						// double-quoted HTML attribute, so it is JS-escaped first and then
						// HTML-escaped; the title is plain text and only needs the HTML escape.
						html.append(
								"<a  onclick=\"scrollBlockToMakeVisibleNavigation('"
												+ escapeHtmlText(escapeJsString(splitValue[0]))
												+ "')\""
												+ " class=\"button-block\""
												+ " data-role=\"button\">"
												+ escapeHtmlText(splitValue[1])
												+ "</a>");
					}
					// A section link is appended once per value, not once per key, so a key with
					// three values yields three identical section links.
					html.append(
							"<a  " + "class=\"button-section\""
											+ " data-role=\"button\">"
											+ escapeHtmlText(String.valueOf(keys[i])) + "</a>");

				}
			} else {

				for (int j = 0; j < values.length; j++) {
					String splitValue[] = values[j].toString().split("#,#");

					if (splitValue.length > 1) {
						html.append(
								"<a  onclick=\"scrollBlockToMakeVisibleNavigation('"
												+ escapeHtmlText(escapeJsString(splitValue[0]))
												+ "')\""
												+ " class=\"button-block\""
												+ " data-role=\"button\">"
												+ escapeHtmlText(splitValue[1])
												+ "</a>");
					}
					html.append(
							"<a  " + "class=\"button-section\""
											+ " data-role=\"button\">"
											+ escapeHtmlText(String.valueOf(keys[i])) + "</a>");

				}
			}

		}
		 MLog.info(
				"=========== Inside getBlockAndSectionName  End  ==========");

		return html.toString();

	}


	/**
	 * Escapes the five characters that are special in HTML text and in quoted attributes;
	 * everything else, including non-ASCII, is copied through unchanged.
	 */
	private static String escapeHtmlText(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJsString(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '_' || c == '-' || c == ' ') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
	}

	/**
	 * Returns the text after the last dot. With no dot, lastIndexOf gives -1 and substring(0, -1)
	 * throws, so "" is returned; a null name also gives "".
	 */
	public String getFileExt(String fileName) {
		String temp = "";
		try {
			int pos = fileName.lastIndexOf(".");
			String fName = fileName.substring(0, pos);
			temp = fileName.substring(pos + 1, fileName.length());

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return temp;
	}

	public int getNoteCount(String blockId) {

		MLog.info("=========== Inside getNoteCount  Start  ==========");

		NotesEntity notesEntity = new NotesEntity(topicId, courseIdString,
				blockId, noteslastModifiedTime, context);

		// Any failure while counting is reported as 0 notes.
		int noteCount;
		try {
			noteCount = notesEntity.getNoteCountBlock();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			noteCount = 0;
		}

		MLog.info("=========== Inside getNoteCount  End  ==========");

		return noteCount;
	}

	/**
	 * Reads the speech rate and pitch rate from the user settings and
	 * applies them to the tts object
	 */
	public void getPitchAndSpeedFromDb() {

		UserEntity entity = new UserEntity();
		try {

			// Default of 0.9 for both rate and pitch when the setting is null or empty; a value
			// that cannot be parsed throws and skips the remaining settings.
			double slf = 0.9;

			String speechrate = entity.getUserSettings("speechrate",
					ApplicationUtil.userId);

			if (speechrate != null && !speechrate.equals(""))
				slf = Double.parseDouble(speechrate);

			mTts.setSpeechRate((float) slf);

			String measureFormat = entity.getUserSettings("pitchrate",
					ApplicationUtil.userId);

			double pitchRate = 0.9;
			if (measureFormat != null && !measureFormat.equals(""))
				pitchRate = Double.parseDouble(measureFormat);

			mTts.setPitch((float) pitchRate);

			// After this line the speech rate is set from the pitch value, replacing the rate set
			// above.
			mTts.setSpeechRate((float) pitchRate);
			Log.d("tts ", "tts speech rate is---> " + (float) slf
					+ " pitch rate is---. " + (float) pitchRate);

		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Both branches pass the same course, topic and block ids; only the fragment that is opened
	 * differs.
	 */
	public void gotoTraining(String blockId, boolean isLiveClass) {
		if(isLiveClass){

			Bundle bundle = new Bundle();

			bundle.putString("liveClassCourseServerId", courseIdString);
			bundle.putString("liveClassTopicServerId", topicId);
			bundle.putString("liveClassBlockServerId", blockId);

			Fragment mainFinalContainer = TalbevelLiveClassDescriptionFragment.newInstance(TalbevelLiveClassDescriptionFragment.class.getName(), bundle);

			ApplicationUtil.openClass(mainFinalContainer, (AppCompatActivity) getActivity());
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("liveClassCourseServerId", courseIdString);
			bundle.putString("liveClassTopicServerId", topicId);
			bundle.putString("liveClassBlockServerId", blockId);
			Fragment talbevelModuleSearchImplActivity = TalbevelModuleSearchImplActivity.newInstance("FROM_TOPIC_CONTENT", bundle);
			ApplicationUtil.openClass(talbevelModuleSearchImplActivity, (AppCompatActivity) getActivity());
		}
	}
	
    /**
     * If any java script alert is there while calling a page this webview
     * chromeclient will be called.
     *
     */
	public class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			MLog.info("=========== Inside onJsAlert   Start   ==========");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message)
				   .setCancelable(true);
			
			AlertDialog alert = builder.create();
			// The dialog uses the application window type of the activity's own window.
			alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			alert.show();
			
			// The JavaScript alert is confirmed at once, so page script resumes without waiting
			// for the native dialog.
			result.confirm();
			MLog.info("=========== Inside onJsAlert   End   ==========");
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			((Activity) context).setProgress(newProgress * 1000);
		}
	}
	
	
	public void initBlockInWebData()
	{
		
		// The database reads run off the UI thread. Results are only handed back through
		// singleHandler messages, and the shared fields are written from this thread.
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				try
				{
					MLog.info("===========topic content Inside initBlockInWebData  Start ==========");
					BlockEntity blockEntity  = new BlockEntity(topicId);
					mapBlockFile             = blockEntity.getBlocksDataFromTable(context);
					TopicEntity topicEntity  = new TopicEntity(topicId, context);
					
					/*
					 * Check topic is blank or not and display appropriate alert
					 * */
					
					if ((mapBlockFile == null) || mapBlockFile.isEmpty())
					{
						
						//for blank topic
						if(topicFormatType == 2)
						{
							// Message 18 with "block_blank" tells the handler the topic has no
							// blocks: 1 for topic format 2, 0 otherwise.
							Message msg = new Message();
							msg.what = 18;
							Bundle bundle = new Bundle();
							bundle.putInt("block_blank", 1);
							msg.setData(bundle);
							singleHandler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 18;
							Bundle bundle = new Bundle();
							bundle.putInt("block_blank", 0);
							msg.setData(bundle);
							singleHandler.sendMessage(msg);
						}
						
					}
					else
					{
						MLog.info("=========== Inside initBlockSectionData  Start ==========");
						multiMapSectionBlock = blockEntity.getBlockSectionFromTable(context);
						MLog.info("=========== Inside initBlockSectionData  End ==========");
						blockData            = "";
						attachArrayJson      = new JSONObject();
						jsonBlock            = new JSONArray();
						if ((multiMapSectionBlock != null) && (multiMapSectionBlock.size() > 0))
						{
							String blockName    = "";
							Object[] objArray = ApplicationUtil.sortArrayOfObjectCustom(multiMapSectionBlock.values().toArray());
							String formattedString = null;
							// The loop runs over every entry of the sorted values array.
							for (int i = 0; i < objArray.length; i++)
							{
								String sectionName = "";
								// If anything in this try throws, the section is left out of
								// jsonBlock. The blockData string below is still appended, using
								// whatever blockName and formattedString were set before the
								// failure.
								try
								{
									// Each sorted value is a "#,#"-joined record: index 0 is the
									// block id, 1 the section name, 3 the block type. Index 2 is
									// not read here.
									String[] tempStringArr1  = objArray[i].toString().split("#,#"); //1st Block_id, 2nd name, 3rd visibility, 4th type
									blockName                = tempStringArr1[0];
									ArrayList<ArrayList<String>> listDBTopicBlock = blockEntity.getTopicBlockDetailsById(topicId,blockName,tempStringArr1[3]);
									
									listDBAttachmentBlock = topicEntity.loadTopicAttachmentsForBlock(blockName);
									JSONObject jSection     = new JSONObject();
									sectionName = tempStringArr1[1];

									String blockFlag = "";
									formattedString = "";
									if(listDBTopicBlock != null){
										if(listDBTopicBlock.size() > 0)
										{
											Object[] objArray1 = listDBTopicBlock.toArray();
											for (int k = 0; k < objArray1.length; k++)
											{
												ArrayList<String> record1 = (ArrayList<String>) objArray1[k];
												boolean checkIFVideo = blockEntity.checkIFVideo(record1.get(0));
												if(checkIFVideo)
												{
													blockFlag = blockFlag + "videos";
												}
												else
												{
													blockFlag = blockFlag + record1.get(1);
												}
											}
											formattedString = createBlockDataString(blockFlag);
										}
									}

									jSection.put("blockId", blockName);
									jsonAttachArray    = new JSONArray();
									if ((listDBAttachmentBlock != null) && (listDBAttachmentBlock.size() > 0))
									{
										for (int j = 0; j < listDBAttachmentBlock.size(); j++)
										{
											JSONObject jsonAttachment = new JSONObject();
											jsonAttachment.put("name", listDBAttachmentBlock.get(j).get(0));
											jsonAttachment.put("type", listDBAttachmentBlock.get(j).get(7));
											jsonAttachment.put("activityId", listDBAttachmentBlock.get(j).get(2));
											jsonAttachment.put("file", listDBAttachmentBlock.get(j).get(1));
											jsonAttachment.put("serverId", listDBAttachmentBlock.get(j).get(4));
											jsonAttachment.put("position", j);

											if ((listDBAttachmentBlock.get(j).get(7) != null) && (listDBAttachmentBlock.get(j)
												.get(7)
												.equals("resource")))
											{
												jsonAttachment.put("status", listDBAttachmentBlock.get(j).get(5));
												// A non-numeric size column throws
												// NumberFormatException here. That drops the whole
												// section through the catch below.
												long fileSize = Long.parseLong(listDBAttachmentBlock.get(j).get(6));
												jsonAttachment.put("fileSize", ApplicationUtil.getFileSize(fileSize));

											}
											else
											{
												// Attachments that are not "resource" get status
												// "3", and their size column is passed through as
												// text without formatting.
												jsonAttachment.put("status", "3");
												jsonAttachment.put("fileSize", listDBAttachmentBlock.get(j).get(6));
											}

											jsonAttachArray.put(jsonAttachment);
										}
									}
									else
									{

										// When there are no attachments and a sync is running, a
										// single placeholder row carries the progress message. The
										// later "status" put overwrites the empty one with "3".
										if(ApplicationConstantBase.SYNC_FLAG)
										{
											JSONObject jsonAttachment = new JSONObject();
											jsonAttachment.put("name",context.getString(R.string.no_attachment_sync_progress));
											jsonAttachment.put("type", "");
											jsonAttachment.put("activityId", "");
											jsonAttachment.put("file","");
											jsonAttachment.put("fileSize","");
											jsonAttachment.put("status","");
											jsonAttachment.put("serverId","");
											jsonAttachment.put("position","");
											jsonAttachment.put("status", "3");
											jsonAttachArray.put(jsonAttachment);
										}
									}

									jSection.put("attachment", jsonAttachArray);
									jsonBlock.put(jSection);
								}
								catch (Exception e)
								{
									ApplicationUtil.loggerInfo(e);
								}

								// escape single quotes of the section name before appending it to the block data
								String escapedName = sectionName.replace("'", "\\'");
								if((formattedString != null) && (formattedString.equals("") == false))
								{
									// formattedString.substring(0, length) is the whole string, so
									// this just appends "~name$blockId*". For a flag string "X",
									// section "Intro" and block "12" it gives "X~Intro$12*".
									formattedString = formattedString.substring(0,formattedString.length())+"~"+escapedName+"$"+blockName+"*";
								}
								else
								{
									// With no flag data the entry becomes "~name$blockId *", with
									// a space before the star, e.g. "~Intro$12 *". Code that
									// parses blockData sees both shapes.
									formattedString += "~"+escapedName+"$"+blockName+" *";
								}
								blockData += formattedString;
							}
							attachArrayJson.put("blocks", jsonBlock);
							// The JSON is wrapped in single quotes so it can be passed as a string
							// literal to a JavaScript call.
							tsringToSend = "\'"+attachArrayJson.toString()+"\'";

						}
						// The same message 18 is sent without a bundle when blocks exist, so the
						// handler must tell the cases apart by the missing "block_blank" key.
						singleHandler.sendEmptyMessage(18);
					}
					newListVisible = new ArrayList<String>();
					MLog.info("=========== Inside initBlockInWebData  End ==========");
				}
				catch(Exception e)
				{
					// Any failure before message 18 is sent means the handler is never notified
					// for this load.
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		thread.start();
	}
	
	
	public void initPitchRateAndSpeed()
	{
		
		MLog.info("=========== Inside initPitchRateAndSpeed  Start  ==========");
		UserEntity userEntity = new UserEntity();
		// 0.9 is used for a rate only when the stored setting is null or empty.
		double speechrate = 0.9;
		double pitchrate = 0.9;
		try
		{
			String speechRate         = userEntity.getUserSettings("speechrate", ApplicationUtil.userId);
			if((speechRate != null) && (speechRate.equals("") == false))
			{
				// A non-numeric setting throws here, so setPitch and setSpeechRate are both
				// skipped and the engine keeps its current values.
				speechrate = Double.parseDouble(speechRate);
			}
			String pitchRate = userEntity.getUserSettings("pitchrate", ApplicationUtil.userId);
			if((pitchRate != null) && (pitchRate.equals("") == false))
			{
				pitchrate = Double.parseDouble(pitchRate);
			}
			
			mTts.setPitch((float) pitchrate);
			mTts.setSpeechRate((float)speechrate);
			Log.d("tts ", "tts speech rate is---> "+(float)speechrate+" pitch rate is---. "+(float) pitchrate);
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			ApplicationUtil.loggerInfo(e2);
		}
		MLog.info("=========== Inside initPitchRateAndSpeed  End  ==========");
	}
	
	
	/**
	 * initlize webview
	 */
	@SuppressLint("JavascriptInterface")
	public void initWebView()
	{
		// With no web view, nothing is configured and only a log line is written.
		if (mWebView != null)
		{
			MLog.info("=========== Inside initWebView  Start ==========");
			mWebView.getSettings().setBuiltInZoomControls(false);
			// The page reaches native code through the "MyAndroid" object name, so scripts in the
			// topic HTML depend on that exact name.
			mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "MyAndroid");
			mWebView.setHorizontalScrollBarEnabled(false);
			
			MLog.info("topic content init webview called");
			mWebView.getSettings().setLoadWithOverviewMode(true);
			
			mWebView.setWebViewClient(new TalbevelWebViewClient());
			mWebView.setWebChromeClient(new MyWebChromeClient());

			mWebView.setAccessibilityDelegate(new View.AccessibilityDelegate()); //Accessibility
			MLog.info("topic content init webview called after webview client set");
			
			// add the scrollchanged listener

			mWebView.setScrollViewListener(this);
			// setWebViewSettings runs after the clients and the scroll listener are attached.
			setWebViewSettings();
			
			MLog.info("topic content init webview called after clear resources");
			MLog.info("=========== Inside initWebView  End ==========");
		}
		else
		{
			MLog.info("topic content else webview null");
		}
	}
	
	
	/**
	 * this method is initlize topic data from view
	 */
	
	public void initializeTopicDataFromActivity(String calledActivity)
	{
		MLog.info("=========== Inside initializeTopicDataFromActivity Start ==========");
		// Each caller-activity name chooses what is passed on. After a note is added, the current
		// topicId is reused and a "noteIdString" extra is read if present.
		if ((calledActivity != null) && calledActivity.equalsIgnoreCase("TeacherNoteAddedActivity"))
		{
			if (bundle.containsKey("noteIdString"))
			{
				NotesId = bundle.getString("noteIdString");
				
			}
			getCourseIDBrdStrCourseNameThread(topicId, context, null);
			
		}
		else if ((calledActivity != null) && (calledActivity.equalsIgnoreCase("AttachmentAddedActivity") || calledActivity.equalsIgnoreCase("AttachmentUpdatedActivity")))
		{
			
			// For attachment and page add or update, no topic id is passed, only the kind of item.
			getCourseIDBrdStrCourseNameThread(null, context, "attachment");
			
			
		}
		else if ((calledActivity != null) && (calledActivity.equalsIgnoreCase("PageAddedActivity") || calledActivity.equalsIgnoreCase("PageUpdatedActivity")))
		{
			
			getCourseIDBrdStrCourseNameThread(null, context, "page");
			
		}
		else if ((calledActivity != null) && calledActivity.equalsIgnoreCase("TopicUpdatedActivity"))
		{
			
			getCourseIDBrdStrCourseNameThread(bundle.getString("topicIdString"), context, "TopicUpdatedActivity");
		}
		else
		{
			// For any other caller, topicId is replaced only when the bundle has "topicIdString";
			// otherwise the existing value is kept.
			if (bundle.containsKey("topicIdString"))
			{
				topicId = bundle.getString("topicIdString");
			}
			getCourseIDBrdStrCourseNameThread(topicId, context, null);
		}
		MLog.info("=========== Inside initializeTopicDataFromActivity End ==========");
	}
	
	
	
	
	
	@Override
	public void internalNetworkFailed(INetworkService internalNetworkService)
	{
		
		try
		{
			MLog.info("=========== internalNetwork for resource file  ==========");
			// Only file-download services are handled. The service entity id is matched against
			// column 4 of each attachment row.
			if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL) && (listDBElement != null) && (listDBElement.size() > 0))
			{
				for (int i = 0; i < listDBElement.size(); i++)
				{
					if (listDBElement.get(i).get(4).equals(internalNetworkService.getEntityId()))
					{
						// The stored attachment is marked 0 and column 5 is reset to "0", so the
						// row shows as not downloaded.
						new TopicEntity().updateAttachmentToDB(listDBElement.get(i),0, context);
						listDBElement.get(i).set(5, "0");
						// attachmentDataBundle must be filled before message 2 is sent, because
						// the handler reads the position from it.
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(2);
						
						//Webview delete attachment
						deleteWebViewAttachmentDataBundle.putInt("position", i);
						// The "_attachfeature" suffix forms the element id used for this
						// attachment in the web page.
						deleteWebViewAttachmentDataBundle.putString("id", listDBElement.get(i).get(4)+"_attachfeature");
						progressRenderHandler.sendEmptyMessage(4);  //download failed call handler in webview
						// Only the first row with a matching id is updated.
						return;
					}
				}
			}
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	@Override
	public void internalNetworkSucceed(INetworkService internalNetworkService)
	{
		// Download counters and the progress label are refreshed on every success, even when no
		// row matches.
		if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))
		{
			IFileDownloadNetworkService fileDownloadNetworkService = (IFileDownloadNetworkService) internalNetworkService;
			
			downloadedFilecount = fileDownloadNetworkService.getDownloadedFileCount();
			runningFileDownload = fileDownloadNetworkService.getCurrentFileIndex();
			DOWNLOADING_FILE    = "Downloading " + fileDownloadNetworkService.getCurrentFileIndex() + " out of " + fileDownloadNetworkService.getTotalFileCount() + " " + fileDownloadNetworkService.getDownloadLabel();
			if ((listDBElement != null) && (listDBElement.size() > 0))
			{
				for (int i = 0; i < listDBElement.size(); i++)
				{
					
					if (listDBElement.get(i).get(4).equals(internalNetworkService.getEntityId()))
					{
						MLog.warn("start internal network hit fileName===>  " + listDBElement.get(i).get(1));
						// Column 5 "1" marks the attachment as downloaded. Message 2 refreshes the
						// native row and message 5 the web view.
						listDBElement.get(i).set(5, "1"); //update progress for that position
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(2);
						
						//Webview download attachment
						downloadWebViewAttachmentDataBundle.putInt("position", i);
						downloadWebViewAttachmentDataBundle.putString("id", listDBElement.get(i).get(4)+"_attachfeature");
						progressRenderHandler.sendEmptyMessage(5); //Download done completed call handler in webview
						return;
					}
				}
			}
		}
	}
	
	
	/**
	 * This checks back is true or not
	 *
	 * @return boolean
	 */
	@Override
	public boolean isBackTrue()
	{
		// backHandler swallows exactly one back check: it is cleared and false is returned, and
		// later calls fall through to the superclass.
		if (backHandler == true)
		{
			backHandler = false;
			return false;
		}
		return super.isBackTrue();
	}
	
	/*****
	 * Checks whether topic is locked or not
	 * @return boolean Lock status
	 */
	public boolean isTopicLocked(){
		// The alert is shown and true is returned only when the lock status is the text "false"
		// and the module name is "topic". Any other combination, including nulls, reports the
		// topic as not locked.
		if ((topicLockStatus != null) && topicLockStatus.equalsIgnoreCase("false"))
		{
			if ((topicLockModuleName != null) && (topicLockModuleName.equals("") == false) && topicLockModuleName.equalsIgnoreCase("topic"))
			{
				ApplicationUtil.displayLockedAlert(context, topicLockMessage);
				return true;
			}
		}
		return false;
	}


    public void loadTopicContentHeader() {
        /*To fetch the header detail of selected topic*/
        Thread threadloadTopicContent = new Thread(new Runnable() {
            public void run() {
                try {
                    MLog.info("=========== Inside loadTopicContentHeader  Start ==========");
                    /* To get teacher name and course id*/
                    String teacherQuery = "SELECT c.course_server_id, c.course_teacher_id, c.teacher, " +
                            "(SELECT mi.timecreated " +
                            " FROM message_inbox mi " +
                            "WHERE ( mi.useridfrom = c.course_teacher_id OR mi.useridto = c.course_teacher_id ) " +
                            " ORDER BY  mi.timecreated DESC " +
                            " ) AS timecreated,c.full_name FROM course c WHERE (c.course_server_id ='" + String.valueOf(courseIdString).replace("'", "''") + "') ";

                    teacherList = ApplicationUtil.getInstance().selectListFromQuery(teacherQuery, context);

                    /* to get course_server_id from ArrayList */
                    if(teacherList != null && !teacherList.isEmpty()) {
                        // Columns follow the query's select order: 0 is course_server_id and 4 is
                        // full_name, so this overwrites courseIdString with the stored server id.
                        // With no matching row, both fields keep their earlier values.
                        courseIdString = teacherList.get(0).get(0);
                        brdStrCourseName = teacherList.get(0).get(4);
                    }
                    // Set after the lookup so the shared current course id matches the one the
                    // notes and topic entities are built with below, even when the query returned
                    // no row.
                    ApplicationUtil.currentCourseId = courseIdString;

                    MLog.info("=========== Inside NotesEntity  Start ==========");
                    NotesEntity notesEntityObj = new NotesEntity(topicId,courseIdString,noteslastModifiedTime, context); //NotesEntity Object

                    // A failed notes count is only logged, and loading of attachments and settings
                    // still goes on. The count then keeps whatever value it held before this run.
                    try {
                        allConversationNotesDbSizevalue = notesEntityObj.getAllNotesConversationCount(context,fromNotesRefrenceFlag);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ApplicationUtil.loggerInfo(ex);
                    }
                    MLog.info("=========== Inside NotesEntity  End ==========");
                    topicEntityObj = new TopicEntity(topicId,context); //TopicEntity Object
                    // Both branches end up holding whatever loadTopicAttachments returns, so the
                    // list made in the else branch is replaced at once and the null check does not
                    // change the result.
                    if (listDBElement != null) {
                        listDBElement = topicEntityObj.loadTopicAttachments();
                    } else {
                        listDBElement = new ArrayList<>();
                        listDBElement = topicEntityObj.loadTopicAttachments();
                    }
                    if (scormListDBElement != null) {
                        scormListDBElement = topicEntityObj.loadTopicScorm("");
                    } else {
                        scormListDBElement = new ArrayList<>();
                        scormListDBElement = topicEntityObj.loadTopicScorm("");
                    }

                    MLog.info("=========== Inside AssignmentEntity  Start ==========");
                    MLog.info("=========== Inside AssignmentEntity  End ==========");

                    UserEntity userentityObj = new UserEntity();
                    //update the line height count
                    MLog.info("=========== Inside UserEntity  start ==========");
                    // A stored value that is not a number throws here. The outer catch then skips
                    // the font size and both handler messages, so the screen gets neither message
                    // 15 nor message 0.
                    String lineHeightCont = userentityObj.getUserSettings("line_height", ApplicationUtil.userId);
                    if (lineHeightCont != null && !lineHeightCont.equals("")) {
                        lineHeight = Float.parseFloat(lineHeightCont);
                    }
                    //update the font size count
                    String fontSize = userentityObj.getUserSettings("font_size", ApplicationUtil.userId);
                    if (fontSize != null && !fontSize.equals("")) {
                        selectedfontValue = Integer.parseInt(fontSize);
                    }
                    MLog.info("=========== Inside UserEntity  End ==========");

                    // The worker thread cannot touch views, so message 15 hands the loaded header
                    // data to singleHandler on its own looper. The handler must be set before this
                    // method runs.
                    singleHandler.sendEmptyMessage(15);
                    MLog.info("=========== Inside loadTopicContentHeader  End ==========");

                    // A negative notes count holds back message 0, so the adapter is only built
                    // once the count is zero or more.
                    if (allConversationNotesDbSizevalue >= 0) { //If less then zero then don't send msg to go next.
                        setAdapterHandler.sendEmptyMessage(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        });
        threadloadTopicContent.start();
    }

    /**
     * Runs on a new thread and writes the summary, lock details and user settings into public
     * fields that singleHandler reads after messages 13, 16 and 21. Those messages are sent only
     * after the fields are set.
     */
    public void loadTopicSummary() {
        Thread threadloadTopicContent = new Thread(new Runnable() {
            public void run() {
                MLog.info("=========== Inside loadTopicSummary Thread Start ==========");
                try {
                    //TopicEntity get the topic summary
                    topicEntityObj = new TopicEntity(topicId); //TopicEntity object
                    topicSummury = topicEntityObj.getTopicSummary(context); //Retrieve the topic summary string.

                    //Fetch topic lock detail
                    AssignmentEntity assignmentEntityObj = new AssignmentEntity(topicId);
                    topicLockDetailArr = assignmentEntityObj.getTopicLockDetail(topicId);

                    Log.d("topic content", "load topic content topicSummary is->  " + topicSummury);
                    // Only the local reference is cleared. The field set by loadTopicContentHeader
                    // is also overwritten here, so code that reads topicEntityObj after this point
                    // sees null.
                    topicEntityObj = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }

                UserEntity uentityObj=new UserEntity();

                try {
                    //update the line height count
                    String lineHeightCont = uentityObj.getUserSettings("line_height", ApplicationUtil.userId);
                    if (lineHeightCont != null && !lineHeightCont.equals("")) {
                        lineHeight = Float.parseFloat(lineHeightCont);
                    }

                    //update the font size count
                    String fontSize = uentityObj.getUserSettings("font_size", ApplicationUtil.userId);
                    if (fontSize != null && !fontSize.equals("")) {
                        selectedfontValue = Integer.parseInt(fontSize);
                    }


                    pitchValue = uentityObj.getUserSettings("pitchrate", ApplicationUtil.userId);

                    //update the tts language
                    userLanguageSelected = uentityObj.getConfigurationInfo("tts_language");

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // topicSummury stays null if the summary lookup threw before it was assigned, and
                // a null summary is then treated as not available.
                if (topicSummury != null && !topicSummury.equals("")) {
                    Log.d("topic content", "load topic content topicSummary is not blank here->  " + topicSummury);
                    MLog.info("=========== Inside copyFileFromAssetsToApp   Start ==========");
                    // The asset files must be in place before createHtml builds the page from the
                    // summary.
                    ContentCipher.copyFileFromAssetsToApp("files", "", "", context);
                    ContentCipher.copyFileFromAssetsToApp("files", "", "", context);
                    MLog.info("=========== Inside copyFileFromAssetsToApp   End ==========");

                    createHtml();

                    // Message 13 asks for the built page to be shown. Message 16 is sent instead
                    // when the summary is null or an empty string.
                    singleHandler.sendEmptyMessage(13);
                } else {
                    Log.d("topic content", "load topic content topicSummary is blank here->  " + topicSummury);
                    singleHandler.sendEmptyMessage(16);//summary not available
                }
                MLog.info("=========== Inside loadTopicSummary Thread  End ==========");

                /* Fetch lock module name, message and status against the topic id,
                and set them while loading the topic content*/
                if (topicLockDetailArr != null && topicLockDetailArr.size() > 0) {
                    // Each row is read as module name, status and message at indexes 0 to 2. One
                    // message 21 goes out per row, but all rows write the same three fields, so a
                    // handler that runs after a later row is set can read that row's values.
                    for (int i = 0; i < topicLockDetailArr.size(); i++) {
                        ArrayList<String> lockList = topicLockDetailArr.get(i);
                        topicLockModuleName = lockList.get(0);
                        topicLockStatus = lockList.get(1);
                        topicLockMessage = lockList.get(2);

                        singleHandler.sendEmptyMessage(21);
                    }
                }
            }
        });
        threadloadTopicContent.start();
    }

    /**
     * Despite its name, this returns base/value capped at 1, and 0.0 when value is 0. For example,
     * base 30 and value 120 give 0.25, while base 150 and value 120 give 1. A NaN quotient fails
     * the "< 1" test and also becomes 1.
     */
    public double log( double base, double value ) {
        MLog.info("=========== Inside log Start ==========");
        double percentCalc=0.0;
        if(value != 0){
            percentCalc=base/value;
            if(!(percentCalc < 1)){
                percentCalc=1;
            }
        }
        Log.e("percentCalc =====",""+percentCalc);
        MLog.info("=========== Inside log End ==========");
        return percentCalc;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the TTS engine, handlers
        // and loaded lists survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MLog.info("=========== Inside onActivityResult  Start  ==========");
        try {
            if (requestCode == MY_DATA_CHECK_CODE) {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // success, create the TTS instance
                    mTts = new TextToSpeech(getActivity(), this);
                } else {
                    // missing data, install it
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
            }

            else if (requestCode == 1788) {

                // Throws if data is null, for example when the user cancels. The outer catch only
                // logs it.
                Log.d("INFO_REGARDING_FILE3 ", data.toString());

                MLog.warn("topic content load called start result == " + ApplicationConstant.THIRD_PART_INVOKE);
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        MLog.info("=========== Inside onActivityResult  End  ==========");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws a ClassCastException while
        // attaching.
        ActivityContext = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
        appbarlayout=ApplicationUtil.getInstance().getAppBarLayout();


    }

    @Override
    public boolean onBackPressedFragment() {
        printLog.logValue("topic content screen == "," back pressed is implemented in fragments topic ");
        MLog.info("=========== Inside onBackPressed   Start   ==========");
        // Set before anything else so the pause path knows the stop came from leaving the screen
        // and not from a TTS button.
        flagIsDeviceInPauseByTop = true;
        if (TTS_START_FLAG && mTts != null)
            mTts.stop();

        if(videoView !=null) {

            // While the video is shown, back only closes the player and leaves fullscreen.
            // Returning false stops the default back handling, so the topic stays open.
            if (videoView.getVisibility() == View.VISIBLE) {
                linearMainLayout.setVisibility(View.VISIBLE);
                closeVideo.setVisibility(View.GONE);
                videoView.pause();

                videoView.setVisibility(View.GONE);
                ActivityContext.getSelectedFragmentName(179,false);
                exitFullscreen(getActivity());
                MLog.info("=========== Inside onBackPressed   End 1   ==========");
                return false;
            }
        }
        MLog.info("=========== Inside onBackPressed   End   ==========");
        // Coming from these screens, the back stack is popped up to and including the entry named
        // previousFragment (flag 1). DISABLE_BACK_PRESS is set first. Processing still goes on to
        // the panel checks below.
        if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelSearchList") || previousFragment.equalsIgnoreCase("TalbevelCourseList") || previousFragment.equalsIgnoreCase("TalbevelForumListActivity") || previousFragment.equalsIgnoreCase("TalbevelDiscussionWindow"))) {
            ApplicationUtil.DISABLE_BACK_PRESS=true;
            ApplicationUtil.getFragmentManager().popBackStack(previousFragment,1);
            MLog.info("=========== Inside onBackPressed   End 2   ==========");
        }


        // A maximized panel is first only minimized and back is consumed. A later back press with
        // the panel minimized removes the player fragment.
        if(draggablePanel!=null && draggablePanel.getDraggableView()!=null && draggablePanel.isMaximized()) {
          /* On Back Press Maximize to minimize*/
            draggablePanel.draggableView.minimize();
            backHandler = true;


            return false;


        }
        else if(draggablePanel!=null && draggablePanel.getDraggableView()!=null) {

            FragmentManager fragmentManager=draggablePanel.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(placeFragment);
            fragmentTransaction.commit();
        }


        return super.onBackPressedFragment();


    }

    /**
     * Three cases follow. A different block clicked while top-level TTS is off restarts reading.
     * The same block clicked again while it is still playing pauses it. Any other click starts
     * reading the block fresh. previouParentIdTTS is always updated last so the next click is
     * compared to this block.
     */
    public void onClickBlockTTSListener(final String blockId, final String blockLabel) {
        MLog.info("=========== Inside onClickBlockTTSListener  Start  ==========");
        /*
         * this function is use for play the block of code onClick listener.
         */
        if (previouParentIdTTS != null && !previouParentIdTTS.equalsIgnoreCase(parentIdTTS) && !TTS_START_FLAG) { // condition when block is changed and also when user complete reading block {
            // Copied into a final local because the UI runnable runs later, after
            // previouParentIdTTS has already been set to the new block.
            final String prevId = previouParentIdTTS;
            flagBlockTTS = true;
            tempBlockTTSClicked = true;
            /**
             *  To stop tts when blocking is changed
             */
            if (mTts != null) {
                mTts.stop();
                startTTS();
                TTS_START_FLAG = false;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentClickedVoiceButton != null) // for old id of previous button of voice
                        ContentCipher.a1(mWebView, currentClickedVoiceButton + "_tts");
                    ContentCipher.setBlockBackground(mWebView, parentIdTTS, arrayColor[4]);
                    // The old block is re-marked only if it is still among the visible headers.
                    if (listVisibleHeaders.contains(prevId)) { // this condition is used for user is in this block or not as previous block is finished and user did not click any other block.
                        ContentCipher.loadJsAction(mWebView, prevId + "_tts");
                        ContentCipher.setBlockBackground(mWebView, prevId,arrayColor[4]);
                    }
                }
            });
            previouParentIdTTS = parentIdTTS;
        } else if (previouParentIdTTS != null && previouParentIdTTS.equalsIgnoreCase(parentIdTTS) && flagBlockTTS && !flagBlockComplete) {// This is condition when there is same block is clicked for pause the tts.
            /**  Voice button is already playing a block
             *   so here voice button click will decide wheather the button is clicked for start or pause
             *   base on condition.
             */
            if (mTts != null) {
                mTts.stop();
            }
            flagBlockTTS = false;
            tempBlockTTSClicked = false;
            TTS_START_FLAG = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContentCipher.setBlockBackground(mWebView, parentIdTTS, arrayColor[4]);
                    //setting the new voice interface.
                    ContentCipher.loadJsAction(mWebView, parentIdTTS + "_tts");
                }
            });
            previouParentIdTTS = parentIdTTS;
        } else {// This is for when block is newly clicked
            /** we will check if the previous parent id is null
             *  then simply play the voice for new id.
             */

            flagBlockTTS = true;
            flagBlockComplete = false;  // flag when a perticuler block is completely played .
            tempBlockTTSClicked = true;  // flag is tru when we are play the content already

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContentCipher.a1(mWebView, parentIdTTS + "_tts");
                }
            });

            if (mTts != null) {
                mTts.stop();
                TTS_START_FLAG = false;
            }
            startTTS();

            previouParentIdTTS = parentIdTTS;
        }
        MLog.info("=========== Inside onClickBlockTTSListener  End  ==========");
    }

    public void onClickTopTTSListener() {
        // Keeps the screen from sleeping while speech plays. This method never clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// while playing tts screen will not go into sleep mode.
        //To record TTS action performed

        sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, "TTS Started", "action_performed");

        MLog.info("=========== Inside onClickTopTTSListener  Start  ==========");

        // If a block is being read, this switches to full-topic reading. With nothing playing, it
        // highlights the selected block and starts reading. If top-level TTS is already on, it
        // stops the speech.
        if (!TTS_START_FLAG && flagBlockTTS) {
            if (mTts != null) {
                mTts.stop();
                startTTS();
            }
            TTS_START_FLAG = true;
            flagBlockTTS = false;

        } else if (!TTS_START_FLAG && !flagBlockTTS) {

            if (selectdBlock_id != null) {
                ContentCipher.setBlockBackground(mWebView, selectdBlock_id, arrayColor[1]);
            }
            // Format type 2 needs an extra web view call before reading starts.
            if (topicFormatType == 2) {
                ContentCipher.setAccessibilityMode(mWebView, true);
            }

            startTTS();
            TTS_START_FLAG = true;
        } else {
            if (mTts != null) {
                mTts.stop();
                TTS_START_FLAG = false;


                /**
                 *  to change the highlighted color of block.
                 */
                if (selectdBlock_id != null && listVisibleHeaders != null) {
                    if (listVisibleHeaders.contains(selectdBlock_id)) {
                        ContentCipher.setBlockBackground(mWebView, selectdBlock_id, arrayColor[4]);
                    } else if (!isTTSSTopped) { //for when stop , but user is not in same block.
                        ContentCipher.setBlockBackground(mWebView, selectdBlock_id, arrayColor[1]);
                    }

                }

            }
        }
        MLog.info("=========== Inside onClickTopTTSListener  End  ==========");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each rotation the elapsed chronometer time is saved into elapsedMillis. Landscape
        // also maximizes a minimized panel and closes any open popup.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            elapsedMillis= getChronometerTimeInSecond();
            printLog.logValue("elapsedMillis",String.valueOf(elapsedMillis));

            if (draggablePanel!=null && draggablePanel.isMinimized()) {
                 draggablePanel.draggableView.maximize();
            }

            // for dismiss pop-up layout
            if (popupWindow != null) {
                // dismiss the popup window when rotated
                popupWindow.dismiss();
            }

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            elapsedMillis = getChronometerTimeInSecond();
            printLog.logValue("elapsedMillis",String.valueOf(elapsedMillis));
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments may hold the real parameters nested under "parameters"; when that key is
		// absent, the arguments themselves are used as the bundle.
		if (getArguments() != null) {
			bundle = this.getArguments().getBundle("parameters");
		}
		if (bundle == null) {
			bundle = this.getArguments();
		}

		// Builds the right-drawer menu labels and icons. The "vruksha" branch and the other branch
		// build the same arrays, so a change in one normally needs the same change in the other.
		// BUILD_CONFIG 1 always includes live classes; otherwise LIVE_CLASS_CONFIG decides. Labels
		// not present in the module label map are stored as null entries.
		try {
			if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE
					.equals("vruksha")) {
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					web = new String[] {
							getString(R.string.topic_menu_teacher),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"confattachments"),
							getString(R.string.quiz_and_assignment),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"liveclasses"),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"notes"),
							getString(R.string.voice),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"bookmark"),
							getString(R.string.settings),
							getString(R.string.toc),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"help") };

					imageId = new Integer[] { R.drawable.ask_teacher_topic_menu,
							R.drawable.attachment_icon_topic,
							R.drawable.quiz_assignment_topic_menu,
							R.drawable.live_classes,
							R.drawable.topic, R.drawable.voice_topic_menu,
							R.drawable.bookmark_topic_menu,
							R.drawable.setting_topic_menu,
							R.drawable.topic_of_content,R.drawable.help };
				} else {
					// Without live classes the menu has 9 labels and 9 icons; with live classes it
					// has 10.
					if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {

						web = new String[] {
								getString(R.string.topic_menu_teacher),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						// The difference key value 4 switches to the "_chip" icon set. This branch
						// reads context, which must already be set before onCreate runs.
						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip, R.drawable.help_chip};


						}else {
							imageId = new Integer[]{
									R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					} else {
						web = new String[] {
								getString(R.string.topic_menu_teacher),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("liveclasses"),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							// This icon list has 10 entries, but they do not line up with the 10
							// labels: it has no notes icon, and it ends with help_chip followed by
							// help.
							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.live_classes_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip,R.drawable.help};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.live_classes,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					}
				}
			} else {
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					web = new String[] {
							getString(R.string.topic_menu_teacher),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"confattachments"),
							getString(R.string.quiz_and_assignment),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"liveclasses"),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"notes"),
							getString(R.string.voice),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"bookmark"),
							getString(R.string.settings),
							getString(R.string.toc),
							ModuleLabelSingleton.getModuleLabelHashMap().get(
									"help") };

					imageId = new Integer[] { R.drawable.ask_teacher_topic_menu,
							R.drawable.attachment_icon_topic,
							R.drawable.quiz_assignment_topic_menu,
							R.drawable.live_classes,
							R.drawable.topic, R.drawable.voice_topic_menu,
							R.drawable.bookmark_topic_menu,
							R.drawable.setting_topic_menu,
							R.drawable.topic_of_content, R.drawable.help };
				} else {
					if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {

						web = new String[] {
								getString(R.string.topic_menu_teacher),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					} else {
						web = new String[] {
								getString(R.string.topic_menu_teacher),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("liveclasses"),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							// This icon list has 11 entries against 10 labels, so the last icon
							// never has a matching label.
							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.live_classes_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip,R.drawable.help};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.live_classes,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					}
				}
			}
			// Messages sent to this handler rebuild the right drawer list on the thread that
			// created the handler. The message content is ignored.
			setAdapterHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					showRightNavigationDrawerList();
					return false;
				}
			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			this.view = inflater.inflate(R.layout.talbevel_topic_content, container,
				false);

		// The toolbar and drawer are shared objects owned by the application singleton, not by
		// this fragment's layout.
		toolbar = ApplicationUtil.getInstance().
				getToolBar();

		contentDrawerLayout = ApplicationUtil.getInstance().
				getContentDrawer();


		MLog.info("=========== Inside On Create Start ==========");

		try {
			rightNavigationDrawer = (NavigationView) contentDrawerLayout
					.findViewById(R.id.nav_view_right);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		// This dialog blocks the screen until onDomLoaded dismisses it. It is not cancelable, so
		// the user has no way to close it by hand.
		topicLoadingDialog = new TalbevelProgressDialog(context).show(getActivity(),
				"", getString(R.string.PROGRESS_MSG_CONTENT));
		topicLoadingDialog.setCancelable(false);

		insertLayout = (CustomAnimatedButton) view.findViewById(R.id.insertlayout);
		insertLayout.setText(R.string.inserttext);
		// Insert button background follows the theme color
		try {
			// An empty theme string, or one that Color.parseColor rejects, falls back to the green
			// resource color.
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				insertLayout.setBackgroundColor(Color
						.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				insertLayout.setBackgroundColor(ApplicationUtil.
						getApplicatioContext().getResources().getColor(
						R.color.color_green));
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			insertLayout.setBackgroundColor(ApplicationUtil.
					getApplicatioContext().getResources().getColor(
					R.color.color_green));
		}

		videoView = (FullscreenVideoView) view.findViewById(R.id.videoView);
		closeVideo = (ImageView) view.findViewById(R.id.closeVideo);
		fullScreenBtn = (Button) view.findViewById(R.id.fullScreenBtn);
		exitFullScreenBtn = (Button) view.findViewById(R.id.exitFullScreenBtn);

		linearListView = (LinearLayout) view.findViewById(R.id.linearListView);
		linearAttachment = (LinearLayout) view.findViewById(R.id.linearAttachment);
		linearWebViewContainer = (LinearLayout) view.findViewById(R.id.linearWebViewContainer);
		linearMainLayout = (LinearLayout) view.findViewById(R.id.linearMainLayout);

		helpGuide();

		topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
		

		
		// The web view is created in code and added to the container, so onDestroy removes it with
		// removeAllViews.
		mWebView = new TalbevelTopicWebView(getActivity());
		linearWebViewContainer.addView(mWebView);
		attachmentListView = (ListView) view.findViewById(R.id.listattachment);
		
		listVisibleHeaders = new ArrayList<String>();
		// Block backgrounds the page gets while a block is read aloud, opened or closed
		arrayColor = getResources().getStringArray(R.array.topic_block_colors);

		try {
			setAllAvailableLanguages();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Fall back to the bundle info kept by the application
		if (bundle == null) {
			Bundle bundleInfo = ApplicationUtil.getInstance()
					.getBundleInfo();
			if (bundleInfo != null) {
				if (bundleInfo.containsKey("fromLinkActivity")
						|| bundleInfo.containsKey("activityType")) {

					bundle = bundleInfo;
				}
			}
		}
		if (bundle != null) {
			activityType = bundle.getString("activityType");
			// These key spellings ("courserIdString", "refrenceScreen") must match exactly what
			// the callers put into the bundle.
			courseIdString = bundle.getString("courserIdString");
			blockReferenceScreen=bundle.getString("refrenceScreen");

			if(bundle.containsKey("navigateCourse")) {
				navigateCourseList = bundle.getBoolean("navigateCourse");
				// This sets a shared static flag; every entry into this screen resets it,
				// including to false when the key is absent.
				ApplicationUtil.IS_LIST_SINGLE = navigateCourseList;
			}else {
				ApplicationUtil.IS_LIST_SINGLE = false;
			}

			if (bundle.containsKey("topicIdString")) {
				topicId = bundle.getString("topicIdString");
				
				topicEntityObj = new TopicEntity(topicId);

			}
			if (bundle.containsKey("brdStrTopicName")) {
				topicName = bundle.getString("brdStrTopicName");
			}
			brdStrCourseName = bundle.getString("brdStrCourseName");
			// The previous-fragment key is read from a string resource, so callers and this screen
			// must use the same resource.
			if (bundle.containsKey(context.getResources().getString(
					R.string.previous_fragment))) {
				previousFragment = bundle.getString(context.getResources()
						.getString(R.string.previous_fragment));
			}
			if (bundle.containsKey("blockId")) {

				searchBlockId = bundle.getString("blockId");

			}
			if (bundle.containsKey("isRecentActivity")) {
				isRecentActivity = bundle.getBoolean("isRecentActivity");
			}
			if (bundle.containsKey("fromTopicList")) {

				brdStrCourseName = bundle.getString("brdStrCourseName");

			}else {
				Log.d("pin user ","pin user is not taken to topic list");
			}
			Log.d("pin user ","brdStrCourseName in topic content is--->"+brdStrCourseName);
			userRole = bundle.getString("userrole");
			userRole=ApplicationUtil.isUserRoleNull(userRole);

		}
		// The block reference screen shows the first menu item and keeps the drawer from opening.
		if (blockReferenceScreen != null
				&& blockReferenceScreen
				.equalsIgnoreCase("BlockRefrerence")) {
			topicContentSelected = 1;
			showDrawerNot = true;
		}
		currentClassName = TalbevelTopicContentActivity.class.getName();
		// A "TeacherNoteAddedActivity" entry skips initializeTopicDataFromActivity.
		if (activityType != null
				&& !activityType
				.equalsIgnoreCase("TeacherNoteAddedActivity")) {

			initializeTopicDataFromActivity(activityType);
		}
		chronometerFocus = new Chronometer(context);
		startChronometerTime();
		// When no course id is passed, it is fetched on a plain thread and written into a field
		// without synchronization. Code that runs right after this point may still see null.
		if (courseIdString == null) {
			if (topicEntityObj != null) {
				// load the course id in the background
				new Thread(new Runnable() {
					@Override
					public void run() {

						courseIdString = topicEntityObj
								.getCourseID();
					}
				}).start();
			}
		}
		// Handlers must exist before the web view loads, because page callbacks and the list
		// drawer post to them.
		allHandler();
		fetchTopicFormatVal();
		initWebView();

		loadFileList();
		addVideoViewController();
		fullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


			}
		});
		exitFullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return view;
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Save the attachments to the database in the background
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (listDBElement != null && listDBElement.size() > 0) {
					try {
						new TopicEntity()
								.updateWholeAttachmentToDB(context);
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						e.printStackTrace();
					}
				}
			}
		});
		t.start();

		if (MLog != null) {
			MLog.info("=========== Inside onDestroy  Start   ==========");
		}
		Log.e("topic pressed called", "second");
		if (mWebView != null && linearWebViewContainer != null
				&& mWebView != null) {

			if (insertLayout != null) {

				insertLayout = null;
			}
			// The listener is set back to this fragment here before the web view is detached from
			// its container.
			mWebView.setScrollViewListener(this);
			linearWebViewContainer.removeAllViews();

		}
		Log.e("topic content onpause", "after");
		if (MLog != null) {
			MLog.info("=========== Inside onDestroy  End   ==========");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mTts != null) {
			// Speech is stopped and both TTS flags are cleared so that a later attach starts from
			// an idle state. The video fragment is removed only when mTts is non-null.
			mTts.stop(); // Stop speech before the Fragment is destroyed
			flagBlockTTS = false;
			TTS_START_FLAG = false;
			try {
				if (draggablePanel != null
						&& draggablePanel.getDraggableView() != null) {
					FragmentManager fragmentManager = draggablePanel
							.getFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.remove(placeFragment);
					transaction.commit();
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		}

	}

	// Called when the page DOM has loaded; on the block reference screen
	// the insert button is shown and the block actions are made visible
	public void onDomLoaded() {
		MLog.info("=========== Inside onDomLoaded  Start  ==========");

		if (blockReferenceScreen != null
				&& blockReferenceScreen
				.equalsIgnoreCase("BlockRefrerence")) {
			insertLayout.setVisibility(View.VISIBLE);

			// Each key in mapBlockFile names a block whose "<key>_action" div is made visible
			// through JavaScript. This loop runs before the null check on mapBlockFile below.
			for (String key : mapBlockFile.keySet()) {

				mWebView.loadUrl("javascript:visibleDiv('" + key
						+ "_action'" + ")");
			}
			// On the first DOM load the insert button is shown but disabled; the flag makes every
			// later load enable it.
			if (!blockReferenceLinkFlag) {
				blockReferenceLinkFlag = true;
				insertLayout.setVisibility(View.VISIBLE);
				ApplicationUtil.disableView(insertLayout);
				insertLayout.setEnabled(false);
			} else {

				ApplicationUtil.enableView(insertLayout);
				insertLayout.setEnabled(true);
			}

		}
		// Block heights are measured only once per page. flagIsPageFinished stops later DOM loads
		// from resetting the scroll totals.
		if (mapBlockFile != null && !mapBlockFile.isEmpty()
				&& !flagIsPageFinished) {

			totalScrollValueHeight = 0;
			// The scroll tracking starts with the visible part being the web view's current
			// height.
			lastVisibleScolled = mWebView.getHeight();
			setViewHeight(mapBlockFile);
			Log.v("TAG", "" + mapBlockFile);
			flagIsPageFinished = true;
			mWebView.setHorizontalScrollBarEnabled(false);



		}

		if (topicLoadingDialog != null) {
			if (topicLoadingDialog.isShowing()) {
				topicLoadingDialog.dismiss();
			}
		}
		MLog.info("=========== Inside onDomLoaded  End  ==========");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onInit(int status) {
		// The speech setup runs off the main thread; callbacks below that touch the web view go
		// through runOnUiThread.
		Thread threadOnInit = new Thread(new Runnable() {

			@Override
			public void run() {
				MLog.info("=========== Inside onInit  Start   ==========");
				// With no chosen locale, speech falls back to English.
				if(languageSelected == null) {
					mTts.setLanguage(new Locale("en"));
				} else {
					mTts.setLanguage(languageSelected);
				}
				initPitchRateAndSpeed();
				try {
					if (mapBlockFile != null && !mapBlockFile.isEmpty()) {
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit if Start   ==========");
						Log.e("On init", "" + tempBlockTTSClicked);
						// The pending block-click flag decides between reading the whole topic
						// from the first block and resuming from the clicked block.
						flagBlockTTS = tempBlockTTSClicked;
						if (!flagBlockTTS) {
							playTTS(mapBlockFile, "0");
							TTS_START_FLAG = true;
						} else {
							// Key order of the linked map gives the block position; indexOf
							// returns -1 when parentId is not a block key.
							ArrayList<String> keyList = new ArrayList<String>(
									mapBlockFile.keySet());
							ScrollDto scrollDto_tts = mapBlockFile
									.get(parentId);
							executeTTSAndChangeBacground(scrollDto_tts,
									keyList.indexOf(parentId), mapBlockFile,
									keyList);
							TTS_START_FLAG = false;
						}
						MLog.info("=========== Inside executeTTSAndChangeBacground  End   ==========");
					} else {
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit else Start   ==========");
						TTS_START_FLAG = true;
						String htmlString = topicSummury;
						CharSequence sequence = Html.fromHtml(htmlString);
						String strBuilder = sequence.toString();
						String html = topicSummury;
						// The result of replaceAll is discarded; html is not used afterwards.
						html.replaceAll("[<](/)?div[^>]*[>]", "");
						String[] outLinesArray = TalbevelTopicContentActivity
								.splitString(strBuilder);
						HashMap<String, String> spParam = new HashMap<String, String>();
						// Every queued line shares the utterance id "done", so completion
						// callbacks cannot tell lines apart.
						spParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
								"done");
						getPitchAndSpeedFromDb();
						for (int array_index = 0; array_index < outLinesArray.length; array_index++) {
							ttsFlag = true;
							try {
								mTts.speak(outLinesArray[array_index],
										TextToSpeech.QUEUE_ADD, spParam);
							} catch (Exception e) {
								e.printStackTrace();

								ApplicationUtil.loggerInfo(e);
							}
						}
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit else End   ==========");
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				MLog.info("=========== Inside onInit  End   ==========");
			}
		});
		threadOnInit.start();
	}

	@Override
	public void onLeftDrawerClicked(boolean activityContext) {
		if (activityContext) {
			if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
				FragmentManager fm = draggablePanel.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(placeFragment);
				ft.commit();
				draggablePanel = null;
			}
		}
	}

	@Override
	public void onMediaFilesReady(Bundle bundle) throws IOException {
		System.out.println("INFO_REGARDING_FILE4 " + bundle);
		Log.d("INFO_REGARDING_FILE4 ", bundle.toString());
		String sampleSource = bundle.getString("SAMPLE_SOURCE2");
		String filePath = bundle.getString("FILE_PATH");
		ArrayList<String> fileInfo = bundle.getStringArrayList("INFO_REGARDING_FILE");
		// Entry 13 is a block id; the matching block is attached so the player can relate playback
		// to that block. A list shorter than 14 entries throws here.
		if (fileInfo != null && fileInfo.get(13) != null) {
			bundle.putSerializable("SCROLL_DTO", mapBlockFile.get(fileInfo.get(13)));
		}
		Log.d("sampleSourceTwo ", sampleSource);
		videoView.pause();
		linearMainLayout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		closeVideo.setVisibility(View.VISIBLE);

		File attachmentFile = new File(filePath);
		videoView.changeUrl(attachmentFile.getPath());
		videoView.requestFocus();

		videoView.play();
	}

	@Override
	public void onPause() {
		// Set before super.onPause so code reacting to the pause already sees the flag.
		ApplicationConstant.THIRD_PART_INVOKE=true;
		super.onPause();
		setRetainInstance(true);
		if (mTts != null) {
			mTts.stop();
			flagBlockTTS = false;
			TTS_START_FLAG = false;
		}

		// Reading time and analytics are saved on a background thread because they query the
		// database; the student-view role records nothing.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					MLog.info("=========== Inside onPause Thread Start  ==========");
					elapsedMillis = TalbevelTopicContentActivity.this
							.getChronometerTimeInSecond();
					endTime = ApplicationUtil.getCurrentUnixTime();
					CourseEntity course = new CourseEntity(
							courseIdString);
					userRole = course.getStudentRole(
							courseIdString, context);
					userRole = ApplicationUtil.isUserRoleNull(userRole);

					if (userRole.equalsIgnoreCase("studentview")) {
						printLog.logValue("topicContent","user is of student view Role == " + userRole);
					} else {
						TalbevelTopicContentActivity.this
								.saveAnalyticDataInDatabase(mapBlockFile,
										elapsedMillis);

					}
					TalbevelTopicContentActivity.this.stopChronometerTime();
					MLog.info("=========== Inside onPause Thread End  ==========");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Topic information is saved only when speech is not running; TTS_START_FLAG was cleared
		// above whenever mTts exists.
		if (!TTS_START_FLAG) {
			updateTopicInformation();
		}
		MLog.info("=========== Inside On onPause Start ========== TTS_START_FLAG === "
				+ TTS_START_FLAG);
		if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
			topicLoadingDialog.dismiss();
		}
		isTTSSTopped = true;
		try {
			quizPopUp = false;

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			if (attachmentDialog != null) {
				attachmentDialog.dismiss();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			Log.e("topic is--> ", "before" + topicReadTime);
			quizFlag = false;
			Log.e("topic content onpause", "final");
			// The partial wake lock is held only while speech is active, so reading can continue
			// with the screen off; onResume releases it.
			if (partialWakeLock != null
					&& (TTS_START_FLAG || flagBlockTTS)) {
				partialWakeLock.acquire();
			}

			if (mapBlockFile != null && !mapBlockFile.isEmpty()
					&& mapBlockFile.size() != 0) {
				// Block highlight is reset only when the pause comes from onStop or a locked
				// screen.
				if (flagIsDeviceInPauseByTop || checkScreenLocked()) {
					Log.e("topic stop called", "second");
					if (mTts != null) {
						mTts.stop();
						if (selectdBlock_id != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// isTTSSTopped was set true just above, so this check runs
									// only if something clears it before the posted task executes.
									if (!isTTSSTopped) {
										MLog.info("=========== Inside changeBackgroundWhite Start  ==========");
										ContentCipher.changeBackgroundWhite(mWebView,
												selectdBlock_id,
												arrayColor[1]);
										MLog.info("=========== Inside changeBackgroundWhite End  ==========");
									}
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		flagIsPageFinished = true;
		// Pairs with the registration in onResume, which registers nothing while no screen-state
		// receiver is set; unregistering it then throws, so it is caught as onResume does.
		try {
			ApplicationUtil.getHomeInstance().unregisterReceiver(mScreenStateReceiver);
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
		MLog.info("=========== Inside On onPause End ==========");
		try {
			// The video panel and its note dialogs are torn down on every pause and rebuilt later,
			// so no fragment outlives the screen.
			if (draggablePanel != null) {
				if (draggablePanel.getDraggableView() != null) {
					if (placeFragment.dialogShowNotes != null) {
						placeFragment.dialogShowNotes.dismiss();
					}
					if (placeFragment.dialogAddNote != null) {
						placeFragment.dialogAddNote.dismiss();
					}

					FragmentManager fm = draggablePanel.getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.remove(placeFragment);
					ft.commit();
					draggablePanel.removeAllViews();
					draggablePanel = null;
					placeFragment = null;
				}
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SyncEventManager mgr = SyncEventManager.getInstance();
		// Guarded so repeated resumes do not subscribe this screen twice.
		if (!mgr.internalNetworkSubscribers.contains(this)) {
			mgr.internalNetworkSubscribers.add(this);
		}
		sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId, "view_screen");
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.all_header).setVisibility(View.VISIBLE);
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.searchbtnmain).setVisibility(View.INVISIBLE);
		setToolbarHeaderName();
		ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, showDrawerNot);
		ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, this);
		if (draggablePanel != null) {
			if (draggablePanel.getDraggableView() != null) {
				// Code 80 is sent only while the draggable video panel is showing.
				ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_VIDEO_PLAYER, showDrawerNot);
			}
		}
		// This filter is built but not used; the receiver is registered below only for screen-off.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		MLog.info("=========== Inside On OnResume Start ==========");
		flagIsDeviceInPauseByTop = false;
		// Start time and a fresh chronometer mark the beginning of this visit for read-time and
		// analytics.
		startTime = ApplicationUtil.getCurrentUnixTime();
		chronometerFocus = new Chronometer(context);
		startChronometerTime();
		loadTopicContentHeader();

		// Wake locks taken in onPause are released once the screen is back in front.
		if (fullWakeLock != null && fullWakeLock.isHeld()) {
			fullWakeLock.release();
		}
		if (partialWakeLock != null && partialWakeLock.isHeld()) {
			partialWakeLock.release();
		}
		contentIDUpdate();
		MLog.info("=========== Inside On OnResume End ==========");
		try {
			ApplicationUtil.getHomeInstance().registerReceiver(mScreenStateReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			showHomeButton();
		}
	}



	/* TO get the time of visibillity for particular block by using chronometer */
	@Override
	public void onScrollChanged(TalbevelTopicWebView scrollLayout, int l, int t,
								int oldl, int oldt) {
		MLog.info("=========== Inside onScrollChanged Start ==========");

		MLog.info ("topic content on scroll change called");
		// Time spent so far is credited to the blocks that were visible before the scroll, then
		// the visible set is recomputed for the new window from scrollY to scrollY plus view
		// height.
		if (mapBlockFile != null) {
			firstVisibleScrolled = mWebView.getScrollY();
			lastVisibleScolled = (int) (firstVisibleScrolled
					+ mWebView.getMeasuredHeight());
			elapsedMillis = getChronometerTimeInSecond();
			setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
			newListVisible = ContentCipher.getVisibleBlocks(mapBlockFile, firstVisibleScrolled,
					lastVisibleScolled);
		}
		MLog.info("=========== Inside onScrollChanged End ==========");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks that the pause was caused by leaving the screen, which onPause uses to reset the
		// block highlight.
		flagIsDeviceInPauseByTop = true;
		Log.e("topic  called", "second");
		getActivity().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(homeButton != null) {
			homeButton.setVisibility(View.GONE);
		}
		try {
			MLog.info("=========== Inside On onStop End ==========");
			TopicEntity topic = new TopicEntity(topicId);
			// endTime is set by the onPause thread; if that thread has not run yet, the current
			// time is used instead. Values are in seconds from the Unix clock.
			if (endTime == 0) {
				topicReadTime = ApplicationUtil.getCurrentUnixTime()-startTime;
			} else {
				topicReadTime = endTime-startTime;
			}
			topic.updateTopicReadStatus(topicReadTime);
			Log.e("topictopicReadTime ", "last 2 topicReadTime is--> " + topicReadTime);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}



	public void onVideoPlayAttachment(ArrayList<String> fileInfo, Boolean isAttachment) {
		// Show the video icon, decoded at a reduced sample size, on the player until playback starts
		videoView.thumbnail(R.drawable.video_icon_kid);
		sendAnalyticEventDataFireBase("My Recording", "", "", "Recording Played Online", "action_performed");
		if(ApplicationUtil.checkInternetConn(context)) {
			try {
				// Entry 12 of the file info holds the streaming address; the access token is
				// appended as a query parameter, so the stored value is expected to already carry
				// a query string.
				String sampleSource = fileInfo.get(12) + "&token=" + ApplicationUtil.accessToken;
				Uri uriAttachment;
				uriAttachment = Uri.parse(sampleSource);
				// Attachments show the close button and player explicitly; other recordings only
				// set up the media player on the already visible view.
				if(isAttachment)
				{
					closeVideo.setVisibility (View.VISIBLE);
					videoView.setVisibility(View.VISIBLE);
					videoView.changeUrl(sampleSource);
				} else {

					videoView.setupMediaPlayer(sampleSource);

				}
				videoView.enableAutoStart();
				videoView.play();
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}


		} else {
			ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
		}

	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

    /**
     * Runs on a new background thread and reads only the first row of listActivity. When the list
     * is null or empty it posts message 25 with CASE=1 to singleHandler and stops, so that case is
     * handled on the handler's thread.
     */
    public void openAssignmentDetails() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (listActivity == null || listActivity.isEmpty()) {
                            Message message = new Message();
                            message.what = 25;
                            Bundle bundle = new Bundle();
                            bundle.putInt("CASE", 1);
                            message.setData(bundle);
                            singleHandler.sendMessage(message);
                            return;
                        }
                        String assignmentId = "" + listActivity.get(0).get(11);
                        // Column 11 must hold a plain integer. Integer.parseInt throws
                        // NumberFormatException on null, empty or non-numeric text, and nothing on
                        // this thread catches it.
                        int activityId = Integer.parseInt(assignmentId);
                        boolean enabled_List = (listActivity.get(0).get(14) != null && listActivity.get(0).get(14).equalsIgnoreCase("true"));
                        // Quiz rows, or rows with a null module name, fall through and open
                        // nothing here.
                        if (listActivity.get(0).get(8) != null && !listActivity.get(0).get(8).equalsIgnoreCase("quiz")) {
                            int mTotalScore = 0;
                            int mGradeToPass = 0;
                            int mTotalGrade = 0;
                            // All three grade columns must be non-empty before any is parsed. If
                            // one is missing, all three stay 0. For example, "100", "50", "" gives
                            // score 0, pass 0 and grade 0, not 100 and 50.
                            if (listActivity.get(0).get(24) != null && !listActivity.get(0).get(24).equalsIgnoreCase("") && listActivity.get(0).get(25) != null && !listActivity.get(0).get(25).equalsIgnoreCase("") && listActivity.get(0).get(26) != null && !listActivity.get(0).get(26).equalsIgnoreCase("")) {
                                mTotalScore = Integer.parseInt(listActivity.get(0).get(24));
                                mGradeToPass = Integer.parseInt(listActivity.get(0).get(25));
                                mTotalGrade = Integer.parseInt(listActivity.get(0).get(26));
                            }
                            boolean isEditable = listActivity.get(0).get(22) != null && listActivity.get(0).get(22).equalsIgnoreCase("true");
                            boolean gradebookassignment = listActivity.get(0).get(23) != null && listActivity.get(0).get(23).equalsIgnoreCase("true");
                            String content = listActivity.get(0).get(6);
                            String attempt_status = null;
                            if (content != null && !content.isEmpty()) {
                                // DatabaseUtils.sqlEscapeString wraps each value in single quotes
                                // and doubles embedded quotes before it goes into the where
                                // clause. The user id is turned into a string first.
                                attempt_status = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit",
                                        new String[]{"submit_id"},
                                        " server_id=" + DatabaseUtils.sqlEscapeString(listActivity.get(0).get(6))
                                                + "  and user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId));
                            }
                            boolean alwaysshowdescriptionflag = false;
                            if (listActivity.get(0).get(10) != null && !listActivity.get(0).get(10).equalsIgnoreCase("")) {
                                // The flag is true for any non-empty value other than "1",
                                // case-insensitive. "1" gives false, "0" gives true, and a null or
                                // empty column keeps the default false.
                                alwaysshowdescriptionflag = !listActivity.get(0).get(10).equalsIgnoreCase("1");
                            }
                            String assignmenttype = null;
                            // This repeats the enclosing quiz check, so inside this block it
                            // always holds. Column 27 is passed as is, and null leaves
                            // assignmenttype null.
                            if (listActivity.get(0).get(8) != null && !listActivity.get(0).get(8).equalsIgnoreCase("quiz")) {
                                if (listActivity.get(0).get(27) != null) {
                                    assignmenttype = listActivity.get(0).get(27);
                                }
                            }
                            String startdate = null;
                            String enddate = null;
                            // Start and end are taken together. If either column is null, both
                            // stay null.
                            if (listActivity.get(0).get(2) != null && listActivity.get(0).get(3) != null) {
                                startdate = listActivity.get(0).get(2);
                                enddate = listActivity.get(0).get(3);
                            }
                            String submissionstatus = null;
                            if (listActivity.get(0).get(6) != null && !listActivity.get(0).get(6).isEmpty()) {
                                // Same row lookup as attempt_status but reads the status column. A
                                // null or empty server id in column 6 leaves it null.
                                submissionstatus = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit",
                                        new String[]{"status"},
                                        " server_id=" + DatabaseUtils.sqlEscapeString(listActivity.get(0).get(6))
                                                + "  and user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId));
                            }
                            String modulename = listActivity.get(0).get(8);
                            // submissionstatus goes into two argument positions. The literal 0 and
                            // the repeated parse of assignmentId (equal to activityId) are passed
                            // positionally, so the argument order must match OpenDetailActivity
                            // exactly.
                            OpenDetailActivity(
                                    modulename,
                                    isEditable,
                                    gradebookassignment,
                                    listActivity.get(0).get(7),
                                    listActivity.get(0).get(6),
                                    listActivity.get(0).get(16),
                                    listActivity.get(0).get(21),
                                    submissionstatus,
                                    listActivity.get(0).get(20),
                                    enabled_List,
                                    0,
                                    listActivity.get(0).get(15),
                                    attempt_status,
                                    assignmenttype,
                                    mTotalScore,
                                    mGradeToPass,
                                    mTotalGrade,
                                    alwaysshowdescriptionflag,
                                    submissionstatus,
                                    startdate,
                                    enddate,
                                    Integer.parseInt(assignmentId));

                        }
                    }
                }
        ).start();
    }

    /**
     * Opens the first entry directly instead of showing a list. A non-empty listDBAttachmentBlock
     * takes precedence. Otherwise listDBElement is used and must hold at least one row, because
     * get(0) is called without a check.
     */
    public void openAttachmentIfSingle() {
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            // In listDBAttachmentBlock the type sits in column 7, the lock key in 9, the flag in
            // 10, the lock name in 11 and the URL in 12. listDBElement uses the same fields one
            // column lower, so indices cannot be copied between the two branches.
            String currentContentCmIDAsKey = listDBAttachmentBlock.get(0).get(10);
            String blockLockKey = listDBAttachmentBlock.get(0).get(9);
            String blockLockName = listDBAttachmentBlock.get(0).get(11);

            if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("resource")) {//Resource
                // A lock alert replaces opening only when the flag column is "false" and the lock
                // key names this same type. Any other flag value opens the item, even if a lock
                // key is set.
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {

                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);

                } else {
                    // The first and fifth arguments both come from column 1 here. The
                    // listDBElement branch passes column 0 as the fifth, so the two calls differ.
                    openFile(listDBAttachmentBlock.get(0).get(1), listDBAttachmentBlock.get(0).get(2), listDBAttachmentBlock.get(0).get(4), listDBAttachmentBlock.get(0).get(6), listDBAttachmentBlock.get(0).get(1), listDBAttachmentBlock.get(0));
                }
            } else if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("page")) {//Text
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("page")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Bundle data = new Bundle();
                    data.putString("pageName", listDBAttachmentBlock.get(0).get(0));
                    data.putString("pageId", listDBAttachmentBlock.get(0).get(1));
                    data.putString("description", listDBAttachmentBlock.get(0).get(4));
                    data.putString("content", listDBAttachmentBlock.get(0).get(5));
                    ApplicationUtil.openClass(com.talbevel.app.uilib.TalbevelPageListActivity.newInstance(com.talbevel.app.uilib.TalbevelPageListActivity.class.getName(), data), (AppCompatActivity) getActivity());
                }
            } else if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("url")) {//Url
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("url")) {
                    // The URL branch builds a literal "Lock : " message instead of the
                    // lockmsg_Alertlist resource, so it is not localized.
                    String tempLockMsg = "Lock : " + blockLockName;
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    // Column 12 goes straight to Uri.parse. A null value throws, and a URI that no
                    // installed app handles makes startActivity throw ActivityNotFoundException.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBAttachmentBlock.get(0).get(12)));
                    startActivity(browserIntent);
                }
            } else {
                // Any other type is launched as an external app. Its lock check compares against
                // "resource", not the item's own type.
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);

                } else {
                    launchAndroidApp(listDBAttachmentBlock.get(0).get(8), listDBAttachmentBlock.get(0).get(0), listDBAttachmentBlock.get(0).get(1));
                }
            }
        } else {
            // Fallback when there is no attachment block. The type is read from column 6.
            String currentContentCmIDAsKey = listDBElement.get(0).get(9);
            String blockLockKey = listDBElement.get(0).get(8);
            String blockLockName = listDBElement.get(0).get(10);

            if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("resource")) {//resource
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    openFile(listDBElement.get(0).get(1), listDBElement.get(0).get(2), listDBElement.get(0).get(4), listDBElement.get(0).get(5), listDBElement.get(0).get(0), listDBElement.get(0));
                }
            } else if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("page")) {//Text
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("page")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Bundle data = new Bundle();
                    data.putString("pageName", listDBElement.get(0).get(0));
                    data.putString("pageId", listDBElement.get(0).get(1));
                    data.putString("description", listDBElement.get(0).get(4));
                    data.putString("content", listDBElement.get(0).get(5));
                    ApplicationUtil.openClass(com.talbevel.app.uilib.TalbevelPageListActivity.newInstance(com.talbevel.app.uilib.TalbevelPageListActivity.class.getName(), data), (AppCompatActivity) getActivity());
                }
            } else if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("url")) {//Url
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("url")) {
                    String tempLockMsg = "Lock : " + blockLockName;
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBElement.get(0).get(11)));
                    startActivity(browserIntent);
                }
            } else {
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    // Column 7 in this list matches column 8 in the attachment block.
                    launchAndroidApp(listDBElement.get(0).get(7), listDBElement.get(0).get(0), listDBElement.get(0).get(1));
                }
            }
        }
    }

    /**
     * A null which_file clears the attachment block, so the dialog lists listDBElement instead. A
     * non-null value keeps whatever block was set earlier.
     */
    public void openListOfAttachment(String which_file) {
        if (which_file == null) {
            listDBAttachmentBlock = null;
        }

        attachmentDialog = new Dialog(context);
        // The dialog cannot be cancelled, so the key listener below is the only way to close it.
        attachmentDialog.setCancelable(false);
        attachmentDialog.setContentView(R.layout.talbevel_topic_attachment);

        RecyclerView recyclerView = (RecyclerView) attachmentDialog.findViewById(R.id.listfile);
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            talbevelStudentAttachmentListAdapter = new ProfileFragment(context, listDBAttachmentBlock, attachmentDialog, topicId, courseIdString, this, recyclerView);
        } else {
            talbevelStudentAttachmentListAdapter = new ProfileFragment(context, listDBElement, attachmentDialog, topicId, courseIdString, this, recyclerView);
        }
        recyclerView.setAdapter(talbevelStudentAttachmentListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        attachmentDialog.show();

        // The listener is attached after show(), which takes effect for later key presses. It
        // returns true for every key, so all keys are consumed. Back refreshes the web blocks
        // before dismissing.
        attachmentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    initBlockInWebData();
                    attachmentDialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Mirrors openListOfAttachment but falls back to scormListDBElement. Both dialogs share the
     * same layout and RecyclerView id.
     */
    public void openListOfScorm(String which_file) {
        if (which_file == null) {
            listDBAttachmentBlock = null;
        }
        scormDialog = new Dialog(context);
        scormDialog.setCancelable(false);
        scormDialog.setContentView(R.layout.talbevel_topic_attachment);

        RecyclerView recyclerView = (RecyclerView) scormDialog.findViewById(R.id.listfile);
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            talbevelScormListAdapter = new ScormContentAdapter(context, listDBAttachmentBlock, scormDialog, topicId, courseIdString, this);
        } else {
            talbevelScormListAdapter = new ScormContentAdapter(context, scormListDBElement, scormDialog, topicId, courseIdString, this);
        }
        recyclerView.setAdapter(talbevelScormListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        scormDialog.show();

        scormDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    initBlockInWebData();
                    scormDialog.dismiss();
                }
                return true;
            }

        });
    }

    /**
     * WebView calls must run on the UI thread, hence the runOnUiThread post.
     */
    public void openNavigationBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.info("=========== Inside openNavigationBar  Start ==========");
                mWebView.loadUrl("javascript:openNavigation()");
                // The elapsed time is read before stopChronometerTime, so the analytics call gets
                // the time spent on the visible blocks. Reversing the two calls would record the
                // stopped value.
                elapsedMillis = getChronometerTimeInSecond();

                /*Tracker start*/
                setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
                stopChronometerTime();
                MLog.info("=========== Inside openNavigationBar  End ==========");
            }
        });
    }

    /**
     * index must be a valid row of listActivityQuiz. An online quiz, whose type matches
     * onlinequiztext after trimming and ignoring case, only passes the URL from column 18.
     */
    public void openQuizDetailSingleItem(int index) {
        String quizType = listActivityQuiz.get(index).get(8);
        Bundle bundle = new Bundle();
        if (quizType != null && quizType.trim().equalsIgnoreCase(getResourceString(context, R.string.onlinequiztext))) {
            bundle.putString("quizURL", listActivityQuiz.get(index).get(18));
        } else {
            String starttime_ = "";
            String endtime_ = "";

            try {
                // Columns 2 and 3 are parsed as long values for formatting. A parse failure is
                // logged and leaves the matching string empty, and the check below then turns it
                // into "0".
                starttime_ = ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(listActivityQuiz.get(index).get(2)));
                endtime_ = ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(listActivityQuiz.get(index).get(3)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
            // Empty or null formatted times become "0", so the receiver always gets a non-empty
            // string.
            if ((starttime_ == null) || starttime_.equals("")) {
                starttime_ = "0";
            }
            if ((endtime_ == null) || endtime_.equals("")) {
                endtime_ = "0";
            }
            bundle.putString("quizpracticetype", listActivityQuiz.get(index).get(9));
            bundle.putString("quizid", listActivityQuiz.get(index).get(6));
            bundle.putString("quizname", listActivityQuiz.get(index).get(1));
            bundle.putString("quizdesc", listActivityQuiz.get(index).get(5));
            bundle.putString("quizstarttime", starttime_);
            bundle.putString("quizendtime", endtime_);
            bundle.putString("quizattemptallowed", listActivityQuiz.get(index).get(10));
            bundle.putString("quizmyattempt", listActivityQuiz.get(index).get(11));
            bundle.putString("quizduration", listActivityQuiz.get(index).get(20));
            bundle.putString("displayfeedback", listActivityQuiz.get(index).get(12));
            bundle.putString("quiztopicname", listActivityQuiz.get(index).get(4));
            // Column 18 is used both as the online quiz URL and as the cmid here.
            bundle.putString("quizcmid", listActivityQuiz.get(index).get(18));

            // The raw column values are passed next to the formatted times, so the receiver has
            // both forms.
            bundle.putString("starttimestring", listActivityQuiz.get(index).get(2));
            bundle.putString("endtimestring", listActivityQuiz.get(index).get(3));
            bundle.putString("courseId", "" + courseIdString);
            bundle.putString("topicId", listActivityQuiz.get(index).get(7));
        }
        openQuiz(quizType, bundle);
    }

    @SuppressLint("NewApi")
    public void playTTS(final LinkedHashMap<String, ScrollDto> blockfiledata, String elementBlockId) {
        MLog.info("=========== Inside playTTS Start  ==========");
        int key = Integer.parseInt(elementBlockId);
        ArrayList<String> keys = new ArrayList<>(blockfiledata.keySet());
        // The loop starts at the position parsed from elementBlockId in key order, not at a map
        // key of that name; a value at or past keys.size() runs no iterations, and non-numeric
        // text throws NumberFormatException.
        for (int i = key; i < keys.size(); i++) {
            ttsFlag = true;
            final ScrollDto scroll_Dto = blockfiledata.get(keys.get(i));
            if (scroll_Dto != null) {
                executeTTSAndChangeBacground(scroll_Dto, i, blockfiledata, keys);
            }
            // Only the first block read is highlighted and scrolled to; scroll_Dto is dereferenced
            // inside the runnable, so a null entry at the starting position fails on the UI
            // thread.
            if (i == key) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String key = scroll_Dto.id.toString();
                        // Uses the first entry of arrayColor as the highlight colour, so
                        // arrayColor must hold at least one element before reading starts.
                        ContentCipher.setBlockBackground(mWebView, key, arrayColor[0]);
                        mWebView.scrollTo(0, (int) scroll_Dto.topPosition);
                    }
                });
            }
        }
        MLog.info("=========== Inside playTTS End  ==========");
    }

    public void refreshImagesInTopicSummary() {
        MLog.info("=========== Inside refreshImagesInTopicSummary start before null check==========");
        if (mWebView != null) {
            MLog.info("=========== Inside refreshImagesInTopicSummary start not null check========== read file next");
            MLog.info("=========== Inside refreshImagesInTopicSummary start filesPath is ========== " + ApplicationUtil.context.getFilesDir().getAbsolutePath());
            mWebView.loadUrl(loadUrlFile);
            MLog.info("=========== Inside refreshImagesInTopicSummary start refresh after load URL  called ==========");
        }
    }

    public void renderTopicSummary() {
        try {

            MLog.info("=========== Inside renderTopicSummary Start before not null check ========== ");
            if (filePath != null) {
                File filefolfer = new File(filePath);
                printLog.logValue("topic content ", " topic file path " + filefolfer.exists());
                loadingFinished = false;
                MLog.info("=========== Inside renderTopicSummary Start ==========");
                loadTopicSummaryAndImages();
                MLog.info("=========== Inside renderTopicSummary End ==========");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }


    public void resetChronometerTime() {
        MLog.info("=========== Inside resetChronometerTime  Start ==========");
        if (chronometerFocus != null) {
            chronometerFocus.setBase(SystemClock.elapsedRealtime());
            elapsedMillis = 0L;
        }
        MLog.info("=========== Inside resetChronometerTime  End ==========");
    }

    public void saveAnalyticDataInDatabase(LinkedHashMap<String, ScrollDto> scrollDtoMap, long elapsedTime){
        MLog.info("=========== Inside saveAnalyticDataInDatabase Start ==========");
        boolean isTimeSpent = false;
        // Adds elapsedTime to every visible block first; that call also resets the chronometer, so
        // the caller must read elapsed time before calling.
        setAnalyticTime(scrollDtoMap, newListVisible, elapsedTime);
        Log.v("firstVisibleScrolled", "firstVisibleScrolled" + firstVisibleScrolled);
        Log.v("lastVisiblePosition", "lastVisibleScolled" + lastVisibleScolled);

        JSONArray analyticJSONArr = new JSONArray();
        JSONObject analyticJSONObj = null;
        BlockEntity be = new BlockEntity(topicId);
        double timespent;
        if (scrollDtoMap != null && !scrollDtoMap.isEmpty()) {
            Set set = scrollDtoMap.keySet();             // Get a set of the keys
            Iterator mapiterator = set.iterator();
            while (mapiterator.hasNext()) {
                String key = (String) mapiterator.next();
                ScrollDto scrollDto = scrollDtoMap.get(key);
                if (scrollDto != null) {
                    // The time is computed before spendTime is cleared below, so the stored value
                    // reflects this session's accumulated seconds for the block.
                    timespent = getCalculatedAnalytic(scrollDto, scrollDto.spendTime + 0L);
                    // Only blocks with non-zero time go into the JSON log, yet every block still
                    // has its per-block row written below.
                    if (scrollDto.spendTime != 0) {
                        analyticJSONObj = be.getJsonObjectBlock(scrollDto, startTime, endTime, topicId);
                        analyticJSONArr.put(analyticJSONObj);
                        isTimeSpent = true;
                    }
                    // Clearing spendTime keeps the next save from counting the same interval
                    // twice.
                    scrollDto.spendTime = 0L;
                    scrollDtoMap.put(key, scrollDto);
                    be.insertUpdateBlockAnalyticsData(context, timespent, scrollDto.id);
                }

            }
            // The topic-level row is touched only when at least one block had time; an empty or
            // null map always touches it.
            if (isTimeSpent) {
                be.insertUpdateAnalyticsDataTopic(context);
            }
        } else {
            be.insertUpdateAnalyticsDataTopic(context);
        }
        // Called even when the array is empty, so a log entry is written on every save.
        be.saveAnalyticLogInDatabase(context, analyticJSONArr);
        MLog.info("=========== Inside saveAnalyticDataInDatabase End ==========");
    }

    public void saveTTSSettingInDB(final String columnDesc, final double value, final String selectedValue, final boolean isLanguage) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                MLog.info("=========== Inside saveTTSSettingInDB  Start ==========");
                ContentValues cv = new ContentValues();
                String val = "";
                /* if language is there then selectedValue will use and only inside language*/
                if (isLanguage && (val = selectedValue) != "") {
                    cv.put(columnDesc, val);
                } else {
                    cv.put(columnDesc, value);
                }
                UserEntity ue = new UserEntity();
                try {
                    // Language settings go to the shared configuration row keyed "tts_language";
                    // all other settings go to the current user's row.
                    if (isLanguage) {
                        ue.updateConfigurationDataInDB(cv, "tts_language");
                    } else
                        ue.updateUserSettingDataInDB(cv, ApplicationUtil.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                MLog.info("=========== Inside saveTTSSettingInDB  End ==========");
            }
        }).start();
    }

    public void scrollToBlock(final String blockName) {
        // The handler is created on the calling thread's looper, so scrollToBlock must be called
        // from a thread with a looper (normally the UI thread) for the JavaScript calls to run on
        // it.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String blockId = msg.getData().getString("BLOCK_ID");
                mWebView.loadUrl("javascript:scrollBlockOnTopic('" + blockId + "')");
                // Format type 2 lays blocks out collapsibly, so the block is also opened after
                // scrolling.
                if (topicFormatType == 2) {
                    mWebView.loadUrl("javascript:openParticularBlockInTopicBlockFormat('" + blockId + "')");
                }
                // Returning false leaves the message to the handler's default handling as well.
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockEntity be = new BlockEntity(topicId);
                ArrayList<ArrayList<String>> cursor = be.getTopicBlockDetailsByName(topicId, blockName);
                // When no block matches the name nothing is sent and the view does not scroll.
                if (cursor != null && cursor.size() > 0) {
                    // The first column of the first matching row is taken as the block id.
                    String blockId = cursor.get(0).get(0);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("BLOCK_ID", blockId);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Collects all languages available for TTS on a background thread.
     */
    public void setAllAvailableLanguages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onInit runs after the engine binds; the lists stay null until then, so readers
                // must tolerate a null localeList.
                ttobj = new TextToSpeech(ApplicationUtil.context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        localeList = new ArrayList<Locale>();
                        localeListString = new ArrayList<>();
                        for (Locale loc : Locale.getAvailableLocales()) {
                            try {
                                // Only locales supported with both language and country are kept;
                                // language-only matches are dropped.
                                if (ttobj.isLanguageAvailable(loc) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                                    localeList.add(loc);
                                    localeListString.add(loc.getDisplayName());
                                }
                            } catch (MissingResourceException e) {
                                ApplicationUtil.loggerInfo(e);
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        }

                    }
                });
            }
        }).start();
    }

    public void setAnalyticTime(LinkedHashMap<String, ScrollDto> scrollDtoMap, List<String> visiblecontent, long elapsedTime) {
        MLog.info("=========== Inside setAnalyticTime  Start ==========");
        // A null visible list skips the reset too, so the chronometer keeps running in that case.
        if (visiblecontent != null) {
            for (int i = 0; i < visiblecontent.size(); i++) {
                String index = String.valueOf(visiblecontent.get(i));
                // Keys are compared as strings, so visible ids must match the map's key text
                // exactly.
                if (scrollDtoMap.containsKey(index)) {
                    ScrollDto scrollDto = scrollDtoMap.get(index);
                    scrollDto.spendTime = scrollDto.spendTime + elapsedTime;
                }
            }
            // elapsedMillis is also cleared inside resetChronometerTime, but only when a
            // chronometer exists; clearing here covers the case of no chronometer.
            elapsedMillis = 0L;
            resetChronometerTime();
            MLog.info("=========== Inside setAnalyticTime  End ==========");
        }
    }

    public void setFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // This snippet hides the system bars.
        if (isImmersiveAvailable()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Fallback without the immersive flag for systems where isImmersiveAvailable reports
            // false.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setHelpURL() {
        MLog.info("=========== Inside setHelpURL Start ==========");
        helpWebURL = context.getString(R.string.topicContentHelpUrl);
        MLog.info("=========== Inside setHelpURL End ==========");
    }

    public void setPitchValueFromController(int newRate) {
        // The slider value is scaled by ten, for example 15 becomes a speech rate of 1.5.
        double newPitch = newRate / 10.0;
        if (mTts != null && mTts.isSpeaking()) {
            // Applied immediately only while speaking; otherwise the saved value is picked up when
            // speech next starts.
            mTts.setSpeechRate((float) newPitch);
        } else {
            Log.d("TTS", "tts is not runninf set setting later");

        }
        Log.d("TTS", "tts pitch rate is----> progress---> " + newRate + " new pitch is----> " + newPitch);
        // The setting is stored under "pitchrate" even though the value is a speech rate.
        saveTTSSettingInDB("pitchrate", newPitch, "", false);
    }

    public void setTopicMenuItemClickHandler(int position) {

        // Menu entries are matched by their displayed label, so labels in web must equal the
        // resource or module-label strings exactly.
        if (web[position].equals(context.getResources().getString(R.string.topic_menu_teacher))) {
            /* Stop the reader when asking a teacher */
            if (TTS_START_FLAG) {
                if (mTts != null) {
                    mTts.stop();
                    TTS_START_FLAG = false;
                }
            }
            if (teacherList != null && teacherList.size() > 0) {
                // A comma in the id column means several teachers; ids and names are split in
                // parallel and must have the same count.
                if (teacherList.get(0).get(1).contains(",")) {
                    teacherNameArray = teacherList.get(0).get(2).split(",");
                    teacherId = teacherList.get(0).get(1).split(",");
                    listOfTeacher(teacherNameArray);
                } else {
                    // An empty id column means no teacher; otherwise the single teacher's message
                    // thread opens directly.
                    if (teacherList.get(0).get(1).isEmpty()) {
                        ApplicationUtil.showAlertPopUpRestrict(context, "No teacher assigned on this course");
                    } else {
                        // The timer is stopped before leaving so time in the message screen is not
                        // counted against the topic.
                        stopTimer();
                        flagIsDeviceInPauseByTop = true;
                        senderName = teacherList.get(0).get(2);
                        userIdFrom = teacherList.get(0).get(1);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("askteacher", true);
                        bundle.putString("sendername", senderName);
                        bundle.putString("userIdFrom", userIdFrom);
                        bundle.putString("userIdTo", ApplicationUtil.userId);
                        bundle.putString("msgtime", dateStr);
                        bundle.putString("screenUIFor", "messages");
                        bundle.putString("userrole", "teacher");
                        bundle.putString("unreadCount", "0");
                        bundle.putString("previousFragment", "TalbevelTopicContentActivityASK");
                        bundle.putString("modname", "message");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", bundle);
                    }
                }
                MLog.info("=========== Inside askTeacherButton.setOnClickListener End   ==========");
            }
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Ask a teacher", "action_performed");
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("confattachments"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Attachment", "action_performed");
            displayFileDialog(null, null);
        } else if (web[position].equals(context.getResources().getString(R.string.scorm))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Scorm", "action_performed");

            displayScormFileDialog(null, null);
        } else if (web[position].equals(context.getResources().getString(R.string.quiz_and_assignment))) {//quiz & assignment
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Quiz & Assignment", "action_performed");
            MLog.info("=========== Inside quizRelative.setOnClickListener Start   ==========");
            // The quiz screen opens only when there are quizzes and neither quiz flag is already
            // set, which prevents opening it twice.
            if (quizCountArr != 0) {

                if (!quizPopUp && !quizFlag) {
                    stopTimer();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isRecentActivity", isRecentActivity);
                    bundle1.putString("flagdialog", "Dialog");
                    bundle1.putString("courseId", courseIdString);
                    bundle1.putString("topicId", topicId);
                    bundle1.putString("courseName", brdStrCourseName);
                    bundle1.putString("fromActivity", "Topic");
                    bundle1.putString("previousFragment", "TalbevelTopicContentActivity");
                    ApplicationUtil.getInstance().setCourseSelected(courseIdString);

                    FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, TalbevelQuizAssignmentGradeActivity.newInstance(TalbevelQuizAssignmentGradeActivity.class.getName(), bundle1, this), null);
                    fragmentTransaction.addToBackStack(ApplicationConstant.STACK_NAME);
                    fragmentTransaction.commit();
                    MLog.info("=========== Inside quizRelative.setOnClickListener End   ==========");
                }
            } else {
                ApplicationUtil.showAlertDialog(context, context.getString(R.string.no_record_found_for_assignment_quiz)).show();
            }
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("liveclasses"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Live class", "action_performed");

            Bundle argumentsBundle = new Bundle();
            argumentsBundle.putString("liveClassCourseServerId", courseIdString);
            argumentsBundle.putString("liveClassTopicServerId", topicId);
            TalbevelModuleSearchImplActivity talbevelModuleSearchImplActivity = TalbevelModuleSearchImplActivity.newInstance("FROM_TOPIC", argumentsBundle);
            ApplicationUtil.openClass(talbevelModuleSearchImplActivity, (AppCompatActivity) getActivity());
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("notes"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Notes", "action_performed");
            MLog.info("=========== Inside notesRelative  Start ==========");
            if (TTS_START_FLAG) {
                if (mTts != null) {
                    mTts.stop();
                    TTS_START_FLAG = false;
                }
            }
            goToNoteActivity();
            MLog.info("=========== Inside notesRelative  End ==========");
        } else if (web[position].equals(context.getResources().getString(R.string.voice))) {
            onClickTopTTSListener();
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("bookmark"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":bookmark", "action_performed");
            MLog.info("=========== Inside bookmarkRelative Start ==========");
            Log.d("bookmark ", "bookmark list is on click if");
            addBookmark();
            MLog.info("=========== Inside bookmarkRelative End ==========");
        } else if (web[position].equals(context.getResources().getString(R.string.settings))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Setting", "action_performed");
            showCustomDialog();
        } else if (web[position].equals(context.getResources().getString(R.string.toc))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":TOC", "action_performed");
            openNavigationBar();
        }

        else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("help"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Help", "action_performed");

            Bundle bundle = new Bundle();
            // The help page depends on the server and the application type; type 4 uses the kids
            // page.
            if (ApplicationConstantBase.SERVICE_URL.contains("partner.example"))
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl_buc));
            else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl_kid));
            } else
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl));
            bundle.putString("previousFragment", "TalbevelTopicContentActivity");
            stopTimer();
            FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, TalbevelHelpWebActivity.newInstance(TalbevelHelpWebActivity.class.getName(), bundle, this), null);
            fragmentTransaction.addToBackStack(ApplicationConstant.STACK_NAME);
            fragmentTransaction.commit();

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Toast.makeText(getActivity(), " True", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), " False", Toast.LENGTH_SHORT).show();
        }
    }

    public void setViewHeight(LinkedHashMap<String, ScrollDto> scrollDtoMap) {
        MLog.info("=========== Inside setViewHeight  Start ==========");
        totalScrollValueHeight = 0;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Format type 2 needs its own height script; the heights are reported back
                // asynchronously, so totalScrollValueHeight is cleared first and refilled from
                // that callback.
                if (topicFormatType != 2) {
                    mWebView.loadUrl("javascript:getBlocksHeight()");
                } else {
                    mWebView.loadUrl("javascript:getBlocksHeightTopicBlockFormat()");
                }
            }
        });
        MLog.info("=========== Inside setViewHeight  End ==========");
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    public void setWebViewSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(ASWP_SFORM);
        webSettings.setSupportZoom(ASWP_ZOOM);
        webSettings.setGeolocationEnabled(ASWP_LOCATION);
        // File URLs stay loadable for local topic content, but scripts on them cannot reach other
        // files or origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
    }

	public void showCustomDialog() {
         
         
         MLog.info("=========== Inside showCustomDialog  start ==========");
         Display display = getActivity().getWindowManager().getDefaultDisplay();
         display.getWidth();
         display.getHeight();
         // Reset each time the dialog opens, so closing it without pressing a zoom button skips
         // the layout pass in the dismiss listener.
         isHeightIncreased= false;
         // Any reading in progress is stopped before the settings dialog opens, so speech does not
         // continue while settings change underneath it.
         if(TTS_START_FLAG && mTts!=null){
        	 mTts.stop(); 
        	 TTS_START_FLAG = false;
         }
         // When a single block was being read aloud, its speaker button in the page is reset as
         // well. The script call is posted to the UI thread because the web view may only be
         // touched from there.
         if(flagBlockTTS && mTts!=null){
        	 mTts.stop();
        	 if(currentClickedVoiceButton!=null)
        		 getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
		        		 ContentCipher.loadJsAction(mWebView, currentClickedVoiceButton+"_tts");
					}
				});
        	 flagBlockTTS =false;
         }

         dialog = new Dialog(getActivity());
         dialog.setCancelable(true);
         // The no-title feature must be requested before setContentView, or
         // the dialog throws.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
         // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog undimmed.
         dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         WindowManager.LayoutParams p = new WindowManager.LayoutParams();
         p.width = WindowManager.LayoutParams.WRAP_CONTENT;
         p.height = WindowManager.LayoutParams.WRAP_CONTENT;
         p.gravity = Gravity.CENTER;

         dialog.setCanceledOnTouchOutside(true);
         dialog.setContentView(R.layout.talbevel_topic_setting_dialog);
         LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.mainlayout);
         SeekBar bar = (SeekBar)dialog.findViewById(R.id.sb_brightbar);
         UserEntity settingInfoEntity = new UserEntity();
			try {
				this.userLanguageSelected = settingInfoEntity.getConfigurationInfo("tts_language");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
       //----------------------zoom functionality------------------------
         ImageView zoomS = (ImageView)dialog.findViewById(R.id.zoomS);
         ImageView zoomM = (ImageView)dialog.findViewById(R.id.zoomM);
         ImageView zoomL = (ImageView)dialog.findViewById(R.id.zoomL);
         // The saved font size title picks which zoom button starts highlighted. A title other
         // than Large, Medium or Small leaves all three unhighlighted and all three flags false.
         String fontStyleTitle = new FontStyleManager(context).getFontStyle().getTitle();
         if(fontStyleTitle.equals("Large"))
         {
        	 isLarge = true;
        	 zoomL.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
         }
         else if(fontStyleTitle.equals("Medium"))
         {
        	 isMidium = true;
        	 zoomM.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
         }
         else if(fontStyleTitle.equals("Small"))
         {
        	 isSmall = true;
        	 zoomS.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
         }
         zoomS.setOnClickListener(new View.OnClickListener() {
        	 
         @SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
        	 isSmall = true;
        	 sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Zoom Small", "action_performed");
        	 // The flags record which button currently shows the green border, so only that one is
        	 // switched back to blue. Setting the new flag to true before this check makes the
        	 // check always pass.
        	 if(isSmall){
        		 zoomS.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
        	 }
        	changeContentTextSize("small");
        	isHeightIncreased= true; 
        	 if(isLarge){
        		 zoomL.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
        	 }
        	 if(isMidium){
        		 zoomM.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
        	 }
        	  isMidium = false;
          	isLarge = false;
			}
		});
         
         
         zoomM.setOnClickListener(new View.OnClickListener() {
        	 
        	 @SuppressLint("NewApi")
         @Override
 		public void onClick(View v) {
        	 isMidium = true;
        	 sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Zoom Medium", "action_performed");
        	if(isMidium){
        		 zoomM.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
        	 }
        	changeContentTextSize("medium"); 
        	isHeightIncreased= true; 
           	if(isLarge){
           		zoomL.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
           	}
           	if(isSmall){
           		zoomS.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
           	}
           	isSmall = false;
           	isLarge = false;
         	
 	}
		});
         
         
         zoomL.setOnClickListener(new View.OnClickListener() {
        	 
         @Override
		public void onClick(View v) {
        	 sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Zoom large", "action_performed");
        	isLarge = true; 
        	if(isLarge){
       		 zoomL.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_green, null));
       	 }
        	changeContentTextSize("large");
        	isHeightIncreased= true; 
           	if(isSmall){
           		zoomS.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
           	}
           	if(isMidium){
           		zoomM.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_blue, null));
           	}
           	isMidium = false;
           	isSmall = false;
      	
 	}
		});
         
       //-------------------------------Line height---------------------------------------------
         
         final ImageView oneLineHeight = (ImageView)dialog.findViewById(R.id.lineheightone);
         final ImageView twoLineHeight = (ImageView)dialog.findViewById(R.id.lineheighttwo);
         final ImageView three = (ImageView)dialog.findViewById(R.id.lineheightthree);
         // The exact float comparisons work because lineHeight only ever takes 1.0, 1.5 or 2.0
         // here. Any other value falls to the third button.
         if(lineHeight == 1.5f){
 		isTwo = true;
 		twoLineHeight.setImageResource(R.drawable.line_height_2_green);
 	 }
 	 else if (lineHeight == 1.0f) {
 		isOne = true;
 		oneLineHeight.setImageResource(R.drawable.line_height_1_green);
		}
 	 else{
 		isThree = true;
 		three.setImageResource(R.drawable.line_height_3_green);
 	 }
     
    	 
    	 oneLineHeight.setOnClickListener(new View.OnClickListener() {
 			 @Override
 			public void onClick(View v) {
 				isOne = true;
 				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Line Height 1", "action_performed");
 				if(isOne){
 					oneLineHeight.setImageResource(R.drawable.line_height_1_green);
 				}
 				lineHeight= 1.0f;
 				// The value is passed to the page script quoted, as a string such as "1.5". The
 				// static field keeps the choice for later dialogs in the same process.
 				mWebView.loadUrl("javascript:increaseLineHeight(\""+lineHeight+"\")");
 				if(isTwo){
 					twoLineHeight.setImageResource(R.drawable.lineheight2content);
 				}
 				if(isThree){
 					three.setImageResource(R.drawable.lineheight3content);
 				}
 				isTwo =false;
 				isThree =false;
 			}
 		 });
         
         twoLineHeight.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				isTwo = true;
 				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Line Height 2", "action_performed");
 				if(isTwo){
 					twoLineHeight.setImageResource(R.drawable.line_height_2_green);
 				}
 				lineHeight= 1.5f;
 				mWebView.loadUrl("javascript:increaseLineHeight(\""+lineHeight+"\")");
 				if(isOne){
 					oneLineHeight.setImageResource(R.drawable.lineheight1content);
 				}
 				if(isThree){
 					three.setImageResource(R.drawable.lineheight3content);
 				}
 				isOne =false;
 				isThree =false;
 			}
 		});
         three.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				isThree = true;
 				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Line Height 3", "action_performed");
 				if(isThree){
 					three.setImageResource(R.drawable.line_height_3_green);
 				}
 				lineHeight= 2.0f;
 				mWebView.loadUrl("javascript:increaseLineHeight(\""+lineHeight+"\")");
 				if(isTwo){
 					twoLineHeight.setImageResource(R.drawable.lineheight2content);
 				}
 				if(isOne){
 					oneLineHeight.setImageResource(R.drawable.lineheight1content);
 				}
 				isTwo =false;
 				isOne =false;
 			}
 		});
        //------------------------------Language ---------------------------------------------------
         
         ImageView femaleVoice = (ImageView)dialog.findViewById(R.id.femaleVoice);
         ImageView maleVoice = (ImageView)dialog.findViewById(R.id.maleVoice);
         // Starts as empty rather than null, so the equals checks below still work when the lookup
         // throws. The lookup's own result is not null-checked.
         String ttsLanguage = "";
         try {
			ttsLanguage= settingInfoEntity.getConfigurationInfo("tts_language");
		} catch (Exception e) {
			e.printStackTrace();
		}
  		// The saved language is matched against the display name, the same form saveTTSSettingInDB
  		// receives below. US English is shown as the female voice and UK English as the male
  		// voice.
  		if(ttsLanguage.equals(Locale.US.getDisplayName()))
  		{
  			femaleVoice.setImageResource(R.drawable.woman_content);
  			maleVoice.setImageResource(R.drawable.mencontent);
  		}
  		else if(ttsLanguage.equals(Locale.UK.getDisplayName()))
  		{
  			maleVoice.setImageResource(R.drawable.men_content);
  			femaleVoice.setImageResource(R.drawable.womancontent);
  		}
         
         femaleVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Female Voice", "action_performed");
	
				// A voice is accepted only when the locale is available with its country variant
				// and the default engine is the Google TTS package; otherwise the icons and
				// setting stay unchanged. This dereferences ttobj, which is declared null and must
				// be set up before the user taps.
				if(ttobj.isLanguageAvailable(Locale.US)==TextToSpeech.LANG_COUNTRY_AVAILABLE && ttobj.getDefaultEngine().equals("com.google.android.tts"))
				{
					femaleVoice.setImageResource(R.drawable.woman_content);
					maleVoice.setImageResource(R.drawable.mencontent);
					languageSelected = Locale.US;
					String info = languageSelected.getDisplayName();
					saveTTSSettingInDB("value", 0, info, true);
				}
				else
				{
                    Toast.makeText(getActivity(), "Language not available please install Goggle TTS", Toast.LENGTH_SHORT).show();	
				}
				
			}
		});
         
		maleVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Male Voice", "action_performed");
				if(ttobj.isLanguageAvailable(Locale.UK)==TextToSpeech.LANG_COUNTRY_AVAILABLE && ttobj.getDefaultEngine().equals("com.google.android.tts"))
				{
					maleVoice.setImageResource(R.drawable.men_content);
					femaleVoice.setImageResource(R.drawable.womancontent);
					languageSelected = Locale.UK;
					String info = languageSelected.getDisplayName();
					saveTTSSettingInDB("value", 0, info, true);
					// Only the UK choice asks for language confirmation afterwards; the US branch
					// saves without asking.
					addLanguageConfirmation();	
				}
				
				else
				{
                    Toast.makeText(getActivity(), "Language not available please install and select Goggle TTS for male voice from google play store", Toast.LENGTH_SHORT).show();
			        	
				}
				
			}
		});
         
         //--------------------------------------------------------------------------------------------------
			
         final Spinner vocieRecognitionLang = (Spinner) dialog.findViewById(R.id.spinner);
         // localeListString and localeList are expected to be parallel lists: the spinner shows
         // the strings, and the listener reads localeList at the same position.
         ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, localeListString);
  		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  		vocieRecognitionLang.setAdapter(dataAdapter);
  		if(localeListString.indexOf(this.userLanguageSelected)!=-1)
  			vocieRecognitionLang.setSelection(localeListString.indexOf(this.userLanguageSelected));
  		else
  		{
  			// If the system default locale's name is not in the list either, indexOf returns -1
  			// and that is passed to setSelection.
  			vocieRecognitionLang.setSelection(localeListString.indexOf(Locale.getDefault().getDisplayName()));
  		}
  		// The spinner also reports its first selection once it is laid out, so opening the dialog
  		// can save the language shown at that point.
  		vocieRecognitionLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  			  @Override
  			  public void onItemSelected(AdapterView<?> parent, View view, int pos,long id){
	  			  languageSelected = localeList.get(pos);
	  			  String info = languageSelected.getDisplayName();
    			  saveTTSSettingInDB("value", 0, info, true);
   			}
   			@Override
   			public void onNothingSelected(AdapterView<?> parent) {
   			}
         });
  		
       //-----------------------------pitch bar-----------------------------------
         
         ImageView pitchSlow = (ImageView)dialog.findViewById(R.id.pitchSlow);
         ImageView pitchMedium = (ImageView)dialog.findViewById(R.id.pitchMedium);
         ImageView pitchFast = (ImageView)dialog.findViewById(R.id.pitchFast);
         
         try {
        	 pitchValue = settingInfoEntity.getUserSettings("pitchrate", ApplicationUtil.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
         // Stored pitch "1.1" marks the Fast button and "0.9" marks Medium. Anything else,
         // including a missing value, marks Slow.
         if("1.1".equals(pitchValue))
         {
        	 isFast = true;
        	 pitchFast.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         else if("0.9".equals(pitchValue))
         {
        	 isMedium = true;
        	 pitchMedium.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         else
         {
        	 isSlow = true;
        	 pitchSlow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         pitchSlow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Slow Pitch", "action_performed");
				isSlow = true;
				if(isSlow){
					pitchSlow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
				}
	        	 // Pitch is passed scaled by 10: 7, 9 and 11 stand for slow, medium and fast.
	        	 // These line up with the stored "0.9" and "1.1" checked above.
	        	 setPitchValueFromController(7);
	        	 if(isMedium){
	        		 pitchMedium.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
	        	 }
	        	 if(isFast){
	        		 pitchFast.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
	        	 }
	        	 isMedium = false;
		         	isFast = false;
			} 
		});
         
         
         pitchMedium.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				isMedium = true;
 				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Medium Pitch", "action_performed");
 				pitchMedium.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
 				setPitchValueFromController(9);
 				if(isSlow){
 					pitchSlow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				if(isFast){
 					pitchFast.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				isSlow= false;
 		         	isFast = false;
 			}
 		});
         
         pitchFast.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Fast Pitch", "action_performed");
 				isFast = true;
 				pitchFast.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_green, null));
 				setPitchValueFromController(11);
 				if(isSlow){
 					pitchSlow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				if(isMedium){
 					pitchMedium.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				isSlow= false;
 		         	isMedium = false;
 			}
 		});
         
          // This gravity applies only briefly. After show(), setAttributes(p) replaces the whole
          // window attributes with centred, wrap-content values.
          dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;  
        
         dialog.show();
         // Applied after show() so the wrap-content size and centre gravity take effect on the
         // created window.
         dialog.getWindow().setAttributes(p); 
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
         {
             @Override
             public void onCancel(DialogInterface dialog)
             {
                 dialog.dismiss();
             }
         });
         dialog.setOnKeyListener(new Dialog.OnKeyListener() {

             @Override
             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          	// Back dismisses the dialog through the activity's field. Returning true for every key
          	// consumes all key events while the dialog has focus, not just Back.
          	if (keyCode == KeyEvent.KEYCODE_BACK ) {
				 TalbevelTopicContentActivity.this.dialog.dismiss();
             }
    		return true;
           }
         });
         
         UserEntity configurationInfoEntity = new UserEntity();
         // stored rates are scaled by 10; 10 is used when nothing is stored
         double speech = 1.0;
 		double newTtsPitchRate = 1.0;
 		try {
 			String ttsSpeechRate = configurationInfoEntity.getUserSettings("speechrate", ApplicationUtil.userId);
 			if(ttsSpeechRate != null && !ttsSpeechRate.equals(""))
 				speech = Double.parseDouble(ttsSpeechRate)*10;
 			else
 				speech = 10;

 			String ttsPitchRate = configurationInfoEntity.getUserSettings("pitchrate", ApplicationUtil.userId);
 			if(ttsPitchRate != null && !ttsPitchRate.equals(""))
 				newTtsPitchRate = Double.parseDouble(ttsPitchRate)*10;
 			else
 				newTtsPitchRate = 10;
 			
 		} catch (Exception e) {
 			ApplicationUtil.loggerInfo(e);
 		}
 		Log.d("TTS", "tts speech rate from DB is----> speech---> "+ speech + " new ttsPitchRate is----> "+newTtsPitchRate);
 		 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The page layout is recomputed only after a zoom button was pressed during this
				// dialog session, and only when there are mapped blocks to measure; a line height
				// change alone does not trigger it.
				if(isHeightIncreased && mapBlockFile != null && !mapBlockFile.isEmpty())
				setViewHeight(mapBlockFile); 
			}
		});
 		MLog.info("=========== Inside showCustomDialog  End ==========");
 	}

	public void startChronometerTime() {
		if (chronometerFocus == null) {
			chronometerFocus = new Chronometer(context);
		}
		// After the check above, chronometerFocus is never null at this point. The count is reset
		// right after start so that timing begins at zero.
		if (chronometerFocus != null) {
			chronometerFocus.start();	// start chrono meter
			resetChronometerTime();			// reset chronometer time
			this.elapsedMillis = 0;            // reset elapsed time
		}
	}

	public void stopChronometerTime() {
		// Stopping does nothing if the chronometer was never created.
		if(chronometerFocus!=null){
			resetChronometerTime();
			chronometerFocus.stop();	// stop chronometer
			this.elapsedMillis = 0;            // reset elapsed time
		}
	}
	private boolean checkTopicCalculateAnalytic(){
		boolean isToCalculate = true;
		return isToCalculate;
	}

	/**
	 * Javascript functionalities injected into the
	 * Tablet Webview
	 * JavaScript Interface. Web/JS interaction class.
	 */
	@SuppressLint("JavascriptInterface")
	public class JavaScriptInterface {
		public Context mContext;

		/**
		 * Instantiate the interface and set the context
		 */
		public JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void changeSelectionView(final String string) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (string.equals("Yes")) {
						mWebView.loadUrl("javascript:android.selection.getTouchId();");
						mWebView.mScrolling = true;
						mWebView.selectionOn=true;
					}
				}
			});

		}

		@JavascriptInterface
		public void receiveIdAttachment(final String topic, final String id, final String type) throws Throwable {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					String fileName = type;
					// The extension is the text after the last dot, so "clip.final.MP4" gives
					// "MP4", which matches because the comparison ignores case. With no dot,
					// lastIndexOf returns -1 and the whole name is used as the extension.
					String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
					if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("wmv")
							|| ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("mpg")) {
						linearMainLayout.setVisibility(View.GONE);
						videoView.setVisibility(View.VISIBLE);
						closeVideo.setVisibility(View.VISIBLE);
					}
					openAttachmentIfSingleAttach(id);
					stopTimer();
				}
			});
		}

		@JavascriptInterface
		public void receiveBlockButtonsId(final String blockId){
			if(blockId != null) {
				MLog.info("=========== Inside receiveBlockButtonsId  Start  ==========");
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TopicEntity topicEntity = new TopicEntity(topicId);
						boolean isExists = topicEntity.checkBlockExists(mContext, blockId);
						if(isExists){
							// add noteCount value
							int noteCount = getNoteCount(blockId);
							String elementIdSpan = blockId + "_notecount";
							// A note count of zero is still sent to the page as "0", so the span
							// always receives a value.
							String countVal = (noteCount != 0) ? String.valueOf(noteCount) : "0";
							WebView webview = mWebView;
							String colorVal = arrayColor[2];
							if (countVal != null && elementIdSpan != null && webview != null) {
								webview.loadUrl("javascript:setSpanTextInElementDiv('" + countVal + "','" + elementIdSpan + "')");
							}
							String contentDiv = blockId + "_action";
							if (mWebView != null) {
								mWebView.loadUrl("javascript:visibleDiv('" + contentDiv + "')");
							}

							listVisibleHeaders.add(blockId);
							// remove Repeated values from array
							HashSet<String> hashSet = new HashSet<>();
							hashSet.addAll(listVisibleHeaders);
							listVisibleHeaders.clear();
							listVisibleHeaders.addAll(hashSet);

							// A block that was being read earlier gets its TTS button and
							// highlight restored only once its id is in the visible header list.
							if(listVisibleHeaders!=null && previouParentIdTTS !=null &&
									listVisibleHeaders.contains(previouParentIdTTS)) {
								String elementIdi = previouParentIdTTS + "_tts";
								ContentCipher.loadJsAction(mWebView, elementIdi);
								ContentCipher.setBlockBackground(mWebView, previouParentIdTTS, arrayColor[4]);
							}

							// check if TTS is running
							if(parentId!=null && (!flagBlockComplete) && parentId.equalsIgnoreCase(blockId)) {
								// do nothing here
							}else{
								if(mTts!=null) {
									mTts.stop();
									TTS_START_FLAG = false;
									flagBlockTTS = false;
								}
								String colorV = arrayColor[4];
								ContentCipher.setBlockBackground(mWebView, blockId, colorV);
								String elementId = blockId + "_tts";
								ContentCipher.loadJsAction(mWebView, elementId);
							}

							// check if bookmark exists then add bookmark icon
							boolean isBookMarkExict = checkBookmarkBlock(blockId);
							if(isBookMarkExict){
								String bookmarkId = blockId + "_bookmark";
								ContentCipher.markBookMark(mWebView, bookmarkId, context);
							}
						}else{
							MLog.info("topic block doesn not exist so please ignore");
						}
					}
				});
				MLog.info("=========== Inside receiveBlockButtonsId  End  ==========");
			}
		}

		@JavascriptInterface
		public void receiveBlockVisibility(String divid, String visible) {
			if (mapBlockFile != null) {
				// The div id is trimmed so that whitespace from the page still matches a key in
				// mapBlockFile.
				ScrollDto bean = mapBlockFile.get(divid.trim());
				boolean isVisisble = Boolean.parseBoolean(visible);
				bean.enabled = isVisisble;

				firstVisibleScrolled = mWebView.getScrollY();
				// The bottom of the visible window is the scroll offset plus the view height. For
				// example, scrollY 1200 with a height of 800 makes 2000.
				lastVisibleScolled = (int) (firstVisibleScrolled + mWebView
						.getMeasuredHeight());
				// get time from chronometer
				elapsedMillis = getChronometerTimeInSecond();
				// update elapsedmillis with old visible values
				setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
				newListVisible = ContentCipher.getVisibleBlocks(mapBlockFile,
						firstVisibleScrolled, lastVisibleScolled);
			}
		}

		@JavascriptInterface
		public void panelClosed() {
			// start time capture when block panel close.
			startChronometerTime();
		}

		@JavascriptInterface
		public void receiveAttachmentFeature(String fileName, String attachId){
			if(listDBElement!=null && listDBElement.size()>0){
				for(int i=0; i<listDBElement.size(); i++){
					ArrayList<String> tempArrayList = listDBElement.get(i);
					String id = tempArrayList.get(4);
					// Only the first row with a matching attachment id is handled, and the loop
					// ends at the break.
					if(id.equals(attachId)){
						// Rows of type "resource" are the only ones handled. A value of 1 in
						// column 5 opens the delete dialog. Otherwise the file is downloaded, and
						// only when a connection is available.
						if(tempArrayList.get(7)!=null && tempArrayList.get(7).equals("resource")){
							if(tempArrayList.get(5)!=null && Integer.parseInt(tempArrayList.get(5)) == 1){
								showDeleteDialog(fileName, i);
							}else if (ApplicationUtil.checkInternetConn(context)) {
								startMediaDownload(listDBElement.get(i), fileName, i);
							} else {
								ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));
							}
						}
						break;
					}
				}
			}
		}

		/**
		 * Function for get ParticularBlock Button id.
		 **/
		@JavascriptInterface
		public void receiveIdButton(final String buttonId) {
			// Block buttons are ignored while the fullscreen video is showing.
			if (videoView.getVisibility() == View.GONE) {
				// Work is posted to the WebView's thread because this method is called from the
				// JavaScript bridge thread, and the handlers below touch views and call back into
				// the page.
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						if (brdStrCourseName == null) {
							CourseEntity courseEntity = new CourseEntity(courseIdString);
							brdStrCourseName = courseEntity.getBrdStrCourseName();
						}

						MLog.info("=========== Inside receiveIdButton  Start  ==========");
						// Ids of six characters or fewer cannot hold a block id plus a suffix and
						// are only logged. The != test compares references, so it does not reject
						// every empty string; the length check does.
						if (buttonId != "" && buttonId.length() > 6) {
							// Without "_single", the block id is everything before the last
							// underscore, e.g. "block12_tts" gives "block12"; with "_single" it is
							// everything before that marker.
							int lIndex = buttonId.lastIndexOf("_");
							String blockId ;
							if (buttonId.contains("_single")) {
								blockId = buttonId.substring(0, buttonId.indexOf("_single"));
							} else {
								blockId = buttonId.substring(0, lIndex);
							}

							// The order of these checks matters because contains() matches
							// anywhere in the id; an id holding two suffixes takes the first
							// branch that matches.
							if (buttonId.contains("_notecount")) {

								TalbevelTopicContentActivity.this.goToNoteActivityBlock(mContext,
										ContentCipher.extractBlockId(buttonId));
								// The TTS action is triggered and the block background is reset
								// before leaving for the notes screen, so the page is left in a
								// known state on return.
								ContentCipher.loadJsAction(mWebView, ContentCipher.extractBlockId(buttonId) + "_tts");
								ContentCipher.setBlockBackground(mWebView,
										ContentCipher.extractBlockId(buttonId), arrayColor[4]);
							} else if (buttonId.contains("_bookmark")) {
								addBookmarkBlock(ContentCipher.extractBlockId(buttonId), buttonId);
							} else if (buttonId.contains("_addnote")) {
								isTTSSTopped = true;
								Log.d("myTag", "This is my message to notes");
								TalbevelTopicContentActivity.this.goToNoteActivityBlock(mContext,
										ContentCipher.extractBlockId(buttonId));

								ContentCipher.loadJsAction(mWebView, ContentCipher.extractBlockId(buttonId) + "_tts");
								ContentCipher.setBlockBackground(mWebView,
										ContentCipher.extractBlockId(buttonId), arrayColor[4]);
							} else if (buttonId.contains("_tts")) {
								parentId = ContentCipher.extractBlockId(buttonId);
								parentIdTTS = parentId;
								currentClickedVoiceButton = parentId;
								onClickBlockTTSListener(buttonId, parentId);
							} else if (buttonId.contains("_remove")) {
								String blk = ContentCipher.extractBlockId(buttonId);
								Log.v("Remove ParentId", blk);
								listVisibleHeaders.remove(blk);

								// Speech is stopped only if the block being closed is the one
								// being read aloud.
								if (parentIdTTS != null && parentIdTTS.equalsIgnoreCase(blk)
										&& mTts != null && flagBlockTTS) {
									mTts.stop();
									flagBlockTTS = false;
									tempBlockTTSClicked = false;
								}
								// The highlight is cleared unless another block's speech is still
								// running.
								if (!flagBlockTTS)	{
									ContentCipher.setBlockBackground(mWebView,
											blk, arrayColor[1]);
								}
								if (mWebView != null) {
									mWebView.loadUrl("javascript:invisibleDiv('"+ blk +"_action')");
								}
							} else if (buttonId.contains("_assignment")) {
								// "_single" entries load the list here and let singleHandler show
								// it, using message codes 8, 11, 2, 5 and 9 for assignment, quiz,
								// survey, forum and chat. The others stop the timer and open a
								// full screen.
								if (buttonId.contains("_single")) {
									long beforeDate = ApplicationUtil.getCurrentUnixTime();
									TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
									try {
										listActivity = teacherGradeEntity.getQuizAssignmentGradeList(beforeDate, brdStrCourseName, topicId, blockId, "assignment");
									} catch (Exception e) {
										ApplicationUtil.loggerInfo(e);
									}
									// This message is sent even when the query threw, so the
									// handler may see the previous list or null.
									singleHandler.sendEmptyMessage(8);
								} else {
									stopTimer();
									Bundle bundle = new Bundle();
									bundle.putString("fromScreen", "block_assignment");
									bundle.putString("courseName", brdStrCourseName);
									bundle.putString("topicId", topicId);
									bundle.putString("blockId", blockId);
									ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentGradeActivity", bundle);
								}
							} else if (buttonId.contains("_quiz")) {
								if (buttonId.contains("_single")) {
									long beforeDate = ApplicationUtil.getCurrentUnixTime();
									TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
									try {
										listActivityQuiz = teacherGradeEntity.getQuizAssignmentGradeList(beforeDate, brdStrCourseName, topicId, blockId, "quiz");
									} catch (Exception e) {
										ApplicationUtil.loggerInfo(e);
									}
									singleHandler.sendEmptyMessage(11);
								} else {
									stopTimer();
									Bundle bundle = new Bundle();
									bundle.putString("fromScreen", "block_quiz");
									bundle.putString("courseName", brdStrCourseName);
									bundle.putString("topicId", topicId);
									bundle.putString("blockId", blockId);
									ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentGradeActivity", bundle);
								}
							} else if (buttonId.contains("_attachment")) {
								stopTimer();
								if (buttonId.contains("_single")) {
									displayFileDialog(blockId, "single");
								} else {
									displayFileDialog(blockId, null);
								}
							} else if (buttonId.contains("_questionnaire")) {
								if (buttonId.contains("_single")) {
									// parseInt throws on a non-numeric course id, and that is not
									// caught here.
									SurveyEntity surveyEntity = new SurveyEntity(brdStrCourseName, Integer.parseInt(courseIdString), topicId, blockId);
									try {
										surveyListArrDTO = surveyEntity.getCourseSurveyList();
									} catch (Exception e) {
										ApplicationUtil.loggerInfo(e);
									}
									if (surveyListArrDTO != null) {
										if (!isRecentActivity) {
											listDBElemntSurvey = surveyListArrDTO.headers;
										} else {
											listDBElemntSurvey = surveyListArrDTO.headers;
										}
									}
									singleHandler.sendEmptyMessage(2);
								} else {
									stopTimer();
									Bundle bundle =  new Bundle();
									bundle.putString("fromScreen", "block_survey");
									bundle.putString("courseName", brdStrCourseName);
									bundle.putString("courseId", courseIdString);
									bundle.putString("topicId", topicId);
									bundle.putString("blockId", blockId);
									ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), bundle),
											(AppCompatActivity) getActivity());

								}
							} else if (buttonId.contains("_liveclass")) {
								stopTimer();
								if (buttonId.contains("_single")) {
									gotoTraining(blockId, true);
								} else {
									gotoTraining(blockId, false);
								}
							} else if (buttonId.contains("_forum")) {
								if (buttonId.contains("_single")) {
									ForumEntity forumEntity = new ForumEntity(courseIdString, blockId, topicId, context);
									try {
										forumDBList = forumEntity.getForumList();
									} catch (Exception e) {
										ApplicationUtil.loggerInfo(e);
									}
									singleHandler.sendEmptyMessage(5);
								} else {
									stopTimer();
									Bundle bundle = new Bundle();
									bundle.putString("courserIdString", courseIdString);
									bundle.putString("courseName", brdStrCourseName);
									bundle.putString("topicId", topicId);
									bundle.putString("blockId", blockId);
									ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle),
											(AppCompatActivity) getActivity());

								}
							} else if (buttonId.contains("_chat")) {
								if (buttonId.contains("_single")) {
									// The list is set empty first, so a failed query leaves an
									// empty list rather than the previous room list.
									chatRoomDbList = new ArrayList<>();
									UserChatEntity userChatEntity = new UserChatEntity(courseIdString, context);
									try {
										chatRoomDbList = userChatEntity.getBlockChatRoomList(courseIdString,
												topicId,
												blockId);
									} catch (Exception e) {
										ApplicationUtil.loggerInfo(e);
									}
									singleHandler.sendEmptyMessage(9);
								} else {
									stopTimer();
									Bundle bundle = new Bundle();
									bundle.putString("fromScreen", "block_chat");
									bundle.putString("courseId", courseIdString);
									bundle.putString("courseName", brdStrCourseName);
									bundle.putString("topicId", topicId);
									bundle.putString("blockId", blockId);
									ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), bundle),
											(AppCompatActivity) getActivity());

								}
							}
							MLog.info("=========== Inside receiveIdButton  End  ==========");
						} else {
							MLog.info("=========== Inside receiveIdButton  block id is ==" + buttonId);
						}
					}
				});
			}
		}

		@JavascriptInterface
		public void receiveViewSize(String sizeData) {

			if (sizeData != null && mapBlockFile != null) {
				MLog.info("=========== Inside receiveViewSize  start  ==========");
				// JavaScript interface calls arrive on a background thread, so the view and the
				// shared offsets are only touched on the UI thread.
				getActivity().runOnUiThread((Runnable) () -> {
					
					if (sizeData != null) {
						String[] words = sizeData.split(",");
						// The size message is expected as "height,blockId,enabled"; fewer than two
						// fields throws here, and "false" as the id means the page had no block to
						// report.
						String bId = words[1];
						if (bId != null && !bId.equalsIgnoreCase("false")) {
							if (mWebView != null) {
								// words[0] is the block height in page units; it is scaled by the
								// WebView zoom so it matches scroll offsets in screen pixels, e.g.
								// height 200 at scale 1.5 gives 300.
								float blockHeight = Integer.parseInt(words[0]);
								long scaledHeight = (long) Math.ceil(mWebView.getScale() * blockHeight);
								ScrollDto dto = mapBlockFile.get(bId);
								if (dto != null) {
									dto.id = bId;
									dto.height = scaledHeight;
									// Blocks are laid out one after another, so each block's top
									// is the running total before it is added; this relies on the
									// page reporting blocks in document order, and on
									// totalScrollValueHeight being zero when a load starts.
									dto.topPosition = totalScrollValueHeight;
									totalScrollValueHeight += scaledHeight;
									
									dto.scrollPosition = totalScrollValueHeight;
									dto.enabled = Boolean.parseBoolean(words[2]);
									dto.bottomPosition = totalScrollValueHeight;
									dto.spendTime = 0L;
									Log.e("Total", totalScrollValueHeight + "");

									// The last key of the LinkedHashMap is the last block in
									// insertion order; only when that block reports its size is
									// the layout complete and visibility worked out.
									String lastBlock = (String) mapBlockFile.keySet().toArray()[mapBlockFile.size() - 1];
									firstVisibleScrolled = 0;
									screnSize = mWebView.getHeight();
									if (lastBlock != null && lastBlock.equalsIgnoreCase(bId)) {
										Log.d("ScreenSize==" , screnSize + "");
										lastVisibleScolled = screnSize;
										// A zero WebView height means the view was not yet laid
										// out, so the offsets would be useless; the running total
										// is reset before reload so the next pass starts again
										// from zero.
										if(screnSize == 0) {
											totalScrollValueHeight =0;
											if (mWebView != null)
												mWebView.reload();
										}

										// Visible blocks are those whose span lies within the
										// first screenful, from offset 0 to the WebView height.
										newListVisible = ContentCipher.getVisibleBlocks(mapBlockFile, firstVisibleScrolled,
												lastVisibleScolled);
									}
								}
							} else {
								flagIsPageFinished = false;
							}
						}
					}

				});
			}
			MLog.info("=========== Inside receiveViewSize  End  ==========");
		}

		@JavascriptInterface
		public void receiveModifiedHtml(final String html) {
			topicSummury = html;
			MLog.warn("Summary Is..." + topicSummury);
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					// A search hit is passed in as a block id; "0" or empty means no search
					// target, so the page is not scrolled.
					if (searchBlockId != null && !searchBlockId.isEmpty() && !searchBlockId.equalsIgnoreCase("0")) {
						mWebView.loadUrl("javascript:scrollBlockOnTopic('" + searchBlockId + "')");
						mWebView.loadUrl("javascript:openParticularBlockInTopicBlockFormat('" + searchBlockId + "')");
					}
				}
			});
		}

		@JavascriptInterface
		public void receiveVisibleView(String blockId) {
			MLog.info("=========== Inside receiveVisibleView  Start  ==========");
			Log.v("String value is =====", "" + blockId);
			if (blockId != null) {
				String[] words = blockId.split(",");
				if (words.length > 0) {
					// words[1] is read when split returns even one element, so input without a
					// comma throws here.
					String visibleFlag = words[1];
					if (visibleFlag != null && visibleFlag.equalsIgnoreCase("true")) {
						Log.e("BlockValue", "blockId,visible" + blockId);
						String[] blockIdWithVisible = blockId.split(",");
						if (blockIdWithVisible != null && blockIdWithVisible.length > 0) {
							// The page reports content element ids; swapping "bcontent" for
							// "block" gives the block id used in the visible list.
							String bloId = blockIdWithVisible[0].replace("bcontent", "block");
							newListVisible.add(bloId);
						}
					}
				}
			}
			MLog.info("=========== Inside receiveVisibleView  End  ==========");
		}

		/**
		 * Function for get block details.
		 **/
		@JavascriptInterface
		public void receiveReferenceBlockid(String blockId) {
			MLog.info("=========== Inside receiveVisibleView  Start  ==========");
			Log.v("String va", "" + blockId);
			// The block's topic and block names are looked up first, and the insert button is
			// enabled only when a row is found.
			BlockEntity blockEntity = new BlockEntity(topicId);
			try {
				ArrayList<ArrayList<String>> blockTopicNameList = blockEntity.getTopicBlockDetails(topicId, blockId);
				if (blockTopicNameList != null && blockTopicNameList.size() > 0) {
					ArrayList<String> blockTopicNameLists = blockTopicNameList.get(0);
					topicBlockName = blockTopicNameLists.get(0);
					blockTopicName = blockTopicNameLists.get(1);
					insertLayout.setEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
			// The listener is set even when the lookup fails, so a click may build a reference
			// with null names.
			insertLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (blockId != null && !blockId.equals("")) {
						ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
						// The reference uses the form
						// "[entity:TopicBlock##entityid:<topicId>##name:<blockTopicName>:<topicBlockName>##extraparams:]".
						blockRefrerance = "[entity:TopicBlock##entityid:" + topicId + "##name:" + blockTopicName + ":" + topicBlockName + "##extraparams:]";
						Bundle arg = new Bundle();
						arg.putString("string_key", blockRefrerance);
						ApplicationUtil.getInstance().setBundleInfo(arg);
						// The reference string is stored in the shared bundle before the
						// back-stack pop, so the previous screen can read it when it resumes.
						ApplicationUtil.getFragmentManager().popBackStack(previousFragment, 1);
					} else {
						displayBlankAlertMessage(getResources().getString(R.string.blank_refrence_link_alert));
					}
				}
			});
		}


		public JavaScriptInterface() {
		}

	}

	public void wakeDevice() {
		// The wake lock must already exist. This also asks the window to dismiss the keyguard.
		fullWakeLock.acquire();
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	public String stipHtml(String body){
		return Html.fromHtml(body).toString();
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkservice) {
		// The service name decides which download interface the object is cast to. A null name
		// matches neither branch, so the event is ignored.
		if(networkservice.getServiceName()!=null && networkservice.getServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)){
			IFileDownloadNetworkService service = (IFileDownloadNetworkService) networkservice;
			progress = service.getProgress();
			downloadedFilecount = service.getDownloadedFileCount();
			// This builds a status such as "Downloading 3 out of 10".
			DOWNLOADING_FILE = "Downloading " + service.getRunningFileDownload() + " out of " + service.getTotalFileCount();
			MLog.warn("file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);
		}

		if(networkservice.getServiceName() !=null && networkservice.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {

			IImageDownloadNetworkService service = (IImageDownloadNetworkService) networkservice;
			progressImage = service.getProgress();
			downloadedImagecount = service.getDownloadedImageCount();
			DOWNLOADING_IMAGE = "Downloading " + service.getRunningImageDownload() + " out of " + service.getTotalImageCount();
			MLog.warn("image download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_IMAGE);
		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean isFile) {

		if(isFile){
			// Any failure here is only printed, so one bad progress event does not end the
			// download callbacks.
			try{
			IFileDownloadNetworkService service = (IFileDownloadNetworkService) networkService;
			progress = service.getProgress();
			downloadedFilecount = service.getDownloadedFileCount();
			runningFileDownload = service.getRunningFileDownload();
			// The name is split on literal dots, and the second piece is kept as the suffix after
			// the file title. "notes.pdf" gives title + ".pdf". A name without a dot leaves
			// fileNameFinal empty.
			String fileNameArray[] = service.getFileName().split("\\.");
			String fileNameFinal = "";
			if(fileNameArray.length>1)
				fileNameFinal = service.getFileTitle()+"."+fileNameArray[1];
			DOWNLOADING_FILE = "Downloading " + service.getRunningFileDownload() + " out of " + service.getTotalFileCount() + ": " + fileNameFinal;
			MLog.info("file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);

			MLog.warn("updateFileProgress file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);

			if(listDBElement!=null && listDBElement.size()>0){


				for(int i=0; i<listDBElement.size(); i++){
					if(listDBElement.get(i).get(4).equals(networkService.getEntityId())){
						MLog.warn("start internal network hit fileName===>  "+listDBElement.get(i).get(1));
						// Each attachment row is read by column: 1 is the file name, 4 the
						// attachment id, and 17 the download progress. A row of size 17 has no
						// progress entry yet, so the first update appends one, which makes the
						// size 18. Later updates overwrite index 17 instead of growing the row.
						if(listDBElement.get(i).size() == 17) // previous size is 17 needs to change based value
							listDBElement.get(i).add(service.getProgress()+"");
						else
							listDBElement.get(i).set(17,service.getProgress()+"");

						// The handler reads the row position from attachmentDataBundle, so the
						// position is stored before message 6 is sent.
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(6);
						break;
					}
				}
			}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateTopicInformation() {
		// The work runs off the UI thread. The TTS engine is stopped and shut down before the font
		// size and line height are saved for ApplicationUtil.userId.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				try {
					if (mTts != null) {
						mTts.stop();
						mTts.shutdown();
					}
					MLog.info("=========== Inside updateTopicInformation  Thread Start   ==========");
					Log.e("TCupdat analytic called", "last 1");
					// store the selected font size and line height in the user settings
					ContentValues values = new ContentValues();
					values.put("font_size", selectedfontValue);
					values.put("line_height", lineHeight);
					UserEntity userEntity = new UserEntity();
					// A failed settings write is logged, and refreshScreen still runs.
					try {
						userEntity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
					refreshScreen();
					MLog.info("=========== Inside updateTopicInformation Thread End   ==========");
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		t1.start();
	}

	@Override
	public void onVideoPlay(Recording recording, String videoHome, String serveraddress, boolean value) {

	}

	public void startTTS() {
		// The TTS data check is started on a worker thread. Its result comes back under
		// MY_DATA_CHECK_CODE, and any exception sends message 12 to singleHandler instead.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				MLog.info("=========== Inside startTTS  Start   ==========");
				try {
					Intent checkIntent = new Intent();
					checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
					// This flag is set before leaving for the TTS check activity.
					ApplicationConstant.THIRD_PART_INVOKE = true;
					startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					// fire handler and show exception alert here.
					singleHandler.sendEmptyMessage(12);
				}
				MLog.info("=========== Inside startTTS  End   ==========");
			}
		});
		t1.start();
	}

	public class OpenAttchment extends AsyncTask<String, Void, Void>{
		@Override
		public Void doInBackground(String... params) {
			// params[0] is the topic data id. The attachment rows loaded for it replace
			// listDBElement from the background thread.
			String dataId = params[0];
			TopicEntity topicEntity = new TopicEntity(dataId);
			listDBElement = topicEntity.getAttachedFileDetail();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	public static boolean isImmersiveAvailable() {
		return true;
	}

	public void showDialog(Context ctx, String msg, boolean attendSheet, boolean isNotCompletedSync) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertLayout = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null);
		final CustomAnimatedTextView message_txt = (CustomAnimatedTextView) alertLayout.findViewById(R.id.message_txt);

		final Button attendBtn = (CustomAnimatedButton) alertLayout.findViewById(R.id.attendBtn);
		final Button callService = (CustomAnimatedButton) alertLayout.findViewById(R.id.callservice);
		if (attendSheet){
			attendBtn.setVisibility(View.VISIBLE);
			if (isNotCompletedSync) {
				callService.setVisibility(View.VISIBLE);
				attendBtn.setText(R.string.cancel_sync_dialog);
				callService.setText(R.string.sync_not_completed_sync_now);
			}
			else if (!attendSheet && !isNotCompletedSync)
				callService.setVisibility(View.GONE);
		}
		message_txt.setText(Html.fromHtml(msg));
		builder.setView(alertLayout);
		// The dialog cannot be cancelled, so every way out goes through a button that calls Z() on
		// the fragment manager.
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				ApplicationUtil.getFragmentManager().popBackStack();
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// On the attendance sheet the OK button is hidden, so the dialog can only be
				// closed through attendBtn or callService.
				if (attendSheet) {
					alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
				} else {
					alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
				}
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
			}
		});

		alertDialog.show();
		// The click listeners are set after show(). They work because the inflated buttons are the
		// same view instances shown in the dialog.
		attendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				ApplicationUtil.getFragmentManager().popBackStack();
			}
		});

		callService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the sync starts and before Z() runs.
				alertDialog.dismiss();
				syncApplicationFunction();
				ApplicationUtil.getFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * This adapter lists a topic's attachments, pages, links and apps from listDBElement. It picks
	 * an icon per type or extension and routes clicks either to open the item or to show its lock
	 * message.
	 */
	public class AttachmentLazyAdapter extends BaseAdapter {
		public class ViewHolder {
			public ImageView attachmentImage;
			public CustomAnimatedTextView attachmentName;

			public ImageView lockbtn;
			public CommonWebView locktextValue;
			public ViewSwitcher switcher;
			public CustomAnimatedImageViewLayout nextBtn;
			public LinearLayout mainAttachmentList;
			public LinearLayout lockLayout;

		}

		public AttachmentLazyAdapter(TalbevelTopicContentActivity activity) {
		}

		@Override
		public int getCount() {

			// This is logged on each call, and the adapter size always follows the current
			// contents of listDBElement.
			Log.d("topic content", "load topic content topicSu->  " + listDBElement.size());
			return listDBElement.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are identified by position alone, and callers read the row data from
			// listDBElement.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MLog.info("=========== Inside AttachmentLazyAdapter getView Start ==========");
			View vi = convertView;
			ViewHolder holder;

			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A fresh row is inflated and a new holder is built on every call, so each row's
			// listeners capture only its own holder and position.
			vi = inflator.inflate(R.layout.talbevel_attachment_list_row, null);

			Log.d("topic content", "load topic content topicSummary adapter is called->  " + listDBElement);
			holder = new ViewHolder();
			holder.mainAttachmentList = (LinearLayout) vi.findViewById(R.id.mainListRow);

			// The row starts white, the same color used when the highlight is cleared.
			holder.mainAttachmentList.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
			holder.attachmentName = (CustomAnimatedTextView) vi.findViewById(R.id.attachmentname);
			holder.attachmentImage = (ImageView) vi.findViewById(R.id.attachment_icon);
			holder.switcher = (ViewSwitcher) vi.findViewById(R.id.profileSwitcher);
			holder.lockbtn = (ImageView) vi.findViewById(R.id.lockbtn);
			holder.locktextValue = (CommonWebView) vi.findViewById(R.id.locktext);
			// A color of 0 is fully transparent, so the row background shows behind the lock
			// message web view.
			holder.locktextValue.setBackgroundColor(0);
			holder.nextBtn = (CustomAnimatedImageViewLayout) vi.findViewById(R.id.activtynxtarrow);
			holder.lockLayout = (LinearLayout) vi.findViewById(R.id.locklayout);

			holder.attachmentName.setText(listDBElement.get(position).get(0));

			// Each row is read by fixed index: 0 name, 1 file name or page id, 3 topic id, 4
			// description, 6 content, 7 type, 8 app target, 9 module name, 10 lock status, 11 lock
			// message. Every row needs at least twelve entries here, and "url" rows need a
			// thirteenth at index 12.
			String typeatt = listDBElement.get(position).get(7);
			String moduleName = listDBElement.get(position).get(9);
			String lockStatus = listDBElement.get(position).get(10);
			String lockMsg = listDBElement.get(position).get(11);
			String extension = "";

			// The extension is only taken for "resource" rows. Any other type keeps it empty, so
			// none of the extension checks below match and only the "app" or "page" type checks
			// can set an icon.
			if (typeatt.equalsIgnoreCase("resource")) {
				String fileName = listDBElement.get(position).get(1);
				extension = getFileExt(fileName);
			}
			// Locked resources and pages show a lock icon instead of the arrow
			if (lockStatus != null && (lockStatus.equalsIgnoreCase("false"))) {
				if (moduleName != null && !moduleName.equals("")) {
					if (moduleName.equalsIgnoreCase("resource") || moduleName.equalsIgnoreCase("page")) {
						holder.nextBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.lock_btn, null));
					} else {
						holder.nextBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.next_arrow, null));
					}
				} else {
					holder.nextBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.next_arrow, null));
				}
			} else {
				holder.nextBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.next_arrow, null));
			}

			Log.d("topic content", "load topic content topicSummary filename is called->  " + listDBElement.get(position).get(0));
			// Theme key 4 selects the kid icon set. Every other value uses the standard icons, and
			// both chains test the same extensions in the same order.
			int selectedThemeForKid = ApplicationUtil.checkApplicationDifferenceKey(context);
			if (selectedThemeForKid == 4) {
				if (extension.trim().equalsIgnoreCase("doc"))
					holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.doc_icon_kid, null));
				else
					if (extension.trim().equalsIgnoreCase("docx"))
						holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.doc_icon_kid, null));
					else
						if (extension.trim().equalsIgnoreCase("txt"))
							holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.txt_icon_kid, null));
						else
							if (extension.trim().equalsIgnoreCase("pdf"))
								holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pdf_icon_kid, null));
							else
								if (extension.trim().equalsIgnoreCase("ppt"))
									holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ppt_icon_kid, null));
								else
									if (extension.trim().equalsIgnoreCase("mp4") || extension.trim().equalsIgnoreCase("wmv")
											|| extension.trim().equalsIgnoreCase("mov") || extension.trim().equalsIgnoreCase("flv")
											|| extension.trim().equalsIgnoreCase("3gp"))
										holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.video_icon_kid, null));
									else
										if (extension.trim().equalsIgnoreCase("mp3") || extension.trim().equalsIgnoreCase("ogg"))
											holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.audio_icon_kid, null));
										else
											if (extension.trim().equalsIgnoreCase("xls") || extension.trim().equalsIgnoreCase("xlsx"))
												holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.xls_icon_kid, null));
											else
												if (extension.trim().equalsIgnoreCase("swf"))
													holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.swf_icon_kid, null));
												else
													if (extension.trim().equalsIgnoreCase("png") || extension.trim().equalsIgnoreCase("jpeg")
															|| extension.trim().equalsIgnoreCase("jpg"))
														holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.kids_image, null));
													else
														if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("app"))
															holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_kids, null));
														else
															if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("page"))
																holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.kids_page, null));
			} else {
				if (extension.trim().equalsIgnoreCase("doc"))
					holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.doc_icon, null));
				else
					if (extension.trim().equalsIgnoreCase("docx"))
						holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.doc_icon, null));
					else
						if (extension.trim().equalsIgnoreCase("txt"))
							holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.txt_icon, null));
						else
							if (extension.trim().equalsIgnoreCase("pdf"))
								holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pdf_icon, null));
							else
								if (extension.trim().equalsIgnoreCase("ppt"))
									holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ppt_icon, null));
								else
									if (extension.trim().equalsIgnoreCase("mp4") || extension.trim().equalsIgnoreCase("wmv")
											|| extension.trim().equalsIgnoreCase("mov") || extension.trim().equalsIgnoreCase("flv")
											|| extension.trim().equalsIgnoreCase("3gp"))
										holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.video_icon, null));
									else
										if (extension.trim().equalsIgnoreCase("mp3") || extension.trim().equalsIgnoreCase("ogg"))
											holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.audio_icon, null));
										else
											if (extension.trim().equalsIgnoreCase("xls") || extension.trim().equalsIgnoreCase("xlsx"))
												holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.xls_icon, null));
											else
												if (extension.trim().equalsIgnoreCase("swf"))
													holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.swf_icon, null));
												else
													if (extension.trim().equalsIgnoreCase("png") || extension.trim().equalsIgnoreCase("jpeg")
															|| extension.trim().equalsIgnoreCase("jpg")) {
														holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_icon, null));
													}
													else
														if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("app"))
															holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_store_icon, null));
														else
															if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("page"))
																holder.attachmentImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.page_icon, null));
			}

			// Final copies let the click listener capture the values read for this position.
			final String module = moduleName;
			final String lockStatus1 = lockStatus;
			final String lockmsg = lockMsg;
			holder.mainAttachmentList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Save selected view reference
					if (null != attachmentlistClickedPrevView) {
						// Reset previous selected color
						attachmentlistClickedPrevView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
					}
					attachmentlistClickedPrevView = v;
					v.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.list_click_color, null));
					// Click branching compares the type at index 7 with case-sensitive equals.
					// Only exact lowercase "resource", "page" and "url" reach those branches, and
					// every other type, including null, falls to the app launch at the end.
					if (listDBElement.get(position).get(7) != null && listDBElement.get(position).get(7).equals("resource")) {
						// For a resource, a flag of "1" at index 5 opens the single file directly.
						// Any other value shows the attachment list instead.
						if (listDBElement.get(position).get(5).equals("1")) {
							// A locked row shows the lock message only when its module name
							// matches its own type, for example "resource" for a resource. A
							// locked row with an empty or different module name opens normally, as
							// an unlocked one does.
							if (lockStatus1 != null && (lockStatus1.equalsIgnoreCase("false"))) {
								if (module != null && !module.equals("")) {
									if (module.equalsIgnoreCase("resource")) {
										holder.locktextValue.loadDataWithBaseURL(null, "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + //
												ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { " " + lockmsg }) +
												"</body></html>", "text/html", "utf-8", null);

										holder.locktextValue.setScrollbarFadingEnabled(true);
										AnimationUtils animationUtils = new AnimationUtils();
										Animation animationInAnimation = animationUtils.makeInAnimation(getActivity(), false);
										// Both directions use 700 ms. The second argument of
										// makeInAnimation picks the side, false here and true on
										// the way back, so the message slides in and out from
										// opposite edges.
										animationInAnimation.setDuration(700);
										holder.switcher.setAnimation(animationInAnimation);
										// showNext flips the row's switcher from the normal row to
										// the lock message. The lockLayout listener flips it back
										// with showPrevious, so both calls must keep the same
										// two-child order.
										holder.switcher.showNext();
									} else {
										openFile(listDBElement.get(position).get(1), listDBElement.get(position).get(2), listDBElement.get(position).get(4),
												listDBElement.get(position).get(6), listDBElement.get(position).get(0), listDBElement.get(position));
									}
								} else {
									openFile(listDBElement.get(position).get(1), listDBElement.get(position).get(2), listDBElement.get(position).get(4),
											listDBElement.get(position).get(6), listDBElement.get(position).get(0), listDBElement.get(position));
								}
							} else {
								openFile(listDBElement.get(position).get(1), listDBElement.get(position).get(2), listDBElement.get(position).get(4),
										listDBElement.get(position).get(6), listDBElement.get(position).get(0), listDBElement.get(position));
							}
						} else {
							openListOfAttachment(null);
						}
					} else
						if (listDBElement.get(position).get(7) != null && listDBElement.get(position).get(7).equals("page")) {
							if (lockStatus1 != null && (lockStatus1.equalsIgnoreCase("false"))) {
								if (module != null && !module.equals("")) {
									if (module.equalsIgnoreCase("page")) {
										holder.locktextValue.loadDataWithBaseURL(null, "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + //
												ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { " " + lockmsg }) +
												"</body></html>", "text/html", "utf-8", null);
										holder.locktextValue.setScrollbarFadingEnabled(true);
										AnimationUtils animationUtils = new AnimationUtils();
										Animation animationInAnimation = animationUtils.makeInAnimation(getActivity(), false);
										animationInAnimation.setDuration(700);
										holder.switcher.setAnimation(animationInAnimation);
										holder.switcher.showNext();
									} else {
										Bundle bundle = new Bundle();
										// TalbevelPageListActivity reads these exact keys, so the
										// names and the index mapping must match on both sides.
										bundle.putString("pageName", (String) listDBElement.get(position).get(0));
										bundle.putString("pageId", (String) listDBElement.get(position).get(2));
										bundle.putString("description", (String) listDBElement.get(position).get(4));
										bundle.putString("content", (String) listDBElement.get(position).get(6));
										bundle.putString("topicId", (String) listDBElement.get(position).get(3));

										ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());

									}
								} else {
									Bundle bundle = new Bundle();
									bundle.putString("pageName", (String) listDBElement.get(position).get(0));
									bundle.putString("pageId", (String) listDBElement.get(position).get(2));
									bundle.putString("description", (String) listDBElement.get(position).get(4));
									bundle.putString("content", (String) listDBElement.get(position).get(6));
									bundle.putString("topicId", (String) listDBElement.get(position).get(3));

									ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
								}
							} else {

								Bundle bundle = new Bundle();
								bundle.putString("pageName", (String) listDBElement.get(position).get(0));
								bundle.putString("pageId", (String) listDBElement.get(position).get(2));
								bundle.putString("description", (String) listDBElement.get(position).get(4));
								bundle.putString("content", (String) listDBElement.get(position).get(6));
								bundle.putString("topicId", (String) listDBElement.get(position).get(3));

								ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());

							}
						} else
							if (listDBElement.get(position).get(7) != null && listDBElement.get(position).get(7).equals("url")) {
								if (lockStatus1 != null && (lockStatus1.equalsIgnoreCase("false"))) {
									if (module != null && !module.equals("")) {
										if (module.equalsIgnoreCase("url")) {
											// Url rows build the lock text from the literal "Lock
											// : " prefix, while resource and page rows use the
											// Lockmsgs_searchimp string resource with the message
											// after a leading space.
											holder.locktextValue.loadDataWithBaseURL(null, "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + //
													"Lock : " + lockmsg + "</body></html>", "text/html", "utf-8", null);
											holder.locktextValue.setScrollbarFadingEnabled(true);
											AnimationUtils animationUtils = new AnimationUtils();
											Animation animationInAnimation = animationUtils.makeInAnimation(context, false);
											animationInAnimation.setDuration(700);
											holder.switcher.setAnimation(animationInAnimation);
											holder.switcher.showNext();
										} else {
											// Index 12 holds the link, which is handed to whatever
											// app handles ACTION_VIEW for that URI.
											Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBElement.get(position).get(12)));
											startActivity(browserIntent);
										}
									} else {

										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBElement.get(position).get(12)));
										startActivity(browserIntent);
									}
								} else {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBElement.get(position).get(12)));
									startActivity(browserIntent);
								}
							} else {
								if (lockStatus1 != null && (lockStatus1.equalsIgnoreCase("false"))) {
									if (module != null && !module.equals("")) {
										if (module.equalsIgnoreCase("resource")) {
											holder.locktextValue.loadDataWithBaseURL(null, "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + //
													ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { " " + lockmsg }) +
													"</body></html>", "text/html", "utf-8", null);
											holder.locktextValue.setScrollbarFadingEnabled(true);
											AnimationUtils animationUtils = new AnimationUtils();
											Animation animationInAnimation = animationUtils.makeInAnimation(getActivity(), false);
											animationInAnimation.setDuration(700);
											holder.switcher.setAnimation(animationInAnimation);
											holder.switcher.showNext();
										} else {
											// For any other type, index 8 is passed as the app to
											// launch, with the name and index 1.
											launchAndroidApp(listDBElement.get(position).get(8), listDBElement.get(position).get(0), listDBElement.get(position).get(1));
										}
									} else {
										launchAndroidApp(listDBElement.get(position).get(8), listDBElement.get(position).get(0), listDBElement.get(position).get(1));
									}
								} else {
									launchAndroidApp(listDBElement.get(position).get(8), listDBElement.get(position).get(0), listDBElement.get(position).get(1));
								}
							}
				}
			});
			// Tapping the lock message slides the switcher back to the normal row.
			holder.lockLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnimationUtils animationUtils = new AnimationUtils();
					Animation animationInAnimation = animationUtils.makeInAnimation(getActivity(), true);
					animationInAnimation.setDuration(700);
					holder.switcher.setAnimation(animationInAnimation);
					holder.switcher.showPrevious();
				}	
			});

			MLog.info("=========== Inside AttachmentLazyAdapter getView End ==========");
			return vi;
		}
	}



    /**
     * Web view client for the selected topic content.
     */
    public class TalbevelWebViewClient extends WebViewClient {

        public TalbevelWebViewClient() {
            MLog.info("=======Inside webview client constructor called==============");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!loadingFinished) {
                redirect = true;
            }

            if (loadingFinished) {
                ApplicationConstant.QUIZ_BROWSER_OPEN = true;
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(httpIntent);
            }

            return true; // Returning false means not to override any URL, but just load it. It will use this same webView.
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(!loadingFinished) {
                redirect = true;
            }
            Log.d("My Webview", request.getUrl().toString());
            if(loadingFinished) {
                ApplicationConstant.QUIZ_BROWSER_OPEN = true;
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                startActivity(httpIntent);
            }
            return true; // Returning false means not to override any URL, but just load it. It will use this same webView.
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;

        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            MLog.info("topic content onScaleChanged called");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            MLog.info("topic content onReceivedSslError called");
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
            MLog.info("topic content onScaleChanged called event describeContents == "+event.describeContents()+" event getAction " + event.getAction());
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            MLog.info("topic content onReceivedHttpAuthRequest called");
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedLoginRequest(WebView view, String realm,
                                           String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            MLog.info("topic content onReceivedLoginRequest called");
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            MLog.info("topic content onLoadResource url== " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            isPageFinishedCalled = true;

            if (!redirect) {
                loadingFinished = true;
            }

            if (loadingFinished && !redirect) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:increaseLineHeight(\"" + lineHeight + "\")");
                }
            } else {
                redirect = false;
            }

            if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                if (topicName != null) {
                    topHeaderText.setText(topicName);
                } else {
                    setToolbarHeaderName();
                }
                if (bundle.containsKey("scrollBlock")) {
                    scrollToBlock(bundle.getString("blockName"));
                }

            }

            onDomLoaded();
            checkifAccessiblityIsOn();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // Close the loading dialog
            if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
                topicLoadingDialog.dismiss();
                topHeaderText.setText(topicName);

                if (bundle.containsKey("scrollBlock")) {
                    scrollToBlock(bundle.getString("blockName"));
                }
            }
        }
    }
    //visit next ask a teacher screen class
    public class LazyAdapterAskTeacher extends BaseAdapter {

        public LazyAdapterAskTeacher(TalbevelTopicContentActivity activity) {
        }

        @Override
        public int getCount() {
            return teacherId.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            MLog.info("=========== Inside LazyAdapterAskTeacher  getView Start   ==========");
            View vi = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.talbevel_course_listrow, null);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.mainFilelayout = (LinearLayout) vi
                    .findViewById(R.id.mainListRow);
            viewHolder.mainFilelayout.setTag((teacherId[position]));
            viewHolder.courseName = (CustomAnimatedTextView) vi
                    .findViewById(R.id.textListRow);
            viewHolder.courseName.setText(teacherNameArray[position]);
            viewHolder.courseName.setTextColor(getResources().getColor(
                    R.color.primary_textcolor));
            viewHolder.mainFilelayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    // Quotes are doubled so the id cannot break out of the SQL string literal
                    String escapedTeacherId = String.valueOf(teacherId[position]).replace("'", "''");
                    String timestampQuery = "SELECT mi.timecreated  FROM message_inbox mi WHERE ( mi.useridfrom = '"
                            + escapedTeacherId + "' OR mi.useridto = '"
                            + escapedTeacherId
                            + "' )  ORDER BY  mi.timecreated DESC LIMIT 1";
                    ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
                    ArrayList<ArrayList<String>> timestampList = applicationUtil.selectListFromQuery(timestampQuery, context);
                    if (timestampList != null && !timestampList.isEmpty()) {
                        long timeStamp = Long.parseLong(timestampList.get(0).get(0));
                        String time = ApplicationUtil.changeDateTime2(timeStamp);
                        String[] joinedTimeFormatted = time.split("\\|\\|");
                        if (joinedTimeFormatted[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                            dateStr = joinedTimeFormatted[1];
                        } else if (joinedTimeFormatted[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                            dateStr = getString(R.string.yesterday_searchimp);
                        } else {
                            dateStr = joinedTimeFormatted[0];
                        }
                    } else {
                        dateStr = "";
                    }

                    stopTimer();
                    flagIsDeviceInPauseByTop = true;
                    userIdFrom = teacherId[position];
                    senderName = teacherNameArray[position];
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("askteacher", true);
                    bundle.putString("sendername",
                            senderName);
                    bundle.putString("userIdFrom",
                            userIdFrom);
                    bundle.putString("msgtime",
                            dateStr);
                    bundle.putString("userIdTo",
                            ApplicationUtil.userId);
                    bundle.putString("screenUIFor",
                            "messages");
                    bundle.putString("userrole",
                            "teacher");
                    bundle.putString("unreadCount",
                            "0");
                    bundle.putString(
                            "previousFragment",
                            "TalbevelTopicContentActivityASK");
                    bundle.putString("modname",
                            "message");
                    ApplicationUtil.openTeacherStudentNavigationFragment(
                            context,
                            "TalbevelMessageCommentFragment",
                            bundle);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            MLog.info("=========== Inside LazyAdapterAskTeacher  getView End   ==========");
            return vi;
        }

        public class ViewHolder {
            public LinearLayout mainFilelayout;
            public CustomAnimatedTextView courseName;

        }
    }


}
