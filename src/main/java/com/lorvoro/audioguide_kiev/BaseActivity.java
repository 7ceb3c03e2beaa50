/*
 * Base screen that, while the purchase flag in Constants is false, listens for connectivity
 * changes through DroidNet and covers the screen with a non-cancelable dialog when the connection
 * drops. The dialog offers the purchase screen or exits the process. The listener is added in
 * onResume and removed in onDestroy, and the callback re-checks the flag on the UI thread before
 * touching the dialog. The preferences file is opened in onResume, so the "lang" and "speed"
 * accessors need onResume to have run first.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;

public class BaseActivity extends AppCompatActivity implements DroidListener {

    private DroidNet mDroidNet;
    private SharedPreferences mSettings;
    /**
     * The single connectivity dialog; keeping it lets a repeated disconnect event skip creating
     * another one and lets a reconnect dismiss it.
     */
    private AlertDialog alert;

    @Override
    protected void onResume() {
        super.onResume();
        if(!Constants.isAppBuying){
            mDroidNet = DroidNet.getInstance();
            mDroidNet.addInternetConnectivityListener(this);
        }
        // Assigned here rather than in onCreate, so changeLanguage, changeSpeed, getLang and
        // getSpeed are only usable after the first onResume.
        mSettings = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!Constants.isAppBuying) mDroidNet.removeInternetConnectivityChangeListener(this);
    }

    @Override
    public void onInternetConnectivityChanged(final boolean isConnected) {
        // Dialog work is posted to the UI thread because views may only be touched there; if the
        // callback is already on that thread, the block runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked again here because it can change between registration and
                // the callback, and isFinishing avoids showing a dialog for an activity that is
                // closing.
                if(!Constants.isAppBuying && !isFinishing()){
                    if (!isConnected) {
                        if(alert != null && alert.isShowing()){
                            // dialog is already on screen
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                            builder.setTitle(getString(R.string.dialog_title))
                                    .setMessage(getString(R.string.dialog_subtitle))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.buy_now), (dialog, id) -> {
                                        dialog.dismiss();
                                        startActivityWithAnim(BuyAppActivity.class);
                                    })
                                    .setNegativeButton(getString(R.string.exit), (dialog, id) -> {
                                        dialog.dismiss();
                                        // Ends the whole process, not just this activity.
                                        System.exit(0);
                                    });
                            alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // On reconnect the stored dialog is dismissed, whether or not it is still
                        // showing.
                        if(alert != null) alert.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Starts through the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; the
     * fade animations travel in the options bundle.
     */
    private void startActivityWithAnim(Class activity){
        Intent intent = new Intent(getApplicationContext(), activity);
        ActivityOptions options = ActivityOptions
                .makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent, options.toBundle());
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value is updated at once, so a
     * following getLang sees it.
     */
    public void changeLanguage(String lang) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    public void changeSpeed(String speed) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("speed", speed);
        editor.apply();
    }

    /**
     * Returns "" both when the key is absent and when an empty value was stored, so callers cannot
     * tell those cases apart.
     */
    public String getLang(){
        if (mSettings.contains("lang")) {
            return mSettings.getString("lang", "");
        } else return "";
    }

    public String getSpeed(){
        if (mSettings.contains("speed")) {
            return mSettings.getString("speed", "");
        } else return "";
    }
}
