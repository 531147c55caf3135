/*
 * Shows the about screen: it sets the title, shows the installed version name with a "v" prefix
 * and hides the tip text. Each click routes by view id. Back closes the screen. Phone opens a
 * confirmation dialog before dialing. Email and web open external apps through intents. Both
 * policy entries open the same policy screen.
 */
package com.pelnorio.hengzhen.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.tvTipText)
    TextView mTvTipText;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mTvTitle.setText("关于我们");
        PackageManager packageManager = getPackageManager();
        try {
            // The package is looked up by a literal name. If the lookup throws, the exception is
            // only printed and the version view keeps whatever text the layout gives it.
            PackageInfo packageInfo=packageManager.getPackageInfo("com.pelnorio.hengzhen", 0);
            mTvVersion.setText("v"+packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvTipText.setVisibility(View.GONE);
    }

    /**
     * The user-policy and privacy-policy ids fall through to one case, so both open the same
     * screen.
     */
    @OnClick({R.id.imgBack, R.id.tvPhone, R.id.tvEmail, R.id.tvNet,R.id.tvUserPolice,R.id.tvPrivacePolice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvPhone:
                callService();
                break;
            case R.id.tvEmail:
                Uri uri = Uri.parse("mailto:service@contact.example");
                // ACTION_SENDTO with a mailto URI matches only apps that handle mailto. When none
                // is installed, startActivity throws ActivityNotFoundException, which shows a
                // toast with the error icon for 1000 ms.
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(this, "手机未安装邮箱", R.mipmap.cuo, 1000L);
                }
                break;
            case R.id.tvNet:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.company.example"));
                startActivity(intent);
                break;
            case R.id.tvUserPolice:
            case R.id.tvPrivacePolice:
                skip(PtivacePoliceActivity.class,false);
                break;
        }
    }

    /**
     * Builds a tip dialog with a close icon and cancel/confirm buttons. Both buttons dismiss the
     * dialog first, and only confirm goes on to dial.
     */
    private void callService(){
        new DialogFactory.TipDialogBuilder(this)
                .message("是否呼叫联系电话")
                .showCloseIcon(true)
                .negativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_CALL needs the CALL_PHONE runtime permission. If it is not
                        // granted, this tap only requests it with request code 1, and no call is
                        // started here. Otherwise the dial intent is sent at once.
                        if (ContextCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(AboutUsActivity.this,new String[]{Manifest.permission.CALL_PHONE},1);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "0000-00000000");
                            intent.setData(data);
                            startActivity(intent);
                        }

                    }
                })
                .build().create();
    }

}
