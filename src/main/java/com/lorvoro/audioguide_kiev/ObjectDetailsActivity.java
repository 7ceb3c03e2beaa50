/*
 * Shows one guide, picked by Constants.pos from the shared guide list, and wires three controls.
 * Play reads the description aloud through the process-wide text-to-speech engine, using the saved
 * or default language and speed. The favourite control toggles the guide in the JSON list that
 * TinyDB keeps under "favoritesGuides", matching guides by their number, and swaps the icon to
 * match. The screen assumes Constants.pos holds a number from 1 to the guide count before it
 * starts.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.db.TinyDB;
import com.lorvoro.audioguide_kiev.fragments.ListCityGuides;
import com.lorvoro.audioguide_kiev.models.CityGuide;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One guide, number Constants.pos: its photo and texts, the description read aloud on play, and
 * the favourite mark.
 */
public class ObjectDetailsActivity extends BaseActivity {

    /**
     * Set once in onCreate and read by every listener, so it must be assigned before any of them
     * can run.
     */
    private CityGuide guide;
    private TinyDB tinydb;
    private ImageView imageViewFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_details);

        tinydb = new TinyDB(this);
        // The guides are loaded here too, for a process that starts on this screen or on Favourites.
        guide = ListCityGuides.getGuides(this).get(Integer.parseInt(Constants.pos) - 1);
        // The engine lives in Constants for the whole process and is built only once, with the
        // application context so that it does not hold this screen; later detail screens and
        // Settings reuse it.
        if (Constants.textToSpeech == null) {
            Constants.textToSpeech = new TextToSpeech(getApplicationContext(), null);
        }

        ImageView imageViewMainPhoto = findViewById(R.id.imageViewMainPhoto);
        // The photo is looked up by name at run time, so guide "3" shows drawable object_3; a name
        // with no drawable gets id 0.
        imageViewMainPhoto.setImageResource(getResources().getIdentifier("object_" + guide.getPos(), "drawable", getPackageName()));
        ((TextView) findViewById(R.id.textViewNumber)).setText(guide.getPos());
        ((TextView) findViewById(R.id.textViewTitle)).setText(guide.getName());
        ((TextView) findViewById(R.id.textViewAddress)).setText(guide.getAddress());
        ((TextView) findViewById(R.id.textViewDescription)).setText(guide.getDescription());
        imageViewFavorite = findViewById(R.id.imageViewFavorite);
        // The mark is read from the saved list each time the screen is created, so a change made
        // elsewhere shows when the screen opens.
        showFavorite(favoriteIndex(tinydb.getList("favoritesGuides")) >= 0);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutPlay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language and speed saved in Settings, else the defaults.
                String lang = getLang().isEmpty() ? Constants.lang : getLang();
                String speed = getSpeed().isEmpty() ? Constants.speed : getSpeed();
                // Language and rate are set on every tap, so the reading always uses the current
                // choice whatever state the shared engine was left in.
                Constants.textToSpeech.setLanguage(new Locale(lang));
                // The speed text must parse as a float: "1.5" becomes a rate of 1.5f, and 1.0 is
                // the engine's normal rate.
                Constants.textToSpeech.setSpeechRate(Float.parseFloat(speed));
                // QUEUE_FLUSH drops whatever the engine is saying, so a second tap restarts the
                // text; guide 3 gets the utterance id "guide_3".
                Constants.textToSpeech.speak(guide.getDescription(), TextToSpeech.QUEUE_FLUSH, null, "guide_" + guide.getPos());
            }
        });

        PushDownAnim.setPushDownAnimTo(imageViewFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap adds the guide, or removes it when it is there already.
                ArrayList<CityGuide> favorites = tinydb.getList("favoritesGuides");
                // TinyDB parses a new list on every getList call, so the change only lasts once it
                // is written back with putList.
                int index = favoriteIndex(favorites);
                if (index >= 0) {
                    favorites.remove(index);
                } else {
                    favorites.add(guide);
                }
                tinydb.putList("favoritesGuides", favorites);
                // The index was taken before the change, so index < 0 means the guide was just
                // added and the filled icon shows.
                showFavorite(index < 0);
            }
        });
    }

    /**
     * Where this guide stands in favorites, by its number, or -1.
     */
    private int favoriteIndex(ArrayList<CityGuide> favorites) {
        for (int i = 0; i < favorites.size(); i++) {
            // Guides are matched by number, not by object: saved guides are new objects rebuilt
            // from JSON, so identity or the inherited equals would never match.
            if (favorites.get(i).getPos().equals(guide.getPos())) {
                return i;
            }
        }
        return -1;
    }

    private void showFavorite(boolean isFavorite) {
        imageViewFavorite.setImageResource(isFavorite ? R.drawable.favorite_pressed : R.drawable.favorite);
    }
}
