package app.canned.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.settings.canned.CannedActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.connection.AppState;
import app.chat.model.ColorPalette;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class CannedMessagesFragmentTest {

    @After
    public void signOut() {
        AppState.INSTANCE.flush();
    }

    /**
     * Agent 1003 (no personal canned messages in the seed) adds one in the personal list (the
     * form first refuses an empty text) and syncs: the stand-in's next fetch has it. Deleting it
     * and syncing again leaves the agent none.
     */
    @Test
    public void addedMessageIsOnTheServerAfterSyncAndADeletedOneIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003");
        Intent intent = new Intent(context, CannedActivity.class)
                .putExtra("canned_type", context.getString(R.string.personal_canned_tab));
        CannedActivity activity = Robolectric.buildActivity(CannedActivity.class, intent).setup().get();
        CannedMessagesFragment canned = (CannedMessagesFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_canned);

        canned.colorSpinner.setSelection(ColorPalette.Green.ordinal());
        canned.saveButton.performClick();
        assertEquals(context.getString(R.string.personal_canned_prompt), ShadowToast.getTextOfLatestToast());
        canned.descriptionInput.setText("Back in five minutes.");
        canned.saveButton.performClick();
        assertEquals(1, canned.cannedList.size());

        sync(activity, canned);
        JsonArray fetched = fetch();
        assertEquals(1, fetched.size());
        assertEquals("Back in five minutes.", fetched.get(0).getAsJsonObject().get("descr").getAsString());
        assertEquals("Green", fetched.get(0).getAsJsonObject().get("color").getAsString());

        Shadows.shadowOf(activity).clickMenuItem(canned.addMenuId);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((CannedAdapter.CannedViewHolder) canned.messageList.findViewHolderForAdapterPosition(0)).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, canned.cannedList.size());
        sync(activity, canned);
        assertEquals(0, fetch().size());
    }

    /** Taps Sync and waits for the confirmation. */
    private static void sync(CannedActivity activity, CannedMessagesFragment canned) throws Exception {
        ShadowToast.reset();
        Shadows.shadowOf(activity).clickMenuItem(canned.syncMenuId);
        SignedIn.await(() -> activity.getString(R.string.personal_canned_synced).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The agent's personal canned messages as the server's REST API gives them. */
    private static JsonArray fetch() throws Exception {
        APIService api = ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL))
                .create(APIService.class);
        return api.getCannedMessagesByUserId("Bearer token-1003-kim", 1003, 0).execute().body().getAsJsonArray("data");
    }
}
