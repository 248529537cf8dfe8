/*
 * Declares the setup steps an activity fills in. DranezaActivity.onCreate calls them once, in this
 * order: setLayout, getSavedInstanceState, getDataFromBefore, init, setEventListener, initData,
 * loadData, setData. That order differs from the order they are declared here.
 */
package com.dratania.ofa.activity;

import android.os.Bundle;

public interface ActivityWrapper {
    /**
     * 从初始saveInstanceState中获取活动的状态
     * 
     * @param savedInstanceState
     *            从OnCreate(Bundle savedInstanceSatate)中传入
     */
    public void getSavedInstanceState(Bundle savedInstanceState);

    /**
     * 获取本活动之前传入的数据
     */
    public void getDataFromBefore();

    /**
     * 初始化一些变量
     */
    public void init();

    /**
     * 设置一些界面布局
     */
    public void setLayout();

    /**
     * 设置一些事件监听器，监听事件的响应
     */
    public void setEventListener();

    /**
     * 初始化一些界面上的数据  
     */
    public void initData();

    /**
     * 载入需要加载的数据
     */
    public void loadData();

    /**
     * 为界面设置数据
     */
    public void setData();
}
