/*
 * Holds one delivery address of a user: the address text, province and city codes, phone numbers,
 * receiver name and whether it is the default. Every String setter trims its argument and keeps
 * null as null, so stored text has no outer blanks. The other setters store as given.
 */
package com.alravia.yunlong.base.models;

/**
 *
 * 收货人地址
 */
public class ReceiverAddress extends BaseModel {

    private static final long serialVersionUID = -8948391853924178039L;

    /**
     * Values for isDefault: 0 means not the default address, 1 means the default. The field is an
     * Integer, so it may also be null.
     */
    public static final int IS_DEFAULT_NO = 0;

    public static final int IS_DEFAULT_YES = 1;

    private String addressInfo;

    private String provinceCode;

    private String cityCode;

    private String phoneNumber;

    private String fixedTelephone;

    private String receiverName;

    /**
     * Kept independently of the addressInfo string. Setting one never updates the other.
     */
    private AddressInfo address;

    private Long userId;

    private Long id;

    private Integer isDefault;


    public AddressInfo getAddress() {
        return address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getFixedTelephone() {
        return fixedTelephone;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public void setAddressInfo(String addressInfo) {
        // "  No. 5 Road " is stored as "No. 5 Road", and null stays null.
        this.addressInfo = addressInfo ==null ? null : addressInfo.trim();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode ==null ? null : cityCode.trim();
    }

    public void setFixedTelephone(String fixedTelephone) {
        this.fixedTelephone = fixedTelephone ==null ? null : fixedTelephone.trim();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber ==null ? null : phoneNumber.trim();
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode ==null ? null : provinceCode.trim();
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName ==null ? null : receiverName.trim();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
