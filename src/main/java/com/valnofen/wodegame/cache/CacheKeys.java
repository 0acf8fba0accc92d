/*
 * Defines file names, relative to the data cache directory, under which ObjectCache stores
 * objects.
 */
package com.valnofen.wodegame.cache;

public class CacheKeys
{

    /**搜索历史*/
    public static final String SEARCH_HISTORY = "search_history";

}
