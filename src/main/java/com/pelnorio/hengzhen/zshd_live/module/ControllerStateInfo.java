/*
 * Holds observable player-controller state for data binding. The constructor sets defaults of
 * portrait orientation, audio on, mic off, not logged in, no video played and vertical.
 */
package com.pelnorio.hengzhen.zshd_live.module;

import android.content.pm.ActivityInfo;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

public class ControllerStateInfo {
    public final ObservableInt now_screen_orientation = new ObservableInt();
    public final ObservableBoolean isVideoPlayed = new ObservableBoolean();
    public final ObservableBoolean isUserLogin = new ObservableBoolean();
    public final ObservableBoolean isAudioVoiceOpened = new ObservableBoolean();
    public final ObservableBoolean isMicOpened = new ObservableBoolean();
    public final ObservableBoolean isVertical = new ObservableBoolean();
    /**
     * These two constants are static yet set in every constructor call, so all instances share
     * them and they stay zero until the first instance is built.
     */
    public static final ObservableInt SCREEN_HORIZONTAL = new ObservableInt();
    public static final ObservableInt SCREEN_VERTICAL = new ObservableInt();

    public ControllerStateInfo() {
        SCREEN_VERTICAL.set(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        SCREEN_HORIZONTAL.set(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Orientation starts as the portrait value copied from SCREEN_VERTICAL.
        now_screen_orientation.set(SCREEN_VERTICAL.get());
        isAudioVoiceOpened.set(true);
        isMicOpened.set(false);
        isUserLogin.set(false);
        isVideoPlayed.set(false);
        isVertical.set(true);
    }
}
