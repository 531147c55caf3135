/*
 * Robolectric tests of MainActivity's launch routing and tabs. AppTest's setup seeds a returning
 * user who has a specialty. Each test changes one stored value or intent extra, then checks the
 * next started activity or what the screen shows.
 */
package com.pelnorio.hengzhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.pelnorio.hengzhen.activity.ChooseSpecialtyActivity;
import com.pelnorio.hengzhen.activity.GuideActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * The same action and category a home-screen launch uses.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstStartShowsTheGuide() {
        // With this flag false, MainActivity must open the guide and finish itself.
        SPUtil.setShareBooleanData("SPUTIL_FIRST_IN", false);
        MainActivity main = start(MainActivity.class, launcher());
        assertEquals(GuideActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningUserSeesTheFourTabsWithTheQuestionBankFirst() {
        MainActivity main = start(MainActivity.class, launcher());
        RadioGroup tabs = main.findViewById(R.id.rgTab);
        assertEquals(4, tabs.getChildCount());
        // Fragments are looked up by the tags "tab0", "tab1" and so on, matching each radio
        // button's index.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof PaperFragment);
        tabs.getChildAt(2).performClick();
        // idle() lets the fragment transaction and any server replies run before the lookup.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2") instanceof CommunityFragment);
    }

    @Test
    public void withoutASpecialtyTheAppAsksForOneThenLoadsItsChapters() {
        // An empty specialty id must send the user to ChooseSpecialtyActivity with type extra 1.
        SPUtil.setShareStringData("USER_CID", "");
        ActivityController<MainActivity> ctl = launch(MainActivity.class, launcher());
        idle();
        Intent next = next(ctl.get());
        assertEquals(ChooseSpecialtyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        // Stores the choice the specialty screen would make, then replays the lifecycle of coming
        // back to MainActivity.
        SPUtil.setShareStringData("USER_CID", "2");// chosen there, then back
        ctl.pause().stop().restart().start().resume();
        // Waits until 生理学 has left the screen, then checks that 内科学 is shown.
        assertTrue(idleUntil(() -> !texts(ctl.get().getWindow().getDecorView()).contains("生理学")));
        assertTrue(texts(ctl.get().getWindow().getDecorView()).contains("内科学"));
    }

    @Test
    public void guideLoginTypeOpensPasswordLoginThenAsksForASpecialty() {
        SPUtil.setShareStringData("USER_CID", "");
        // Type extra 1 routes to password login first, before the missing specialty is handled.
        ActivityController<MainActivity> ctl = launch(MainActivity.class, launcher().putExtra("type", 1));
        assertEquals(PwdLoginActivity.class.getName(), next(ctl.get()).getComponent().getClassName());
        ctl.pause().stop().restart().start().resume();// the login is left
        // After returning from login with the specialty still empty, the specialty chooser is
        // started next.
        Intent next = next(ctl.get());
        assertEquals(ChooseSpecialtyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
