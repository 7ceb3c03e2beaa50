/*
 * Asks for the map when the fragment is created. Once the map is ready, it places a marker with
 * the name and address of each guide from the shared list and grows one bounds box around them,
 * then animates the camera to fit that box.
 */
package com.lorvoro.audioguide_kiev.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvoro.audioguide_kiev.models.CityGuide;

/**
 * Second page of the guide screen: a marker for each guide, the camera fitted to them all.
 */
public class MapCityGuides extends SupportMapFragment implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CityGuide guide : ListCityGuides.getGuides(getContext())) {
            LatLng position = new LatLng(guide.getLat(), guide.getLng());
            googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(guide.getName())
                    .snippet(guide.getAddress()));
            builder.include(position);
        }
        // The 15 is padding in pixels around the bounds; build() needs at least one included
        // point, so the guide list must not be empty.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }
}
