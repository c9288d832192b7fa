/*
 * Callback interface that receives the InsuranceCompany passed to onCompanySelected.
 */
package com.alravia.yunlong.view;

import com.alravia.yunlong.base.models.InsuranceCompany;

public interface InsuranceCompanySelectListener {

	public void onCompanySelected(InsuranceCompany company);
}
