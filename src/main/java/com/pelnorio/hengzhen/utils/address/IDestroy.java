package com.pelnorio.hengzhen.utils.address;

/**
 * 销毁资源回调接口
 */
public interface IDestroy {
    /**
     * 销毁回收资源
     */
    void onDestroy();
}
