package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import h.g.a.c.w3.k0;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.collections.MultiMap;

/**
* All topic contents are displayed in this activity
*/
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
        ScrollViewListener,  TalbevelDiscussionsWindowActivity.RefreshNoteBadge , IShowCaseViewListener,
		GetMediaFilesReady,ISyncInternalNetworkSubscriber,IOnVideoPlay {

	public  Context context;
	public boolean flagBlockComplete, TTS_START_FLAG,ttsFlag,flagBlockTTS = false;
	public TextToSpeech mTts;

    public TalbevelTopicWebView mWebView;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public Chronometer chronometerFocus=null;

	public  String parentIdTTS="";
	public String topicId;

	public String arrayColor[];

	public long noteslastModifiedTime;
	public  boolean isTTSSTopped=false;
	public String selectdBlock_id;
	public ListView listView=null;
	public String parentId=null;
	public String courseIdString=null;
	public Bundle bundle;
	public String topicName="";
	public String currentClickedVoiceButton="";

	public View view;

	public ArrayList<String> listVisibleHeaders;

	public long firstVisibleScrolled,lastVisibleScolled;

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

					k0.h(
							mWebView, parentId, arrayColor[1]);
				}
			});
		}

		MLog.info( "=========== Inside hideHeader  End  ==========");

	}

	@Override
	public void getShowCaseDrawerEvent(int i, boolean b) {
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
			if(b)
				startTimer();
			else
				stopTimer();

			if(b){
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

								k0.h(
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

									k0.h(
											mWebView, txt, arrayColor[1]);
								}
							});

						} else if(listVisibleHeaders.contains(txt)){
                                getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {

                                    k0.h(
                                            mWebView, txt,arrayColor[4]);
									}
								});
						}else{
								if(!isTTSSTopped) {

                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            k0.i(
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

									k0.L1(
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

                                        k0.h(
                                                mWebView, txt, arrayColor[4]);
									}
								else{
										if(!isTTSSTopped) {

                                            k0.i(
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

									k0.a1(
											mWebView, currentClickedVoiceButton + "_tts");
								}
								k0.h(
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
								for(double z: blockPosYBottomPos){
								    if((z <= maxPos) && (z >= minPos))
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

										k0.a1(
												mWebView, currentClickedVoiceButton + "_tts");
									}

									if (listVisibleHeaders
											.contains(txtPrev)) {

                                        k0.i(
                                                mWebView, txtPrev,arrayColor[4]);
									} else {
										if (!isTTSSTopped) {
											k0.i(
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
								new StringBuilder()
										.append(new StringBuilder(	"<a  onclick=\"scrollBlockToMakeVisibleNavigation('"	)
												.append(escapeHtmlText(escapeJsString(splitValue[0])))
												.append("')\"")
												.append(" class=\"button-block\"")
												.append(" data-role=\"button\">")
												.append(escapeHtmlText(splitValue[1]))
												.append("</a>")).toString());
					}
					// A section link is appended once per value, not once per key, so a key with
					// three values yields three identical section links.
					html.append(
							new StringBuilder().append(
									new StringBuilder("<a  ").append("class=\"button-section\"")
											.append(" data-role=\"button\">")
											.append(escapeHtmlText(String.valueOf((Object) keys[i]))).append("</a>")).toString());

				}
			} else {

				for (int j = 0; j < values.length; j++) {
					String splitValue[] = values[j].toString().split("#,#");

					if (splitValue.length > 1) {
						html.append(
								new StringBuilder()
										.append(new StringBuilder(	"<a  onclick=\"scrollBlockToMakeVisibleNavigation('"	)
												.append(escapeHtmlText(escapeJsString(splitValue[0])))
												.append("')\"")
												.append(" class=\"button-block\"")
												.append(" data-role=\"button\">")
												.append(escapeHtmlText(splitValue[1]))
												.append("</a>")).toString());
					}
					html.append(
							new StringBuilder().append(
									new StringBuilder("<a  ").append("class=\"button-section\"")
											.append(" data-role=\"button\">")
											.append(escapeHtmlText(String.valueOf((Object) keys[i]))).append("</a>")).toString());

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


}
