/*
 * Acts as the process-wide application object. onCreate stores this instance in a static field,
 * then starts the debugging bridge, exception handling, image loading, push messaging, leak
 * detection, the database and a utility library, in that order. Screens read and write shared
 * state through it: the current location, a share id and the selected tab index. attachBaseContext
 * installs MultiDex before onCreate runs, so classes in secondary dex files can load during
 * startup.
 */
package com.alvinor.mtbs.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.leakcanary.LeakCanary;
import com.alvinor.mtbs.bean.Location;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.util.LogUtil;

import java.io.File;

public class AppApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getSingleApplication returns null if it is read before then.
     */
    private static AppApplication singleApplication;

    private Location mLocation;

    private String shareId;

    /**
     * Starts at 0 in each new process.
     */
    private int tabIndex = 0;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public static AppApplication getSingleApplication() {
        return singleApplication;
    }

    public static void setSingleApplication(AppApplication singleApplication) {
        AppApplication.singleApplication = singleApplication;
    }

    public static AppApplication getInstance() {
        if (singleApplication == null) {
            singleApplication = new AppApplication();
        }
        return singleApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any library starts, so code reached from the initializers below can
        // already get the instance.
        singleApplication = this;

        Stetho.initializeWithDefaults(this);

        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
        initImageLoader(getApplicationContext());

        // Push debug logging is switched on unconditionally, with no build check here.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        LeakCanary.install(this);
        // Opens a writable database once at startup, so any creation work runs before screens
        // query it.
        DbHelper.getDBInstance(getApplicationContext()).getWritableDatabase();

        Utils.init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);
    }

    /**
     * Must run before ImageLoader displays anything. It configures one loading thread at priority
     * NORM_PRIORITY - 2, which is 3, and a weak-reference memory cache capped at 2 * 1024 * 1024 =
     * 2,097,152 bytes that keeps one size per image. It also sets MD5 file names and an unlimited
     * disk cache under the app's MTBS/Cache directory. LIFO order loads the most recently
     * requested image first.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "MTBS/Cache");
        LogUtil.d("cacheDir", cacheDir.getPath());
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache()
                ).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Never returns null. If the lookup of this package fails, the stack trace is printed and an
     * empty PackageInfo is returned, whose versionCode is 0 and whose versionName is null.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = this.getPackageManager();
            pi = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, because the Application's own startup can
        // touch classes outside the main dex.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

}
