/*
 * Looks up the file browser's ad container and empty-notice text by id and stores them in its
 * fields; unbind clears them again and drops the target.
 */
package com.obralix.ringtone.maker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the ad container and the empty notice into the file browser.
 */
public class FileManager_ViewBinding<T extends FileManager> implements Unbinder {
    private T target;

    public FileManager_ViewBinding(T target, View source) {
        this.target = target;
        target.viewAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_ads_bottom, "field 'viewAdsBottom'", FrameLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Clearing target at the end makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewAdsBottom = null;
        target.tvEmpty = null;

        this.target = null;
    }
}
