/*
 * Base for the app's activities. It creates a Bussiness helper in onCreate and holds a shared
 * Gson, url and request map for subclasses to use. It also manages a single loading dialog that is
 * created on first use and then reused.
 */
package com.welmenix.ningbo_branch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welmenix.ningbo_branch.bussiness.Bussiness;
import com.welmenix.ningbo_branch.util.CustomDialog;
import com.draneza.ningbobranch.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {

    /** Loading弹窗 */
    private CustomDialog loadingDialog;
    Bussiness bussiness;
    Gson gson = new Gson();
    String url;
    /**
     * Subclasses may reassign this map, as BDMap does before building its query.
     */
    Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bussiness = new Bussiness();
    }

    /**
     * Starts cls from act without extras and leaves act running.
     */
    public static void intent2Page(Activity act, Class<?> cls) {
        Intent intent = new Intent(act, cls);
        act.startActivity(intent);
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String msg) {
        // Created on the first call only; later calls reuse the same dialog and just change its
        // text.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this,
                    R.style.custom_dialog_dim_enabled, R.layout.dialog_loading);
        }
        loadingDialog.show();
        TextView tv = (TextView) loadingDialog
                .findViewById(R.id.loading_dialog_tv);
        tv.setText(msg);
        // The back key can cancel the dialog, but touches outside it cannot.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
