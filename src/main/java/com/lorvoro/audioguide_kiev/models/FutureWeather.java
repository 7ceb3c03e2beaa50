package com.lorvoro.audioguide_kiev.models;

/**
 * A forecast row: the day and its date text (empty for the scraped forecast).
 */
public class FutureWeather {

    private Day day;
    private String date;

    public Day getDay() {
        return day;
    }

    public void setDay(Day day) {
        this.day = day;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
