/*
 * Observable course data for data binding: a playback state, a playing flag, a flag for swapped
 * video and document areas, and two titles. Nothing is initialised, so fields start as null or
 * false.
 */
package com.pelnorio.hengzhen.zshd_live.module;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class CourseInfo {
    public enum State {
        PLAYING,NOT_START,PAUSE;
    }
    public static final String PLAYING_NOW = "直播中";
    public static final String PLAYING_NOT = "未开始";
    public static final String PLAYING_PAUSE = "已暂停";
    /**
     * Unlike the other fields this one is not final, so the whole observable can be replaced.
     */
    public ObservableField<State> mState = new ObservableField<>();
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isVedioDocExchanged = new ObservableBoolean();
    public final ObservableField<String> playTitle = new ObservableField<>();
    public final ObservableField<String> courseTitle = new ObservableField<>();

}
