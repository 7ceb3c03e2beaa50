/*
 * Screen with two tabs, a list and a map of city guides, shown through a ViewPager that swallows
 * swipe gestures, so pages change only when a tab is tapped. Pages fade instead of sliding. After
 * the TabLayout is bound to the pager, the tab labels are restyled with a bundled font. The back
 * control finishes the activity.
 */
package com.lorvoro.audioguide_kiev;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.fragments.ListCityGuides;
import com.lorvoro.audioguide_kiev.fragments.MapCityGuides;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

public class CityGuideActivity extends BaseActivity {

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_guide);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewPager viewPager = findViewById(R.id.viewpager);

        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
        // Disable going from page to page via touch
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true consumes every touch before the pager can handle it; tab taps
                // still switch pages through the binding made by setupWithViewPager.
                return true;
            }
        });

        viewPager.setPageTransformer(false,  new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Alpha is 1 - |position| for neighbouring pages: the centred page (0) is opaque,
                // a page halfway off (±0.5) is half transparent, and a page one width away (±1) is
                // invisible.
                page.setAlpha(Math.abs(Math.abs(position)-1));
            }
        });
        // ViewPager raises values below 1 to 1, so with two pages both stay created.
        viewPager.setOffscreenPageLimit(0);
        // Give the TabLayout the ViewPager
        tabLayout = findViewById(R.id.slidingTabs);
        // Creates the tab views from the adapter's page titles; changeTabsFont has to run after
        // this, because the tab views do not exist before it.
        tabLayout.setupWithViewPager(viewPager);

        changeTabsFont();
    }

    /**
     * Walks TabLayout's child views: its first child must be a ViewGroup holding one ViewGroup per
     * tab, and every TextView directly inside a tab gets the bundled font in bold.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat_Regular.ttf"), Typeface.BOLD);
                }
            }
        }
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        /**
         * Titles are read when the adapter is built and follow the order of getItem: index 0 is
         * the list and index 1 is the map.
         */
        private String tabTitles[] = {getResources().getString(R.string.list_tab), getResources().getString(R.string.map_tab)};

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the map page; with PAGE_COUNT at 2, only 0 and 1
            // occur.
            if(position == 0){
                return new ListCityGuides();
            } else {
                return new MapCityGuides();
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
