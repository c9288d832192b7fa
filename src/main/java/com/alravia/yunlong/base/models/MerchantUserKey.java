/*
 * Pairs a merchant id with a user id to link one user to one merchant.
 */
package com.alravia.yunlong.base.models;

public class MerchantUserKey extends BaseModel {
	private static final long serialVersionUID = 6769965886181766827L;
	private Long merchantId;
    private Long userId;
    
    public MerchantUserKey() {
		super();
	}
    /**
     * Stores both ids exactly as given, nulls included. Nothing here checks that either id refers
     * to an existing record.
     */
    public MerchantUserKey(Long merchantId,Long userId){
    	super();
    	this.merchantId=merchantId;
    	this.userId=userId;
    }

	public Long getMerchantId() {
		return merchantId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
