/*
 * Lets the user pick English, Arabic or French on a wheel picker and maps the choice to a short
 * code. Tapping the next image saves that code to shared preferences, sets the global Arabic flag,
 * and opens Home with the launching intent's extras before closing this screen. The value-change
 * listener and the click listener share selectedLanuguage, so the saved code is whatever the wheel
 * last reported, or "en" if it never moved.
 */
package com.talbevel.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.shawnlin.numberpicker.NumberPicker;

public class TalbevelSelectLanguageActivity extends AppCompatActivity {
    /**
     * Starts as "en" to match index 0, the entry the picker shows first, so tapping next without
     * scrolling saves English.
     */
    public String selectedLanuguage = "en";
    public String[] language = new String[]{"English", "Arabic", "French"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talbevel_select_language);

        Bundle extras = getIntent().getExtras();
        NumberPicker numberPicker = findViewById(R.id.select_language_number_picker);
        ImageView nextImageView = findViewById(R.id.select_language_next_imageView);

        // The range 0..2 must match the three entries of language, because each picker value is
        // used directly as an index into that array.
        numberPicker.setMaxValue(2);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(true);
        numberPicker.setDisplayedValues(language);
        numberPicker.setValue(0);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Maps the shown name to a code with a case-insensitive comparison; for example,
                // index 1 is "Arabic", which gives "ar".
                int value = picker.getValue();
                if (language[value].equalsIgnoreCase("english")) {
                    selectedLanuguage = "en";
                } else if (language[value].equalsIgnoreCase("arabic")) {
                    selectedLanuguage = "ar";
                } else if (language[value].equalsIgnoreCase("French")) {
                    selectedLanuguage = "fr";
                }
            }
        });

        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored in the preferences file "selectedLanguage" under the key
                // "selected_language".
                SharedPreferences sharedPreferences = getSharedPreferences("selectedLanguage", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("selected_language",selectedLanuguage);
                // "ar" sets IS_ARABIC; every other language, including "fr", clears it.
                if (selectedLanuguage.equalsIgnoreCase("en")) {
                    ApplicationConstantBase.IS_ARABIC = 0;
                } else if (selectedLanuguage.equalsIgnoreCase("ar")) {
                    ApplicationConstantBase.IS_ARABIC = 1;
                } else {
                    ApplicationConstantBase.IS_ARABIC = 0;
                }
                // commit writes synchronously, so the stored language is already saved when Home
                // starts.
                editor.commit();
                Intent intent = new Intent(TalbevelSelectLanguageActivity.this, Home.class);
                // Extras are forwarded only when the activity was launched with some.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                // Finishing removes this screen, so going back from Home does not return to the
                // picker.
                finish();
            }
        });

    }
}
