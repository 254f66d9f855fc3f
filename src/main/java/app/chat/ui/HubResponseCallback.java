/*
 * ResultCallback whose success and failure handlers do nothing; the session argument is not
 * stored.
 */
package app.chat.ui;

import app.callbacks2.ResultCallback;

public class HubResponseCallback implements ResultCallback {

    public HubResponseCallback(ChatSession session) {

    }

    @Override
    public void onSuccess(Object sender) {
    }

    @Override
    public void onFailure(Object sender) {
    }
}
