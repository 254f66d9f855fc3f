package app.chat.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.chat.model.ChatRoom2;

/**
 * Renames the visitor of the given room with the text entered.
 */
public class RenameDialogListener implements DialogInterface.OnClickListener {

    public final EditText nameInput;
    public final ChatRoom2 contact;

    public RenameDialogListener(RoomListFragment roomListFragment, EditText nameInput, ChatRoom2 contact) {
        this.nameInput = nameInput;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // get the update string from the edittext
        String s = nameInput.getText().toString();
        // Whitespace-only input is ignored. The name is stored trimmed, so "  abc " becomes "abc".
        if (s.trim().length() > 0) {
            // if update is not empty, update the client name
            contact.updateVisitorName(s.trim());
        }
    }
}
