/*
 * Fills MySimDepositActivity.packageProducts from the server's package list, then refreshes the
 * grid adapter once every element has been handled. Each result element is turned into a
 * JSONObject and copied field by field into a PackageProduct. Products are appended to the list
 * and do not replace earlier entries. A failed reply shows the server's description as a toast, a
 * transport error shows the connection-failure string, and the progress dialog follows the waiting
 * and finish events.
 */
package com.alravia.yunlong.activitys;

import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.PackageProduct;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PackageProductListCallback extends HttpCallback {

    final MySimDepositActivity activity;

    PackageProductListCallback(MySimDepositActivity activity) {
        this.activity = activity;
    }

    public void handlePackageProductsResponse(RestResponse<Object> response) {

        super.onSuccess(response);

        if (response.getIsSuccess()) {
            if (response.getResults() != null && response.getResults().size() > 0) {

                // JSONArray wraps each element of the collection, so a map in the response becomes
                // a JSONObject whose text is parsed again below.
                JSONArray jsonArray = new JSONArray(response.getResults());

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        PackageProduct packageProduct = new PackageProduct();

                        // getInt coerces a numeric value such as 12.0 to 12 before it is widened
                        // to long.
                        packageProduct.setId((long) jsonObject.getInt("id"));
                        packageProduct.setPackageId(jsonObject.getString("packageId"));
                        packageProduct.setName(jsonObject.getString("name"));
                        packageProduct.setDescription(jsonObject.getString("description"));
                        packageProduct.setFlowLimit(jsonObject.getString("flowLimit"));
                        // The price is read as text into a BigDecimal, so "19.90" keeps both of
                        // its decimals.
                        packageProduct.setPrice(new BigDecimal(jsonObject.getString("price")));

                        activity.packageProducts.add(packageProduct);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activity.adapter.notifyDataSetChanged();

            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handlePackageProductsResponse((RestResponse) obj);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.showToastRes(R.string.http_connection_fail);
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

}
