/*
 * Wraps the given list in the platform's stock spinner layouts: simple_spinner_item for the closed
 * spinner and simple_spinner_dropdown_item for the open list.
 */
package app.quiz.dragdrop;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter listing the answer texts a gap of a drag-and-drop question can take.
 */
public class AnswerSpinnerAdapter extends ArrayAdapter<String> {

    public AnswerSpinnerAdapter(Context context, ArrayList<String> answers) {
        super(context, android.R.layout.simple_spinner_item, answers);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
