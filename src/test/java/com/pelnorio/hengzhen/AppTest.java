package com.pelnorio.hengzhen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelnorio.hengzhen.activity.EditLiveNiceNameActivity;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.fragment.CommunityFragment;
import com.pelnorio.hengzhen.fragment.PaperFragment;
import com.pelnorio.hengzhen.fragment.RecyclerViewFragment;
import com.pelnorio.hengzhen.stubserver.StubServer;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-in server, a returning user's state, and the user's hands. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    /**
     * Runs before each test, so every test starts from the same server data and user state.
     */
    @Before
    public void startServer() throws Exception {
        // Statics that outlive a test in the sandbox: ButterKnife's click guard, FileProvider's roots, the loading dialog.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // ButterKnife's guard can be left off by a click in an earlier test, which would swallow
        // the first click in this one.
        enabled.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field loading = CustomDialogUtil.class.getDeclaredField("alertDialog");
        loading.setAccessible(true);
        // A loading dialog left from an earlier test's activity.
        loading.set(null, null);
        server = StubServer.shared();
        // Clears what earlier tests changed on the server.
        server.reset();
        // Set before any screen starts, so every request goes to this server.
        URLConstant.BASE_URL = server.baseUrl();
        // Drops the cached user, so no earlier login carries over.
        User.setmUser(null);
        // -1000 is none of the WeChat result codes 0, -1 or -2, so a test can tell whether a
        // result arrived.
        YISHIApplication.wxCode = -1000;
        YISHIApplication.mTestTime = -1;
        PayTask.setResultStatus("6001");
        // Refresh flags cleared in one chain, so no screen starts out expecting a reload.
        RecyclerViewFragment.updataData = PaperFragment.refreshData = CommunityFragment.updateData = false;
        // true means a returning user. A test that wants the guide sets it to false.
        SPUtil.setShareBooleanData("SPUTIL_FIRST_IN", true);
        // A specialty already chosen, with cid "1" and its name.
        SPUtil.setShareStringData("USER_CID", "1");
        SPUtil.setShareStringData("USER_CNAME", "临床执业医师");
    }

    /** Logs the seed user with this phone in, as the login screens store it. */
    protected User login(String phone) {
        // The phone must belong to a seed user, or serverUser gives null and this throws. The
        // record is round-tripped through JSON into a User.
        User user = JSON.parseObject(serverUser(phone).toJSONString(), User.class);
        SPUtil.setShareStringData("USER_INFO", JSON.toJSONString(user));
        SPUtil.setShareBooleanData("IS_LOGIN", true);
        // Cleared again so getInstance does not return a user cached before this login.
        User.setmUser(null);
        return User.getInstance();
    }

    /** The server's live record of the user with this phone, or null. */
    protected JSONObject serverUser(String phone) {
        // Reads the server's current data, so changes made during the test show here. The first
        // match wins.
        return (JSONObject) server.data().getJSONArray("users").stream()
                .filter(o -> phone.equals(((JSONObject) o).getString("mobile"))).findFirst().orElse(null);
    }

    /** Taps 直播中... on the live class in the course tab's 公开课, as a user enters it; the nickname screen that opens. */
    protected static EditLiveNiceNameActivity enterLiveClass() {
        MainActivity main = start(MainActivity.class);
        View tab = courseTab(main);
        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Fails when the label never shows within the wait.
        assertTrue(idleUntil(() -> clickText(tab, "直播中...")));
        // Built from the intent the main screen actually started, so it carries the app's extras.
        return start(EditLiveNiceNameActivity.class, next(main));
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent());
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        A activity = launch(cls, intent).get();
        idle();
        return activity;
    }

    /** Creates, starts and resumes the screen with this intent; its controller, for later lifecycle steps. */
    protected static <A extends Activity> ActivityController<A> launch(Class<A> cls, Intent intent) {
        // setClassName overrides any target already in the intent. setup() runs create, start,
        // resume and makes the screen visible.
        return Robolectric.buildActivity(cls, intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup();
    }

    /** Shows the main screen's course tab once its categories have loaded. */
    protected static View courseTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rgTab)).getChildAt(1).performClick();
        // The second bottom tab's fragment is tagged "tab1".
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertTrue(idleUntil(() -> find(tab, "公开课") != null));
        return tab;
    }

    /** Lets the main looper run until the condition holds (the server answers on another thread). */
    protected static boolean idleUntil(BooleanSupplier done) {
        // Up to 100 steps of 50 ms looper time plus a 20 ms sleep: 5 s of looper time and 2 s of
        // wall time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after every step, so the wait ends as soon as the condition holds.
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets pending answers arrive. */
    protected static void idle() {
        // A fixed 15 steps: 750 ms of looper time and 300 ms of wall time, whether or not anything
        // is pending.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * No looper step follows, so only work done synchronously by setText has run when this
     * returns.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, or null. */
    protected static Intent next(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All texts of the dialog shown last (the app's toasts are dialogs too), or "" when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or its window is gone.
        return dialog == null || dialog.getWindow() == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** All visible texts under the view, one after another. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            // Every TextView adds its text plus '|', even when empty, so an empty one shows as
            // "|".
            if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the nearest clickable view around the first visible text under root equal to the given one; false when none shows. */
    protected static boolean clickText(View root, String text) {
        // Walks up through the parents, past root too, so tapping a label inside a clickable row
        // taps the row.
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Whole-text match only. A label with extra characters is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Clicks the text shown in the latest dialog. */
    protected static void pressDialog(String label) {
        // Throws when no dialog was ever shown, and fails with the label as message when the text
        // is missing.
        assertTrue(label, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /** Waits for the next activity the given one starts (also from timer threads). */
    protected static Intent waitNext(Activity activity) {
        // An array, because the lambda cannot assign a local variable. The result is null on
        // timeout.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = next(activity)) != null);
        return next[0];
    }
}
