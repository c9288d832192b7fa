/*
 * Listener for two cart events: a quantity action on a SKU, and a change to the select-all state.
 */
package com.alravia.yunlong.cart;

public interface CartCallback{
    public void onProductNumberChanged( String action,String productSkuid);
    void onCheckedChanged( boolean selectAll);
}
