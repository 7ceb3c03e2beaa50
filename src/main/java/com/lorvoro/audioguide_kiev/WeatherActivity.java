/*
 * Shows the current weather and a list of forecast days on one screen. onCreate binds the views,
 * makes the back control call finish, and starts MyTask. MyTask downloads an HTML page with Jsoup
 * on a background thread and fills the shared currentWeather and mFutureWeather fields, then shows
 * them on the main thread in onPostExecute. getWeather is a second path: it requests a JSON
 * forecast through a Volley queue and fills the same fields and views from its response listener.
 * displayProgress and dismissProgress switch between the scrolling content and the loading panel.
 */
package com.lorvoro.audioguide_kiev;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvoro.audioguide_kiev.adapter.ForecastAdapter;
import com.lorvoro.audioguide_kiev.models.Condition;
import com.lorvoro.audioguide_kiev.models.CurrentWeather;
import com.lorvoro.audioguide_kiev.models.Day;
import com.lorvoro.audioguide_kiev.models.FutureWeather;
import com.lorvoro.audioguide_kiev.utils.VolleyUtil;
import com.lorvoro.audioguide_kiev.views.ConditionInfo;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WeatherActivity extends BaseActivity {
    private TextView mainTemp, feelsLike, desc;
    private ImageView ivIcon;
    private ConditionInfo pressure, visibility, humidity, wind;
    private ForecastAdapter forecastAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the last parsed page. It is kept as a field, but it is only read inside
     * doInBackground.
     */
    private Document document;
    /**
     * Both load paths append to this list, and nothing in this class clears it, so each completed
     * load adds its days after those already present. ForecastAdapter receives this same list
     * instance.
     */
    public List<FutureWeather> mFutureWeather = new ArrayList<>();
    private RelativeLayout relativeLayoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        mainTemp = findViewById(R.id.tvMainCurrTemp);
        feelsLike = findViewById(R.id.feelsTemp);
        pressure = findViewById(R.id.Pressure);
        ivIcon = findViewById(R.id.ivMainIcon);
        desc = findViewById(R.id.tvDescriptionMain);
        recyclerView = findViewById(R.id.RecyclerViewList);
        visibility = findViewById(R.id.Visibility);
        humidity = findViewById(R.id.Humidity);
        wind = findViewById(R.id.Wind);
        relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Tints the indeterminate spinner white; SRC_IN keeps the drawable's shape and replaces
        // its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The scrape starts on every creation of the activity, including recreation, and runs in
        // the background while the layout is already visible.
        new MyTask().execute();
    }

    /**
     * doInBackground runs on a worker thread and must not touch views. onPostExecute runs
     * afterwards on the main thread, which is why all view updates are placed there.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Jsoup's first() returns null when nothing matches, and the call chained after it
            // then throws NullPointerException. The catch below handles that exactly like a
            // network failure. Only IOException and NullPointerException are caught here.
            try {
                document = Jsoup.connect(getResources().getString(R.string.weather_url)).get();
                Elements select = document.select("div.card-section");
                // replaceAll changes every "64" anywhere in the absolute image URL, not only a
                // size segment. For example, a path segment "/64/" becomes "/128/".
                String icon = select.select("img").first().absUrl("src").replaceAll("64", "128");
                String temp = select.select("span#wob_tm").first().text();
                String precipitation = select.select("span#wob_pp").first().text();
                String humidity = select.select("span#wob_hm").first().text();
                String wind = select.select("span#wob_ws").first().text();
                Condition condition = new Condition();
                condition.setText(temp);
                condition.setIcon(icon);
                condition.setHumidity(humidity);
                condition.setPrecipitation(precipitation);
                // Both localized km/h suffixes are removed before the resource suffix is appended.
                // For example, "12 км/год" becomes "12 " followed by the km_h string, so the unit
                // is not doubled.
                condition.setWind(wind.replaceAll("км/год", "").replaceAll("км/ч", "") + getResources().getString(R.string.km_h));
                // currentWeather is assigned before the forecast loop. A failure inside the loop
                // therefore still leaves the current conditions to be shown, together with the
                // days already added.
                currentWeather = new CurrentWeather();
                currentWeather.setmCondition(condition);
                Elements divBlock = select.select("div.wob_df");
                // The loop starts at index 1, so the first matched div.wob_df block never becomes
                // a forecast entry.
                for (int i = 1; i < divBlock.size(); i++) {
                    Element element = divBlock.get(i);
                    Day day = new Day();
                    Elements maxTemp = element.select("div.vk_gy span");
                    Elements minTemp = element.select("div.vk_lgy span");
                    System.out.println("Max = " + maxTemp.first().text());
                    System.out.println("Min = " + minTemp.first().text());
                    // Double.valueOf parses the span text as written, so "21" becomes 21.0.
                    day.setMaxtempC(Double.valueOf(maxTemp.first().text()));
                    day.setMintempC(Double.valueOf(minTemp.first().text()));
                    // Forecast icons get the same size swap, with "48" replaced by "128"
                    // everywhere in the URL.
                    String icon48 = element.select("img").first().absUrl("src").replaceAll("48", "128");
                    Condition forecastCondition = new Condition();
                    forecastCondition.setIcon(icon48);
                    day.setCondition(forecastCondition);
                    FutureWeather futureWeather = new FutureWeather();
                    futureWeather.setDay(day);
                    // The scraped page gives no date for each day, so the date is set to an empty
                    // string.
                    futureWeather.setDate("");
                    mFutureWeather.add(futureWeather);
                }
            } catch (IOException | NullPointerException e) {
                // Also a page without one of the selected elements, such as a consent page.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loading panel is hidden before the null check, so it is dismissed even when the
            // scrape failed.
            dismissProgress();
            // the page could not be loaded
            if (currentWeather == null) return;
            // The scraped temperature text is shown unchanged with "°C" appended. The feelsLike
            // and pressure views are not set on this path.
            mainTemp.setText(currentWeather.getmCondition().getText() + "°C");
            Picasso.get().load(currentWeather.getmCondition().getIcon()).error(R.drawable.ic_11).into(ivIcon);
            humidity.setValue(currentWeather.getmCondition().getHumidity());
            // The visibility view shows the value read from span#wob_pp, stored through setPrecipitation.
            visibility.setValue(currentWeather.getmCondition().getPrecipitation());
            wind.setValue(currentWeather.getmCondition().getWind());
            // The adapter wraps mFutureWeather, which already holds every day appended by
            // doInBackground.
            forecastAdapter = new ForecastAdapter(mFutureWeather, WeatherActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(WeatherActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(forecastAdapter);
        }
    }

    /**
     * Written by the worker thread and read in onPostExecute; AsyncTask makes the worker's writes
     * visible there. It stays null when the page cannot be loaded or lacks the current weather.
     */
    private CurrentWeather currentWeather;

    private void getWeather() {
        RequestQueue requestQueue;
        String url = "";
        // Reuses the shared Volley queue, or initialises VolleyUtil with this activity the first
        // time and then reads the queue again.
        if (VolleyUtil.getRequestQueue() != null) {
            requestQueue = VolleyUtil.getRequestQueue();
        } else {
            VolleyUtil.init(this);
            requestQueue = VolleyUtil.getRequestQueue();
        }
        displayProgress();
        try {
            // The query is "lat,lng" from string resources and asks for 7 days of forecast.
            url = "http://api.apixu.com/v1/forecast.json?key=YOUR_APIXU_KEY&q=" + getString(R.string.lat) + "," + getString(R.string.lng) + "&days=7";
            // Only the first key value is masked, up to the next '&'. For example,
            // "?key=abc&q=..." is logged as "?key=***&q=...".
            Log.d("TAG", url.replaceFirst("key=[^&]*", "key=***"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If "current" or its "condition" object is missing, the outer catch
                            // skips this whole block, and currentWeather keeps whatever value it
                            // had before.
                            JSONObject jsonObjectCurrent = response.getJSONObject("current");
                            JSONObject jsonObjectCondition = jsonObjectCurrent.getJSONObject("condition");
                            Condition condition = new Condition();
                            // A missing field here leaves the later condition fields unset, but
                            // the Condition object is still used.
                            try {
                                condition.setText(jsonObjectCondition.getString("text"));
                                condition.setIcon(jsonObjectCondition.getString("icon").replaceAll("64x64", "128x128"));
                                condition.setCode(jsonObjectCondition.getLong("code"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            currentWeather = new CurrentWeather();
                            // The setters run in order, so the first missing key stops all later
                            // assignments. For example, if "vis_km" is absent, temp_c, the
                            // condition and is_day are never set.
                            try {
                                currentWeather.setmWindMph(jsonObjectCurrent.getDouble("wind_mph"));
                                currentWeather.setmWindKph(jsonObjectCurrent.getDouble("wind_kph"));
                                currentWeather.setmWindDegree(jsonObjectCurrent.getDouble("wind_degree"));
                                currentWeather.setmWindDir(jsonObjectCurrent.getString("wind_dir"));
                                currentWeather.setmPressureMb(jsonObjectCurrent.getDouble("pressure_mb"));
                                currentWeather.setmPrecipMm(jsonObjectCurrent.getDouble("precip_mm"));
                                currentWeather.setmHumidity(jsonObjectCurrent.getLong("humidity"));
                                currentWeather.setmCloud(jsonObjectCurrent.getLong("cloud"));
                                currentWeather.setmFeelslikeC(jsonObjectCurrent.getDouble("feelslike_c"));
                                currentWeather.setmVisKm(jsonObjectCurrent.getDouble("vis_km"));
                                currentWeather.setmUv(jsonObjectCurrent.getLong("uv"));
                                currentWeather.setmTempC(jsonObjectCurrent.getDouble("temp_c"));
                                currentWeather.setmCondition(condition);
                                currentWeather.setmIsDay(jsonObjectCurrent.getLong("is_day"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject forecast = response.getJSONObject("forecast");
                            JSONArray jsonArrayForecastDay = forecast.getJSONArray("forecastday");
                            // A JSONException on any day ends the loop. Days added before it stay
                            // in mFutureWeather.
                            for (int i = 0; i < jsonArrayForecastDay.length(); i++) {
                                Day day = new Day();
                                JSONObject jsonObjectForecastDay = jsonArrayForecastDay.getJSONObject(i);
                                JSONObject jsonObjectDay = jsonObjectForecastDay.getJSONObject("day");

                                day.setMaxtempC(jsonObjectDay.getDouble("maxtemp_c"));
                                day.setMintempC(jsonObjectDay.getDouble("mintemp_c"));
                                day.setAvgtempC(jsonObjectDay.getDouble("avgtemp_c"));
                                day.setMaxwindKph(jsonObjectDay.getDouble("maxwind_kph"));
                                day.setTotalprecipMm(jsonObjectDay.getDouble("totalprecip_mm"));
                                day.setAvgvisKm(jsonObjectDay.getDouble("avgvis_km"));
                                day.setAvghumidity(jsonObjectDay.getLong("avghumidity"));
                                day.setUv(jsonObjectDay.getDouble("uv"));

                                Condition forecastCondition = new Condition();
                                JSONObject jsonObjectForecastDayCondition = jsonObjectDay.getJSONObject("condition");
                                forecastCondition.setText(jsonObjectForecastDayCondition.getString("text"));
                                // The icon path has "64x64" replaced with "128x128" to request the
                                // larger image.
                                forecastCondition.setIcon(jsonObjectForecastDayCondition.getString("icon").replaceAll("64x64", "128x128"));
                                forecastCondition.setCode(jsonObjectForecastDayCondition.getLong("code"));

                                day.setCondition(forecastCondition);
                                String date = jsonObjectForecastDay.getString("date");
                                FutureWeather futureWeather = new FutureWeather();
                                futureWeather.setDay(day);
                                futureWeather.setDate(date);
                                mFutureWeather.add(futureWeather);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // These reads assume currentWeather and its condition were filled by the
                        // block above.
                        desc.setText(currentWeather.getmCondition().getText());
                        // intValue drops the fraction toward zero. For example, 21.7 is shown as
                        // "21°C" and -0.5 as "0°C".
                        mainTemp.setText(currentWeather.getmTempC().intValue() + "°C");
                        feelsLike.setText(getString(R.string.feels_like) + " " + currentWeather.getmFeelslikeC().intValue() + "°C");
                        humidity.setValue(currentWeather.getmHumidity().toString() + "%");
                        // The visibility view receives the precipitation amount with the suffix
                        // "mm/km". For example, 0.3 is shown as "0.3mm/km".
                        visibility.setValue(currentWeather.getmPrecipMm() + "mm/km");
                        wind.setValue(currentWeather.getmWindKph() + "kph");
                        pressure.setValue(currentWeather.getmPressureMb().intValue() + "hPa");
                        // Prepends the scheme, so the icon value from the response is used as an
                        // address that lacks one.
                        String url = "http:" + currentWeather.getmCondition().getIcon();
                        Picasso.get().load(url).error(R.drawable.ic_11).into(ivIcon);
                        // A new adapter and layout manager are built on each response, over the
                        // same accumulated list.
                        forecastAdapter = new ForecastAdapter(mFutureWeather, WeatherActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(WeatherActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(forecastAdapter);
                        dismissProgress();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading panel is hidden, and the views keep their layout
                // defaults.
                dismissProgress();
                try {
                    Log.d("TAG", "error = " + error.toString());
                } catch (NullPointerException e) {
                }
            }
        });
        // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
        // multiplier. With a multiplier of 0 the timeout stays at 2000 ms, so up to 4 attempts of
        // 2 seconds each are made.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2000,
                3, 0f));
        jsonObjectRequest.setShouldCache(true);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Hides the scroll content while a request is pending. dismissProgress below reverses both
     * visibility changes.
     */
    private void displayProgress() {
        findViewById(R.id.nestedScrollView).setVisibility(View.GONE);
        relativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    private void dismissProgress() {
        findViewById(R.id.nestedScrollView).setVisibility(View.VISIBLE);
        relativeLayoutLoading.setVisibility(View.GONE);
    }
}
