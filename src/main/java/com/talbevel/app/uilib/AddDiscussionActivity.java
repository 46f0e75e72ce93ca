package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

/**
 * Dialog that collects a discussion name and subject and saves them for a forum. There is one
 * constructor for the standard list and one for the launcher list.
 */
public class AddDiscussionActivity{

	public Dialog dialog;
    public Context savedContext;
    public AppLogger printLog;
    public EditText DiscussionNameView = null;
	public EditText DiscussionSubjectView = null;
    public String forumId, courseId;
    public boolean savePending;
    
    // Declare Variables
    public TalbevelForumDiscussionListActivity saved_instance_FDA;
    public TalbevelLauncherForumDiscussionListActivity launcher_saved_instance_FDA;

    public AddDiscussionActivity(final Context context, final Bundle b, TalbevelForumDiscussionListActivity FDA) {
    	
    	
    	this.saved_instance_FDA=FDA;
    	savedContext=context;
        printLog= new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if(b!=null){
	        courseId = b.getString("courseIdString");
	        printLog.logValue("course id is--> ", courseId);
	        // Without a bundle, courseId and forumId remain null and are passed as null to
	        // ForumEntity.
	        forumId = b.getString("forum_id");
        }
    	dialog = ApplicationUtil.getDialogWithHideKeyboard(context);
		// Set Content View To Dialog Box.......;..........
        dialog.setContentView(R.layout.add_discussion_layout);
        // Set Dialog Title
        dialog.setTitle(R.string.adddis_addDis);
        // Dialog can be cancelled
        dialog.setCancelable(true);
        // Find Content View Edit Text(s) Id..
        DiscussionNameView=(EditText)dialog.findViewById(R.id.Name);
        DiscussionSubjectView=(EditText)dialog.findViewById(R.id.Subject);
        // Find Content View Button Id.....
        CustomAlphaAnimatedButton addDiscussionMenu=(CustomAlphaAnimatedButton)dialog.findViewById(R.id.doneBtn);
        addDiscussionMenu.setText(R.string.addbtnheading);
        CustomAlphaAnimatedTextView saveMenuCancel=(CustomAlphaAnimatedTextView)dialog.findViewById(R.id.CancelButtonlinear);

        // Click Listener To Add A Discussion
        addDiscussionMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
                // Hide soft keyboard
                ApplicationUtil.hideSoftKeyboard((Activity) context);
				// Both fields must contain non-whitespace text; otherwise only a toast is shown
				// and the dialog stays open.
				if(DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0)
	            {
                    // The save runs on a background thread, so the list is reloaded once the new
                    // discussion has been written, not when the dialog closes.
                    savePending = true;
                    addIntoDatabase();
                    dialog.dismiss();
                    // add log to db when  discussion created
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    String userId = ApplicationUtil.userId;
                    String forum_Id = forumId;

                    //For other event
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, userId, "0", "\\mod_forum\\event\\discussion_created", "submit", forum_Id);
	            }
	            else
	            // if content is empty Then..................................
	            {
					Toast.makeText(context, R.string.toasttwo_postReply, Toast.LENGTH_SHORT).show(); 
	            }
	        }
        });
        // Click Listener To Cancel the dialog
        saveMenuCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Hide soft keyboard
                ApplicationUtil.hideSoftKeyboard((Activity) context);
				dialog.cancel();
				
			}
		});
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The list is reloaded on every dismissal, including a cancel, since cancel also
				// dismisses; after a save the save reloads it.
				if (!savePending)
					saved_instance_FDA.loadForumDiscussionList();
				
			}
		});


       dialog.show();
    }

    /**
     * This class/method used for add data into database
     */
    public void addIntoDatabase() {

        // The text is read from the EditTexts off the UI thread after the dialog has closed.
        // Failures are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                //create forum discussion database
                ForumEntity forumEntity = new ForumEntity(courseId,forumId,savedContext);
                forumEntity.addForumDiscussion(DiscussionSubjectView.getText().toString(), DiscussionNameView.getText().toString(),forumId);
                if (saved_instance_FDA != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            saved_instance_FDA.loadForumDiscussionList();
                        }
                    });
                }

                } catch(Exception e){
                    printLog.logException(e);
                }
            }
        }).start();
    }

	// ....................Launcher implementation...............
	public AddDiscussionActivity(final Context context, final Bundle b, TalbevelLauncherForumDiscussionListActivity FDA) {
    	
    	this.launcher_saved_instance_FDA=FDA;
    	savedContext=context;
        printLog= new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if(b!=null){
            courseId = b.getString("courseIdString");
            printLog.logValue("course id is--> ", courseId);
            forumId = b.getString("forum_id");
        }
    	// Call Dialog Class.....................
    	dialog = new Dialog(context, R.style.DialogCustomTheme);
    	// Overwrites the themed Dialog built on the line before, so only the dialog from
    	// getDialogWithHideKeyboard is used.
    	dialog = ApplicationUtil.getDialogWithHideKeyboard(context);
		// Set Content View To Dialog Box.......;..........
        dialog.setContentView(R.layout.add_discussion_layout);
        //To make dialog box outside touchable
        dialog.setCanceledOnTouchOutside(true);
        // Dialog can be cancelled
        dialog.setCancelable(true);
        // Find Content View Edit Text(s) Id..
        DiscussionNameView = (EditText)dialog.findViewById(R.id.Name);
        DiscussionSubjectView = (EditText)dialog.findViewById(R.id.Subject);
        // Find Content View Button Id.....
        CustomAlphaAnimatedButton addDiscussionMenu = (CustomAlphaAnimatedButton)dialog.findViewById(R.id.doneBtn);
        addDiscussionMenu.setText(R.string.addbtnheading);
         try {
            // A non-empty theme string must be a color parseColor accepts; a bad value throws, is
            // caught and logged, and the button keeps its default background.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                addDiscussionMenu.setBackgroundColor(
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                addDiscussionMenu.setBackgroundColor(
                        ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        CustomAlphaAnimatedTextView saveMenuCancel=(CustomAlphaAnimatedTextView)dialog.findViewById(R.id.CancelButtonlinear);
        saveMenuCancel.setText(R.string.cancelbtntxt);

        // Click Listener To Add A Discussion
        addDiscussionMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
                // Hide soft keyboard
                ApplicationUtil.hideSoftKeyboardByView(context,addDiscussionMenu);
                if(DiscussionNameView.getText().toString().trim().length() > 0 && DiscussionSubjectView.getText().toString().trim().length() > 0)
	            {
                    dialog.dismiss();
                    // add log to db when  discussion created
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    String userId = ApplicationUtil.userId;
                    String forum_Id = forumId;

                    //For other event
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, userId, "0", "\\mod_forum\\event\\discussion_created", "submit", forum_Id);
                    
                    // Unlike the standard constructor, this one logs the event before starting the
                    // save.
                    addIntoDatabase();
	            }
	            else
	            // if content is empty Then
	            {
					Toast.makeText(context, R.string.toastThird_ChatModule, Toast.LENGTH_SHORT).show();
	            }
	        }
        });
        // Click Listener To Cancel the dialog
        saveMenuCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Hide soft keyboard
                ApplicationUtil.hideSoftKeyboard((Activity) context);
				dialog.cancel();
				
			}
		});
        // The launcher list is not reloaded when this dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

       dialog.show();
    }
}
