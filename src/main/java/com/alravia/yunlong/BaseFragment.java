/*
 * Base for the app's fragments. onCreateView runs initView, initData and bindListeners in that
 * order and returns rootView, so a subclass must assign rootView in initView. Toasts use the
 * shared toast layout on the application context, and messages about an expired session are not
 * shown. Progress and confirm dialogs are bound to the hosting activity.
 */
package com.alravia.yunlong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.HandyTextView;

public abstract class BaseFragment extends Fragment {
    /**
     * Returned by onCreateView; null unless initView sets it.
     */
    protected View rootView;
    /**
     * Read when the fragment is constructed, so BaseApplication.onCreate must already have run.
     */
    protected BaseApplication app = BaseApplication.getInstance();
    /**
     * 进度对话框
     */
    public ProgressDialog progressDialog;
    /**
     * json类
     */
    protected Gson gson = new Gson();
    /**
     * Replaced by each showConfirmDialog call.
     */
    private CustomAlertDialog confirmDialog;
    /**
     * 远程web服务客户端
     */
    protected RemoteServiceClient serviceClient = RemoteServiceClient
            .getInstance();

    /**
     * Runs third in onCreateView, after initView and initData, so views exist when listeners are
     * attached.
     */
    protected abstract void bindListeners();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 显示消息
     *
     * @param msg 要显示的消息
     */
    public void showMessage(String msg) {
        // Messages containing "会话过期" (session expired) are dropped silently; a null message still
        // shows a toast.
        if (msg != null && msg.contains("会话过期")) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(app);
        View layout = inflater.inflate(R.layout.view_toast, null);
        HandyTextView tv = (HandyTextView) layout
                .findViewById(R.id.toastMessage);
        tv.setText(msg);
        // Toast居中显示
        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showToastRes(int msgResId) {
        LayoutInflater inflater = LayoutInflater.from(app);
        View layout = inflater.inflate(R.layout.view_toast, null);
        HandyTextView tv = (HandyTextView) layout
                .findViewById(R.id.toastMessage);
        // Fragment.getString needs the fragment attached to an activity, unlike the inflater and
        // toast built on app.
        tv.setText(getString(msgResId));
        // Toast居中显示
        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void navigateTo(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    protected void createProgressDialog(String message) {
        // Needs an attached fragment, since getActivity is null otherwise. The dialog is built but
        // not shown, and a blank message falls back to network_loading.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String loadingMessage = (message == null || message.trim().length() <= 0) ? getString(R.string.network_loading)
                : message;
        progressDialog.setMessage(loadingMessage);
        progressDialog
                .setOnCancelListener(new FragmentCancelListener(this));
    }

    /**
     * Centred, unlike BaseActivity.showToast, which shows at the bottom.
     */
    protected void showToast(String msg, int duration) {
        LayoutInflater inflater = LayoutInflater.from(app);
        View layout = inflater.inflate(R.layout.view_toast, null);
        HandyTextView tv = (HandyTextView) layout
                .findViewById(R.id.toastMessage);
        tv.setText(msg);
        // Toast居中显示
        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Argument order differs from BaseActivity.showConfirmDialog: each button's text is followed
     * by its listener.
     */
    public void showConfirmDialog(String title, String message, String okText,
                                  DialogInterface.OnClickListener okOnClickListener,
                                  String cancelText,
                                  DialogInterface.OnClickListener cancelOnClickListener) {
        confirmDialog = CustomAlertDialog.createSimpleDialog(getActivity(), title, message,
                okText, okOnClickListener, cancelText, cancelOnClickListener);
        confirmDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initView();
        initData();
        bindListeners();
        return rootView;
    }

}
