/*
 * Robolectric tests cover the weather screen, the events screen and the web page screen. The
 * weather and events screens each fetch a page, fill their views and then hide
 * relativeLayoutLoading. waitForLoading polls for that, so the checks run only after a load has
 * finished, whether it succeeded or not. The weather test expects the current values plus the
 * forecast days after the first block. The events test expects the listed activities after the
 * first block, reversed, and a tap on one opens WebActivity. WebActivity takes its URL and TITLE
 * from the intent extras.
 */
package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.StandInServer;

public class WeatherEventsTest extends AppTest {

    private static String value(View conditionInfo) {
        // Reads the TextView at child index 1 of a condition block as that block's value.
        return ((android.widget.TextView) ((ViewGroup) conditionInfo).getChildAt(1)).getText().toString();
    }

    private static void waitForLoading(View screen) throws Exception {
        waitFor(() -> screen.findViewById(R.id.relativeLayoutLoading).getVisibility() == View.GONE);
    }

    @Test
    public void weatherShowsTheScrapedNowAndTheDaysAfterTheFirstBlock() throws Exception {
        startServer();
        WeatherActivity weather = Robolectric.setupActivity(WeatherActivity.class);
        View screen = weather.getWindow().getDecorView();
        waitForLoading(screen);

        assertEquals("-3°C", text(screen, R.id.tvMainCurrTemp));
        assertEquals("87%", value(screen.findViewById(R.id.Humidity)));
        assertEquals("40%", value(screen.findViewById(R.id.Visibility)));
        assertEquals("14 km/h", value(screen.findViewById(R.id.Wind)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nestedScrollView).getVisibility());

        RecyclerView days = screen.findViewById(R.id.RecyclerViewList);
        // The three forecast rows are dated from tomorrow onwards. Row 0 shows today plus one day,
        // formatted "EEE, MMM d" in the default locale.
        assertEquals(3, days.getAdapter().getItemCount());
        Calendar day = Calendar.getInstance();
        String[] maxMin = {"1° / -4°", "3° / -1°", "2° / -6°"};
        for (int i = 0; i < maxMin.length; i++) {
            day.add(Calendar.DATE, 1);
            View row = row(days, i);
            assertEquals(maxMin[i], text(row, R.id.tvTempMaxMin));
            assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(day.getTime()), text(row, R.id.tvDayForecast));
        }
    }

    @Test
    public void weatherWithThePageUnreachableOrWithoutTheWeatherOnlyHidesTheOverlay() throws Exception {
        // No server is started here, so the load fails. The overlay still hides, the temperature
        // stays empty and no adapter is set.
        WeatherActivity weather = Robolectric.setupActivity(WeatherActivity.class);
        View screen = weather.getWindow().getDecorView();
        waitForLoading(screen);
        assertEquals("", text(screen, R.id.tvMainCurrTemp));
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.RecyclerViewList)).getAdapter());

        // A page without the weather card, such as a consent page.
        HttpServer consent = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInServer.PORT), 0);
        consent.createContext("/", exchange -> {
            byte[] page = "<html><body><form>Before you continue</form></body></html>".getBytes();
            // The response length is the page's byte count, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        consent.start();
        try {
            screen = Robolectric.setupActivity(WeatherActivity.class).getWindow().getDecorView();
            waitForLoading(screen);
            assertEquals("", text(screen, R.id.tvMainCurrTemp));
            assertEquals(null, ((RecyclerView) screen.findViewById(R.id.RecyclerViewList)).getAdapter());
        } finally {
            consent.stop(0);
        }
    }

    @Test
    public void eventsListTheActivitiesAfterTheFirstBlockReversedAndOpenThem() throws Exception {
        startServer();
        EventsActivity events = Robolectric.setupActivity(EventsActivity.class);
        View screen = events.getWindow().getDecorView();
        waitForLoading(screen);

        RecyclerView list = screen.findViewById(R.id.recyclerViewList);
        // The first block, the gift cards without a link and the blog post are left out.
        String[] titles = {"Dnipro River Cruise", "Old Kyiv Walking Tour", "Chornobyl Day Tour"};
        // A date that does not read as yyyy-MM-dd is not shown.
        String[] dates = {"", new SimpleDateFormat("dd MMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse("2027-01-05")),
                new SimpleDateFormat("dd MMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-20"))};
        // The three remaining activities appear in reverse order. The first has an unparseable
        // date, so it shows "". The others are reformatted from yyyy-MM-dd to "dd MMM yyyy", so in
        // an English locale 2027-01-05 becomes "05 Jan 2027".
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = row(list, i);
            assertEquals(titles[i], text(row, R.id.textViewTitle));
            assertEquals(dates[i], text(row, R.id.textViewDate));
        }
        View first = row(list, 0);
        assertEquals("300 booked", text(first, R.id.textViewSubTitle));
        assertEquals("US$ 20", text(first, R.id.textViewPrice));

        // Tapping a row starts WebActivity with the activity's link as URL and toolbar_events_text
        // as TITLE.
        first.findViewById(R.id.relativeLayoutItem).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.klook.com/en-US/activity/103-dnipro-river-cruise/", web.getStringExtra("URL"));
        assertEquals(events.getString(R.string.toolbar_events_text), web.getStringExtra("TITLE"));
    }

    @Test
    public void webPageScreenShowsItsTitleAndLoadsItsAddress() {
        // The web screen shows TITLE in its toolbar, loads URL in its WebView and finishes when
        // back is tapped.
        Intent intent = new Intent().putExtra("URL", "https://www.klook.com/en-US/activity/101/").putExtra("TITLE", "Tours");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Tours", text(web.getWindow().getDecorView(), R.id.textViewToolbarTitle));
        assertEquals("https://www.klook.com/en-US/activity/101/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.relativeLayoutBack).performClick();
        assertEquals(true, web.isFinishing());
    }
}
