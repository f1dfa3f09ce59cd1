// Stand-in for the AdMob SDK's AdActivity: the screen a full-screen ad is shown in. It shows the
// ad's kind and unit id with an "Open" call to action (reports a click) and a "Close" button;
// when it finishes (close, back, or finish() from the app) the ad is told it was dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AdActivity extends Activity {
    static final String EXTRA_AD = "com.google.android.gms.ads.AdActivity.AD";
    private static final Map<Integer, FullScreenAd> waiting = new HashMap<>();
    private static int nextKey = 1;

    private FullScreenAd ad;

    /** Keeps the ad for the AdActivity about to start; returns the key the intent carries. */
    static synchronized int hold(FullScreenAd ad) {
        int key = nextKey++;
        waiting.put(key, ad);
        return key;
    }

    private static synchronized FullScreenAd take(int key) {
        return waiting.remove(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = take(getIntent().getIntExtra(EXTRA_AD, 0));
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setText(ad.getClass().getSimpleName() + "\n" + ad.getAdUnitId());
        Button open = new Button(this);
        open.setText("Open");
        open.setOnClickListener(v -> ad.clicked());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(title);
        layout.addView(open);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void finish() {
        super.finish();
        if (ad != null) ad.closed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.closed();
    }
}
