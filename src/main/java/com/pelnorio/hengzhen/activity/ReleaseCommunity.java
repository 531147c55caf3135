/*
 * Runs the screen for publishing a community post with text and up to nine uploaded images.
 * AllImage holds the uploaded image URLs, followed by the SelectImgToAdd marker while there is
 * room; the grid adapter shows that marker as the add tile. Tapping the tile checks the camera
 * permission and opens ImagePicker. Chosen images are compressed into a btsj folder on external
 * storage and uploaded off the UI thread, and each returned URL replaces the trailing marker.
 * Publishing strips the marker and sends the text plus the URL array to the post-creation
 * endpoint.
 */
package com.pelnorio.hengzhen.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.adapter.CommunityImgAdapter;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.utils.FileUtilByWZQ;
import com.pelnorio.hengzhen.utils.NetWorkStatusUtil;
import com.pelnorio.hengzhen.utils.head_portrait.ImagePicker;
import com.pelnorio.hengzhen.utils.head_portrait.MultiImageChooseUtils;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseCommunity extends BaseActivity implements ImagePicker.OnSelectImageCallback {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.imgRight)
    ImageView imgRight;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.CommunityContent)
    EditText CommunityContent;
    @BindView(R.id.ImgRecyclerView)
    RecyclerView ImgRecyclerView;
    @BindView(R.id.ReleaseCancle)
    Button ReleaseCancle;
    @BindView(R.id.ReleaseOk)
    Button ReleaseOk;

    /**
     * Kept so that a later permission grant can dismiss the go-to-settings dialog if it is still
     * showing.
     */
    AlertDialog settingsDialog;

    private ImagePicker mImagePicker;
    /**
     * One request code serves both the runtime permission request and the settings-screen launch
     * in goToAppSetting.
     */
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;

    private String[] permissions = {Manifest.permission.CAMERA};

    /**
     * Compared with equals against list entries, so an entry counts as the add tile only when it
     * is exactly this string.
     */
    public static String SelectImgToAdd = "ADDIMAGEICON"; // 选择图片标记,每插入一张图片后这个标记始终为最后一个


    private Context mContext;

    private CustomDialogUtil mCustomDialogUtil;

    private String avatarPath;
    /**
     * Holds the uploaded URLs in order, and while there are fewer than nine entries it ends with
     * SelectImgToAdd; the insert and update helpers drop the last entry on the assumption that it
     * is the marker.
     */
    private List<String> AllImage;

    private CommunityImgAdapter communityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_release_community);
        ButterKnife.bind(this);
        tvTitle.setText("发布动态");
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        ImgRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built without data; initData hands it AllImage through update.
        communityAdapter = new CommunityImgAdapter(null, mContext, true);

        mCustomDialogUtil = new CustomDialogUtil();
    }

    private List<String> getImageSrc() {
        List<String> imgs = new ArrayList<>();
        imgs.add(SelectImgToAdd);
        return imgs;
    }

    @Override
    protected void initData() {
        super.initData();
        AllImage = getImageSrc();
        ImgRecyclerView.setAdapter(communityAdapter);
        communityAdapter.update(AllImage);
        communityAdapter.setListener(new CommunityImgAdapter.CommunityImgItemClickListener() {
            @Override
            public void CommunityImgItemClick(List<String> imgs, int position) {
                // Only a tap on the last cell opens the picker, and only when that cell is the
                // marker; taps on uploaded images do nothing here.
                if (position == imgs.size() - 1) {
                    if (imgs.get(position).equals(SelectImgToAdd)) {
                        chooseImgPortrait();
                    }
                }

            }

            @Override
            public void DeleteImgItem(int postion) {
                // After a removal the marker is appended if the list is empty or no longer ends
                // with it. For example, nine URLs with no marker become eight URLs plus the
                // marker.
                AllImage.remove(postion);
                if (AllImage.size() > -1) {
                    if (AllImage.size() == 0 || !AllImage.get(AllImage.size() - 1).equals(SelectImgToAdd)) {
                        AllImage.add(SelectImgToAdd);
                    }
                    communityAdapter.update(AllImage);
                    communityAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @OnClick({R.id.imgBack, R.id.ReleaseOk, R.id.ReleaseCancle})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.ReleaseOk:
                ReleaseMyCommuity();
                break;
            case R.id.ReleaseCancle:
                finish();
                break;
        }
    }

    //    调用拍照的方法
    private void chooseImgPortrait() {
        requestPermission();
    }

    private void requestPermission() {
        // quanxian reports true below API 23, where runtime permission checks do not apply, so the
        // picker opens directly.
        if (!quanxian()) {
            showDialogTipUserRequestPermission();
        } else {
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, false);
                mImagePicker.setCallback(this);
            }
            // The current list size is passed, and it counts the marker when present, e.g. 3 for
            // two URLs plus the marker.
            mImagePicker.selectMultipleImg(true, AllImage.size());
        }
    }

    private boolean quanxian() {
        boolean result;
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            result = hasPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 提示用户授予照相机权限
     */
    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("需要使用照相机权限，您是否允许？（禁止后将无法修改头像）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system's answer arrives in onRequestPermissionsResult under
                        // PERMISSION_MEDIA_REQUEST_CODE.
                        ActivityCompat.requestPermissions(ReleaseCommunity.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(ReleaseCommunity.this, "取消授权將不能修改头像", R.mipmap.cuo, 1000);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showDialogTipUserGoToAppSettting() {
        settingsDialog = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许衡真教育使用照相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling here closes the whole posting screen, not just the dialog.
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The return from the settings screen reaches onActivityResult, which only forwards to
        // mImagePicker; the permission is not rechecked on that path.
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("-------", "-------" + requestCode);
        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE) {
            // The live permission state is read with checkSelfPermission instead of grantResults.
            // A denial leads to the settings dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
                boolean result;
                int hasPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                result = hasPermission == PackageManager.PERMISSION_GRANTED;
                if (!result) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (settingsDialog != null && settingsDialog.isShowing()) {
                        settingsDialog.dismiss();
                    }
                    if (mImagePicker == null) {
                        mImagePicker = new ImagePicker(this, false);
                        mImagePicker.setCallback(this);
                    }
                    // After a grant this path calls pickImage, not the selectMultipleImg used in
                    // requestPermission.
                    mImagePicker.pickImage();
                }
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePicker != null) {
            // Forwarding lets ImagePicker turn the returned intent into one of the onSelectImage
            // callbacks.
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Converts the Uri to a file path and does the compression and upload on a new thread through
     * uploadAvatar; the dialog opened here is closed by uploadAvatar's outcomes.
     */
    @Override
    public void onSelectImage(Uri uri) {
        mCustomDialogUtil.showDialog(this, "正在上传..");
        if (uri != null) {
            avatarPath = MultiImageChooseUtils.getPathByUri4kitkat(this, uri);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadAvatar();
                }
            }).start();

        }

    }

    @Override
    public void onSelectImage(final ArrayList<String> imgs) {
        mCustomDialogUtil.showDialog(this, "正在上传..");
        // Reset for each batch, because updateImgData compares the running count with this batch's
        // size to decide when to close the dialog.
        currentUploadCount = 0;
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            mCustomDialogUtil.dismissDialog();
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
        } else {
            if (imgs != null && imgs.size() > 0) {
                //把所有图片组进行压缩、并缓存起来。
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Images are handled one after another on this single worker thread; each
                        // is compressed here before its upload request is issued.
                        for (String imgPath : imgs) {
                            UploadImgResult(imgs.size(), imgPath);
                        }
                    }
                }).start();
            }
        }
    }

    /***
     * 上传图片
     * @param imgCount
     * @param imgPath
     */
    private void UploadImgResult(final int imgCount, String imgPath) {
        // The compressed copy goes to <external storage>/btsj/<original file name>, e.g.
        // .../DCIM/a.jpg becomes .../btsj/a.jpg, so two sources with the same file name share one
        // target path.
        File sdDir;
        sdDir = Environment.getExternalStorageDirectory();
        File dir = new File(sdDir + "/btsj");
        String fileName = FileUtilByWZQ.getFileName(imgPath);
        final String CompressionImgUrl = dir + "/" + fileName;

        try {
            MultiImageChooseUtils.getPicThumbnail(imgPath, CompressionImgUrl);
            HttpServiceUtil.uploadAvatar((CompressionImgUrl), new OnHttpServiceListener() {
                @Override
                public void result(Object object) {
                    String imgUrl = (String) object;
                    updateImgData(imgCount, imgUrl);
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    ToastUtil.showToast(ReleaseCommunity.this, errMsg, R.mipmap.cuo, 2000);
                    // A failure still reports in with an empty URL, so the completion count
                    // reaches the batch size and the dialog closes.
                    updateImgData(imgCount, "");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(ReleaseCommunity.this, "图片上传失败", R.mipmap.cuo, 2000);
                    updateImgData(imgCount, "");
                }
            });
        }
    }

    //    当前上传图片数量
    private int currentUploadCount = 0;

    /**
     * Each call counts one finished image. A non-empty URL replaces the trailing entry, and a
     * marker is re-added if the list holds fewer than nine entries. For example, [u1, marker] in a
     * batch of 2: a success gives [u1, u2, marker] with count 1, and a failure then brings the
     * count to 2, which closes the dialog and refreshes the adapter.
     */
    private void updateImgData(int count, String imgUrl) {
        currentUploadCount++;
        if (imgUrl.length() > 0) {
            AllImage.remove(AllImage.size() - 1);
            AllImage.add(imgUrl);
            if (AllImage.size() < 9) {
                AllImage.add(SelectImgToAdd);
            }
        }
        // The adapter is refreshed only once the whole batch has reported, not after each image.
        if (currentUploadCount >= count) {
            mCustomDialogUtil.dismissDialog();
            communityAdapter.update(AllImage);
        }

    }


    /**
     * Runs on the worker thread started in onSelectImage(Uri), which is why the no-network and
     * exception paths post their UI work through runOnUiThread.
     */
    private void uploadAvatar() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(context, R.string.no_net_tip);
                }
            });
        } else {
            File sdDir;
            sdDir = Environment.getExternalStorageDirectory();
            File dir = new File(sdDir + "/btsj");
            String fileName = FileUtilByWZQ.getFileName(avatarPath);
            final String CompressionImgUrl = dir + "/" + fileName;

            try {
                MultiImageChooseUtils.getPicThumbnail(avatarPath, CompressionImgUrl);
                HttpServiceUtil.uploadAvatar((CompressionImgUrl), new OnHttpServiceListener() {
                    @Override
                    public void result(Object object) {

                        mCustomDialogUtil.dismissDialog();
                        String user_icon = (String) object;
                        // The single returned URL replaces the marker through the String overload
                        // of insertImgToArray.
                        insertImgToArray(user_icon);
                        communityAdapter.update(AllImage);
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showToast(ReleaseCommunity.this, errMsg, R.mipmap.cuo, 2000);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showToast(ReleaseCommunity.this, "图片上传失败", R.mipmap.cuo, 2000);
                    }
                });
            }
        }
    }

    /**
     * Drops the last entry, which must be the marker, appends the URL, and restores the marker
     * while fewer than nine entries remain.
     */
    private void insertImgToArray(String imgArr) {
        AllImage.remove(AllImage.size() - 1);
        AllImage.add(imgArr);
        if (AllImage.size() < 9) {
            AllImage.add(SelectImgToAdd);
        }
    }

    /**
     * Works like the String overload, but appends every element of the array as its string form.
     */
    private void insertImgToArray(JSONArray imgArr) {
        AllImage.remove(AllImage.size() - 1);
        for (int i = 0; i < imgArr.size(); i++) {
            AllImage.add(imgArr.get(i) + "");
        }
        if (AllImage.size() < 9) {
            AllImage.add(SelectImgToAdd);
        }
    }


    @Override
    public void onCancel() {

    }

    /**
     * The dialog opens before validation. Sending needs non-empty text (untrimmed, so spaces
     * count) or more than one list entry. A list holding only the marker with empty text sends
     * nothing and just closes the dialog.
     */
    public void ReleaseMyCommuity() {
        mCustomDialogUtil.showDialog(ReleaseCommunity.this, "正在发布..");
        String ReleaseCommunityText = CommunityContent.getText().toString();
        if (ReleaseCommunityText.length() > 0 || AllImage.size() > 1) {
            if (AllImage.size() > 0) {
                // The marker is stripped so that only URLs go into the pictures array; the error
                // callback puts it back when fewer than nine entries remain.
                if (AllImage.get(AllImage.size() - 1).equals(SelectImgToAdd)) {
                    AllImage.remove(AllImage.size() - 1);
                }
            }
            JSONArray imgArray = new JSONArray();
            for (int i = 0; i < AllImage.size(); i++) {
                imgArray.add(AllImage.get(i) + "");
            }

            Map<String, Object> map = new HashMap<>();
            map.put("content", ReleaseCommunityText);
            map.put("pictures", imgArray);
            HttpServiceUtil.getDataReturnData(map, "/yishi/Community/createPosts", new OnHttpServiceListener() {
                @Override
                public void result(Object object) {
                    mCustomDialogUtil.dismissDialog();
                    String s = (String) object;
                    Toast.makeText(mContext, "发布成功..", Toast.LENGTH_LONG).show();
                    // Tells CommunityFragment to reload so the new post appears.
                    CommunityFragment.updateData = true;
                    finish();
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(ReleaseCommunity.this, errMsg, R.mipmap.cuo, 2000);
                    if (AllImage.size() < 9) {
                        AllImage.add(SelectImgToAdd);
                    }
                    communityAdapter.update(AllImage);
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    // Having no network is handled exactly like a server error, including
                    // restoring the marker and refreshing the grid.
                    error(noNetTip);
                }

            });
        } else {
            mCustomDialogUtil.dismissDialog();
        }

    }

}
