/*
 * Binds the VPN screen layout to typed fields so callers can reach its ad, progress, country and
 * status views without their own lookups. inflate builds activity_vpn and passes the root to bind.
 * bind looks up nine children in a fixed order, each only if all earlier ones were found, and
 * builds the holder from them. The first missing child aborts binding with a NullPointerException
 * naming its id, and getRoot returns the root ConstraintLayout.
 */
package com.tools.cleaner.balance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ssonaut.cleaner.banlance.vpn.app.R;
import com.tools.cleaner.balance.admob.view.BigAdmobAdView;
import com.tools.cleaner.balance.view.CircleProgressView;
import com.tools.cleaner.balance.view.ProgressBar;

public final class ActivityVpnBinding implements ViewBinding {
    @NonNull
    public final BigAdmobAdView adView;
    @NonNull
    public final ImageView centerImage;
    @NonNull
    public final CircleProgressView circleProgress;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final TextView idleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View view;

    /**
     * Stores the views exactly as given. bind supplies arguments found under the root that it
     * passes as the first argument.
     */
    public ActivityVpnBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BigAdmobAdView bigAdmobAdView, @NonNull ImageView imageView, @NonNull CircleProgressView circleProgressView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ProgressBar progressBar, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = constraintLayout;
        this.adView = bigAdmobAdView;
        this.centerImage = imageView;
        this.circleProgress = circleProgressView;
        this.countryText = textView;
        this.idleText = textView2;
        this.progressBar = progressBar;
        this.progressText = textView3;
        this.view = view;
    }

    @NonNull
    public static ActivityVpnBinding bind(@NonNull View view2) {
        // id always holds the id being looked up, and the nesting means the error reports the
        // earliest failure. If country and idle_text are both absent, the chain stops at country,
        // and only country appears in the message.
        int id = R.id.adview;
        BigAdmobAdView bigAdmobAdView = (BigAdmobAdView) ViewBindings.findChildViewById(view2, R.id.adview);
        if (bigAdmobAdView != null) {
            // The center image id comes from the shadowsocks core R class rather than the app's
            // own, so the layout must give the image that resource id.
            id = com.github.shadowsocks.core.R.id.center;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, com.github.shadowsocks.core.R.id.center);
            if (imageView != null) {
                id = R.id.circleProgress;
                CircleProgressView circleProgressView = (CircleProgressView) ViewBindings.findChildViewById(view2, R.id.circleProgress);
                if (circleProgressView != null) {
                    id = R.id.country;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.country);
                    if (textView != null) {
                        id = R.id.idle_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view2, R.id.idle_text);
                        if (textView2 != null) {
                            id = R.id.progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view2, R.id.progress);
                            if (progressBar != null) {
                                id = R.id.progress_text;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view2, R.id.progress_text);
                                if (textView3 != null) {
                                    // The title id is taken from the androidx.media R class, so
                                    // the layout must contain a TextView under that id or binding
                                    // fails here.
                                    id = androidx.media.R.id.title;
                                    if (((TextView) ViewBindings.findChildViewById(view2, androidx.media.R.id.title)) != null) {
                                        id = R.id.view;
                                        // This child is bound as a plain View, so it needs no
                                        // widget cast.
                                        View findChildViewById = ViewBindings.findChildViewById(view2, R.id.view);
                                        if (findChildViewById != null) {
                                            // Arguments must follow the constructor's parameter
                                            // order. The three TextViews share a type, so swapping
                                            // any two would still compile but would bind the wrong
                                            // views to countryText, idleText and progressText.
                                            return new ActivityVpnBinding((ConstraintLayout) view2, bigAdmobAdView, imageView, circleProgressView, textView, textView2, progressBar, textView3, findChildViewById);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id here is whichever lookup last returned null; getResourceName turns it into a readable
        // resource name for the message.
        String resourceName = view2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityVpnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so layout params can be built, with attachment
        // done manually below. A true attachToParent therefore requires a non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_vpn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
