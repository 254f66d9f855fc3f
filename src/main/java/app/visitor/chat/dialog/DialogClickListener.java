package app.visitor.chat.dialog;

import android.content.DialogInterface;

/**
 * The confirm-button listener handed to ViewUtils.showConfirmDialog by the visitor chat screens.
 */
public interface DialogClickListener extends DialogInterface.OnClickListener {
}
