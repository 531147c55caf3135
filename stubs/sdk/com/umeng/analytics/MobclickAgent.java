// Stand-in for Umeng analytics' MobclickAgent: takes the event ids it is given and does nothing with them (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Umeng's onEvent records the event for upload; this stub drops it.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
