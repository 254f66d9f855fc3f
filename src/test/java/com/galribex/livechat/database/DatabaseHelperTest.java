package com.galribex.livechat.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.LiveChatRepository;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** Leaves the app's tables there and empty. */
    @After
    public void leave() {
        LiveChatRepository.instance.recreateTables();
    }

    /**
     * A database left by an older version of the app (version 1) is upgraded when it is opened:
     * its rows go, and a personal canned message can be stored and read again.
     */
    @Test
    public void databaseOfAnOlderVersionIsUsableAfterTheUpgrade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper stored = new DatabaseHelper(context);
        stored.getWritableDatabase().setVersion(1);
        stored.close();

        DatabaseHelper upgraded = new DatabaseHelper(context);
        PersonalCanned canned = new PersonalCanned();
        canned.id = 7;
        canned.description = "Hello, how can I help you today?";
        canned.parentId = -1;
        canned.color = "Blue";
        upgraded.getPersonalCannedDao().create(canned);
        assertEquals(1, upgraded.getPersonalCannedDao().queryForEq("ID", 7L).size());
        upgraded.close();
    }
}
