// Stand-in for the Baidu map SDK's BMapManager: there is no engine or key to check, so init succeeds.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
