/*
 * Tests the catalogue screen of an opened course, the live entry in its title bar, and what each
 * lesson does according to its live times: joining a live room, refusing before the start or after
 * the end, or playing the recording. open() logs in as 13900139000, waits for a given text and
 * expands the first stage unless its lessons already show. Server data under crmCourses is edited
 * before opening or between steps to remove a live room or close the class for the user.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.cc_play.CourseListPlayActivity;
import com.pelnorio.hengzhen.zshd_live.GeeseeLiveActivity;

import org.junit.Test;

public class CoursePlayJobsTest extends AppTest {

    private CoursePlayActivity open(String id, boolean isOld, String waitFor) {
        login("13900139000");
        CoursePlayActivity a = start(CoursePlayActivity.class, new Intent().putExtra("id", id).putExtra("name", "临床执业医师面授直播班").putExtra("isOld", isOld));
        idleUntil(() -> find(root(a), waitFor) != null);
        // When 开班直播, the first lesson, is not visible yet, the stage 第一阶段 基础精讲 is tapped to expand
        // it.
        if (find(root(a), "开班直播") == null) clickText(root(a), "第一阶段 基础精讲");
        return a;
    }

    private static View root(CoursePlayActivity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void liveEntryOpensTheRoomOfTheCoursesFirstLesson() {
        CoursePlayActivity a = open("501", true, "第一阶段 基础精讲");
        assertEquals("直播入口", text(a, R.id.tvRight));
        click(a, R.id.tvRight);
        Intent live = next(a);
        assertEquals(GeeseeLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("10005011", live.getStringExtra("roomid"));
        assertEquals("stu5011", live.getStringExtra("password"));
        assertEquals("小李医生", live.getStringExtra("nickname"));
        assertEquals("501", live.getStringExtra("beanid"));
        // isold carries over the isOld true the screen was opened with.
        assertTrue(live.getBooleanExtra("isold", false));
    }

    // an old course whose first lesson has no live room still shows its catalogue, without a live entry
    @Test
    public void oldCourseWithoutALiveRoomOnItsFirstLessonShowsItsCatalogue() {
        // Removes the live info of the first lesson of the first stage of course 501.
        server.data().getJSONArray("crmCourses").getJSONObject(0).getJSONArray("data").getJSONObject(0)
                .getJSONArray("catalog").getJSONObject(0).remove("video_live_info");
        CoursePlayActivity a = open("501", true, "第一阶段 基础精讲");
        assertTrue(texts(root(a)).contains("开班直播"));
        click(a, R.id.tvRight);
        assertNull(next(a));
    }

    @Test
    public void aCourseNotOpenedForTheUserHasNoCatalogueAndNoLiveEntry() {
        // Course 502 is not opened for this account, so the screen shows 暂无课程目录.
        CoursePlayActivity a = open("502", true, "暂无课程目录");
        assertTrue(texts(root(a)).contains("暂无课程目录"));
        click(a, R.id.tvRight);
        assertNull(next(a));
    }

    @Test
    public void lessonsActByTheirLiveTimes() {
        CoursePlayActivity a = open("501", false, "第一阶段 基础精讲");
        // Opened with isOld false, the screen hides the title-bar live entry.
        assertEquals(View.GONE, a.findViewById(R.id.tvRight).getVisibility());
        clickText(root(a), "开班直播");
        Intent live = next(a);
        assertEquals(GeeseeLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("10005011", live.getStringExtra("roomid"));
        // A lesson that has not started and one that has ended each answer with a dialog and start
        // nothing, while 循环系统精讲 opens its recording by playingId.
        clickText(root(a), "呼吸系统串讲");
        assertTrue(dialogText().contains("亲，直播未开始"));
        clickText(root(a), "答疑课");
        assertTrue(dialogText().contains("直播已结束"));
        assertNull(next(a));
        clickText(root(a), "循环系统精讲");
        Intent replay = next(a);
        assertEquals(CourseListPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("CC5013", replay.getStringExtra("playingId"));
        CourseListPlayActivity player = start(CourseListPlayActivity.class, replay);
        idleUntil(() -> "01:00:00".equals(text(player, R.id.tvTotalTime)));
        assertEquals("循环系统精讲", text(player, R.id.tvTitle));
        assertEquals("01:00:00", text(player, R.id.tvTotalTime));
        server.data().getJSONArray("crmCourses").getJSONObject(0).getJSONArray("u_ids").clear(); // the class is closed for the user
        CourseListPlayActivity closed = start(CourseListPlayActivity.class, replay);
        assertTrue(idleUntil(() -> dialogText().contains("视频信息错误")));
        // Refused, the player keeps its default 00:00 duration.
        assertEquals("00:00", text(closed, R.id.tvTotalTime));
    }
}
