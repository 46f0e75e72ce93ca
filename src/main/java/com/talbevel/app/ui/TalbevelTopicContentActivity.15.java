package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import androidx.appcompat.app.AppCompatActivity;

import bg.renlatec.fullscreenvideoview.FullscreenVideoView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.util.ApplicationUtil;

import com.app.web.view.util.ContentCipher;
import com.talbevel.app.model.SurveyListDto;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
		ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

	public ArrayList<ChatRoomDto> chatRoomDbList;
	public  CustomAnimatedButton insertLayout;
	public String brdStrCourseName;
	public long lastVisibleScolled;
	public long totalScrollValueHeight;
	public ArrayList<String> newListVisible;
	public String topicId, parentIdTTS;
	public String blockRefrerance, topicBlockName, blockTopicName;
	public String parentId, courseIdString;
	public ArrayList<String> listVisibleHeaders;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public boolean flagIsPageFinished, flagBlockTTS;
	public boolean tempBlockTTSClicked;
	public TextToSpeech mTts;
	public TalbevelTopicWebView mWebView;
	public String topicSummury;
	public int screnSize;
	public Bundle bundle;
	public boolean isRecentActivity;
	public long firstVisibleScrolled;
	public Handler singleHandler;
	public ArrayList<ArrayList<String>> listDBElemntSurvey;
	public String previousFragment;

	public ArrayList<ArrayList<String>> listActivityQuiz;
	public ArrayList<ArrayList<String>> listActivity;
	public ArrayList<ArrayList<String>> forumDBList;
	public boolean isTTSSTopped;
	public String[] arrayColor;
	public String searchBlockId;
	public SurveyListDto surveyListArrDTO;

	public Context context;

	public String currentClickedVoiceButton;

	public FullscreenVideoView videoView;



	/**
	 * JavaScript Interface. Web/JS interaction class. 
	 */
	public class JavaScriptInterface {
		public Context mContext;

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

								outerActivity().goToNoteActivityBlock(mContext,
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
								outerActivity().goToNoteActivityBlock(mContext,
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
					String bId = words[1];
					if (bId != null && bId.equalsIgnoreCase("true")) {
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
				public void onClick(View arg0) {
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
						ApplicationUtil.getFragmentManager().d0(previousFragment, 1);
					} else {
						displayBlankAlertMessage(getResources().getString(R.string.blank_refrence_link_alert));
					}
				}
			});
		}

	}

}
