/*
 * Listens for a broadcast and, when its action matches the display-event action string, opens
 * TalbevelTabActivity in a new task; any other action is logged and ignored.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbevel.app.util.ApplicationUtil;

/**
 * Opens TalbevelTabActivity when the display-event broadcast arrives.
 */
public class MessageBroadCastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("message received broadcast receiver onreceive called");
		if(intent.getAction().equals("com.websmithing.broadcasttest.displayevent")) {             		   
               System.out.println("message received broadcast intent action match");
            // FLAG_ACTIVITY_NEW_TASK is passed because a receiver's context is not an activity
            // context.
            ApplicationUtil.openTeacherStudentNavigationClass(context, "TalbevelTabActivity",null, Intent.FLAG_ACTIVITY_NEW_TASK);
         }
	}
}
