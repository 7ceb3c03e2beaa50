/*
 * Robolectric tests drive the city guide list, its map tab, the guide details screen and the
 * favourites screen, and check what each one shows. Every count and title is compared against the
 * R.array.guide_name resource, so the list, the markers and the favourites all follow that array's
 * order. Static fields in Constants link the screens: a click sets pos, and the next
 * ObjectDetailsActivity reads it when it is set up. textToSpeech holds the shared speech engine.
 * Favourites are stored through TinyDB under "favoritesGuides", so a heart tapped on one screen
 * also shows on the others.
 */
package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lorvoro.audioguide_kiev.db.TinyDB;
import com.lorvoro.audioguide_kiev.fragments.MapCityGuides;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class CityGuideTest extends AppTest {

    /**
     * Reads the array from the application resources on each call. The tests treat its length as
     * the expected number of guides, and index i as the guide numbered i + 1.
     */
    private String[] names() {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.guide_name);
    }

    @Test
    public void listShowsEveryGuideNumberedWithArrowsBetweenAndOpensDetails() throws Exception {
        CityGuideActivity guides = Robolectric.setupActivity(CityGuideActivity.class);
        settle(0);
        TabLayout tabs = guides.findViewById(R.id.slidingTabs);
        assertEquals(guides.getString(R.string.list_tab), tabs.getTabAt(0).getText().toString());
        assertEquals(guides.getString(R.string.map_tab), tabs.getTabAt(1).getText().toString());
        // The tab strip's first child holds the tab views. Each TextView in the first tab must
        // have style 1, which is Typeface.BOLD, so the list tab opens drawn in bold.
        ViewGroup firstTab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < firstTab.getChildCount(); i++) {
            if (firstTab.getChildAt(i) instanceof TextView) {
                assertEquals(1, ((TextView) firstTab.getChildAt(i)).getTypeface().getStyle());
            }
        }

        RecyclerView list = guides.findViewById(R.id.recyclerViewList);
        String[] names = names();
        // The adapter must hold exactly one row per name. A missing or extra guide fails here,
        // before the per-card checks run.
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View card = row(list, i);
            // Card numbers are 1-based, so card 0 shows "1" and card 2 shows "3".
            assertEquals(String.valueOf(i + 1), text(card, R.id.textViewNumber));
            assertEquals(names[i], text(card, R.id.textViewTitle));
            // Only the first card hides its left arrow, and only the last card hides its right
            // arrow. With five names, for example, card 0 has no left arrow and card 4 has no
            // right arrow.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, card.findViewById(R.id.imageViewLeft).getVisibility());
            assertEquals(i == names.length - 1 ? View.GONE : View.VISIBLE, card.findViewById(R.id.imageViewRight).getVisibility());
            // The photo's resource entry name follows the card number, so card 2 must show
            // object_3.
            int photo = resId(((ImageView) card.findViewById(R.id.imageViewMainPhoto)).getDrawable());
            assertEquals("object_" + (i + 1), guides.getResources().getResourceEntryName(photo));
        }

        // Clicking the third card must start ObjectDetailsActivity and store its 1-based number
        // "3" in Constants.pos.
        row(list, 2).findViewById(R.id.relativeLayoutItem).performClick();
        assertEquals(ObjectDetailsActivity.class.getName(), startedClass());
        assertEquals("3", Constants.pos);
    }

    @Test
    public void mapTabShowsAMarkerForEachGuide() throws Exception {
        CityGuideActivity guides = Robolectric.setupActivity(CityGuideActivity.class);
        ((TabLayout) guides.findViewById(R.id.slidingTabs)).getTabAt(1).select();
        settle(0);
        MapCityGuides map = null;
        // The map fragment is found by its type. If it is not attached, map stays null and the
        // getMapAsync call throws.
        for (Fragment fragment : guides.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapCityGuides) map = (MapCityGuides) fragment;
        }
        // A one-element array lets the lambda store the map, because a lambda can capture only
        // effectively final locals.
        GoogleMap[] googleMap = new GoogleMap[1];
        map.getMapAsync(ready -> googleMap[0] = ready);
        settle(0);

        List<Marker> markers = googleMap[0].getMarkers();
        String[] names = names();
        // There is one marker per guide, in array order, and each position lies inside the camera
        // bounds, so the opening view shows every guide.
        assertEquals(names.length, markers.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], markers.get(i).getTitle());
            assertTrue(googleMap[0].getCameraBounds().contains(markers.get(i).getPosition()));
        }
    }

    @Test
    public void detailsShowTheGuideSpeakItAndToggleTheFavourite() {
        // pos must be set before the activity is created, because the details screen reads it
        // during setup. "2" selects index 1 of both the names and the descriptions.
        Constants.pos = "2";
        ObjectDetailsActivity details = Robolectric.setupActivity(ObjectDetailsActivity.class);
        String description = details.getResources().getStringArray(R.array.guide_description)[1];
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.textViewNumber));
        assertEquals(names()[1], text(details.getWindow().getDecorView(), R.id.textViewTitle));
        assertEquals(description, text(details.getWindow().getDecorView(), R.id.textViewDescription));

        // Play must speak the whole description through the shared Constants.textToSpeech engine.
        details.findViewById(R.id.relativeLayoutPlay).performClick();
        assertEquals(description, shadowOf(Constants.textToSpeech).getLastSpokenText());

        ImageView heart = details.findViewById(R.id.imageViewFavorite);
        // A TinyDB on the same context reads the stored favourites, so the list can be checked
        // after each tap.
        TinyDB tinydb = new TinyDB(details);
        // The heart toggles. The first tap fills it and stores one entry with pos "2". The second
        // tap empties it and removes that entry, which leaves size 0.
        heart.performClick();
        assertEquals(R.drawable.favorite_pressed, resId(heart.getDrawable()));
        assertEquals("2", tinydb.getList("favoritesGuides").get(0).getPos());
        heart.performClick();
        assertEquals(R.drawable.favorite, resId(heart.getDrawable()));
        assertEquals(0, tinydb.getList("favoritesGuides").size());
    }

    @Test
    public void aFavouriteIsListedOnceOpensItsDetailsAndFillsTheHeart() {
        // The main screen is built through a controller, so that pausing and resuming it later
        // refreshes its heart.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Guides 4 and 1 are marked as favourites, each from its own details screen, in that
        // order.
        for (String pos : new String[]{"4", "1"}) {
            Constants.pos = pos;
            Robolectric.setupActivity(ObjectDetailsActivity.class).findViewById(R.id.imageViewFavorite).performClick();
        }
        // Opened again, the screen shows the guide as a favourite, and a tap takes it out.
        Constants.pos = "1";
        // Reopened, guide 1 must show the filled heart read from storage. The tap then removes it,
        // so only guide 4 stays stored.
        ObjectDetailsActivity again = Robolectric.setupActivity(ObjectDetailsActivity.class);
        assertEquals(R.drawable.favorite_pressed, resId(((ImageView) again.findViewById(R.id.imageViewFavorite)).getDrawable()));
        again.findViewById(R.id.imageViewFavorite).performClick();

        // After a resume, the main heart is filled here with one favourite stored, and it is empty
        // further down once none are left.
        main.pause().resume();
        assertEquals(R.drawable.favorite_pressed, resId(((ImageView) main.get().findViewById(R.id.imageViewFavorite)).getDrawable()));

        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class).setup();
        RecyclerView list = favorites.get().findViewById(R.id.recyclerViewList);
        // Exactly one row remains: guide 4, shown with names index 3 and the photo object_4.
        assertEquals(1, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals(names()[3], text(card, R.id.textViewTitle));
        assertEquals("object_4", favorites.get().getResources().getResourceEntryName(
                resId(((ImageView) card.findViewById(R.id.imageViewMainPhoto)).getDrawable())));
        // Tapping the favourite sets pos to the guide's own number "4", not to "1", which would
        // follow from the row position 0.
        card.findViewById(R.id.relativeLayoutItem).performClick();
        assertEquals(ObjectDetailsActivity.class.getName(), startedClass());
        assertEquals("4", Constants.pos);

        // The new details screen reads pos "4", so this tap removes the last favourite. After a
        // resume, both the favourites list and the main heart must be empty.
        Robolectric.setupActivity(ObjectDetailsActivity.class).findViewById(R.id.imageViewFavorite).performClick();
        favorites.pause().resume();
        assertEquals(0, ((RecyclerView) favorites.get().findViewById(R.id.recyclerViewList)).getAdapter().getItemCount());
        main.pause().resume();
        assertEquals(R.drawable.favorite, resId(((ImageView) main.get().findViewById(R.id.imageViewFavorite)).getDrawable()));
    }

    @Test
    public void detailsOpenedFromFavouritesInAFreshProcess() {
        // Guide 5 is stored as a favourite. Then the in-memory guide list and the speech engine
        // are cleared, as a new process would start without them.
        Constants.pos = "5";
        Robolectric.setupActivity(ObjectDetailsActivity.class).findViewById(R.id.imageViewFavorite).performClick();
        Constants.cityGuideArrayList.clear();
        Constants.textToSpeech = null;

        FavoritesActivity favorites = Robolectric.setupActivity(FavoritesActivity.class);
        row((RecyclerView) favorites.findViewById(R.id.recyclerViewList), 0).findViewById(R.id.relativeLayoutItem).performClick();
        // The intent that the favourite row started is passed to a new details activity. That
        // activity must still find name index 4, and it must have a speech engine again to speak
        // description 4.
        ObjectDetailsActivity details = Robolectric.buildActivity(ObjectDetailsActivity.class, nextStarted()).setup().get();
        assertEquals(names()[4], text(details.getWindow().getDecorView(), R.id.textViewTitle));
        details.findViewById(R.id.relativeLayoutPlay).performClick();
        assertEquals(details.getResources().getStringArray(R.array.guide_description)[4],
                shadowOf(Constants.textToSpeech).getLastSpokenText());
    }
}
