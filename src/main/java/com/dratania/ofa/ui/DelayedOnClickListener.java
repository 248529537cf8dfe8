/*
 * Wraps click handling so the subclass's doOnClick runs only when more than the set number of
 * milliseconds has passed since the last click it handled.
 */
package com.dratania.ofa.ui;

import android.view.View;

/**
 * 延迟OnClick，防止用户多次连续点击造成BUG
 */
public abstract class DelayedOnClickListener implements View.OnClickListener {
    private long lastClickTime;
    private int interval;


    public DelayedOnClickListener() {
        this(1000);
    }

    public DelayedOnClickListener(int interval) {
        setInterval(interval);
    }

    @Override
    public void onClick(View v) {
        long currtentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with 1000, a click 600 ms later is
        // dropped and leaves the timer unchanged.
        if (currtentTime - lastClickTime > interval) {
            doOnClick(v);
            lastClickTime = currtentTime;
        }

    }

    public void setInterval(int interval) {

        if (interval < 0) {
            throw new IllegalArgumentException("The interval time must be more than 0 !");
        } else {
            this.interval = interval;
        }
    }

    public abstract void doOnClick(View view);
}
