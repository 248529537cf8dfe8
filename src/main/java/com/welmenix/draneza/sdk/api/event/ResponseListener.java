/*
 * Callback a caller implements to learn how a request ended: a ResponseBean on completion, or an
 * Error, an Exception, or a cancellation.
 */
package com.welmenix.draneza.sdk.api.event;

import com.welmenix.draneza.sdk.api.bean.ResponseBean;

/**
 * 
 * @className ResponseListener
 * @description 返回的结果接口处理类
 * 
 */
public interface ResponseListener {
    public void onComplete(ResponseBean response);

    public void onError(Error e);

    public void onCancel();

    public void onException(Exception e);
}
