/*
 * Shows the guide screen, stores the first-launch flag as soon as the screen is created, and
 * offers two ways into MainActivity. The login image passes type 1; the experience image records
 * an analytics event and opens MainActivity without extras.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Set in initView, so the flag is stored even if the user leaves without tapping either
        // image.
        SPUtil.setShareBooleanData("SPUTIL_FIRST_IN",true);
    }

    @Override
    @OnClick({R.id.imgLogin, R.id.imgExperience})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgLogin:
                //登陆
                skip("type",1,MainActivity.class,true);
                break;
            case R.id.imgExperience:
                //体验
                MobclickAgent.onEvent(GuideActivity.this, "Experience_Immediately");
                skip(MainActivity.class,true);
                break;
        }
    }
}
