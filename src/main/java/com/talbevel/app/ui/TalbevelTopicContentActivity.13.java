package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import h.g.a.c.w3.k0;
import app.expandable.e_2;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * This activity contains materials of particular topic.
 */
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity 
implements TextToSpeech.OnInitListener,ScrollViewListener,TalbevelDiscussionsWindowActivity.RefreshNoteBadge,IShowCaseViewListener ,GetMediaFilesReady, ISyncInternalNetworkSubscriber,IOnVideoPlay
{
	public static float lineHeight= 1.0f;
	public boolean TTS_START_FLAG=false;
	public Context context;
	public Dialog dialog;
	public Locale languageSelected;
	public List<Locale> localeList;
	public List<String> localeListString;
	public TextToSpeech mTts;
	public TalbevelTopicWebView mWebView;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public String pitchValue;
	public String topicName;
	public TextToSpeech ttobj = null;
	public String userLanguageSelected;
	public View view;
	public String topicId;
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
	public boolean flagBlockTTS;
	public String currentClickedVoiceButton;
	public String previousFragment;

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
		        		 k0.L1(mWebView, currentClickedVoiceButton+"_tts");
					}
				});
        	 flagBlockTTS =false;
         }

         dialog = new Dialog(getActivity());
         dialog.setCancelable(true);
         // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
         // the dialog throws.
         dialog.requestWindowFeature(1);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
         // Flag 2 is FLAG_DIM_BEHIND; clearing it keeps the content behind the dialog undimmed.
         dialog.getWindow().clearFlags(2);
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
         String fontStyleTitle = new e_2(context).a().getTitle();
         if(fontStyleTitle.equals("Large"))
         {
        	 isLarge = true;
        	 zoomL.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
         }
         else if(fontStyleTitle.equals("Medium"))
         {
        	 isMidium = true;
        	 zoomM.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
         }
         else if(fontStyleTitle.equals("Small"))
         {
        	 isSmall = true;
        	 zoomS.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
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
        		 zoomS.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
        	 }
        	changeContentTextSize("small");
        	isHeightIncreased= true; 
        	 if(isLarge){
        		 zoomL.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
        	 }
        	 if(isMidium){
        		 zoomM.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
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
        		 zoomM.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
        	 }
        	changeContentTextSize("medium"); 
        	isHeightIncreased= true; 
           	if(isLarge){
           		zoomL.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
           	}
           	if(isSmall){
           		zoomS.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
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
       		 zoomL.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_green, null));
       	 }
        	changeContentTextSize("large");
        	isHeightIncreased= true; 
           	if(isSmall){
           		zoomS.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
           	}
           	if(isMidium){
           		zoomM.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.square_border_blue, null));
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
        	 pitchFast.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         else if("0.9".equals(pitchValue))
         {
        	 isMedium = true;
        	 pitchMedium.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         else
         {
        	 isSlow = true;
        	 pitchSlow.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
         }
         pitchSlow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId+":Slow Pitch", "action_performed");
				isSlow = true;
				if(isSlow){
					pitchSlow.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
				}
	        	 // Pitch is passed scaled by 10: 7, 9 and 11 stand for slow, medium and fast.
	        	 // These line up with the stored "0.9" and "1.1" checked above.
	        	 setPitchValueFromController(7);
	        	 if(isMedium){
	        		 pitchMedium.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
	        	 }
	        	 if(isFast){
	        		 pitchFast.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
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
 				pitchMedium.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
 				setPitchValueFromController(9);
 				if(isSlow){
 					pitchSlow.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				if(isFast){
 					pitchFast.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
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
 				pitchFast.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_green, null));
 				setPitchValueFromController(11);
 				if(isSlow){
 					pitchSlow.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
 				}
 				if(isMedium){
 					pitchMedium.setBackground(e.j.f.f.m_2.a.a(getResources(), R.drawable.rectangle_content_screen_blue, null));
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
}
