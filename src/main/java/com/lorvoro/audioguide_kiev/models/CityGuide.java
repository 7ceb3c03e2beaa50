/*
 * Holds one guide as built from the guide arrays; it has no setters, so its values stay as
 * constructed. TinyDB saves favourites with Gson, which writes these private fields under their
 * names. Renaming a field therefore changes the saved JSON, and favourites saved earlier lose that
 * value.
 */
package com.lorvoro.audioguide_kiev.models;

/**
 * One sight of the guide. pos is its 1-based number as text: it names its photo, object_(pos).
 */
public class CityGuide {

    private String pos;
    private String name;
    private String address;
    private String description;
    private double lat;
    private double lng;

    public CityGuide(String pos, String name, String address, String description, double lat, double lng) {
        this.pos = pos;
        this.name = name;
        this.address = address;
        this.description = description;
        this.lat = lat;
        this.lng = lng;
    }

    public String getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
