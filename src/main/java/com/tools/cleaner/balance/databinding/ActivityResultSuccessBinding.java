/*
 * Binds the success result screen layout to typed fields, following an inflate-then-bind path.
 * inflate turns activity_result_success into a view tree. bind verifies the ad view, the back
 * image, an icon and a title in that order before returning a holder with the root, ad and back.
 * getRoot returns the root ConstraintLayout for use as the content view.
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

public final class ActivityResultSuccessBinding implements ViewBinding {
    @NonNull
    public final BigAdmobAdView ad;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityResultSuccessBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BigAdmobAdView bigAdmobAdView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.ad = bigAdmobAdView;
        this.back = imageView;
    }

    @NonNull
    public static ActivityResultSuccessBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. A null at any step skips the rest and falls through to
        // the throw, whose message uses this id, so a missing title gives a message naming the
        // title resource.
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
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return new ActivityResultSuccessBinding((ConstraintLayout) view, bigAdmobAdView, imageView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityResultSuccessBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityResultSuccessBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attachToParent flag is not passed to the inflater, which always gets false. The root
        // is added to parent here instead, so parent must be non-null when the flag is true.
        View root = layoutInflater.inflate(R.layout.activity_result_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
