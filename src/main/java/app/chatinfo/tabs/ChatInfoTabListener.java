package app.chatinfo.tabs;

import android.support.design.widget.TabLayout;

import com.galribex.livechat.ui.chats.ExtraFeatures.ChatInfoActivity;

/**
 * Keeps the view pager in step with the tab strip. Only a tab selection moves the pager; the other
 * two callbacks do nothing.
 */
public class ChatInfoTabListener implements TabLayout.c_2 {
    public final ChatInfoActivity activity;

    public ChatInfoTabListener(ChatInfoActivity activity) {
        this.activity = activity;
    }


    // Moves the pager to the page of the selected tab.
    @Override
    public void c(TabLayout.f_2 tab) {
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }
}
