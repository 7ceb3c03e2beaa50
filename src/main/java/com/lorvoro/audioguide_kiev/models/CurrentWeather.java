/*
 * Holds the current weather as plain getters and setters with no logic. Every number is boxed, so
 * a value that was never set reads as null. Unboxing it into a double or long throws
 * NullPointerException, so check for null before doing arithmetic.
 */
package com.lorvoro.audioguide_kiev.models;

/**
 * The weather now. Temperatures, wind, pressure and precipitation are Doubles; humidity, cloud,
 * uv and is_day are Longs, as the forecast API gives them.
 */
public class CurrentWeather {

    /**
     * Held by reference: the object passed to setmCondition is the one getmCondition returns, so
     * changing it later also changes this weather.
     */
    private Condition mCondition;
    private Double mWindMph;
    private Double mWindKph;
    private Double mWindDegree;
    private String mWindDir;
    private Double mPressureMb;
    private Double mPrecipMm;
    /**
     * Humidity, like cloud, uv and is-day, is a Long and so holds only whole numbers.
     */
    private Long mHumidity;
    private Long mCloud;
    private Double mFeelslikeC;
    private Double mVisKm;
    private Long mUv;
    private Double mTempC;
    private Long mIsDay;

    public Condition getmCondition() {
        return mCondition;
    }

    public void setmCondition(Condition mCondition) {
        this.mCondition = mCondition;
    }

    public void setmWindMph(Double mWindMph) {
        this.mWindMph = mWindMph;
    }

    public Double getmWindKph() {
        return mWindKph;
    }

    public void setmWindKph(Double mWindKph) {
        this.mWindKph = mWindKph;
    }

    public void setmWindDegree(Double mWindDegree) {
        this.mWindDegree = mWindDegree;
    }

    public void setmWindDir(String mWindDir) {
        this.mWindDir = mWindDir;
    }

    public Double getmPressureMb() {
        return mPressureMb;
    }

    public void setmPressureMb(Double mPressureMb) {
        this.mPressureMb = mPressureMb;
    }

    public Double getmPrecipMm() {
        return mPrecipMm;
    }

    public void setmPrecipMm(Double mPrecipMm) {
        this.mPrecipMm = mPrecipMm;
    }

    public Long getmHumidity() {
        return mHumidity;
    }

    public void setmHumidity(Long mHumidity) {
        this.mHumidity = mHumidity;
    }

    public void setmCloud(Long mCloud) {
        this.mCloud = mCloud;
    }

    public Double getmFeelslikeC() {
        return mFeelslikeC;
    }

    public void setmFeelslikeC(Double mFeelslikeC) {
        this.mFeelslikeC = mFeelslikeC;
    }

    public void setmVisKm(Double mVisKm) {
        this.mVisKm = mVisKm;
    }

    public void setmUv(Long mUv) {
        this.mUv = mUv;
    }

    public Double getmTempC() {
        return mTempC;
    }

    public void setmTempC(Double mTempC) {
        this.mTempC = mTempC;
    }

    public void setmIsDay(Long mIsDay) {
        this.mIsDay = mIsDay;
    }
}
