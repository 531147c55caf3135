/*
 * Runs image picking for an Activity: a SelectPicWindow offers camera, gallery or cancel, and the
 * matching callback launches the system camera, the system gallery or a multi-select image list.
 * The host Activity must forward onActivityResult and onRequestPermissionsResult here, where
 * request codes tell the flows apart; with cropping on, single picks first pass through
 * CropActivity and return as a further result. Outcomes reach OnSelectImageCallback as one Uri, a
 * path list or onCancel. The camera output path and multi-select config are held between launch
 * and result, so one instance must survive the round trip.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImagePicker implements SelectPicWindow.OnItemClickListener {
    /**
     * Request codes for this class's launches; onActivityResult treats any other code as a cancel,
     * so the host's own codes must differ from these.
     */
    private static final int REQUEST_IMAGE_FROM_GALLERY = 8001;
    private static final int REQUEST_IMAGE_FROM_CAMERA = 8002;
    private static final int REQUEST_IMAGE_CROP = 8003;
    private static final int REQUEST_IMAGE_MULTIPLE = 8004;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private SelectPicWindow mSelectPicWindow;
    private Activity mActivity;
    private OnSelectImageCallback mCallback;
    /**
     * When true, single gallery and camera picks are sent to CropActivity before being reported.
     */
    private boolean mCropImage = false;
    /**
     * Set by showDefaultCamera just before the camera launches and read when its result comes
     * back.
     */
    private String mPhotoPath;
    private boolean mCustomCamera = false;//是否自定义
    private String mCameraImagePath;
    private boolean isMultipleImg = false;//是否为多图选择
    /**
     * Built by selectMultipleImg; selectPhoto in multi-select mode passes it to the image list.
     */
    ISListConfig config;


    public ImagePicker(Activity activity) {
        this(activity, false);
    }

    public ImagePicker(Activity activity, boolean corpPhoto) {
        mActivity = activity;
        mCropImage = corpPhoto;
        mSelectPicWindow = new SelectPicWindow(mActivity);
        mSelectPicWindow.setOnItemClickListener(this);
    }

    /**
     * 设置图片选择回调
     *
     * @param callback
     */
    public void setCallback(OnSelectImageCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 是否调用自定义相机
     *
     * @param customCamera
     */
    public void setCustomCamera(boolean customCamera) {
        this.mCustomCamera = customCamera;
    }

    /**
     * 弹出图片选择界面
     */
    public void pickImage() {
        mSelectPicWindow.show();
        mCameraImagePath = FileUtils.getImagePath();

    }

    /**
     * 多图选择调用此方法
     *
     * @param state
     */
    public void selectMultipleImg(boolean state, int haveSize) {
        // isMultipleImg is only changed here, so after a true call a later pickImage also opens
        // the multi-select list.
        this.isMultipleImg = state;
        mSelectPicWindow.show();
        mCameraImagePath = FileUtils.getImagePath();
        // Caps the total at ten: with 3 images already held, up to 7 more may be chosen.
        initISListConfig(10 - haveSize);
    }

    /**
     * 在Activity的onActivityResult中调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        ArrayList<String> images = null;
        // A non-OK result skips the switch, leaving uri and images null, which is reported as
        // onCancel below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_FROM_GALLERY:
                    uri = data.getData();
                    if (mCropImage) {

                        // CropActivity takes a file path, so the gallery's content Uri is resolved
                        // to one first.
                        String filePath = FileUtils.getRealFilePath(mActivity, uri);

                        // 跳转至图片裁切界面
                        Intent intent = new Intent(mActivity, CropActivity.class);
                        intent.putExtra("FilePath", filePath);
                        mActivity.startActivityForResult(intent, REQUEST_IMAGE_CROP);
                        // Returning skips the callback; it fires when the crop result comes back
                        // here under REQUEST_IMAGE_CROP.
                        return;
                    }
                    break;
                case REQUEST_IMAGE_FROM_CAMERA:
                    File file = new File(mPhotoPath);
                    if (mCropImage) {
                        // 跳转至图片裁切界面
                        Intent intent = new Intent(mActivity, CropActivity.class);
                        intent.putExtra("FilePath", mPhotoPath);
                        mActivity.startActivityForResult(intent, REQUEST_IMAGE_CROP);
                        return;
                    }
                    // Without cropping the caller gets a file Uri of the photo the camera wrote.
                    uri = Uri.fromFile(file);
                    break;
                case REQUEST_IMAGE_CROP:
                    byte[] bytes = data.getByteArrayExtra("bitmap");
                    // The cropped JPEG bytes are written to a new image file; if that fails uri
                    // stays null and the caller gets onCancel.
                    File croppedFile = FileUtils.getFileFromBytes(bytes, FileUtils.getImagePath());
                    uri = croppedFile == null ? null : Uri.fromFile(croppedFile);
                    break;
                case REQUEST_IMAGE_MULTIPLE:
                    // The multi-select list returns the chosen paths under the "result" extra.
                    images = data.getStringArrayListExtra("result");
                    break;
            }
        }

        // 回调
        if (mCallback != null) {
            // A Uri wins over a path list; an empty or absent list counts as a cancel.
            if (uri == null) {
                if (images != null && images.size() > 0) {
                    mCallback.onSelectImage(images);
                }else {
                    mCallback.onCancel();
                }
            }else{
                mCallback.onSelectImage(uri);
            }
        }
    }

    // 拍照
    @Override
    public void takePhoto() {
        // With mCustomCamera set, the default camera opens at once when a permission rationale
        // should be shown; otherwise the CAMERA permission is requested and
        // onRequestPermissionsResult carries on.
        if (mCustomCamera) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                showDefaultCamera();
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            showDefaultCamera();
        }


    }

    /**
     * 初始化图片列表选择配置
     *
     * @param imgSize
     */
    private void initISListConfig(int imgSize) {
        // 自由配置选项
        config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 在MultiSelect(true)的前提下，可以设置是否记住上次选中记录
                .rememberSelected(false)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#2195FA"))
                // 确定按钮背景色
                .btnBgColor(Color.parseColor("#A4A4A4"))
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#2195FA"))
                // 是否裁剪
                .needCrop(false)
                // 最大选择图片数量
                .maxNum(imgSize)
                // 裁剪比例与输出大小
                .cropSize(1, 1, 200, 200)
                // 是否显示拍照按钮
                .needCamera(false)
                .build();
    }

    //选择图库
    @Override
    public void selectPhoto() {
        if (isMultipleImg) {
            // The Glide-backed loader is registered with ISNav on each call, before the list
            // opens.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }
            });

            //多图选择
            ISNav.getInstance().toListActivity(mActivity, config, REQUEST_IMAGE_MULTIPLE);
        } else {
            // ACTION_PICK on external image media returns the picked image's content Uri in the
            // result data.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mActivity.startActivityForResult(intent, REQUEST_IMAGE_FROM_GALLERY);
        }

    }

    @Override
    public void onCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }


    /**
     * The host Activity must forward permission results here; only REQUEST_CAMERA_PERMISSION with
     * exactly one permission and one grant result is acted on.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length == 1 && grantResults.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showDefaultCamera();
                }
            }
        }
    }

    private void showDefaultCamera() {
        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, nothing is launched and no callback fires.
        if (takePic.resolveActivity(mActivity.getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                mPhotoPath = imageFile.getAbsolutePath();
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for this app, and the write grant lets the camera app save
                // into the file.
                Uri imageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", imageFile);
                takePic.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePic.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mActivity.startActivityForResult(takePic, REQUEST_IMAGE_FROM_CAMERA);
            } else {
                // With no output file the pick ends as a cancel.
                onCancel();
            }
        }
    }

    private File createImageFile() throws IOException {
        // Names have one-second resolution, so two photos taken in the same second share a file
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageFileName);
        // Returns null when the storage holding the file is not mounted, which showDefaultCamera
        // reports as a cancel.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    public interface OnSelectImageCallback {
        void onSelectImage(Uri fileUri);

        void onSelectImage(ArrayList<String> filePath);

        void onCancel();
    }

}
