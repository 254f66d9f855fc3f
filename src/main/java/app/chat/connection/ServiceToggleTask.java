/*
 * Runnable that calls MainService.resumeSession when start is true and pauseSession otherwise, on
 * whichever thread runs it.
 */
package app.chat.connection;

import com.galribex.livechat.MainService;

/**
* Calls resume or pause.
*/
public class ServiceToggleTask implements Runnable{
    /**
     * Final and set in the constructor, so each instance always performs the same one of the two
     * actions.
     */
    public final boolean start;
    public final MainService service;

    public ServiceToggleTask(MainService mainService, boolean start) {
        super();
        this.service = mainService;
        this.start = start;
    }
    @Override
    public void run() {
        if(start){
            MainService.resumeSession(service);
        } else {
            MainService.pauseSession(service);
        }
    }
}
