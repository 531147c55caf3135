/*
 * Checks the server for a newer app version and, when one exists, shows an update prompt whose
 * Update button starts a DownloadApkTask. requestVersionInfo posts the platform and local version
 * name, stores the "data" part of the reply, parses it into mUpdateInfo, reports need_update to
 * the caller's listener and then calls update(). update() compares version names and consults the
 * preference counters in need2ShowHintDialog before showing UpdateHintDialog. The single shared
 * instance keeps the last Activity, listener and update info between calls, so isNeed2Update and
 * getUpdateURL reflect the latest successful check.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateHelper {
    private static UpdateHelper mUpdateHelper;
    // 更新检查地址
    public static final String UPDATE_ADDRESS = URLConstant.BASE_URL + URLConstant.URL_APP_UPDATE;
    /**
     * Preference keys for how many times the optional prompt has been shown and the yyyy-MM-dd day
     * it was last shown.
     */
    public static final String UPDATE_DIALOG_SHOWED_TIMES = "updateDialogShowedTimes";
    public static final String UPDATE_DIALOG_LASTED_SHOWED_TIME = "updateDialogLastShowedTime";

    private Gson mGson = new Gson();
    private Activity mActivity;
    private OnRequestVersionResultListener mRequestVersionListener;
    private UpdateInfoBean mUpdateInfo;

    private UpdateHintDialog mUpdateHintDialog;
    private UpdateHintDialog.OnUpdateActionListener mOnUpdateActionListener = new UpdateHintDialog.OnUpdateActionListener() {
        @Override
        public void doUpdate() {
            // The saved file name embeds the server version, so version 2.1 is saved as
            // hnyx2.1.apk at DownloadApkTask's default path.
            new DownloadApkTask(mActivity)
                    .setUrl(mUpdateInfo.url)
                    .setName(String.format("hnyx%s.apk", mUpdateInfo.up_version))
                    .run();
        }

        @Override
        public void cancelUpdate() {

        }
    };

    private UpdateHelper() {

    }

    /**
     * Lazily creates the single instance, taking the lock only while it is still null.
     */
    public static UpdateHelper getHelper() {
        if (mUpdateHelper == null) {
            synchronized (UpdateHelper.class) {
                if (mUpdateHelper == null) {
                    mUpdateHelper = new UpdateHelper();
                }
            }
        }
        return mUpdateHelper;
    }

    public boolean isToday(String lastDate) {

        if (TextUtils.isEmpty(lastDate))
            return false;

        boolean result = false;
        String now = getToday();
        // Both sides use getToday's yyyy-MM-dd form, so a plain string match means the same local
        // calendar day.
        if (now.equals(lastDate)) {
            result = true;
        }

        return result;
    }

    public String getToday() {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String today = formater.format(new Date());
        return today;
    }

    /**
     * @param activity 调用更新检查的Activity
     */
    public void tryUpdateApk(Activity activity, OnRequestVersionResultListener listener) {
        requestVersionInfo(activity, listener);
    }

    /**
     * 获取版本信息
     *
     * @param activity 调用检查更新的Activity
     */
    public void requestVersionInfo(Activity activity, OnRequestVersionResultListener listener) {
        mActivity = activity;
        mRequestVersionListener = listener;

        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("version", getLocalVersionName(mActivity));
        // The flag is reset before the request, so it stays false unless a successful reply
        // carries need_update 1.
        SPUtil.setShareBooleanData("version_is_update", false);
        BaseRequest request = new StringRequest()
                .setRequestUrl(UPDATE_ADDRESS)
                .setRequestParams((Map) params)
                .setIsEncry(false)
                .setRequestType("POST")
                .setOnSuccessedListener(new BaseRequest.OnRequestSuccessedListener() {
                    @Override
                    public void onRequestSucceed(Object object) {
                        // The reply is expected to be a JSON object whose "data" field holds the
                        // update info. If that field is missing or Gson can't parse it,
                        // mUpdateInfo ends up null and neither the listener nor update() runs.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject((String) object);
                        if (jsonObject != null) {
                            String data = jsonObject.getString("data");
                            if (data != null) {
                                FileUtil.saveJson("app_version_data", data);
                            }
                            try {
                                mUpdateInfo = mGson.fromJson(data, UpdateInfoBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                mUpdateInfo = null;
                            }


                            if (mUpdateInfo != null) {
                                boolean is_update;
                                // The listener's needUpdate comes only from the server's
                                // need_update flag, while the prompt in update() depends on
                                // comparing version names, so the two can disagree.
                                if (mUpdateInfo.need_update == 1){
                                    is_update = true;
                                    SPUtil.setShareBooleanData("version_is_update", true);
                                }else {
                                    is_update = false;
                                    SPUtil.setShareBooleanData("version_is_update", false);
                                }
                                if (mRequestVersionListener != null){
                                    mRequestVersionListener.onRequestResult(mUpdateInfo, is_update);
                                }
                                update();
                            }
                        }
                    }
                })
                .create();
        request.execute((Object[]) null);
    }

    /**
     * 更新
     */
    private void update() {
        String oldVersion = getLocalVersionName(mActivity);
        int compareResult = compareVersion(oldVersion, mUpdateInfo.up_version);
        // need2ShowHintDialog writes the preference counters, so it is evaluated only after the
        // server version has proved newer.
        if (compareResult > 0 && need2ShowHintDialog() && !TextUtils.isEmpty(oldVersion)) {
            showHintDialog();
        }
    }

    public boolean isNeed2Update() {
        boolean result = false;
        if (mUpdateInfo != null) {
            String localVersionName = getLocalVersionName(mActivity);
            int compareResult = compareVersion(localVersionName, mUpdateInfo.up_version);
            if (compareResult > 0) {
                result = true;
            }
        }
        return result;
    }

    public String getUpdateURL() {
        return mUpdateInfo == null ? "" : mUpdateInfo.url;
    }

    /**
     * 是否需要弹出更新提示框
     */
    private boolean need2ShowHintDialog() {
        boolean result = true;

        // need2ShowHintDialog always returns true for a forced update. Otherwise, with up_count
        // "3", the first three checks show the prompt and count up to 3, and a fourth check the
        // same day is suppressed. The first check on a later day resets the count to 1 and shows
        // it, so each new day allows up to three showings. A missing or non-numeric up_count
        // counts as 0, which leaves one showing per day.
        if (!mUpdateInfo.isForceUpdate()) {
            String showedTimes = SPUtil.getString(mActivity, UPDATE_DIALOG_SHOWED_TIMES, "");
            int haveShowedTimes = string2Int(showedTimes);
            String lastShowedTime = SPUtil.getString(mActivity, UPDATE_DIALOG_LASTED_SHOWED_TIME, "");

            boolean isToday = isToday(lastShowedTime);

            if (haveShowedTimes < string2Int(mUpdateInfo.up_count)) {
                SPUtil.saveString(mActivity, UPDATE_DIALOG_SHOWED_TIMES, (haveShowedTimes + 1) + "");
                SPUtil.saveString(mActivity, UPDATE_DIALOG_LASTED_SHOWED_TIME, getToday());
            } else if (!isToday) {
                SPUtil.saveString(mActivity, UPDATE_DIALOG_SHOWED_TIMES, 1 + "");
                SPUtil.saveString(mActivity, UPDATE_DIALOG_LASTED_SHOWED_TIME, getToday());
            } else {
                result = false;
            }
        }

        return result;
    }

    private void showHintDialog() {
        mUpdateHintDialog = new UpdateHintDialog(mActivity, mUpdateInfo);
        mUpdateHintDialog.setListener(mOnUpdateActionListener);
        mUpdateHintDialog.show();
    }


    private String getLocalVersionName(Context context) {
        String localVersion = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // The version name is read for the fixed package com.pelnorio.hengzhen; any failure
            // leaves it as "", which update() treats as having no local version.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.pelnorio.hengzhen", 0);
            localVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns 1 when newVersion is higher, -1 when it is lower and 0 when they are equal,
     * comparing dot-separated segments as integers. For "1.2" against "1.10" the second segments
     * are 2 and 10, giving 1.
     */
    public int compareVersion(String oldVersion, String newVersion) {
        int r = 0;
        String[] one = oldVersion.split("\\.");
        String[] two = newVersion.split("\\.");
        int temp = (one.length > two.length) ? one.length : two.length;
        // Arrays.copyOf pads with null and string2Int turns null into 0, so "1.2" and "1.2.0"
        // compare as equal.
        one = Arrays.copyOf(one, temp); // 短的一方缺少的段按 0 比较
        two = Arrays.copyOf(two, temp);
        for (int i = 0; i < temp; i++) {
            if (string2Int(two[i]) > string2Int(one[i])) {
                r = 1;
                break;
            } else if (string2Int(two[i]) < string2Int(one[i])) {
                r = -1;
                break;
            } else if (string2Int(two[i]) == string2Int(one[i]) && i == temp - 1) {
                r = 0;
                break;
            }
        }
        return r;
    }

    public void v(String msg) {
        if (msg != null)
            Log.v(this.getClass().getCanonicalName(), msg);
    }

    /**
     * Returns 0 for null, empty or unparseable text, so malformed version segments or counts never
     * throw.
     */
    public int string2Int(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        int result = 0;
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
        }
        return result;
    }

    public interface OnRequestVersionResultListener {

        void onRequestResult(UpdateInfoBean updateInfo, boolean needUpdate);

    }
}
