/*
 * Main-thread step for monthly greets results. It does nothing once the view model is no longer
 * visible. A non-empty list is drawn through showMonthlyGreets, and a null or empty list leads to
 * the content and progress toggle with false.
 */
package app.dashboard;

import java.util.ArrayList;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class MonthlyGreetsUpdater2 implements Runnable {
    public final MonthlyGreetsCallback holder;
    public final ArrayList items;

    public MonthlyGreetsUpdater2(MonthlyGreetsCallback holder, ArrayList items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void run() {
        if (!holder.viewModel.visible) {
            return;
        }
        if (items != null && items.size() > 0) {
            holder.viewModel.showMonthlyGreets(items);
        } else {
            ViewUtils.toggleVisibility(holder.viewModel.rootView, R.id.monthly_greets_content, R.id.monthly_greets_progress, false);
        }
    }
}
