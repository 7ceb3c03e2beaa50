/*
 * Purchase screen that connects the Checkout billing library to this activity. On creation it
 * starts checkout, registers a purchase flow, and asks the inventory for all purchases plus the
 * SKU in Constants.buyingName. The inventory callback writes the result into the shared
 * Constants.isAppBuying flag, which BaseActivity reads to decide whether to watch connectivity.
 * The buy button waits for billing to be ready and then launches the purchase. The screen also
 * loops a muted bundled video and hides the buy button when the flag is already set.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

public class BuyAppActivity extends AppCompatActivity {

    /**
     * Built during field initialisation, which relies on GuidesApplication.get() having been set
     * when the application object was constructed, before any activity exists.
     */
    private final ActivityCheckout mCheckout = Checkout.forActivity(BuyAppActivity.this, GuidesApplication.get().getBilling());
    private RelativeLayout relativeLayoutBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_app);

        mCheckout.start();
        mCheckout.createPurchaseFlow(new PurchaseListener());
        mInventory = mCheckout.makeInventory();
        mInventory.load(Inventory.Request.create()
                        .loadAllPurchases()
                        .loadSkus("inapp", Constants.buyingName),
                new InventoryCallback());
        final VideoView videoView = findViewById(R.id.videoView);
        // An android.resource URI that addresses the raw video by package name and resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.buy_video;
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus(0);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setting both channels to 0 mutes the video.
                mp.setVolume(0, 0);
            }
        });
        // Restarting on completion makes the video loop indefinitely.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBuy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // whenReady holds the purchase request until billing is available; the outcome
                    // is delivered to PurchaseListener through getPurchaseFlow.
                    mCheckout.whenReady(new Checkout.EmptyListener() {
                        @Override
                        public void onReady(BillingRequests requests) {
                            requests.purchase("subs", Constants.buyingName, null, mCheckout.getPurchaseFlow());
                        }
                    });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        relativeLayoutBuy = findViewById(R.id.relativeLayoutBuy);
        // Visibility is set once from the flag as it is at this moment; InventoryCallback later
        // changes the flag but never this view.
        if(Constants.isAppBuying){
            relativeLayoutBuy.setVisibility(View.GONE);
        } else {
            relativeLayoutBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only logs purchase outcomes; the purchased state reaches Constants through
     * InventoryCallback, not here.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess( Purchase purchase) {
            Log.wtf("TAG", "purchase = " + purchase.sku);
        }

        @Override
        public void onError(int response, Exception e) {
            Log.wtf("TAG", "Exception = " + e.getMessage());
        }
    }

    /**
     * Sets Constants.isAppBuying from the loaded inventory: false when the product type is
     * unsupported or the SKU is not purchased, and true only when it is purchased.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get("subs");
            if (!product.supported) {
                Log.wtf("TAG", "error");
                Constants.isAppBuying = false;
                return;
            }
            if (product.isPurchased(Constants.buyingName)) {
                Constants.isAppBuying = true;
            } else {
                Constants.isAppBuying = false;
            }
        }
    }


    private Inventory mInventory;

    private void startActivityWithAnim(Class activity){
        Intent intent = new Intent(getApplicationContext(), activity);
        ActivityOptions options = ActivityOptions
                .makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent, options.toBundle());
    }
}
