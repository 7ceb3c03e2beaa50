package com.lorvoro.audioguide_kiev.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

public class TypefaceUtil {

    /**
     * Makes the system font family named defaultFontName (such as "SERIF") resolve to the font in
     * assets, so that every view whose theme or layout asks for that family uses it. Android keeps
     * the families in Typeface's private map sSystemFontMap under lower-case names; the map is
     * changed in place. Where the font or the map can't be had, the system font stays.
     */
    @SuppressWarnings("unchecked")
    public static void overrideFont(Context context, String defaultFontName, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map<String, Typeface> fonts = (Map<String, Typeface>) field.get(null);
            fonts.put(defaultFontName.toLowerCase(Locale.ROOT), customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set " + customFontFileNameInAssets + " as " + defaultFontName, e);
        }
    }
}
