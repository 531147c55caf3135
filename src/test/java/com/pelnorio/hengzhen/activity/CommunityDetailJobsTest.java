/*
 * Exercises the community post detail screen reached from the feed on the third main tab: a post
 * with its picture and comments, commenting, and liking with and without a login. Each detail
 * screen is opened by tapping a feed row, and results are checked both on screen and in the fake
 * server's posts and comments arrays. CommunityFragment keeps static fields about the last change,
 * so they are reset after each test to stop one test's like or comment from leaking into the next.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.fragment.CommunityFragment;

import org.junit.After;
import org.junit.Test;

public class CommunityDetailJobsTest extends AppTest {

    @After
    public void forgetCommunityState() {
        CommunityFragment.isChange = false;
        CommunityFragment.currentZan = -1;
        CommunityFragment.currentComments = 0;
    }

    /** Opens the community tab and taps the post at this position of the feed (0: post 2, 1: post 1 with a comment and a picture). */
    private static CommunityDetail open(int position) {
        // The third child of rgTab opens the community tab, whose fragment is tagged tab2.
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(2).performClick();
        idle();
        RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerView);
        // The feed loads asynchronously; waiting for more items than position makes sure a view
        // holder exists to tap.
        idleUntil(() -> feed.getAdapter().getItemCount() > position);
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        CommunityDetail detail = start(CommunityDetail.class, next(main));
        // Waiting ends when a comment row is laid out or the empty view shows, so posts without
        // comments return too.
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.CommentsRecyclerView)).getChildCount() > 0
                || detail.findViewById(R.id.llEmpty).isShown());
        return detail;
    }

    /**
     * Row view of the comment at this position; the list must be laid out first, which open() and
     * the callers' idleUntil waits see to.
     */
    private static View comment(CommunityDetail detail, int position) {
        return ((RecyclerView) detail.findViewById(R.id.CommentsRecyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Overloads the view search with a lookup in the server data: the first object of array key
     * whose idKey equals id, or null.
     */
    private JSONObject find(String key, String idKey, String id) {
        for (Object o : server.data().getJSONArray(key)) if (id.equals(((JSONObject) o).getString(idKey))) return (JSONObject) o;
        return null;
    }

    @Test
    public void showsThePostItsPictureAndItsComments() {
        CommunityDetail detail = open(1);
        assertEquals("动态详情", text(detail, R.id.tvTitle));
        assertEquals("小李医生", text(detail, R.id.friend_name));
        assertEquals("今天把生理学第一章刷完了，细胞膜转运这块终于搞清楚了！", text(detail, R.id.CommunityContent));
        assertEquals("1", text(detail, R.id.CommentsCount));
        assertEquals("1", text(detail, R.id.PraiseCount));
        // texts ends each text with |, hence the trailing bar on single fields.
        assertEquals("衡真学员|", texts(comment(detail, 0).findViewById(R.id.friend_name)));
        assertEquals("加油！一起冲！|", texts(comment(detail, 0).findViewById(R.id.CommunityContent)));
        assertEquals("1|", texts(comment(detail, 0).findViewById(R.id.PraiseCount)));
        ((RecyclerView) detail.findViewById(R.id.ImgRecyclerView)).getChildAt(0).performClick();
        Intent next = next(detail);
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        // The image viewer receives the post's list of pictures, which holds one.
        assertEquals(1, next.getStringArrayListExtra("imagedata").size());
    }

    @Test
    public void aPostWithoutCommentsSaysSo() {
        CommunityDetail detail = open(0);
        assertTrue(texts(detail.findViewById(R.id.llEmpty)).contains("暂无评论～"));
    }

    @Test
    public void aCommentIsSavedAndShownWithTheNewCount() {
        login("13800138000");
        CommunityDetail detail = open(0);
        type(detail, R.id.EdCommentsContent, "我也在备考，一起加油");
        click(detail, R.id.SendCommentContent);
        idleUntil(() -> text(detail, R.id.CommentsCount).equals("1"));
        assertEquals("1", text(detail, R.id.CommentsCount));
        // The new comment shows the commenter's display name 衡真学员 for the logged-in account.
        assertTrue(texts(comment(detail, 0)).contains("衡真学员|") && texts(comment(detail, 0)).contains("我也在备考，一起加油|"));
        // The input is cleared after a successful send.
        assertEquals("", text(detail, R.id.EdCommentsContent));
        // The comment is stored against post 2 as pid 2, with u_id 1 for the account of
        // 13800138000.
        JSONObject saved = find("comments", "pid", "2");
        assertEquals("1", saved.getString("u_id"));
        assertEquals("我也在备考，一起加油", saved.getString("content"));
    }

    // logged out the comment is refused on the spot; an empty comment is not sent
    @Test
    public void commentingNeedsAUserAndSomeText() {
        CommunityDetail detail = open(0);
        type(detail, R.id.EdCommentsContent, "匿名评论");
        click(detail, R.id.SendCommentContent);
        // Logged out, the send is refused with a login dialog.
        assertTrue(dialogText().contains("请先登录"));
        login("13800138000");
        type(detail, R.id.EdCommentsContent, "");
        click(detail, R.id.SendCommentContent);
        // The server still holds only its one fixture comment, so the empty text was not sent.
        assertEquals(1, server.data().getJSONArray("comments").size());
        assertTrue(detail.findViewById(R.id.llEmpty).isShown());
    }

    @Test
    public void likingThePostAndAComment() {
        login("13800138000");
        CommunityDetail detail = open(1);
        // The like button's tag names its drawable: dianzan while the user has liked the post,
        // icon_dianzan_uncheck after unliking.
        assertEquals(R.mipmap.dianzan, detail.findViewById(R.id.Btn_dianzan).getTag());
        click(detail, R.id.Btn_dianzan);
        // Post 1 starts with one like from this user, so tapping unlikes it: the count drops to 0
        // and zan_users empties.
        idleUntil(() -> text(detail, R.id.PraiseCount).equals("0"));
        assertEquals(R.mipmap.icon_dianzan_uncheck, detail.findViewById(R.id.Btn_dianzan).getTag());
        assertTrue(find("posts", "id", "1").getJSONArray("zan_users").isEmpty());

        comment(detail, 0).findViewById(R.id.Btn_dianzan).performClick();
        idleUntil(() -> texts(comment(detail, 0).findViewById(R.id.PraiseCount)).equals("2|"));
        assertEquals("2|", texts(comment(detail, 0).findViewById(R.id.PraiseCount)));
        // Liking comment 1 adds user 1 after the existing user 2, raising the count from 1 to 2.
        assertEquals(new JSONArray().fluentAdd("2").fluentAdd("1"), find("comments", "commit_id", "1").getJSONArray("zan_users"));
    }

    // the server refuses a like without a user (code 204) and the page shows its message
    @Test
    public void likingLoggedOutShowsTheRefusal() {
        CommunityDetail detail = open(0);
        click(detail, R.id.Btn_dianzan);
        idleUntil(() -> dialogText().contains("请先登录"));
        assertTrue(dialogText().contains("请先登录"));
        // The count stays at 0 after the refusal.
        assertEquals("0", text(detail, R.id.PraiseCount));
    }
}
