package com.dratania.ofa.application;

import android.os.Bundle;

/**
 * 应用监听器
 */
public interface DranezaAppListener {
    /**
     * 应用登入时执行
     */
    void onLogin(Bundle userData);

    /**
     * 应用登出时执行
     */
    void onLogout(Bundle userData);

    /**
     * 应用关闭时执行
     */
    void onAppExit();
}
