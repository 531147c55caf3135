package com.pelnorio.hengzhen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnorio.hengzhen.activity.ChooseSpecialtyActivity;
import com.pelnorio.hengzhen.activity.GuideActivity;
import com.pelnorio.hengzhen.stubserver.StubServer;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app in Robolectric against the stand-in server: launches the launcher activity as Android would and
 * prints each screen that shows (its class and visible texts), following the activities the app itself opens and
 * going on as a first-time user: 立即体验 on the guide, then the first specialty, back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must point at the test server before any activity sends a request.
        URLConstant.BASE_URL = StubServer.shared().baseUrl();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity answering MAIN/LAUNCHER in this package, as the system would pick it.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class),
                intent.setClassName(RuntimeEnvironment.getApplication(), launcher)).setup(), under = null;
        Activity activity = ctl.get();
        // At most 8 screens, so two screens that keep opening each other still end the run.
        for (int shown = 0; activity != null && shown < 8; shown++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || activity.isFinishing()) show(activity); // a screen covered at once by the next is not shown
            if (next == null && (activity instanceof GuideActivity || activity instanceof ChooseSpecialtyActivity)) {
                // a first-time user taps 立即体验 on the guide, then the first specialty
                activity.findViewById(activity instanceof GuideActivity ? R.id.imgExperience : R.id.tvSpecialty).performClick();
                idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Remembers the last screen that stayed open, so a screen that finishes returns to it.
            if (!activity.isFinishing()) under = ctl;
            // An intent without a component is not followed, and the walk stops there.
            ctl = next != null && next.getComponent() != null ? Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup()
                    : activity.isFinishing() && under != null ? under.pause().stop().restart().start().resume() : null; // back to the screen below
            activity = ctl == null ? null : ctl.get();
        }
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        // The latest dialog may belong to an earlier screen, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the main looper run for a few seconds while the server answers. */
    private static void idle() throws InterruptedException {
        // 30 steps of 100 ms looper time plus a 50 ms real sleep: 3 s of looper time and 1.5 s of
        // wall time for the server thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim().replace('\n', ' '));
        } else if (view.isClickable() && view.getId() >>> 24 == 0x7f) { // a button without text: show its id
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
