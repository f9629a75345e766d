/*
 * Stores the home screen's banner container in its field on construction and clears it on unbind,
 * after which the binding holds no screen.
 */
package com.obralix.ringtone.maker;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the banner container into the home screen.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    private T target;

    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.viewAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_ads_bottom, "field 'viewAdsBottom'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Unbind may run once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewAdsBottom = null;

        this.target = null;
    }
}
