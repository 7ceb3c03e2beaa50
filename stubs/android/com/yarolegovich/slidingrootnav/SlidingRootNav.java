/*
 * Stand-in for the SlidingRootNav drawer library, which no registry here serves: the drawer that
 * SlidingRootNavBuilder.inject() put into the activity. It shows the menu over the content
 * (without the library's sliding animation) and keeps its open state across recreation.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

public class SlidingRootNav {

    static final String EXTRA_IS_OPENED = "slidingrootnav_is_opened";

    private final View menuLayer;

    SlidingRootNav(final Activity owner, View menuLayer, boolean opened) {
        this.menuLayer = menuLayer;
        if (opened) {
            openMenu(false);
        } else {
            closeMenu(false);
        }
        // The open state goes into the activity's saved state, for withSavedState after recreation.
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity == owner) outState.putBoolean(EXTRA_IS_OPENED, isMenuOpened());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == owner) activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    public void openMenu(boolean animated) {
        menuLayer.setVisibility(View.VISIBLE);
    }

    public void closeMenu(boolean animated) {
        menuLayer.setVisibility(View.GONE);
    }

    public boolean isMenuOpened() {
        return menuLayer.getVisibility() == View.VISIBLE;
    }
}
