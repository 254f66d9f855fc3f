package com.galribex.livechat.ui.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galribex.livechat.R;

import app.chat.connection.AppState;
import app.report.ui.ReportFragment;
import app.report.ui.TranscriptFragment;
import app.ui.ConnectionActivity;
import app.ui.title.ReportType;

/**
 * Phone host of one report picked in the reports menu. The extra "fragmentName" chooses the
 * screen: "ReportGenerationFragment" opens the report generator for the ReportType in the extra
 * "report"; "TranscriptListFragment" opens the transcript search.
 */
public class ReportsListActivity extends ConnectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());

        initViews();
        // After recreation the fragment manager restores the report itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            String tag;
            if ("ReportGenerationFragment".equals(getIntent().getStringExtra("fragmentName"))) {
                fragment = ReportFragment.newInstance((ReportType) getIntent().getSerializableExtra("report"));
                tag = ReportFragment.TAG;
            } else {
                fragment = new TranscriptFragment();
                tag = TranscriptFragment.TAG;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .commitAllowingStateLoss();
        }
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
