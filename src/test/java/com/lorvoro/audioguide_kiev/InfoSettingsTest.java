/*
 * Robolectric tests cover the info screen with its food, taxi and emergency lists, the permission
 * path for phone calls, the settings screen's language and speed choices, and the about and hotels
 * screens. On the info screen, tapping a tab swaps one RecyclerView between FoodDeliveryAdapter
 * and TaxiEmergencyAdapter, and both the tab backgrounds and the ride button follow the chosen
 * tab. The settings screen writes Constants.lang and Constants.speed and applies them to
 * Constants.textToSpeech. It also keeps them beyond those static fields: a recreated settings
 * screen and a details screen's speech still use them after the fields are reset.
 */
package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvoro.audioguide_kiev.adapter.FoodDeliveryAdapter;
import com.lorvoro.audioguide_kiev.adapter.TaxiEmergencyAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;

public class InfoSettingsTest extends AppTest {

    private InfoActivity openInfo() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        // Runs the main looper's work that falls due within the first 150 ms before any check is
        // made.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return info;
    }

    @Test
    public void infoTabsSwapTheListsAndTheRideButtonShowsOnTaxiAlone() {
        InfoActivity info = openInfo();
        RecyclerView list = info.findViewById(R.id.recyclerViewList);
        int[] tabs = {R.id.relativeLayoutFood, R.id.relativeLayoutTaxi, R.id.relativeLayoutEmergency};
        int[] names = {R.array.food_delivery_name, R.array.taxi_name, R.array.emergency_name};
        assertTrue(list.getAdapter() instanceof FoodDeliveryAdapter);
        // The tabs are visited as food, taxi, emergency and then food again. The first food step
        // is not clicked, because food already shows. The last one is clicked, which proves that
        // food can be chosen again from emergency.
        for (int i : new int[]{0, 1, 2, 0}) {
            if (i != 0 || list.getAdapter() instanceof TaxiEmergencyAdapter) info.findViewById(tabs[i]).performClick();
            // Taxi and emergency share TaxiEmergencyAdapter, so only the first row's text, from
            // taxi_name or from emergency_name, tells them apart.
            assertEquals(i == 0 ? FoodDeliveryAdapter.class : TaxiEmergencyAdapter.class, list.getAdapter().getClass());
            assertEquals(info.getResources().getStringArray(names[i])[0], text(row(list, 0), R.id.textViewName));
            for (int tab : tabs) {
                // Exactly the chosen tab has the button_back_pressed background. The other two
                // have button_back.
                assertEquals(tab == tabs[i] ? R.drawable.button_back_pressed : R.drawable.button_back,
                        resId(info.findViewById(tab).getBackground()));
            }
            // The ride button shows only for the taxi tab, which is index 1.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, info.findViewById(R.id.uberButton).getVisibility());
        }

        // Food shows again after the loop. Row 1 must open food_delivery_web[1] with ACTION_VIEW,
        // so each row opens the address at its own index.
        row(list, 1).findViewById(R.id.relativeLayoutDelivery).performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(info.getResources().getStringArray(R.array.food_delivery_web)[1], site.getDataString());
    }

    @Test
    public void callingAsksForThePermissionThenCalls() {
        InfoActivity info = openInfo();
        RecyclerView list = info.findViewById(R.id.recyclerViewList);
        info.findViewById(R.id.relativeLayoutEmergency).performClick();
        // Without CALL_PHONE, tapping a row requests the permission with request code 101, and the
        // intent that starts is the system request for permissions.
        row(list, 0).findViewById(R.id.relativeLayoutDelivery).performClick();
        assertEquals(101, shadowOf(info).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        // Once the permission is granted, a row dials directly with ACTION_CALL. Taxi row 0 gives
        // "tel:838".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.findViewById(R.id.relativeLayoutTaxi).performClick();
        row(list, 0).findViewById(R.id.relativeLayoutDelivery).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:838", call.getDataString());
    }

    @Test
    public void settingsAreSavedKeptAndSpokenWith() {
        // A new engine is created here, so that its shadow records the language and rate the
        // settings screen sets.
        Constants.textToSpeech = new TextToSpeech(RuntimeEnvironment.getApplication(), null);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        RadioGroup lang = settings.get().findViewById(R.id.radioGroupLang);
        RadioGroup speed = settings.get().findViewById(R.id.radioGroupSpeed);
        // The defaults are the first language button and the second speed button.
        assertTrue(((RadioButton) lang.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) speed.getChildAt(1)).isChecked());

        // The third language button gives "de", and the third speed button gives "1.5". The engine
        // then speaks with Locale "de" at rate 150.
        lang.getChildAt(2).performClick();
        speed.getChildAt(2).performClick();
        assertEquals("de", Constants.lang);
        assertEquals("1.5", Constants.speed);
        assertEquals(new Locale("de"), shadowOf(Constants.textToSpeech).getCurrentLanguage());
        assertEquals(150, speechRate());

        // A new process: the defaults are back, the saved choices are not lost.
        Constants.lang = "en";
        // Resetting the static fields mimics a new process. The recreated screen must still check
        // the third buttons, so those checks cannot come from the fields.
        Constants.speed = "1";
        settings.pause().stop().destroy();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) ((RadioGroup) again.findViewById(R.id.radioGroupLang)).getChildAt(2)).isChecked());
        assertTrue(((RadioButton) ((RadioGroup) again.findViewById(R.id.radioGroupSpeed)).getChildAt(2)).isChecked());

        // The new engine has no settings applied, so pressing Play on a details screen must apply
        // "de" and rate 150 before it speaks.
        Constants.textToSpeech = new TextToSpeech(RuntimeEnvironment.getApplication(), null);
        Robolectric.setupActivity(ObjectDetailsActivity.class).findViewById(R.id.relativeLayoutPlay).performClick();
        assertEquals(new Locale("de"), shadowOf(Constants.textToSpeech).getCurrentLanguage());
        assertEquals(150, speechRate());
    }

    /** The rate the engine speaks at, in percent, as TextToSpeech keeps it for its next utterance. */
    private static int speechRate() {
        // mParams is a private TextToSpeech field read by reflection. Speed "1.5" appears there as
        // 150.
        Bundle params = ReflectionHelpers.getField(Constants.textToSpeech, "mParams");
        return params.getInt("rate");
    }

    @Test
    public void aboutAndHotelsShowTheirContentAndGoBack() {
        // Each screen shows its text. The back row must finish the activity, and the hotels page
        // must load hotels_url into its WebView.
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(about.getString(R.string.about_text), text(about.getWindow().getDecorView(), R.id.textViewAbout));
        about.findViewById(R.id.relativeLayoutBack).performClick();
        assertTrue(about.isFinishing());

        HotelsActivity hotels = Robolectric.setupActivity(HotelsActivity.class);
        assertEquals(hotels.getString(R.string.hotels), text(hotels.getWindow().getDecorView(), R.id.textViewToolbarTitle));
        assertEquals(hotels.getString(R.string.hotels_url), shadowOf((WebView) hotels.findViewById(R.id.webView)).getLastLoadedUrl());
        hotels.findViewById(R.id.relativeLayoutBack).performClick();
        assertTrue(hotels.isFinishing());
    }
}
