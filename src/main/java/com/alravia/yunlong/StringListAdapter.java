/*
 * List adapter over a fixed set of strings passed as varargs; each item's id is its position.
 */
package com.alravia.yunlong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListAdapter  extends BaseAdapter{

	protected Context context;
	protected LayoutInflater inflater;
	protected List<String> items = new ArrayList<String>();

	public StringListAdapter(Context context, String... items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Null or empty varargs keep the empty ArrayList. Otherwise Arrays.asList wraps the
		// caller's array, so the list has a fixed size and writes to that array show through.
		if(items != null && items.length > 0){
			this.items = Arrays.asList(items);
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
