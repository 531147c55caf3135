/*
 * Keeps a static list of activities that register themselves, and can finish every live instance
 * of one exact class.
 */
package com.pelnorio.hengzhen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    /**
     * Duplicates are allowed; remove drops only the first match.
     */
    private static List<Activity> mActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    // 关闭某个Activity的所有实例
    public static void finish(Class<?> cls) {
        // Iterates over a copy, so a removeActivity call during the loop cannot break the
        // iteration; subclasses of cls are not matched.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
