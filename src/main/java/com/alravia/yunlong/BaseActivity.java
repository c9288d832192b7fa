/*
 * Base for the app's screens. Each instance registers itself in the shared ActivityStack on
 * creation and leaves it on destruction, when its AsyncTasks are also cancelled. It offers toast,
 * progress and dialog helpers, navigation, and an HTTP login whose response goes to LoginCallback.
 * For updates, checkForUpdate runs CheckUpdateTask, the update dialog's onClick calls startUpdate,
 * and downloadUpdate shows a progress dialog for ApkDownloadThread. On the login or main
 * business-users screen, Back must be pressed twice within two seconds to exit. The signed-in
 * Customer held by BaseApplication is saved and restored with instance state.
 */
package com.alravia.yunlong;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alravia.yunlong.config.ActivityStack;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.activitys.MainBusinessUsersActivity;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.util.ActivityHelper;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.view.ClearEditText;
import com.alravia.yunlong.view.HandyTextView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Activity基类<br>
 */
public abstract class BaseActivity extends FragmentActivity implements
        DialogInterface.OnClickListener {
    protected ImageView avatarView;
    protected HandyTextView titleView;
    protected IWXAPI wxApi;
    protected float screenDensity;
    protected int screenHeight;
    protected int screenWidth;
    public ProgressDialog progressDialog;
    public HandyTextView contentView;
    public HandyTextView subtitleView;
    protected HandyTextView rightTextView;
    public Customer currentCustomer;
    public static final String TAG = BaseActivity.class.getName();
    /**
     * 正在执行的异步任务列表
     */
    protected List<AsyncTask<Void, Void, String>> runningTasks = new ArrayList<AsyncTask<Void, Void, String>>();
    /**
     * 应用进程管理
     */
    public ActivityStack appManager = ActivityStack.getInstance();
    /**
     * Json类
     */
    public Gson gson = new GsonBuilder().create();
    /**
     * 是否启用记住密码
     */
    private boolean rememberMe = false;
    JSONArray pendingArray;
    String pendingMessage = "";
    /**
     * Set by the first Back press in exitApp and cleared by ExitHandler two seconds later.
     */
    boolean exitPending;
    /**
     * Set by checkForUpdate and read by downloadUpdate to choose the context the progress dialog
     * is built on.
     */
    private Boolean useActivityContext = false;
    int pendingCount = 0;
    String lastMessage = "";
    private Boolean isActive = true;
    /**
     * onClick acts only on presses from this dialog; any other dialog routed to this listener is
     * ignored.
     */
    CustomAlertDialog updateDialog = null;
    public BaseApplication app = BaseApplication.getInstance();
    protected ActivityHelper activityHelper;
    /**
     * 远程web服务客户端
     */
    protected RemoteServiceClient serviceClient = RemoteServiceClient
            .getInstance();

    /**
     * Clears exitPending on any message it receives.
     */
    Handler exitHandler = new ExitHandler(this);

    /**
     * Shows a download-failed toast when it receives message 0.
     */
    @SuppressLint("HandlerLeak")
    Handler downloadHandler = new DownloadHandler(this);

    /**
     * Finishes every activity held by the stack, opens the main screen, then finishes this one
     * too.
     */
    void goToMain() {
        appManager.finishAll();
        navigateTo(MainBusinessUsersActivity.class);
        finishActivity();
    }

    /**
     * Empty hooks for subclasses to override.
     */
    protected void setupViews() {
    }

    protected void initData() {
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Results come back to onActivityResult with request code 5.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 5);
    }

    public void showToastRes(int msgResId) {
        LayoutInflater inflater=LayoutInflater.from(this);
        View	layout=inflater.inflate(R.layout.view_toast, null);
        HandyTextView tv = (HandyTextView) layout.findViewById(R.id.toastMessage);
        tv.setText(getString(msgResId));
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Runs on the shared cached pool, not AsyncTask's default serial executor, so tasks run in
     * parallel. The returned task is kept so that cancelTasks can cancel it.
     */
    protected void addTask(AsyncTask<Void, Void, String> task) {
        runningTasks.add(task.executeOnExecutor(
                BaseApplication.threadPool));
    }

    /**
     * The default avatar is set first, so the view never shows a stale picture. The customer is
     * loaded lazily from the "authUser" cache entry. The saved file is used only when a token
     * exists, e.g. userId 42 gives imageDir + "user42.jpg"; a missing file keeps the default.
     */
    public void loadAvatar(ImageView imageView) {
        imageView.setImageResource(R.drawable.default_avatar);
        if (currentCustomer == null) {
            currentCustomer = (Customer) app.cache.getAsObject("authUser");
        }
        if (currentCustomer != null && currentCustomer.token != null) {
            String avatarPath = StoragePaths.imageDir + "user"
                    + currentCustomer.userId + ".jpg";
            if (new File(avatarPath).exists()) {
                imageView.setImageBitmap(BitmapFactory
                        .decodeFile(avatarPath));
            }
        }
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * @param useActivityContext true-使用Activity的context
     */
    public void checkForUpdate(Boolean useActivityContext) {
        this.useActivityContext = useActivityContext;
        CheckUpdateTask task = new CheckUpdateTask(this, useActivityContext);
        addTask(task);
    }

    /**
     * The login name is always cached; the password only when rememberMe is true. The flag is
     * stored as the string "true" or "false". A null rememberMe throws on unboxing.
     */
    public void rememberLogin(Boolean rememberMe, String loginId,
                              String password) {
        if (rememberMe) {
            this.rememberMe = true;
            app.cache.put("remember_name", loginId);
            app.cache.put("remember_password", password);
        } else {
            app.cache.put("remember_name", loginId);
            this.rememberMe = false;
        }
        app.cache.put("isRememberUsername", String.valueOf(this.rememberMe));
    }

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void navigateTo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void createProgressDialog(String message) {
        // The dialog ignores Back and outside touches, so the cancel listener runs only if code
        // calls cancel(). The dialog is built but not shown; the caller must show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A null, empty or whitespace-only message such as "  " falls back to the network_loading
        // string.
        String loadingMessage = (message == null || message.trim().length() <= 0) ? getString(R.string.network_loading)
                : message;
        progressDialog.setMessage(loadingMessage);
        progressDialog.setOnCancelListener(new LocationCancelListener(this));
    }

    public void showToast(String msg, int duration) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.view_toast, null);
        HandyTextView tv = (HandyTextView) layout
                .findViewById(R.id.toastMessage);
        tv.setText(msg);
        Toast toast = new Toast(this);
        // Shown at the bottom, 100 px up, unlike the centred toasts elsewhere in this class.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Posts the Customer as JSON, with loginId, password and origin "android", to SERVICE_IP_PORT
     * + "/customer/login". It returns at once; LoginCallback handles the reply with the same
     * loginId, password and remember flag.
     */
    protected void login(final String loginId, final String password,
                         final Boolean rememberPassword) {
        String url = RemoteServiceClient.SERVICE_IP_PORT + "/customer/login";
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.addHeader("ACCEPT", "application/json");
        params.setAsJsonContent(true);
        Customer customer = new Customer();
        customer.setLoginId(loginId);
        customer.setPassword(password);
        customer.setOrigin("android");
        params.setBodyContent(gson.toJson(customer));
        x.http().post(params, new LoginCallback(this, loginId, rememberPassword, password));
    }


    /**
     * 显示带确认和取消按钮的对话框
     *
     * @param title               标题
     * @param message             消息
     * @param okText              OK按钮文字
     * @param cancelText          取消按钮文字
     * @param okOnClickListener   确认按钮点击事件
     * @param cancelOnClickListener 取消按钮点击事件
     */
    public void showConfirmDialog(String title, String message, String okText,
                                  String cancelText, DialogInterface.OnClickListener okOnClickListener,
                                  DialogInterface.OnClickListener cancelOnClickListener) {
        // Not cancelable, so the user must press one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okOnClickListener)
                .setNegativeButton(cancelText, cancelOnClickListener).show();

    }

    public void showListDialog(boolean cancelable, String title,
                               String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(cancelable).setTitle(title)
                .setItems(items, onClickListener).show();
    }

    /**
     * True when the text is empty or whitespace only.
     */
    public boolean isEmptyInput(ClearEditText inputView) {
        String input = inputView.getText().toString().trim();
        return input == null || input.length() <= 0;
    }

    protected boolean isEmptyInput(HandyTextView inputView) {
        String input = inputView.getText().toString().trim();
        return input == null || input.length() <= 0;
    }

    /**
     * Called from onDestroy. cancel(true) may interrupt running work. The list is then cleared so
     * it holds no task references afterwards.
     */
    protected void cancelTasks() {
        for (AsyncTask<Void, Void, String> asyncTask : runningTasks) {
            if (asyncTask != null && !asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }
        runningTasks.clear();
    }

    public void showSessionAwareToast(String message) {
        // Messages containing "会话过期" (session expired) are dropped silently.
        if (message == null || !message.contains("会话过期")) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.view_toast, null);
            HandyTextView tv = (HandyTextView) layout
                    .findViewById(R.id.toastMessage);
            tv.setText(message);
            // Toast居中显示
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * 关闭当前页
     */
    public void finishActivity() {
        // Calls super.finish() directly, so any finish() override in a subclass is bypassed.
        super.finish();
    }

    /**
     * First press: sets exitPending, shows "press again" and posts a message that clears the flag
     * after 2000 ms. A second press within that window goes to the home screen and exits every
     * stacked activity. The last two branches differ only in whether exit runs before or after the
     * home screen is launched.
     */
    public void exitApp() {
        String topActivity = getTopActivityName();
        if (!exitPending) {
            exitPending = true;
            showSessionAwareToast(getString(R.string.press_exit_again));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else if ("com.alravia.ezoutdoor.activity.MainActivity"
                .equals(topActivity)) {
            appManager.exit();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            exitPending = false;
        } else {
            exitPending = false;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            appManager.exit();
        }
    }

    /**
     * 获取最上层的Activity名称
     */
    protected String getTopActivityName() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task; get(0) throws if the list comes back empty.
        List<RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        RunningTaskInfo topTaskInfo = runningTaskInfo.get(0);
        ComponentName topActivity = topTaskInfo.topActivity;
        return topActivity.getClassName();
    }

    protected void startUpdate() {
        // Any failure while setting up the download is logged and shown as a toast instead of
        // propagating.
        try {
            downloadUpdate();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            showSessionAwareToast("下载更新失败：" + ex.getMessage());
        }
    }

    /**
     * Description: 下载更新APK
     */
    protected void downloadUpdate() {
        // An application context has no window token, so the dialog is raised as a system alert
        // window, which needs the overlay permission.
        Context context = useActivityContext ? this
                : getApplicationContext();
        ProgressDialog downloadProgressDialog = new ProgressDialog(context, 3);
        downloadProgressDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMessage("正在下载更新");
        if (!useActivityContext) {
            downloadProgressDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        downloadProgressDialog.setCancelable(true);
        downloadProgressDialog.show();
        ApkDownloadThread thread = new ApkDownloadThread(this,
                downloadProgressDialog);
        thread.start();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which == 1 starts the download; any other value only dismisses the dialog.
        if (dialog == updateDialog) {
            switch (which) {
                case 1:
                    startUpdate();
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores app.customer before the rest of setup so subclasses see it. The framework calls
        // onRestoreInstanceState again later with the same bundle.
        if (bundle != null) {
            onRestoreInstanceState(bundle);
        }
        // Each activity creates and registers its own WeChat API handle with the same app id.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        appManager.addActivity(this);
        activityHelper = new ActivityHelper(this);
        // Size is in physical pixels; density is the scale factor, e.g. 2.0 on a 320-dpi screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }

    @Override
    protected void onDestroy() {
        // Tasks are sent cancel before the activity leaves the stack.
        cancelTasks();
        appManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        String topActivity = getTopActivityName();
        // Back on the login or main business-users screen goes through the double-press exit; on
        // any other screen it just finishes. The key is reported as not handled either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isStart = ("com.alravia.yunlong.activitys.LoginActivity".equals(topActivity)
                    || "com.alravia.yunlong.activitys.MainBusinessUsersActivity"
                    .equals(topActivity));
            if (isStart) {
                exitApp();
            } else {
                finishActivity();
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home moves the whole task to the background without finishing anything.
            moveTaskToBack(false);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A bundle without "mCustomer" sets app.customer to null.
        app.customer = (Customer) savedInstanceState.getSerializable("mCustomer");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onRestoreInstanceState reads.
        outState.putSerializable("mCustomer", app.customer);
    }

}
