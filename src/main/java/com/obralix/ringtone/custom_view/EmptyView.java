/*
 * A placeholder view for an empty result. It inflates search_empty_layout into itself, shows a
 * message through setText and places a small banner ad in the layout's container. Each constructor
 * stores the inflater and runs the same setup, so the banner is requested as soon as the view is
 * created.
 */
package com.obralix.ringtone.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.ringtone.R;

import unnamed.AdManager;

public class EmptyView extends RelativeLayout {

    private LayoutInflater inflater;

    private View rootView;

    private TextView textView;

    private FrameLayout container;

    public EmptyView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflating with attach set to true returns this view, so rootView and this search the
        // same tree for tvMsg and container.
        rootView = inflater.inflate(R.layout.search_empty_layout, this, true);
        textView = (TextView) rootView.findViewById(R.id.tvMsg);
        container = (FrameLayout) findViewById(R.id.container);
        AdManager.showSmallBanner(container);
    }

    /**
     * Relies on the layout containing tvMsg, which initView looked up once.
     */
    public void setText(String msg) {
        textView.setText(msg);
    }
}
