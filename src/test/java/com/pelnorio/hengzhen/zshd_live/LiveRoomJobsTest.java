/*
 * Drives the live-class screen end to end under Robolectric, from choosing a nickname to leaving
 * the room. Every test calls enter, which goes through the app's own entry flow, accepts the
 * mobile-data prompt, idles until the join has run, and then refills the shared fields ctl, live,
 * b and player. Tests then push room events straight into the activity through its OnPlayListener
 * methods, or through the player's chat listener and vote view. Afterwards they check views,
 * dialogs, popups, started intents and what the test server recorded. Countdowns and delayed work
 * are driven by idling the main looper for a set span instead of waiting in real time.
 */
package com.pelnorio.hengzhen.zshd_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.ChatMsg;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.EditLiveNiceNameActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.databinding.ActivityGeeseeLiveBinding;
import com.pelnorio.hengzhen.zshd_live.view.TimeCounter;
import com.sobot.chat.activity.SobotChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class LiveRoomJobsTest extends AppTest {

    /**
     * Replaced on every enter; after recreate the same controller holds a new activity, so live
     * must be read from it again.
     */
    private ActivityController<GeeseeLiveActivity> ctl;
    private GeeseeLiveActivity live;
    /**
     * The binding that belongs to the activity in live at the moment enter ran; it is not
     * refreshed by recreate.
     */
    private ActivityGeeseeLiveBinding b;
    /**
     * The activity's own player, reached so tests can call its chat listener and vote view as the
     * room would.
     */
    private Player player;

    /** Enters live class 402, its room number now this one, from the public classes as 小明; on mobile data. */
    private ActivityController<GeeseeLiveActivity> open(String roomId) {
        // Index 1 is the public class this helper enters. Its room number must be rewritten before
        // entering so the screen receives it; an empty id makes the join fail.
        server.data().getJSONArray("publicClasses").getJSONObject(1).getJSONObject("live_info").put("number", roomId);
        EditLiveNiceNameActivity nickname = enterLiveClass();
        type(nickname, R.id.etNiceName, "小明");
        click(nickname, R.id.btnLive);
        pressDialog("记住了");
        // The live screen is launched from the intent the nickname screen started, so it gets
        // whatever that screen put on it.
        ActivityController<GeeseeLiveActivity> c = launch(GeeseeLiveActivity.class, next(nickname));
        // The mobile-data prompt must be showing right after launch; callers answer it with its
        // positive button to join, or with its negative button to decline.
        assertTrue(dialogText().contains("非Wi-Fi环境"));
        return c;
    }

    /** Enters the room past the mobile-data prompt. */
    private void enter(String roomId) {
        ctl = open(roomId);
        live = ctl.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after accepting lets the join and its UI updates run before the binding and
        // player are read.
        idle();
        // Both fields are read by name, so renaming mBinding or mPlayer in the activity breaks
        // every test here.
        b = ReflectionHelpers.getField(live, "mBinding");
        player = ReflectionHelpers.getField(live, "mPlayer");
    }

    /** What the room pushes reaches the app through the listener it handed to the player. */
    private OnPlayListener room() {
        return live;
    }

    private static void tap(String text) {
        // The text doubles as the failure message, so a missing button is named in the report.
        assertTrue(text, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private View title(int i) {
        // Children of the title bar by position: the tests use 0 as the leave control and 3 as the
        // menu that opens the rejoin popup, so reordering that layout changes what these indexes
        // hit.
        return ((ViewGroup) b.rlGeeseeTitleRoot.getRoot()).getChildAt(i);
    }

    private View view(int id) {
        return live.findViewById(id);
    }

    private static void passSeconds(int seconds) {
        // Advances the main looper's clock and runs every task that falls due, so postDelayed
        // countdowns fire as if that time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void joiningShowsTheRoomAndAFailedJoinCanBeRetried() {
        enter("10000402");
        assertTrue(dialogText().contains("加入成功"));
        assertTrue(texts(b.rlGeeseeTitleRoot.getRoot()).contains("病理学答疑直播"));
        assertFalse(b.geeseeLoginControllerView.isShown());
        assertTrue(view(R.id.etContent).isShown());

        // An empty room number makes joining fail and shows the failure tip and state.
        enter("");
        assertEquals("initparam参数不全", text(live, R.id.tv_failure_tip));
        assertTrue(view(R.id.ll_state_login_failure).isShown());
        // Tapping the login controller retries: the joining state shows first, and idling lets the
        // retry fail again because the id is still empty.
        b.geeseeLoginControllerView.performClick();
        assertTrue(view(R.id.ll_state_logining).isShown());
        idle();
        assertTrue(view(R.id.ll_state_login_failure).isShown());
        title(3).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The rejoin entry both dismisses the popup and starts joining again.
        pop.getContentView().findViewById(R.id.ll_re_join_room).performClick();
        assertFalse(pop.isShowing());
        assertTrue(view(R.id.ll_state_logining).isShown());

        GeeseeLiveActivity declined = open("10000402").get(); // on mobile data the user may decline
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the prompt finishes the screen without joining.
        assertTrue(declined.isFinishing());
    }

    @Test
    public void theRoomComesBackWhenTheSystemRecreatesTheScreen() {
        enter("10000402");
        ctl.recreate(); // as after a configuration change the screen doesn't handle, or a restored process
        live = ctl.get();
        // The recreated screen asks about mobile data again and only rejoins once that is
        // accepted.
        assertTrue(dialogText().contains("非Wi-Fi环境"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialogText().contains("加入成功"));
        assertTrue(view(R.id.etContent).isShown());
    }

    @Test
    public void joiningAgainAfterReconnectingCountsEachSecondOnce() {
        enter("10000402");
        // onReconnecting followed by a second onJoin must not start a second count: after 10
        // seconds the counter must read 10, not 20.
        TimeCounter counter = ReflectionHelpers.getField(live, "timeCounter");
        room().onReconnecting();
        room().onJoin(6); // the room reports the join again once reconnected
        idle();
        passSeconds(10);
        assertEquals(10, counter.getPassedTime());
    }

    @Test
    public void videoAndSlidesSwapThroughTheMovableSmallWindow() {
        enter("10000402");
        // At first the small movable window holds the video fragment and the main area holds the
        // slides; the transfer button swaps the two holders.
        assertTrue(b.rlDocPlayViewHolderRoot.isShown());
        assertTrue(b.flDocPlayViewHolder.findViewById(R.id.fl_video_frag_holder) != null);
        assertTrue(b.flVideoViewHolder.findViewById(R.id.fl_doc_frag_holder) != null);
        click(live, R.id.img_transfer);
        assertTrue(b.flDocPlayViewHolder.findViewById(R.id.fl_doc_frag_holder) != null);
        assertTrue(b.flVideoViewHolder.findViewById(R.id.fl_video_frag_holder) != null);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) b.rlDocPlayViewHolderRoot.getLayoutParams();
        int left = b.rlDocPlayViewHolderRoot.getLeft(), top = b.rlDocPlayViewHolderRoot.getTop();
        long t = SystemClock.uptimeMillis();
        b.rlDocPlayViewHolderRoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A drag from (50,50) to (30,40) moves by -20 in x and -10 in y, so the margins must be
        // the view's starting left and top shifted by those amounts.
        b.rlDocPlayViewHolderRoot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertEquals(left - 20, lp.leftMargin);
        assertEquals(top - 10, lp.topMargin);

        // Closing the small window leaves a button to show it again; reopening keeps the swapped
        // arrangement, with the slides in the small window.
        click(live, R.id.iv_doc_view_holder_close);
        assertFalse(b.rlDocPlayViewHolderRoot.isShown());
        assertTrue(view(R.id.imgShowSmall).isShown());
        click(live, R.id.imgShowSmall);
        assertTrue(b.rlDocPlayViewHolderRoot.isShown());
        assertTrue(b.flDocPlayViewHolder.findViewById(R.id.fl_doc_frag_holder) != null);
        assertFalse(view(R.id.imgShowSmall).isShown());
    }

    @Test
    public void theVideoHidesWhenItsStreamEndsAndShowsWhenItBegins() {
        enter("10000402");
        // Looked up by its container id, so this is the video fragment's view wherever the swap
        // has put it.
        View video = live.getSupportFragmentManager().findFragmentById(R.id.fl_video_frag_holder).getView();
        assertTrue(video.isShown());
        // idle() lets any UI update the callback posted run before the assertion.
        room().onVideoEnd();
        idle();
        assertFalse(video.isShown());
        room().onVideoBegin();
        idle();
        assertTrue(video.isShown());
    }

    @Test
    public void controlsScreenModeHandUpAndLeaving() {
        enter("10000402");
        live.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // as the manifest declares
        click(live, R.id.iv_onfullscreen);
        // Full screen asks for sensor landscape. Back then returns to sensor portrait instead of
        // leaving the room.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, live.getRequestedOrientation());

        assertTrue(view(R.id.tv_handup).isShown());
        click(live, R.id.tv_handup);
        // Hand-up starts a countdown that starts at 60; after 61 seconds the label is cleared.
        assertEquals("(60)", text(live, R.id.tv_handup));
        passSeconds(61);
        assertEquals("", text(live, R.id.tv_handup));

        // Leaving while the live is still running asks for confirmation: cancel keeps the screen,
        // confirm finishes it.
        title(0).performClick();
        assertTrue(dialogText().contains("直播暂未结束"));
        tap("取消");
        assertFalse(live.isFinishing());
        title(0).performClick();
        tap("确定");
        assertTrue(live.isFinishing());
    }

    @Test
    public void classroomEventsRollCallInvitationVoteAndKick() {
        enter("10000402");
        // A 30-second roll call answered with sign-in reports success. A 2-second one left
        // unanswered for 4 seconds reports a missed sign-in.
        room().onRollcall(30);
        idle();
        assertTrue(dialogText().contains("签到提示|点名倒计时剩余秒数："));
        tap("签到");
        idle();
        assertTrue(dialogText().contains("本次签到成功"));
        room().onRollcall(2);
        passSeconds(4);
        idle();
        assertTrue(dialogText().contains("您本次未签到"));

        // By the prompts they raise, invite type 2 is video and 1 is audio. Declining leaves the
        // mic-close button hidden, accepting shows it, and tapping it hides it again.
        room().onInvite(2, true);
        idle();
        assertTrue(dialogText().contains("老师邀请你打开视频"));
        tap("取消");
        idle();
        assertFalse(view(R.id.img_mic_close).isShown());
        room().onInvite(1, true);
        idle();
        assertTrue(dialogText().contains("老师邀请你打开音频"));
        tap("接受");
        idle();
        assertTrue(view(R.id.img_mic_close).isShown());
        click(live, R.id.img_mic_close);
        assertFalse(view(R.id.img_mic_close).isShown());

        Fragment vote = live.getSupportFragmentManager().findFragmentById(R.id.rl_vote_fragment);
        assertFalse(vote.getView().isShown());
        // A vote arrives through the player's vote view rather than the room listener, and it
        // shows the vote fragment until that fragment's close button is tapped.
        player.getVoteView().onVotePublish();
        idle();
        assertTrue(vote.getView().isShown());
        click(live, R.id.btn_vote_close);
        assertFalse(vote.getView().isShown());

        // Reason 2 is shown as being kicked out of the room; confirming finishes the screen.
        room().onLeave(2);
        idle();
        assertTrue(dialogText().contains("踢出"));
        tap("确认");
        assertTrue(live.isFinishing());
    }

    @Test
    public void chatSendsWithEmojiAndCanShowOnlyTheTeacher() {
        enter("10000402");
        type(live, R.id.etContent, "老师好");
        click(live, R.id.tvSend);
        // A guest who taps send is asked to log in, and nothing is sent.
        assertTrue(dialogText().contains("登录后可与老师进行互动"));

        login("13800138000");
        type(live, R.id.etContent, "   ");
        // Whitespace-only input leaves send unclickable.
        assertFalse(view(R.id.tvSend).isClickable());
        // 151 characters is rejected as over the maximum length.
        type(live, R.id.etContent, new String(new char[151]).replace('\0', '啊'));
        click(live, R.id.tvSend);
        assertTrue(dialogText().contains("发言字数超过最大限度"));

        type(live, R.id.etContent, "老师好");
        ((EditText) view(R.id.etContent)).setSelection(3);
        click(live, R.id.iv_avatar);
        assertTrue(view(R.id.viewpageexpressionlinear).isShown());
        GridView grid = (GridView) ((ViewGroup) view(R.id.viewpager)).getChildAt(0).findViewById(R.id.allexpressionGrid);
        // The first page holds 18 emojis; the third one (index 2) inserts its bracketed code at
        // the cursor.
        assertEquals(18, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("老师好【鼓掌】", text(live, R.id.etContent));
        click(live, R.id.tvSend);
        // A successful send clears the input box.
        assertEquals("", text(live, R.id.etContent));

        ChatMsg teacher = new ChatMsg("同学们好", "同学们好", 0, "1");
        teacher.setSender("王老师");
        // By the filtered result, role 2 counts as the teacher and role 8 does not. The
        // only-teacher filter also hides the user's own message, and a second tap restores the
        // full list in arrival order.
        teacher.setSenderRole(2);
        ChatMsg student = new ChatMsg("我来了", "我来了", 0, "2");
        student.setSender("小红");
        student.setSenderRole(8);
        player.getChatListener().onChatWithPublic(teacher);
        player.getChatListener().onChatWithPublic(student);
        idle();
        View list = view(R.id.recyclerView);
        assertEquals("小明：老师好【鼓掌】|王老师：同学们好|小红：我来了|", texts(list));
        click(live, R.id.imgOnlyTeacher);
        assertEquals("王老师：同学们好|", texts(list));
        click(live, R.id.imgOnlyTeacher);
        assertEquals("小明：老师好【鼓掌】|王老师：同学们好|小红：我来了|", texts(list));
    }

    @Test
    public void emojisPastEighteenShowOnTheNextPage() {
        Map<String, Drawable> emojis = SpanResource.getBrowMap(RuntimeEnvironment.getApplication());
        emojis.put("【加油】", new ColorDrawable()); // the SDK's table holds more than the app's 18
        // The entry is removed in finally so it does not outlive this test, even when an assertion
        // fails.
        try {
            enter("10000402");
            click(live, R.id.iv_avatar);
            List<View> pages = ReflectionHelpers.getField(((ViewPager) view(R.id.viewpager)).getAdapter(), "mPages");
            // With 18 emojis per page, the added 19th entry sits alone on page index 1, so that
            // grid counts 1.
            assertEquals(1, ((GridView) pages.get(1).findViewById(R.id.allexpressionGrid)).getAdapter().getCount());
        } finally {
            emojis.remove("【加油】");
        }
    }

    @Test
    public void sharingTheClassReportsSuccess() {
        enter("10000402");
        click(live, R.id.imgShare);
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("分享到"));
        // Picking the first target shares. The success callback is posted to the main looper, so
        // the success dialog appears only after idle().
        chooser.getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(dialogText().contains("恭喜您，分享成功！"));
    }

    @Test
    public void consultingTheTeacherNeedsLoginThenOpensTheChat() {
        enter("10000402");
        click(live, R.id.imgZixun);
        assertTrue(dialogText().contains("登录后可与老师进行咨询"));
        tap("去登录");
        // Choosing to log in starts the password-login screen.
        assertEquals(PwdLoginActivity.class.getName(), next(live).getComponent().getClassName());

        login("13800138000");
        click(live, R.id.imgZixun);
        Intent toChat = next(live);
        // Once logged in, the same button starts the chat screen, and that screen's title begins
        // with the live's title.
        assertEquals(SobotChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertTrue(texts(start(SobotChatActivity.class, toChat).getWindow().getDecorView()).startsWith("病理学答疑直播|"));// titled by the live
    }

    @Test
    public void leavingSendsTheViewingStatistics() {
        enter("10000402");
        title(0).performClick();
        tap("确定");
        // Confirming leave only finishes the screen, so the test drives it through pause, stop and
        // destroy, then waits until the server has recorded liveStats.
        ctl.pause().stop().destroy();
        idleUntil(() -> server.data().getJSONArray("liveStats") != null);
        JSONObject stat = server.data().getJSONArray("liveStats").getJSONObject(0);
        assertEquals("小明", stat.getString("nickname"));
        // live_id is the class id 402, not the room number 10000402.
        assertEquals("402", stat.getString("live_id"));
        assertEquals("病理学答疑直播", stat.getString("title"));
        assertEquals("1", stat.getString("type"));
        assertEquals("1", stat.getString("source"));
        assertEquals("1", stat.getString("cid"));
        assertEquals("0", stat.getString("is_crm"));
    }
}
