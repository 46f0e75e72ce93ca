/*
 * Lets a student type an online text answer capped at a word count, and restores earlier text from
 * one of two places. If ApplicationUtil holds cached text, that text is used. Otherwise the
 * submission is fetched on a background thread and handed to a Handler on the calling thread.
 * onCreateView calls initView, which reads the fragment arguments and wires the paste and clear
 * listeners. onActivityCreated then attaches the TextWatcher and restores the text, so initView
 * must run first. The watcher, the paste listener and ClearEditText share WORD_LIMIT_REACHED, the
 * length filter and the cached text and counter, and getOnlineText exposes the typed text as HTML.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditTextForPasteEvent;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment in which the user types an online text submission with a word limit.
 */
@SuppressWarnings("deprecation")
public class TalbevelGradedOnlineTextActivity extends Fragment implements OnlineTextFragmentCommunicator {
    public AppLogger printLog;
    /**
     * Current class instance.
     */
    public TalbevelGradedOnlineTextActivity context;
    /**
     * LinearLayout Views .
     */
    public LinearLayout linearLayout;
    /**
     * Button views .
     */
    public Button clearEditTextValueButton;

    /**
     * TextView which shows limit of word count in the edittext.
     */
    public CustomAnimatedTextView textlimitvalue, textcounter;

    /**
     * edittext view for taking input.
     */
    public CustomEditTextForPasteEvent editText;
    /**
     * The LengthFilter the watcher installs once the word limit is hit, or null when no cap is
     * active. removeFilter only touches the view's filters while this is non-null.
     */
    public InputFilter filter;
    /**
     * Created in checkIfFileSubmited on the calling thread, so the fetched text is applied to the
     * views on that thread, not on the worker thread.
     */
    public Handler progressHandler;
    /**
     * Kept as a string and parsed with Integer.parseInt wherever it is compared, so it must hold a
     * decimal integer or a NumberFormatException is thrown.
     */
    public String wordLimit;
    public String serverId;
    public String moduleType;
    public String submitId;
    /**
     * Set by the watcher when an insertion happens at the limit. The paste listener trims the text
     * only while it is true, then resets it.
     */
    public boolean WORD_LIMIT_REACHED;
    /**
     * Set by ClearEditText and consumed by the next onConfigurationChanged, which then saves empty
     * text instead of the current text and resets the flag.
     */
    public boolean CLEAR_CALLED = false;

    /**
     * The worker always sends a message, even when the fetch throws or returns null. In those
     * cases the message carries no "submitedText" key, so the handler leaves the field unchanged.
     */
    private void checkIfFileSubmited(final String serverid, final String submitId, final String moduleType) {
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // gets the submitted text from the message
                    Bundle bundle = msg.getData();
                    if (bundle != null && bundle.getString("submitedText") != null) {
                        try {
                            // The server text is URL-decoded as UTF-8 and then parsed as HTML
                            // before it is shown.
                            editText.setText(Html.fromHtml(URLDecoder.decode(bundle.getString("submitedText"), "UTF-8")));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String myText = editText.getText().toString();
                        // Words are counted by splitting on whitespace runs, so leading whitespace
                        // adds an empty first token.
                        String[] myTextArray = myText.split("\\s+");
                        editText.setFocusable(true);
                        editText.requestFocus();
                        editText.setSelection(editText.length());
                        int lentgh = myTextArray.length;
                        // The shown count is capped at the limit: with wordLimit "100", 120 words
                        // read 100/100 and 40 words read 40/100.
                        if (lentgh > Integer.parseInt(wordLimit)) {
                            textlimitvalue.setText(wordLimit + "/" + wordLimit);
                        } else {
                            textlimitvalue.setText(lentgh + "/" + wordLimit);
                        }
                        if (lentgh > 0) {
                            if (clearEditTextValueButton.getVisibility() == View.GONE) {
                                clearEditTextValueButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return false;
            }
        });

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                String responseString = null;
                Message msg = new Message();
                try {
                    TeacherGradeEntity gradeEntity = new TeacherGradeEntity();
                    responseString = gradeEntity.getSubmitedText(serverid, submitId, moduleType);
                    if (responseString != null) {
                        bundle.putString("submitedText", responseString);
                        msg.setData(bundle);
                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }
                // Sent outside the try block, so the handler is reached even after an exception.
                progressHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Trims first so leading or trailing spaces yield no empty tokens, and returns 0 for blank
     * text: "  hi there " gives 2, "   " gives 0.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) return 0;
        return s.split("\\s+").length;
    }

    private void initData() {
        setListener();
    }

    /**
     * Drops every filter on the view, not just the length cap, and nulls the field so later calls
     * do nothing until setWordLimit runs again.
     */
    private void removeFilter(CustomEditTextForPasteEvent view) {
        if (filter != null) {
            view.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * limit is a character count, not a word count. The watcher passes the current text length, so
     * no further characters can be typed.
     */
    private void setWordLimit(CustomEditTextForPasteEvent view, int limit) {
        filter = new InputFilter.LengthFilter(limit);
        view.setFilters(new InputFilter[]{filter});
    }

    /**
     * Clears the entered text, resets the word counter and hides the clear
     * button.
     */
    public void ClearEditText() {
        editText.clearComposingText();
        editText.getText().clear();
        editText.invalidate();
        editText.setText("");
        textlimitvalue.setText("0/" + wordLimit);
        // Clearing the shared ApplicationUtil values as well stops onActivityCreated and the
        // orientation handling from bringing the removed text back.
        ApplicationUtil.ORIENTATION_CHANGED_TEXT = "";
        ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = "";
        ApplicationUtil.getInstance().setOnlineTypeEditText(editText.getText().toString());
        ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(textlimitvalue.getText().toString());
        CLEAR_CALLED = true;
        clearEditTextValueButton.setVisibility(View.GONE);
    }

    /**
     * clear the editText if it exists.
     *
     */
    public void clearEditText() {
        // Does nothing while the view has not been created yet.
        if (editText != null) {
            editText.setText(null);
        }
    }

    @Override
    public String getOnlineText() {
        // Trims the text and converts it with Html.toHtml. Returns an empty string before the view
        // exists.
        if (editText != null && editText.getText() != null) {
            String text = editText.getText().toString().trim();
            Spanned spannedText = new SpannableString(text);
            return Html.toHtml(spannedText);
        }
        return "";
    }

    /**
     * Initialise the View by identifying them from finView method and setting
     * the values.
     *
     * @param view
     */
    public void initView(View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.editTextContainer);
        clearEditTextValueButton = (Button) view
                .findViewById(R.id.clear_edit_text_value_button);
        textlimitvalue = (CustomAnimatedTextView) view.findViewById(R.id.textlimit);
        editText = (CustomEditTextForPasteEvent) view.findViewById(R.id.enteredtext);
        textcounter = (CustomAnimatedTextView) view.findViewById(R.id.textcounter);
        // Requires arguments carrying these four keys; a null getArguments() throws here.
        wordLimit = getArguments().getString("wordLimit");
        serverId = getArguments().getString("serverId");
        moduleType = getArguments().getString("moduleType");
        submitId = getArguments().getString("submitId");
        // textcounter shows the limit sentence from R.string.textlimittext with wordLimit
        // formatted in, while textlimitvalue holds the running count in the form count/limit.
        String textValue = String.format(getResources().getString(R.string.textlimittext), wordLimit);
        textlimitvalue.setText("0/" + wordLimit);
        textcounter.setText(textValue);
        // An unparsable theme colour makes Color.parseColor throw; the exception is logged and the
        // button keeps its layout background.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                clearEditTextValueButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                clearEditTextValueButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Shows toasts and scrolls the field to its bottom or top depending on the event action.
        // Returning false declines further drag events.
        view.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                Toast.makeText(getActivity(), "Scroll ", Toast.LENGTH_LONG)
                        .show();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Toast.makeText(getActivity(), "Scroll Down",
                            Toast.LENGTH_LONG).show();
                    editText.scrollTo(editText.getLeft(),
                            editText.getBottom());
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Toast.makeText(getActivity(), "Scroll Up",
                            Toast.LENGTH_LONG).show();
                    editText.scrollTo(editText.getLeft(),
                            editText.getTop());
                }
                return false;
            }
        });
        editText.setOnCutCopyPasteListener(new CustomEditTextForPasteEvent.CutCopyPasteListener() {

            @Override
            public void onPaste() {
                // Acts only after the watcher flagged an insertion at the limit. It splits the
                // words, removes them from the end of the list down to the limit index, writes the
                // result back, empties the clipboard and clears the flag.
                if (WORD_LIMIT_REACHED) {
                    String myText = editText.getText().toString();
                    String[] myTextArray = myText.split("\\s+");
                    ArrayList<String> myWordList = new ArrayList<String>(Arrays.asList(myTextArray));
                    for (int i = myTextArray.length - 1; i > Integer.parseInt(wordLimit); i--) {
                        myWordList.remove(i);
                    }
                    String resultString = myWordList.toString().replace(",", "");
                    editText.setText(resultString);
                    ClipboardManager clipboard = (ClipboardManager) ApplicationUtil.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText("");
                    WORD_LIMIT_REACHED = false;
                }
            }

            @Override
            public void onCut() {
            }

            @Override
            public void onCopy() {
            }
        });

        clearEditTextValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearEditText();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both branches end in setListener, because initData only delegates to it, so each call
        // attaches one watcher.
        context = TalbevelGradedOnlineTextActivity.this;
        // Keeps this fragment instance, with its fields, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        if (ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD != null && ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD.length() > 0) {
            initData();
        } else {
            setListener();
        }
        // Cached text takes precedence. The submission is fetched from the server only when either
        // cached value is null.
        if (ApplicationUtil.getInstance().getOnlineTypeEditText() != null && ApplicationUtil.getInstance().getOnlineTypeEditTextWordCount() != null) {
            editText.setText(ApplicationUtil.getInstance().getOnlineTypeEditText());
            textlimitvalue.setText(ApplicationUtil.getInstance().getOnlineTypeEditTextWordCount());
        } else {
            checkIfFileSubmited(serverId, submitId, moduleType);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        // On rotation the current text is saved to ORIENTATION_CHANGED_TEXT, unless ClearEditText
        // ran since the last change, in which case an empty string is saved and CLEAR_CALLED is
        // reset.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE || currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!editText.getText().toString().equals("") || !editText.getText().toString()
                    .equals(ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD)) {
                if (CLEAR_CALLED) {
                    ApplicationUtil.ORIENTATION_CHANGED_TEXT = "";
                    CLEAR_CALLED = false;
                } else {
                    ApplicationUtil.ORIENTATION_CHANGED_TEXT = editText.getText().toString();
                }
            }
            Log.d("TALBEVEL_LOG", "onConfigurationChanged");
        }
    }

    /**
     * Inflates the layout and initialises its views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.talbevel_assignment_submit_module_detail, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the cache means the next instance fetches the submission from the server in
        // onActivityCreated.
        if (ApplicationUtil.getInstance().getOnlineTypeEditText() != null && ApplicationUtil.getInstance().getOnlineTypeEditTextWordCount() != null) {
            ApplicationUtil.getInstance().setOnlineTypeEditText(null);
            ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * beforeTextChanged sees the text as it was before each edit, so the counter reflects the
     * previous state. afterTextChanged covers the case where the field has just become empty.
     */
    public void setListener() {
        editText.setFocusable(true);
        editText.addTextChangedListener(new TextWatcher() {
            public boolean statusofInput;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (s != null) {
                    String myText = s.toString();
                    String[] myTextArray = myText.split("\\s+");
                    int length = myTextArray.length;
                    int count_limit = Integer.parseInt(wordLimit);
                    // count == 0 means no existing characters are replaced, i.e. an insertion. At
                    // or over the limit the text is capped at its current character length: with
                    // wordLimit "3" and text "a b c", LengthFilter(5) is installed and further
                    // typing is rejected.
                    if (count == 0 && length >= count_limit) {
                        int newTextLength = s.toString().length();
                        if (newTextLength > Integer.parseInt(wordLimit)) {
                            WORD_LIMIT_REACHED = true;
                        }
                        setWordLimit(editText, newTextLength);
                        textlimitvalue.setText(wordLimit + "/" + wordLimit);
                        String msg = String.format(context.getString(R.string.textlimittext), wordLimit);
                        Toast errorMsg = Toast.makeText(getActivity(),
                                msg, Toast.LENGTH_SHORT);
                        errorMsg.show();
                    } else if (length <= count_limit && !s.toString().equalsIgnoreCase("")) {
                        removeFilter(editText);
                        textlimitvalue.setText(length + "/" + wordLimit);
                        if (length > 0) {
                            if (clearEditTextValueButton.getVisibility() == View.GONE) {
                                clearEditTextValueButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (s.toString().equalsIgnoreCase("")) {
                        removeFilter(editText);
                        clearEditTextValueButton.setVisibility(View.GONE);
                        textlimitvalue.setText("0/" + wordLimit);
                    } else
                        removeFilter(editText);
                    // Every branch mirrors the text and counter into ApplicationUtil, which
                    // onActivityCreated restores from.
                    ApplicationUtil.getInstance().setOnlineTypeEditText(editText.getText()
                            .toString());
                    ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(textlimitvalue.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String myText = s.toString();
                    String[] myTextArray = myText.split("\\s+");
                    int length = myTextArray.length;
                    int count_limit = Integer.parseInt(wordLimit);
                    // Handles a field that became empty through this edit, which beforeTextChanged
                    // could not yet see.
                    if (s.toString().equalsIgnoreCase("")) {
                        removeFilter(editText);
                        clearEditTextValueButton.setVisibility(View.GONE);
                        textlimitvalue.setText("0" + "/" + wordLimit);
                        ApplicationUtil.getInstance().setOnlineTypeEditText(editText.getText()
                                .toString());
                        ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(textlimitvalue.getText().toString());
                    }
                }
            }
        });
    }
}
