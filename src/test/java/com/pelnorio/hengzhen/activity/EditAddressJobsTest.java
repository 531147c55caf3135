/*
 * Robolectric tests that drive the address edit screen the way a finger would and check both the
 * screen and the address the fake server stores for the logged-in user. `tap`, `pickers` and
 * `turn` feed `chooseArea`, which opens the area dialog, turns its three wheels in the order
 * province, city, district, and confirms. Each test logs in before `open()` starts the screen with
 * extra "type" 1. The tests then compare the text fields, the submit button's clickability and the
 * server's "address" object.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class EditAddressJobsTest extends AppTest {

    /** A finger tap: only a clickable view reacts. */
    private static void tap(View v) {
        // Both events share the down time t, so they form one gesture. The up comes 50 ms after
        // the down at the same point (5, 5), which makes it a short tap and not a drag. `idle()`
        // then runs whatever the tap queued.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Depth-first walk that adds every `NumberPicker` under v to out in child order, so for the
     * area dialog index 0, 1 and 2 are the wheels in layout order. It returns the same list so it
     * can be used inline.
     */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Drags the wheel up slowly with a finger until it has turned by the given number of rows. */
    private static void turn(NumberPicker picker, int rows) {
        // The goal is the current row plus rows. With rows 0 the loop below never runs, and only a
        // down/up pair with no movement is sent.
        int target = picker.getValue() + rows;
        long t = SystemClock.uptimeMillis();
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move lifts the finger 4 px and advances 200 ms, so the wheel scrolls slowly row by
        // row. The loop stops as soon as the value reaches the goal, or after 999 moves, so a goal
        // the wheel cannot reach cannot hang the test.
        for (int i = 1; picker.getValue() < target && i < 1000; i++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y -= 4, 0));
        }
        // The up is stamped 300 000 ms after the down. That is later than the last possible move
        // at 999 × 200 = 199 800 ms, so event times never go backwards.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 300000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens the area picker and picks the province, city and district at these rows. */
    private static void chooseArea(EditAddressActivity a, int province, int city, int district) {
        // Clicking imgTurn opens the area dialog, and the most recent dialog is taken to be it.
        click(a, R.id.imgTurn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> p = pickers(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        // Province is turned first because the city wheel's list follows the province (see
        // `areaIsChosenFromTheAreaList`). Turning a later wheel first would be undone by the
        // refill.
        turn(p.get(0), province);
        turn(p.get(1), city);
        turn(p.get(2), district);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirm button's work reach tvAddress before the caller reads it.
        idle();
    }

    private static EditAddressActivity open() {
        // Every test here opens the screen with type 1; the address comes from the server, not the
        // intent.
        return start(EditAddressActivity.class, new Intent().putExtra("type", 1));
    }

    @Test
    public void savedAddressIsPrefilled() {
        login("13800138000");
        // The server already holds an address with id 77 for this user, so the screen must show it
        // on opening.
        serverUser("13800138000").put("address", new JSONObject().fluentPut("a_id", "77").fluentPut("u_name", "王医生").fluentPut("u_phone", "13700137000")
                .fluentPut("u_area", "北京市北京市海淀区").fluentPut("u_address", "学院路1号"));
        EditAddressActivity a = open();
        assertEquals("地址信息|王医生|13700137000|北京市北京市海淀区|学院路1号", text(a, R.id.tvTitle) + "|" + text(a, R.id.etName) + "|"
                + text(a, R.id.etPhone) + "|" + text(a, R.id.tvAddress) + "|" + text(a, R.id.etDetail));
        // With every field filled the submit button is clickable; compare
        // `submitNeedsEveryFieldAndAMobileNumber`, where a missing field leaves it off.
        assertTrue(a.findViewById(R.id.btnSubmit).isClickable());
    }

    // the area list comes from assets/area.txt; the cities follow the province
    @Test
    public void areaIsChosenFromTheAreaList() {
        login("13800138000");
        EditAddressActivity a = open();
        // Here the dialog is opened from tvAddress, not imgTurn, so both views lead to the same
        // three-wheel picker.
        click(a, R.id.tvAddress);
        List<NumberPicker> p = pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<NumberPicker>());
        assertEquals(3, p.size());
        assertEquals("北京市", p.get(0).getDisplayedValues()[0]);
        assertTrue(p.get(0).getMaxValue() > 30);
        // Province row 0 is 北京市; after two rows the city wheel refills with that province's
        // cities, starting 石家庄市, 唐山市.
        turn(p.get(0), 2);
        assertArrayEquals(new String[]{"石家庄市", "唐山市"}, java.util.Arrays.copyOf(p.get(1).getDisplayedValues(), 2));
        // Closes this dialog so the one `chooseArea` opens becomes the latest and is the one its
        // wheels are read from.
        ShadowDialog.getLatestDialog().dismiss();
        // Rows 2, 1, 0: province row 2 (河北省), city row 1 (唐山市, as the list just checked shows) and
        // district row 0 (路南区), joined into one string.
        chooseArea(a, 2, 1, 0);
        assertEquals("河北省唐山市路南区", text(a, R.id.tvAddress));
    }

    // a new address is added, an existing one updated; the screen closes 2 s later
    @Test
    public void addressIsAddedThenUpdated() {
        login("13800138000");
        EditAddressActivity a = open();
        type(a, R.id.etName, "王医生");
        type(a, R.id.etPhone, "13700137000");
        type(a, R.id.etDetail, "学院路1号");
        // Rows 0, 0, 5 give 北京市北京市海淀区, the u_area checked below.
        chooseArea(a, 0, 0, 5);
        // `tap` rather than `click`, so the save only happens if the button really is clickable.
        tap(a.findViewById(R.id.btnSubmit));
        assertTrue(idleUntil(() -> dialogText().contains("添加成功")));
        JSONObject saved = serverUser("13800138000").getJSONObject("address");
        // A newly added address is stored with u_default "1".
        assertEquals("王医生|13700137000|北京市北京市海淀区|学院路1号|1", saved.getString("u_name") + "|" + saved.getString("u_phone") + "|"
                + saved.getString("u_area") + "|" + saved.getString("u_address") + "|" + saved.getString("u_default"));
        assertTrue(idleUntil(a::isFinishing));

        // The second screen opens with the saved address prefilled, so only the detail changes.
        // The stored a_id must stay the same, which shows an update and not a second add.
        EditAddressActivity b = open();
        type(b, R.id.etDetail, "学院路2号");
        tap(b.findViewById(R.id.btnSubmit));
        assertTrue(idleUntil(() -> dialogText().contains("修改成功")));
        assertEquals(saved.getString("a_id") + "|学院路2号", serverUser("13800138000").getJSONObject("address").getString("a_id") + "|" + serverUser("13800138000").getJSONObject("address").getString("u_address"));
    }

    // the button stays off until every field is filled; a wrong phone number is refused
    @Test
    public void submitNeedsEveryFieldAndAMobileNumber() {
        login("13800138000");
        EditAddressActivity a = open();
        type(a, R.id.etName, "王医生");
        type(a, R.id.etPhone, "13700137000");
        chooseArea(a, 0, 0, 0);
        // The detail field is still empty, so the button is off even though name, phone and area
        // are set.
        assertFalse(a.findViewById(R.id.btnSubmit).isClickable());
        type(a, R.id.etDetail, "学院路1号");
        // Every field is now filled, so the tap reaches the button. The 7-digit phone is then
        // refused with a dialog before anything is sent.
        type(a, R.id.etPhone, "1370013");
        tap(a.findViewById(R.id.btnSubmit));
        assertTrue(dialogText().contains("请正确填写11位手机号"));
        // The refused submit leaves the server without an address for this user.
        assertNull(serverUser("13800138000").get("address"));
    }
}
