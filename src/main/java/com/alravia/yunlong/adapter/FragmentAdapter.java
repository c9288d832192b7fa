/*
 * Serves a fixed list of fragments to a pager, treating a null list as empty.
 */
package com.alravia.yunlong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		if (this.fragments == null) {
			return 0;
		} else {
			return this.fragments.size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A null or empty list gives null here, while a position outside a non-empty list throws
		// IndexOutOfBoundsException.
		if ((this.fragments == null) || (this.fragments.size() == 0))
			return null;
		return (Fragment) this.fragments.get(position);
	}
}
