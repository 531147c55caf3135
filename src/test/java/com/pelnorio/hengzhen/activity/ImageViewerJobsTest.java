/*
 * Checks that tapping a post's picture in the community tab opens a full-screen viewer at that
 * picture, with an "n/total" counter. Swiping left and right moves through the pictures, and a tap
 * on a page closes the viewer. `swipe` fakes a horizontal drag and then drives the pager's
 * settling scroll itself, because no frames are drawn.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;

import org.junit.Test;

public class ImageViewerJobsTest extends AppTest {

    private static void swipe(ViewPager pager, int dx) {
        long t = SystemClock.uptimeMillis();
        // A left swipe (dx < 0) starts 10 px from the right edge and a right swipe starts at x 10,
        // so the whole drag stays inside the pager.
        float x = dx < 0 ? pager.getWidth() - 10 : 10, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of dx/5 each, 10 ms apart, then the up at x + dx at 60 ms. For example, width
        // 300 and dx −200 start at 290 and move through 250, 210, 170, 130 to 90.
        for (int i = 1; i <= 5; i++) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        for (int i = 0; i < 3; i++) { // Robolectric draws no frames: the pager's settling scroll runs here
            idle();
            pager.computeScroll();
        }
    }

    @Test
    public void picturesOfAPostSwipeFullScreenWithTheirNumberAndATapCloses() {
        // A third post with three pictures is added to the server's posts before the main screen
        // loads.
        server.data().getJSONArray("posts").add(new JSONObject().fluentPut("id", 3).fluentPut("u_id", "2").fluentPut("content", "笔记三张")
                .fluentPut("pictures", new JSONArray().fluentAdd("/files/img/n1.png").fluentAdd("/files/img/n2.png").fluentAdd("/files/img/n3.png"))
                .fluentPut("ctime_ms", System.currentTimeMillis()).fluentPut("zan_users", new JSONArray()));
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(2).performClick();
        idle();
        RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerView);
        // Waits until the feed lists three items, so the new post is on screen at position 0.
        idleUntil(() -> feed.getAdapter().getItemCount() == 3);
        ((RecyclerView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ImgRecyclerView)).getChildAt(1).performClick();
        // The viewer is started with the intent main fired for the second picture (child 1), so it
        // opens at item 1 and shows 2/3.
        ImageViewerActivity viewer = start(ImageViewerActivity.class, next(main));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(viewer, R.id.tv_num));
        // A left drag of two thirds of the width goes to the next picture, the last one.
        swipe(pager, -pager.getWidth() * 2 / 3);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(viewer, R.id.tv_num));
        // Two right drags go from item 2 back to item 0, shown as 1/3.
        swipe(pager, pager.getWidth() * 2 / 3);
        swipe(pager, pager.getWidth() * 2 / 3);
        assertEquals("1/3", text(viewer, R.id.tv_num));
        // Tapping the page's view finishes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
