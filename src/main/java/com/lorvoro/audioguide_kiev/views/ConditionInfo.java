/*
 * Builds a label and a value text in one LinearLayout, side by side unless the layout sets another
 * orientation. It has only the attribute constructor, so it is made by inflating XML, and only
 * setValue changes it afterwards.
 */
package com.lorvoro.audioguide_kiev.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A weather value beside its label; the label is the layout's android:text.
 */
public class ConditionInfo extends LinearLayout {

    private final TextView value;

    public ConditionInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads just android:text from the XML attributes; the TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        value = new TextView(context);
        // setPadding takes pixels, so this gap of 24 does not scale with screen density.
        value.setPadding(24, 0, 0, 0);
        addView(label);
        addView(value);
    }

    public void setValue(String text) {
        value.setText(text);
    }
}
