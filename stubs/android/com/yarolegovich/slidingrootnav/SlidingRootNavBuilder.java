/*
 * Stand-in for the SlidingRootNav drawer library, which no registry here serves: inject() puts
 * the menu layout into the activity's content view, over the content, so that findViewById finds
 * its rows; it is hidden until openMenu.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNavBuilder {

    private final Activity activity;
    private int menuLayoutRes;
    private boolean isMenuOpened;
    private boolean isContentClickableWhenMenuOpened = true;
    private Bundle savedState;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        this.menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.isMenuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        this.isContentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        this.savedState = state;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A layer over the whole content holds the menu at its side.
        FrameLayout menuLayer = new FrameLayout(activity);
        menuLayer.addView(LayoutInflater.from(activity).inflate(menuLayoutRes, menuLayer, false));
        content.addView(menuLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean opened = savedState != null ? savedState.getBoolean(SlidingRootNav.EXTRA_IS_OPENED, isMenuOpened) : isMenuOpened;
        final SlidingRootNav nav = new SlidingRootNav(activity, menuLayer, opened);
        if (!isContentClickableWhenMenuOpened) {
            // The layer takes the taps that would reach the content; a tap there closes the menu.
            menuLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nav.closeMenu(true);
                }
            });
        }
        return nav;
    }
}
