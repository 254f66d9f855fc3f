/*
 * Callback passed with each poll's server call, holding the PollingService that issued it and
 * reading its log tag on either outcome.
 */
package chat.data;

import app.callbacks2.ResultCallback;

public class ResponseHandler implements ResultCallback {
    public final PollingService owner;

    public ResponseHandler(PollingService owner) {
         this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        final String logTag = owner.logTag;
    }

    @Override
    public void onFailure(Object exception) {
         final String logTag = owner.logTag;
    }
}
