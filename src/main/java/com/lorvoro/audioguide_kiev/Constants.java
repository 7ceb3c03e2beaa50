/*
 * Process-wide mutable state shared between screens: the preferences file name, a TextToSpeech
 * instance, the guide list, the position, language and speed strings, and the purchase flag with
 * its SKU name.
 */
package com.lorvoro.audioguide_kiev;

import android.speech.tts.TextToSpeech;

import com.lorvoro.audioguide_kiev.models.CityGuide;

import java.util.ArrayList;

public class Constants {

    public static final String APP_PREFERENCES = "kiev_guide_preferences";
    public static TextToSpeech textToSpeech;
    public static ArrayList<CityGuide> cityGuideArrayList = new ArrayList<CityGuide>();
    public static String pos = "1";
    public static String lang = "en";
    public static String speed = "1";
    public static boolean isAppBuying = false;
    public static String buyingName = "guide";
}
