/*
 * Holds one tour as text fields with getters and setters and no parsing. Price and booked are kept
 * as text, so they must be parsed before any arithmetic.
 */
package com.lorvoro.audioguide_kiev.models;

/**
 * A tour scraped from the events page. date is the page's "yyyy-MM-dd" text, as scraped.
 */
public class Events {

    private String title;
    private String link;
    private String booked;
    private String price;
    /**
     * Because this text is zero-padded with the year first, comparing two dates as plain strings
     * orders them by day.
     */
    private String date;
    private String photo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBooked() {
        return booked;
    }

    public void setBooked(String booked) {
        this.booked = booked;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
