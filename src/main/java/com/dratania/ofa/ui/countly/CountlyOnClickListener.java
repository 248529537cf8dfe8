/*
 * Wraps a click listener so that each click first runs that listener and then records one Countly
 * event under the given key.
 */
package com.dratania.ofa.ui.countly;

import android.text.TextUtils;
import android.view.View;

import com.dratania.ofa.countly.api.Countly;

public class CountlyOnClickListener implements View.OnClickListener
{
    private View.OnClickListener mOnClickListener;
    
    private String mClickCountKey;
    
    public CountlyOnClickListener(View.OnClickListener onClickListener, String clickCountKey)
    {
        super();
        this.mOnClickListener = onClickListener;
        this.mClickCountKey = clickCountKey;
        // The check runs after assignment. Keys built by CountlyHelper always carry a suffix, so
        // they pass it.
        if (TextUtils.isEmpty(mClickCountKey)) {
            throw new IllegalStateException("统计用户行为（点击事件）的标示未设置");
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // If the wrapped listener throws, the event is not recorded.
        mOnClickListener.onClick(v);
        if (!TextUtils.isEmpty(mClickCountKey)) {
            Countly.sharedInstance().recordEvent(mClickCountKey, 1);
        }
    }
}
