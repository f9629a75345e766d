/*
 * A search bar built from my_search_layout, with an edit text, a submit button and a clear button.
 * A SearchTextWatcher built from this view watches the typing. Clicks go through onClick, which
 * drops double clicks and clears the text. When the field is already empty on submit, it hides the
 * keyboard and tells the listener to close the search. The listener is set with
 * setItfMySearchViewListener and may stay null.
 */
package com.obralix.ringtone.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.obralix.ringtone.R;

import unnamed.ItfMySearchViewListener;
import unnamed.SearchTextWatcher;
import unnamed.UiUtils;

public class MySearchView extends RelativeLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    private View rootView;
    public EditText searchEditText;
    private ImageButton submitButton;
    private ImageButton clearButton;
    private ItfMySearchViewListener listener;
    public Context context;

    /**
     * Static accessor for the private listener; it returns null until a listener is set.
     */
    public static ItfMySearchViewListener getListener(MySearchView searchView) {
        return searchView.listener;
    }

    public MySearchView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    /**
     * Clears the current text before showing the new hint, then focuses the field.
     */
    public void setHint(String hint) {
        searchEditText.setText("");
        searchEditText.setHint(hint);
        searchEditText.requestFocus();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Changing visibility in any direction clears leftover text, unless TextUtils.isEmpty
        // reports it as empty already.
        if (!TextUtils.isEmpty(searchEditText.getText().toString()))
            searchEditText.setText("");
    }

    private void initViews() {
        // Inflating with attach set to true returns this view, so rootView is the search bar
        // itself and the click listener set on it covers the whole bar.
        rootView = inflater.inflate(R.layout.my_search_layout, this, true);
        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        submitButton = (ImageButton) rootView.findViewById(R.id.button_search);
        clearButton = (ImageButton) rootView.findViewById(R.id.clearButton);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Any click is ignored while UiUtils.isDoubleClick returns true.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        else {
            // Clicks on the bar itself match no case unless its id is one of these two.
            switch (v.getId()) {
                case R.id.button_search:
                    // Example: with the text abc, the first tap only clears it; a second tap sees
                    // an empty query and closes the search. Closing also needs a listener, and
                    // without one the tap does nothing.
                    String query = searchEditText.getText().toString();
                    if (!query.isEmpty())
                        searchEditText.setText("");
                    if (TextUtils.isEmpty(query) && listener != null) {
                        UiUtils.hideKeyboard(context, searchEditText);
                        listener.onCloseSearch();
                    }
                    break;
                // Clears the text without calling the listener directly; only the text watcher
                // sees the change.
                case R.id.clearButton:
                    searchEditText.setText("");
                    break;
            }
        }
    }

    public void setItfMySearchViewListener(ItfMySearchViewListener itfMySearchViewListener) {
        this.listener = itfMySearchViewListener;
    }
}
