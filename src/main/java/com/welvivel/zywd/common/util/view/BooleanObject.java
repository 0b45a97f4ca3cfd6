/*
 * Mutable boolean holder that lets a listener record that a one-time action has already run.
 */
package com.welvivel.zywd.common.util.view;

/**
 * 该类主要用作递归相关工具,记录方法是否已经调用
 */
public class BooleanObject {
	/** 调用过为true,否则为false */
	boolean bol = false;

	public boolean getBol() {
		return bol;
	}

	public void setBol(boolean bol) {
		this.bol = bol;
	}
}
