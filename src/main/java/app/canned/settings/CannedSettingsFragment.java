/*
 * Builds a settings screen with two tabs, General and Notifications, each backed by a page
 * fragment in a ViewPager. onCreateView fills the fragments list in the same order the tabs are
 * added, and the inner CannedPagerAdapter reads that list, so tab index and page index line up.
 * Swiping the pager updates the selected tab through TabLayoutOnPageChangeListener, while tab
 * selections go to a TabPageListener built with this fragment.
 */
package app.canned.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.livechat.R;

import java.util.ArrayList;
import java.util.List;

public class CannedSettingsFragment extends Fragment {

	public View rootView;
	/**
	 * Page fragments in tab order; rebuilt on each onCreateView and read by CannedPagerAdapter.
	 */
	public List<Fragment> fragments;
	public ViewPager pager;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_settings,container,false);

		// Assumes the host is an AppCompatActivity; the title is set only when that activity has a
		// support action bar.
		ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if(bar != null) {
			bar.setTitle(R.string.settings);
		}

		fragments = new ArrayList<>();
		final TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
		// only the first tab added is selected
		tabLayout.addTab(tabLayout.newTab().setText("General"),tabLayout.getTabCount() == 0);
		fragments.add(new SettingsFragment());
		tabLayout.addTab(tabLayout.newTab().setText("Notifications"),tabLayout.getTabCount() == 0);
		fragments.add(new NotificationSettingsFragment());
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// Uses the child fragment manager so the pages are owned by this fragment rather than by
		// its activity.
		final CannedPagerAdapter adapter = new CannedPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		final TabPageListener tabPageListener = new TabPageListener(this);
		tabLayout.addOnTabSelectedListener(tabPageListener);
		return rootView;
	}

	public class CannedPagerAdapter extends FragmentPagerAdapter {

		public CannedPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}
}
