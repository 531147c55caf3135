/*
 * Tests of the course video screen against the fake server. `play()` records that the logged-in
 * user bought course 302, launches the screen for a section and position, and waits until the
 * lesson's length is known. Time moves only when the main looper is idled for whole seconds, the
 * shown position is read from tvPlayTime as mm:ss, and the saved progress is read from the
 * server's "learns" entries by vid. The controller is kept in `ctl` so a test can pause, stop and
 * destroy the screen and then open it again.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.SQLiteUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class LessonJobsTest extends AppTest {

    /**
     * Controller of the screen last opened by `play()`.
     */
    private ActivityController<AliPlayVideoActivity> ctl;

    @Before
    public void newDevice() { // the saved positions live as long as the app's data: start each test with none
        ReflectionHelpers.setStaticField(SQLiteUtils.class, "sInstance", null);
    }

    /** A user who bought course 302 opens its lesson at section/position and waits until it plays. */
    private AliPlayVideoActivity play(int section, int position) {
        // Login and order happen only on the first call in a test. The second `play()` in
        // `progressIsShownSentOnPauseAndResumedNextTime` reuses them.
        if (server.data().getJSONArray("orders") == null) {
            login("13800138000");
            server.data().put("orders", JSONArray.parseArray("[{\"u_id\":\"1\",\"goods_type\":\"1\",\"cid\":\"302\",\"status\":1}]"));
        }
        Intent i = new Intent().putExtra("id", "302").putExtra("section", section).putExtra("position", position);
        ctl = launch(AliPlayVideoActivity.class, i);
        AliPlayVideoActivity a = ctl.get();
        // The total time reads 00:00 until the lesson is loaded. Waiting for another value means
        // the player is ready.
        idleUntil(() -> !"00:00".equals(text(a, R.id.tvTotalTime)));
        return a;
    }

    private static void wait(int seconds) {
        // Advances the main looper's clock by this many seconds and runs what falls due, such as
        // the player's once-a-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int seconds(AliPlayVideoActivity a) {
        // Reads "mm:ss" as seconds; "20:05" gives 20 × 60 + 5 = 1205. A value with an hours part
        // would not parse this way.
        String[] t = text(a, R.id.tvPlayTime).split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    /** Taps the progress bar at this fraction of its length. */
    private static void seek(AliPlayVideoActivity a, float fraction) {
        SeekBar bar = a.findViewById(R.id.skbProgress);
        // x is the left padding plus the fraction of the track between the paddings. For padding
        // 10 on each side and width 220, fraction 0.5 gives 10 + 0.5 × 200 = 110.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // One second passes after the tap so the new position has been played and shown.
        wait(1);
    }

    private JSONObject learned(String vid) {
        JSONArray l = server.data().getJSONArray("learns");
        // Returns the first learns entry with this vid, or null when there is no list or no match.
        for (int i = 0; l != null && i < l.size(); i++) if (vid.equals(l.getJSONObject(i).getString("vid"))) return l.getJSONObject(i);
        return null;
    }

    @Test
    public void lessonPlaysFromTheCatalogueAndAnotherCanBeChosen() {
        AliPlayVideoActivity a = play(0, 0);
        assertEquals("40:00", text(a, R.id.tvTotalTime));
        int t0 = seconds(a);
        wait(5);
        idle(); // a tick that fell a few ms behind the 5 s still shows
        assertEquals(t0 + 5, seconds(a));
        View root = a.getWindow().getDecorView();
        // Counts player instances not yet released before the switch, so the count can be compared
        // after it.
        int players = AliyunVodPlayer.unreleased();
        // Choosing the catalogue entry loads that lesson, whose length is 35:00.
        clickText(root, "支气管哮喘");
        idleUntil(() -> "35:00".equals(text(a, R.id.tvTotalTime)));
        assertEquals("支气管哮喘", text(a, R.id.tvTitle));
        assertEquals("35:00", text(a, R.id.tvTotalTime));
        assertEquals(players, AliyunVodPlayer.unreleased()); // the first lesson's player is released
        // Leaving the first lesson sends its position: the time for vid 3021 is t0 + 5, within 1
        // s.
        idleUntil(() -> learned("3021") != null);
        assertEquals(t0 + 5, learned("3021").getIntValue("time"), 1);
    }

    @Test
    public void lessonOfACourseNoLongerOwnedIsRefused() {
        login("13800138000");
        server.data().put("orders", JSONArray.parseArray("[{\"u_id\":\"1\",\"goods_type\":\"1\",\"cid\":\"302\",\"status\":1}]"));
        ((JSONObject) server.data().getJSONArray("courses").get(1)).put("end_days", -1); // bought, but the course has ended
        // Started without `play()`, since waiting for the total time would never end here.
        AliPlayVideoActivity a = start(AliPlayVideoActivity.class, new Intent().putExtra("id", "302").putExtra("section", 0).putExtra("position", 0));
        idleUntil(() -> dialogText().contains("视频信息错误"));
        assertTrue(dialogText().contains("视频信息错误"));
        // The refused lesson never loads, so the total time stays at 00:00.
        assertEquals("00:00", text(a, R.id.tvTotalTime));
    }

    @Test
    public void controlsPauseSeekChangeSpeedAndTurnTheScreen() {
        AliPlayVideoActivity a = play(0, 0);
        wait(3);
        // imgPayer pauses, and the next click resumes. While paused, 3 s pass with no change in
        // the shown time.
        click(a, R.id.imgPayer);
        int paused = seconds(a);
        wait(3);
        assertEquals(paused, seconds(a));
        click(a, R.id.imgPayer);
        wait(3);
        assertTrue(seconds(a) > paused);
        // One tap on the speed label moves it from normal speed to 1.25X.
        click(a, R.id.tvSpeed);
        assertEquals("1.25X", text(a, R.id.tvSpeed));
        seek(a, 0.5f);
        // Half of 2400 s is 1200. The range 1190–1215 allows for where the tap lands and for the
        // second played after it.
        assertTrue(text(a, R.id.tvPlayTime), seconds(a) >= 1190 && seconds(a) <= 1215);
        View bar = a.findViewById(R.id.rlPlay);
        // After 6 s with no touch, the control bar rlPlay is hidden. Tapping the video shows it
        // again.
        wait(6);
        assertEquals(View.GONE, bar.getVisibility());
        click(a, R.id.rlVideo);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // imgScreen requests landscape orientation.
        click(a, R.id.imgScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        click(a, R.id.imgBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void progressIsShownSentOnPauseAndResumedNextTime() {
        AliPlayVideoActivity a = play(0, 0);
        // 48 of 2400 s is 2 %, which the screen shows as "2%".
        wait(48);
        assertTrue(texts(a.getWindow().getDecorView()).contains("2%"));
        int shown = seconds(a);
        // Pausing the screen sends the shown position to the server.
        ctl.pause();
        idleUntil(() -> learned("3021") != null);
        assertEquals(shown, learned("3021").getIntValue("time"), 1);
        // The screen is destroyed and opened again; it must resume at the saved position, within 4
        // s.
        ctl.stop().destroy();
        AliPlayVideoActivity again = play(0, 0);
        wait(1);
        assertTrue(text(again, R.id.tvPlayTime), seconds(again) >= shown && seconds(again) <= shown + 4);
        // Seeking to the very end finishes the lesson: the screen shows 已完成 and the saved time
        // becomes the full 2400 s.
        seek(again, 0.999f);
        wait(5);
        assertTrue(texts(again.getWindow().getDecorView()).contains("已完成"));
        idleUntil(() -> learned("3021").getIntValue("time") == 2400);
        assertEquals(2400, learned("3021").getIntValue("time"));
    }
}
