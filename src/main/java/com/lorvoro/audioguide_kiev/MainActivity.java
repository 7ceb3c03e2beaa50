/*
 * Runs the home screen. It starts billing, and the inventory callback sets the shared
 * Constants.isAppBuying flag, which decides whether banner and interstitial ads appear. It creates
 * the shared text-to-speech engine in Constants, using the language and rate stored there, and
 * sets up a sliding side menu. Its buttons open other screens through one helper with a fade
 * animation. onResume re-applies ad visibility and the favorites icon, and onDestroy shuts down
 * text-to-speech and the checkout.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorvoro.audioguide_kiev.db.TinyDB;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Locale;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class MainActivity extends BaseActivity {

    /**
     * Created when the field is initialized, from the application's billing object; it is started
     * in onCreate and stopped in onDestroy.
     */
    private final ActivityCheckout mCheckout = Checkout.forActivity(MainActivity.this, GuidesApplication.get().getBilling());
    private ImageView imageViewFavorite;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private TinyDB tinydb;
    private SlidingRootNav slidingRootNav;
    private Inventory mInventory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The checkout is started before the purchase flow and the inventory are created from it.
        mCheckout.start();
        mCheckout.createPurchaseFlow(new PurchaseListener());
        mInventory = mCheckout.makeInventory();
        // Asks for all purchases and the in-app SKU named by Constants.buyingName. The answer
        // arrives later in InventoryCallback, so the isAppBuying checks below still see the value
        // the flag held before.
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.IN_APP, Constants.buyingName), new InventoryCallback());

        // Initializes the ads SDK and preloads one interstitial, which onResume and the two guide
        // buttons show to users who have not bought the app.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Decides on the banner with the flag as it stands during onCreate; onResume checks it
        // again.
        if (Constants.isAppBuying) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }

        imageViewFavorite = findViewById(R.id.imageViewFavorite);
        tinydb = new TinyDB(this);

        // Stored in Constants so other screens can speak through one engine, built on the
        // application context. Language and rate are set only if initialization did not return
        // ERROR. Constants.speed must parse as a float, or parseFloat throws NumberFormatException
        // inside the callback.
        Constants.textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Constants.textToSpeech.setLanguage(new Locale(Constants.lang));
                    Constants.textToSpeech.setSpeechRate(Float.parseFloat(Constants.speed));
                }
            }
        });

        // Wraps the content view set by setContentView, so it must run after it. withSavedState
        // restores whether the menu was open after recreation. Content cannot be clicked while the
        // menu is open.
        slidingRootNav = new SlidingRootNavBuilder(MainActivity.this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();

        // Drawer entries close the menu with animation before opening their screen.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBuyApp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingRootNav.closeMenu(true);
                startActivityWithAnim(BuyAppActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutSettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingRootNav.closeMenu(true);
                startActivityWithAnim(SettingsActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutAbout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingRootNav.closeMenu(true);
                startActivityWithAnim(AboutActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutGuideMe)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who have not bought the app see the interstitial only if it has finished
                // loading; otherwise the miss is just logged. The target screen opens either way.
                if (!Constants.isAppBuying) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
                startActivityWithAnim(CityGuideActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutAroundMe)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Constants.isAppBuying) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
                startActivityWithAnim(NearMeActivity.class);
            }
        });

        // Buttons on the main screen open their targets directly, with no interstitial.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutTours)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(EventsActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutHotels)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(HotelsActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutWeather)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(WeatherActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(InfoActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingRootNav.openMenu(true);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutFavorite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(FavoritesActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBuy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(BuyAppActivity.class);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutNearMe)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(NearMeActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from screens opened here, so users who have not
        // bought the app may see the interstitial again whenever one is loaded.
        if (!Constants.isAppBuying) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        // The icon shows as pressed when the stored "favoritesGuides" list has at least one entry.
        if (tinydb.getList("favoritesGuides").size() > 0) {
            imageViewFavorite.setImageResource(R.drawable.favorite_pressed);
        } else {
            imageViewFavorite.setImageResource(R.drawable.favorite);
        }

        // Re-applies only the visibility, because isAppBuying may have changed since onCreate, for
        // example after InventoryCallback ran.
        if (Constants.isAppBuying) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any speech in progress before releasing the shared engine.
        if (Constants.textToSpeech != null) {
            Constants.textToSpeech.stop();
            Constants.textToSpeech.shutdown();
        }
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the checkout can finish a purchase flow it started from this
        // activity.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts through the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK
     * is required. The options bundle carries the fade-in and fade-out animations.
     */
    private void startActivityWithAnim(Class activityClass) {
        Intent intent = new Intent(getApplicationContext(), activityClass);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent, options.toBundle());
    }

    /**
     * Only logs the result of a purchase, either its JSON or the error message.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {
            Log.wtf("TAG", "purchase = " + purchase.toJson());
        }

        @Override
        public void onError(int response, Exception e) {
            Log.wtf("TAG", "Exception = " + e.getMessage());
        }
    }

    /**
     * Sets isAppBuying to false when billing is not supported, and otherwise to whether the
     * product named by Constants.buyingName is purchased.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);
            if (!product.supported) {
                // billing is not supported, user can't purchase anything
                Log.wtf("TAG", "error");
                Constants.isAppBuying = false;
                return;
            }
            if (product.isPurchased(Constants.buyingName)) {  //if purchased
                Constants.isAppBuying = true;
            } else { //if not purchased
                Constants.isAppBuying = false;
            }
        }
    }

}
