/*
 * Robolectric tests cover the app's start: GuidesApplication setup, MainActivity's menu rows and
 * drawer, the offline dialog, and the buy screen. The static flag Constants.isAppBuying holds the
 * paid state. It is false on start, when the ad banner shows. Setting it to true stops the offline
 * dialog from appearing and hides the buy button on the buy screen. setOnline changes the shadow
 * ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION and idles the main looper,
 * so any receivers and dialogs have run before the next assertion.
 */
package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app's start in its host: GuidesApplication and MainActivity as the manifest names them.
 */
public class StartTest extends AppTest {

    @Test
    public void startsUnpaidWithBannerSpeechAndEmptyHeart() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The checks wait until a log entry tagged "TAG" with the message "error" has appeared.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("error")));

        assertTrue(RuntimeEnvironment.getApplication() instanceof GuidesApplication);
        // sSystemFontMap is a private static map read by reflection. Its "serif" family must now
        // be the Montserrat asset, so the application replaces the system serif font.
        Map<String, Typeface> families = ReflectionHelpers.getStaticField(Typeface.class, "sSystemFontMap");
        assertEquals("fonts/Montserrat_Regular.ttf", shadowOf(families.get("serif")).getFontDescription().getFamilyName());
        assertFalse(Constants.isAppBuying);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertNotNull(Constants.textToSpeech);
        assertEquals(R.drawable.favorite, resId(((ImageView) main.findViewById(R.id.imageViewFavorite)).getDrawable()));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Rows and screens pair by index. Both the around-me row and the near-me row open
        // NearMeActivity.
        int[] rows = {R.id.relativeLayoutGuideMe, R.id.relativeLayoutAroundMe, R.id.relativeLayoutNearMe,
                R.id.relativeLayoutTours, R.id.relativeLayoutHotels, R.id.relativeLayoutWeather,
                R.id.relativeLayoutInfo, R.id.relativeLayoutFavorite, R.id.relativeLayoutBuy};
        Class<?>[] screens = {CityGuideActivity.class, NearMeActivity.class, NearMeActivity.class,
                EventsActivity.class, HotelsActivity.class, WeatherActivity.class,
                InfoActivity.class, FavoritesActivity.class, BuyAppActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void drawerOpensFromMenuAndItsRowsOpenScreensAndCloseIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View settings = main.findViewById(R.id.relativeLayoutSettings);
        // The drawer row is not shown while the drawer is closed.
        assertFalse(settings.isShown());

        int[] rows = {R.id.relativeLayoutBuyApp, R.id.relativeLayoutSettings, R.id.relativeLayoutAbout};
        Class<?>[] screens = {BuyAppActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // On each pass the menu opens the drawer. The drawer row must then start its screen
            // and close the drawer again.
            main.findViewById(R.id.relativeLayoutMenu).performClick();
            assertTrue(settings.isShown());
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
            assertFalse(settings.isShown());
        }

        // An open drawer stays open when the activity is made anew.
        main.findViewById(R.id.relativeLayoutMenu).performClick();
        // recreate builds a new activity, so the assertion reads from controller.get(), not from
        // main.
        controller.recreate();
        assertTrue(controller.get().findViewById(R.id.relativeLayoutSettings).isShown());
    }

    @Test
    public void offlineDialogComesOnceGoesWhenOnlineAndLeadsToBuying() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Nothing has gone offline yet, so no dialog has appeared.
        assertNull(ShadowDialog.getLatestDialog());

        setOnline(false);
        // The offline dialog cannot be cancelled. A second offline broadcast must not add another
        // dialog, so exactly one dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main.getString(R.string.dialog_title), text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        setOnline(false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        setOnline(true);
        assertFalse(dialog.isShowing());

        // Going offline again shows a new dialog. Its negative button reads exit, and the positive
        // button closes it and opens BuyAppActivity.
        setOnline(false);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit), second.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        assertFalse(second.isShowing());
        assertEquals(BuyAppActivity.class.getName(), startedClass());
    }

    @Test
    public void noOfflineDialogOnceBought() {
        // An AboutActivity is open while the paid flag is true, and going offline still shows no
        // dialog.
        Robolectric.setupActivity(AboutActivity.class);
        Constants.isAppBuying = true;
        setOnline(false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buyScreenPlaysVideoAndEndsUnpaid() throws Exception {
        BuyAppActivity buy = Robolectric.setupActivity(BuyAppActivity.class);
        ShadowVideoView video = shadowOf((VideoView) buy.findViewById(R.id.videoView));
        // The URI joins the package name and the raw resource id. START means playback has been
        // started.
        assertEquals("android.resource://com.lorvoro.audioguide_kiev/" + R.raw.buy_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.relativeLayoutBuy).getVisibility());

        buy.findViewById(R.id.relativeLayoutBuy).performClick();
        // The purchase does not complete here. The test waits for a log starting with "Exception =
        // ", and the paid flag must stay false.
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("Exception = ")));
        assertFalse(Constants.isAppBuying);

        buy.findViewById(R.id.relativeLayoutBack).performClick();
        assertTrue(buy.isFinishing());

        // With the paid flag already true, a new buy screen hides its buy row.
        Constants.isAppBuying = true;
        Activity bought = Robolectric.setupActivity(BuyAppActivity.class);
        assertEquals(View.GONE, bought.findViewById(R.id.relativeLayoutBuy).getVisibility());
    }

    private static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo. Offline means no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
