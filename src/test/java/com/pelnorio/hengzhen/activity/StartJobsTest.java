/*
 * Tests the first-run screens: the guide's two buttons into MainActivity, and the specialty
 * chooser's list, network retry, back handling and saving of the choice. State is set and read
 * through SPUtil and, for a logged-in user, also checked on the server's user record.
 */
package com.pelnorio.hengzhen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelnorio.hengzhen.AppTest;
import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

public class StartJobsTest extends AppTest {

    @Test
    public void guideOpensTheAppWithOrWithoutLogin() {
        // GuideActivity must mark the first run as done when it starts.
        SPUtil.setShareBooleanData("SPUTIL_FIRST_IN", false);
        GuideActivity guide = start(GuideActivity.class);
        assertTrue(SPUtil.getShareBooleanData("SPUTIL_FIRST_IN"));
        click(guide, R.id.imgLogin);
        Intent next = next(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login button passes type 1 to MainActivity; the experience button below passes no
        // type.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(guide.isFinishing());

        guide = start(GuideActivity.class);
        click(guide, R.id.imgExperience);
        next = next(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("type"));
        assertTrue(guide.isFinishing());
    }

    // the list, its retry after a network failure, and back blocked while none is chosen
    @Test
    public void specialtiesAreListedAndRetriedAfterANetworkFailure() {
        // No specialty is chosen yet, which is why back is blocked at the end.
        SPUtil.setShareStringData("USER_CID", "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = shadowOf(cm);
        net.setActiveNetworkInfo(null);
        ChooseSpecialtyActivity a = start(ChooseSpecialtyActivity.class, new Intent().putExtra("type", 1));
        // With type 1, the back button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.imgBack).getVisibility());
        assertEquals("手机网络不佳，请稍后重试", text(a, R.id.tvEmpty));

        net.setActiveNetworkInfo(online);
        // The retry button reloads the list once the network is back.
        click(a, R.id.tvEmptyBtn);
        View list = a.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> texts(list).contains("中医执业医师")));
        // The three specialty names in list order, as joined by texts with | after each.
        assertEquals("临床执业医师|临床执业助理医师|中医执业医师|", texts(list));
        assertEquals(View.GONE, a.findViewById(R.id.llEmpty).getVisibility());

        // Back with no specialty chosen shows a prompt instead of closing the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(dialogText().contains("为了您有更好的使用体验，请选择专业"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickedSpecialtyIsKeptAndSavedOnTheServerWhenLoggedIn() {
        ChooseSpecialtyActivity a = start(ChooseSpecialtyActivity.class, new Intent().putExtra("type", 2));
        // Picking the third entry stores its cid 3 and its name locally; with type 2 and nobody
        // logged in, the screen just finishes.
        assertTrue(clickText(a.findViewById(R.id.recyclerView), "中医执业医师"));
        assertEquals("3", SPUtil.getShareStringData("USER_CID"));
        assertEquals("中医执业医师", SPUtil.getShareStringData("USER_CNAME"));
        assertTrue(a.isFinishing());

        login("13800138000");
        ChooseSpecialtyActivity b = start(ChooseSpecialtyActivity.class, new Intent().putExtra("type", 1));
        assertTrue(clickText(b.findViewById(R.id.recyclerView), "临床执业助理医师"));
        // When logged in, the choice is also sent to the server, whose first user record then
        // holds classid 2 and the major name, and the User singleton is updated to match.
        assertTrue(idleUntil(() -> dialogText().contains("专业切换成功")));
        JSONObject kept = (JSONObject) server.data().getJSONArray("users").get(0);
        assertEquals("2", kept.getString("classid"));
        assertEquals("临床执业助理医师", kept.getString("major"));
        assertEquals("2", User.getInstance().getClassid());
        // MainActivity is started only after the server call and its dialog, so waitNext waits for
        // it.
        Intent main = waitNext(b);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.resolveActivityInfo(b.getPackageManager(), 0).launchMode);// back to the one main screen
    }
}
