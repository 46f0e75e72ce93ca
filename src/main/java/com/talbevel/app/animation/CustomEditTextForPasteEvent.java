/*
 * Edit text that tells an optional CutCopyPasteListener when the user picks cut, copy or paste
 * from the text context menu. The menu action runs in the base class first, so the listener is
 * called after the text has changed.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.talbevel.app.util.ApplicationUtil;

public class CustomEditTextForPasteEvent extends EditText {

    public CustomEditTextForPasteEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CutCopyPasteListener{
        public void onCut();
        public void onCopy();
        public void onPaste();
    }

    public CutCopyPasteListener cutCopyPasteListener;

    public void setOnCutCopyPasteListener(CutCopyPasteListener listener) {
        cutCopyPasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The base result is returned unchanged for every id, and any other id reaches no
        // listener.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.cut:
                if(cutCopyPasteListener != null)
                    cutCopyPasteListener.onCut();
                break;
            case android.R.id.copy:
                if(cutCopyPasteListener != null)
                    cutCopyPasteListener.onCopy();
                break;
            case android.R.id.paste:
                if(cutCopyPasteListener != null)
                    cutCopyPasteListener.onPaste();
                break;
        }
        return consumed;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    	super.setOnFocusChangeListener(listener);
    	// Each time a focus listener is installed, ApplicationUtil.hideShowSoftKeyboard is also
    	// called with the application context and this view.
    	ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.getApplicatioContext(), this);
    }
}
