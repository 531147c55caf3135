/*
 * Receives WeChat pay callbacks. Both onCreate and onNewIntent hand the intent to the SDK, which
 * calls back onReq or onResp. A pay response's errCode is stored in the static
 * YISHIApplication.wxCode for other screens to read, and the activity finishes after any response.
 */
package com.pelnorio.hengzhen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnorio.hengzhen.YISHIApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is created here and reused by onNewIntent, which needs onCreate to have run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent() calls consistent with the intent just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            YISHIApplication.wxCode = resp.errCode;// 0 成功  -1 错误  -2 取消
        }
        // Finishes for every response type, not only pay responses.
        finish();
    }
}
