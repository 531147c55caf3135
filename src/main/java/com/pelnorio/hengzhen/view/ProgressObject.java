/*
 * Holds a single duration value whose setter returns the object so calls can be chained.
 */
package com.pelnorio.hengzhen.view;

public class ProgressObject{
	int duration;

	public ProgressObject(){}

	public int getDuration() {
		return duration;
	}

	public ProgressObject setDuration(int duration) {
		this.duration = duration;
		return this;
	}
}
