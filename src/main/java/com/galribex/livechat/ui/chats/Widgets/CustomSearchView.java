/*
 * Extends the AppCompat SearchView so that both constructors find its inner AutoCompleteTextView
 * by the support library's search_src_text id. On that view it attaches a text watcher and caps
 * its own width at half of AppState.device_width. If the inner view is missing, the lookup only
 * logs, and neither step runs.
 */
package com.galribex.livechat.ui.chats.Widgets;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.galribex.livechat.R;

import app.chat.connection.AppState;

public class CustomSearchView extends SearchView {

    public AutoCompleteTextView searchText;

    public CustomSearchView(Context context) {
        super(context);
        setupSearchField();
    }

    /**
     * Runs after super in both constructors, once SearchView has built the child views this lookup
     * searches.
     */
    public void setupSearchField() {
        this.searchText = (AutoCompleteTextView) findViewById(R.id.search_src_text);
        if (this.searchText == null) {
            Log.wtf("TEST", "Some Changes in AppCompat????");
        } else {
            this.searchText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The watcher removes and re-adds itself after each edit, so the list keeps
                    // one copy of it; no text is changed.
                    CustomSearchView.this.searchText.removeTextChangedListener(this);
                    CustomSearchView.this.searchText.addTextChangedListener(this);
                }
            });
            // Integer division, e.g. a device_width of 1080 gives a maximum width of 540 and 1081
            // also gives 540.
            setMaxWidth(AppState.device_width / 2);
        }
    }

    @Override
    public void setMaxWidth(int i) {
        super.setMaxWidth(i);
    }

    public CustomSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupSearchField();
    }
}
