/*
 * Holds one merchant's group within a shopping cart: the merchant id and name, the list of Product
 * entries, and four independent boolean flags for group selection, editing and invalid goods. The
 * KEY_ constants are string keys naming merchant, product and user values, and GOOD_VALID and
 * GOOD_INVALID give the text markers for a good's validity. This class reads none of these
 * constants itself.
 */
package com.alravia.yunlong.base.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车信息
 */
public class ShoppingCartBean implements Serializable {
    /**
     * These keys matter only to code that stores or reads cart records by name; changing a value
     * changes the key that such code writes and looks up.
     */
    public static final String KEY_NUM = "num";
    public static final String KEY_MERCHANT_ID = "merchant_id";
    public static final String KEY_MERCHANT_NAME = "merchant_name";
    public static final String KEY_PRODUCT_SKUID = "product_sku_id";
    public static final String KEY_PRODUCT_SKUNAME = "product_sku_name";
    public static final String KEY_PRODUCT_CODE = "product_code";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final String KEY_PRODUCT_PRICE = "product_price";
    public static final String KEY_PRODUCT_SALE_PRICE = "product_sale_price";
    public static final String KEY_PRODUCT_IMAGE = "product_image";
    public static final String KEY_USER_ID = "user_id";
    private static final long serialVersionUID = -3496243860218411683L;

    /**
     * Validity is marked by strings, not booleans, so comparisons must be made as text against "1"
     * or "0".
     */
    public static final String GOOD_VALID = "1";

    public static final String GOOD_INVALID = "0";

    private Long merID;

    private String merchantName;

    /**
     * Null until setProduct is called; getProduct returns this same list, so changes made through
     * it change the bean.
     */
    private ArrayList<Product> products;

    /**
     * The flags default to false and are set separately, so keeping them consistent with the
     * products list is left to the caller.
     */
    private boolean isGroupSelected;

    private boolean isAllGoodsInvalid;

    private boolean isInvalidList;

    private boolean isEditing;

    public Long getMerID() {
        return merID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public ArrayList<Product> getProduct() {
        return products;
    }

    public boolean isAllGoodsInvalid() {
        return isAllGoodsInvalid;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public boolean isInvalidList() {
        return isInvalidList;
    }

    public void setIsAllGoodsInvalid(boolean isAllGoodsInvalid) {
        this.isAllGoodsInvalid = isAllGoodsInvalid;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public void setIsGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    public void setIsInvalidList(boolean isInvalidList) {
        this.isInvalidList = isInvalidList;
    }

    public void setMerID(Long merID) {
        this.merID = merID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setProduct(ArrayList<Product> products) {
        this.products = products;
    }

}
