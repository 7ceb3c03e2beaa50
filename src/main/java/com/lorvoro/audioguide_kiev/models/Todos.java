/*
 * Holds one nearby place, with a setter for each field and getters only for the name, address,
 * position and type. The id is text, not a number. The coordinates and counts are primitives, so a
 * field that was never set reads as 0, not null.
 */
package com.lorvoro.audioguide_kiev.models;

/**
 * A place near the user from the objects API. type is the category that was asked for
 * (restaurants, atms, toilets, fuel); objectType is the server's own type attribute.
 */
public class Todos {

    private String id;
    private String name;
    private String address;
    private String desc;
    private String phone;
    private String email;
    private String site;
    /**
     * Coordinates default to 0.0, so a place whose coordinates were never set sits at latitude 0,
     * longitude 0 rather than being marked missing.
     */
    private double lat;
    private double lng;
    /**
     * Set to the category that was requested, so places from one request share it whatever
     * objectType the server sends.
     */
    private String type;
    private String workingHours;
    private int up;
    private int down;
    /**
     * up, down and rating are ints and read 0 until they are set.
     */
    private int rating;
    private String img;
    private String recommendLength;
    private String objectType;
    private String cuisines;
    private String types;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRecommendLength(String recommendLength) {
        this.recommendLength = recommendLength;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setCuisines(String cuisines) {
        this.cuisines = cuisines;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
