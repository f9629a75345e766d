/*
 * A DialogFragment that asks the user to get the pro version and offers get pro, rate and cancel
 * buttons, each forwarded to the ProDialogListener in callback. onCreateView drops the title bar,
 * stops outside taps from dismissing the dialog, inflates the layout and binds its clicks. onStart
 * stretches the window to the screen's width, and onDestroyView releases the binding. Callers
 * create the dialog with newInstance and set callback before showing it.
 */
package com.obralix.ringtone.custom_view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

public class AskGetProversionDialog extends DialogFragment {

    /**
     * The arguments are an empty Bundle; no state is passed in.
     */
    public static AskGetProversionDialog newInstance() {
        AskGetProversionDialog dialog = new AskGetProversionDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }

    private Unbinder unbinder;

    public ProDialogListener callback;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Runs after super.onStart() so the dialog window exists; the width is the full screen
        // width and the height wraps the content.
        Window window = getDialog().getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside taps no longer dismiss the dialog; cancelling with the back key is not changed
        // here.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_ask_pro_when_start_app, container, false);
        // Kept so onDestroyView can remove the click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.tvCancel, R.id.tvRate, R.id.tvGetPro})
    public void onClick(View view) {
        // While callback is null every button does nothing, and no branch here dismisses the
        // dialog.
        switch (view.getId()) {
            case R.id.tvCancel:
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
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it runs twice, so it must pair with the single bind in
        // onCreateView.
        unbinder.unbind();
    }
}
