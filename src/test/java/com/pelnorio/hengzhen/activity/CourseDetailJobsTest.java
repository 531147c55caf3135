/*
 * Covers the course detail screen: buyer count, price and tabs, the buy button's states, the
 * customer chat and opening lessons from the catalogue. open() starts the screen with the extras a
 * course list would pass and waits until the buyer count has loaded; own() writes an order into
 * the fake server so the next open sees the course as bought. Purchase state is read when the
 * screen loads, so tests reopen the screen after changing server data.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.sobot.chat.activity.SobotChatActivity;

import org.junit.Test;

public class CourseDetailJobsTest extends AppTest {

    /**
     * Waits for the text ending in 人购买, which appears once the detail request has answered.
     */
    private CourseDetailActivity open(String id) {
        CourseDetailActivity a = start(CourseDetailActivity.class, new Intent().putExtra("id", id)
                .putExtra("name", "临床执业医师系统精讲班").putExtra("time", "课程有效期:2025-01-01至2026-01-01").putExtra("price", "1980"));
        idleUntil(() -> text(a, R.id.tvBuyNum).endsWith("人购买"));
        return a;
    }

    /**
     * Replaces the orders array with a single order of user 1 for this course.
     */
    private void own(String courseId) {
        server.data().fluentPut("orders", new JSONArray()).getJSONArray("orders")
                .add(new JSONObject().fluentPut("u_id", "1").fluentPut("goods_type", "1").fluentPut("cid", courseId).fluentPut("status", 1));
    }

    /**
     * The decor view, so text searches also reach the tab pages inside the ViewPager.
     */
    private static View root(CourseDetailActivity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void detailShowsBuyersPriceAndItsThreeTabs() {
        CourseDetailActivity a = open("302");
        assertEquals("128人购买", text(a, R.id.tvBuyNum));
        assertEquals("¥1980", text(a, R.id.tvPrice));
        assertEquals("立即购买", text(a, R.id.tvPay));
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        String all = texts(root(a));
        assertTrue(all, all.contains("第一章 呼吸系统") && all.contains("李老师") && all.contains("三甲医院主治医师"));
        // Id 999 is not among the fixture courses; the error dialog appears and the button keeps
        // its default label.
        CourseDetailActivity missing = start(CourseDetailActivity.class, new Intent().putExtra("id", "999"));
        idle();
        assertTrue(dialogText().contains("课程不存在"));
        assertEquals("立即购买", text(missing, R.id.tvPay));
    }

    @Test
    public void buyingNeedsLoginAndLeadsToTheOrder() {
        CourseDetailActivity a = open("302");
        click(a, R.id.tvPay);
        assertTrue(dialogText().contains("还没有登录"));
        assertNull(next(a));
        login("13800138000");
        a = open("302");
        click(a, R.id.tvPay);
        Intent order = next(a);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("302", order.getStringExtra("id"));
        assertEquals("1980", order.getStringExtra("price"));
        // The order screen gets the course id, its price and tag 0.
        assertEquals(0, order.getIntExtra("tag", -1));
    }

    @Test
    public void boughtCourseOpensThePlayerUnlessItHasNoLessonsOrHasEnded() {
        login("13800138000");
        own("302");
        CourseDetailActivity a = open("302");
        assertEquals("去学习", text(a, R.id.tvPay));
        // A bought course opens on its second tab, index 1, and its button reads 去学习.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        click(a, R.id.tvPay);
        Intent play = next(a);
        assertEquals(AliPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("302", play.getStringExtra("id"));
        ((JSONObject) server.data().getJSONArray("courses").get(1)).put("chapters", new JSONArray());
        // Course 302 is index 1 of courses; with its chapters emptied, the bought course has
        // nothing to play.
        a = open("302");
        click(a, R.id.tvPay);
        assertTrue(dialogText().contains("该课程下没有学习视频"));
        assertNull(next(a));
        ((JSONObject) server.data().getJSONArray("courses").get(1)).put("end_days", -1); // the purchase ends with the course
        assertEquals("立即购买", text(open("302"), R.id.tvPay));
    }

    @Test
    public void consultOpensTheChat() {
        login("13800138000");
        CourseDetailActivity a = open("302");
        click(a, R.id.imgCustom);
        Intent chat = next(a);
        assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is given user id 1, the logged-in account.
        assertEquals("1", chat.getStringExtra(SobotChatActivity.EXTRA_UID));
    }

    @Test
    public void directoryLessonsOpenOnlyWhenBought() {
        login("13800138000");
        CourseDetailActivity a = open("302");
        // The chapter is expanded first so its lesson row exists to tap.
        clickText(root(a), "第一章 呼吸系统");
        clickText(root(a), "支气管哮喘");
        assertTrue(dialogText().contains("购买后学习课程."));
        assertNull(next(a));
        own("302");
        a = open("302");
        clickText(root(a), "第一章 呼吸系统");
        clickText(root(a), "支气管哮喘");
        Intent play = next(a);
        assertEquals(AliPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("302", play.getStringExtra("id"));
        // section 0 and position 1: the tapped lesson is the second of the first chapter.
        assertEquals(0, play.getIntExtra("section", -1));
        assertEquals(1, play.getIntExtra("position", -1));
    }
}
