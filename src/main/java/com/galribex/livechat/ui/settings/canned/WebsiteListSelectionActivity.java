package com.galribex.livechat.ui.settings.canned;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galribex.livechat.R;

import app.canned.ui.WebsiteAdapter;
import app.ui.ConnectionActivity;

/**
 * Lists the stored websites for picking one whose canned messages or, with the "isPushContent"
 * extra, push pages are to be managed. The search field filters by title or domain; tapping a row
 * fetches the site's data and opens CannedActivity (WebsiteAdapter).
 */
public class WebsiteListSelectionActivity extends ConnectionActivity {

    public WebsiteAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_list_selection);

        boolean isPushContent = getIntent().getBooleanExtra("isPushContent", false);
        getSupportActionBar().setTitle(isPushContent ? R.string.push_pages : R.string.nav_canned_messages);

        adapter = new WebsiteAdapter(this, isPushContent);
        RecyclerView websiteList = findViewById(R.id.recyclerview_websites);
        websiteList.setLayoutManager(new LinearLayoutManager(this));
        websiteList.setAdapter(adapter);

        EditText searchInput = findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
