/*
 * Tests the course tab: its category tabs and the retry after a failed load, the login gate on my
 * courses, paging and refresh of a category's list, booking and cancelling public classes, and
 * opening live rooms and replays. open() launches the main screen and keeps its controller,
 * activity and tab view in fields, then selects a category and waits for a given text. page() then
 * finds the visible child fragment, so list(), drag() and find() act on the category that is on
 * screen. Tests change server state directly through server.data(), and appointments() reads back
 * what the booking calls left there.
 */
package com.pelnorio.hengzhen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.CourseDetailActivity;
import com.pelnorio.hengzhen.activity.EditLiveNiceNameActivity;
import com.pelnorio.hengzhen.activity.MyCourseActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.cc_play.SpeedIjkMediaPlayActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class CourseJobsTest extends AppTest {

    /**
     * Kept by open() so a test can stop and restart the main screen, which reloads the public
     * classes after a login.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    private View tab;

    /** Opens the course tab and shows the category at this index. */
    private View open(int category, String waitFor) {
        ctl = launch(MainActivity.class, new Intent());
        main = ctl.get();
        tab = courseTab(main);
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(category).select();
        // Waits for a text known to be in the category rather than for a row count, because the
        // list loads only after the tab is selected.
        idleUntil(() -> find(page(), waitFor) != null);
        return page();
    }

    /** The list page of the category shown. */
    private View page() {
        Fragment course = main.getSupportFragmentManager().findFragmentByTag("tab1");
        // More than one category fragment can sit in the child manager at once; the one whose
        // user-visible hint is set is the one on screen. If none has it set, the whole tab view is
        // used instead.
        for (Fragment f : course.getChildFragmentManager().getFragments()) if (f.getUserVisibleHint()) return f.getView();
        return tab;
    }

    private RecyclerView list() {
        return page().findViewById(R.id.recyclerView);
    }

    /** Drags the list by dy pixels (down pulls to refresh, up loads more). */
    private void drag(int dy) {
        View layout = page().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Same gesture as in the community tests: downward drags start at y = 20 and upward ones
        // at y = 400, with a 30-pixel first step.
        float y = dy > 0 ? 20 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + Integer.signum(dy) * 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        idle();
    }

    private JSONArray appointments() {
        JSONArray a = server.data().getJSONArray("appointments");
        // A missing "appointments" array reads as empty, so size() is 0 before any booking.
        return a == null ? new JSONArray() : a;
    }

    @Test
    public void categoriesShowAsTabsAndAFailedLoadOffersRetry() {
        JSONArray cats = server.data().getJSONArray("courseCats");
        // With an empty category list, the tab hides its tab strip and shows the failure message.
        // The real array is saved first so it can be put back before the retry.
        server.data().put("courseCats", new JSONArray());
        // Index 1 of the bottom radio group is the course tab, whose fragment has the tag "tab1".
        main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(1).performClick();
        View v = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        idleUntil(() -> find(v, "加载失败，请稍后重试") != null);
        assertEquals(View.GONE, v.findViewById(R.id.tabLayout).getVisibility());
        server.data().put("courseCats", cats);
        v.findViewById(R.id.tvEmptyBtn).performClick();
        idleUntil(() -> find(v, "生理学基础精讲（免费）") != null);
        TabLayout tabs = v.findViewById(R.id.tabLayout);
        // After the retry the three categories show as tabs, and the third is 公开课.
        assertEquals(3, tabs.getTabCount());
        assertEquals("公开课", tabs.getTabAt(2).getText());
    }

    @Test
    public void myCoursesIconNeedsLogin() {
        open(0, "生理学基础精讲（免费）");
        tab.findViewById(R.id.imgCustom).performClick();
        idle();
        assertTrue(dialogText().contains("还没有登录"));
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        assertEquals(PwdLoginActivity.class.getName(), next(main).getComponent().getClassName());
        // The login happens without recreating the tab, and the next tap on the same icon goes
        // straight to MyCourseActivity.
        login("13800138000");
        tab.findViewById(R.id.imgCustom).performClick();
        assertEquals(MyCourseActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void courseRowOpensItsDetail() {
        View v = open(0, "临床执业医师系统精讲班");
        assertNotNull(find(v, "¥1980"));
        clickText(v, "临床执业医师系统精讲班");
        Intent next = next(main);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets id, price and time as string extras. The price carries the bare
        // number, without the ¥ shown in the row.
        assertEquals("302", next.getStringExtra("id"));
        assertEquals("1980", next.getStringExtra("price"));
        assertTrue(next.getStringExtra("time").startsWith("课程有效期:"));
    }

    @Test
    public void listLoadsMorePagesAndRefreshes() {
        JSONArray courses = server.data().getJSONArray("courses");
        // Eleven copies of the third course are added with ids "900" to "9010". Together with the
        // category's own courses, this fills a first page of 10 and leaves 2 for the next page.
        for (int i = 0; i < 11; i++) {
            JSONObject c = (JSONObject) courses.getJSONObject(2).clone();
            courses.add(c.fluentPut("id", "90" + i).fluentPut("name", "真题串讲" + i));
        }
        open(1, "历年真题精讲");
        assertEquals(10, list().getAdapter().getItemCount());
        list().scrollToPosition(9);
        idle();
        drag(-300);
        idleUntil(() -> list().getAdapter().getItemCount() == 12);
        assertEquals(12, list().getAdapter().getItemCount());
        // The course at index 2 is removed before the refresh. Its disappearance shows that the
        // list really reloaded, and the first page is back to 10.
        courses.remove(2);
        list().scrollToPosition(0);
        idle();
        drag(300);
        idleUntil(() -> find(page(), "历年真题精讲") == null);
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void publicClassIsBookedAndCancelledWhenLoggedIn() {
        JSONArray classes = server.data().getJSONArray("publicClasses");
        // The list still shows 3 rows after this, so these ten copies under cid "2" are not
        // counted in it.
        for (int i = 0; i < 10; i++) classes.add(0, ((JSONObject) classes.getJSONObject(0).clone()).fluentPut("live_id", "50" + i).fluentPut("cid", "2")); // another specialty's come first
        JSONArray cats = server.data().getJSONArray("courseCats");
        cats.add(0, cats.remove(2));// 公开课 is the first tab, the first to see the login
        View v = open(0, "生理学高频考点直播");
        assertEquals(3, list().getAdapter().getItemCount());
        clickText(v, "预约");
        assertTrue(dialogText().contains("还没有登录"));
        assertEquals(0, appointments().size());
        pressDialog("登录");
        // The login dialog's button produced a PwdLoginActivity intent. The test starts that
        // activity with it and fills in the phone, the password and the checkbox.
        PwdLoginActivity login = start(PwdLoginActivity.class, next(main));
        type(login, R.id.etPhone, "13800138000");
        type(login, R.id.etPwd, "123456");
        click(login, R.id.checkbox);
        click(login, R.id.btnLogin);
        assertTrue(idleUntil(login::isFinishing));
        server.data().put("appointments", JSONArray.parseArray("[{\"live_id\":\"401\",\"u_id\":\"1\"}]"));// booked elsewhere
        ctl.pause().stop().restart().start().resume();// back on the public classes, which reload for the user
        assertTrue(idleUntil(() -> find(v, "已预约") != null));
        // The booked class shows 26 bookings. Cancelling drops that to 25 and removes the server
        // row, and booking again restores both.
        assertNotNull(find(v, "26人预约"));
        clickText(v, "已预约");
        assertEquals(0, appointments().size());
        assertNotNull(find(v, "预约"));
        assertNotNull(find(v, "25人预约"));
        clickText(v, "预约");
        assertEquals("401", appointments().getJSONObject(0).getString("live_id"));
        assertNotNull(find(v, "已预约"));
        assertNotNull(find(v, "26人预约"));
    }

    @Test
    public void bookingRefusedByTheServerIsShown() {
        login("13800138000");
        View v = open(2, "生理学高频考点直播");
        // The appointment is added after the list has loaded, so the row still offers 预约, and the
        // server refuses the click with its own message.
        server.data().put("appointments", JSONArray.parseArray("[{\"live_id\":\"401\",\"u_id\":\"1\"}]"));
        clickText(v, "预约");
        assertTrue(dialogText(), dialogText().contains("您已预约过该直播"));
        // After the refusal, the row still shows the class as unbooked.
        assertFalse(texts(v).contains("已预约"));
    }

    @Test
    public void liveClassEntersTheLiveRoomAndReplayPlays() {
        View v = open(2, "病理学答疑直播");
        clickText(v, "直播中...");
        Intent live = next(main);
        assertEquals(EditLiveNiceNameActivity.class.getName(), live.getComponent().getClassName());
        // The live row passes its room id, password and name to the nickname screen, which comes
        // before the live room.
        assertEquals("10000402", live.getStringExtra("roomid"));
        assertEquals("stu402", live.getStringExtra("password"));
        assertEquals("病理学答疑直播", live.getStringExtra("livename"));
        // The replay row is the third one and may be off screen, so it is scrolled into view
        // before the click.
        list().scrollToPosition(2);
        idle();
        clickText(page(), "回放");
        Intent replay = next(main);
        assertEquals(SpeedIjkMediaPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("CC403", replay.getStringExtra("videoId"));
        SpeedIjkMediaPlayActivity player = start(SpeedIjkMediaPlayActivity.class, replay);
        // The player asks for the video after it starts, and the total time of 01:30:00 appears
        // only once that answer arrives.
        idleUntil(() -> "01:30:00".equals(text(player, R.id.tvTotalTime)));
        assertEquals("内科学冲刺串讲", text(player, R.id.tvTitle));
        assertEquals("01:30:00", text(player, R.id.tvTotalTime));
    }

    @Test
    public void leavingTheReplayBeforeItsVideoIsFoundPlaysNothing() {
        open(2, "病理学答疑直播");
        list().scrollToPosition(2);
        idle();
        clickText(page(), "回放");
        Intent replay = next(main);
        ActivityController<SpeedIjkMediaPlayActivity> player;
        synchronized (server) { // the server answers only after the user has left
            player = launch(SpeedIjkMediaPlayActivity.class, replay);
            player.get().findViewById(R.id.imgBack).performClick();
            player.pause().stop().destroy();
        }
        // The player field is read by reflection after destroy. isPlaying staying false for the
        // whole wait shows that the late answer started nothing.
        AliyunVodPlayer vod = ReflectionHelpers.getField(player.get(), "mAliyunVodPlayer");
        assertFalse(idleUntil(vod::isPlaying));
    }

    @Test
    public void endedClassWithoutReplaySaysSo() {
        ((JSONObject) server.data().getJSONArray("publicClasses").get(2)).put("history_info", new JSONArray());
        open(2, "病理学答疑直播");
        list().scrollToPosition(2);
        idle();
        clickText(page(), "已结束");
        assertTrue(dialogText().contains("直播已结束，请稍后观看回放"));
        assertEquals(null, next(main));
    }
}
