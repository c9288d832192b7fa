/*
 * Static helpers that pass cart edits to the ShoppingCartDao singleton and keep the selection
 * flags of merchant groups (ShoppingCartBean) and their products consistent in memory. Quantity
 * changes update a TextView, the Product model and the database row together. The toggle methods
 * flip flags in the list they are given and return whether every group is now selected, so the
 * caller can drive a select-all control. calculateTotals reads those same flags, so its count and
 * price reflect only the toggles that have already run.
 */
package com.alravia.yunlong.cart;

import android.widget.ImageView;
import android.widget.TextView;

import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ShoppingCartBean;
import com.alravia.yunlong.support.DecimalUtils;

import java.util.List;

// 购物车逻辑辅助类，封装业务层操作
public class CartHelper {

    /**
     * 获取购物车商品数量
     */
    public static int getCartCount(String userId) {
        // Counts rows for the user, and each row is one SKU, so two SKUs with quantities 3 and 1
        // give 2, not 4.
        return ShoppingCartDao.getInstance().countItems(userId);
    }

    /**
     * 添加商品到购物车
     */
    public static void addToCart(String userId, Product product) {
        ShoppingCartDao.getInstance().addProduct(userId, product);
    }

    /**
     * 从购物车删除商品
     */
    public static void deleteFromCart(String userId, String skuId) {
        ShoppingCartDao.getInstance().removeProduct(userId, skuId);
    }

    /**
     * 更新购物车商品数量
     */
    public static void updateCartNumber(String userId, String skuId, String newNumber) {
        ShoppingCartDao.getInstance().updateNumber(userId, skuId, newNumber);
    }

    /**
     * 切换商品增减
     *
     * @param isAdd 是否增加数量
     */
    public static void changeProductNumber(final String userId, boolean isAdd, Product product,TextView tvNumber) {
        // The number is stored as text; a value that is not an integer makes parseInt throw
        // NumberFormatException before anything is changed.
        String numberText = product.getNumber().trim();
        String newNumber;
        if (isAdd) {
            newNumber = String.valueOf(Integer.parseInt(numberText) + 1);
        } else {
            int current = Integer.parseInt(numberText);
            // Decrementing stops at 1: "3" becomes "2" and "1" stays "1", so the minus action
            // never removes an item.
            newNumber = current > 1 ? String.valueOf(current - 1) : "1";
        }
        // Only the first SKU of the product is used as the database key, which matches
        // queryCartItems building exactly one SKU per product.
        String skuId = String.valueOf(product.getProductSkuList().get(0).getSkuId());

        // 更新数据库及界面数据
        tvNumber.setText(newNumber);
        product.setNumber(newNumber);
        updateCartNumber(userId,skuId, newNumber);
    }

    /**
     * 更新商家分组全选状态
     */
    public static boolean toggleGroupSelected( List<ShoppingCartBean> list, int groupPosition) {
        // The group's new flag is copied to every product below it, and the return value tells the
        // caller whether select-all should now show as checked.
        boolean newState = !list.get(groupPosition).isGroupSelected();
        list.get(groupPosition).setIsGroupSelected(newState);
        // 同级也要选择
        for (int i = 0; i < list.get(groupPosition).getProduct().size(); i++) {
            list.get(groupPosition).getProduct().get(i).setChildSelected(newState);
        }
        return isAllGroupsSelected(list);
    }

    /**
     * 更新单个商品选中状态
     */
    public static boolean toggleChildSelected( List<ShoppingCartBean> list, int groupPosition, int childPosition) {
        boolean newChildState = !list.get(groupPosition).getProduct().get(childPosition).isChildSelected();
        list.get(groupPosition).getProduct().get(childPosition).setChildSelected(newChildState);

        // A group counts as selected only when every one of its products is, so unchecking one
        // product also clears the group flag.
        boolean allChildSelected = isAllChildrenSelected(list.get(groupPosition).getProduct());
        list.get(groupPosition).setIsGroupSelected(allChildSelected);

        return isAllGroupsSelected(list);
    }

    /**
     * 全选按钮动作
     */
    public static boolean toggleAllSelected( List<ShoppingCartBean> list, boolean selectAllState,  ImageView ivSelectAll){
        // Takes the current select-all state from the caller and applies its inverse to the icon
        // and to every group and product flag.
        boolean newState = !selectAllState;
        setSelectIcon(newState,ivSelectAll);

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsGroupSelected(newState);
            for (int j = 0; j < list.get(i).getProduct().size(); j++) {
                list.get(i).getProduct().get(j).setChildSelected(newState);
            }
        }
        return newState;
    }

    /**
     * cart-全选状态按钮的图标
     */
    public static boolean setSelectIcon(boolean checked,ImageView imageView) {
        // 选中 / 未选中图标的资源 id
        if (checked) {
            imageView.setImageResource(2130837619);
        } else {
            imageView.setImageResource(2130837625);
        }
        // Returns its input so a caller can set the icon and store the state in one expression.
        return checked;
    }

    /**
     * 计算总数量和价格
     */
    public static String[] calculateTotals(List<ShoppingCartBean> list) {
        String totalCount = "0";
        String totalPrice = "0";
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getProduct().size(); j++) {
                if (list.get(i).getProduct().get(j).isChildSelected()) {
                    // For each selected product, adds the first SKU's sale price times its stored
                    // number. The count grows by one per selected product, so a product with
                    // number 3 adds 1 to the count, not 3.
                    totalPrice = DecimalUtils.add(totalPrice,DecimalUtils.multiply(list.get(i).getProduct().get(j).getProductSkuList().get(0).getSalePrice().toString(),list.get(i).getProduct().get(j).getNumber()));
                    totalCount = DecimalUtils.add(totalCount,"1");
                }
            }
        }
        // Index 0 holds the count and index 1 the price, both as strings.
        return new String[]{totalCount,totalPrice};
    }
    /**
     * 判断是否有选中商品
     */
    public static boolean hasSelectedProducts(List<ShoppingCartBean> list) {
        // With nothing selected no addition runs and the count stays the literal "0", so this
        // returns false. The price total is also computed here and discarded.
        return !"0".equals(calculateTotals(list)[0]);
    }
    /**
     * Returns true for an empty list, because no group is unselected.
     */
    private static boolean isAllGroupsSelected(List<ShoppingCartBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isGroupSelected()) {
                return false;
            }
        }
        return true;
    }
    private static boolean isAllChildrenSelected(List<Product> products) {
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).isChildSelected()) {
                return false;
            }
        }
        return true;
    }

}
