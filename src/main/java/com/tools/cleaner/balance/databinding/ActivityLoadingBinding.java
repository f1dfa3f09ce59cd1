/*
 * Binds the loading screen layout to typed fields. inflate builds the view tree from
 * activity_loading and hands its root to bind, which checks the required children by id and wraps
 * them with the root in an immutable holder. Callers use getRoot as the content view and the
 * public fields to update the progress bar and its text.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.cleaner.balance.view.ProgressBar;

public final class ActivityLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;

    public ActivityLoadingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
        this.progressText = textView;
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view) {
        // id is updated before each lookup, so if any lookup returns null the exception names the
        // first missing view. Later lookups run only when the earlier ones succeeded.
        int id = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (imageView != null) {
            id = com.ssonaut.cleaner.banlance.vpn.app.R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, com.ssonaut.cleaner.banlance.vpn.app.R.id.progress_bar);
            if (progressBar != null) {
                id = com.ssonaut.cleaner.banlance.vpn.app.R.id.progress_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, com.ssonaut.cleaner.banlance.vpn.app.R.id.progress_text);
                if (textView != null) {
                    // The root itself must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    return new ActivityLoadingBinding((ConstraintLayout) view, progressBar, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent without
        // adding the view; the view is added separately below. When attachToParent is true, parent
        // must be non-null.
        View root = layoutInflater.inflate(com.ssonaut.cleaner.banlance.vpn.app.R.layout.activity_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
