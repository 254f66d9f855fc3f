/*
 * Sends a real BOOT_COMPLETED broadcast under Robolectric and then checks the user held by the
 * process-wide AppState. One test passes a granted login reply straight to a LoginResponseCallback
 * that wraps an AppDataLoader for a new BootReceiver. It then polls until the loaded data appears
 * in the shared repository and AppState. The other test clears the saved login preferences before
 * the broadcast.
 */
package com.galribex.livechat.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import com.galribex.livechat.SignedIn;
import com.galribex.livechat.database.Language;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.chat.connection.AppState;
import app.chat.model.StaffUser;
import app.database.LiveChatRepository;
import app.sync.AppDataLoader;
import app.sync.LoginResponseCallback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @After
    public void signOut() {
        AppState.INSTANCE.flush();
    }

    /**
     * On BOOT_COMPLETED the saved details of agent 1001 sign in again (the stand-in refuses the
     * licence key); from a granted login reply the boot's callback loads the languages, the
     * agent's canned messages, the role interfaces and the clock offset from the NTP server.
     */
    @Test
    public void bootLogsInWithTheSavedDetailsAndLoadsTheAgentsData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Keeps the installed user so that a reference comparison can tell whether the boot put a
        // new StaffUser in place.
        StaffUser before = SignedIn.agent();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the looper's queued work so the receiver finishes handling the broadcast before
        // AppState is read.
        ShadowLooper.idleMainLooper();

        StaffUser user = AppState.INSTANCE.getUser();
        assertNotSame(before, user);
        assertEquals("Alex", user.userName);
        assertEquals(SignedIn.PASSWORD, user.password);
        // A one-hour offset (3,600,000 ms) lets the wait below pass only after the clock-offset
        // load replaces it with a value under 1000 ms.
        AppState.INSTANCE.setTimeDifference(3600000);
        JsonObject granted = new JsonParser().parse("{status: true, msg: 'Success', data: {accessToken: {auth_token: '"
                + SignedIn.TOKEN + "'}, userLoginData: {empCompId: '1', userId: '1001'}}}").getAsJsonObject();
        new LoginResponseCallback(new AppDataLoader(new BootReceiver())).onResponse(null, Response.success(granted));

        // Polls rather than asserting once, so the test passes whichever of the four loads
        // finishes last.
        SignedIn.await(() -> user.interfaceNames != null && user.interfaceNames.contains("Operator Window")
                && LiveChatRepository.instance.findPersonalCannedById(5) != null
                && LiveChatRepository.instance.databaseHelper.getDao(Language.class).countOf() == 3
                && Math.abs(AppState.INSTANCE.getTimeDifference()) < 1000);
        assertEquals(LiveChatRepository.instance.findPersonalCannedById(4).localId,
                LiveChatRepository.instance.findPersonalCannedById(5).parent.localId);
    }

    /** Without saved login details the boot signs nobody in. */
    @Test
    public void bootWithoutSavedDetailsSignsNobodyIn() {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser before = SignedIn.agent();
        // commit writes synchronously, so the preferences are already empty when the broadcast is
        // delivered.
        context.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE).edit().clear().commit();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        assertSame(before, AppState.INSTANCE.getUser());
    }
}
