/*
 * Tests the personal-info screen. It covers choosing an avatar from the gallery, the camera or a
 * Downloads document, cropping and uploading it, the camera permission dialogs, the crop screen's
 * missing-file path, and editing the nickname. Robolectric shadows grant permissions, register
 * resolvers for the camera and document intents, and feed activity results back with
 * receiveResult. So each outside app is replaced by a result Intent built in the test. An upload
 * is checked three ways: the server's user_icon, the User singleton, and the bytes served at that
 * URL.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.head_portrait.CropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ProfileJobsTest extends AppTest {

    /**
     * Granting both permissions lets the avatar row open the picture popup directly instead of the
     * permission dialog.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Taps the avatar row and then the given item of the picture popup; returns the started Intent. */
    private static Intent pickAvatar(PersonalInfoActivity info, int item) {
        click(info, R.id.llHeadPortrait);
        // The popup is taken as the latest popup window the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        idle();
        // Returns null if the tapped item started nothing.
        return next(info);
    }

    private static void writePhoto(OutputStream out) throws Exception {
        // try-with-resources closes the stream passed in even if compress throws. A 400 by 300
        // bitmap saved as JPEG at quality 90 gives a real image file for the picker paths.
        try (OutputStream o = out) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Crops on the crop screen and hands its result back to the screen that asked. */
    private static byte[] crop(Activity asker, Intent cropIntent) {
        CropActivity crop = start(CropActivity.class, cropIntent);
        // Tapping b22 finishes the crop screen with a result.
        click(crop, R.id.b22);
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        // Delivers the crop result to the asking screen as the system would on return, with the
        // crop Intent as the request.
        shadowOf(asker).receiveResult(cropIntent, shadowOf(crop).getResultCode(), result);
        // The bitmap extra holds the cropped bytes; they are returned so the caller can compare
        // them with what was uploaded.
        return result.getByteArrayExtra("bitmap");
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        login("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        Intent pick = pickAvatar(info, R.id.selected_picture_choose_photo_tv);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getExternalCacheDir(), "gallery.jpg");
        writePhoto(new FileOutputStream(photo));
        // A file Uri from the gallery lets the app pass the file's path to the crop screen
        // unchanged.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = next(info);
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), cropIntent.getStringExtra("FilePath"));

        byte[] jpeg = crop(info, cropIntent);
        // The upload and the profile update follow the crop result asynchronously, hence
        // idleUntil.
        assertTrue(idleUntil(() -> dialogText().contains("修改成功")));
        String icon = serverUser("13800138000").getString("user_icon");
        // The icon is passed as the message, so a failure shows the actual value.
        assertTrue(icon, icon.contains("/files/up/"));
        assertEquals(icon, User.getInstance().getUser_icon());
        // Fetching the icon URL must return exactly the cropped JPEG, so the server stored what
        // the crop produced.
        try (InputStream in = new URL(icon).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void avatarFromTheCameraGoesToTheCropScreen() throws Exception {
        login("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Points public storage at the external storage directory and marks Pictures as mounted,
        // so the app can create its photo file there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Environment.MEDIA_MOUNTED);
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the capture Intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);

        Intent shoot = pickAvatar(info, R.id.selected_picture_take_photo_tv);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri is issued under the app's own provider authority.
        assertEquals("com.pelnorio.hengzhen.provider", out.getAuthority());
        // The Uri path begins with /external; removing that gives the file's place under external
        // storage, where the test writes the photo a camera would.
        writePhoto(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()))));
        // A camera answers with no data Intent, so the app must read the file it named itself.
        shadowOf(info).receiveResult(shoot, Activity.RESULT_OK, null);
        Intent cropIntent = next(info);
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Only that the file is not empty is checked, not its path.
        assertTrue(new File(cropIntent.getStringExtra("FilePath")).length() > 0);
    }

    // a picture picked in Downloads comes as a document whose id is "raw:" and its path
    @Test
    public void avatarFromDownloadsGoesToTheCropScreen() throws Exception {
        login("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Registers a documents provider under the Downloads authority, so the document Uri
        // resolves to it.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        Intent pick = pickAvatar(info, R.id.selected_picture_choose_photo_tv);
        File photo = new File(info.getExternalCacheDir(), "download.jpg");
        writePhoto(new FileOutputStream(photo));
        Uri doc = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + photo.getAbsolutePath());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(doc));
        // The crop screen receives the plain path, without the raw: prefix.
        assertEquals(photo.getAbsolutePath(), next(info).getStringExtra("FilePath"));
    }

    // the camera permission is asked for first; refusing it keeps the avatar
    @Test
    public void withoutTheCameraPermissionTheAppAsksForIt() {
        login("13800138000");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // Without the permissions, the row shows an explanation dialog instead of the popup.
        click(info, R.id.llHeadPortrait);
        assertTrue(dialogText().contains("照相机权限不可用"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining shows the notice that the avatar cannot be changed.
        assertTrue(dialogText().contains("取消授权將不能修改头像"));

        click(info, R.id.llHeadPortrait);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting makes the screen request the permission.
        assertNotNull(shadowOf(info).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The callback is replayed by hand after granting in the shadow, so both the permission
        // check and the callback see the grant; 0 equals PackageManager.PERMISSION_GRANTED.
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        idle();
        // Once the grant arrives, the picture popup opens.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cropCancelsAndRefusesAMissingFile() {
        CropActivity crop = start(CropActivity.class, new Intent().putExtra("FilePath", "/nowhere/x.jpg"));
        // A path with no file behind it gives the missing-file message as soon as the screen
        // starts.
        assertTrue(dialogText().contains("文件不存在"));
        click(crop, R.id.a11);
        assertTrue(crop.isFinishing());
        // Tapping a11 finishes the screen with RESULT_CANCELED, so the asking screen gets no
        // picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void rowsOpenNicknameSpecialtyAndAddress() {
        login("13800138000");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // Before any edit, the profile shows the server user's default nickname and the logged-in
        // phone.
        assertEquals("衡真学员", text(info, R.id.tvNickName));
        assertEquals("13800138000", text(info, R.id.tvPhone));
        click(info, R.id.llNikeName);
        Intent nick = next(info);
        assertEquals(EditNickNameActivity.class.getName(), nick.getComponent().getClassName());
        // The nickname row passes type 1 to the edit screen.
        assertEquals(1, nick.getIntExtra("type", 0));
        click(info, R.id.llSpecialty);
        assertEquals(ChooseSpecialtyActivity.class.getName(), next(info).getComponent().getClassName());
        click(info, R.id.llAddress);
        assertEquals(EditAddressActivity.class.getName(), next(info).getComponent().getClassName());
        click(info, R.id.llPhone);
        // The phone row starts nothing.
        assertNull(next(info));
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() {
        login("13800138000");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        click(info, R.id.llNikeName);
        EditNickNameActivity edit = start(EditNickNameActivity.class, next(info));
        assertEquals("衡真学员", text(edit, R.id.etNickName));
        type(edit, R.id.etNickName, "张医生2024");
        // tvRight sends the new nickname to the server.
        click(edit, R.id.tvRight);
        assertTrue(idleUntil(() -> dialogText().contains("修改成功")));
        assertEquals("张医生2024", serverUser("13800138000").getString("user_nicename"));
        // The edit screen closes only after showing its message.
        assertTrue(idleUntil(edit::isFinishing));
        // A fresh profile screen shows the new name, so the stored user was updated as well.
        info = start(PersonalInfoActivity.class);
        assertEquals("张医生2024", text(info, R.id.tvNickName));
    }

    // empty, too short and odd characters are refused before sending; a refused session shows the server's text
    @Test
    public void nicknameRulesAndServerRefusal() {
        login("13800138000");
        EditNickNameActivity edit = start(EditNickNameActivity.class, new Intent().putExtra("type", 1));
        // Each case fails a check on the device: empty; one character, below the 2 to 10 range; an
        // underscore, which is not a Chinese character, letter or digit. None of them reaches the
        // server, so no idling is needed.
        String[][] cases = {{"", "请输入昵称"}, {"张", "昵称只能为2-10个字符"}, {"张_医生", "昵称仅包含汉字、字母和数字"}};
        for (String[] c : cases) {
            type(edit, R.id.etNickName, c[0]);
            click(edit, R.id.tvRight);
            assertTrue(c[1], dialogText().contains(c[1]));
        }
        // Replacing the stored token leaves the app's session token unknown to the server, so the
        // next save is refused.
        serverUser("13800138000").put("token", "elsewhere");
        type(edit, R.id.etNickName, "李医生");
        click(edit, R.id.tvRight);
        assertTrue(idleUntil(() -> dialogText().contains("请先登录")));
        // A refused save changes neither the server record nor the User singleton, and the edit
        // screen stays open.
        assertEquals("衡真学员", serverUser("13800138000").getString("user_nicename"));
        assertEquals("衡真学员", User.getInstance().getUser_nicename());
        assertFalse(edit.isFinishing());
    }
}
