/*
 * Covers the update check MainActivity runs on start, and the settings screen's version, cache,
 * password, about and logout entries. Update tests depend on the server's update record, which
 * they edit through server.data() before opening a screen. They also depend on the package
 * manager's install permission, which decides whether the app opens the unknown-sources settings
 * before the install intent. Download steps are awaited until the package file exists and its
 * progress dialog closes, since the download runs in the background.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SettingsJobsTest extends AppTest {

    /**
     * Bytes the downloaded package file must match exactly.
     */
    private static final byte[] APK = "update package 1.0.1 made by the stand-in server\n".getBytes();

    /** Opens the app, which checks for an update; waits for the check's hint dialog. */
    private static MainActivity openApp() {
        MainActivity main = start(MainActivity.class);
        // The check is asynchronous, so this waits for its hint dialog, and openApp fails if no
        // hint appears.
        assertTrue(idleUntil(() -> dialogText().contains("发现新版本")));
        return main;
    }

    private static File download(String name) {
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Waits both for the file and for the latest dialog to close, so the download has finished
        // and not merely created the file.
        assertTrue(idleUntil(apk::exists) && idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return apk;
    }

    // The update check MainActivity runs: hint dialog → download with progress → install once allowed
    @Test
    public void updateCheckOffersDownloadsAndInstallsTheNewVersion() throws Exception {
        // Installs are not yet allowed, so after the download the app must first ask for the
        // unknown-sources setting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity main = openApp();
        assertTrue(dialogText().contains("1. 修复已知问题"));
        // The check stores an update flag and the raw version data before the user answers.
        assertTrue(SPUtil.getShareBooleanData("version_is_update"));
        assertTrue(FileUtil.getJsonFromSD("app_version_data").contains("1.0.1"));
        pressDialog("立即更新");
        assertTrue(dialogText().contains("正在下载"));
        File apk = download("hnyx1.0.1.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // The first intent started after the download is the settings request, not the install.
        Intent ask = next(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // Allowing installs and returning from that settings screen makes the app go on to the
        // install intent.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        Intent install = next(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through a Uri of the app's file provider.
        assertEquals("com.pelnorio.hengzhen.provider", install.getData().getAuthority());
    }

    // The hint shows at most up_count times a day; a forced update can't be dismissed; no newer version, no hint
    @Test
    public void updateHintRules() {
        // An up_count of 1 allows a single hint per day.
        server.data().getJSONObject("update").put("up_count", "1");
        openApp();
        pressDialog("以后再说");
        // A second launch the same day still asks the server, making two checks in all, but shows
        // nothing.
        start(MainActivity.class);
        assertTrue(idleUntil(() -> server.asked("/yishi/Check/checkUpdate") == 2));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An up_type of "0" makes the update forced: the hint can't be cancelled and has no later
        // button.
        server.data().getJSONObject("update").put("up_type", "0");
        openApp();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertNull(find(forced.getWindow().getDecorView(), "以后再说"));

        // An up_version equal to the installed 1.0.0 is not newer, so the flag is cleared and the
        // settings screen hides its new-version marker.
        server.data().getJSONObject("update").put("up_version", "1.0.0");
        start(MainActivity.class);
        assertFalse(SPUtil.getShareBooleanData("version_is_update"));
        assertEquals(View.GONE, start(SetActivity.class).findViewById(R.id.tvNew).getVisibility());
    }

    // A version with one part more than the installed 1.0.0 is newer, and a failed download closes its dialog;
    // a screen closed before the answer gets no hint
    @Test
    public void updateForALongerVersionAFailedDownloadAndAClosedScreen() {
        server.data().getJSONObject("update").put("up_version", "1.0.0.1"); // the server has no package for it
        openApp();
        pressDialog("立即更新");
        assertTrue(dialogText().contains("正在下载"));
        // With no package to fetch, the download fails and must close its progress dialog rather
        // than leave it up.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        List<Runnable> check = new ArrayList<>();
        // Captures the check's AsyncTask work instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(check::add); // the check is held until the screen is closed
        // The screen is finished before the captured check runs on its own thread, and an answer
        // arriving afterwards must not show a hint on the finished screen.
        launch(MainActivity.class, new Intent()).get().finish();
        new Thread(check.get(0)).start();
        // Two checks in all: the first from openApp, the second the held one.
        assertTrue(idleUntil(() -> server.asked("/yishi/Check/checkUpdate") == 2));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsNewVersionDownloadsAndInstalls() throws Exception {
        openApp();
        pressDialog("以后再说");
        // Installs are allowed here, so the install intent follows the download directly with no
        // settings step.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SetActivity set = start(SetActivity.class);
        assertEquals("1.0.0", text(set, R.id.tvVersion));
        click(set, R.id.tvNew);
        assertTrue(dialogText().contains("2. 优化答题体验"));
        pressDialog("立即更新");
        // A download started from settings is saved under a different file name than the start-up
        // download.
        assertArrayEquals(APK, Files.readAllBytes(download("btsj1.0.1.apk").toPath()));
        Intent install = next(set);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void changePasswordNeedsLogin() {
        // When logged out, the logout entry is hidden and the password entry asks the user to log
        // in.
        SetActivity set = start(SetActivity.class);
        assertEquals(View.GONE, set.findViewById(R.id.tvOut).getVisibility());
        click(set, R.id.llPwd);
        assertTrue(dialogText().contains("还没有登录"));
        pressDialog("登录");
        assertEquals(PwdLoginActivity.class.getName(), next(set).getComponent().getClassName());

        login("13800138000");
        set = start(SetActivity.class);
        click(set, R.id.llPwd);
        Intent pwd = next(set);
        assertEquals(ChangePwdActivity.class.getName(), pwd.getComponent().getClassName());
        // When logged in, type 0 is passed to the change-password screen.
        assertEquals(0, pwd.getIntExtra("type", -1));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 = 3072 bytes under the cache dir show as 3.0K; after clearing, the size
            // reads 0.0K and the file is gone.
            out.write(new byte[3 * 1024]);
        }
        SetActivity set = start(SetActivity.class);
        assertEquals("3.0K", text(set, R.id.tvCacheSize));
        click(set, R.id.llCache);
        assertTrue(dialogText().contains("缓存已清除"));
        assertEquals("0.0K", text(set, R.id.tvCacheSize));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsShowsTheVersionAndContacts() {
        SetActivity set = start(SetActivity.class);
        click(set, R.id.llAboutUs);
        AboutUsActivity about = start(AboutUsActivity.class, next(set));
        assertEquals("v1.0.0", text(about, R.id.tvVersion));
        click(about, R.id.tvPhone);
        assertTrue(dialogText().contains("是否呼叫联系电话"));
        pressDialog("确认");
        // The first confirm only requests CALL_PHONE because the permission isn't granted yet; the
        // call intent comes after granting and confirming again.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.tvPhone);
        pressDialog("确认");
        Intent call = next(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());
        // The email and web entries start their mailto and http intents, and the privacy entry
        // opens the in-app policy screen.
        click(about, R.id.tvEmail);
        assertEquals("mailto:service@contact.example", next(about).getDataString());
        click(about, R.id.tvNet);
        assertEquals("http://www.company.example", next(about).getDataString());
        click(about, R.id.tvPrivacePolice);
        assertEquals(PtivacePoliceActivity.class.getName(), next(about).getComponent().getClassName());
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        login("13800138000");
        SetActivity set = start(SetActivity.class);
        click(set, R.id.tvOut);
        assertTrue(dialogText().contains("确定要退出登录吗？"));
        pressDialog("确定");
        // Logout is reported to the server exactly once, then the local login state is cleared.
        assertTrue(idleUntil(() -> server.asked("/yishi/user/quitLogin") == 1));
        assertFalse(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals("", SPUtil.getShareStringData("USER_INFO"));
        // All three fragments' static flags must be set to true.
        assertTrue(RecyclerViewFragment.updataData && PaperFragment.refreshData && CommunityFragment.updateData);
        assertEquals(PwdLoginActivity.class.getName(), next(set).getComponent().getClassName());
        // The settings screen finishes after starting the login screen.
        assertTrue(set.isFinishing());
    }
}
