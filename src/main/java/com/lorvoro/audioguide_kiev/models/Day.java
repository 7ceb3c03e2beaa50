/*
 * Holds one forecast day with getters and setters and no logic. The values are boxed, so an unset
 * one reads as null. Only the maximum, the minimum and the condition have getters.
 */
package com.lorvoro.audioguide_kiev.models;

/**
 * One forecast day: its temperatures in Celsius and its condition.
 */
public class Day {

    private Double maxtempC;
    private Double mintempC;
    private Double avgtempC;
    private Double maxwindKph;
    private Double totalprecipMm;
    private Double avgvisKm;
    private Long avghumidity;
    private Double uv;
    /**
     * Shared by reference with the caller: setCondition keeps the given object and getCondition
     * returns that same object.
     */
    private Condition condition;

    public Double getMaxtempC() {
        return maxtempC;
    }

    public void setMaxtempC(Double maxtempC) {
        this.maxtempC = maxtempC;
    }

    public Double getMintempC() {
        return mintempC;
    }

    public void setMintempC(Double mintempC) {
        this.mintempC = mintempC;
    }

    public void setAvgtempC(Double avgtempC) {
        this.avgtempC = avgtempC;
    }

    public void setMaxwindKph(Double maxwindKph) {
        this.maxwindKph = maxwindKph;
    }

    public void setTotalprecipMm(Double totalprecipMm) {
        this.totalprecipMm = totalprecipMm;
    }

    public void setAvgvisKm(Double avgvisKm) {
        this.avgvisKm = avgvisKm;
    }

    public void setAvghumidity(Long avghumidity) {
        this.avghumidity = avghumidity;
    }

    public void setUv(Double uv) {
        this.uv = uv;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }
}
