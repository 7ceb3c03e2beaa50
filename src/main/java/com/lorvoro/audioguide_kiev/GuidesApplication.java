/*
 * Application object that keeps a static reference to itself and owns the single Billing instance
 * that activities reach through get().getBilling(). On creation it initialises Maps, replaces the
 * SERIF font with a bundled one and starts DroidNet. On low memory it removes every DroidNet
 * connectivity listener.
 */
package com.lorvoro.audioguide_kiev;

import android.support.multidex.MultiDexApplication;

import com.lorvoro.audioguide_kiev.utils.TypefaceUtil;
import com.droidnet.DroidNet;
import com.google.android.gms.maps.MapsInitializer;

import org.solovyev.android.checkout.Billing;

public class GuidesApplication extends MultiDexApplication {
    private static GuidesApplication sInstance;

    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            return "YOUR_BILLING_PUBLIC_KEY";
        }
    });

    public GuidesApplication() {
        // Set in the constructor, so get() returns this instance from construction onward.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MapsInitializer.initialize(this);
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Montserrat_Regular.ttf");
        DroidNet.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Listeners registered by BaseActivity.onResume are gone after this; each screen adds
        // itself again on its next resume.
        DroidNet.getInstance().removeAllInternetConnectivityChangeListeners();
    }

    public static GuidesApplication get() {
        return sInstance;
    }

    public Billing getBilling() {
        return mBilling;
    }
}
