/*
 * Tests of the order list's two tabs against orders made on the fake server. Exam orders
 * (goods_type "10") are on the first tab and course orders on MyCourseOrder, ten a page, newest
 * first. Each row's text, read as a "|"-joined string, shows the state: a 15-minute countdown with
 * cancel and pay for unpaid, 已关闭 with delete for closed, or 已支付 with the paid amount. `order`
 * builds server records, and `row` and `drag` give the tests rows to read and gestures to page and
 * reload.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CourseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MyOrderJobsTest extends AppTest {

    /**
     * Counter shared by every test in the class, so order ids are unique (501, 502, …) even across
     * tests.
     */
    private static int sId = 500;

    /** An order of the seed user made so many seconds ago; the server lists the latest first. */
    private JSONObject order(String goodsType, String cid, String name, String price, int status, long secondsAgo) {
        // Creates the orders list the first time, so tests can add orders before anything else.
        JSONArray orders = server.data().getJSONArray("orders");
        if (orders == null) server.data().put("orders", orders = new JSONArray());
        String id = String.valueOf(++sId);
        // ctime_ms lies secondsAgo in the past, which sets both the list order and the unpaid
        // countdown. a_id "77" matches the address the payment test gives the user.
        JSONObject o = new JSONObject().fluentPut("id", id).fluentPut("order_sn", "SN" + id).fluentPut("u_id", "1")
                .fluentPut("goods_type", goodsType).fluentPut("cid", cid).fluentPut("order_name", name).fluentPut("sale_price", price)
                .fluentPut("ctime_ms", System.currentTimeMillis() - secondsAgo * 1000).fluentPut("status", status).fluentPut("pay_type", 2).fluentPut("a_id", "77");
        orders.add(o);
        return o;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static View row(Activity a, int i) {
        // The row must be scrolled into place and laid out before
        // `findViewHolderForAdapterPosition` can return its holder.
        list(a).scrollToPosition(i);
        idle();
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Drags a finger over the list from one height to another and lifts it. */
    private static void drag(Activity a, int fromY, int toY) {
        View layout = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Four points from fromY to toY with integer thirds. From 400 to 50 they are 400, 284, 167
        // and 50, because −350/3 truncates to −116 and −700/3 to −233.
        int[] ys = {fromY, fromY + (toY - fromY) / 3, fromY + (toY - fromY) * 2 / 3, toY};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        // Moves are 20 ms apart, and the up comes at 100 ms at toY.
        for (int i = 1; i < ys.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    // exam orders first, course orders on the other tab, each row with its state
    @Test
    public void tabsListExamThenCourseOrdersWithTheirState() {
        login("13800138000");
        order("10", "1111", "呼吸系统章节练习", "30", 1, 3600);
        order("1", "303", "历年真题精讲", "199", 1, 7200);
        order("1", "302", "临床执业医师系统精讲班", "1980", 2, 3600);
        order("1", "302", "临床执业医师系统精讲班", "1980", 0, 1);
        MyOrderActivity orders = start(MyOrderActivity.class);
        // The exam tab is shown first, and it holds only the one exam order.
        assertEquals(1, list(orders).getAdapter().getItemCount());
        assertTrue(texts(row(orders, 0)).contains("呼吸系统章节练习|"));
        click(orders, R.id.MyCourseOrder);
        assertEquals(3, list(orders).getAdapter().getItemCount());
        // The newest course order (1 s old, unpaid) comes first, with about 14:5x left of its 15
        // minutes.
        assertTrue(texts(row(orders, 0)), texts(row(orders, 0)).matches(".*¥1980\\|14:5\\d后订单关闭\\|取消订单\\|去支付\\|"));
        assertFalse(texts(row(orders, 0)).contains("已支付"));// its row showed the paid exam order before
        // Status 2 shows as 已关闭 and offers only 删除订单. Status 1 shows 已支付 with the validity date
        // and the paid amount.
        assertTrue(texts(row(orders, 1)).matches(".*\\|已关闭\\|临床执业医师系统精讲班\\|.*\\|¥1980\\|删除订单\\|"));
        assertTrue(texts(row(orders, 2)), texts(row(orders, 2)).matches(".*\\|已支付\\|历年真题精讲\\|.*\\|课程有效期至\\d{4}-\\d\\d-\\d\\d\\|¥199\\|实付款：\\|¥199\\|"));
    }

    // a row that showed a closed order, bound again to a paid one, shows only 已支付
    @Test
    public void paidOrderInARowThatShowedAClosedOneIsNotClosed() {
        login("13800138000");
        order("10", "1111", "呼吸系统章节练习", "30", 2, 3600);
        order("1", "303", "历年真题精讲", "199", 1, 7200);
        MyOrderActivity orders = start(MyOrderActivity.class);
        // On the exam tab, row 0 shows a closed order. The same row is then used for a paid course
        // order.
        assertTrue(texts(row(orders, 0)).contains("|已关闭|"));
        click(orders, R.id.MyCourseOrder);
        assertTrue(texts(row(orders, 0)), texts(row(orders, 0)).contains("|已支付|历年真题精讲|"));
        assertFalse(texts(row(orders, 0)).contains("已关闭"));
    }

    // the countdown of an unpaid order is recomputed each second; at 15 minutes only deleting is left
    @Test
    public void unpaidOrderCountsDownAndClosesAfterFifteenMinutes() {
        login("13800138000");
        // Created 15 × 60 − 12 = 888 s ago, so about 12 s are left. The pattern allows 00:00 to
        // 00:11 because some time passes before the row is read.
        order("10", "1111", "呼吸系统章节练习", "30", 0, 15 * 60 - 12);
        MyOrderActivity orders = start(MyOrderActivity.class);
        assertTrue(texts(row(orders, 0)), texts(row(orders, 0)).matches(".*00:(0\\d|1[01])后订单关闭\\|取消订单\\|去支付\\|"));
        // Idling until the countdown runs out turns the row to 已关闭. Pay is gone and only delete is
        // left.
        assertTrue(idleUntil(() -> texts(row(orders, 0)).contains("|已关闭|")));
        assertFalse(texts(row(orders, 0)).contains("去支付"));
        assertTrue(texts(row(orders, 0)).endsWith("删除订单|"));
    }

    // ten orders a page, pushing up at the end loads the next page, pulling down reloads the first
    @Test
    public void ordersComeInPagesAndPullingDownReloads() {
        login("13800138000");
        // Twelve closed orders, more than one page of ten.
        for (int i = 1; i <= 12; i++) order("10", "1111", "章节练习" + i, "30", 2, 3600);
        MyOrderActivity orders = start(MyOrderActivity.class);
        assertEquals(10, list(orders).getAdapter().getItemCount());
        // Scrolls to the last row so the upward drag is at the end of the list and loads page two.
        row(orders, 9);
        drag(orders, 400, 50);
        assertTrue(idleUntil(() -> list(orders).getAdapter().getItemCount() == 12));
        assertTrue(texts(row(orders, 11)).contains("|章节练习1|"));
        // A newer order is added only on the server. Pulling down at the top reloads the first
        // page, which starts with it and again has ten rows.
        order("10", "1111", "新的章节练习", "30", 2, 0);
        row(orders, 0);
        drag(orders, 50, 400);
        assertTrue(idleUntil(() -> texts(row(orders, 0)).contains("|新的章节练习|")));
        assertEquals(10, list(orders).getAdapter().getItemCount());
    }

    // 去支付 opens the order screen for the old order, which pays it again through /payOrder
    @Test
    public void payingAnUnpaidOrderAgainGoesThroughTheOrderScreen() {
        login("13800138000");
        server.data().getJSONArray("users").getJSONObject(0).put("address", new JSONObject().fluentPut("a_id", "77")
                .fluentPut("u_name", "王医生").fluentPut("u_phone", "13700137000").fluentPut("u_area", "北京市北京市海淀区").fluentPut("u_address", "学院路1号"));
        JSONObject exam = order("10", "1111", "呼吸系统章节练习", "30", 0, 60);
        JSONObject course = order("1", "302", "临床执业医师系统精讲班", "1980", 0, 60);
        MyOrderActivity orders = start(MyOrderActivity.class);
        // 去支付 on the exam row sends the old order's id as chId, with tag 1 and OrderStatus
        // OldOrder.
        row(orders, 0).findViewById(R.id.tvPay).performClick();
        Intent intent = next(orders);
        assertEquals(exam.getString("id") + "|1|OldOrder", intent.getStringExtra("chId") + "|" + intent.getIntExtra("tag", -1) + "|" + intent.getStringExtra("OrderStatus"));
        click(orders, R.id.MyCourseOrder);
        row(orders, 0).findViewById(R.id.tvPay).performClick();
        intent = next(orders);
        // On the course tab, the intent carries the order id, tag 0, name and price instead.
        assertEquals(course.getString("id") + "|0|临床执业医师系统精讲班|1980", intent.getStringExtra("id") + "|" + intent.getIntExtra("tag", -1)
                + "|" + intent.getStringExtra("name") + "|" + intent.getStringExtra("price"));
        OrderDetailActivity pay = start(OrderDetailActivity.class, intent);
        // The order screen fills the recipient from the user's address 77.
        assertEquals("王医生", text(pay, R.id.tvName));
        click(pay, R.id.imgAlipay);
        click(pay, R.id.tvPay);
        assertTrue(idleUntil(() -> dialogText().contains("支付失败，再试试吧")));
        // After the Alipay attempt is reported failed, the server's order has pay_type 1 (it was
        // 2) and status still 0.
        assertEquals("1|0", course.getString("pay_type") + "|" + course.getString("status"));
    }

    // cancelling and deleting ask first, then the server changes the order and the list reloads
    @Test
    public void cancellingAndDeletingAskFirstThenReload() {
        login("13800138000");
        JSONObject o = order("10", "1111", "呼吸系统章节练习", "30", 0, 60);
        MyOrderActivity orders = start(MyOrderActivity.class);
        row(orders, 0).findViewById(R.id.tvCance).performClick();
        assertTrue(dialogText().contains("确定要取消吗？"));
        // 再想想 closes the dialog, and the order stays unpaid (0).
        pressDialog("再想想");
        assertEquals(0, o.getIntValue("status"));
        row(orders, 0).findViewById(R.id.tvCance).performClick();
        // 去意已决 cancels it on the server (status 2), and the reloaded row shows 已关闭.
        pressDialog("去意已决");
        assertTrue(idleUntil(() -> texts(row(orders, 0)).contains("|已关闭|")));
        assertEquals(2, o.getIntValue("status"));
        row(orders, 0).findViewById(R.id.tvDelete).performClick();
        assertTrue(dialogText().contains("确定要删除吗？"));
        // Deleting removes the order from the server. The tab is then empty and llEmpty is shown.
        pressDialog("删除");
        assertTrue(idleUntil(() -> list(orders).getAdapter().getItemCount() == 0));// the last one of the tab leaves the list
        assertEquals(View.VISIBLE, orders.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(0, server.data().getJSONArray("orders").size());
    }

    // a refused cancel is shown and the list stays
    @Test
    public void refusedCancelIsShown() {
        login("13800138000");
        JSONObject o = order("10", "1111", "呼吸系统章节练习", "30", 0, 60);
        MyOrderActivity orders = start(MyOrderActivity.class);
        // The order becomes paid on the server after the list loaded, so the row still offers
        // cancel, and the server refuses it.
        o.put("status", 1);
        row(orders, 0).findViewById(R.id.tvCance).performClick();
        pressDialog("去意已决");
        assertTrue(idleUntil(() -> dialogText().contains("订单无法取消")));
        // After the refusal the list still has its one row.
        assertEquals(1, list(orders).getAdapter().getItemCount());
    }

    // with no orders, 去选课 returns to the main screen, which opens the courses tab; a failed load offers 重试
    @Test
    public void emptyOrdersLeadBackToChoosingACourse() {
        login("13800138000");
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(3).performClick();
        idle();
        // llOrder on tab3 starts the order list for a result. That request is kept so the result
        // can be handed back to main.
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.llOrder).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        String token = server.data().getJSONArray("users").getJSONObject(0).getString("token");
        // With the token replaced, the first load fails and the empty view offers 重试. Restoring
        // the token and pressing it loads an empty list with 去选课.
        server.data().getJSONArray("users").getJSONObject(0).put("token", "expired");
        MyOrderActivity orders = start(MyOrderActivity.class, request.intent);
        assertEquals("加载失败，请稍后重试|重试", text(orders, R.id.tvEmpty) + "|" + text(orders, R.id.tvEmptyBtn));
        server.data().getJSONArray("users").getJSONObject(0).put("token", token);
        click(orders, R.id.tvEmptyBtn);
        assertEquals("暂无订单～|去选课", text(orders, R.id.tvEmpty) + "|" + text(orders, R.id.tvEmptyBtn));
        // On the course tab, 去选课 finishes the list with RESULT_OK and type "course".
        click(orders, R.id.MyCourseOrder);
        click(orders, R.id.tvEmptyBtn);
        assertTrue(orders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        assertEquals("course", shadowOf(orders).getResultIntent().getStringExtra("type"));
        // Handing that result to main switches it to the course tab, tab1.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof CourseFragment);
    }
}
