/*
 * Tests of the bought-courses list. `open()` logs in, replaces the server's orders with one paid
 * course order per id, starts the screen and waits for rows. Refreshing is done by a downward drag
 * on the refresh layout. A course whose end_days is negative shows an expiry dialog instead of
 * starting the player.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;

import org.junit.Test;

public class MyCourseJobsTest extends AppTest {

    private MyCourseActivity open(String... courseIds) {
        login("13800138000");
        JSONArray orders = new JSONArray();
        // u_id "1" is the logged-in user, and status 1 is what the order list shows as paid.
        for (String id : courseIds) orders.add(new JSONObject().fluentPut("u_id", "1").fluentPut("goods_type", "1").fluentPut("cid", id).fluentPut("status", 1));
        server.data().put("orders", orders);
        MyCourseActivity a = start(MyCourseActivity.class);
        // Waits until the list has at least one row, so later reads see loaded data.
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return a;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void boughtCoursesAreListedAndRefreshed() {
        MyCourseActivity a = open("302");
        String all = texts(root(a));
        assertTrue(all, all.contains("临床执业医师系统精讲班|") && all.contains("李老师") && all.contains("课程有效期:"));
        // The second order is added only on the server, so it can appear only after a refresh.
        server.data().getJSONArray("orders").add(new JSONObject().fluentPut("u_id", "1").fluentPut("goods_type", "1").fluentPut("cid", "303").fluentPut("status", 1));
        View layout = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A 300 px pull from y 20 to y 320 in two moves, then the release triggers the reload.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 320, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 320, 0));
        idleUntil(() -> find(root(a), "历年真题精讲") != null);
        assertTrue(texts(root(a)).contains("历年真题精讲|"));
    }

    @Test
    public void onlyACourseStillValidOpensThePlayer() {
        ((JSONObject) server.data().getJSONArray("courses").get(2)).put("end_days", -1);
        // 历年真题精讲 is marked as ended (end_days −1) before the screen loads.
        MyCourseActivity a = open("302", "303");
        clickText(root(a), "历年真题精讲");
        assertTrue(dialogText(), dialogText().contains("课程已过期"));
        // Clicking the ended course starts no screen.
        assertNull(next(a));
        clickText(root(a), "临床执业医师系统精讲班");
        Intent play = next(a);
        assertEquals(AliPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The valid course starts the player with its course id.
        assertEquals("302", play.getStringExtra("id"));
    }
}
