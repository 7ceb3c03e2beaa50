package com.lorvoro.audioguide_kiev;

import android.os.Bundle;

/**
 * The hotels of Kyiv: the web page screen with the hotels address and title.
 */
public class HotelsActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getString(R.string.hotels_url)).putExtra("TITLE", getString(R.string.hotels));
        super.onCreate(savedInstanceState);
    }
}
