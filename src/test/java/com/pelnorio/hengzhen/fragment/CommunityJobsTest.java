/*
 * Drives the community tab of the main screen against the test server's JSON data: the feed's
 * paging and pull-to-refresh, likes from a row, opening posts and pictures, the login gate on
 * posting, and counts carried back from a post's page. Each test reaches the feed through feed(),
 * which keeps the activity controller in mMain so that visit() and the posting test can stop and
 * restart the main screen around a second activity. row() and rowText() read the bound view at an
 * adapter position, and post() reads the server's copy of a post to check what a click changed
 * there.
 */
package com.pelnorio.hengzhen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.pelnorio.hengzhen.activity.CommunityDetail;
import com.pelnorio.hengzhen.activity.ImageViewerActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.activity.ReleaseCommunity;
import com.pelnorio.hengzhen.bean.CommunityBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

public class CommunityJobsTest extends AppTest {

    /**
     * Set by feed(). visit() and the last test pause, stop and restart the main screen through it,
     * so the fragment goes through a return from another activity.
     */
    private ActivityController<MainActivity> mMain;

    /**
     * CommunityFragment.isChange, currentZan and currentComments are static, so values left by one
     * test (for example through visit()) would carry into the next. They are put back to false, -1
     * and 0 after each test.
     */
    @After
    public void forgetCommunityState() {
        CommunityFragment.isChange = false;
        CommunityFragment.currentZan = -1;
        CommunityFragment.currentComments = 0;
    }

    /** Opens the app on the community tab and waits for the feed. */
    private MainActivity feed() {
        mMain = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = mMain.get();
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(2).performClick();
        // The click on the third tab button (index 2) above shows the community fragment. This
        // wait ends when the list has rows or the empty layout is on screen, so a test that clears
        // every post still gets past it.
        idleUntil(() -> list(main) != null && (list(main).getAdapter().getItemCount() > 0 || tab(main).findViewById(R.id.llEmpty).isShown()));
        idle();
        return main;
    }

    /** The community tab's own views (the other tabs use the same ids). */
    private static View tab(MainActivity main) {
        // Looked up by tag "tab2" because findViewById on the activity could return the same id
        // from another tab's fragment. It is null before the fragment exists, and list() passes
        // that on so feed()'s wait keeps polling.
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        return tab == null ? null : tab.getView();
    }

    private static RecyclerView list(MainActivity main) {
        return tab(main) == null ? null : tab(main).findViewById(R.id.recyclerView);
    }

    private static View row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // this throws for rows that are not on screen.
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(MainActivity main, int position, int id) {
        // The result is compared with strings such as "1|" here and "社区动态空空如也～|发个动态|" for a whole
        // layout, so texts() puts "|" after each text it collects.
        return texts(row(main, position).findViewById(id));
    }

    /** A finger drag of dy pixels over the pull-to-refresh layout. */
    private static void drag(MainActivity main, int dy) {
        View layout = tab(main).findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A downward drag (dy > 0) starts near the top at y = 20 so it reads as pull-to-refresh.
        // An upward one starts at y = 400 so there is room to move; for example, dy = -300 ends at
        // y = 100.
        float y = dy > 0 ? 20 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The first move is only 30 pixels in the drag's direction and the second covers the rest,
        // so the layout sees a small step before the large one. All four events share down time t
        // and are 10 ms apart.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + Integer.signum(dy) * 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        idle();
    }

    private JSONObject post(String id) {
        // Matches on the string form of "id", so post("2") also finds a post whose id is stored as
        // a number. Returns null if no post matches.
        for (Object o : server.data().getJSONArray("posts")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }

    /** Opens the post of this row, acts on its page, and comes back to the feed. */
    private void visit(MainActivity main, int position, Consumer<CommunityDetail> act) {
        // The click only produces an intent. The test stops the main screen itself and starts
        // CommunityDetail with the intent that this click produced.
        row(main, position).performClick();
        mMain.pause().stop();
        CommunityDetail detail = start(CommunityDetail.class, next(main));
        act.accept(detail);
        // Finishing the detail, then restarting, starting and resuming mMain, replays the return
        // to the feed, where the visited row is expected to pick up its new counts.
        detail.finish();
        mMain.restart().start().resume();
        idle();
    }

    @Test
    public void feedShowsNewestFirstLoadsMoreAtTheEndAndRefreshesToTheFirstPage() {
        // After one load-more the list holds 13 rows, so the server has 13 posts in all: these
        // eleven plus two others. A page holds 10.
        JSONArray posts = server.data().getJSONArray("posts");
        for (int i = 100; i <= 110; i++) {
            posts.add(new JSONObject().fluentPut("id", i).fluentPut("u_id", "2").fluentPut("content", "打卡第" + i + "天")
                    .fluentPut("pictures", new JSONArray()).fluentPut("ctime_ms", System.currentTimeMillis()).fluentPut("zan_users", new JSONArray()));
        }
        MainActivity main = feed();
        assertEquals(10, list(main).getAdapter().getItemCount());
        // Post 110, the highest id added, is expected at position 0.
        assertEquals("打卡第110天|", rowText(main, 0, R.id.CommunityContent));
        assertEquals("小李医生|", rowText(main, 0, R.id.friend_name));
        list(main).scrollToPosition(9);
        idle();
        // At the end of the list an upward drag asks for the next page. The 3 remaining posts take
        // the count from 10 to 13.
        drag(main, -300);
        idleUntil(() -> list(main).getAdapter().getItemCount() == 13);
        assertEquals(13, list(main).getAdapter().getItemCount());
        list(main).scrollToPosition(0);
        idle();
        // A downward drag at the top reloads the feed, and the list drops back to the first page
        // of 10.
        drag(main, 300);
        idleUntil(() -> list(main).getAdapter().getItemCount() == 10);
        assertEquals(10, list(main).getAdapter().getItemCount());
    }

    @Test
    public void likingFromTheListFlipsTheHeartAndTheCount() {
        // Logged in as user "1", the id this test later looks for in zan_users. Row 0 is post "2",
        // which starts with no likes.
        login("13800138000");
        MainActivity main = feed();
        assertEquals("0|", rowText(main, 0, R.id.PraiseCount));
        row(main, 0).findViewById(R.id.Btn_dianzan).performClick();
        idleUntil(() -> rowText(main, 0, R.id.PraiseCount).equals("1|"));
        assertEquals("1|", rowText(main, 0, R.id.PraiseCount));
        // The heart's tag holds the drawable id it shows, so R.mipmap.dianzan marks the post as
        // liked.
        assertEquals(R.mipmap.dianzan, row(main, 0).findViewById(R.id.Btn_dianzan).getTag());
        assertTrue(post("2").getJSONArray("zan_users").contains("1"));
        // The second tap goes to the layout around the button rather than to the button itself, so
        // both targets are shown to toggle the like.
        row(main, 0).findViewById(R.id.Btn_dianzan_lay).performClick();
        idleUntil(() -> rowText(main, 0, R.id.PraiseCount).equals("0|"));
        assertEquals("0|", rowText(main, 0, R.id.PraiseCount));
        assertTrue(post("2").getJSONArray("zan_users").isEmpty());
    }

    // the server refuses a like without a user (code 204) and the app shows its message
    @Test
    public void likingLoggedOutShowsTheRefusal() {
        MainActivity main = feed();
        row(main, 1).findViewById(R.id.Btn_dianzan).performClick();
        idleUntil(() -> dialogText().contains("请先登录"));
        assertTrue(dialogText().contains("请先登录"));
        // The refused like leaves row 1's count at the 1 it started with.
        assertEquals("1|", rowText(main, 1, R.id.PraiseCount));
    }

    @Test
    public void tappingAPostOpensItsPageAndAPictureOpensTheViewer() {
        MainActivity main = feed();
        row(main, 0).performClick();
        Intent next = next(main);
        assertEquals(CommunityDetail.class.getName(), next.getComponent().getClassName());
        // Row 0 holds post "2" and row 1 holds post "1". Both the row and its comments area pass
        // the post as the serialized "CommunityData" extra.
        assertEquals("2", ((CommunityBean) next.getSerializableExtra("CommunityData")).getId());
        row(main, 1).findViewById(R.id.commentsLay).performClick();
        assertEquals("1", ((CommunityBean) next(main).getSerializableExtra("CommunityData")).getId());
        ((RecyclerView) row(main, 1).findViewById(R.id.ImgRecyclerView)).getChildAt(0).performClick();
        next = next(main);
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        // The viewer gets the full picture URLs under "imagedata" and the index of the tapped
        // picture under "position", which is 0 for the first picture.
        assertEquals(server.baseUrl() + "/files/img/post1.png", next.getStringArrayListExtra("imagedata").get(0));
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void postingAsksLoggedOutUsersToLogIn() {
        MainActivity main = feed();
        main.findViewById(R.id.Iv_release_community).performClick();
        idle();
        assertTrue(dialogText().contains("还没有登录|登录后使用完整功能|"));
        // No activity starts until the dialog's login button is pressed.
        assertEquals(null, next(main));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        assertEquals(PwdLoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void loggedInUsersPostFromTheButtonOrTheEmptyFeed() {
        login("13800138000");
        // With no posts, the feed shows the empty layout, and for a logged-in user its button
        // opens the posting screen.
        server.data().getJSONArray("posts").clear();
        MainActivity main = feed();
        assertTrue(texts(tab(main).findViewById(R.id.llEmpty)).contains("社区动态空空如也～|发个动态|"));
        tab(main).findViewById(R.id.tvEmptyBtn).performClick();
        assertEquals(ReleaseCommunity.class.getName(), next(main).getComponent().getClassName());
        idle();
        main.findViewById(R.id.Iv_release_community).performClick();
        assertEquals(ReleaseCommunity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void backFromAPostTheRowShowsItsNewCountsAndBackFromPostingTheFeedReloads() {
        login("13800138000");
        MainActivity main = feed();
        // Row 0 (post "2") is liked and given two comments on its page. The loop waits for the
        // comment count to read "1" and then "2" before it sends the next comment.
        visit(main, 0, detail -> {
            click(detail, R.id.Btn_dianzan);
            idleUntil(() -> text(detail, R.id.PraiseCount).equals("1"));
            for (String n : new String[]{"1", "2"}) {
                type(detail, R.id.EdCommentsContent, "我也一起" + n);
                click(detail, R.id.SendCommentContent);
                idleUntil(() -> text(detail, R.id.CommentsCount).equals(n));
            }
        });
        // After the return, the row shows the counts from the detail page (1 like and 2 comments)
        // without any drag to reload.
        assertEquals("1|", rowText(main, 0, R.id.PraiseCount));
        assertEquals("2|", rowText(main, 0, R.id.CommentsCount));
        assertEquals(R.mipmap.dianzan, row(main, 0).findViewById(R.id.Btn_dianzan).getTag());
        // Row 1 starts with 1 like that user "1"'s tap removes, so its count goes to 0 while its 1
        // comment stays.
        visit(main, 1, detail -> {
            click(detail, R.id.Btn_dianzan);
            idleUntil(() -> text(detail, R.id.PraiseCount).equals("0"));
        });
        assertEquals("0|", rowText(main, 1, R.id.PraiseCount));
        assertEquals("1|", rowText(main, 1, R.id.CommentsCount));

        // Posting stops the main screen the same way visit() does. When the release screen
        // finishes, the feed reloads and shows 3 posts, with the new one first.
        main.findViewById(R.id.Iv_release_community).performClick();
        mMain.pause().stop();
        ReleaseCommunity release = start(ReleaseCommunity.class, next(main));
        type(release, R.id.CommunityContent, "新动态");
        click(release, R.id.ReleaseOk);
        idleUntil(release::isFinishing);
        mMain.restart().start().resume();
        idleUntil(() -> list(main).getAdapter().getItemCount() == 3);
        assertEquals("新动态|", rowText(main, 0, R.id.CommunityContent));
    }
}
