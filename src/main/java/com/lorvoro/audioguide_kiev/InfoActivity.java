/*
 * Builds three lists of name and contact pairs from parallel string-array resources: food delivery
 * with web entries, and taxis and emergency services with phone entries. One RecyclerView shows
 * one list at a time. Three tab layouts each swap in an adapter, mark their own background as
 * pressed, reset the other two, and show the ride request button only on the taxi tab. A back
 * layout finishes the activity, and a delayed click on the food tab puts the screen into a known
 * starting state.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvoro.audioguide_kiev.adapter.FoodDeliveryAdapter;
import com.lorvoro.audioguide_kiev.adapter.TaxiEmergencyAdapter;
import com.lorvoro.audioguide_kiev.models.InfoModel;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.uber.sdk.android.rides.RideRequestButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoActivity extends BaseActivity {

    /**
     * Filled once in onCreate and handed, as the same list objects, to every adapter the tab
     * clicks create.
     */
    public List<InfoModel> foodArrayList = new ArrayList<>();
    public List<InfoModel> taxiArrayList = new ArrayList<>();
    public List<InfoModel> emergencyArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FoodDeliveryAdapter foodDeliveryAdapter;
    private TaxiEmergencyAdapter taxiEmergencyAdapter;
    private RideRequestButton rideRequestButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Pairs each name with the entry at the same index of the web array, and the name array's
        // length drives the loop. With 3 names and 3 web entries this gives 3 models, but with 3
        // names and 2 entries get(2) throws. Both resource arrays are re-read on every check and
        // iteration.
        for (int i=0; i<Arrays.asList(getResources().getStringArray(R.array.food_delivery_name)).size(); i++) {
            InfoModel infoModel = new InfoModel();
            infoModel.setName(Arrays.asList(getResources().getStringArray(R.array.food_delivery_name)).get(i));
            infoModel.setNumberOrSite(Arrays.asList(getResources().getStringArray(R.array.food_delivery_web)).get(i));
            foodArrayList.add(infoModel);
        }

        // Same index pairing as the food loop, using the phone array, so taxi_phone needs at least
        // as many entries as taxi_name.
        for (int i=0; i<Arrays.asList(getResources().getStringArray(R.array.taxi_name)).size(); i++) {
            InfoModel infoModel = new InfoModel();
            infoModel.setName(Arrays.asList(getResources().getStringArray(R.array.taxi_name)).get(i));
            infoModel.setNumberOrSite(Arrays.asList(getResources().getStringArray(R.array.taxi_phone)).get(i));
            taxiArrayList.add(infoModel);
        }

        // Same index pairing again; emergency_phone must be at least as long as emergency_name, or
        // get(i) throws.
        for (int i=0; i<Arrays.asList(getResources().getStringArray(R.array.emergency_name)).size(); i++) {
            InfoModel infoModel = new InfoModel();
            infoModel.setName(Arrays.asList(getResources().getStringArray(R.array.emergency_name)).get(i));
            infoModel.setNumberOrSite(Arrays.asList(getResources().getStringArray(R.array.emergency_phone)).get(i));
            emergencyArrayList.add(infoModel);
        }

        rideRequestButton = findViewById(R.id.uberButton);

        recyclerView = findViewById(R.id.recyclerViewList);
        // Sets the food list before the delayed click so the screen is not blank during the 150 ms
        // wait.
        foodDeliveryAdapter = new FoodDeliveryAdapter(foodArrayList, InfoActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that changes to the adapter's content do not change the view's
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(foodDeliveryAdapter);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutFood)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab handler sets all three backgrounds, so only the tapped tab looks
                // pressed whichever tab was active before.
                findViewById(R.id.relativeLayoutFood).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
                findViewById(R.id.relativeLayoutTaxi).setBackground(getResources().getDrawable(R.drawable.button_back));
                findViewById(R.id.relativeLayoutEmergency).setBackground(getResources().getDrawable(R.drawable.button_back));
                // Builds a fresh adapter on each click instead of reusing the one from onCreate.
                foodDeliveryAdapter = new FoodDeliveryAdapter(foodArrayList, InfoActivity.this);
                recyclerView.setAdapter(foodDeliveryAdapter);
                rideRequestButton.setVisibility(View.GONE);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutTaxi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.relativeLayoutFood).setBackground(getResources().getDrawable(R.drawable.button_back));
                findViewById(R.id.relativeLayoutTaxi).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
                findViewById(R.id.relativeLayoutEmergency).setBackground(getResources().getDrawable(R.drawable.button_back));
                // Taxi and emergency share one adapter class. It receives the activity twice, as
                // context and as a second argument whose use is defined inside the adapter.
                taxiEmergencyAdapter = new TaxiEmergencyAdapter(taxiArrayList, InfoActivity.this, InfoActivity.this);
                recyclerView.setAdapter(taxiEmergencyAdapter);
                // The ride button is shown only here; the food and emergency handlers set it to
                // GONE.
                rideRequestButton.setVisibility(View.VISIBLE);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutEmergency)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.relativeLayoutFood).setBackground(getResources().getDrawable(R.drawable.button_back));
                findViewById(R.id.relativeLayoutTaxi).setBackground(getResources().getDrawable(R.drawable.button_back));
                findViewById(R.id.relativeLayoutEmergency).setBackground(getResources().getDrawable(R.drawable.button_back_pressed));
                taxiEmergencyAdapter = new TaxiEmergencyAdapter(emergencyArrayList, InfoActivity.this, InfoActivity.this);
                recyclerView.setAdapter(taxiEmergencyAdapter);
                rideRequestButton.setVisibility(View.GONE);
            }
        });

        // After 150 ms, performClick runs the food tab's listener. This applies the pressed
        // background and hides the ride button, which onCreate otherwise leaves in its layout
        // default state. The no-argument Handler binds to the main thread's looper, because
        // onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.relativeLayoutFood).performClick();
            }
        }, 150);

    }
}
