/*
 * Drives the question-answering screens end to end under Robolectric: the past-paper list, chapter
 * practice opened from the question-bank tab, the answer sheet, hand-in and the report screens.
 * Helpers open each screen the way a user reaches it, then swipe the question pager and tap
 * options by position. Each test asserts on visible text and on the fake server's JSON data, which
 * the screens' requests fill with records, collects, feedback and mistakes, so those checks follow
 * an idle wait or waitNext. Shared preferences and the local chapter record file are also set or
 * read directly where a test needs a logged-out user or stored settings.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class AnswerJobsTest extends AppTest {

    /**
     * Starts the paper list with the given type and title extras and waits until the recycler has
     * laid out at least one row, so callers can tap a row by its text straight away.
     */
    private HistoryPaperActivity papers(int type, String name) {
        HistoryPaperActivity a = start(HistoryPaperActivity.class, new Intent().putExtra("type", type).putExtra("name", name));
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return a;
    }

    /** Opens a past paper from its list, as the user taps it. */
    private AnswerQuestionActivity paper(String title) {
        // Type 2 with the title 历年真题 is the past-paper list every test here opens.
        HistoryPaperActivity list = papers(2, "历年真题");
        clickText(list.findViewById(R.id.recyclerView), title);
        // waitNext gives back the intent the tap fired; starting it builds the exam screen the app
        // would open.
        return start(AnswerQuestionActivity.class, waitNext(list));
    }

    /** Opens the chapter practice of 细胞膜的物质转运功能 (questions 1001, 1002) from the question-bank tab. */
    private AnswerQuestionActivity chapter() {
        MainActivity main = start(MainActivity.class);
        // The question-bank tab is the fragment tagged tab0; its subject list loads
        // asynchronously, so the view is searched until 生理学 appears before anything is tapped.
        View v = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        idleUntil(() -> find(v, "生理学") != null);
        // Each tap opens the next level: subject, then chapter, then the section whose practice
        // holds the two questions.
        clickText(v, "生理学");
        clickText(v, "细胞的基本功能");
        clickText(v, "细胞膜的物质转运功能");
        return start(AnswerQuestionActivity.class, waitNext(main));
    }

    /** Swipes to the question at pos and gives its page. */
    private static View page(AnswerQuestionActivity a, int pos) {
        RecyclerView pager = a.findViewById(R.id.recyclerViewPager);
        // findViewByPosition returns null for a page that is not laid out, so the pager is
        // scrolled there and idled before looking again; a page already on screen is returned
        // without scrolling, which leaves the shown question unchanged.
        if (pager.getLayoutManager().findViewByPosition(pos) == null) {
            pager.scrollToPosition(pos);
            idle();
        }
        return pager.getLayoutManager().findViewByPosition(pos);
    }

    /** Whether the screen is set to night mode and shows it. */
    private static boolean night(AnswerQuestionActivity a) {
        // Both the delegate's private mLocalNightMode field and the resources' uiMode must report
        // night, so a mode that is stored but not applied to the configuration fails the check.
        return (int) ReflectionHelpers.getField(a.getDelegate(), "mLocalNightMode") == AppCompatDelegate.MODE_NIGHT_YES
                && (a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Index of the first visible pager page, which is the question on screen; tests use it to see
     * whether answering advanced the pager or the answer sheet jumped.
     */
    private static int shown(AnswerQuestionActivity a) {
        return ((LinearLayoutManager) ((RecyclerView) a.findViewById(R.id.recyclerViewPager)).getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Taps the option at this zero-based index of question pos; for example choose(a, 0, 1) picks
     * the second option, which the practice test later reads back as 我的答案:B.
     */
    private static void choose(AnswerQuestionActivity a, int pos, int option) {
        ((RecyclerView) page(a, pos).findViewById(R.id.recyclerView)).getChildAt(option).performClick();
        idle();
    }

    /**
     * The server's records array as a list of objects, or an empty list while the key is absent,
     * so isEmpty() works before anything has been saved.
     */
    private List<JSONObject> records() {
        return server.data().getJSONArray("records") == null ? Collections.emptyList()
                : server.data().getJSONArray("records").stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    @Test
    public void pastPapersListShowsDifficultyAndState() {
        login("13800138000");
        HistoryPaperActivity a = papers(2, "历年真题");
        // texts ends each text it collects with |, so the first paper's row reads its title, then
        // its difficulty and state.
        String rows = texts(a.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains("2023年临床执业医师真题（节选）|难度3, 未开始答题|"));
        assertTrue(rows.contains("2022年临床执业医师真题（VIP）"));
    }

    // loading more without a network keeps the papers already listed
    @Test
    public void aFailedLaterPageKeepsTheListShown() {
        login("13800138000");
        HistoryPaperActivity a = papers(2, "历年真题");
        // With no active network the load-more request fails, and a dialog reports 网络连接失败.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.onLoadMore();// pulled up
        idle();
        assertTrue(dialogText().contains("网络连接失败"));
        // The failed later page must not replace the rows already shown with the empty view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void tappingAPaperOpensItAsAnExam() {
        login("13800138000");
        AnswerQuestionActivity a = paper("2023年临床执业医师真题（节选）");
        // A visible countdown marks that the paper opened in exam mode.
        assertEquals(View.VISIBLE, a.findViewById(R.id.testCountdown).getVisibility());
        String first = texts(page(a, 0));
        assertTrue(first, first.contains("A1型题"));
        // Answering question index 1 with option 1 moves the pager on to index 2 by itself.
        choose(a, 1, 1);
        assertEquals(2, shown(a));
    }

    // the VIP lock and the anonymous limit
    @Test
    public void vipPapersAndAnonymousTriesAreLimited() {
        login("13800138000");
        HistoryPaperActivity a = papers(2, "历年真题");
        clickText(a.findViewById(R.id.recyclerView), "2022年临床执业医师真题（VIP）");
        // 13800138000 is refused the VIP paper with a dialog and no screen starts, while
        // 13900139000 below opens it.
        assertTrue(dialogText().contains("只有VIP学员可以使用学习"));
        assertNull(next(a));
        // Together with the logged-out flag, the stored QUESTION_YEAR_EXAM value of 3 is enough
        // for even the free paper to be refused with 还没有登录.
        SPUtil.setShareBooleanData("IS_LOGIN", false);
        SPUtil.setShareIntData("QUESTION_YEAR_EXAM", 3);
        a = papers(2, "历年真题");
        clickText(a.findViewById(R.id.recyclerView), "2023年临床执业医师真题（节选）");
        assertTrue(dialogText().contains("还没有登录"));
        assertNull(next(a));
        login("13900139000");
        a = papers(2, "历年真题");
        clickText(a.findViewById(R.id.recyclerView), "2022年临床执业医师真题（VIP）");
        assertEquals(AnswerQuestionActivity.class.getName(), waitNext(a).getComponent().getClassName());
    }

    @Test
    public void leavingHalfwaySavesAndTheListOffersToContinue() {
        login("13800138000");
        AnswerQuestionActivity a = paper("2023年临床执业医师真题（节选）");
        choose(a, 1, 1);
        click(a, R.id.imgBack);
        assertTrue(dialogText().contains("退出后将为您保存做题记录"));
        pressDialog("确定");
        idleUntil(a::isFinishing);
        // The saved record has is_set 1 here, where a hand-in stores 0, and its condition maps
        // each question id to the chosen option indexes, so 1001 holds [1].
        JSONObject rec = records().get(0);
        assertEquals("1", rec.getString("is_set"));
        assertEquals("[1]", rec.getJSONObject("condition").getString("1001"));
        // Sorting the keys in a TreeSet makes the comparison independent of JSON key order.
        assertEquals("[1001, 1003, 1004, 1006]", new TreeSet<>(rec.getJSONObject("condition").keySet()).toString());
        HistoryPaperActivity list = papers(2, "历年真题");
        // The continue link shows the unfinished paper's title after two spaces.
        assertEquals("继续答题  2023年临床执业医师真题（节选）", text(list, R.id.tvContinueAnswer));
        click(list, R.id.tvContinueAnswer);
        AnswerQuestionActivity again = start(AnswerQuestionActivity.class, waitNext(list));
        // Reopening through the continue link rebuilds the same paper, so page 2 again shows its
        // question.
        assertTrue(texts(page(again, 2)).contains("神经细胞静息电位的形成主要是由于"));
    }

    @Test
    public void practiceShowsTheAnswerAndExplanation() {
        AnswerQuestionActivity a = chapter();
        choose(a, 0, 1);
        // In chapter practice the answer is revealed by tapping 查看答案 on the same page.
        clickText(page(a, 0), "查看答案");
        String shown = texts(page(a, 0));
        assertTrue(shown, shown.contains("正确答案:B\u00a0\u00a0我的答案:B"));
        assertTrue(shown.contains("葡萄糖进入红细胞是经载体介导的易化扩散"));
        assertTrue(shown.contains("考点：|细胞膜的物质转运功能|"));
    }

    /**
     * Content of the most recent popup window in the application, here the more menu opened by
     * imgMore.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * toString of a server value, or null while the key is absent, so idleUntil conditions can
     * wait for it to arrive before calling contains.
     */
    private static String json(Object o) {
        return o == null ? null : o.toString();
    }

    @Test
    public void tappingTheTimerPausesUntilTheOverlayIsTapped() {
        AnswerQuestionActivity a = chapter();
        click(a, R.id.tvTime);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llRest).getVisibility());
        assertTrue(text(a, R.id.tvUsedTime).startsWith("已用时"));
        // The state line counts the chapter's two questions, none of them answered yet.
        assertEquals("共2题，还有2题未答", text(a, R.id.tvQuestionSatte));
        click(a, R.id.llRest);
        assertEquals(View.GONE, a.findViewById(R.id.llRest).getVisibility());
    }

    // the exam time limit
    @Test
    public void whenExamTimeRunsOutThePaperIsHandedIn() {
        login("13800138000");
        // A ptime of 0 leaves the paper no exam time, so the countdown runs out right after it
        // opens.
        server.data().getJSONArray("papers").getJSONObject(0).put("ptime", "0");
        AnswerQuestionActivity a = paper("2023年临床执业医师真题（节选）");
        assertTrue(idleUntil(() -> dialogText().contains("考试时间已到")));
        pressDialog("确定");
        assertEquals(AnswerReportActivity.class.getName(), waitNext(a).getComponent().getClassName());
        // The forced hand-in stores the record with is_set 0, the same as a normal hand-in.
        assertEquals("0", records().get(0).getString("is_set"));
    }

    // a paper without a time limit counts up and is not handed in at once
    @Test
    public void aPaperWithoutATimeLimitHasNoCountdown() {
        login("13800138000");
        // Without ptime there is no countdown, so idleUntil gives up and returns false because the
        // time-up dialog never appears.
        server.data().getJSONArray("papers").getJSONObject(0).remove("ptime");
        AnswerQuestionActivity a = paper("2023年临床执业医师真题（节选）");
        assertFalse(idleUntil(() -> dialogText().contains("考试时间已到")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvTime).getVisibility());
    }

    @Test
    public void collectingFromTheMoreMenuNeedsLoginAndTogglesOnTheServer() {
        AnswerQuestionActivity a = chapter();
        click(a, R.id.imgMore);
        // Logged out, collecting is refused with the login dialog.
        clickText(popup(), "收藏");
        assertTrue(dialogText().contains("还没有登录"));
        login("13800138000");
        a = chapter();
        click(a, R.id.imgMore);
        clickText(popup(), "收藏");
        // The server's collects receives question 1001; the menu item then reads 已收藏, and tapping
        // it again removes 1001.
        assertTrue(idleUntil(() -> json(server.data().get("collects")) != null && json(server.data().get("collects")).contains("1001")));
        assertTrue(find(popup(), "已收藏") != null);
        clickText(popup(), "已收藏");
        assertTrue(idleUntil(() -> !json(server.data().get("collects")).contains("1001")));
    }

    @Test
    public void reportingAnErrorNeedsFiveCharactersAndReachesTheServer() {
        AnswerQuestionActivity a = chapter();
        choose(a, 0, 1);
        clickText(page(a, 0), "查看答案");
        clickText(page(a, 0), "纠错");
        assertEquals(View.VISIBLE, a.findViewById(R.id.llFeedBack).getVisibility());
        // The tag is tapped first; its text 答案错误 becomes the prefix the server receives, as the
        // later 答案错误:答案应为C选项 shows.
        assertTrue(clickText(a.findViewById(R.id.llFeedBack), "答案错误"));// the tag sends what it reads
        type(a, R.id.etFeedback, "答案错");
        click(a, R.id.btnSubmit);
        // 答案错 has three characters, fewer than five, so it is refused with 输入文字过少; 答案应为C选项 has
        // seven and is sent.
        assertTrue(dialogText().contains("输入文字过少"));
        type(a, R.id.etFeedback, "答案应为C选项");
        click(a, R.id.btnSubmit);
        assertTrue(idleUntil(() -> json(server.data().get("feedback")) != null));
        assertTrue(json(server.data().get("feedback")).contains("答案错误:答案应为C选项"));
        assertEquals(View.GONE, a.findViewById(R.id.llFeedBack).getVisibility());
    }

    @Test
    public void moreMenuSetsFontSizeAndNightMode() {
        AnswerQuestionActivity a = chapter();
        click(a, R.id.imgMore);
        popup().findViewById(R.id.imgText3).performClick();
        // The third size icon stores TEXT_SIZE_TYPE 2.
        assertEquals(2, SPUtil.getShareIntData("TEXT_SIZE_TYPE"));
        popup().findViewById(R.id.tvNight).performClick();
        idle();
        assertTrue(SPUtil.getShareBooleanData("IS_NIGHT_MODE"));
        assertTrue(night(a));
        // A freshly opened chapter screen reads IS_NIGHT_MODE back, so night mode survives
        // reopening.
        assertTrue(night(chapter()));// still night when opened again
    }

    @Test
    public void answerSheetJumpsToTheTappedQuestion() {
        AnswerQuestionActivity a = chapter();
        choose(a, 0, 1);
        click(a, R.id.imgAnswerSheet);
        Intent toSheet = next(a);
        AnswerSheetActivity sheet = start(AnswerSheetActivity.class, toSheet);
        GridView grid = sheet.findViewById(R.id.gridview);
        // The sheet grid lists the two questions by number.
        assertEquals("1|2|", texts(grid));
        // Tapping item 1 finishes the sheet with a result; Robolectric does not deliver it by
        // itself, so the sheet's result code and intent are passed back to the answer screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(sheet.isFinishing());
        shadowOf(a).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        idle();
        // The returned result moves the pager to question index 1.
        assertEquals(1, shown(a));
    }

    @Test
    public void handingInFromTheSheetSendsWrongAnswersAndShowsTheReport() {
        login("13800138000");
        AnswerQuestionActivity a = chapter();
        // Option 0 is A, a wrong answer to the first question, whose correct answer is B.
        choose(a, 0, 0);
        click(a, R.id.imgAnswerSheet);
        AnswerSheetActivity sheet = start(AnswerSheetActivity.class, next(a));
        click(sheet, R.id.tvSubmit);
        // The second question is still unanswered, so the sheet warns before handing in.
        assertTrue(dialogText().contains("还有题目未做完"));
        pressDialog("确定");
        Intent toReport = waitNext(sheet);
        // The wrong answer reaches the server's mistakes with the chosen letter A.
        assertTrue(json(server.data().get("mistakes")).contains("\"answer\":\"A\""));
        assertEquals("0", records().get(0).getString("is_set"));
        // Handing in from the sheet finishes the answer screen as well as opening the report.
        assertTrue(a.isFinishing());
        AnswerReportActivity report = start(AnswerReportActivity.class, toReport);
        assertEquals("答题类型：章节练习", text(report, R.id.tvType));
        assertEquals("2", text(report, R.id.tvTotalNum));
        // No right answer out of 2 questions gives 0%.
        assertEquals("0%", text(report, R.id.tvRate));
        assertTrue(idleUntil(() -> find(report.findViewById(R.id.recyclerViewK), "生理学") != null));
        click(report, R.id.tvWrong);
        Intent wrong = next(report);
        // The wrong-answer review opens the answer screen with type 4 and the title 错题解析, where
        // the correct answers show.
        assertEquals(4, wrong.getIntExtra("type", 0));
        assertEquals("错题解析", wrong.getStringExtra("typeName"));
        AnswerQuestionActivity analysis = start(AnswerQuestionActivity.class, wrong);
        assertTrue(texts(page(analysis, 0)).contains("正确答案:B"));
        click(report, R.id.tvContinue);
        // Continuing to practise starts the answer screen again with type 1.
        assertEquals(1, next(report).getIntExtra("type", 0));
    }

    // not logged in, nothing is sent and the record stays on the phone
    @Test
    public void anonymousHandInKeepsTheRecordLocally() {
        AnswerQuestionActivity a = chapter();
        choose(a, 0, 1);
        choose(a, 1, 2);
        click(a, R.id.imgBack);
        assertTrue(dialogText().contains("确定要交卷吗"));
        pressDialog("确定");
        AnswerReportActivity report = start(AnswerReportActivity.class, waitNext(a));
        // Both answers are right, so the rate is 2 of 2, 100%.
        assertEquals("100%", text(report, R.id.tvRate));
        // Logged out, nothing reaches the server's records, and the hand-in is written to the
        // chapter record file instead.
        assertTrue(records().isEmpty());
        assertTrue(FileUtil.getJsonFromSD("QUESTION_CHAPTER_RECOD_FILE").contains("111"));
        PaperCollectActivity records = start(PaperCollectActivity.class, new Intent().putExtra("type", 2));
        // The record screen opened with type 2 has its chapter records in its first fragment,
        // which loads them when refreshed.
        RefreshHandler.OnActionListener chapters = (RefreshHandler.OnActionListener) records.getSupportFragmentManager().getFragments().get(0);
        chapters.onRefresh();// pulled down: the local records load
        idle();
        clickText(records.findViewById(R.id.recyclerView), "细胞膜的物质转运功能");
        AnswerReportActivity local = start(AnswerReportActivity.class, waitNext(records));
        // The first 15 characters are the five-character label and a ten-character yyyy-MM-dd
        // date, so only today's date is compared and not the time.
        assertEquals("交卷时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(local, R.id.tvTime).substring(0, 15));
    }

    @Test
    public void examReportShowsScoresAndTheDataReportFollows() {
        login("13800138000");
        AnswerQuestionActivity a = paper("2023年临床执业医师真题（节选）");
        // Page 5 takes three options and needs 确定 to confirm them, unlike the single-choice pages.
        choose(a, 1, 1);
        choose(a, 2, 0);
        choose(a, 3, 2);
        choose(a, 5, 0);
        choose(a, 5, 1);
        choose(a, 5, 3);
        clickText(page(a, 5), "确定");
        click(a, R.id.imgBack);
        pressDialog("确定");
        AnswerReportActivity report = start(AnswerReportActivity.class, waitNext(a));
        assertEquals("100", text(report, R.id.tvHignScore));
        assertEquals("100%", text(report, R.id.tvAccuracy));
        MainActivity main = start(MainActivity.class);
        clickText(main.getSupportFragmentManager().findFragmentByTag("tab0").getView(), "做题报告");
        PredictionScoreActivity data = start(PredictionScoreActivity.class, waitNext(main));
        // The data report opened from the home tab shows 150 as its high score for the same
        // account whose paper report showed 100.
        assertEquals("150", text(data, R.id.tvHignScore));
        assertEquals("100%", text(data, R.id.tvAccuracy));
    }
}
