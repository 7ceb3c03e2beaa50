/*
 * Shows the guides as a horizontal list of cards that snaps to one card at a time, and builds the
 * guide list the rest of the app shares. getGuides fills Constants.cityGuideArrayList from
 * parallel string arrays once per process. After that it returns the same list to every caller, so
 * the detail screen, the map and this list all see the same objects.
 */
package com.lorvoro.audioguide_kiev.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvoro.audioguide_kiev.Constants;
import com.lorvoro.audioguide_kiev.R;
import com.lorvoro.audioguide_kiev.adapter.CityGuideAdapter;
import com.lorvoro.audioguide_kiev.models.CityGuide;

import java.util.ArrayList;

/**
 * First page of the guide screen: the guides as cards, one a page, side by side.
 */
public class ListCityGuides extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself, since the inflated view is cast and
        // returned as the page.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list_city_guides, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper settles each fling on a single card, which is what gives one card per
        // page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new CityGuideAdapter(getGuides(getContext()), getActivity()));
        return recyclerView;
    }

    /**
     * Constants.cityGuideArrayList, filled from the guide arrays the first time in a process.
     * Item i of each array is guide number i + 1.
     */
    public static ArrayList<CityGuide> getGuides(Context context) {
        // An empty list means the guides are not yet loaded; clearing it makes the next call
        // rebuild it from resources.
        if (Constants.cityGuideArrayList.isEmpty()) {
            Resources res = context.getResources();
            String[] names = res.getStringArray(R.array.guide_name);
            String[] addresses = res.getStringArray(R.array.guide_address);
            String[] descriptions = res.getStringArray(R.array.guide_description);
            String[] lats = res.getStringArray(R.array.guide_lat);
            String[] lngs = res.getStringArray(R.array.guide_lng);
            // The loop runs over names, so every other array needs at least as many items, and
            // each lat and lng must parse as a double, such as "12.5".
            for (int i = 0; i < names.length; i++) {
                // Item 0 becomes guide "1", whose photo is object_1 and whose list index is 0, as
                // the detail screen expects from pos - 1.
                Constants.cityGuideArrayList.add(new CityGuide(String.valueOf(i + 1), names[i], addresses[i],
                        descriptions[i], Double.parseDouble(lats[i]), Double.parseDouble(lngs[i])));
            }
        }
        return Constants.cityGuideArrayList;
    }
}
