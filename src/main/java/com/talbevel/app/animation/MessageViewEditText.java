/*
 * Edit text that carries helpDescription and shape strings, set only through its setters. Nothing
 * is read from layout attributes, so both values start as null.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MessageViewEditText extends EditText {

    public String helpDescription;
    public String shape;
    
    
    public MessageViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public String getHelpDescription() {
		return helpDescription;
	}


	public String getShape() {
		return shape;
	}
    

	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
		this.helpDescription = helpDescription;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}
}
