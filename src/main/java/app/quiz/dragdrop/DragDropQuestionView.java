/*
 * Builds one quiz question from text whose gaps are written as [[...]], inflating
 * question_view_for_dd_quiz into this view and filling its main_view_question layout with text
 * pieces and answer slots. The type picks the slots: gapselect puts a spinner of every item's
 * email in each gap, ddmatch ignores the markers and gives each item its lang label and a spinner,
 * and ddwtos puts a group-coloured container with a GroupDropListener in each gap. When an answer
 * list is passed, each item also becomes a draggable chip there, and AnswerDragListener handles
 * drops on that list. Both constructors set the fields buildViews reads before calling it.
 */
package app.quiz.dragdrop;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbevel.app.dragdropquestion.LayoutWhichAddViewToNewLine;
import com.talbevel.app.interfaces.GetAnswerInteractiveQuiz;
import com.talbevel.app.uilib.R;

import app.api.model.UserDetails;

import java.util.ArrayList;
import java.util.List;

public class DragDropQuestionView extends RelativeLayout implements GetAnswerInteractiveQuiz {

    public LayoutWhichAddViewToNewLine questionLayout;
    public LinearLayout answerContainer;
    public Context context;
    /**
     * Prefixes for slot and chip tags; the chips' "answertag" must equal
     * AnswerDragListener.answerTag, which tests tags with startsWith and splits them on "|".
     */
    public String text, type, questionTag = "questiontag", answerTag = "answertag";
    /**
     * Id offsets: gapselect and ddmatch slots get 111111 plus the slot count, so the second slot
     * is 111112, and chip wrappers get 222222 plus their index; ddwtos slots use nextId alone.
     */
    public int questionIdBase = 111111, answerIdBase = 222222;
    // Quiz Review
    public String quizMode = "";
    public ArrayList<List<String>> savedGroups;

    public String savedAnswers;

    public ArrayList<String> answers;
    /**
     * Counts slots built so far in a buildViews run and supplies their ids.
     */
    public int nextId = 0;
    public String answer = "";

    /**
     * Per item, email is the answer text, age the group number from 1 to 8 that picks a colour,
     * firstName part of the tags, and lang the ddmatch label.
     */
    public ArrayList<UserDetails> items;

    public DragDropQuestionView(Context context, String text, String type,
                                ArrayList<UserDetails> items, LinearLayout answerContainer) {

        super(context);
        this.text = text;
        this.context = context;
        this.type = type;
        this.items = items;
        this.answerContainer = answerContainer;

        // The review fields stay at their defaults here, so quizMode is empty and ddwtos never
        // takes the saved-answer path.
        buildViews();
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child,index);
    }


    public final void buildViews() {
        // Inflating with this as root attaches the layout to this view before the lookup;
        // main_view_question must be a LayoutWhichAddViewToNewLine or the cast fails.
        questionLayout = (LayoutWhichAddViewToNewLine) RelativeLayout.inflate(getContext(), R.layout.question_view_for_dd_quiz, this)
                .findViewById(R.id.main_view_question);

        // gaps in the question text are marked as [[...]]
        int X = text.indexOf("[[");
        // X and Y hold the first "[[" and "]]"; X of -1 or Y of 0 or less skips the gap loops, and
        // the whole text becomes one trailing piece.
        int Y = text.indexOf("]]");


        if (type.equalsIgnoreCase("gapselect")) {
            answers = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                answers.add(items.get(i).email);
            }

            String firstGroup;
            int startValue = 0;

            // For "A [[1]] B [[2]] C", X=2 and Y=5 add "A " and a slot and set startValue to 7,
            // the next search gives X=10 and Y=13, adding " B " and a slot with startValue 15,
            // then X is -1, the loop ends and the trailing " C" is added below.
            while (X >= 0 && Y > 0 && startValue < text.length()) {
                Log.d("QUS", "First string" + X);

                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));
                tv.setText(text.substring(startValue, X));
                questionLayout.addView(tv);
                startValue = Y + 2;

                LinearLayout selectedAnswerContainer = new LinearLayout(context);

                final Spinner spinner = new Spinner(context);
                spinner.setAdapter(new AnswerSpinnerAdapter(context, answers));

                selectedAnswerContainer.setId(nextId + questionIdBase);

                // Every gapselect slot is tagged with the first item's age and firstName, so items
                // must not be empty.
                int age = items.get(0).age;
                String name = items.get(0).firstName;
                selectedAnswerContainer.setTag(questionTag + "|" + age + "|" + name);
                selectedAnswerContainer.setPadding((int) context.getResources().getDimension(R.dimen.padding5), (int) context.getResources().getDimension(R.dimen.padding2), 0, 0);
                selectedAnswerContainer.addView(spinner);

                questionLayout.addView(selectedAnswerContainer);

                firstGroup = text.substring(X + 2, Y);
                Log.d("FIRST_GROUP_VALUE", "" + firstGroup);
                X = text.indexOf("[[", X+2);
                // Y is searched from just past the previous "]]" while X moves on from two past
                // the previous "[[", so each marker pair is found in order.
                Y = text.indexOf("]]", startValue);
                nextId++;
            }
            if (startValue < text.length()) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));
                tv.setText(text.substring(startValue));
                questionLayout.addView(tv);
            }

        }

        else if (type.equalsIgnoreCase("ddmatch")) {
            answers = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                answers.add(items.get(i).email);
            }
            // One row per item, in list order: its lang label then a spinner over all emails, with
            // a tag from that item's own age and firstName.
            for (int i = 0; i < items.size(); i++) {
                Log.d("QUS", "First string" + X);
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));
                tv.setText(items.get(i).lang);
                questionLayout.addView(tv);
                LinearLayout selectedAnswerContainer = new LinearLayout(context);

                final Spinner spinner = new Spinner(context);
                spinner.setAdapter(new AnswerSpinnerAdapter(context, answers));
                selectedAnswerContainer.setId(nextId + questionIdBase);

                int age = items.get(i).age;
                String name = items.get(i).firstName;
                selectedAnswerContainer.setTag(questionTag + "|" + age + "|" + name);
                selectedAnswerContainer.setPadding((int) context.getResources().getDimension(R.dimen.padding5), (int) context.getResources().getDimension(R.dimen.padding2), 0, 0);
                selectedAnswerContainer.addView(spinner);

                questionLayout.addView(selectedAnswerContainer);
                nextId++;
            }
        }

        else if (type.equalsIgnoreCase("ddwtos")) {
            String firstGroup;
            // answerIndex walks savedAnswers and savedGroups one entry per gap, and X1 is the
            // start of the next text piece, as startValue is for gapselect.
            int answerIndex = 0, X1 = 0;

            while (X >= 0 && Y > 0 && X1 < text.length()) {
                Log.d("QUS", "First string" + X);
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));
                tv.setText(text.substring(X1, X));
                questionLayout.addView(tv);
                X1 = Y + 2;

                LinearLayout selectedAnswerContainer = new LinearLayout(context);
                String answer;
                int currentGroup;

                // Review mode with saved answers takes the gap's answer from the comma-separated
                // list and its group from element 1 of the matching saved group list; otherwise
                // the text between the markers is a 1-based item number, so "[[2]]" uses
                // items.get(1).age as the group.
                if (quizMode.equalsIgnoreCase("QuizReview") && !quizMode.isEmpty() && savedAnswers != null) {
                    String[] dataBits = savedAnswers.split(",");
                    answer = dataBits[answerIndex];

                    List<String> idsDetails = savedGroups.get(answerIndex);
                    currentGroup = Integer.parseInt(idsDetails.get(1));
                    answerIndex++;
                } else {
                    answer = text.substring(X + 2, Y);
                    int id = Integer.parseInt(answer);
                    currentGroup = items.get(id - 1).age;
                }


                TextView selectedAnswer = new TextView(context);
                // The answer is read as a 1-based item number in both paths, and the slot is as
                // many ems wide as that item's email is long, so a 5-letter email gives 5 ems.
                selectedAnswer.setMinEms(items.get(Integer.parseInt(answer) - 1).email.length());
                selectedAnswer.setPadding(5, 5, 5, 5);
                selectedAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));

                // Only review mode fills the slot, padding the email with five spaces on each side
                // exactly as the chips are.
                if (quizMode.equalsIgnoreCase("QuizReview") && !quizMode.isEmpty()) {
                    selectedAnswer.setText("     " + items.get(Integer.parseInt(answer) - 1).email + "     ");
                }

                // Groups 1 to 8 pick a drawable; any other value leaves the container without a
                // background.
                if (currentGroup == 1) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_1_drawable));
                } else if (currentGroup == 2) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_2_drawable));
                } else if (currentGroup == 3) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_3_drawable));
                } else if (currentGroup == 4) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_4_drawable));
                } else if (currentGroup == 5) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_5_drawable));
                } else if (currentGroup == 6) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_6_drawable));
                } else if (currentGroup == 7) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_7_drawable));
                } else if (currentGroup == 8) {
                    selectedAnswerContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_8_drawable));
                }

                selectedAnswerContainer.setId(nextId);

                // Tag is questiontag plus the group, e.g. "questiontag|3", with no name part
                // unlike the other types.
                selectedAnswerContainer.setTag(questionTag + "|" + currentGroup);
                // Each slot gets its own GroupDropListener, given this view as well as the
                // context.
                selectedAnswerContainer.setOnDragListener(new GroupDropListener(context, this));
                selectedAnswerContainer.addView(selectedAnswer);

                questionLayout.addView(selectedAnswerContainer);

                firstGroup = text.substring(X + 2, Y);
                Log.d("FIRST_GROUP_VALUE", "" + firstGroup);
                X = text.indexOf("[[", X + 2);
                Y = text.indexOf("]]", X1);
                nextId++;
            }
            if (X1 < text.length()) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.myText2));
                tv.setText(text.substring(X1));
                questionLayout.addView(tv);
            }

        }

        // The review constructor sets answerContainer to null, so review views never build chips.
        if (answerContainer != null) {

            for (int i = 0; i < items.size(); i++) {
                LinearLayout container = new LinearLayout(context);
                TextView item = new TextView(context);

                // Every chip's wrapper gets the same padding5 margin on all four sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) context.getResources().getDimension(R.dimen.padding5), (int) context.getResources().getDimension(R.dimen.padding5), (int) context.getResources().getDimension(R.dimen.padding5), (int) context.getResources().getDimension(R.dimen.padding5));
                container.setLayoutParams(params);

                item.setText("     " + items.get(i).email + "     ");
                item.setTag(items.get(i).email + "|" + i + "|" + items.get(i).age);
                item.setTextSize(20f);
                item.setPadding(50, 0, 0, 0);
                item.setPadding(0, 0, 50, 0);
                int age = items.get(i).age;
                String name = items.get(i).firstName;

                if (age == 1) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_1_drawable));
                } else if (age == 2) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_2_drawable));
                } else if (age == 3) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_3_drawable));
                } else if (age == 4) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_4_drawable));
                } else if (age == 5) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_5_drawable));
                } else if (age == 6) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_6_drawable));
                } else if (age == 7) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_7_drawable));
                } else if (age == 8) {
                    item.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_8_drawable));
                }

                item.setOnTouchListener(new AnswerTouchListener());
                // This tag replaces the one set above; it reads like "answertag|3|x", and
                // AnswerDragListener takes the part after the first "|" as the group number.
                item.setTag(answerTag + "|" + age + "|" + name);

                container.setId(answerIdBase + i);
                // The wrapper carries the same tag as its chip, which is what
                // AnswerDragListener.tag finds with findViewWithTag when a drop lands.
                container.setTag(answerTag + "|" + age + "|" + name);

                container.addView(item);
                answerContainer.addView(container);
            }
            // One listener covers the whole list instead of each chip wrapper.
            answerContainer.setOnDragListener(new AnswerDragListener(context));

        }
    }

    /**
     * Review constructor: savedAnswers is the comma-separated saved answers and savedGroups the saved
     * groups, one list per gap. No answer list is built.
     */
    public DragDropQuestionView(Context context, String savedAnswers, ArrayList<List<String>> savedGroups, String quizMode, String text, String type,
                                ArrayList<UserDetails> items, LinearLayout answerContainer) {

        super(context);
        this.text = text;

        this.context = context;
        this.type = type;
        this.items = items;
        this.quizMode = quizMode;

        this.answerContainer = null;

        this.savedGroups = savedGroups;
        this.savedAnswers = savedAnswers;

        buildViews();


    }

    /**
     * Returns the answer field, which starts as the empty string.
     */
    @Override
    public String getAnswer() {
        return answer;
    }
}
