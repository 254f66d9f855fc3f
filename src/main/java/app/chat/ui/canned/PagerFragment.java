/*
 * Hosts three CannedFragment pages in a ViewPager tied to a TabLayout. onCreateView reads
 * WebSiteId and chat_id from the arguments, builds the page list and gives it to TabPagerAdapter,
 * which serves pages straight from that list. Tab titles come from tabTitles by tab index.
 * Listeners on both sides keep tab selection and page swipes in step. Without arguments the layout
 * is returned with no pager setup and pages stays null.
 */
package app.chat.ui.canned;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.galribex.livechat.R;

import java.util.ArrayList;
import java.util.List;

public class PagerFragment
    extends Fragment {
    public List<Fragment> pages;
    public String chatId;
    public ViewPager viewPager;
    public View rootView;
    /**
     * Indexed by tab position, so its order must match the order the pages are added, and it needs
     * at least as many entries as there are tabs.
     */
    public int[] tabTitles = new int[]{R.string.pagerAdapter_title_recent, R.string.pagerAdapter_title_canned, R.string.pagerAdapter_title_push};

    public PagerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_view_pager, container, false);
        if (this.getArguments() != null) {
            // A missing WebSiteId key gives 0 from getInt.
            int referenceId = this.getArguments().getInt("WebSiteId");
            this.chatId = this.getArguments().getString("chat_id");
            this.pages = new ArrayList();
            this.viewPager = rootView.findViewById(R.id.viewPager_messages);
            this.pages.add(CannedFragment.newInstance(1, referenceId, this.chatId));
            // The middle page is created with 0 instead of the website id.
            this.pages.add(CannedFragment.newInstance(0, 0, this.chatId));
            this.pages.add(CannedFragment.newInstance(2, referenceId, this.chatId));
            // With three pages the limit is 2, so every page stays created while the user moves
            // between tabs.
            this.viewPager.setOffscreenPageLimit(this.pages.size() - 1);
            // The child fragment manager is used because these pages are nested inside this
            // fragment.
            this.viewPager.setAdapter(new PagerFragment.TabPagerAdapter(this.getChildFragmentManager()));
            TabLayout tabLayout = rootView.findViewById(R.id.tabLayout_messages);
            // 0 is TabLayout.GRAVITY_FILL, so the tabs share the strip width.
            tabLayout.setTabGravity(0);
            tabLayout.setupWithViewPager(this.viewPager);

            // setupWithViewPager has already created one tab per adapter page, so this loop sets
            // the titles on three existing tabs.
            for(int i = 0; i < tabLayout.getTabCount(); ++i) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                int titleRes = tabTitles[i];
                tab.setText(titleRes);
            }

            this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            PagerTabSelectedListener listener = new PagerTabSelectedListener(this);
            tabLayout.addOnTabSelectedListener(listener);
        }

        return rootView;
    }

    public class TabPagerAdapter
        extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances, so the adapter never creates fragments itself.
            return PagerFragment.this.pages.get(position);
        }

        @Override
        public int getCount() {
            return PagerFragment.this.pages.size();
        }
    }
}
