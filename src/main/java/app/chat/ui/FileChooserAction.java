package app.chat.ui;

import android.content.Intent;

import d.h.a.a.a;

public class FileChooserAction extends a {
    public final ChatFragment2 owner;

    public FileChooserAction(final ChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void b() {
        // let the user pick any file type to upload
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The picked file comes back to the owner's onActivityResult with request code 1011.
        owner.startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1011);
    }
}
