/*
 * When a company is picked, its telephone is stored as companyKeyword, its name as
 * companyNameInput and its id as companyId. The telephone is also shown in remarksEdit.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.base.models.InsuranceCompany;
import com.alravia.yunlong.view.InsuranceCompanySelectListener;

class InsuranceSelectionHandler implements InsuranceCompanySelectListener {
	final CarInsuranceActivity activity;
	InsuranceSelectionHandler(CarInsuranceActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCompanySelected(InsuranceCompany company) {
		activity.companyKeyword = company.getTelephone();
		activity.companyNameInput = company.getName();
		activity.companyId = company.getId();
		activity.remarksEdit.setText(activity.companyKeyword);
	}
}
