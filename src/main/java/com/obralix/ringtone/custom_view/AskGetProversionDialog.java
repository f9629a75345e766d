package com.obralix.ringtone.custom_view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obralix.ringtone.R;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import unnamed.ProDialogListener;
import unnamed.ej;

public class AskGetProversionDialog extends ej {

    public static AskGetProversionDialog newInstance() {
        AskGetProversionDialog dialog = new AskGetProversionDialog();
        Bundle b = new Bundle();
        // A non-negative j is taken to mean the fragment is already active, and then arguments
        // cannot be attached.
        if (dialog.j >= 0) {
            throw new IllegalStateException("Fragment already active");
        }
        dialog.l = b;
        return dialog;
    }

    private Unbinder unbinder;

    public ProDialogListener callback;

    @Override
    public final void a(Context context) {
        super.a(context);
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public final void l() {
        super.l();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        f().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Runs after super.l() so the dialog window exists; the width is the full screen width and
        // the height wraps the content.
        Window window = b.getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {

        // The title feature has to be requested before the content view is inflated and attached.
        b.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The user has to pick one of the three buttons; tapping outside does not close the
        // dialog.
        b.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_ask_pro_when_start_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void a() {
        super.a();
    }

    @OnClick({R.id.tvCancel, R.id.tvRate, R.id.tvGetPro})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // A dialog with no callback still shows, but its buttons do nothing.
                if (callback != null) callback.onCancelClicked();
                break;
            case R.id.tvGetPro:
                if (callback != null) {
                    callback.onGetProClicked();
                }
                break;
            case R.id.tvRate:
                if (callback != null) {
                    callback.onRateClicked();
                }
                break;
        }
    }

    @Override
    public final void d() {
        super.d();
        // Bindings are released after the superclass handler; a second call would throw because
        // unbind rejects a repeat.
        unbinder.unbind();
    }
}
