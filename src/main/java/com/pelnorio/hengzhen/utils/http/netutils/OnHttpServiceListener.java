/*
 * Callback base: subclasses must handle result, while error and notNet do nothing unless
 * overridden.
 */
package com.pelnorio.hengzhen.utils.http.netutils;

public abstract  class OnHttpServiceListener<T> {


    /**
     * 此方法的返回结果是以实体方式，故不需要在将json数据以及gson解析
     */
    public abstract void result(T result);

    public void error(String result) {

    }

    public void notNet(String tip) {

    }

}
