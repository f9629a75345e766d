/*
 * Finds seven views of the contact ringtone screen by id, casting each to its field's type, and
 * stores them in the activity; unbind nulls the same seven fields and drops the target.
 */
package com.obralix.ringtone.maker;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.obralix.ringtone.custom_view.EmptyView;
import com.obralix.ringtone.custom_view.MySearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the screen's views into the activity.
 */
public class ManageContactRingtoneActivity_ViewBinding<T extends ManageContactRingtoneActivity> implements Unbinder {
    private T target;

    public ManageContactRingtoneActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
        target.mySearchView = Utils.findRequiredViewAsType(source, R.id.mySearchView, "field 'mySearchView'", MySearchView.class);
        // The root is kept as a plain View, so no type is checked for it.
        target.mRootView = Utils.findRequiredView(source, R.id.mRootView, "field 'mRootView'");
        // The field is named viewAdBottom while the id is view_ads_bottom, the id the other
        // screens bind as viewAdsBottom.
        target.viewAdBottom = Utils.findRequiredViewAsType(source, R.id.view_ads_bottom, "field 'viewAdBottom'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.mSwipeRefresh = null;
        target.rvContacts = null;
        target.mEmptyView = null;
        target.mySearchView = null;
        target.mRootView = null;
        target.viewAdBottom = null;

        // Clearing target last makes the null check above reject any later unbind.
        this.target = null;
    }
}
