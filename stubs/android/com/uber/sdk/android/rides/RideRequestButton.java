/*
 * Stand-in for the Uber rides SDK, which no registry here serves: a plain button that shows the
 * layout's word and requests no ride.
 */
package com.uber.sdk.android.rides;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RideRequestButton extends Button {

    public RideRequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
