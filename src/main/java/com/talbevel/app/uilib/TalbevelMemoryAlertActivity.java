/*
 * Shows a non-cancelable alert with the memory alert title and the text of the message extra, and
 * closes the activity when OK is pressed.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class TalbevelMemoryAlertActivity extends Activity{
	public String msg="";
	public Context context;
	/*
	 * This method is used to init and start action.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// Without extras, the field's initial value is shown; with extras that lack message,
		// getString returns null.
		if(this.getIntent().getExtras()!=null){
			msg=this.getIntent().getExtras().getString("message");
		}
		displayDialog(context, msg);
	}


	private void displayDialog(Context context, String msg) {  
		AlertDialog.Builder builder= new AlertDialog.Builder(context);
		builder.setTitle(R.string.alert_memoryAleart);
		builder.setMessage(msg).setCancelable(false)
		.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
                finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
