/*
 * Robolectric tests drive NearMeActivity's map, its category rows and taps on the map. Most tests
 * call startServer first, and the last one stops it to check a failed answer. Every query shows
 * the loading overlay, and the tests treat the overlay's return to GONE as the end of that query.
 * The marker lists put the user's point first, with no title, and the places after it, nearest
 * first. Expected places lie within 1 km of the point. The fields screen and map are filled by
 * open and are read by every helper.
 */
package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NearMeTest extends AppTest {

    /**
     * Set by open, or directly by the permission test.
     */
    private NearMeActivity screen;
    /**
     * Stays null until the getMapAsync callback runs.
     */
    private GoogleMap map;

    private void open() throws Exception {
        screen = Robolectric.setupActivity(NearMeActivity.class);
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map = ready);
        // The screen counts as ready only when the map callback has fired and the first query's
        // overlay is gone.
        waitFor(() -> map != null && loaded());
    }

    private boolean loaded() {
        // The overlay is GONE when no query is still loading.
        return screen.findViewById(R.id.relativeLayoutLoading).getVisibility() == View.GONE;
    }

    /** Taps a row or the map, and waits for the markers of the answer. */
    private void query(Runnable tap) throws Exception {
        // If the tap does not show the overlay, loaded() is already true when the waiting starts.
        tap.run();
        waitFor(this::loaded);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Titles are collected in marker order. The user's marker has a null title, so each list
        // starts with "null", as in "[null, Kanapa]".
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    private String icon(Marker marker) {
        // The shadow bitmap's description contains the drawable's name, such as
        // ic_food_marker_big, which identifies the marker type.
        return shadowOf(marker.getIcon().getBitmap()).getDescription();
    }

    @Test
    public void opensWithTheRestaurantsAroundTheCentre() throws Exception {
        startServer();
        open();
        List<Marker> markers = map.getMarkers();
        // The four markers are the user's point at R.string.lat and three restaurants.
        assertEquals(4, markers.size());
        assertTrue(icon(markers.get(0)).contains("ic_user_marker_big"));
        assertEquals(Double.parseDouble(screen.getString(R.string.lat)), markers.get(0).getPosition().latitude, 1e-9);
        // Within 1 km, nearest first; Kanapa is farther.
        assertEquals("[null, Ostannya Barykada, Kyivska Perepichka, Puzata Khata]", titles().toString());
        assertEquals("1 Maidan Nezalezhnosti", markers.get(1).getSnippet());
        assertTrue(icon(markers.get(1)).contains("ic_food_marker_big"));
    }

    @Test
    public void eachCategoryRowShowsItsPlacesWithItsIcon() throws Exception {
        startServer();
        open();
        int[] rows = {R.id.relativeLayoutAtm, R.id.relativeLayoutWc, R.id.relativeLayoutFuel, R.id.relativeLayoutRestaurants};
        String[] icons = {"ic_atm_marker_big", "ic_wc_marker_big", "ic_gas_marker_big", "ic_food_marker_big"};
        String[] first = {"Oschadbank ATM", "Public toilet", "WOG", "Ostannya Barykada"};
        // Each row replaces the places. Marker 1 must be that row's first place, and every marker
        // after index 0 carries that row's icon. Only the tapped row has the pressed background.
        for (int i = 0; i < rows.length; i++) {
            int tapped = rows[i];
            // rows[i] is copied into tapped because the lambda cannot capture the changing loop
            // index.
            query(() -> screen.findViewById(tapped).performClick());
            assertEquals(first[i], map.getMarkers().get(1).getTitle());
            for (Marker marker : map.getMarkers().subList(1, map.getMarkers().size())) {
                assertTrue(icon(marker).contains(icons[i]));
            }
            for (int row : rows) {
                assertEquals(row == tapped ? R.drawable.button_back_pressed : R.drawable.button_back,
                        resId(screen.findViewById(row).getBackground()));
            }
        }
    }

    @Test
    public void tappingTheMapMovesThePoint() throws Exception {
        startServer();
        open();
        LatLng andriivskyi = new LatLng(50.4597, 30.5168);
        // The user's marker moves to the tapped point, and restaurants are looked up again around
        // it. Kanapa, which was too far from the centre, now comes first.
        query(() -> map.click(andriivskyi));
        assertEquals(andriivskyi.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("Kanapa", map.getMarkers().get(1).getTitle());

        // The rows ask around the tapped point from now on.
        query(() -> screen.findViewById(R.id.relativeLayoutAtm).performClick());
        assertEquals("[null, Raiffeisen Bank ATM]", titles().toString());
    }

    @Test
    public void myLocationLayerNeedsThePermission() throws Exception {
        startServer();
        screen = Robolectric.setupActivity(NearMeActivity.class);
        settle(0);
        // Without location permission, opening the screen requests it with code 101. Once it is
        // granted, a new screen turns on the my-location layer.
        assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void anEmptyFailedOrOverlappedAnswerEndsTheLoadingAndKeepsTheLastMarkers() throws Exception {
        startServer();
        open();
        query(() -> map.click(new LatLng(50.4597, 30.5168)));
        // No fuel within 1 km of Andriivskyi Descent.
        query(() -> screen.findViewById(R.id.relativeLayoutFuel).performClick());
        assertEquals("[null, Kanapa]", titles().toString());

        // While the restaurants load, a finger still reaches the next row.
        screen.findViewById(R.id.relativeLayoutRestaurants).performClick();
        tap(screen.findViewById(R.id.relativeLayoutAtm));
        waitFor(this::loaded);
        settle(500);
        assertEquals("[null, Raiffeisen Bank ATM]", titles().toString());

        // A row chosen before the last answer came: only its own answer shows.
        screen.findViewById(R.id.relativeLayoutRestaurants).performClick();
        // The extra settle gives the restaurant answer time to come back. The markers and the icon
        // must still be the ATM ones.
        query(() -> screen.findViewById(R.id.relativeLayoutAtm).performClick());
        settle(500);
        assertEquals("[null, Raiffeisen Bank ATM]", titles().toString());
        assertTrue(icon(map.getMarkers().get(1)).contains("ic_atm_marker_big"));

        // With the server stopped, the toilet query fails. The overlay must still clear, and the
        // ATM markers stay.
        stopServer();
        query(() -> screen.findViewById(R.id.relativeLayoutWc).performClick());
        assertEquals("[null, Raiffeisen Bank ATM]", titles().toString());
    }

    /** A finger down and up at the view's centre, dispatched through the activity. */
    private void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner, so half the width and half the height are
        // added to reach the centre.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events carry the same down time, and the up event comes 50 ms later, so the pair is
        // read as one tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(0);
    }
}
