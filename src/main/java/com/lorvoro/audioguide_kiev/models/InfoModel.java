package com.lorvoro.audioguide_kiev.models;

/**
 * A named entry of the info lists: a web address for food delivery, a phone number otherwise.
 */
public class InfoModel {

    private String name;
    private String numberOrSite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberOrSite() {
        return numberOrSite;
    }

    public void setNumberOrSite(String numberOrSite) {
        this.numberOrSite = numberOrSite;
    }
}
