/*
 * Adds a trimmed info text to the merchant id and user id pair inherited from MerchantUserKey.
 */
package com.alravia.yunlong.base.models;

public class MerchantUser extends MerchantUserKey {
    private static final long serialVersionUID = 1405305491607924436L;
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info == null ? null : info.trim();
    }
}
