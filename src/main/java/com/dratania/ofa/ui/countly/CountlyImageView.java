/*
 * An ImageView that counts clicks and long presses through Countly. Any listener passed in is
 * wrapped with a key derived from mCountKey at that time, so the key must be set before the
 * listeners.
 */
package com.dratania.ofa.ui.countly;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * <功能详细描述>可以统计用户点击、长按行为的ImageView;
 * <兼容性描述> 兼容控件的所有功能
 */
public class CountlyImageView extends ImageView implements Countable
{
    public CountlyImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public CountlyImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public CountlyImageView(Context context)
    {
        super(context);
    }
    
    private String mCountKey;
    
    /**
     * Null or empty keys raise an exception. Once a key is stored, further calls are ignored.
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
        // A null listener is passed through unwrapped. Listeners that are already wrapped keep the
        // key they were built with.
        super.setOnClickListener(l == null ? null : new CountlyOnClickListener(l, CountlyHelper.generateClickCountKey(mCountKey)));
    }
    
    @Override
    public void setOnLongClickListener(OnLongClickListener l)
    {
        super.setOnLongClickListener(l == null ? null : new CountlyOnLongClickListener(l, CountlyHelper.generateLongClickCountKey(mCountKey)));
    }
}
