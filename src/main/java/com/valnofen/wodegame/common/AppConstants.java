/*
 * Holds app-wide constant values: a default page number, a debug flag tied to AppConfig, a
 * timeout, a push bundle key, a protocol page address, and codes for login type and login mode.
 */
package com.valnofen.wodegame.common;

import com.valnofen.wodegame.AppConfig;

public class AppConstants {
	public static final int DEFAULT_PAGE = 1;
	/**
	 * Takes its value from AppConfig.DEBUG instead of fixing its own.
	 */
	public static final boolean DEBUG_MODE = AppConfig.DEBUG;
	public static final int TIMEOUT_MS = 1000;
	public static final String KEY_PUSH_EXTRA_BUNDLE="key_push_extra_bundle";//用于推送的 bundle
	public static final String PROTOCOL_URL = "http://www.appsite.example/about/protocol";
	public static final String LOGIN_TYPE_MOBILE = "1";
	public static final String LOGIN_TYPE_EMAIL = "2";
	public static final String LOGIN_MODE_CODE = "yzm";
	public static final String LOGIN_MODE_PASSWORD = "pwd";

}
