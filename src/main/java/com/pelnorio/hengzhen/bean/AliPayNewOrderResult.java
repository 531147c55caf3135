/*
 * Holds a single string field, parameters, exposed through a plain getter and setter.
 */
package com.pelnorio.hengzhen.bean;

public class AliPayNewOrderResult {
    private String parameters;

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
