package com.lorvoro.audioguide_kiev.models;

/**
 * A weather condition: its text and icon address, and for the scraped current weather the
 * humidity, precipitation and wind texts as the page shows them.
 */
public class Condition {

    private String text;
    private String icon;
    private Long code;
    private String humidity;
    private String precipitation;
    private String wind;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
