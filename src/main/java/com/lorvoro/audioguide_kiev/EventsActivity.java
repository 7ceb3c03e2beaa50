/*
 * Events screen that shows a loading overlay, scrapes an events web page in the background with
 * Jsoup, and fills a RecyclerView with the results. The background task adds one Events object per
 * qualifying listing block to the public eventsArrayList. Then, on the UI thread, it hides the
 * overlay, reverses the list and attaches a new EventAdapter. A network failure is only printed,
 * so the screen then shows an empty list.
 */
package com.lorvoro.audioguide_kiev;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorvoro.audioguide_kiev.adapter.EventAdapter;
import com.lorvoro.audioguide_kiev.models.Events;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EventsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private EventAdapter eventAdapter;
    private RelativeLayout relativeLayoutLoading;
    /**
     * Filled on the background thread and read on the UI thread only once onPostExecute starts.
     */
    public List<Events> eventsArrayList = new ArrayList<>();
    private Document document;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerViewList);
        relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Tints the spinner white by applying a colour filter to its indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        // The overlay is shown before the task starts and hidden only in onPostExecute, which
        // still runs when doInBackground has caught an IOException.
        displayProgress();
        new MyTask().execute();

    }

    private void displayProgress(){
        relativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    private void dismissProgress(){
        relativeLayoutLoading.setVisibility(View.GONE);
    }

    class MyTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Elements elements;
            try {
                // A blocking network fetch; it is allowed here because doInBackground runs off the
                // UI thread.
                document = Jsoup.connect(getResources().getString(R.string.events_url)).get();
                elements = document.select("div.m_justify_list");
                // The loop starts at index 1, so the first matching block is skipped.
                for (int i =1; i<elements.size(); i++){
                    Element element = elements.get(i);
                    Events events = new Events();
                    String link = element.select("a").attr("href");
                    String title = element.select("p.title").text();
                    String booked = element.select("span.u_t_gray_9").text();
                    String price = element.select("span.latest_price").text();
                    // Jsoup's text and attr return empty strings rather than null when a selector
                    // or attribute is missing, so any of these fields may be empty.
                    String serverDate = element.select("span.g_right").attr("data-serverdate");
                    String photo = element.select("div.m_bg").attr("data-original");


                    // Only links containing "activity" are kept, so a block without a link ("") is
                    // skipped. They are relative, so the site origin is prefixed.
                    if(link.contains("activity")){
                        events.setTitle(title);
                        events.setLink("https://www.klook.com" + link);
                        events.setBooked(booked);
                        events.setPrice(price);
                        events.setDate(serverDate);
                        events.setPhoto(photo);
                        eventsArrayList.add(events);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            // Reverses the list in place, so the display order is the opposite of the page order.
            Collections.reverse(eventsArrayList);
            eventAdapter = new EventAdapter(eventsArrayList, EventsActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(EventsActivity.this, LinearLayoutManager.VERTICAL, false));
            // Tells RecyclerView that item changes do not alter its own size, which lets it skip a
            // full relayout for them.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(eventAdapter);
        }
    }


}
