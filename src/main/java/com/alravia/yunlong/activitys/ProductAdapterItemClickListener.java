/*
 * Click listener for one product row that opens ProductDetailsActivity with that product put into
 * a Bundle under "product", and the Bundle itself under the extra "productDetail".
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ProductAdapterItemClickListener implements View.OnClickListener{
	
	private final int position;

	final ProductAdapter host;
	
	ProductAdapterItemClickListener(ProductAdapter adaptor, int position){
		this.host = adaptor;
		this.position = position;				
	}
	
	public void onClick(View v) {
		
		 Intent intent = new Intent();
		 
		 Bundle bundle = new Bundle();
		 
		 // The list is read at click time using the position captured when the listener was built;
		 // the element must be Serializable or the cast throws.
		 bundle.putSerializable("product", (Serializable) host.activity.products.get(position));  
		 
		 intent.putExtra("productDetail", bundle);
		 
		 intent.setClass(host.activity, ProductDetailsActivity.class);
		 	host.activity.startActivity(intent);
	}

}
