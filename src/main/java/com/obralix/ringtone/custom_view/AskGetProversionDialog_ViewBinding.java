/*
 * Wires the dialog's get pro, cancel and rate views to AskProClickListener instances built from
 * this binding and the dialog, and removes those listeners on unbind. Clicks reach the dialog only
 * after the constructor has run, and unbind may run only once.
 */
package com.obralix.ringtone.custom_view;

import android.view.View;

import com.obralix.ringtone.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.AskProClickListener;

public class AskGetProversionDialog_ViewBinding<T extends AskGetProversionDialog> implements Unbinder {
    /**
     * Null once unbind has run; a second unbind then throws IllegalStateException.
     */
    private T target;
    private View firstClickView;
    private View secondClickView;
    private View thirdClickView;

    public AskGetProversionDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The three ids are bound in this order, and unbind clears them in the same order; a
        // missing view makes Utils.findRequiredView fail here.
        view = Utils.findRequiredView(source, R.id.tvGetPro, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new AskProClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new AskProClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvRate, "method 'onClick'");
        thirdClickView = view;
        view.setOnClickListener(new AskProClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing each listener means the views no longer hold the listeners that were built with
        // target.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;

        this.target = null;
    }
}
