/*
 * Callers get no arguments, so cancel context must live in the implementer.
 */
package com.pelnorio.hengzhen.utils.http.netutils;

/**
 * 里面只有一个方法，当进度框被取消时调用
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
