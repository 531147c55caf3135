/*
 * Carries one string, parameters, with the same getter and setter shape as AliPayNewOrderResult.
 */
package com.pelnorio.hengzhen.bean;

public class AliPayOldOrderResult {
    private String parameters;

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
