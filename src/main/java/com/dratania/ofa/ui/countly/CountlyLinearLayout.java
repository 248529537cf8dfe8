/*
 * A LinearLayout whose click and long-click listeners also record a Countly event. The key is
 * fixed when a listener is set, because it is derived from mCountKey then, so setCountkey must be
 * called first.
 */
package com.dratania.ofa.ui.countly;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <功能详细描述> 具有统计功能的LinearLayout
 * 
 */
public class CountlyLinearLayout extends LinearLayout implements Countable
{
    public CountlyLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public CountlyLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public CountlyLinearLayout(Context context)
    {
        super(context);
    }
    
    private String mCountKey;
    
    /**
     * Rejects null or empty input. The first key accepted stays, and any later key is dropped.
     */
    @Override
    public void setCountkey(String countKey)
    {
        if (TextUtils.isEmpty(countKey)) {
            throw new IllegalArgumentException("countKey can not be null");
        }
        if (TextUtils.isEmpty(mCountKey)) {
            mCountKey = countKey;
        }
    }
    
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // A null listener removes the handler without wrapping. A missing key turns into the event
        // key "null_c".
        super.setOnClickListener(l == null ? null : new CountlyOnClickListener(l, CountlyHelper.generateClickCountKey(mCountKey)));
    }
    
    @Override
    public void setOnLongClickListener(OnLongClickListener l)
    {
        super.setOnLongClickListener(l == null ? null : new CountlyOnLongClickListener(l, CountlyHelper.generateLongClickCountKey(mCountKey)));
    }
}
