/*
 * Builds its whole layout in code instead of from XML. onCreateView reads the bundle, builds the
 * scroll view and starts loadQuestions on a worker thread. That thread fills questionList and
 * choiceLists and posts to progressHandler, which calls createQuestionViews. questionList,
 * choiceLists and answerViews are parallel lists indexed by question position. A tap on submit
 * reads each answer on the main thread through getAnswer, then saveAnswers writes the rows, counts
 * the attempt and starts the upload on a worker thread. Finally submitHandler clears the attempt
 * flags and pops the back stack.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.upload.SurveyAnswerSubmitTask;

import java.util.ArrayList;

/**
 * The attempt screen of a survey: shows every question of the survey with its answer field,
 * stores the answers in survey_answer (server_is_response 'N') and sends them with
 * SurveyAnswerSubmitTask. Answers are stored in the forms the submit task reads: the choice id
 * (radio buttons, dropdown), choice ids joined by "|||" (check boxes), "choiceId|#|stars" joined by
 * "!" (ratings), "y"/"n" (yes/no) or the typed text.
 */
public class TalbevelSurveyAttemptActivity extends TalbevelModuleSearchImplActivity {

	/**
	 * True while a survey attempt is open; Home clears it with the leave alert.
	 */
	public static boolean survey_attempt_on = false;

	public String surveyId;
	public String surveyName;
	public String courseName;
	public int myAttempt;
	public View view;
	public LinearLayout questionLinear;
	public Handler progressHandler;
	public Handler submitHandler;
	/**
	 * Rows of SurveyEntity.getSurveyQuestionList: 0 survey id, 1 type, 2 content, 3 question id,
	 * 4 precise, 5 precise zero header, 6 length, 7 required
	 */
	public ArrayList<ArrayList<String>> questionList = new ArrayList<ArrayList<String>>();
	/**
	 * One choice list per question, in the order of questionList. Each choice row uses index 1 as
	 * the choice id and index 2 as its label.
	 */
	public ArrayList<ArrayList<ArrayList<String>>> choiceLists = new ArrayList<ArrayList<ArrayList<String>>>();
	/**
	 * The answer view of each question, in the order of questionList
	 */
	public ArrayList<View> answerViews = new ArrayList<View>();

	public TalbevelSurveyAttemptActivity() {
	}

	/**
	 * The fragment name and caller parameters are nested under the keys onCreate reads back.
	 */
	public static TalbevelSurveyAttemptActivity newInstance(String fragmnetName, Bundle arguments) {
		TalbevelSurveyAttemptActivity f = new TalbevelSurveyAttemptActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmnetName);
		args.putBundle("parameters", arguments);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		initContext(context);
		// When bundle is null, the ids, names and myAttempt keep their defaults.
		if (bundle != null) {
			surveyId = bundle.getString("surveyid");
			surveyName = bundle.getString("surveyname");
			courseName = bundle.getString("coursename");
			try {
				// Missing or non-numeric values count as 0. For example, " 2 " gives 2, and the
				// answers are then stored as attempt 3.
				myAttempt = Integer.parseInt(bundle.getString("myattempt", "0").trim());
			} catch (NumberFormatException e) {
				myAttempt = 0;
			}
		}
		ScrollView scrollView = new ScrollView(context);
		LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels; at density 2.0 the padding is 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		parent.setPadding(padding, padding, padding, padding);
		scrollView.addView(parent);

		TextView surveyNameTxt = new TextView(context);
		surveyNameTxt.setText(surveyName);
		surveyNameTxt.setTextSize(18);
		parent.addView(surveyNameTxt);
		// The course line appears only when a course name was passed.
		if (courseName != null) {
			TextView courseNameTxt = new TextView(context);
			courseNameTxt.setText(courseName);
			parent.addView(courseNameTxt);
		}
		questionLinear = new LinearLayout(context);
		questionLinear.setOrientation(LinearLayout.VERTICAL);
		parent.addView(questionLinear);

		Button submitBtn = new Button(context);
		submitBtn.setText(getString(R.string.vdo_submit));
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before saving so a second tap cannot start another save. The screen
				// closes after saving, so the button is never re-enabled.
				v.setEnabled(false);
				saveAnswers();
			}
		});
		parent.addView(submitBtn);
		view = scrollView;

		progressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				createQuestionViews();
				return false;
			}
		});
		submitHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Clears both the open-attempt flag and the Home flag before leaving the screen.
				survey_attempt_on = false;
				ApplicationConstantBase.surveyHomePressedEvent = false;
				// getActivity is null once the fragment is detached, so the pop is skipped then.
				if (getActivity() != null) {
					getActivity().getSupportFragmentManager().popBackStack();
				}
				return false;
			}
		});
		// Set before the questions load, so leaving during the load still counts as an open
		// attempt.
		survey_attempt_on = true;
		loadQuestions();
		return view;
	}

	/**
	 * Reads the questions and their choices off the main thread.
	 */
	private void loadQuestions() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SurveyEntity surveyEntity = new SurveyEntity(surveyId, context);
					// Index 3 of each question row is its question id, used below to load that
					// question's choices.
					questionList = surveyEntity.getSurveyQuestionList();
					choiceLists = new ArrayList<ArrayList<ArrayList<String>>>();
					for (int i = 0; i < questionList.size(); i++) {
						SurveyEntity choiceEntity = new SurveyEntity(surveyId, questionList.get(i).get(3));
						choiceEntity.context = context;
						// Added in question order, so choiceLists.get(i) belongs to
						// questionList.get(i).
						choiceLists.add(choiceEntity.LoadSurveyChoiceList());
					}
					// Sent only when everything loaded; after an exception no question views are
					// built.
					progressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}

	/**
	 * One block per question: its number, its content and the answer field of its type.
	 */
	private void createQuestionViews() {
		// Both are cleared so that a repeated build neither duplicates views nor shifts
		// answerViews against questionList.
		questionLinear.removeAllViews();
		answerViews.clear();
		for (int i = 0; i < questionList.size(); i++) {
			ArrayList<String> question = questionList.get(i);
			// A null type becomes "", which falls through to a plain text field.
			String type = question.get(1) == null ? "" : question.get(1).trim();
			ArrayList<ArrayList<String>> choices = choiceLists.get(i);

			TextView quesNo = new TextView(context);
			// Questions are numbered from 1.
			quesNo.setText(ApplicationUtil.getStringFormat(context, R.string.surveyQuesNo, new String[]{(i + 1) + ":"}));
			questionLinear.addView(quesNo);
			TextView quesText = new TextView(context);
			quesText.setText(Html.fromHtml(question.get(2) == null ? "" : question.get(2)));
			questionLinear.addView(quesText);

			View answerView;
			if (type.equalsIgnoreCase("Yes/No")) {
				RadioGroup group = new RadioGroup(context);
				RadioButton yes = new RadioButton(context);
				yes.setText(getString(R.string.yes_btn_heading));
				// The tags "y" and "n" are what getAnswer stores for a yes/no answer.
				yes.setTag("y");
				RadioButton no = new RadioButton(context);
				no.setText(getString(R.string.no_btn_heading));
				no.setTag("n");
				group.addView(yes);
				group.addView(no);
				answerView = group;
			} else if (type.equalsIgnoreCase("Radio Buttons")) {
				RadioGroup group = new RadioGroup(context);
				for (int j = 0; j < choices.size(); j++) {
					RadioButton choice = new RadioButton(context);
					choice.setText(Html.fromHtml(choices.get(j).get(2)));
					// The tag holds the choice id, which getAnswer stores, while the label shows
					// the choice text.
					choice.setTag(choices.get(j).get(1));
					group.addView(choice);
				}
				answerView = group;
			} else if (type.equalsIgnoreCase("Check Boxes")) {
				LinearLayout boxes = new LinearLayout(context);
				boxes.setOrientation(LinearLayout.VERTICAL);
				for (int j = 0; j < choices.size(); j++) {
					CheckBox choice = new CheckBox(context);
					choice.setText(Html.fromHtml(choices.get(j).get(2)));
					choice.setTag(choices.get(j).get(1));
					boxes.addView(choice);
				}
				answerView = boxes;
			} else if (type.equalsIgnoreCase("Dropdown Box")) {
				Spinner spinner = new Spinner(context);
				ArrayList<String> labels = new ArrayList<String>();
				for (int j = 0; j < choices.size(); j++) {
					// Labels keep the order of choices, so the selected position maps back to the
					// same choice row in getAnswer.
					labels.add(Html.fromHtml(choices.get(j).get(2)).toString());
				}
				spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labels));
				answerView = spinner;
			} else if (type.equalsIgnoreCase("Rate (scale 1..5)") || type.equalsIgnoreCase("Mutual Exclusive")) {
				LinearLayout ratings = new LinearLayout(context);
				ratings.setOrientation(LinearLayout.VERTICAL);
				int stars = 5;
				try {
					// Index 6 of the question row sets the star count. For example, "4" gives four
					// stars, and text that cannot be parsed gives 5.
					stars = Integer.parseInt(question.get(6).trim());
				} catch (Exception e) {
					stars = 5;
				}
				for (int j = 0; j < choices.size(); j++) {
					TextView label = new TextView(context);
					label.setText(Html.fromHtml(choices.get(j).get(2)));
					ratings.addView(label);
					RatingBar ratingBar = new RatingBar(context);
					// Zero or negative counts also fall back to 5 stars.
					ratingBar.setNumStars(stars > 0 ? stars : 5);
					// Whole steps only, so the int cast in getAnswer loses nothing.
					ratingBar.setStepSize(1);
					ratingBar.setTag(choices.get(j).get(1));
					ratings.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				answerView = ratings;
			} else {
				// Text Box, Essay Box, Numeric and Date take the typed text.
				EditText editText = new EditText(context);
				// Numeric input also allows a decimal point and a sign.
				if (type.equalsIgnoreCase("Numeric")) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
				} else if (type.equalsIgnoreCase("Date")) {
					editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
				} else if (type.equalsIgnoreCase("Essay Box")) {
					editText.setMinLines(3);
				}
				answerView = editText;
			}
			questionLinear.addView(answerView);
			answerViews.add(answerView);
		}
	}

	/**
	 * The stored answer of question i read from its answer view; "" when nothing is given.
	 */
	private String getAnswer(int i) {
		View answerView = answerViews.get(i);
		ArrayList<ArrayList<String>> choices = choiceLists.get(i);
		StringBuilder answer = new StringBuilder();
		// RadioGroup is a LinearLayout, so it has to be tested before the LinearLayout branch
		// below. It covers both yes/no and radio-button questions.
		if (answerView instanceof RadioGroup) {
			RadioGroup group = (RadioGroup) answerView;
			// With nothing checked the id is -1, findViewById finds no view, and the answer stays
			// "".
			View checked = group.findViewById(group.getCheckedRadioButtonId());
			if (checked != null) {
				answer.append(checked.getTag());
			}
		} else if (answerView instanceof Spinner) {
			int position = ((Spinner) answerView).getSelectedItemPosition();
			// Skips an invalid position, such as -1 on an empty spinner.
			if (position >= 0 && position < choices.size()) {
				answer.append(choices.get(position).get(1));
			}
		} else if (answerView instanceof EditText) {
			answer.append(((EditText) answerView).getText().toString().trim());
		} else if (answerView instanceof LinearLayout) {
			LinearLayout layout = (LinearLayout) answerView;
			for (int j = 0; j < layout.getChildCount(); j++) {
				View child = layout.getChildAt(j);
				if (child instanceof CheckBox && ((CheckBox) child).isChecked()) {
					// For example, checked ids 7 and 9 give "7|||9".
					answer.append(answer.length() > 0 ? "|||" : "").append(child.getTag());
				} else if (child instanceof RatingBar && ((RatingBar) child).getRating() > 0) {
					// Unrated bars are skipped. For example, id 7 at 3 stars and id 9 at 5 stars
					// give "7|#|3!9|#|5".
					answer.append(answer.length() > 0 ? "!" : "").append(child.getTag()).append("|#|").append((int) ((RatingBar) child).getRating());
				}
			}
		}
		return answer.toString();
	}

	/**
	 * Stores each answer (a new row, or the row of the question that is already there), counts
	 * the attempt and sends the answers.
	 */
	private void saveAnswers() {
		// Answers are read here on the main thread, where the views may be touched; the worker
		// only gets the strings.
		final ArrayList<String> answers = new ArrayList<String>();
		for (int i = 0; i < questionList.size(); i++) {
			answers.add(getAnswer(i));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// One timestamp is shared by every row of this attempt.
					long responseTime = ApplicationUtil.getCurrentUnixTime();
					for (int i = 0; i < questionList.size(); i++) {
						String questionId = questionList.get(i).get(3);
						SurveyEntity surveyEntity = new SurveyEntity(surveyId, questionId);
						surveyEntity.context = context;
						// Whether this returns rows decides the flag passed to saveSurveyAnswer
						// below.
						ArrayList<ArrayList<String>> attempted = surveyEntity.getAttemptAnswer(questionId, "");
						ContentValues values = new ContentValues();
						values.put("questionnaire_id", questionId);
						values.put("choice_id", answers.get(i));
						values.put("server_is_response", "N");
						values.put("survey_id", surveyId);
						// The stored attempt number and the one passed to updateSurveyAttempt are
						// both myAttempt + 1.
						values.put("my_attempt", myAttempt + 1);
						values.put("survey_response_timestamp", responseTime);
						surveyEntity.saveSurveyAnswer("survey_answer", values, attempted != null && !attempted.isEmpty(), questionId, answers.get(i));
					}
					SurveyEntity surveyEntity = new SurveyEntity(surveyId, context);
					surveyEntity.updateSurveyAttempt(myAttempt + 1, surveyId);
					printLog.logValue("survey attempt screen ", "survey answers saved for survey id " + surveyId);
					// Without a connection nothing is sent from here.
					if (ApplicationUtil.checkInternetConn(context)) {
						INetworkService surveySubmit = SyncManager.getInstance().createService(SurveyAnswerSubmitTask.class);
						// The upload is skipped when createService returns null.
						if (surveySubmit != null) {
							surveySubmit.setEntityID(surveyId);
							surveySubmit.setContext(context);
							surveySubmit.setInput();
							SyncEventManager.getInstance().fireStartNetworkHit(surveySubmit);
						}
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				// Sent after the try block, so the screen closes even if saving failed.
				submitHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public void onUserLeaveHint() {
		// Records whether an attempt was open when the user leaves the app.
		ApplicationConstantBase.surveyHomePressedEvent = survey_attempt_on;
		super.onUserLeaveHint();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flag also drops when the view is torn down without a submit.
		survey_attempt_on = false;
	}

	@Override
	public void setHelpURL() {
		helpWebURL = context.getString(R.string.surveyListHelpUrl);
	}
}
