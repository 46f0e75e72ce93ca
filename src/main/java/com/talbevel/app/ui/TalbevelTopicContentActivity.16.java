package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.query.AppUtils;
import java.util.ArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
		ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

	public Bundle bundle;
	public Context context;
	public ArrayList<ArrayList<String>> listDBElement;
	public View attachmentlistClickedPrevView = null;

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
			Log.d("topic content", AppUtils.newBuilderString("load topic content topicSu->  ").append(listDBElement.size()).toString());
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

			Log.d("topic content", AppUtils.newBuilderString("load topic content topicSummary adapter is called->  ").append(listDBElement).toString());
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

			Log.d("topic content", AppUtils.newBuilderString("load topic content topicSummary filename is called->  ").append(listDBElement.get(position).get(0))
					.toString());
			// Theme key 4 selects the kid icon set. Every other value uses the standard icons, and
			// both chains test the same extensions in the same order.
			int selectedThemeForKid = ApplicationUtil.checkApplicationDifferenceKey(context);
			if (selectedThemeForKid == 4) {
				if (extension.trim().equalsIgnoreCase("doc"))
					AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.doc_icon_kid, null, holder.attachmentImage);
				else
					if (extension.trim().equalsIgnoreCase("docx"))
						AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.doc_icon_kid, null, holder.attachmentImage);
					else
						if (extension.trim().equalsIgnoreCase("txt"))
							AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.txt_icon_kid, null, holder.attachmentImage);
						else
							if (extension.trim().equalsIgnoreCase("pdf"))
								AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.pdf_icon_kid, null, holder.attachmentImage);
							else
								if (extension.trim().equalsIgnoreCase("ppt"))
									AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.ppt_icon_kid, null, holder.attachmentImage);
								else
									if (extension.trim().equalsIgnoreCase("mp4") || extension.trim().equalsIgnoreCase("wmv")
											|| extension.trim().equalsIgnoreCase("mov") || extension.trim().equalsIgnoreCase("flv")
											|| extension.trim().equalsIgnoreCase("3gp"))
										AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.video_icon_kid, null, holder.attachmentImage);
									else
										if (extension.trim().equalsIgnoreCase("mp3") || extension.trim().equalsIgnoreCase("ogg"))
											AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.audio_icon_kid, null, holder.attachmentImage);
										else
											if (extension.trim().equalsIgnoreCase("xls") || extension.trim().equalsIgnoreCase("xlsx"))
												AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.xls_icon_kid, null, holder.attachmentImage);
											else
												if (extension.trim().equalsIgnoreCase("swf"))
													AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.swf_icon_kid, null, holder.attachmentImage);
												else
													if (extension.trim().equalsIgnoreCase("png") || extension.trim().equalsIgnoreCase("jpeg")
															|| extension.trim().equalsIgnoreCase("jpg"))
														AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.kids_image, null, holder.attachmentImage);
													else
														if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("app"))
															AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.play_kids, null, holder.attachmentImage);
														else
															if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("page"))
																AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.kids_page, null, holder.attachmentImage);
			} else {
				if (extension.trim().equalsIgnoreCase("doc"))
					AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.doc_icon, null, holder.attachmentImage);
				else
					if (extension.trim().equalsIgnoreCase("docx"))
						AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.doc_icon, null, holder.attachmentImage);
					else
						if (extension.trim().equalsIgnoreCase("txt"))
							AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.txt_icon, null, holder.attachmentImage);
						else
							if (extension.trim().equalsIgnoreCase("pdf"))
								AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.pdf_icon, null, holder.attachmentImage);
							else
								if (extension.trim().equalsIgnoreCase("ppt"))
									AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.ppt_icon, null, holder.attachmentImage);
								else
									if (extension.trim().equalsIgnoreCase("mp4") || extension.trim().equalsIgnoreCase("wmv")
											|| extension.trim().equalsIgnoreCase("mov") || extension.trim().equalsIgnoreCase("flv")
											|| extension.trim().equalsIgnoreCase("3gp"))
										AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.video_icon, null, holder.attachmentImage);
									else
										if (extension.trim().equalsIgnoreCase("mp3") || extension.trim().equalsIgnoreCase("ogg"))
											AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.audio_icon, null, holder.attachmentImage);
										else
											if (extension.trim().equalsIgnoreCase("xls") || extension.trim().equalsIgnoreCase("xlsx"))
												AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.xls_icon, null, holder.attachmentImage);
											else
												if (extension.trim().equalsIgnoreCase("swf"))
													AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.swf_icon, null, holder.attachmentImage);
												else
													if (extension.trim().equalsIgnoreCase("png") || extension.trim().equalsIgnoreCase("jpeg")
															|| extension.trim().equalsIgnoreCase("jpg")) {
														AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.image_icon, null, holder.attachmentImage);
													}
													else
														if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("app"))
															AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.play_store_icon, null, holder.attachmentImage);
														else
															if (listDBElement.get(position).get(7) != null & (listDBElement.get(position).get(7)).equalsIgnoreCase("page"))
																AppUtils.setActivityImageDrawable(TalbevelTopicContentActivity.this, R.drawable.page_icon, null, holder.attachmentImage);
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
										holder.locktextValue.loadDataWithBaseURL(null, AppUtils.concatThree("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", //
												ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { AppUtils.newBuilderString(" ").append(lockmsg).toString() }),
												"</body></html>"), "text/html", "utf-8", null);

										AppUtils.setScrollbarFading(holder.locktextValue, true);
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
										holder.locktextValue.loadDataWithBaseURL(null, AppUtils.concatThree("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", //
												ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { AppUtils.newBuilderString(" ").append(lockmsg).toString() }),
												"</body></html>"), "text/html", "utf-8", null);
										AppUtils.setScrollbarFading(holder.locktextValue, true);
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
										bundle.putString("pageId", (String) listDBElement.get(position).get(1));
										bundle.putString("description", (String) listDBElement.get(position).get(4));
										bundle.putString("content", (String) listDBElement.get(position).get(6));
										bundle.putString("topicId", (String) listDBElement.get(position).get(3));

										ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());

									}
								} else {
									Bundle bundle = new Bundle();
									bundle.putString("pageName", (String) listDBElement.get(position).get(0));
									bundle.putString("pageId", (String) listDBElement.get(position).get(1));
									bundle.putString("description", (String) listDBElement.get(position).get(4));
									bundle.putString("content", (String) listDBElement.get(position).get(6));
									bundle.putString("topicId", (String) listDBElement.get(position).get(3));

									ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
								}
							} else {

								Bundle bundle = new Bundle();
								bundle.putString("pageName", (String) listDBElement.get(position).get(0));
								bundle.putString("pageId", (String) listDBElement.get(position).get(1));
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
											holder.locktextValue.loadDataWithBaseURL(null, AppUtils.concatThree("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", //
													AppUtils.newBuilderString("Lock : ").append(lockmsg).toString(), "</body></html>"), "text/html", "utf-8", null);
											AppUtils.setScrollbarFading(holder.locktextValue, true);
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
											holder.locktextValue.loadDataWithBaseURL(null, AppUtils.concatThree("<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>", //
													ApplicationUtil.getStringFormat(context, R.string.Lockmsgs_searchimp, new String[] { AppUtils.newBuilderString(" ").append(lockmsg).toString() }),
													"</body></html>"), "text/html", "utf-8", null);
											AppUtils.setScrollbarFading(holder.locktextValue, true);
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

	public class JavaScriptInterface {

		public JavaScriptInterface() {
		}
	}




}
