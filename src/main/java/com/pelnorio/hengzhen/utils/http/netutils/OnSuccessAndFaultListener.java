package com.pelnorio.hengzhen.utils.http.netutils;

/**
 * 请求回调接口
 */
public interface OnSuccessAndFaultListener {

    /**
     * 请求成功
     * @param resultInfo
     */
    void onSuccess(String resultInfo);

    /**
     * 请求失败
     * @param errorInfo
     */
    void onFault(String errorInfo);
}
