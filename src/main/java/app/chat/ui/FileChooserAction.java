/*
 * Runs once the permission library reports the permission granted: it opens a system chooser for
 * content of any MIME type, and the chosen item comes back to the owning fragment's
 * onActivityResult under request code 1011.
 */
package app.chat.ui;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;

public class FileChooserAction extends PermissionHandler {
    public final ChatDetailFragment owner;

    public FileChooserAction(final ChatDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        // let the user pick any file type to upload
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        owner.startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1011);
    }
}
