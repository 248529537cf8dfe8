/*
 * Wraps a long-click listener so that each long press runs it, records one Countly event under the
 * given key, and returns the wrapped listener's result.
 */
package com.dratania.ofa.ui.countly;

import android.text.TextUtils;
import android.view.View;

import com.dratania.ofa.countly.api.Countly;

public class CountlyOnLongClickListener implements View.OnLongClickListener
{
    private View.OnLongClickListener mOnLongClickListener;
    
    private String mLongClickCountKey;
    
    public CountlyOnLongClickListener(View.OnLongClickListener onLongClickListener, String longClickCountKey)
    {
        super();
        this.mOnLongClickListener = onLongClickListener;
        this.mLongClickCountKey = longClickCountKey;
        // A null or empty key fails here. The suffixed keys that the widgets pass never do.
        if (TextUtils.isEmpty(mLongClickCountKey)) {
            throw new IllegalStateException("统计用户行为（长点击事件）的标示未设置");
        }
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // The wrapped listener's result decides whether the press is consumed. The event is
        // recorded whichever value it returns.
        boolean onLongClick = mOnLongClickListener.onLongClick(v);
        if (!TextUtils.isEmpty(mLongClickCountKey)) {
            Countly.sharedInstance().recordEvent(mLongClickCountKey, 1);
        }
        return onLongClick;
    }
}
