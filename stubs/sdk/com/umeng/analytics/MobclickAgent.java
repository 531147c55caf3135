// Stand-in for Umeng analytics' MobclickAgent: records the event ids it is given in memory (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
    }

    public static List<String> getEvents() {
        return sEvents;
    }
}
