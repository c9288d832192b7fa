/*
 * Keeps the ShopFragment's three sort tabs in step with its priceSort flag and their colours. Each
 * time tabhost1 is reported, priceSort flips between 0 and 1; tabhost2 and tabhost3 reset it to 0.
 * The selected tab turns green and the other two turn black. Any other tab id changes neither the
 * flag nor the colours.
 */
package com.alravia.yunlong.fragment;

import android.widget.TabHost;

import com.alravia.yunlong.R;
import com.alravia.yunlong.view.HandyTextView;

class ShopTabChangeListener  implements TabHost.OnTabChangeListener {

    final ShopFragment fragment;
    private final HandyTextView tab1View;
    private final HandyTextView tab2View;
    private final HandyTextView tab3View;

    ShopTabChangeListener(ShopFragment fragment,HandyTextView tab1View,HandyTextView tab2View,HandyTextView tab3View)
    {
        this.fragment = fragment;
        this.tab1View = tab1View;
        this.tab2View = tab2View;
        this.tab3View = tab3View;
    }


    @Override
    public void onTabChanged(String tabId) {
        if(tabId.equals("tabhost1"))
        {
            // This is a toggle: 0 becomes 1, and any other value, not only 1, becomes 0.
            if(fragment.priceSort == 0)
                fragment.priceSort = 1;
            else
                fragment.priceSort = 0;

            tab1View.setTextColor(fragment.getResources().getColor(R.color.text_green_color));
            tab2View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
            tab3View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
        }

        // The three checks are separate ifs, but only one can match because the ids differ.
        if(tabId.equals("tabhost2"))
        {
            fragment.priceSort = 0;
            tab2View.setTextColor(fragment.getResources().getColor(R.color.text_green_color));
            tab1View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
            tab3View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));

        }

        if(tabId.equals("tabhost3"))
        {
            fragment.priceSort = 0;
            tab1View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
            tab2View.setTextColor(fragment.getResources().getColor(R.color.text_black_color));
            tab3View.setTextColor(fragment.getResources().getColor(R.color.text_green_color));

        }
    }
}
