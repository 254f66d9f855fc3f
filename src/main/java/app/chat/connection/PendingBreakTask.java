package app.chat.connection;

import com.galribex.livechat.MainService;

/**
* Task which sets the Main Service operator window to off, marks a break as pending
* and refreshes the chat list menu.
*/
public class PendingBreakTask implements Runnable{
    public final MainService service;
    public PendingBreakTask(MainService mainService) {
        super();
        this.service = mainService;
    }
    @Override
    public void run() {
        MainService.setOperatorWindowActive(service, false);
        AppState.INSTANCE.setPendingBreak(true);
        if(AppState.INSTANCE.isPendingBreak()) {
            MainService.broadcastUiUpdate(service, "chat_list_menu_item_update");
            MainService.checkOutstandingGreets(service);
        }
    }
}
