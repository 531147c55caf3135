/*
 * Fixed ARGB colors for a seek bar: white for hotspots and the thumb, a translucent dark
 * background, blue for played progress and gray for buffered progress.
 */
package com.pelnorio.hengzhen.cc_play;

import android.graphics.Color;

public class SeekBarColorConfig {
    public static final int HOTSPOT_COLOR = 0xffffffff; // 热点的颜色
    public static final int BACKGROUND_COLOR = 0xcc333333; // 背景颜色
    public static final int PLAY_PROGRESS_COLOR = 0xff3399ff; // 播放的颜色
    public static final int SECOND_PROGRESS_COLOR = 0xff999999; // 缓冲颜色
    public static final int THUMB_COLOR = Color.WHITE;// 拖动条颜色

}
