/*
 * Shows a read-only review of one submitted survey through a fragment-style lifecycle. newInstance
 * packs the arguments, onAttach keeps the host context, onCreate unpacks the bundle, and
 * onCreateView binds the header views, builds the two handlers and starts LongOperation, which
 * fetches survey image paths and passes them to descryptSurveyImages. Each onResume calls
 * loadReviewResponse, whose worker thread fills listDBElement and surveyResponseTime and then
 * signals progressHandler, so createReviewList runs on the thread that built the handlers.
 * createReviewList turns every stored response into one inflated row, with the question's HTML
 * loaded from a temp file into a WebView and the answer formatted according to the question type.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TalbevelSurveyReviewActivity extends TalbevelModuleSearchImplActivity {
   /**
    * Host activity received in onAttach; every inflater, database lookup and View constructor
    * below depends on it, so it must be set before onCreateView runs.
    */
   public Context context;
   public String mime = "text/html";
   public String encoding = "utf-8";
   public WebView surveyQues;
   public Bundle bundle;
   public CustomAnimatedTextView surveyNameTxt;
   public CustomAnimatedTextView courseNameText;
   public TextView surveyTypeText;
   public String SurveyName;
   public String courseName;
   /**
    * Stored responses for the survey, replaced by the loader thread; in each inner list, index 1
    * holds the question id and index 2 holds the stored answer string that createReviewList
    * decodes.
    */
   public ArrayList<ArrayList<String>> listDBElement;
   /**
    * Scratch result of the per-question lookup: row 0 holds the question HTML at index 0 and the
    * question type at index 1.
    */
   public ArrayList<ArrayList<String>> questionList;
   /**
    * Scratch result reused by both the rating and the choice branches, so it only ever holds the
    * lookup for the answer entry currently being processed.
    */
   public ArrayList<ArrayList<String>> optionsList;
   public LinearLayout parent;
   public String surveyId;
   public String courseSurveyId;
   public String courseSurveyCmid;
   public CustomAnimatedTextView publishDate;
   public CustomAnimatedTextView responseDate;
   /**
    * Both handlers are created in onCreateView on the calling thread's looper; the loader thread
    * only sends them empty messages and never touches views itself.
    */
   public Handler progressHandler, errorhandler;
   public String fragmnetName;
   public ScrollView surveyScroll;
   public View view;
   public LinearLayout reviewqueslinear;
   /**
    * The host activity cast in onAttach; a host that does not implement this interface fails there
    * with a ClassCastException.
    */
   public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
   public String surveyStartDate;
   public String surveyResponseDate;
   /**
    * Starts out empty, so a list built before the loader finishes gets a parse failure and a blank
    * response date instead of a crash.
    */
   public String surveyResponseTime = "";
   public ArrayList<String> ratingAnswerList;

   /**
    * Rebuilds the whole answer list from listDBElement and the response time. Rows whose question
    * lookup comes back empty, and rows whose type matches none of the three type groups, add no
    * view and no number, so numbering stays continuous over the questions shown: types Text Box,
    * an unknown type, then Yes/No become Q1 and Q2. Any exception that escapes reaches the outer
    * catch, which stops building and keeps the rows already added.
    */
   private void createReviewList() {
      try {
         // An empty or non-numeric surveyResponseTime leaves only the response date blank.
         String totalEventLIsttoDate = "";
         try {
            // An empty or non-numeric string throws NumberFormatException here, and the catch
            // below leaves the date text empty.
            long tempSurveyResponseTime = Long.parseLong(surveyResponseTime);
            totalEventLIsttoDate = ApplicationUtil.selectedDeviceTimeZone(context, tempSurveyResponseTime);
         } catch (Exception e3) {
            e3.printStackTrace();
            ApplicationUtil.loggerInfo(e3);
         }
         // The formatter's result is normalised so that null never reaches setText.
         if (totalEventLIsttoDate == null || totalEventLIsttoDate.equals("")) {
            System.out.println("total event list function value is blank--->" + totalEventLIsttoDate);
            totalEventLIsttoDate = "";
         }
         // The formatted date is used only when a timestamp was actually stored; a blank one
         // always shows an empty date.
         if (surveyResponseTime != null && !surveyResponseTime.trim().equals("")) {
            surveyResponseDate = totalEventLIsttoDate;
         } else {
            surveyResponseDate = "";
         }
         responseDate.setText(surveyResponseDate);
         parent = (LinearLayout) view.findViewById(R.id.surveyreviewlistlinear);
         // The list is rebuilt every time progressHandler fires, which happens on each resume, so
         // stale rows must be cleared first or every answer would appear again.
         parent.removeAllViews();
         int quesno = 0;
         for (int i = 0; i < listDBElement.size(); i++) {
            String questionID = listDBElement.get(i).get(1);
            // sqlEscapeString wraps the id as a quoted SQL literal, so an id 42 becomes the
            // condition questionnaire_id = '42'.
            questionList = ApplicationUtil.getInstance().uploadListFromDB("survey_question", new String[]{"question_content", "question_type"}, "questionnaire_id = " + DatabaseUtils.sqlEscapeString(questionID), context);
            String ansId = listDBElement.get(i).get(2);
            if (questionList != null && !questionList.isEmpty()) {
               // Only the first matching row is used, and the type is trimmed and compared without
               // regard to case in every branch below.
               String questionType = questionList.get(0).get(1);
               System.out.println("Question type is---->" + questionType);


               // Free-entry types share one layout: the stored answer is shown as text, after the
               // Yes/No and Date conversions below.
               if (questionType.trim().equalsIgnoreCase("Essay Box") || questionType.trim().equalsIgnoreCase("Numeric") || questionType.trim().equalsIgnoreCase("Date") || questionType.trim().equalsIgnoreCase("Text Box") || questionType.trim().equalsIgnoreCase("Yes/No")) {

                  System.out.println("Load Messahes classroom Student list created for---->" + i + "survey question type is---->" + questionType);
                  LayoutInflater inflaterMessage = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  // Inflated with a null root, so every question gets its own detached row that is
                  // only attached by parent.addView at the end of the branch.
                  View viewMessage = inflaterMessage.inflate(R.layout.talbevel_survey_review_listrow, null);
                  CustomAnimatedTextView quesNo = viewMessage.findViewById(R.id.reviewquesno);
                  quesno += 1;
                  quesNo.setText(ApplicationUtil.getStringFormat(context, R.string.surveyQuesNo, new String[]{quesno + ":"}));
                  // The field is overwritten for every row, so after the loop it refers only to
                  // the last question's WebView.
                  surveyQues = (CommonWebView) viewMessage.findViewById(R.id.reviewques);
                  reviewqueslinear = (LinearLayout) view.findViewById(R.id.reviewqueslinear);

                  // A fully transparent ARGB value, so the row's own background shows through the
                  // rendered question.
                  surveyQues.setBackgroundColor(0x00000000);

                  surveyQues.getSettings().setBuiltInZoomControls(false);
                  surveyQues.getSettings().setSupportZoom(false);
                  surveyQues.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                  String header = "<html><head></head><body>";
                  String footer = "</body</html>";

                  // The question content is stored as an HTML fragment and is wrapped into a page
                  // here before being written to disk.
                  String url = header + questionList.get(0).get(0) + footer;
                  // The question id keys the file name, so id 42 produces qre42.html and reopening
                  // the review overwrites the same file.
                  String fname = "qre" + listDBElement.get(i).get(1) + ".html";
                  File dirFile = null;
                  // Every branch writes into this same hidden .temp folder under the app's
                  // internal storage content directory.
                  String pathToCreate = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
                  dirFile = new File(pathToCreate);
                  // mkdirs also creates any missing parent folders; its result is not checked, so
                  // a failure only shows up when the file is opened below.
                  if (!dirFile.exists()) {
                     dirFile.mkdirs();
                  }
                  String mUrl = "file:///" + dirFile + File.separator + fname;
                  try {
                     File webcontent = new File(dirFile, fname);
                     // Opening the stream truncates any earlier file with this name; loadUrl is
                     // reached only after the write and close succeed, so an IO failure leaves the
                     // WebView empty while the row is still added.
                     FileOutputStream fos = new FileOutputStream(webcontent);
                     // getBytes() encodes with the platform default charset.
                     fos.write(url.getBytes());
                     fos.close();
                     surveyQues.loadUrl(mUrl);
                  } catch (FileNotFoundException e4) {
                     e4.printStackTrace();
                     ApplicationUtil.loggerInfo(e4);
                  } catch (IOException e5) {
                     e5.printStackTrace();
                     ApplicationUtil.loggerInfo(e5);
                  }


                  // Touching the question disables the outer ScrollView and its scrollbar;
                  // returning false still passes the event on to the WebView.
                  surveyQues.setOnTouchListener(new View.OnTouchListener() {

                     public boolean onTouch(View v, MotionEvent event) {
                        surveyScroll.setEnabled(false);
                        surveyScroll.setVerticalScrollBarEnabled(false);
                        return false;
                     }
                  });


                  CustomAnimatedTextView quesAnsNo = viewMessage.findViewById(R.id.reviewansno);
                  // Label shown above the answer; the answer text itself goes into reviewans
                  // below.
                  quesAnsNo.setText(getResources().getString(R.string.surveyAnsNo_surveyReview));
                  CustomAnimatedTextView quesAns = viewMessage.findViewById(R.id.reviewans);

                  // Only exactly y or n (ignoring case and surrounding spaces) are translated into
                  // localized words; any other stored value is shown unchanged.
                  if (questionType.trim().equalsIgnoreCase("Yes/No")) {
                     if (ansId.trim().equalsIgnoreCase("y")) {
                        ansId = getResources().getString(R.string.yes_btn_heading);
                     } else if (ansId.trim().equalsIgnoreCase("n")) {
                        ansId = getResources().getString(R.string.no_btn_heading);
                     }
                  }
                  // Stored dates are year-month-day; shown as day/month/year
                  if (questionType.trim().equalsIgnoreCase("Date") && ansId.contains("-")) {
                     // A value a-b-c becomes c/b/a; a value with fewer than three dash-separated
                     // parts throws here, and the outer catch then ends the list.
                     String[] dateParts = ansId.split("-");
                     ansId = dateParts[2] + "/" + dateParts[1] + "/" + dateParts[0];
                  }
                  quesAns.setText(ansId);
                  parent.addView(viewMessage);
               } else if ((questionType.trim().equalsIgnoreCase("Rate (scale 1..5)")) || (questionType.trim().equalsIgnoreCase("Mutual Exclusive"))) {

                  System.out.println("Load Messahes classroom Student list created for rating type---->" + i + "survey question type is---->" + questionType);
                  LayoutInflater inflaterMessage = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  View viewMessage = inflaterMessage.inflate(R.layout.talbevel_survey_review_listrow, null);
                  CustomAnimatedTextView quesNo = viewMessage.findViewById(R.id.reviewquesno);
                  LinearLayout ratinglinear = viewMessage.findViewById(R.id.ratinganslinear);
                  // A fresh table for every question; it is attached to the row's rating container
                  // only once all entries have been processed.
                  TableLayout optionLayout = new TableLayout(context);
                  optionLayout.removeAllViews();
                  optionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                  // The number is counted before the answer is checked, so a rating question with
                  // an empty answer consumes a number without showing a row: the next question
                  // shown is labelled one higher.
                  quesno += 1;
                  quesNo.setText(ApplicationUtil.getStringFormat(context, R.string.surveyQuesNo, new String[]{quesno + ":"}));
                  surveyQues = (CommonWebView) viewMessage.findViewById(R.id.reviewques);
                  reviewqueslinear = (LinearLayout) view.findViewById(R.id.reviewqueslinear);

                  surveyQues.setBackgroundColor(0x00000000);

                  surveyQues.getSettings().setBuiltInZoomControls(false);
                  surveyQues.getSettings().setSupportZoom(false);
                  surveyQues.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                  String header = "<html><head></head><body>";
                  String footer = "</body</html>";


                  String url = header + questionList.get(0).get(0) + footer;
                  String fname = "qre" + listDBElement.get(i).get(1) + ".html";
                  File dirFile = null;
                  String pathToCreate = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
                  dirFile = new File(pathToCreate);
                  if (!dirFile.exists()) {
                     dirFile.mkdirs();
                  }


                  String mUrl = "file:///" + dirFile + File.separator + fname;
                  try {
                     File webcontent = new File(dirFile, fname);
                     FileOutputStream fos = new FileOutputStream(webcontent);
                     fos.write(url.getBytes());
                     fos.close();
                     surveyQues.loadUrl(mUrl);
                  } catch (FileNotFoundException e4) {
                     e4.printStackTrace();
                     ApplicationUtil.loggerInfo(e4);
                  } catch (IOException e5) {
                     e5.printStackTrace();
                     ApplicationUtil.loggerInfo(e5);
                  }

                  surveyQues.setOnTouchListener(new View.OnTouchListener() {

                     public boolean onTouch(View v, MotionEvent event) {
                        surveyScroll.setEnabled(false);
                        surveyScroll.setVerticalScrollBarEnabled(false);
                        return false;
                     }
                  });


                  CustomAnimatedTextView quesAnsNo = viewMessage.findViewById(R.id.reviewansno);
                  quesAnsNo.setText(getResources().getString(R.string.surveyAnsNo_surveyReview));
                  CustomAnimatedTextView quesAns = viewMessage.findViewById(R.id.reviewans);

                  // A ! means several rated entries, for example 7|#|3!8|#|5 gives two entries
                  // that are handled one at a time.
                  if (ansId.contains("!")) {
                     // ! is escaped for the regex; leading empty pieces are kept and trailing
                     // empty pieces are dropped by String.split.
                     String[] ansSep = ansId.split("\\!");
                     if (!ansId.trim().equalsIgnoreCase("")) {
                        for (int r = 0; r < ansSep.length; r++) {
                           String[] rating = null;
                           // Entries without the |#| separator are logged and contribute nothing
                           // to the table.
                           if (ansSep[r].contains("|#|")) {
                              rating = ansSep[r].split("\\|\\#\\|");
                              // The join returns the choice text together with its question's
                              // precise flag and length; the choice id is escaped as a SQL
                              // literal.
                              String ratingQuery = "SELECT  ch.choice_content, q.question_precise, q.question_length from survey_question q JOIN survey_question_choice ch  ON (q.questionnaire_id = ch.questionnaire_id) where ch.choice_id = " + DatabaseUtils.sqlEscapeString(rating[0].trim()) + " ";
                              optionsList = ApplicationUtil.getInstance().selectListFromQuery(ratingQuery, context);
                              if (optionsList != null && !optionsList.isEmpty()) {
                                 String ratingTxt = optionsList.get(0).get(0);
                                 String precision = optionsList.get(0).get(1);
                                 // One past the question length marks the out-of-scale value: with
                                 // length 5, a stored 6 and precise equal to 1 show the
                                 // selected-choice string instead of the number.
                                 int maxValue = Integer.parseInt(optionsList.get(0).get(2)) + 1;
                                 String ratingValue;
                                 // The stored value is parsed here without trimming, so a
                                 // non-numeric value throws and the outer catch stops the list.
                                 if (Integer.parseInt(rating[1]) == maxValue && precision.equals("1")) {
                                    ratingValue = getResources().getString(R.string.selectedChoiceValue_surveyReview);
                                 } else {
                                    ratingValue = rating[1].trim();
                                 }

                                 // One table row is added per row the join returns, and the inner
                                 // loop adds one text and value pair per character of the stored
                                 // value: 3 gives one pair, 10 gives two pairs within the same
                                 // row.
                                 for (int m = 0; m < optionsList.size(); m++) {
                                    TableRow row2 = new TableRow(context);
                                    for (int n = 0; n < (rating[1].length()); n++) {
                                       TextView tv1 = new TextView(context);
                                       tv1.setTextColor(getResources().getColor(R.color.dark_grey_txt));
                                       tv1.setTypeface(Typeface.SERIF, Typeface.BOLD);
                                       tv1.setPadding(10, 0, 10, 0);
                                       tv1.setText(ratingTxt);

                                       TextView tv12 = new TextView(context);
                                       tv12.setPadding(10, 0, 10, 0);
                                       tv12.setTextColor(getResources().getColor(R.color.dark_grey_txt));
                                       tv12.setTypeface(Typeface.SERIF, Typeface.BOLD);
                                       tv12.setText(ratingValue.trim());

                                       // setMinimumHeight takes pixels, so the row height does not
                                       // scale with screen density.
                                       row2.setMinimumHeight(70);
                                       row2.setGravity(Gravity.CENTER_VERTICAL);

                                       row2.addView(tv1);
                                       row2.addView(tv12);

                                    }
                                    optionLayout.addView(row2);
                                 }


                              } else {
                                 System.out.println("rating option optionsList is blank-----" + " " + optionsList.size());
                              }
                           } else {
                              System.out.println("rating option does not contain #------->");
                           }
                        }
                        // Both the table and the row are attached only after the last entry has
                        // been processed.
                        ratinglinear.addView(optionLayout);
                        parent.addView(viewMessage);
                     }
                  } else {
                     // A blank single answer adds no row at all for this question.
                     if (!ansId.trim().equalsIgnoreCase("")) {
                        String[] rating = null;

                        // Single-entry form of the same choiceId|#|value encoding handled above.
                        if (ansId.contains("|#|")) {
                           rating = ansId.split("\\|\\#\\|");
                           String ratingQuery = "SELECT  ch.choice_content, q.question_precise, q.question_length from survey_question q JOIN survey_question_choice ch  ON (q.questionnaire_id = ch.questionnaire_id) where ch.choice_id = " + DatabaseUtils.sqlEscapeString(rating[0].trim()) + " ";
                           optionsList = ApplicationUtil.getInstance().selectListFromQuery(ratingQuery, context);
                           if (optionsList != null && !optionsList.isEmpty()) {
                              String ratingTxt = optionsList.get(0).get(0);
                              String precision = optionsList.get(0).get(1);
                              // Same rule as for multiple entries: a value equal to
                              // question_length plus one with precise 1 shows the selected-choice
                              // text.
                              int maxValue = Integer.parseInt(optionsList.get(0).get(2)) + 1;
                              String ratingValue;
                              if (Integer.parseInt(rating[1]) == maxValue && precision.equals("1")) {
                                 ratingValue = getResources().getString(R.string.selectedChoiceValue_surveyReview);
                              } else {
                                 ratingValue = rating[1].trim();
                              }
                              // Same layout as for multiple entries: one table row per joined
                              // result and one pair of views per character of the value.
                              for (int m = 0; m < optionsList.size(); m++) {
                                 TableRow row2 = new TableRow(context);
                                 for (int n = 0; n < (rating[1].length()); n++) {
                                    TextView tv1 = new TextView(context);
                                    tv1.setTextColor(getResources().getColor(R.color.dark_grey_txt));
                                    tv1.setTypeface(Typeface.SERIF, Typeface.BOLD);
                                    tv1.setPadding(10, 0, 10, 0);
                                    tv1.setText(ratingTxt);

                                    TextView tv12 = new TextView(context);
                                    tv12.setPadding(10, 0, 10, 0);
                                    tv12.setTextColor(getResources().getColor(R.color.dark_grey_txt));
                                    tv12.setTypeface(Typeface.SERIF, Typeface.BOLD);
                                    tv12.setText(ratingValue.trim());

                                    row2.setMinimumHeight(70);
                                    row2.setGravity(Gravity.CENTER_VERTICAL);

                                    row2.addView(tv1);
                                    row2.addView(tv12);

                                 }
                                 optionLayout.addView(row2);
                              }
                           } else {
                              System.out.println("rating option optionsList is blank-----" + " " + optionsList.size());
                           }
                        } else {
                           System.out.println("rating option does not contain #------->");
                        }
                        // The table and the row are attached whether or not the entry could be
                        // parsed, so an unparsable non-blank answer shows the question with an
                        // empty answer area.
                        ratinglinear.addView(optionLayout);
                        parent.addView(viewMessage);
                     }
                  }
               } else if ((questionType.trim().equalsIgnoreCase("Dropdown Box")) || (questionType.trim().equalsIgnoreCase("Check Boxes")) || (questionType.trim().equalsIgnoreCase("Radio Buttons"))) {

                  System.out.println("Load Messahes classroom Student list created for---->" + i);
                  LayoutInflater inflaterMessage = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  View viewMessage = inflaterMessage.inflate(R.layout.talbevel_survey_review_listrow, null);
                  CustomAnimatedTextView quesNo = viewMessage.findViewById(R.id.reviewquesno);
                  quesno += 1;
                  // Unlike the other two branches, this label is built as Q plus the number rather
                  // than through the surveyQuesNo format string.
                  quesNo.setText("Q" + quesno + ":");
                  reviewqueslinear = (LinearLayout) view.findViewById(R.id.reviewqueslinear);
                  // No transparent background is set in this branch, so the WebView keeps its
                  // default background.
                  surveyQues = (CommonWebView) viewMessage.findViewById(R.id.reviewques);


                  surveyQues.getSettings().setBuiltInZoomControls(false);
                  surveyQues.getSettings().setSupportZoom(false);
                  surveyQues.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                  String header = "<html><head></head><body>";
                  String footer = "</body</html>";


                  String url = header + questionList.get(0).get(0) + footer;
                  // The file name here is keyed by question id, so each choice question writes its
                  // own file.
                  String fname = "r" + listDBElement.get(i).get(1) + ".html";
                  File dirFile = null;
                  String pathToCreate = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
                  dirFile = new File(pathToCreate);
                  if (!dirFile.exists()) {
                     dirFile.mkdirs();
                  }


                  String mUrl = "file:///" + dirFile + File.separator + fname;
                  try {
                     File webcontent = new File(dirFile, fname);
                     FileOutputStream fos = new FileOutputStream(webcontent);
                     fos.write(url.getBytes());
                     fos.close();
                     surveyQues.loadUrl(mUrl);
                  } catch (FileNotFoundException e4) {
                     e4.printStackTrace();
                     ApplicationUtil.loggerInfo(e4);
                  } catch (IOException e5) {
                     e5.printStackTrace();
                     ApplicationUtil.loggerInfo(e5);
                  }


                  surveyQues.setOnTouchListener(new View.OnTouchListener() {

                     public boolean onTouch(View v, MotionEvent event) {
                        surveyScroll.setEnabled(false);
                        surveyScroll.setVerticalScrollBarEnabled(false);
                        return false;
                     }
                  });


                  CustomAnimatedTextView quesAnsNo = viewMessage.findViewById(R.id.reviewansno);
                  quesAnsNo.setText(getResources().getString(R.string.surveyAnsNo_surveyReview));
                  CustomAnimatedTextView quesAns = viewMessage.findViewById(R.id.reviewans);
                  String ansList = "";
                  // For example 12|||15 splits into 12 and 15; an answer with no ||| gives a
                  // single entry.
                  String[] multiData = ansId.split("\\|\\|\\|");
                  // A blank answer shows the localized fallback string instead of an empty text.
                  if (!ansId.trim().equalsIgnoreCase("")) {
                     for (int b = 0; b < multiData.length; b++) {
                        String[] temp;
                        // For 12#!extra, temp[0] is the choice id that is looked up and temp[1] is
                        // the text appended after a dash.
                        if (multiData[b].contains("#!")) {
                           temp = multiData[b].split("#!");
                           optionsList = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", new String[]{"choice_content"}, "choice_id = " + DatabaseUtils.sqlEscapeString(temp[0]), context);
                           if (optionsList != null && !optionsList.isEmpty()) {
                              // The first seven characters of the stored choice text are dropped;
                              // choice text shorter than seven characters throws
                              // StringIndexOutOfBoundsException, and the outer catch then ends the
                              // list.
                              String ansTxt = optionsList.get(0).get(0).substring(7);
                              // Numbering appears only when there are several entries: 12|||15
                              // becomes 1. A and 2. B on separate lines, while a lone 12 shows
                              // just A.
                              if (multiData.length > 1) {
                                 StringBuilder optionNo = new StringBuilder();
                                 String multiansno = optionNo.append(b + 1).append(". ").toString();
                                 // The first piece starts the text and later pieces are appended
                                 // after a newline; the number comes from the entry's position, so
                                 // an entry whose choice is not found leaves a gap in the
                                 // numbering.
                                 ansList = ansList.trim().equals("") ? multiansno + ansTxt + "- " + temp[1] : ansList + "\n" + multiansno + ansTxt + "- " + temp[1];
                              } else {
                                 ansList = ansList.trim().equals("") ? ansTxt + "- " + temp[1] : ansList + "\n" + ansTxt + "- " + temp[1];
                              }
                           }
                        } else {
                           // A plain entry is a bare choice id whose stored text is shown in full,
                           // without the seven-character cut.
                           optionsList = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", new String[]{"choice_content"}, "choice_id = " + DatabaseUtils.sqlEscapeString(multiData[b]), context);
                           if (optionsList != null && !optionsList.isEmpty()) {
                              if (multiData.length > 1) {
                                 StringBuilder optionNo = new StringBuilder();
                                 String multiansno = optionNo.append(b + 1).append(". ").toString();
                                 ansList = ansList.trim().equals("") ? multiansno + optionsList.get(0).get(0) : ansList + "\n" + multiansno + optionsList.get(0).get(0);
                              } else {
                                 ansList = ansList.trim().equals("") ? optionsList.get(0).get(0) : ansList + "\n" + optionsList.get(0).get(0);
                              }
                           }
                        }
                     }
                  } else {
                     ansList = getResources().getString(R.string.answerStr_surveyReview);
                  }
                  quesAns.setText(ansList);
                  parent.addView(viewMessage);
               }
            }
         }
      } catch (Exception e2) {
         e2.printStackTrace();
         ApplicationUtil.loggerInfo(e2);
      }
   }


   /**
    * Loads the stored responses off the main thread. listDBElement is reset to an empty list
    * straight away, so a list built before the worker finishes shows no rows. On success the
    * worker assigns both fields before messaging progressHandler, which then runs
    * createReviewList; on failure errorhandler only logs, leaving whatever the screen showed
    * before.
    */
   private void loadReviewResponse() {
      listDBElement = new ArrayList<>();
      Thread t = new Thread(new Runnable() {

         @Override
         public void run() {
            try {
               SurveyEntity surveyEntity = new SurveyEntity(surveyId, context);
               listDBElement = surveyEntity.surveyResponse();
               surveyResponseTime = surveyEntity.surveyTimestampResponse();
               // The message is sent after both fields are assigned, so createReviewList always
               // sees the responses and the timestamp from the same load.
               progressHandler.sendEmptyMessage(0);
            } catch (Exception e) {
               ApplicationUtil.loggerInfo(e);
               errorhandler.sendEmptyMessage(0);
               e.printStackTrace();
            }
         }
      });
      t.start();
   }

   /**
    * Packs the screen name and the caller's parameter bundle under the two keys that onCreate
    * reads back, so instances meant to read arguments must be created here.
    */
   public static TalbevelSurveyReviewActivity newInstance(String fragmnetName, Bundle arguments) {
      TalbevelSurveyReviewActivity f = new TalbevelSurveyReviewActivity();
      Bundle args = new Bundle();
      args.putString("fragmentname", fragmnetName);
      args.putBundle("parameters", arguments);
      f.setArguments(args);
      return f;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The instance is retained across configuration changes, so the fields filled from arguments
      // and loads survive a recreated host.
      setRetainInstance(true);
   }

   @Override
   public void onAttach(Activity context) {
      super.onAttach(context);
      this.context = context;
      getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
      toolbar = ApplicationUtil.getInstance().getToolBar();
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getArguments() returns null when the instance was not built by newInstance, and this call
      // would then throw.
      this.fragmnetName = getArguments().getString("fragmentname");
      this.bundle = getArguments().getBundle("parameters");

   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      initContext(context);
      view = inflater.inflate(R.layout.talbevel_survey_review_screen, container, false);
      surveyScroll = (ScrollView) view.findViewById(R.id.scrollsurveyreview);
      surveyNameTxt = view.findViewById(R.id.surveytext);
      courseNameText = view.findViewById(R.id.coursetext);
      surveyTypeText = (CustomAnimatedTextView) view.findViewById(R.id.surveytypetxt);
      publishDate = view.findViewById(R.id.Publisheddatetext);
      responseDate = view.findViewById(R.id.Responsedatetext);
      CustomAnimatedImageButton searchImageBtn = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
      // The shared toolbar's search button is hidden while this screen is shown.
      searchImageBtn.setVisibility(View.INVISIBLE);
      // Without a parameter bundle every survey field stays null, and the header texts are set to
      // null.
      if (bundle != null) {
         surveyId = bundle.getString("surveyid");
         System.out.println("Recieved in intent--->" + surveyId);
         SurveyName = bundle.getString("surveyname");
         courseName = bundle.getString("coursename");
         surveyStartDate = bundle.getString("surveystart");
         courseSurveyId = bundle.getString("coursesurveytypeid");
         courseSurveyCmid = bundle.getString("coursesurveyCMId");
         System.out.println("survey intent is receiving--->" + SurveyName + "start date is--->" + surveyStartDate + "course name is--->" + courseName + "coursesurveytypeid is--->" + courseSurveyId);
      }
      surveyNameTxt.setText(SurveyName);
      publishDate.setText(surveyStartDate);

      // A type id of 1 shows the site-survey label; any other value, including null, hides the
      // type label and shows the course name instead.
      if (courseSurveyId != null && courseSurveyId.trim().equals("1")) {
         surveyTypeText.setVisibility(View.VISIBLE);
         surveyTypeText.setText(getResources().getString(R.string.sitesurveyname));
      } else {
         System.out.println("surveyTypeText is----->" + courseNameText);
         surveyTypeText.setVisibility(View.GONE);
         surveyTypeText.setText(getResources().getString(R.string.courselab));
         courseNameText.setText(courseName);
      }

      // Only logs; returning false lets the handler fall through to its default handling.
      errorhandler = new Handler(new Handler.Callback() {

         @Override
         public boolean handleMessage(Message msg) {
            System.out.println("error handler called");
            return false;
         }
      });

      // Runs on the creating thread's looper, so createReviewList touches views on that thread
      // even though the loader is a background thread.
      progressHandler = new Handler(new Handler.Callback() {

         @Override
         public boolean handleMessage(Message msg) {
            System.out.println("survey review progress handler   ");
            createReviewList();
            return false;
         }
      });
      setHelpURL();
      // Started once per view creation, independently of the response loader that runs on each
      // resume.
      TalbevelSurveyReviewActivity.LongOperation task = new TalbevelSurveyReviewActivity.LongOperation();
      task.execute("");


      return view;
   }

   /**
    * Decrypts each listed survey image into an output file. Paths containing sdcard are used as
    * they stand, and all other paths are resolved against DBAdapter.basePath. The output path is
    * the input string without its first 32 or 15 characters respectively. Each image has its own
    * try, so one failure is logged and the remaining images are still processed.
    */
   public void descryptSurveyImages(ArrayList<String> mSurveyImagesList) {

      if ((mSurveyImagesList != null) && (!mSurveyImagesList.isEmpty())) {
         for (int i = 0; i < mSurveyImagesList.size(); i++) {
            try {
               if ((mSurveyImagesList.get(i) != null && !mSurveyImagesList.get(i).equals(""))) {
                  File inFile = null;
                  File outFile = null;
                  if ((mSurveyImagesList.get(i)).indexOf("sdcard") != -1) {
                     inFile = new File(mSurveyImagesList.get(i));
                     // A path shorter than 32 characters makes substring throw, and the per-image
                     // catch below skips that image.
                     outFile = new File(mSurveyImagesList.get(i).substring(32, mSurveyImagesList.get(i).length()));
                  } else {
                     inFile = new File(DBAdapter.basePath + (mSurveyImagesList.get(i)));
                     outFile = new File(mSurveyImagesList.get(i).substring(15, mSurveyImagesList.get(i).length()));
                  }
                  // Devices at API level O_MR1 (27) or higher use FileCrypto with the full output
                  // path; older devices use CryptoUtil, which is given only the output file's
                  // name.
                  if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                     try {
                        FileCrypto.cryptFile(2, "ENCRYPTION_KEY_PLACEHOLDER", inFile, outFile);
                     } catch (CryptoException e) {
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                     }
                  } else {
                     // The key bytes come from the literal string through CryptoUtil's key
                     // derivation before decryptSyncImage is called.
                     byte[] key = CryptoUtil.deriveAesKey("IMAGE_KEY_PLACEHOLDER".getBytes());
                     File encFile = inFile;
                     String outputImageName = outFile.getName();
                     CryptoUtil.decryptSyncImage(encFile, context, key, outputImageName);
                  }
               }
            } catch (Exception e1) {
               e1.printStackTrace();
               ApplicationUtil.loggerInfo(e1);
            }
         }
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Records a response-viewed event with the current Unix time, the user id and the survey id
      // on every pause, so each visit to the screen is logged once it is left.
      ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, surveyId, "\\mod_questionnaire\\event\\response_viewed", "view", surveyId);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume reports analytics, tells the host which screen is showing, sets the toolbar
      // title to the survey name and reloads the responses.
      sendAnalyticsData("Northwind Survey Review Activity");
      getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SURVEY_REVIEW_ACTIVITY, false);
      SimpleAlphaAnimatedTextView topHeaderTxt = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
      topHeaderTxt.setVisibility(View.VISIBLE);
      topHeaderTxt.setText(SurveyName);
      // Reloading here means returning to the screen always rebuilds the list from fresh database
      // reads.
      loadReviewResponse();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * Reads the survey's image paths in doInBackground, then decrypts them in onPostExecute, which
    * AsyncTask runs on the main thread after the background step.
    */
   public class LongOperation extends AsyncTask<String, Void, String> {

      /**
       * Starts out empty, so if the lookup throws, onPostExecute receives an empty list and
       * descryptSurveyImages does nothing.
       */
      public ArrayList<String> SurveyImageList = new ArrayList<String>();

      private LongOperation() {
      }

      @Override
      public String doInBackground(String... params) {
         try {
            SurveyEntity surveyEntity = new SurveyEntity(surveyId, context);
            // The lookup runs off the main thread; any exception is logged and the task still
            // completes with an empty result string.
            SurveyImageList = surveyEntity.getSurveyImagePath(surveyId, context);
         } catch (Exception e1) {
            e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
         }
         return "";
      }

      @Override
      public void onPostExecute(String result) {
         System.out.println("backgroundassignment Long operation post execute called----> ");
         // The decryption itself runs here on the main thread, after the path lookup has finished.
         descryptSurveyImages(SurveyImageList);
      }

      @Override
      public void onPreExecute() {
         System.out.println("backgroundassignment Long operation pre execute called----> ");
      }

      @Override
      public void onProgressUpdate(Void... values) {
      }
   }
   @Override
   public void setHelpURL() {
      helpWebURL = context.getString(R.string.surveyListHelpUrl);
   }
}
