package com.talbevel.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.collections.MultiMap;
import org.json.JSONObject;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
		ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady,ISyncInternalNetworkSubscriber,IOnVideoPlay {

	public CustomAnimatedButton insertLayout = null;

	public Bundle bundle;

	public String topicId;

	public ListView attachmentListView;
	public Handler singleHandler;

	public int topicContentSelected;
	public String blockData;
	public int topicFormatType;
	public PowerManager.WakeLock fullWakeLock;
	public PowerManager.WakeLock partialWakeLock;

	public LinearLayout linearAttachment;
	public ArrayList<ArrayList<String>> listDBElement;
	public TalbevelTopicWebView mWebView;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public int isKids;
	public MultiMap multiMapSectionBlock;

	public void createWakeLocks() {
		PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

		fullWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
		        "Loneworker - FULL WAKE LOCK");

		partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
		        "Loneworker - PARTIAL WAKE LOCK");
    }

	public String previousFragment;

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

	public String loadUrlFile = null;
	public File fromFilePath ;
	

	public Context context;
	public TalbevelProgressDialog progressDialog;

	public String topicName;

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

	public String FILENAME = null;

	public String html = null;
	public String filePath = null;

	public LinearLayout linearListView;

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

	public JSONObject attachArrayJson;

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

	public String courseIdString;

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

	public String topicSummury;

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

}
