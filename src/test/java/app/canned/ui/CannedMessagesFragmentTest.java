/*
 * Robolectric tests drive the personal canned messages screen through CannedActivity. One test
 * adds and deletes a message and checks the server's copy after each sync, read back through the
 * REST API. The other changes a message's colour, adds a reply inside it, and returns with Back.
 * Each test signs an agent in before personalCanned() builds the screen, and both tests share the
 * LiveChatRepository and AppState singletons, which the @After method resets.
 */
package app.canned.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.PersonalCanned;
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
import app.database.LiveChatRepository;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class CannedMessagesFragmentTest {

    /** Leaves no signed-in state and none of the canned messages the screens stored. */
    @After
    public void signOut() {
        // JUnit runs this after every test, failed ones included, so a failure cannot leave stored
        // messages for the next test.
        LiveChatRepository.instance.recreateTables();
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
        CannedMessagesFragment canned = personalCanned();
        CannedActivity activity = (CannedActivity) canned.requireActivity();

        // Only a colour is chosen here, so the first Save has an empty text and must show the
        // prompt toast without adding a row.
        canned.colorSpinner.setSelection(ColorPalette.Green.ordinal());
        canned.saveButton.performClick();
        assertEquals(context.getString(R.string.personal_canned_prompt), ShadowToast.getTextOfLatestToast());
        canned.descriptionInput.setText("Back in five minutes.");
        canned.saveButton.performClick();
        // The count is 1 because the agent's seed has no personal messages and the refused Save
        // added none.
        assertEquals(1, canned.cannedList.size());

        // The server is checked only after a sync, since Save by itself updates just the local
        // list.
        sync(activity, canned);
        JsonArray fetched = fetch();
        assertEquals(1, fetched.size());
        assertEquals("Back in five minutes.", fetched.get(0).getAsJsonObject().get("descr").getAsString());
        assertEquals("Green", fetched.get(0).getAsJsonObject().get("color").getAsString());

        // The rows' delete and confirm buttons are used only after this menu item and a run of the
        // UI tasks.
        Shadows.shadowOf(activity).clickMenuItem(canned.addMenuId);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((CannedAdapter.CannedViewHolder) canned.messageList.findViewHolderForAdapterPosition(0)).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's work finishes on the main looper, so it is run before the list size is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, canned.cannedList.size());
        sync(activity, canned);
        assertEquals(0, fetch().size());
    }

    /**
     * A personal message's colour alone is changed through its row's confirm action and Apply;
     * tapping it opens its nested level, where a reply added belongs to it; Back returns to the
     * top level.
     */
    @Test
    public void messageIsEditedAndItsNestedLevelHoldsItsReplies() throws Exception {
        SignedIn.agent();
        CannedMessagesFragment canned = personalCanned();
        CannedActivity activity = (CannedActivity) canned.requireActivity();
        canned.colorSpinner.setSelection(ColorPalette.Green.ordinal());
        canned.descriptionInput.setText("Greetings");
        canned.saveButton.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The new message is the last row: with n rows, at is n - 1.
        int at = canned.cannedList.size() - 1;
        // The local id is narrowed to int for the repository lookups below.
        int greetings = (int) ((PersonalCanned) canned.cannedList.get(at)).localId;

        Shadows.shadowOf(activity).clickMenuItem(canned.addMenuId);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        row(canned, at).confirmButton.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Confirm loads the row back into the form, so the next Save edits this message instead of
        // adding one.
        assertEquals("Greetings", canned.descriptionInput.getText().toString());
        canned.colorSpinner.setSelection(ColorPalette.Red.ordinal());
        // The main looper is run so the new spinner selection is in place before Save reads it.
        ShadowLooper.idleMainLooper();
        canned.saveButton.performClick();
        // The colour is read from the repository, not the list, so this checks what was stored.
        assertEquals("Red", LiveChatRepository.instance.findPersonalCannedByLocalId(greetings).color);

        row(canned, at).textView.performClick();
        ShadowLooper.idleMainLooper();
        // The nested level takes the same container, so this lookup returns the new fragment and
        // not canned.
        CannedMessagesFragment replies = (CannedMessagesFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_canned);
        assertEquals(0, replies.cannedList.size());
        replies.colorSpinner.setSelection(ColorPalette.Green.ordinal());
        replies.descriptionInput.setText("Hello, how can I help?");
        replies.saveButton.performClick();
        assertEquals(1, replies.cannedList.size());
        // The reply is stored as a child of "Greetings", not as another top-level message.
        assertEquals(1, LiveChatRepository.instance.findPersonalCannedByLocalId(greetings).children.size());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // assertSame shows Back brings back the original fragment instance rather than a rebuilt
        // one.
        assertSame(canned, activity.getSupportFragmentManager().findFragmentById(R.id.fragments_canned));
    }

    /**
     * The list is not laid out here, so the row must already be bound or the cast gets null.
     */
    private static CannedAdapter.CannedViewHolder row(CannedMessagesFragment canned, int position) {
        return (CannedAdapter.CannedViewHolder) canned.messageList.findViewHolderForAdapterPosition(position);
    }

    /** Taps Sync and waits for the confirmation. */
    /** The personal canned messages screen, as the settings open it. */
    private static CannedMessagesFragment personalCanned() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CannedActivity.class)
                .putExtra("canned_type", context.getString(R.string.personal_canned_tab));
        // setup() takes the activity through create, start and resume, so the fragment is already
        // in its container.
        CannedActivity activity = Robolectric.buildActivity(CannedActivity.class, intent).setup().get();
        return (CannedMessagesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragments_canned);
    }

    private static void sync(CannedActivity activity, CannedMessagesFragment canned) throws Exception {
        // Resetting first keeps an older toast, such as the prompt, from ending the wait at once.
        ShadowToast.reset();
        Shadows.shadowOf(activity).clickMenuItem(canned.syncMenuId);
        // The wait polls until the latest toast is the synced text, so the upload has finished
        // before fetch() reads the server.
        SignedIn.await(() -> activity.getString(R.string.personal_canned_synced).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The agent's personal canned messages as the server's REST API gives them. */
    private static JsonArray fetch() throws Exception {
        APIService api = ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL))
                .create(APIService.class);
        // The token and the user id 1003 are those given to SignedIn.agent in the first test, and
        // the messages are under the body's "data" array.
        return api.getCannedMessagesByUserId("Bearer token-1003-kim", 1003, 0).execute().body().getAsJsonArray("data");
    }
}
