/*
 * Posted by PushPagesCallback when no push content is stored for the website; it shows the push
 * page-error string through the callback's fragment.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class PushPagesEmptyRunnable implements Runnable
{
    public final PushPagesCallback owner;

    public PushPagesEmptyRunnable(PushPagesCallback pushPagesCallback) {
        this.owner = pushPagesCallback;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(owner.fragment, View.GONE,R.string.pagerAdapter_pushText_pageError);
    }
}
