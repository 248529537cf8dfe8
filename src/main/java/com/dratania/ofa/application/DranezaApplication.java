/*
 * Global Application subclass that publishes itself through a static accessor, adds a logcat
 * logger and configures the shared image loader at startup. It keeps an ordered list of app
 * listeners that login, logout and exitApp broadcast to. exitApp runs every listener's onAppExit
 * before killing the process. An optional crash handler is installed once through
 * setOnCrashedListener.
 */
package com.dratania.ofa.application;

import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.dratania.ofa.activity.HumpMarkedInjectMapping;
import com.dratania.ofa.activity.InjectMapping;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dratania.ofa.log.ILogger;
import com.dratania.ofa.log.Logger;
import com.dratania.ofa.log.PrintToLogCatLogger;
import com.dratania.ofa.utils.DranezaCrashHandler;

import java.util.LinkedList;
import java.util.List;

public class DranezaApplication extends Application {

    /**
     * Assigned in onCreate, so getApplication returns null until the framework has created the
     * application.
     */
    private static DranezaApplication application;
    /**
     * Static so the same logger object added in onCreate is the one removed in onTerminate.
     */
    private static final ILogger logCatLogger = new PrintToLogCatLogger();
    /**
     * Non-null after the first successful setOnCrashedListener, which blocks later calls from
     * reinstalling the handler.
     */
    private DranezaCrashHandler.OnCrashedListener mCrashedListener;
    /**
     * Listeners are called in registration order; duplicates are kept, so a listener registered
     * twice is called twice.
     */
    private List<DranezaAppListener> dranezaAppListeners = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // 初始化日志工具
        Logger.addLogger(logCatLogger);
        initImageLoader();
    }

    private void initImageLoader() {
        // Three loader threads at priority NORM_PRIORITY - 2 (3), a weak memory cache with a
        // 1,500,000-byte size setting, one cached size per image, and disc cache names built from
        // an MD5 hash.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(1500000) // 1.5 Mb
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache()).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    protected void setOnCrashedListener(DranezaCrashHandler.OnCrashedListener ol) {
        // Passing null leaves the field null, so a later call can still install the handler.
        if (mCrashedListener == null) {
            mCrashedListener = ol;
            DranezaCrashHandler dranezaCrashHandler = DranezaCrashHandler.getInstance();
            dranezaCrashHandler.init(this);
            dranezaCrashHandler.setOnCrashedListener(ol);
            // Replaces the default uncaught-exception handler for every thread in the process.
            Thread.setDefaultUncaughtExceptionHandler(dranezaCrashHandler);
        }
    }

    public static DranezaApplication getApplication() {
        return application;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 移除日志工具
        Logger.removeLogger(logCatLogger);
    }


    /**
     * 用户登陆（所有监听器执行登陆操作）
     */
    public void login(Bundle userData) {
        // Registering or removing a listener from inside a callback changes the LinkedList during
        // iteration and makes the iterator throw ConcurrentModificationException.
        for (DranezaAppListener listener :
                dranezaAppListeners) {
            listener.onLogin(userData);
        }
    }

    /**
     * 用户登出（所有监听器执行登出操作）
     */
    public void logout(Bundle userData) {
        for (DranezaAppListener listener :
                dranezaAppListeners) {
            listener.onLogout(userData);
        }
    }

    /**
     * 退出应用（所有监听器执行退出操作）
     */
    public void exitApp() {
        for (DranezaAppListener listener :
                dranezaAppListeners) {
            listener.onAppExit();
        }
        // 完全退出App，释放所有资源
        // 完全退出系统
        Process.killProcess(Process.myPid());
        System.exit(0);

    }

    /**
     * 注册应用监听器（实现特定业务的按时运行的方法，在合适的时机被执行） eg：退出应用时进行销毁操作等
     */
    public void registerAppListener(DranezaAppListener listener) {
        dranezaAppListeners.add(listener);
    }

    /**
     * 删除应用监听器
     */
    public void removeAppListener(DranezaAppListener listener) {
        // Removes only the first matching entry, so a listener registered twice stays registered
        // once.
        dranezaAppListeners.remove(listener);
    }


    /**
     * 对外提供全局注入规则
     * <p>
     * 提供Activity注入控件时所需的映射规则 返回为自定义的映射规则
     */
    public InjectMapping getInjectMapping() {
        // Returns a new mapping object on each call; subclasses can override this to supply
        // different injection rules.
        return new HumpMarkedInjectMapping();
    }

}
