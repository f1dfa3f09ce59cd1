// Stand-in for the Facebook SDK's FacebookButtonBase: a button that logs an analytics event when
// tapped and then runs a click listener. The app's ClickHandler does the tap handling and reads
// the event name and the two listeners (the one set from outside wins over the internal one).
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Unlike the SDK's button, this sets no click handler, so a tap logs nothing.
 */
public class FacebookButtonBase extends Button {
    /** Name of the analytics event logged when the button is tapped. */
    public String analyticsButtonTappedEventName;
    /** Click listener set from outside the button; runs in preference to the internal one. */
    public View.OnClickListener externalOnClickListener;
    /** The button's own click listener. */
    public View.OnClickListener internalOnClickListener;

    public FacebookButtonBase(Context context, String analyticsButtonTappedEventName) {
        super(context);
        this.analyticsButtonTappedEventName = analyticsButtonTappedEventName;
    }
}
