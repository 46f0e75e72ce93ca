package com.talbevel.app.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbevel.app.uilib.R;

import app.expandable.FontStyleManager;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {
    public Context context;

    public CustomEditText(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FontStyleManager fontStyleManager = new FontStyleManager(context);
        // Margins are raw pixel values, not density-scaled.
        layoutParams.topMargin = 120;
        layoutParams.bottomMargin = 60;
        setLayoutParams(layoutParams);
        // The line limit applies in two places: max visible lines is 11, while onTextChanged
        // rejects input that grows text beyond 10 lines.
        setMaxLines(11);
        // Caps input at 150 characters regardless of line count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        setTypeface(fontStyleManager.typeface);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

        typedArray.recycle();


    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Input that grows text beyond 10 lines is removed and a toast is shown; the field stays
        // enabled so text can still be deleted or edited.
        if (getLineCount() > 10 && lengthAfter > lengthBefore) {
            Toast.makeText(context, "Maximum Line Limit Reached.", Toast.LENGTH_SHORT).show();
            getText().delete(start + lengthBefore, start + lengthAfter);
        } else {
            setEnabled(true);
        }
    }
}
