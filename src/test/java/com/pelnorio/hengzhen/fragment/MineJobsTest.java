/*
 * Tests the 我的 tab of the main screen: its header when logged out and when logged in, and where
 * each of its rows leads. mineTab() starts a fresh main activity on every call, so a test that
 * logs in calls it again to get a header built for that user. tap() clicks a view and returns the
 * intent that followed, which is null when a login dialog came up instead.
 */
package com.pelnorio.hengzhen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.MyCourseActivity;
import com.pelnorio.hengzhen.activity.PersonalInfoActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.activity.SetActivity;
import com.sobot.chat.activity.SobotChatActivity;

import org.junit.Test;

public class MineJobsTest extends AppTest {

    private MainActivity main;

    /** Opens the app and taps the "我的" tab; returns the tab's view. */
    private View mineTab() {
        main = start(MainActivity.class);
        next(main);
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(3).performClick();
        idle();
        // Index 3 of the tab buttons shows the fragment tagged "tab3".
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    private Intent tap(View tab, int id) {
        tab.findViewById(id).performClick();
        idle();
        return next(main);
    }

    @Test
    public void headerShowsLoginWhenLoggedOutAndTheNicknameWhenLoggedIn() {
        View tab = mineTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tvPhone).getVisibility());
        assertEquals(PwdLoginActivity.class.getName(), tap(tab, R.id.tvLogin).getComponent().getClassName());

        login("13800138000");
        tab = mineTab();
        assertEquals(View.GONE, tab.findViewById(R.id.tvLogin).getVisibility());
        // Once logged in, the tvPhone view shows the user's nickname.
        assertEquals("衡真学员", ((TextView) tab.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.imgTurn).getVisibility());
    }

    @Test
    public void nicknameOpensTheProfile() {
        login("13800138000");
        View tab = mineTab();
        assertEquals(PersonalInfoActivity.class.getName(), tap(tab, R.id.tvPhone).getComponent().getClassName());
        assertEquals(PersonalInfoActivity.class.getName(), tap(tab, R.id.imgTurn).getComponent().getClassName());
    }

    @Test
    public void myCoursesAndOrdersNeedLoginAndAnEmptyCourseListSwitchesToTheCourseTab() {
        View tab = mineTab();
        // When logged out, both rows show the login dialog and start nothing.
        assertNull(tap(tab, R.id.llCourse));
        assertTrue(dialogText().contains("还没有登录"));
        assertNull(tap(tab, R.id.llOrder));
        assertTrue(dialogText().contains("还没有登录"));

        login("13800138000");
        tab = mineTab();
        Intent courses = tap(tab, R.id.llCourse);
        assertEquals(MyCourseActivity.class.getName(), courses.getComponent().getClassName());
        // An empty course list offers 去选课. Tapping it finishes the screen with a result that the
        // test hands back to main, which then switches to the course tab.
        MyCourseActivity screen = start(MyCourseActivity.class, courses);
        assertEquals("去选课", text(screen, R.id.tvEmptyBtn));
        click(screen, R.id.tvEmptyBtn);
        assertTrue(screen.isFinishing());
        // receiveResult passes the finished screen's result code and intent to main, as if that
        // screen had returned on its own.
        shadowOf(main).receiveResult(courses, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertTrue(((RadioButton) ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(1)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof CourseFragment);
    }

    @Test
    public void customerServiceChatAndSettings() {
        login("13800138000");
        View tab = mineTab();
        Intent chat = tap(tab, R.id.llCustom);
        assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the user's nickname under the chat library's EXTRA_NICK key.
        assertEquals("衡真学员", chat.getStringExtra(SobotChatActivity.EXTRA_NICK));
        assertEquals(SetActivity.class.getName(), tap(tab, R.id.llSet).getComponent().getClassName());
    }
}
