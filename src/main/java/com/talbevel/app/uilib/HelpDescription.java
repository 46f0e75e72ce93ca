/*
 * Builds a help screen from a fixed list of help items shown in a RecyclerView plus a WebView that
 * loads either a help page chosen from app settings or an FAQ page, which is a downloaded copy in
 * internal storage when one exists and a bundled asset otherwise. newInstance stores the screen
 * name and a parameter bundle as arguments, onCreate reads them back, and both onCreateView and
 * onResume branch on that screen name. Links tapped in the page go through ClientWebView, which
 * opens a mail chooser, lets two FAQ URLs load in place, or posts every other URL to the
 * openBrowser handler, which asks before opening an external browser. Page script can call
 * AndroidJS.showDialog to open a dialog listing course types read from the database. The
 * progressDialog field is shared by the client's page-start and page-finish callbacks.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.CourseTypeAdapter;
import app.adapter.HelpAdapter;
import app.adapter.ContentToggleListener;
import app.api.model.TextTriple;

import java.io.File;
import java.util.ArrayList;

/**
 * onAttach sets context, getSelected, toolbar and the toggle listener, and onCreateView sets
 * openBrowser, so most fields are null until those callbacks have run.
 */
public class HelpDescription extends TalbevelModuleSearchImplActivity {

	/**
	 * Instance of TalbevelDirectionHelpImplActivity.GetSelected
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * Argument key for the screen name; onCreate copies it into fromScreenName, which the view
	 * code compares with "FROM_HELP".
	 */
	private static final String ARG_PARAM1 = "fragmentname";
	/**
	 * Argument key for the nested parameter bundle; onCreate copies it into bundle, which no other
	 * code in this class reads.
	 */
	private static final String ARG_PARAM2 = "parameters";

	/**
	 * String to get the fragment name from which request is coming to open
	 * HelpDescription
	 */
	public String fromScreenName;

	/**
	 * Bundle
	 */
	public Bundle bundle;

	/**
	 * Toolbar of activity
	 */
	public Toolbar toolbar;

	/**
	 * Instance of ProgressDialog
	 */
	public ProgressDialog progressDialog;

	/**
	 * Custom action bar toggle listener
	 */
	public ContentToggleListener myCustomToggleListener;

	/**
	 * Context of activity
	 */
	public Context context;

	/**
	 * Instance of Handle to open external browser
	 */
	public Handler openBrowser;

	/**
	 * Top header text
	 */
	public SimpleAlphaAnimatedTextView topHeaderText;

	/**
	 * ArrayList of TextTriple help items
	 */
	public ArrayList<TextTriple> arrayList = new ArrayList<TextTriple>();

	/**
	 * Creates a new HelpDescription with the given screen name and parameters
	 *
	 * @param param1 screen type
	 * @param param2 parameters bundle
	 * @return HelpDescription,instance of HelpDescription
	 */
	public static HelpDescription newInstance(String fragmentName, Bundle parameters) {
		// fragmentName must not be null, because onCreateView and onResume call equalsIgnoreCase
		// on the value read back from these arguments.
		HelpDescription fragment = new HelpDescription();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, fragmentName);
		args.putBundle(ARG_PARAM2, parameters);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * opens mail box
	 */
	private void openMailBox() {
		// The link's own address is never used; the intent always goes to the fixed support
		// address with an empty subject, and the chooser lets the user pick the sending app.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("plain/text");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "");
		startActivity(Intent.createChooser(i, ""));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building dialogs and reading resources later, including from the WebView client
		// and the course-type dialog.
		this.context = activity;
		// The cast throws ClassCastException if the host activity does not implement GetSelected,
		// and onResume depends on this reference.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		// Toolbar and toggle listener come from the ApplicationUtil singleton at attach time;
		// onResume changes the navigation icon and drawer indicator through these stored
		// references.
		toolbar = ApplicationUtil.getInstance().getToolBar();

		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
	}

	@Override
	public boolean onBackPressedFragment() {
		if (ApplicationUtil.userId != null && !ApplicationUtil.userId.equalsIgnoreCase("")) {
			if (!ApplicationUtil.userId.equalsIgnoreCase("1")) {
			}
		}
		return super.onBackPressedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, bundle and fromScreenName stay null, and the later equalsIgnoreCase
		// calls on fromScreenName would throw.
		if (getArguments() != null) {

			bundle = this.getArguments().getBundle(ARG_PARAM2);
			fromScreenName = getArguments().getString(ARG_PARAM1);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		final View view = inflater.inflate(R.layout.talbevel_helpdescription, container, false);
		// The items are added again on every onCreateView; the list is emptied first, so a view
		// recreated from the back stack shows each item once.
		arrayList.clear();
		// The first string of each triple is a section heading set only on the item that opens a
		// numbered section, such as "1. Content", so the list order decides where headings appear
		// in HelpAdapter.
		arrayList.add(new TextTriple("", "event_list", "Menu", "You can open drawer by clicking on it or sliding the screen from left to right.", ""));
		arrayList.add(new TextTriple("", "setting_chip", "Settings", "Here you can find various options useful for application like Sync and Logout", "The drawer is divided mainly into three sections Content , Live Classes and Collaboration."));
		arrayList.add(new TextTriple("1. Content", "course_dash", "My Courses", "Get information on all that is happening in your courses, how much you have completed.", ""));
		arrayList.add(new TextTriple("", "assignment_and_quiz_chip", "Assignments & Quizzes", "Know about your assignments and quizzes, which are ongoing, upcoming and closed.", ""));
		arrayList.add(new TextTriple("", "book_dash", "Bookmarks", "Get list of all the topic or block that you save as bookmark.", ""));
		arrayList.add(new TextTriple("2. Live Class", "live_class_chip", "Live Classes", "Know about the Live Classes available in your enrolled courses (ongoing/upcoming/finished), which you can  join.", ""));
		arrayList.add(new TextTriple("", "my_recording_chip", "My Recordings", "Know about the recording of live classes available in your enrolled courses.", ""));
		arrayList.add(new TextTriple("3. Collaboration", "message_dash", "Messages And Alerts", "Find out who all messaged you and are looking for a communication with you. You can start new conversation with your peers.", ""));
		arrayList.add(new TextTriple("", "forum_dash", "Forums", "Attend discussions and interactions with your peers and know what they are talking about.", ""));
		arrayList.add(new TextTriple("", "event_dash", "Calendars", "Checkout all the events that are going to take place related to your course, quiz, and assignments in current moths and in coming month. You can also create your personal events.", ""));
		arrayList.add(new TextTriple("", "survey_dash", "Surveys", "Check out what is happening in your course and university.", ""));
		arrayList.add(new TextTriple("", "attendance_chip", "Attendances", "you can give your attendance by showing Attendance Code to teacher.", ""));

		WebView webView = (SimpleWebView) view.findViewById(R.id.webView_help);
		RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// The adapter receives the arrayList field itself, so the clear-and-refill above changes
		// the same list the adapter displays.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(new HelpAdapter(context, arrayList));

		// JavaScript, the "AndroidJS" bridge and the client are all set before any loadUrl call,
		// so the first page can reach the bridge and its onPageStarted already shows the progress
		// dialog.
		webView.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaSCriptForFaq(), "AndroidJS");
		webView.setWebViewClient(new ClientWebView());
		// Worked trace: a student package, a difference key other than 4, EMAIL_LOGIN 1, a
		// SERVICE_URL containing neither host fragment and LIVE_CLASS_CONFIG true lead to
		// assetsurl plus the home_help string.
		if (fromScreenName.equalsIgnoreCase("FROM_HELP")) {
			if (ApplicationUtil.checkApplicationPackage(context)) {
				// Inside the package branch, IS_COURSE_CREATOR true picks the
				// home_notcoursecreator page, and false picks homeTeacher_HelpUrl.
				if (ApplicationConstantBase.IS_COURSE_CREATOR) {
					webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_notcoursecreator));
				} else {
					webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.homeTeacher_HelpUrl));
				}
			} else {
				// The value 4 selects its own pair of pages, which differ only in whether
				// LIVE_CLASS_CONFIG is on.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
					if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
						webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help_withoutMlive_kid));
					} else {
						webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help_kid));
					}
				} else {
					if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
						webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help_withoutEnrollment));
					} else {
						// The two listed service hosts get a hard-coded page name when live
						// classes are off, but share the home_help page when they are on.
						if (!ApplicationConstantBase.SERVICE_URL.contains("buc.talbevel") && !ApplicationConstantBase.SERVICE_URL.contains("cavendish.talbevel.com")) {
							if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
								webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help_withoutMlive));
							} else {
								webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help));
							}
						} else {
							if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {
								webView.loadUrl(ApplicationConstantBase.assetsurl + "home_help_nomlive.html");
							} else {
								webView.loadUrl(ApplicationConstantBase.assetsurl + context.getString(R.string.home_help));
							}
						}
					}
				}
			}
		} else {
			// Path is internal storage, then FOLDER_NAME, then content/faq.php; the downloaded
			// file wins, and only when it is absent does the package check pick the teacher or
			// student asset.
			String url = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "faq.php";
			boolean file = new File(url).exists();
			if (!file) {
				if (ApplicationUtil.checkApplicationPackage(getActivity())) {
					webView.loadUrl("file:///android_asset/" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.faq_html_teacher));
				} else {
					webView.loadUrl("file:///android_asset/" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.faq_html_student));
				}
			} else {
				String afterformat = "file:///" + url;
				webView.loadUrl(afterformat);
			}
		}
		// The handler is created here, on the thread running onCreateView, so the dialog is always
		// built on that thread's looper, even when a message is posted from a WebView callback.
		openBrowser = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// "THIRD_URL" must match the key used by shouldOverrideUrlLoading and
				// thirdPartyUrl.
				final String url = msg.getData().getString("THIRD_URL");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setPositiveButton(getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// These flags are set before the browser starts, and other code can
							// read them once the app regains focus; if no activity can handle the
							// URL, the exception is logged, and the dialog has already been
							// dismissed.
							ApplicationConstant.WEB_BROSER_OPENED = true;
							ApplicationConstantBase.setHomeButtonPressed(true);
							ApplicationConstant.THIRD_PART_INVOKE = true;
							dialog.dismiss();
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							// NEW_TASK opens the browser in its own task rather than on top of
							// this screen's task.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivity().startActivity(i);
						} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
						}
					}
				});

				builder.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.signup_browser_exit_dialog));
				alert.show();
				// Returning false lets Handler also run its own handleMessage, which this plain
				// Handler leaves empty, so the dialog is the only effect.
				return false;
			}
		});
		return view;
	}

	/**
	 * Shows the FAQ dialog listing the course types
	 */
	public void showDialogForEarning() {
		MLog.info("=========== Inside showDialogForEarning   ==========");
		View customView = getActivity().getLayoutInflater().inflate(R.layout.layout_for_faq_info, null);
		final RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.earning_details_faq);
		CustomAnimatedTextView title = (CustomAnimatedTextView) customView.findViewById(R.id.title_dialog);

		// The teacher package keeps the title from the layout; every other package gets the
		// student heading.
		if (!ApplicationUtil.checkApplicationPackage(context)) {
			title.setText(context.getString(R.string.heading_faq_dialog_student));
		}
		CustomAnimatedImageButton okButtonclose = (CustomAnimatedImageButton) customView.findViewById(R.id.close_button_ok);
		CustomAnimatedButton okButton = (CustomAnimatedButton) customView.findViewById(R.id.okButton_faq);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new ListDivider(context.getResources().getDrawable(R.drawable.devider_faq_list)));
		// The course types are read off the main thread and the adapter is set on the UI thread;
		// the dialog is shown below without waiting, so it may appear empty until the query returns.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Any exception here, for example getActivity() returning null after the
					// screen has detached, is caught and logged, and the list is left without an
					// adapter.
					ArrayList<CourseTypeDto> courseTypeDtoList = DBAdapter.getInstance2(getActivity()).getCourseTypes();
					CourseTypeAdapter adapter = new CourseTypeAdapter(getActivity(), courseTypeDtoList, ApplicationUtil.checkApplicationPackage(getActivity()));

					// RecyclerView may only be changed on the UI thread, so only the adapter
					// assignment is posted there and the query stays on the worker thread.
					getActivity().runOnUiThread(() -> recyclerView.setAdapter(adapter));

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}.start();
		try {
			// Both the close icon and the OK button only dismiss the dialog; an exception while
			// building or showing it is logged and no dialog appears.
			final Dialog dialog = new Dialog(context, R.style.DialogFaqTheme);
			dialog.setContentView(customView);
			dialog.show();
			okButtonclose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);

		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the host which screen is now selected and then reshapes the shared toolbar, hiding
		// the login header, live button and search button.
		getSelected.getSelectedFragmentName(ApplicationConstant.HELP_DESCRIPTION, false);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

		((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.liveBtn)).setVisibility(View.GONE);

		// A userId of "" or "1" removes the navigation icon, and any other value, null included,
		// enables and syncs the drawer indicator.
		if (ApplicationUtil.userId != null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1"))) {
			toolbar.setNavigationIcon(null);
		} else {

			myCustomToggleListener.setDrawerIndicatorEnabled(true);
			myCustomToggleListener.syncState();
		}
		((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);
		topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		// From help, the header shows the home_header text; from anywhere else, it is made visible
		// and shows the FAQ title.
		if (fromScreenName.equalsIgnoreCase("FROM_HELP")) {
			if (topHeaderText != null) {
				topHeaderText.setText(getResources().getString(R.string.home_header));
			}
		} else {
			if (topHeaderText != null) {
				topHeaderText.setVisibility(View.VISIBLE);
				topHeaderText.setText(getResources().getString(R.string.nav_item_faq));
			}

		}
		// Logs a screen-view analytics event under "Help" on every resume, whichever page was
		// loaded.
		sendAnalyticEventDataFireBase("Help", "", "", "", "view_screen");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Webview client to handle onLoad and onPageState calls
	 */
	public class ClientWebView extends WebViewClient {

		/**
		 * Constructor
		 */
		private ClientWebView() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// The field is cleared after dismissal, so the next onPageStarted creates a fresh
			// dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The null check means redirects that start several pages before one finishes still
			// show only one dialog, and it cannot be cancelled until a page finishes.
			if(progressDialog == null) {
				progressDialog = ProgressDialog.show(context, "", context.getString(R.string.PROGRESS_MSG), false, false);

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			// Any URL starting with "mailto" is handled by openMailBox and cancels the WebView
			// load.
			if (url.startsWith("mailto")) {
				openMailBox();
				return true;
			}
			// Only an exact match of SERVICE_URL followed by
			// "/faqs_student.php?referrer=melimutab" or the teacher equivalent loads inside the
			// WebView; an extra parameter or a different case goes to the external-browser path.
			if ((ApplicationConstantBase.SERVICE_URL + "/faqs_student.php?referrer=melimutab").equals(url) || (ApplicationConstantBase.SERVICE_URL + "/faqs_teacher.php?referrer=melimutab").equals(url)) {
				return false;
			}

			// Returning true cancels the WebView load, and the URL is handed to openBrowser, which
			// asks the user before leaving the app.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("THIRD_URL", url);
			msg.setData(b);
			openBrowser.sendMessage(msg);
			return true;
		}

		/**
		 * opens third party url
		 *
		 * @param url external url
		 */
		public boolean thirdPartyUrl(final String url) {

			// Uses the same message and key as shouldOverrideUrlLoading, so a URL passed here gets
			// the same confirmation dialog; it needs openBrowser, which onCreateView sets.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("THIRD_URL", url);
			msg.setData(b);
			openBrowser.sendMessage(msg);
			return true;
		}
	}

	public class JavaSCriptForFaq {

		private JavaSCriptForFaq() {
		}

		/**
		 * On Android 4.2 and later, only methods with this annotation can be called from page
		 * script through the "AndroidJS" object.
		 */
		@JavascriptInterface
		public void showDialog() {
			// Bridge calls arrive on a WebView background thread; the dialog is built on the UI thread.
			getActivity().runOnUiThread(HelpDescription.this::showDialogForEarning);
		}
	}
}
