/*
 * A custom View that draws nothing of its own and only stores a public shape string; getShape and
 * setShape read and write that same field.
 */
package app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View holding a shape string for the help overlay, which ModuleActivity reads with getShape; no
 * attributes are read, so the shape stays null until setShape runs.
 */
public class DownloadManager2 extends View {

    public String shape;

    public DownloadManager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}
}
