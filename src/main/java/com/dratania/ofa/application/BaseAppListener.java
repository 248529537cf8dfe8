/*
 * Implements every DranezaAppListener callback as an empty method, so subclasses override only the
 * events they need.
 */
package com.dratania.ofa.application;

import android.os.Bundle;

public class BaseAppListener implements DranezaAppListener {
    @Override
    public void onLogin(Bundle userData) {
    }

    @Override
    public void onLogout(Bundle userData) {
    }

    @Override
    public void onAppExit() {
    }

}
