package com.talbevel.app.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
 
    /**
     * Expands the GridView to the full length of the items when its height is wrap_content.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is used because the top two bits of a measure spec hold the mode; AT_MOST
        // lets the grid take as much height as all rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // getLayoutParams must be non-null here, so the view has to be measured inside a parent
        // that set layout params.
        super.onMeasure(widthMeasureSpec, getLayoutParams().height==LayoutParams.WRAP_CONTENT?expandSpec:heightMeasureSpec);
        
    }
	
	
}
