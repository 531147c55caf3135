/*
 * Fixed ARGB colors shared by the seek bar's second progress, play progress, background, hotspot
 * and thumb.
 */
package com.pelnorio.hengzhen.view;

/**
 * 全局颜色
 */
public class SeekBarColorConfig {

	public static final int SECOND_PROGRESS_COLOR = 0xff999999;

	public static final int PLAY_PROGRESS_COLOR = 0xff3399ff;

	public static final int BACKGROUND_COLOR = 0xcc333333;

	public static final int HOTSPOT_COLOR = 0xffffffff;

	public static final int THUMB_COLOR = 0xffffffff;
}
