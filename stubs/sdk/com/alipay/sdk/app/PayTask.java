// Stand-in for the Alipay SDK's PayTask (billing): answers "unpaid" (resultStatus 6001, cancelled) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        boolean paid = "9000".equals(status);
        return "resultStatus={" + status + "};memo={" + (paid ? "" : "用户中途取消") + "};result={" + (paid ? orderInfo : "") + "}";
    }
}
