package com.galribex.livechat.ui.settings.canned;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galribex.livechat.R;

import app.canned.ui.CannedMessagesFragment;
import app.canned.ui.CannedMessagesFragment2;
import app.canned.ui.PushPagesFragment;
import app.ui.ConnectionActivity;

/**
 * Hosts the canned-message settings lists. The "canned_type" extra picks the first list: the
 * personal canned messages, a website's canned messages or its push pages ("WebsiteId", a long).
 * Nested lists are added on top by the list adapters' click listeners: canned messages into
 * fragments_canned, push pages into canned_all_container.
 */
public class CannedActivity extends ConnectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canned);

        // Added only on first creation; after recreation the fragment manager restores the lists.
        if (savedInstanceState == null) {
            String cannedType = getIntent().getStringExtra("canned_type");
            Bundle bundle = new Bundle();
            bundle.putLong("WebsiteId", getIntent().getLongExtra("WebsiteId", -1));
            Fragment fragment;
            int containerId = R.id.fragments_canned;
            if (getString(R.string.push_pages_type).equals(cannedType)) {
                fragment = new PushPagesFragment();
                containerId = R.id.canned_all_container;
            } else if (getString(R.string.canned_msgs_type).equals(cannedType)) {
                fragment = new CannedMessagesFragment2();
            } else {
                fragment = new CannedMessagesFragment();
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, fragment)
                    .commit();
        }
    }
}
