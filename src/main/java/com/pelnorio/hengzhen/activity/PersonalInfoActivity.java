/*
 * Shows the signed-in user's avatar, nickname, phone and major, taken from the User singleton on
 * every resume, and opens editor screens from the row taps. Changing the avatar first checks
 * camera permission. When it is missing, a dialog asks for it, and the permission result either
 * opens the image picker or offers to open the app settings. A picked image is turned into a file
 * path and uploaded. The returned icon value is saved through a second request, then stored in
 * User and shown in the head view. mImagePicker is created lazily on both the direct path and the
 * permission-result path, and activity results are forwarded to it.
 */
package com.pelnorio.hengzhen.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.NetWorkStatusUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.head_portrait.ImagePicker;
import com.pelnorio.hengzhen.utils.head_portrait.MultiImageChooseUtils;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements
        ImagePicker.OnSelectImageCallback {
	@BindView(R.id.imgHead)
	ImageView mImgHead;
	@BindView(R.id.tvTitle)
	TextView mTvTitle;
	@BindView(R.id.tvNickName)
	TextView mTvNickName;
	@BindView(R.id.tvPhone)
	TextView mTvPhone;
	@BindView(R.id.tvMajor)
	TextView mTvMajor;
	private ImagePicker mImagePicker;

	/**
	 * Read from the "type" extra; 1 skips the nickname analytics event and enables the
	 * "Picture_Settings" event after the avatar is saved.
	 */
	private int mType;

	/**
	 * Used both for the permission request and for launching the settings screen.
	 */
	private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;
	/**
	 * Only the first entry is checked, by quanxian and by onRequestPermissionsResult.
	 */
	private String[] permissions = new String[]{
			Manifest.permission.CAMERA,
	};

	private String avatarPath;
	private CustomDialogUtil mCustomDialogUtil;
	/**
	 * Kept in a field so a later granted result can dismiss it if it is still showing.
	 */
	android.support.v7.app.AlertDialog settingsDialog;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		ButterKnife.bind(this);
		mTvTitle.setText("个人信息");
		mCustomDialogUtil = new CustomDialogUtil();
		mType = getIntent().getIntExtra("type",0);
	}

	@OnClick({R.id.imgBack, R.id.llHeadPortrait, R.id.llNikeName, R.id.llPhone, R.id.llSpecialty, R.id.llAddress})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.imgBack:
				finish();
				break;
			case R.id.llHeadPortrait:
				//我的图片 修改头像
				MobclickAgent.onEvent(PersonalInfoActivity.this, "My_Picture");
				chooseHeadPortrait();
				break;
			case R.id.llNikeName:
				//名字与图片设置
				if (mType!=1) {
					MobclickAgent.onEvent(PersonalInfoActivity.this, "Nickname");
				}
				// Always passes type 1 to the nickname editor, whatever mType is.
				skip("type", 1, EditNickNameActivity.class, false);
				break;
			case R.id.llSpecialty:
				MobclickAgent.onEvent(PersonalInfoActivity.this, "Choose_A_Major");
				skip(ChooseSpecialtyActivity.class, false);
				break;
			case R.id.llAddress:
				MobclickAgent.onEvent(PersonalInfoActivity.this, "Shipping_Address");
				skip(EditAddressActivity.class, false);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		// Filling the views in onResume instead of initView shows values changed while another
		// screen was on top, once the user returns here.
		super.onResume();
		String imgHead = User.getInstance().getUser_icon();
		// An empty icon leaves whatever image the view already shows.
		if(!TextUtils.isEmpty(imgHead)) {
			Glide.with(this).load(imgHead).into(mImgHead);
		}
		mTvNickName.setText(User.getInstance(PersonalInfoActivity.this).getUser_nicename());
		mTvPhone.setText(User.getInstance(PersonalInfoActivity.this).getMobile());
		String cname = User.getInstance().getMajor();
		// Falls back to the stored "USER_CNAME" value when User has no major.
		if(TextUtils.isEmpty(cname)) {
			cname = SPUtil.getShareStringData("USER_CNAME");
		}
		mTvMajor.setText(cname);
	}

	private void chooseHeadPortrait() {
		requestPermission();
	}

	private void requestPermission() {
		if(!quanxian()) {
			showDialogTipUserRequestPermission();
		}
		else{
			// The picker is built once and reused, with this activity as its callback.
			if (mImagePicker == null) {
				mImagePicker = new ImagePicker(PersonalInfoActivity.this, true);
				mImagePicker.setCallback(PersonalInfoActivity.this);
			}

			mImagePicker.pickImage();

		}
	}
	/**
	 * 判断当前的权限状态
	 * @return
	 */
	private boolean quanxian() {
		// Below API 23 permissions are granted at install time, so the method returns true there
		// without checking.
		if (Build.VERSION.SDK_INT >= 23) {
			int result= ContextCompat.checkSelfPermission(this, permissions[0]);
			if (result!=PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 显示提示用户开启相机权限对话框
	 */
	private void showDialogTipUserRequestPermission() {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setTitle("照相机权限不可用")
				.setMessage("需要使用照相机权限，您是否允许？（禁止后将无法修改头像）")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The answer comes back in onRequestPermissionsResult with
						// PERMISSION_MEDIA_REQUEST_CODE.
						ActivityCompat.requestPermissions(PersonalInfoActivity
								.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining leaves the picker unopened and only shows a toast for 1000 ms.
						dialog.dismiss();
						ToastUtil.showToast(PersonalInfoActivity.this, "取消授权將不能修改头像", R
								.mipmap.cuo, 1000);
					}
				})
				.setCancelable(false)
				.show();

	}
	/**
	 * 提示用户去应用设置界面手动开启权限
	 */
	private void showDialogTipUserGoToAppSettting() {

		// The dialog cannot be cancelled, and its negative button closes the whole activity, not
		// just the dialog.
		settingsDialog = new android.support.v7.app.AlertDialog.Builder(this)
				.setTitle("照相机权限不可用")
				.setMessage("请在-应用设置-权限-中，允许蓝鲸学堂使用照相机权限")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 跳转到应用设置界面
						goToAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
		// A "package" URI with this app's package name makes the settings screen open this app's
		// details page.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		// Coming back from settings arrives in onActivityResult, which only forwards to the picker
		// and does not check the permission again.
		startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
	}
	/**
	 * 用户此前手动取消了权限，再次进入程序再申请权限由于被拒绝APP无法弹出权限申请对话框，所以需要手动判断权限的状态处理提示或跳转至系统设置界面开启权限。
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e("-------", "-------"+requestCode);
		switch (requestCode) {
			case PERMISSION_MEDIA_REQUEST_CODE:
				// Checks the live permission state instead of grantResults; on pre-M devices or
				// with an empty permissions array nothing happens.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
					int result= ContextCompat.checkSelfPermission(this, permissions[0]);
					if (result!=PackageManager.PERMISSION_GRANTED) {
						// Still denied, usually because further system prompts were refused, so
						// the user is sent toward the settings screen.
						showDialogTipUserGoToAppSettting();
					} else {
						// A settings dialog left from an earlier denial is closed before the
						// picker opens.
						if (settingsDialog!=null && settingsDialog.isShowing()) {
							settingsDialog.dismiss();
						}
						if (mImagePicker == null) {
							mImagePicker = new ImagePicker(PersonalInfoActivity.this, true);
							mImagePicker.setCallback(PersonalInfoActivity.this);
						}

						mImagePicker.pickImage();
					}
				}
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker exists only after permission has been granted at least once; results before
		// that are ignored here.
		if (mImagePicker != null) {
			mImagePicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSelectImage(Uri file) {
		// A null Uri means nothing is uploaded.
		if (file != null) {
			avatarPath = getPhotoPath(file);
			avatarPath = MultiImageChooseUtils.getPathByUri4kitkat(PersonalInfoActivity.this, file);
			uploadAvatar();
		}
	}

	@Override
	public void onSelectImage(ArrayList<String> imgs) {

	}

	private String getPhotoPath(Uri uri) {
		return MultiImageChooseUtils.getPathByUri4kitkat(PersonalInfoActivity.this, uri);
	}

	private void uploadAvatar() {
		// With no network only a snackbar appears and the progress dialog is never shown.
		if (!NetWorkStatusUtil.isNetworkAvailable(PersonalInfoActivity.this)) {//无网络
			ToastUtil.snakeBarToast(context, R.string.no_net_tip);
		} else {
			// Every callback below dismisses this dialog so it does not stay on screen.
			mCustomDialogUtil.showDialog(this);
			HttpServiceUtil.uploadAvatar(avatarPath, new OnHttpServiceListener() {
				@Override
				public void result(Object o) {
					// The upload result is taken as the new icon string; it is then saved to the
					// profile field "user_icon" through "/yishi/user/upMbrInfo".
					final String user_icon = (String) o;
					Map<String, Object> map = new HashMap<>();
					map.put("fieldname", "user_icon");
					map.put("val", user_icon);
					HttpServiceUtil.getDataReturnData(map, "/yishi/user/upMbrInfo",new OnHttpServiceListener(){

						@Override
						public void result(Object o) {
							mCustomDialogUtil.dismissDialog();
							if (mType==1) {
								MobclickAgent.onEvent(PersonalInfoActivity.this, "Picture_Settings");
							}
							// The local User is updated only after the second request succeeds, so
							// a failure leaves the old icon in place.
							User user = User.getInstance();
							user.setUser_icon(user_icon);
							User.setUser(user);
							ToastUtil.showToast(PersonalInfoActivity.this, "修改成功", R.mipmap.dui, 1000);
							// Caches the image on disk, shows the default person icon while
							// loading, and turns off the fade-in animation.
							Glide.with(PersonalInfoActivity.this).load(user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default_person).dontAnimate().into(mImgHead);
						}

						@Override
						public void error(String errMsg) {
							super.error(errMsg);
							mCustomDialogUtil.dismissDialog();
							ToastUtil.showToast(PersonalInfoActivity.this, errMsg, R.mipmap.cuo, 2000);
						}

						@Override
						public void notNet(String noNetTip) {
							super.notNet(noNetTip);
							mCustomDialogUtil.dismissDialog();
							ToastUtil.snakeBarToast(PersonalInfoActivity.this, "网络连接失败，请检查网络");
						}
					});
				}

				@Override
				public void error(String errMsg) {
					// An upload failure stops the chain before the profile update and shows the
					// server message for 2000 ms.
					super.error(errMsg);
					mCustomDialogUtil.dismissDialog();
					ToastUtil.showToast(PersonalInfoActivity.this, errMsg, R.mipmap.cuo, 2000);
				}
			});
		}
	}

}
