/*
 * Holds the server base URLs and fixed request values as static fields, built once at class load
 * from the host and port settings. It also keeps a lazily created shared instance that wraps the
 * HttpHelper singleton.
 */
package com.alravia.yunlong.http;

import com.google.gson.Gson;
import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.support.DataUtils;
import com.alravia.yunlong.support.HttpHelper;

import net.tsz.afinal.FinalHttp;

public class RemoteServiceClient {
    private final static String TAG = RemoteServiceClient.class.getName();
    protected Gson gsonParser = new Gson();
    /**
     * 单例方式访问RemoteServiceClient对象
     */
    private static RemoteServiceClient mRemoteServiceClient;

    public BaseApplication baseApplication = BaseApplication.getInstance();

    // The server's host and HTTP port come from settings (system properties); defaults are the code's own values.
    public static String IP = System.getProperty("yunlong.server.host", "203.0.113.10");
    /**
     * An unset or empty port leaves the URLs without one; otherwise it gets a colon prefix, so
     * port 8080 makes PORT ":8080".
     */
    public static String PORT = System.getProperty("yunlong.server.port", "").isEmpty() ? "" : ":" + System.getProperty("yunlong.server.port");
    /**
     * Every URL below is concatenated during class initialization, so assigning IP or PORT later
     * does not change them.
     */
    public static String ALI_OSS_IP = "http://" + IP + PORT;
    public static String SERVICE_IP_PORT = "http://" + IP + PORT + "/yunlong-backend-web";
    public static String SERVICE_IP_DEALER = "http://" + IP + PORT + "/yunlong-dealer";
    public static String SERVICE_IP_ECOMMERCE = "http://" + IP + PORT + "/yunlong-ecommerce";
    public static String LOCATION_IMAGE_PATH_USER = ALI_OSS_IP + "/user/image/";

    public static String DISPATCH_USER_ID = "YOUR_DISPATCH_USER_ID";
    
    public static String DOWBLOAD_APP = ALI_OSS_IP + "/";
    public static String UPDATE_VERJSON = "yunlong.json";
    public static String UPDATE_APKNAME = "yunlong.apk";
    /**
     * Kept in encoded, upper-cased form, computed once at class load.
     */
    public static String DISPATCH_PASSWORD = DataUtils.encode("YOUR_DISPATCH_PASSWORD").toUpperCase();


    public HttpHelper httpUtil;

    public static FinalHttp fh = new FinalHttp();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RemoteServiceClient getInstance() {
			if (mRemoteServiceClient == null) {
							mRemoteServiceClient = new RemoteServiceClient();
	        }
	        return mRemoteServiceClient;
    }

    /**
     * The constructor is public, so other instances besides the shared one can be made; each of
     * them takes the HttpHelper singleton.
     */
    public RemoteServiceClient() {
        httpUtil = HttpHelper.getInstance();
    }
}
