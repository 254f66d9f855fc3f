/*
 * Opens the next level of pages when a row is tapped outside edit mode. It reads the row's localId
 * and websiteId and adds a new PushPagesFragment with them as arguments on top of the
 * CannedActivity container. The fragment goes on the back stack, so Back returns to this list.
 */
package app.canned.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

public class OpenItemClickListener implements View.OnClickListener {

    public final CannedAdapter2 adapter;
    public final CannedAdapter2.ContentViewHolder holder;

    public OpenItemClickListener(CannedAdapter2 adapter, CannedAdapter2.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View pView) {
        if(adapter.context != null && holder.getAdapterPosition() > -1){
            // Both ids are narrowed from long to int. The tapped page's localId becomes the parent
            // id for the next level.
            int parentId = (int)adapter.items.get(holder.getAdapterPosition()).localId;
            int websiteId = (int)adapter.items.get(holder.getAdapterPosition()).websiteId;

            android.support.v4.app.FragmentTransaction ft = ((CannedActivity)adapter.context).getSupportFragmentManager().beginTransaction();
            Fragment fragment = new PushPagesFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("parentId", parentId);
            // WebsiteId is stored with putLong while parentId uses putInt, so the fragment that
            // reads them must use the matching getters.
            bundle.putLong("WebsiteId", websiteId);
            fragment.setArguments(bundle);
            // add, rather than replace, keeps the current fragment beneath the new one, and
            // addToBackStack lets Back pop the new one off.
            ft.add(R.id.canned_all_container, fragment).addToBackStack(PushPagesFragment.CANONICAL_NAME).commit();
        }
    }
}
