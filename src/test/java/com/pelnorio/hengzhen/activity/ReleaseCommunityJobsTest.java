/*
 * Drives the post-publishing screen end to end under Robolectric. Each test logs in, opens the
 * screen from the community tab's post button, and adds pictures through the "+" tile's popup
 * menu, either from the gallery selector or from the camera. It then publishes or cancels. Picture
 * results are fed back with receiveResult on the intent the screen started. Outcomes are checked
 * on the tile adapter, shown dialogs and toasts, and the server's stored posts, and checks that
 * follow background uploads wait with idleUntil first.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;

public class ReleaseCommunityJobsTest extends AppTest {

    /**
     * Image bytes written into every picked or shot file, decoded once and shared by all tests.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Runs before each test: a logged-in user, and external storage mounted with its public
     * directory at the storage root, so shoot can write the shot file into the Pictures directory
     * the screen reads from.
     */
    @Before
    public void loggedInWithStorage() { // a device's layout: /sdcard mounted, /sdcard/Pictures under it
        login("13800138000");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
    }

    /** From the community tab, the post button. */
    private static ReleaseCommunity open(boolean cameraAllowed) {
        // Granting both permissions up front lets the "+" tile go straight to the picture menu;
        // without them the screen first asks for the camera permission, as the permission test
        // checks.
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(2).performClick();
        idle();
        main.findViewById(R.id.Iv_release_community).performClick();
        // The screen is started from the intent the main screen fired, so it gets whatever extras
        // a real tap passes.
        return start(ReleaseCommunity.class, next(main));
    }

    private static RecyclerView tiles(ReleaseCommunity release) {
        return release.findViewById(R.id.ImgRecyclerView);
    }

    /** Taps the "+" tile and picks an entry of the picture menu. */
    private static void addPicture(ReleaseCommunity release, String how) {
        RecyclerView tiles = tiles(release);
        // The "+" tile is the adapter's last item, so its position is getItemCount() - 1.
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
        // The menu is a popup window, not a dialog, so the entry's text is searched in the latest
        // popup's content view, and the assertion fails if the entry is missing.
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), how));
    }

    /** Picks these files in the image selector. */
    private static void pickFromGallery(ReleaseCommunity release, int maxNum, String... paths) {
        addPicture(release, "从相册选择");
        Intent selector = next(release);
        // The gallery entry must launch the image selector, with its config's maxNum equal to the
        // number of pictures still allowed; the tests pass 9 because no picture has been added
        // yet.
        assertEquals(ISListActivity.class.getName(), selector.getComponent().getClassName());
        assertEquals(maxNum, ((ISListConfig) selector.getSerializableExtra("config")).maxNum);
        ArrayList<String> picked = new ArrayList<>();
        for (String p : paths) picked.add(p);
        // The selector answers with a string list extra named result holding the chosen paths,
        // delivered as an OK result for the intent it was started with.
        shadowOf(release).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    private static String photo(String name, byte[] bytes) throws IOException {
        // Files go in the app's cache dir, and a second call with the same name overwrites the
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    /** The device's camera app. */
    private static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the screen's camera intent resolves;
        // tests that skip this have no camera app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes a photo from the "+" tile; the intent the camera app was started with. */
    private static Intent shoot(ReleaseCommunity release) throws IOException {
        addPicture(release, "拍照");
        Intent shot = next(release);
        // The screen tells the camera where to save through EXTRA_OUTPUT.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's last segment is used, as the file name under the public Pictures
        // directory set up before each test; the upload only finds the shot if the screen looks
        // there.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write(PNG); // the camera app saves the shot where it was asked to
        }
        // Null result data, as from a camera app that only writes to EXTRA_OUTPUT, so the screen
        // must rely on the Uri it chose.
        shadowOf(release).receiveResult(shot, Activity.RESULT_OK, null);
        return shot;
    }

    /** Whether a "正在…" progress dialog still shows. */
    private static boolean busy() {
        // Counts only dialogs still showing whose text contains the progress prefix, so a closed
        // progress dialog or a message dialog does not count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("正在"));
    }

    private static byte[] download(String url) throws IOException {
        // Fetches an uploaded picture from the URL the server stored in the post, to check the
        // bytes that were actually sent.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void picturesFromTheGalleryAreUploadedAndPublishedWithTheText() throws IOException {
        ReleaseCommunity release = open(true);
        assertEquals("发布动态", text(release, R.id.tvTitle));
        // Nine files fill every slot, matching the selector's maxNum of 9.
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = photo("p" + i + ".png", PNG);
        pickFromGallery(release, 9, nine);
        idleUntil(() -> tiles(release).getAdapter().getItemCount() == 9);
        assertEquals(9, tiles(release).getAdapter().getItemCount()); // nine pictures and no "+" tile
        // Deleting one of nine leaves 8 pictures, and 8 plus the returned tile is why the next
        // count is still 9.
        tiles(release).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Iv_delete_img).performClick();
        idle();
        assertEquals(9, tiles(release).getAdapter().getItemCount()); // the "+" tile is back
        // A second delete leaves 7 pictures plus the tile, 8 items; those 7 are what the post must
        // carry.
        tiles(release).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.Iv_delete_img).performClick();
        idle();
        assertEquals(8, tiles(release).getAdapter().getItemCount());

        type(release, R.id.CommunityContent, "今天的错题整理");
        click(release, R.id.ReleaseOk);
        // Publishing uploads and posts in the background, so the test waits until the screen
        // finishes itself before checking the toast and the server.
        idleUntil(release::isFinishing);
        assertTrue(release.isFinishing());
        assertEquals("发布成功..", ShadowToast.getTextOfLatestToast());
        JSONArray posts = server.data().getJSONArray("posts");
        // The newest post is the last one in the server's list.
        JSONObject post = posts.getJSONObject(posts.size() - 1);
        // The post's u_id must be the id of the user logged in before the test.
        assertEquals("1", post.getString("u_id"));
        assertEquals("今天的错题整理", post.getString("content"));
        assertEquals(7, post.getJSONArray("pictures").size());
        // The second kept picture must start with FF D8, the JPEG start-of-image marker, so the
        // uploaded file is JPEG data.
        byte[] kept = download(post.getJSONArray("pictures").getString(1));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{kept[0], kept[1]});
    }

    @Test
    public void aPhotoFromTheCameraIsUploaded() throws IOException {
        cameraApp();
        ReleaseCommunity release = open(true);
        // shoot returns the intent the screen started for the camera.
        Intent shot = shoot(release);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The output Uri must belong to the app's file provider authority.
        assertEquals("com.pelnorio.hengzhen.provider", ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // One photo plus the "+" tile makes 2 items, reached only after the background upload
        // ends.
        idleUntil(() -> tiles(release).getAdapter().getItemCount() == 2);
        assertEquals(2, tiles(release).getAdapter().getItemCount());
        // Empty text: a post with only a picture is still sent, unlike the fully empty post in the
        // last test.
        type(release, R.id.CommunityContent, "");
        click(release, R.id.ReleaseOk);
        idleUntil(release::isFinishing);
        JSONArray posts = server.data().getJSONArray("posts");
        // Exactly the one camera picture was posted.
        assertEquals(1, posts.getJSONObject(posts.size() - 1).getJSONArray("pictures").size());
    }

    // without the camera permission the app asks for it first
    @Test
    public void addingAPictureAsksForTheCameraPermission() {
        ReleaseCommunity release = open(false);
        // With no picture yet, position 0 is the "+" tile.
        tiles(release).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(dialogText().contains("照相机权限不可用"));
        // Accepting the dialog must lead to a runtime request for CAMERA alone.
        assertTrue(clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即开启"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(release).getLastRequestedPermission().requestedPermissions);
    }

    // when the upload fails the picture is not added and the failure is shown
    @Test
    public void aPictureThatFailsToUploadIsNotAdded() throws IOException {
        ReleaseCommunity release = open(true);
        // Points the API at a local port that nothing serves, so the upload after picking fails.
        URLConstant.BASE_URL = "http://127.0.0.1:1";
        pickFromGallery(release, 9, photo("a.png", PNG));
        idleUntil(() -> dialogText().contains("图片上传失败"));
        assertTrue(dialogText().contains("图片上传失败"));
        // Only the "+" tile remains, so the failed picture was not added.
        assertEquals(1, tiles(release).getAdapter().getItemCount());
    }

    // without a network nothing is sent, and each progress dialog closes with the message
    @Test
    public void withoutANetworkTheProgressDialogsCloseWithTheMessage() throws IOException {
        cameraApp();
        ReleaseCommunity release = open(true);
        // No active network, so the screen's network check fails before any request is made.
        shadowOf((ConnectivityManager) release.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickFromGallery(release, 9, photo("a.png", PNG));
        // The gallery path checks the network without any idling: the message is already shown and
        // no progress dialog stays open.
        assertTrue(dialogText().contains("网络连接失败"));
        assertFalse(busy());
        shoot(release);// uploaded from another thread
        // Hence the wait: both the message and the closed progress dialog must appear before it
        // returns true.
        assertTrue(idleUntil(() -> dialogText().contains("网络连接失败") && !busy()));
        type(release, R.id.CommunityContent, "今天的错题整理");
        // Publishing with text is refused the same way, again with no progress dialog left open.
        click(release, R.id.ReleaseOk);
        assertTrue(dialogText().contains("网络连接失败"));
        assertFalse(busy());
    }

    // nothing to publish sends nothing; cancelling just closes
    @Test
    public void anEmptyPostIsNotSentAndCancelCloses() {
        ReleaseCommunity release = open(true);
        // With no text and no picture, ReleaseOk does nothing and the screen stays open.
        click(release, R.id.ReleaseOk);
        assertFalse(release.isFinishing());
        click(release, R.id.ReleaseCancle);
        assertTrue(release.isFinishing());
        // The server's post list is still at two entries and CommunityFragment.updateData stays
        // false, so neither the empty tap nor the cancel published anything.
        assertEquals(2, server.data().getJSONArray("posts").size());
        assertFalse(CommunityFragment.updateData);
    }
}
