/*
 * Tests the question-bank tab that the main screen shows first: its banners, the practice cards,
 * the chapter tree, customer service, and reloading after a failure or a login. tab() starts the
 * main activity and waits for the chapter 生理学 to appear. card() taps a named card and sums up the
 * started screen as its class name and "type" extra joined by "|", using -1 when there is no type.
 * The count of anonymous chapter tries lives in SPUtil under QUESTION_CHAPTER_EXAM, which two of
 * the tests set or read.
 */
package com.pelnorio.hengzhen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.ActionUrlActivity;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.activity.HistoryPaperActivity;
import com.pelnorio.hengzhen.activity.PaperCollectActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.sobot.chat.activity.SobotChatActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PaperJobsTest extends AppTest {

    private MainActivity main;

    private View tab() {
        main = start(MainActivity.class);
        // The question-bank fragment has the tag "tab0" and is on screen without any tab tap.
        View v = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        idleUntil(() -> find(v, "生理学") != null);
        return v;
    }

    /** Taps the card showing this name; the screen it opens and the type it gives. */
    private String card(View tab, String name) {
        assertTrue(name, clickText(tab, name));
        Intent next = next(main);
        // For example, 模拟试卷 gives HistoryPaperActivity's class name followed by "|3".
        return next.getComponent().getClassName() + "|" + next.getIntExtra("type", -1);
    }

    @Test
    public void bannersShowAndATapOpensItsPage() {
        // The first banner's link is pointed at the test server so that the url of the page it
        // opens can be compared.
        server.data().getJSONArray("banners").getJSONObject(0).put("slider_url", server.baseUrl() + "/guide");
        View v = tab();
        RecyclerView banners = (RecyclerView) ((ViewGroup) v.findViewById(R.id.bannerLayout)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getItemCount());
        banners.getChildAt(0).performClick();
        Intent next = next(main);
        assertEquals(ActionUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/guide", next.getStringExtra("url"));
    }

    // every card but the report opens its screen; the last three are on the second page
    @Test
    public void cardsOpenTheirScreens() {
        login("13800138000");
        View v = tab();
        clickText(v, "每日一练");
        assertTrue(dialogText(), dialogText().contains("本次练习涉及"));
        // 每日一练 first shows a dialog about the practice, and the answer screen starts only after
        // that, so the intent is fetched with waitNext rather than next.
        Intent next = waitNext(main);
        assertEquals(AnswerQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("每日一练", next.getStringExtra("typeName"));
        assertEquals(HistoryPaperActivity.class.getName() + "|3", card(v, "模拟试卷"));
        assertEquals(HistoryPaperActivity.class.getName() + "|2", card(v, "历年真题"));
        ((RecyclerView) ((ViewGroup) v.findViewById(R.id.bannerLayoutTab)).getChildAt(0)).scrollToPosition(1);
        // Scrolling the card pager's inner RecyclerView to position 1 brings 练习记录, 错题练习 and 试题收藏
        // on screen. Their types run 2, 1 and 0.
        idle();
        assertEquals(PaperCollectActivity.class.getName() + "|2", card(v, "练习记录"));
        assertEquals(PaperCollectActivity.class.getName() + "|1", card(v, "错题练习"));
        assertEquals(PaperCollectActivity.class.getName() + "|0", card(v, "试题收藏"));
    }

    @Test
    public void cardsNeedLoginAndAnEmptyReportSaysSo() {
        View v = tab();
        clickText(v, "历年真题");
        assertTrue(dialogText().contains("还没有登录"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        assertEquals(PwdLoginActivity.class.getName(), next(main).getComponent().getClassName());
        login("13800138000");
        v = tab();
        clickText(v, "做题报告");
        assertTrue(dialogText(), dialogText().contains("暂无答题报告"));
    }

    @Test
    public void chapterTreeOpensALeafForPractice() {
        View v = tab();
        // 0/5 is the progress a chapter shows before any of its questions are done.
        assertNotNull(find(v, "0/5"));
        clickText(v, "生理学");
        clickText(v, "细胞的基本功能");
        // Tapping down to a leaf starts practice with that leaf's chid and counts one anonymous
        // try under QUESTION_CHAPTER_EXAM.
        clickText(v, "细胞膜的物质转运功能");
        Intent next = waitNext(main);
        assertEquals(AnswerQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("章节练习", next.getStringExtra("typeName"));
        assertEquals("111", next.getStringExtra("chid"));
        assertEquals(1, SPUtil.getShareIntData("QUESTION_CHAPTER_EXAM"));
    }

    @Test
    public void anonymousChapterPracticeStopsAfterThreeTries() {
        // With three tries already counted, a logged-out user's next leaf shows the login dialog
        // instead of starting practice.
        SPUtil.setShareIntData("QUESTION_CHAPTER_EXAM", 3);
        View v = tab();
        clickText(v, "生理学");
        clickText(v, "细胞的基本功能");
        clickText(v, "细胞膜的物质转运功能");
        assertTrue(dialogText().contains("还没有登录"));
        assertNull(next(main));
    }

    @Test
    public void consultOpensCustomerService() {
        tab();
        click(main, R.id.imgCustom);
        assertEquals(SobotChatActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aFailedLoadRetriesAndLoginReloads() {
        // put returns the previous value, which is kept so the chapter tree can be restored before
        // the retry.
        Object chapters = server.data().put("chapters", "down"); // the server fails on the chapter tree
        ActivityController<MainActivity> c = launch(MainActivity.class, new Intent());
        main = c.get();
        idle();
        View v = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        assertTrue(idleUntil(() -> "加载失败，请稍后重试".equals(text(main, R.id.tvEmpty))));
        server.data().put("chapters", chapters);
        click(main, R.id.tvEmptyBtn);
        assertTrue(idleUntil(() -> find(v, "生理学") != null));
        server.data().getJSONArray("chapters").getJSONObject(0).put("chname", "生理学（新）");
        login("13800138000");
        // Setting refreshData before the pause and resume makes the fragment reload, and the
        // reload shows the renamed chapter.
        PaperFragment.refreshData = true;
        c.pause().resume();
        assertTrue(idleUntil(() -> find(v, "生理学（新）") != null));
    }
}
