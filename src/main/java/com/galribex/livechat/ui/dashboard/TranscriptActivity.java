package com.galribex.livechat.ui.dashboard;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galribex.livechat.R;

import app.report.ui.EmailFormFragment;
import app.ui.ConnectionActivity;

/**
 * Shows the email-transcript form of one chat. The extra "chat_info" holds the form's arguments
 * (VisitorId, ChatId, WebsiteId, UserId, ChatStartTime); the optional extra "title" is the
 * toolbar title. Closing the form closes the screen.
 */
public class TranscriptActivity extends ConnectionActivity implements EmailFormFragment.EmailFormListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }

        initViews();
        if (savedInstanceState == null) {
            EmailFormFragment fragment = new EmailFormFragment();
            fragment.setArguments(getIntent().getBundleExtra("chat_info"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onEmailClosed(int index) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
