// Stand-in for the Facebook SDK's WebDialog: a dialog (showing a web page in the SDK) that the
// app's ClickHandler cancels; cancelling is the Android Dialog's own.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }
}
