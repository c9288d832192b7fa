/*
 * Declares one no-argument refresh method for types that can be asked to refresh.
 */
package com.alravia.yunlong.adapter;

public interface Refreshable {

	public void refresh();
}
