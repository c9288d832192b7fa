/*
 * Reads and writes the yunlong_tb_shopping_cart SQLite table, where each row is one SKU of one
 * product for one user, matched by product_sku_id and user_id. Callers reach it through a lazily
 * created singleton. Each method opens the database from AppInitializer and keeps the handles in
 * shared fields, which closeResources then releases. addProduct merges into an existing row by way
 * of isInCart, getProductNumber and updateNumber. queryCartItems turns the rows back into
 * ShoppingCartBean groups, one per merchant, each holding Product objects with a single
 * ProductSku.
 */
package com.alravia.yunlong.cart;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alravia.yunlong.base.models.Product;
import com.alravia.yunlong.base.models.ProductParam;
import com.alravia.yunlong.base.models.ProductSku;
import com.alravia.yunlong.base.models.ShoppingCartBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShoppingCartDao {

    /**
     * These fields hold the handles of the latest call so that closeResources can release them;
     * queryCartItems uses its own local cursor instead.
     */
    private SQLiteDatabase database;
    private Cursor cursor;
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private static volatile ShoppingCartDao instance = null;

    // 获取单例
    public static ShoppingCartDao getInstance() {
        if (instance == null) {
            synchronized (ShoppingCartDao.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new ShoppingCartDao();
                }
            }
        }
        return instance;
    }

    // 查询购物车中商品条目数
    public int countItems(String userId) {
        // The database is fetched anew for this query and closed again by closeResources before
        // the method returns.
        database = AppInitializer.getInstance().getReadableDatabase();
        cursor = database.rawQuery(
                "select count(*) from yunlong_tb_shopping_cart where user_id=?",
                new String[]{userId});

        int count = 0;
        if (cursor.moveToFirst()) {
            // count(*) always returns one row; its value is read as a long and narrowed to int.
            count = (int) cursor.getLong(0);
        }
        closeResources();
        return count;
    }

    // 添加商品到购物车（如已有则累加数量）
    public void addProduct(String userId,Product product) {
        // Only the first SKU in the product's list is stored, so a product that carries several
        // SKUs keeps just that one.
        String skuId =String.valueOf(product.getProductSkuList().get(0).getSkuId());
        String productNum = product.getNumber();

        // Returns without writing when the product id or the quantity text is missing, so
        // incomplete input causes neither an insert nor an update.
        if (product.getId() == null ||
                "".equals(skuId) ||
                productNum == null ||
                "".equals(productNum)) {
            return;
        }

        if (isInCart(userId,skuId)) {
            // Quantities are added together, not replaced: an existing "2" plus an incoming "3" is
            // written as "5" through updateNumber. Text that is not an integer makes
            // Integer.valueOf throw.
            int existingCount = Integer.valueOf(getProductNumber(userId,skuId));
            int newCount = Integer.valueOf(productNum)  + existingCount;
            updateNumber(userId, skuId, String.valueOf(newCount));
        } else {
            database = AppInitializer.getInstance().getReadableDatabase();
            ContentValues values = new ContentValues();

            values.put("user_id",userId);
            values.put("merchant_id", product.getMerchantId());
            values.put("merchant_name", product.getMerchantName());
            values.put("num", productNum);
            values.put("product_id", product.getId());
            values.put("product_name", product.getName());
            values.put("product_image", product.getPhoto());
            // Which price columns are used depends on whether a market price exists. With one,
            // product_price gets the sale price and product_sale_price gets the market price.
            // Without one, product_price gets the original price and product_sale_price gets the
            // sale price. queryCartItems reads product_sale_price back as the SKU sale price that
            // the cart totals use.
            if( product.getProductSkuList().get(0).getMarketPrice()!=null) {
                values.put("product_price", product.getProductSkuList().get(0).getSalePrice().toString());
                values.put("product_sale_price", product.getProductSkuList().get(0).getMarketPrice().toString());
            }else {
                values.put("product_price", product.getProductSkuList().get(0).getOriginalPrice().toString());
                values.put("product_sale_price", product.getProductSkuList().get(0).getSalePrice().toString());
            }
            values.put("product_code", product.getCode());
            values.put("product_sku_id", skuId);
            values.put("product_sku_name", product.getProductSkuList().get(0).getSkuName());

            // A new row stores a full snapshot of the product, so later reads need no other source
            // for its name, image, merchant or prices.
            database.insert("yunlong_tb_shopping_cart", null, values);
            closeResources();
        }
    }

    // 更新商品数量
    public void updateNumber(String userId,String skuId, String newNumber) {
        // A null or empty sku id or quantity leaves the table unchanged.
        if (skuId == null || "".equals(skuId) ||
                newNumber == null || "".equals(newNumber)) {
            return;
        }

        database = AppInitializer.getInstance().getReadableDatabase();
        ContentValues values = new ContentValues();
        if (skuId != null && !"".equals(skuId) &&
                newNumber != null && !"".equals(newNumber)) {
            values.put("num", newNumber);
            // Only the row for this user and SKU is changed; the quantity is written exactly as
            // the given text.
            database.update("yunlong_tb_shopping_cart", values, "product_sku_id=? AND user_id=?", new String[]{skuId,userId});
        }
        closeResources();
    }

    // 判断商品是否在购物车中
    public boolean isInCart(String userId,String productId) {
        // The second argument is matched against product_sku_id, so callers pass a SKU id here; a
        // null id returns false without opening the database.
        boolean exists = false;
        if (productId == null)
            return exists;

        database = AppInitializer.getInstance().getReadableDatabase();
        cursor = database.query("yunlong_tb_shopping_cart", null, "product_sku_id=? AND user_id=?",
                new String[]{productId,userId}, null, null, null);

        // Any matching row counts; moveToFirst returns false only when the query finds nothing.
        exists = cursor.moveToFirst();
        closeResources();
        return exists;
    }

    // 查询购物车商品列表
    public ArrayList<ShoppingCartBean> queryCartItems(String userId) {
        database =AppInitializer.getInstance().getReadableDatabase();
        ArrayList<ShoppingCartBean> shoppingCartBeanList = new ArrayList<>();
        ArrayList<ShoppingCartBean> temList = new ArrayList<>();
        // This local cursor shadows the field, so closeResources would not close it; it is closed
        // at the end of this method instead.
        Cursor cursor = database.query("yunlong_tb_shopping_cart", null, "user_id=?", new String[]{userId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Columns are read by name, so what addProduct wrote decides these values;
                // merchant_id, product_id and product_sku_id are read back as numbers.
                long merchantId = cursor.getLong(cursor.getColumnIndex("merchant_id"));
                String merchantName = cursor.getString(cursor.getColumnIndex("merchant_name"));
                String num = cursor.getString(cursor.getColumnIndex("num"));
                long productId = cursor.getLong(cursor.getColumnIndex("product_id"));
                String productName = cursor.getString(cursor.getColumnIndex("product_name"));
                String productImage = cursor.getString(cursor.getColumnIndex("product_image"));
                String productPrice = cursor.getString(cursor.getColumnIndex("product_price"));
                String productSalePrice = cursor.getString(cursor.getColumnIndex("product_sale_price"));
                String productCode = cursor.getString(cursor.getColumnIndex("product_code"));
                long productSkuId = cursor.getLong(cursor.getColumnIndex("product_sku_id"));
                String productSkuName = cursor.getString(cursor.getColumnIndex("product_sku_name"));

                ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                shoppingCartBean.setMerID(merchantId);
                shoppingCartBean.setMerchantName(merchantName);
                ArrayList<Product> productList = new ArrayList<>();
                Product product = new Product();

                // Rows are grouped by merchant id, in the order each merchant first appears. Trace
                // rows for merchants A, B, A: the first row takes the else branch and creates
                // group A. The second row scans A, reaches the last index with no match and fills
                // a new group B. The third matches A and is appended there, giving A:[p1, p3],
                // B:[p2].
                if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
                    boolean isExist = false;

                    for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                        // Equal merchant ids decide the grouping. The product built here gets the
                        // same fields as in the other two branches.
                        if (shoppingCartBeanList.get(i).getMerID().equals(merchantId)) {
                            // 已有相同商家
                            isExist = true;

                            product.setName(productName);
                            product.setId(productId);
                            product.setNumber(num);
                            product.setPhoto(productImage);
                            ArrayList<ProductSku> skuList = new ArrayList<>();
                            ProductSku sku = new ProductSku();
                            sku.setSkuId(productSkuId);
                            sku.setSkuName(productSkuName);
                            sku.setOriginalPrice(new BigDecimal(productPrice));
                            sku.setSalePrice(new BigDecimal(productSalePrice));
                            skuList.add(sku);
                            product.setProductSkuList(skuList);

                            ProductParam pM = new ProductParam();
                            product.setParam(pM);
                            product.setCode(productCode);
                            productList.clear();

                            // 把商品添加到已有商家的商品列表
                            ArrayList<Product> existingProducts = shoppingCartBeanList.get(i).getProduct();
                            // The product goes into the existing group's own list, and the bean
                            // created for this row is not used.
                            existingProducts.add(product);
                            shoppingCartBeanList.get(i).setProduct(existingProducts);

                            // 上一项已完成赋值，跳出循环完成外层判断赋值（因从数据库判断开始就已有商家；故不考虑添加临时list的情况）
                            break;
                        } else {
                            // 需添加商家的，把商品添加到对应商家
                            if (i == shoppingCartBeanList.size() - 1) {
                                // 已经在循环尾部，无相同商家，添加到临时列表
                                product.setName(productName);
                                product.setId(productId);
                                product.setNumber(num);
                                product.setPhoto(productImage);
                                ArrayList<ProductSku> skuList = new ArrayList<>();
                                ProductSku sku = new ProductSku();
                                sku.setSkuId(productSkuId);
                                sku.setSkuName(productSkuName);
                                sku.setOriginalPrice(new BigDecimal(productPrice));
                                sku.setSalePrice(new BigDecimal(productSalePrice));
                                skuList.add(sku);
                                product.setProductSkuList(skuList);

                                ProductParam pM = new ProductParam();
                                product.setParam(pM);
                                product.setCode(productCode);
                                productList.clear();
                                productList.add(product);

                                // The new bean is filled only on the last pass, after every
                                // existing group has been checked without a match.
                                shoppingCartBean.setProduct(productList);
                            }
                        }
                    }

                    // When no group matched, the new bean is appended through temList, which is
                    // then emptied so it never holds more than this one bean.
                    if (!isExist) {
                        // 有新商家添加到临时列表
                        temList.add(shoppingCartBean);
                        shoppingCartBeanList.addAll(temList);
                        temList.clear();
                    }

                } else {
                    // 无商家，直接添加商家数据到列表（已添加首个商家）
                    product.setName(productName);
                    product.setId(productId);
                    product.setNumber(num);
                    product.setPhoto(productImage);
                    ArrayList<ProductSku> skuList = new ArrayList<>();
                    ProductSku sku = new ProductSku();
                    sku.setSkuId(productSkuId);
                    sku.setSkuName(productSkuName);
                    sku.setOriginalPrice(new BigDecimal(productPrice));
                    sku.setSalePrice(new BigDecimal(productSalePrice));
                    skuList.add(sku);
                    product.setProductSkuList(skuList);

                    ProductParam pM = new ProductParam();
                    product.setParam(pM);
                    product.setCode(productCode);
                    productList.add(product);

                    shoppingCartBean.setProduct(productList);
                    // The first row of the result always starts the first group.
                    shoppingCartBeanList.add(shoppingCartBean);
                }

            } while (cursor.moveToNext());
        }

        // Only the cursor is closed here; the database handle stays open and remains in the
        // database field.
        cursor.close();
        return shoppingCartBeanList;
    }

    // 关闭游标与数据库
    public void closeResources() {
        // Closes the database and cursor stored by the most recent call; the fields keep their
        // references afterwards.
        if (database != null) {
            database.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    // 删除购物车商品
    public void removeProduct(String userId,String skuId) {
        if (skuId == null)
            return;

        database = AppInitializer.getInstance().getReadableDatabase();
        // Deletes the row for this SKU and user; a SKU that is not in the cart deletes nothing.
        database.delete("yunlong_tb_shopping_cart", "product_sku_id=? AND user_id=?", new String[]{skuId,userId});
        closeResources();
    }

    // 查询商品当前数量
    public String getProductNumber(String userId,String skuId) {
        // Falls back to "1" when the sku id is null or no row exists, so callers always get
        // quantity text back.
        String number = "1";
        if (skuId == null)
            return number;

        database =AppInitializer.getInstance().getReadableDatabase();
        cursor = database.query("yunlong_tb_shopping_cart", new String[]{"num"},
                "product_sku_id=? AND user_id=?", new String[]{skuId,userId}, null, null, null);

        if (cursor.moveToFirst()) {
             // Only the num column is requested, so index 0 is that column.
             number = cursor.getString(0);
        }else {
            closeResources();
        }
        return number;
    }
}
