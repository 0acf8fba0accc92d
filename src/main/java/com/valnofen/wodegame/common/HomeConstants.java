package com.valnofen.wodegame.common;

/**
 * Integer codes and an extra key for choosing a home tab or action; -1 means no action.
 */
public class HomeConstants {
	public static final int NO_ACTION = -1;
	public static final String KEY_HOME_ACTION = "key_home_action";
	public static final int TAB_TWO = 2;
	public static final int ACTION_FIRST = 0;
	public static final int ACTION_SECOND = 1;

}
