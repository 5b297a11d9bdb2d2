/*
 * Shared static screen size; both values stay 0 until something assigns them.
 */
package com.mivivel.phtxnjd.lib.constant;

/**
 * 屏幕宽高，启动时由BaseApplication设置
 */
public class LayoutValue {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
