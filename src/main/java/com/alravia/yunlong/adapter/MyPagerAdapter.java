/*
 * Pages through a prepared list of views, using each view itself as its page key: it is added to
 * the container when instantiated and removed when destroyed.
 */
package com.alravia.yunlong.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	
	 List<View> views;

	 public MyPagerAdapter(List<View> v){
		 this.views = v;
	 }

	 public void destroyItem(ViewGroup container, int position, Object object) {    
         container.removeView(views.get(position));
    }  

	@Override
	public int getCount() {
		return views.size();
	}
	
	  public int getItemPosition(Object object)   
	    {   
	        // Defers to PagerAdapter, which reports POSITION_UNCHANGED, so notifyDataSetChanged
	        // does not rebuild pages already created.
	        return super.getItemPosition(object);   
	    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		 container.addView(views.get(position));
         return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


}
