/*
 * Builds one radio button per language name and per speed value, then in onResume checks the saved
 * or default choice and attaches the listeners. A pick maps the button's position in its group
 * back to the array item at the same position. It hands that item to BaseActivity's changeLanguage
 * or changeSpeed, stores it in Constants and applies it to the shared engine when one exists.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.util.Arrays;
import java.util.Locale;

/**
 * The language and speed of the spoken guide. A pick is saved, becomes the app's default and goes
 * to the text-to-speech engine at once.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Item i is the code behind the i-th language button, so lang_code and lang_name must list the
     * same languages in the same order.
     */
    private String[] langCodes;
    private String[] speedValues;
    private RadioGroup radioGroupLang;
    private RadioGroup radioGroupSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        langCodes = getResources().getStringArray(R.array.lang_code);
        speedValues = getResources().getStringArray(R.array.speed_value);
        radioGroupLang = addChoices(R.id.radioGroupLang, getResources().getStringArray(R.array.lang_name));
        // The speed values serve both as the button labels and as the stored values.
        radioGroupSpeed = addChoices(R.id.radioGroupSpeed, speedValues);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved choices can be read only from here on (BaseActivity sets its preferences in onResume).
        String lang = getLang().isEmpty() ? Constants.lang : getLang();
        String speed = getSpeed().isEmpty() ? Constants.speed : getSpeed();
        // The listeners are taken off while the saved choices are checked, so restoring them is
        // not handled as a new pick and saved again. The saved language must be in lang_code and
        // the speed in speed_value; otherwise indexOf gives -1, getChildAt(-1) gives null and
        // setChecked throws NullPointerException.
        radioGroupLang.setOnCheckedChangeListener(null);
        radioGroupSpeed.setOnCheckedChangeListener(null);
        ((RadioButton) radioGroupLang.getChildAt(Arrays.asList(langCodes).indexOf(lang))).setChecked(true);
        ((RadioButton) radioGroupSpeed.getChildAt(Arrays.asList(speedValues).indexOf(speed))).setChecked(true);

        // New listeners are attached on every resume, after the checks above.
        radioGroupLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives an id to each added button that lacks one, so checkedId finds
                // the button. Its child index equals the array index only while the group holds
                // just the buttons that addChoices added.
                String code = langCodes[group.indexOfChild(group.findViewById(checkedId))];
                changeLanguage(code);
                Constants.lang = code;
                // The engine exists only once a detail screen has been opened in this process;
                // until then the pick is applied when that screen plays.
                if (Constants.textToSpeech != null) Constants.textToSpeech.setLanguage(new Locale(code));
            }
        });
        radioGroupSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String value = speedValues[group.indexOfChild(group.findViewById(checkedId))];
                changeSpeed(value);
                Constants.speed = value;
                if (Constants.textToSpeech != null) Constants.textToSpeech.setSpeechRate(Float.parseFloat(value));
            }
        });
    }

    /**
     * Adds the buttons in array order after any children the layout already has, and returns the
     * group for the caller to keep.
     */
    private RadioGroup addChoices(int groupId, String[] names) {
        RadioGroup group = findViewById(groupId);
        for (String name : names) {
            RadioButton button = new RadioButton(this);
            button.setText(name);
            group.addView(button);
        }
        return group;
    }
}
