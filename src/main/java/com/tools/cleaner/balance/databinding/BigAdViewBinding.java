/*
 * Binds the native ad card layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which looks up every required child by id and throws on the first one it can't find. A
 * binding exists only once all nine children are found, so every field is non-null and getRoot
 * returns the card's FrameLayout root. Callers either inflate a new card or bind a card that was
 * inflated elsewhere.
 */
package com.tools.cleaner.balance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ssonaut.cleaner.banlance.vpn.app.R;

/**
 * View binding for the native ad card (big_ad_view): the ad container, its asset views and the
 * placeholder shown until an ad arrives.
 */
public final class BigAdViewBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to FrameLayout; it is also what getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final View cardBackground;
    @NonNull
    public final View clickableView;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView holder;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView install;
    @NonNull
    public final MediaView media;
    @NonNull
    public final NativeAdView nativeAd;
    @NonNull
    public final TextView title;

    /**
     * Private, so bindings come only from bind, after every lookup has succeeded.
     */
    private BigAdViewBinding(@NonNull FrameLayout rootView, @NonNull View cardBackground, @NonNull View clickableView,
                             @NonNull TextView desc, @NonNull TextView holder, @NonNull ImageView icon,
                             @NonNull TextView install, @NonNull MediaView media, @NonNull NativeAdView nativeAd,
                             @NonNull TextView title) {
        this.rootView = rootView;
        this.cardBackground = cardBackground;
        this.clickableView = clickableView;
        this.desc = desc;
        this.holder = holder;
        this.icon = icon;
        this.install = install;
        this.media = media;
        this.nativeAd = nativeAd;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigAdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false: parent, when given, only supplies layout params, and
        // the view is added below if asked, so bind always receives the card root.
        View root = inflater.inflate(R.layout.big_ad_view, parent, false);
        // The view is added after inflation, so the binding wraps the card and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigAdViewBinding bind(@NonNull View view) {
        // Each id is recorded before its lookup, so that the failure message names the first
        // view not found.
        int id = R.id.card_background;
        // Each lookup searches below view, so view must be the card's root, not one of its
        // children.
        View cardBackground = ViewBindings.findChildViewById(view, id);
        if (cardBackground != null) {
            id = R.id.clickable_view;
            View clickableView = ViewBindings.findChildViewById(view, id);
            if (clickableView != null) {
                id = R.id.desc;
                TextView desc = ViewBindings.findChildViewById(view, id);
                if (desc != null) {
                    id = R.id.holder;
                    TextView holder = ViewBindings.findChildViewById(view, id);
                    if (holder != null) {
                        id = R.id.icon;
                        ImageView icon = ViewBindings.findChildViewById(view, id);
                        if (icon != null) {
                            id = R.id.install;
                            TextView install = ViewBindings.findChildViewById(view, id);
                            if (install != null) {
                                id = R.id.media;
                                MediaView media = ViewBindings.findChildViewById(view, id);
                                if (media != null) {
                                    id = R.id.native_ad;
                                    NativeAdView nativeAd = ViewBindings.findChildViewById(view, id);
                                    if (nativeAd != null) {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(view, id);
                                        if (title != null) {
                                            // Every lookup found its view; the cast needs view
                                            // itself to be a FrameLayout, or it throws
                                            // ClassCastException.
                                            return new BigAdViewBinding((FrameLayout) view, cardBackground, clickableView,
                                                    desc, holder, icon, install, media, nativeAd, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; id then still holds that lookup's id, so a
        // missing install view leaves id at R.id.install and the message names install.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
