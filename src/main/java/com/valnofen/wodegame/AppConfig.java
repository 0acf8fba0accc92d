/*
 * isDebug starts equal to DEBUG but, unlike it, can be changed at runtime.
 */
package com.valnofen.wodegame;

/**
 * Build switches: DEBUG picks the development server and turns on the request and app logs.
 */
public class AppConfig {
    public static final boolean DEBUG = true;
    public static boolean isDebug = DEBUG;
}
