/*
 * Fills MySimPackageActivity from the first result of the package-info reply, which Gson has
 * decoded into a LinkedTreeMap. The userDatausage entry supplies the two flow figures, which the
 * activity formats. Each map in packageInfo becomes a ChangePackageRecords appended to
 * activity.records, and the adapter is notified afterwards. remainFlowView gets the first
 * packageInfo entry's userName, or the customer's loginId when that key is absent or the list is
 * empty. Failed replies show the server's description as a toast, transport errors show the
 * connection-failure string, and the progress dialog follows the waiting and finish events.
 */
package com.alravia.yunlong.activitys;

import com.google.gson.internal.LinkedTreeMap;
import com.alravia.yunlong.R;
import com.alravia.yunlong.base.models.ChangePackageRecords;
import com.alravia.yunlong.base.models.RestResponse;
import com.alravia.yunlong.http.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SimPackageInfoCallback extends HttpCallback {

    final MySimPackageActivity activity;

    SimPackageInfoCallback(MySimPackageActivity activity) {
        this.activity = activity;
    }

    public void handleSimPackageInfoResponse(RestResponse<Object> response) {

        super.onSuccess(response);

        if (response.getIsSuccess()) {

            try {
                LinkedTreeMap<String, Object> resultMap = (LinkedTreeMap<String, Object>) response.getResults().get(0);
                // The nested map is rendered with toString and parsed again by JSONObject, so that
                // its two counts can be read as strings.
                JSONObject flowObject = new JSONObject(resultMap.get("userDatausage").toString());
                // ieavingsCount feeds the total view, and usedresCount feeds the used view.
                activity.totalFlowView.setText(activity.formatFlow(flowObject.getString("ieavingsCount").toString()));
                activity.usedFlowView.setText(activity.formatFlow(flowObject.getString("usedresCount").toString()));

                List<LinkedTreeMap<String, Object>> linkedTreeMaps = (ArrayList<LinkedTreeMap<String, Object>>) resultMap.get("packageInfo");
                if (linkedTreeMaps.size() > 0) {
                    // Only the first entry is checked for userName; later entries do not change
                    // this view.
                    if (linkedTreeMaps.get(0).containsKey("userName")) {
                        activity.remainFlowView.setText(linkedTreeMaps.get(0).get("userName").toString());
                    }else{
                        activity.remainFlowView.setText(activity.app.customer.loginId);
                    }
                    for (LinkedTreeMap<String, Object> data : linkedTreeMaps) {
                        ChangePackageRecords changePackageRecord = new ChangePackageRecords();
                        changePackageRecord.setLoginId(data.get("loginId").toString());
                        changePackageRecord.setPackageName(data.get("packageName").toString());
                        // Gson decodes JSON numbers as Double, so a status of 1 arrives as "1.0"
                        // and is parsed back to the int 1.
                        changePackageRecord.setStatus(Double.valueOf(data.get("status").toString()).intValue());
                        changePackageRecord.setChangeFlow(data.get("changeFlow").toString());
                        changePackageRecord.setSimNo(data.get("simNo").toString());
                        changePackageRecord.setIccId(data.get("iccId").toString());
                        changePackageRecord.setAmount(new BigDecimal(data.get("amount").toString()));
                        changePackageRecord.setId(Double.valueOf(data.get("id").toString()).longValue());
                        changePackageRecord.setValidity(Double.valueOf(data.get("validity").toString()).intValue());
                        // The timestamp may arrive in exponent form such as "1.5E12".
                        // Double.valueOf reads that form, and longValue turns it into
                        // 1500000000000 ms since the epoch for the Date.
                        Long time1 = Double.valueOf(data.get("activateTime").toString()).longValue();
                        changePackageRecord.setActivateTime(new Date(time1));
                        changePackageRecord.setOrderNo(data.get("orderNo").toString());
                        // Records are appended, so repeated replies add to the list rather than
                        // replace it.
                        activity.records.add(changePackageRecord);
                    }

                }else{
                    activity.remainFlowView.setText(activity.app.customer.loginId);
                    // When packageInfo is empty but records already exist, the toast reports that
                    // loading is complete.
                    if(activity.records.size()>0){
                        activity.showSessionAwareToast("数据加载完毕");
                    }
                }
                activity.adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showSessionAwareToast(response.getMsgDescript());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleSimPackageInfoResponse((RestResponse) obj);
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
