/*
 * Application subclass that runs one-time process setup in onCreate. It publishes itself through a
 * static field, builds the shared preferences store and starts crash reporting once. It then
 * initializes the time-zone library and the chat repository, and seeds the bot tables, only
 * printing any seeding failure so startup goes on.
 */
package com.galribex.livechat;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import com.jakewharton.threetenabp.AndroidThreeTen;
import app.bot.BotRepository;
import app.database.LiveChatRepository;

import com.pixplicity.easyprefs.library.Prefs;

import io.fabric.sdk.android.Fabric;

public class AgentApplication extends MultiDexApplication {

    public static AgentApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so anything that reads it earlier sees null.
        instance = this;

        getApplicationContext();
        new Prefs.Builder().setContext(getApplicationContext()).build();

        //initialize crashalytics
        if (!Fabric.isInitialized()) {
            Crashlytics c = new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder().build())
                    .answers(new Answers())
                    .build();
            Fabric.with(this, c);
        }

        AndroidThreeTen.init(this);

        LiveChatRepository.initialize(this);
        // the bot's suggested answers (BotRepository.getAnswer) come from these tables
        try {
            BotRepository.getInstance().seedDatabase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
