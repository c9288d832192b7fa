/*
 * Opens ProductDetailsActivity for the product at a fixed position in Tab3Activity's list, passing
 * it as a Serializable under "product" inside a Bundle stored as extra "productDetail".
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class Tab3ItemClickListener implements View.OnClickListener {

	private final int position;

	final Tab3Adapter host;
	
	Tab3ItemClickListener(Tab3Adapter adaptor, int position){
		this.host = adaptor;
		this.position = position;				
	}
	
	public void onClick(View v) {
		
		 Intent intent = new Intent();
		 
		 Bundle bundle = new Bundle();
		 
		 // The list is read when clicked, not when the listener was built.
		 bundle.putSerializable("product", (Serializable) host.activity.products.get(position));  
		 
		 intent.putExtra("productDetail", bundle);
		 
		 intent.setClass(host.activity, ProductDetailsActivity.class);
		 	host.activity.startActivity(intent);
	}
}
