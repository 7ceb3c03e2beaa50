/*
 * Favourites screen that reloads the saved guides from TinyDB under the "favoritesGuides" key each
 * time it resumes and shows them in a RecyclerView through a new FavoritesAdapter. Loading in
 * onResume rather than onCreate means changes made on other screens appear when the user returns.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvoro.audioguide_kiev.adapter.FavoritesAdapter;
import com.lorvoro.audioguide_kiev.db.TinyDB;
import com.lorvoro.audioguide_kiev.models.CityGuide;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.util.ArrayList;

public class FavoritesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ArrayList<CityGuide> favoritesList = new ArrayList<>();
    private FavoritesAdapter favoritesAdapter;
    private TinyDB tinydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Created in onCreate, which always runs before the onResume that reads from it.
        tinydb = new TinyDB(this);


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

        // A fresh list and adapter are built on every resume, replacing the previous ones, rather
        // than the existing adapter being updated.
        favoritesList = tinydb.getList("favoritesGuides");

        recyclerView = findViewById(R.id.recyclerViewList);
        favoritesAdapter = new FavoritesAdapter(favoritesList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(favoritesAdapter);
    }
}
