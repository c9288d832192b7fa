/*
 * Holds process-wide state. getInstance returns the static instance once onCreate has run.
 * Alongside it live the push client, the disk cache, the xUtils database config, and the customer,
 * merchant and insurance objects. onCreate sets the instance first, creates the push client and
 * initialises xUtils. It then restores those objects from the cache when present, installs the
 * crash handler, creates storage directories and runs AppInitializer. Background work from
 * activities and from this class shares the static cached thread pool.
 */
package com.alravia.yunlong;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.alravia.push.PushClient;
import com.alravia.yunlong.activitys.LoginActivity;
import com.alravia.yunlong.base.models.Customer;
import com.alravia.yunlong.base.models.InsurancePolicy;
import com.alravia.yunlong.base.models.MerchantUser;
import com.alravia.yunlong.cart.AppInitializer;
import com.alravia.yunlong.config.StoragePaths;
import com.alravia.yunlong.http.RemoteServiceClient;
import com.alravia.yunlong.image.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.afinal.simplecache.ACache;
import org.xutils.DbManager.DaoConfig;
import org.xutils.x.Ext;

/**
 * 应用全局上下文，用来保存应用程序全局变量
 */
public class BaseApplication extends Application {
    /**
     * Created in onCreate but not connected there.
     */
    public PushClient pushClient;
    public ACache cache;
    public DaoConfig daoConfig;
    public static int pendingCount = 0;
    public static ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
    public static float progressValue = 0;
    /**
     * Cached pool: adds a thread per concurrent job and reuses idle ones. It is shared by
     * BaseActivity.addTask, loadImage, syncUser and refreshCache.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * One worker, so jobs submitted here run one at a time in submission order.
     */
    public static ExecutorService singleThreadPool = Executors
            .newFixedThreadPool(1);
    /**
     * Empty defaults, replaced in onCreate by cached copies when they exist.
     */
    public MerchantUser merchant = new MerchantUser();
    public Customer customer = new Customer();
    public InsurancePolicy insurance = new InsurancePolicy();
    /**
     * Null until onCreate runs; field initializers in BaseActivity and BaseFragment read it
     * through getInstance.
     */
    public static BaseApplication instance;
    static final String TAG = BaseApplication.class.getName();
    /** Signature permission that the app's own receivers ask of senders where they can't be registered unexported. */
    public static final String RECEIVER_PERMISSION = "com.alravia.yunlong.permission.RECEIVER";

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns at once; the image task runs on the shared pool.
     */
    public void loadImage(ImageView imageview, String imageUrl, String localPath) {
        ImageLoadTask task = new ImageLoadTask(this, imageUrl,
                localPath, imageview);
        task.executeOnExecutor(threadPool);
    }

    public void syncUser() {
        // Skips when there is no customer, or its userId is null or not positive, e.g. 0.
        if (this.customer != null && this.customer.getUserId() != null
                && this.customer.getUserId() > 0) {
            threadPool.execute(new UserInfoRefreshTask(this));
        }
    }

    public void refreshCache() {
        threadPool.execute(new CacheClearTask(this));
    }

    public void navigateToLogin() {
        Intent loginActivityIntent = new Intent();
        loginActivityIntent.setClass(this, LoginActivity.class);
        loginActivityIntent.putExtra("close_on_keydown", true);
        // NEW_TASK is needed because this starts an activity from the application context rather
        // than from an activity.
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginActivityIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code called later in onCreate can use getInstance.
        instance = this;
        // Port 1234 on RemoteServiceClient.IP. As the client is a singleton, this first call fixes
        // its host and credentials.
        pushClient = PushClient.getInstance(instance, RemoteServiceClient.IP, 1234,
                "YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_SECRET");
        // xUtils must be initialised before any x.http() call, such as BaseActivity.login; debug
        // logging is on.
        Ext.init(this);
        Ext.setDebug(true);
        // Version 2: when the stored database has a lower version, the upgrade listener is called.
        daoConfig = new DaoConfig()
                .setDbName("yunlong")
                .setDbVersion(2)
                .setDbUpgradeListener(
                        new AppDbUpgradeListener(this));
        // 初使化缓存
        cache = ACache.get(getApplicationContext());
        // Each cached object replaces its default only if present. The casts assume the cache
        // holds those types under these keys.
        if (this.cache.getAsObject("authUser") != null) {
            this.customer = (Customer) this.cache.getAsObject("authUser");
        }
        if (this.cache.getAsObject("insurance") != null) {
            this.insurance = (InsurancePolicy) this.cache.getAsObject("insurance");
        }
        if (this.cache.getAsObject("merchantUser") != null) {
            this.merchant = (MerchantUser) this.cache.getAsObject("merchantUser");
        }
        CrashHandler.getInstance().init(this, new File(StoragePaths.crashDir), null);
        new StoragePaths(instance).createDirs();
        AppInitializer.init(instance);
    }
}
