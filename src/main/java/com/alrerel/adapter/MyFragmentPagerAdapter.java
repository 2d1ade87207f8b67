/*
 * Serves a list of fragments to a ViewPager. Page ids come from each fragment instance's identity,
 * and every page reports POSITION_NONE, so after the list changes and notifyDataSetChanged is
 * called, the pages are rebuilt and a replaced fragment is looked up under its own id.
 */
package com.alrerel.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alrerel.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager 中的一组 Fragment；列表中的 Fragment 被替换后 notifyDataSetChanged 会显示新的 Fragment
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public BaseFragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}

	/**
	 * 以 Fragment 实例区分页面，替换后的 Fragment 不会取到旧页面的缓存
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragmentList.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager remove and re-add every page on each notifyDataSetChanged,
		// not only the replaced ones.
		return POSITION_NONE;
	}
}
