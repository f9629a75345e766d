/*
 * Binds ChooseContactActivity's annotated fields to views found in a source view and wires the
 * gift button's click, and unbind undoes all of it.
 */
package com.obralix.ringtone.maker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.GiftButtonClickListener;

public class ChooseContactActivity_ViewBinding<T extends ChooseContactActivity> implements Unbinder {
    private T target;
    private View getView;

    public ChooseContactActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.viewAdBottom = Utils.findRequiredViewAsType(source, R.id.view_ads_bottom, "field 'viewAdBottom'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.get, "field 'btnGift' and method 'showPromotionAd'");
        target.btnGift = Utils.castView(view, R.id.get, "field 'btnGift'", ImageView.class);
        // The gift button view is kept so unbind can detach its listener.
        getView = view;
        view.setOnClickListener(new GiftButtonClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is cleared at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewAdBottom = null;
        target.btnGift = null;

        getView.setOnClickListener(null);
        getView = null;

        this.target = null;
    }
}
