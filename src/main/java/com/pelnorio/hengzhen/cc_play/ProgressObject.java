/*
 * Holds a duration as an int; the setter returns this same object so that calls can be chained.
 */
package com.pelnorio.hengzhen.cc_play;

public class ProgressObject {
    int duration;

    public int getDuration() {
        return duration;
    }

    /**
     * 返回自身。
     *
     * @param duration
     */
    public ProgressObject setDuration(int duration) {
        this.duration = duration;
        return this;
    }

}
