/*
 * Loads the image file named by the "FilePath" extra into a ClipImageLayout, rotated upright by
 * its stored degree and decoded against the window size. Confirming clips it, compresses the
 * result to JPEG at quality 80 and returns the bytes in the "bitmap" extra with RESULT_OK;
 * cancelling finishes with no result set.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.BaseActivity;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    private ClipImageLayout clipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        String filePath = getIntent().getStringExtra("FilePath");
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        findViewById(R.id.a11).setOnClickListener(this);
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // The confirm button only gets its listener when the file exists, so with a missing
            // file only cancel responds.
            findViewById(R.id.b22).setOnClickListener(this);
            Bitmap bitmap = getNiceBitmap(filePath);
            if (bitmap != null) {
                clipLayout.setBitmap(bitmap);
            }
        }else {
            ToastUtil.snakeBarToast(CropActivity.this,"文件不存在");
        }
    }

    private Bitmap getNiceBitmap(String filePath) {
        // The rotation is read from the file before decoding and applied to the decoded bitmap.
        int degree = ImageUtils.readPictureDegree(filePath);
        return ImageUtils.rotaingImageView(degree, ImageUtils.decodeFromFile(CropActivity.this, filePath, AndroidUtils.getWindowWidth(CropActivity.this), AndroidUtils.getWindowHeight(CropActivity.this), false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.a11:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            //确定
            case R.id.b22:
                Bitmap bitmap = clipLayout.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // The whole JPEG travels inside the result Intent as a byte array.
                byte [] datas = baos.toByteArray();
                Intent intent = new Intent();
                intent.putExtra("bitmap",datas);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
