/*
 * Binds the disconnect result screen layout to typed fields for its ad view and back button.
 * inflate builds the activity_result_disconnect tree and passes its root to bind. bind checks four
 * required children in a fixed order and returns a holder with the root, ad view and back image. A
 * missing child ends the chain with a NullPointerException naming that id.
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

public final class ActivityResultDisconnectBinding implements ViewBinding {
    @NonNull
    public final BigAdmobAdView ad;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView back;

    public ActivityResultDisconnectBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BigAdmobAdView bigAdmobAdView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.ad = bigAdmobAdView;
        this.back = imageView;
    }

    @NonNull
    public static ActivityResultDisconnectBinding bind(@NonNull View view) {
        // Each check sets id first, so the failure message after the nested ifs reports exactly
        // the view whose lookup returned null. For example, if the ad view exists but back does
        // not, the message names the back id.
        int id = R.id.ad;
        BigAdmobAdView bigAdmobAdView = (BigAdmobAdView) ViewBindings.findChildViewById(view, R.id.ad);
        if (bigAdmobAdView != null) {
            id = R.id.back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (imageView != null) {
                id = androidx.media.R.id.icon;
                if (((ImageView) ViewBindings.findChildViewById(view, androidx.media.R.id.icon)) != null) {
                    id = androidx.media.R.id.title;
                    if (((TextView) ViewBindings.findChildViewById(view, androidx.media.R.id.title)) != null) {
                        // The cast requires the root view to be a ConstraintLayout.
                        return new ActivityResultDisconnectBinding((ConstraintLayout) view, bigAdmobAdView, imageView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // message readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityResultDisconnectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityResultDisconnectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params, and attachment happens below.
        // Calling with attachToParent true needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_result_disconnect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
