/*
 * Shows the about layout, whose back control shrinks while pressed and closes the screen when
 * tapped.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.view.View;

import com.lorvoro.audioguide_kiev.views.PushDownAnim;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only this activity returns to the screen below it on the back stack.
                finish();
            }
        });
    }
}
