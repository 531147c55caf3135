/*
 * Exercises the screen that lists a logged-in user's collected questions, wrong questions or
 * answer records, chosen by the type extra 0, 1 or 2. Each list has a tab by chapter and a tab by
 * paper. Tests seed the server's collects, mistakes and records arrays, open the screen, pick a
 * tab, and follow the Intents its rows start into the answer and report screens. A change made on
 * the answer screen reaches the list only after the test hands that screen's result back with
 * receiveResult, which makes the list reload.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.ExamBean;

import org.junit.Test;

public class PaperCollectJobsTest extends AppTest {

    private PaperCollectActivity open(int type) {
        // Logging in first lets the screen load this user's data when it starts.
        login("13800138000");
        return start(PaperCollectActivity.class, new Intent().putExtra("type", type));
    }

    private static View tab(PaperCollectActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).select();
        idle();
        // Returns the view of the fragment at index i, relying on the fragment manager listing
        // fragments in tab order.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private void add(String key, String json) {
        // Creates the array the first time it is needed, so seeding works on empty server data.
        // The json uses fastjson's lenient form, with unquoted keys and single quotes.
        if (server.data().getJSONArray(key) == null) server.data().put(key, new JSONArray());
        server.data().getJSONArray(key).add(JSON.parseObject(json));
    }

    @Test
    public void collectionByChapterOpensTheQuestionsAndUncollectingEmptiesIt() {
        add("collects", "{u_id:'1',cid:'1',qid:'1001',answer:'B'}");
        PaperCollectActivity a = open(0);
        View v = tab(a, 0);
        // The chapter row shows how many collected questions it holds: one here.
        assertTrue(idleUntil(() -> find(v, "收藏1题") != null));
        clickText(v, "生理学");
        Intent toAnswer = waitNext(a);
        // The collection list opens the answer screen with type 2.
        assertEquals(2, toAnswer.getIntExtra("type", 0));
        AnswerQuestionActivity q = start(AnswerQuestionActivity.class, toAnswer);
        // The answer stored in the seeded collect, B, is shown as the user's answer.
        assertTrue(texts(q.findViewById(R.id.recyclerViewPager)).contains("我的答案:B"));
        // Tapping imgStart uncollects the question; the server array empties once that request
        // completes.
        click(q, R.id.imgStart);
        assertTrue(idleUntil(() -> server.data().getJSONArray("collects").isEmpty()));
        // Hands the result back as the system would on return, so the list reloads and shows its
        // empty message.
        shadowOf(a).receiveResult(toAnswer, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> find(v, "暂无收藏试题") != null));
    }

    // a tap on a sign opens that chapter, the list learning the new row count with the rows; a sub-chapter opens its own questions
    @Test
    public void expandingChaptersChangesTheCountOnlyWithTheRowsAndASubChapterOpensItsOwnQuestions() throws Exception {
        add("collects", "{u_id:'1',cid:'1',qid:'1001',answer:'B'}");
        add("collects", "{u_id:'1',cid:'1',qid:'1003',answer:'A'}");
        PaperCollectActivity a = open(0);
        View v = tab(a, 0);
        assertTrue(idleUntil(() -> find(v, "收藏2题") != null));
        RecyclerView list = v.findViewById(R.id.recyclerView);
        // Expands the first chapter row.
        list.getChildAt(0).findViewById(R.id.imgSign).performClick();
        Thread.sleep(200);// time for any recount away from the main thread
        // Checked before idle: the adapter count must already equal the rows laid out, so a count
        // changed without its rows would fail here.
        assertEquals(list.getChildCount(), list.getAdapter().getItemCount());
        idle();
        // After the first expansion the adapter holds two rows; expanding the second row brings
        // the child count to four.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.imgSign).performClick();
        idle();
        assertEquals(4, list.getChildCount());
        clickText(v, "细胞膜的物质转运功能");
        // The sub-chapter opens with its own total of 1, not the chapter's 2.
        assertEquals(1, ((ExamBean) waitNext(a).getSerializableExtra("examBean")).mTotalNum);
    }

    // nothing in the wrong-book
    @Test
    public void anEmptyWrongBookSaysSo() {
        View v = tab(open(1), 0);
        // The empty wrong-book shows both a message dialog and the empty layout.
        assertTrue(idleUntil(() -> dialogText().contains("暂无错题")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void wrongBookByPaperOpensAQuestionAndRemovingTheLastOneClosesAndEmptiesTheList() {
        add("mistakes", "{u_id:'1',cid:'1',pid:'2001',qid:'1003',answer:'B'}");
        PaperCollectActivity a = open(1);
        View v = tab(a, 1);
        ExpandableListView list = v.findViewById(R.id.expandableListView);
        // The by-paper tab groups mistakes by pid, under the paper's title.
        assertTrue(idleUntil(() -> find(list, "2023年临床执业医师真题（节选）") != null));
        // Groups start collapsed, so the question row exists only after expanding.
        list.expandGroup(0);
        idle();
        clickText(list, "神经细胞静息电位的形成主要是由于");
        Intent toAnswer = waitNext(a);
        assertEquals("错题本", toAnswer.getStringExtra("typeName"));
        AnswerQuestionActivity q = start(AnswerQuestionActivity.class, toAnswer);
        // Deleting the only mistake empties the server array, shows the no-more message and
        // finishes the answer screen.
        click(q, R.id.imgDelete);
        assertTrue(idleUntil(() -> dialogText().contains("没有错题了")));
        assertTrue(server.data().getJSONArray("mistakes").isEmpty());
        assertTrue(q.isFinishing());
        shadowOf(a).receiveResult(toAnswer, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> find(v, "暂无错题") != null)); // the by-paper list is empty on return
        // The reload leaves no paper group at all.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void recordsOpenTheReportOrContinueTheUnfinishedPaper() {
        // Three records. Chapter 111 has is_set 0 and opens the report. Chapter 112 and paper 2001
        // have is_set 1, show as unfinished, and resume with their use_time. condition maps each
        // question id to the answers chosen, and an empty list means the question is unanswered.
        add("records", "{u_id:'1',cid:'1',chid:'111',type:'0',total_count:'2',true_count:1,use_time:'40',start_time:'1700000000',"
                + "end_time:'1700000040',is_set:'0',pos:'0',rid:'1',condition:{'1001':[1],'1002':[0]}}");
        add("records", "{u_id:'1',cid:'1',chid:'112',type:'0',total_count:'2',true_count:0,use_time:'20',start_time:'1700000000',"
                + "end_time:'1700000020',is_set:'1',pos:'1',rid:'3',condition:{'1003':[1],'1004':[]}}");
        add("records", "{u_id:'1',cid:'1',pid:'2001',type:'2',total_count:'4',true_count:1,use_time:'30',start_time:'1700000000',"
                + "end_time:'1700000030',is_set:'1',pos:'2',rid:'2',condition:{'1001':[1],'1003':[],'1004':[],'1006':[]}}");
        PaperCollectActivity a = open(2);
        View chapters = tab(a, 0);
        assertTrue(idleUntil(() -> texts(chapters).contains("细胞膜的物质转运功能")));
        clickText(chapters, "细胞膜的物质转运功能");
        Intent report = waitNext(a);
        assertEquals(AnswerReportActivity.class.getName(), report.getComponent().getClassName());
        // The unfinished chapter record is labelled as such in the chapter tab.
        assertTrue(texts(chapters).contains("未做完"));
        clickText(chapters, "细胞的生物电现象");
        Intent unfinished = waitNext(a);
        assertEquals(AnswerQuestionActivity.class.getName(), unfinished.getComponent().getClassName());
        // The unfinished record's use_time of 20 is passed on, so the timer resumes from it.
        assertEquals(20, unfinished.getIntExtra("useTime", 0));
        View papers = tab(a, 1);
        assertTrue(idleUntil(() -> texts(papers).contains("未做完")));
        clickText(papers, "2023年临床执业医师真题（节选）");
        Intent resume = waitNext(a);
        // A paper record resumes under the past-papers type name, not the wrong-book one.
        assertEquals("历年真题", resume.getStringExtra("typeName"));
        assertEquals(30, resume.getIntExtra("useTime", 0));
        AnswerQuestionActivity q = start(AnswerQuestionActivity.class, resume);
        click(q, R.id.testCountdown);
        // Of the four questions in the paper's condition, only 1001 has an answer, so three remain
        // unanswered.
        assertEquals("共4题，还有3题未答", text(q, R.id.tvQuestionSatte));
    }
}
