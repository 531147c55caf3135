/*
 * Drives the course-purchase flow through the app's own screens against the test server's data.
 * Each case opens a course detail screen, taps buy there, and launches the order screen from the
 * Intent that tap started. The mOrder field keeps that order screen's controller, so a test can
 * pause and resume it to make the screen reload the address or read the WeChat result. Outcomes
 * are checked in the dialogs shown and in the server's orders array.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrderJobsTest extends AppTest {

    /**
     * Controller of the order screen that open launched most recently. Calling pause().resume() on
     * it replays the resume path. Each open replaces it, so in a test that buys twice it refers to
     * the second screen.
     */
    private ActivityController<OrderDetailActivity> mOrder;

    /** Opens the course as the course list does and taps 立即购买 there. */
    private OrderDetailActivity buy(String courseId) {
        // Looks the course up by id in the server's courses array, so the detail screen gets the
        // name and price extras the course list would pass. get() throws NoSuchElementException if
        // no course has this id.
        JSONObject c = (JSONObject) server.data().getJSONArray("courses").stream()
                .filter(o -> courseId.equals(((JSONObject) o).getString("id"))).findFirst().get();
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("id", courseId)
                .putExtra("name", c.getString("name")).putExtra("price", c.getString("price")));
        click(detail, R.id.tvPay);
        // next(detail) is the Intent started by the buy tap; open launches it as a real order
        // screen and keeps its controller.
        return open(next(detail));
    }

    private OrderDetailActivity open(Intent intent) {
        mOrder = launch(OrderDetailActivity.class, intent);
        // Runs the work queued during launch, such as the address request, before the screen is
        // returned.
        idle();
        return mOrder.get();
    }

    private void saveAddress() {
        // Changes only the user record on the server. A screen already showing picks the address
        // up only on its next resume, which is why tests call pause().resume() after this. The
        // a_id 77 is the value later expected in the stored order.
        serverUser("13800138000").put("address", new JSONObject().fluentPut("a_id", "77").fluentPut("m_id", "1").fluentPut("u_name", "王医生")
                .fluentPut("u_phone", "13700137000").fluentPut("u_area", "北京市北京市海淀区").fluentPut("u_address", "学院路1号").fluentPut("u_default", "1"));
    }

    /** Logged in with an address saved, buys the course and pays by the method tapped (imgAlipay or imgWX). */
    private OrderDetailActivity pay(String courseId, int method) {
        // Order matters. The address is stored before buy so the order screen loads it on its
        // first resume. The method is tapped before tvPay, because paying without a method is
        // refused.
        login("13800138000");
        saveAddress();
        OrderDetailActivity order = buy(courseId);
        click(order, method);
        click(order, R.id.tvPay);
        return order;
    }

    private JSONArray orders() {
        JSONArray a = server.data().getJSONArray("orders");
        // The orders array is absent until the first order is made; returning an empty array lets
        // size() checks give 0 instead of throwing.
        return a == null ? new JSONArray() : a;
    }

    /** Whether any dialog shown so far holds this text (a toast may lie under a loading dialog). */
    private static boolean shown(String text) {
        // Searches every dialog shown during the test, not just the latest one, so a message
        // covered by a later dialog still counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void addressLoadsOnEachResumeAndLeadsToTheAddressScreen() {
        login("13800138000");
        OrderDetailActivity order = buy("302");
        // Title and price come from the extras that buy passed; joining them with | lets one
        // assertion check both.
        assertEquals("临床执业医师系统精讲班|¥1980", text(order, R.id.tvCourseName) + "|" + text(order, R.id.tvPrice));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tvAdd).getVisibility());
        click(order, R.id.tvAdd);
        Intent add = next(order);
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add prompt sends type 1; once an address is shown, the filled row sends type 0
        // instead.
        assertEquals(1, add.getIntExtra("type", 0));
        saveAddress();
        // The resume reloads the address, so the saved one replaces the add prompt.
        mOrder.pause().resume();
        idle();
        assertEquals(View.GONE, order.findViewById(R.id.tvAdd).getVisibility());
        assertEquals("王医生|13700137000|北京市北京市海淀区学院路1号", text(order, R.id.tvName) + "|" + text(order, R.id.tvPhone) + "|" + text(order, R.id.tvAddress));
        click(order, R.id.llAddress);
        assertEquals(0, next(order).getIntExtra("type", -1));
    }

    // the order needs an address and a payment method
    @Test
    public void payingNeedsAnAddressAndAPaymentMethod() {
        login("13800138000");
        OrderDetailActivity order = buy("302");
        // With neither an address nor a method chosen, the address check fires first.
        click(order, R.id.tvPay);
        assertTrue(dialogText().contains("请添加收货地址"));
        saveAddress();
        mOrder.pause().resume();
        idle();
        click(order, R.id.tvPay);
        assertTrue(dialogText().contains("请选择支付方式"));
        // Both refusals happen before any request is sent, so no order is stored.
        assertEquals(0, orders().size());
    }

    // Alipay; the billing stand-in answers unpaid
    @Test
    public void alipayOrderOfAPaidCourseEndsInTheFailureMessage() {
        pay("302", R.id.imgAlipay);
        assertTrue(idleUntil(() -> dialogText().contains("支付失败，再试试吧")));
        JSONObject o = orders().getJSONObject(0);
        // pay_type is 1 for Alipay and 2 for WeChat in the next test. a_id is the saved address.
        // Status 0 is kept, unlike the free order below, which is stored with status 1.
        assertEquals("302|1|77|0", o.getString("cid") + "|" + o.getString("pay_type") + "|" + o.getString("a_id") + "|" + o.getString("status"));
    }

    // WeChat is not installed under test, so the app says so; WeChat's answer is told on resume
    @Test
    public void wechatOrderWithoutWechatInstalledSaysSoAndItsAnswerIsToldOnResume() {
        pay("302", R.id.imgWX);
        assertTrue(idleUntil(() -> dialogText().contains("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本")));
        assertEquals("2", orders().getJSONObject(0).getString("pay_type"));
        // wxCode is static app state that the order screen reads on resume. The value -2 gives the
        // failure message and is then reset to -1000, so one answer is reported once. The value 0
        // gives the success message.
        YISHIApplication.wxCode = -2;
        mOrder.pause().resume();
        idle();
        assertTrue(shown("支付失败，再试试吧"));
        assertEquals(-1000, YISHIApplication.wxCode);
        YISHIApplication.wxCode = 0;
        mOrder.pause().resume();
        idle();
        assertTrue(shown("购买成功"));
    }

    // Alipay answers paid: the success dialog counts down, then opens my courses by itself
    @Test
    public void paidAlipayOrderShowsTheSuccessDialogThenMyCourses() {
        // Set before pay, because the payment runs during pay's tvPay tap.
        PayTask.setResultStatus("9000");
        OrderDetailActivity order = pay("302", R.id.imgAlipay);
        // The regex accepts any remaining time from 1 to 4 seconds, since the countdown keeps
        // running while idleUntil waits.
        assertTrue(idleUntil(() -> dialogText().matches("购买成功\\|[1-4]s后进入我的课程\\|立即前往\\|")));
        // waitNext waits until the countdown itself starts my courses; no tap is made.
        assertEquals(MyCourseActivity.class.getName(), waitNext(order).getComponent().getClassName());
        // The order screen finishes, and the updataData flag is raised for the list fragment.
        assertTrue(order.isFinishing() && RecyclerViewFragment.updataData);
    }

    // the server refuses a second order while one is unpaid (→ my orders), and a course already bought
    @Test
    public void serverRefusalsLeadToMyOrdersOrSayItIsBought() {
        // This first Alipay order is left unpaid.
        OrderDetailActivity order = pay("302", R.id.imgAlipay);
        idleUntil(() -> dialogText().contains("支付失败"));
        // Paying again from the same screen asks the server for a second order while the first is
        // still unpaid.
        click(order, R.id.tvPay);
        assertTrue(idleUntil(() -> dialogText().contains("还有尚未支付的订单，是否去查看")));
        pressDialog("去查看");
        assertEquals(MyOrderActivity.class.getName(), next(order).getComponent().getClassName());
        // The refused attempt adds no second order.
        assertEquals(1, orders().size());

        // Course 301 is free, as the last test shows, so the first WeChat order succeeds even
        // without WeChat installed. The second order for the same course is refused.
        pay("301", R.id.imgWX);
        idleUntil(() -> dialogText().contains("购买成功"));
        pay("301", R.id.imgWX);
        assertTrue(idleUntil(() -> dialogText().contains("已购买无需再次购买")));
    }

    // a course of price 0 takes the free path: the success dialog counts down, 立即前往 opens my courses
    @Test
    public void freeCourseShowsTheSuccessDialogThenMyCourses() {
        OrderDetailActivity order = pay("301", R.id.imgAlipay);
        // Captured now, because instence is cleared once the detail screen finishes.
        CourseDetailActivity detail = CourseDetailActivity.instence;
        assertTrue(idleUntil(() -> dialogText().matches("购买成功\\|[1-4]s后进入我的课程\\|立即前往\\|")));
        // The free order is stored with status 1 straight away.
        assertEquals("1", orders().getJSONObject(0).getString("status"));
        pressDialog("立即前往");
        assertEquals(MyCourseActivity.class.getName(), next(order).getComponent().getClassName());
        assertTrue(order.isFinishing() && detail.isFinishing() && RecyclerViewFragment.updataData);
        assertNull(CourseDetailActivity.instence);
        // Idles with a condition that never holds, so the countdown can run out. Since the button
        // already moved on, the countdown must not start my courses a second time.
        idleUntil(() -> false);
        assertNull(next(order));
    }
}
