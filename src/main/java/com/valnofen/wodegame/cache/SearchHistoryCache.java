/*
 * load never returns null: a missing file, an unreadable file, or a stored list that fails the
 * type check all come back as a new empty ArrayList, and so does a saved empty history.
 */
package com.valnofen.wodegame.cache;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.entity.base.BaseCacheListEntity;
import com.valnofen.wodegame.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史缓存，通过 ObjectCache 读写。
 */
public class SearchHistoryCache {
    /**
     * Returns null for a null entity, a null or empty list, a list of only nulls, or a first
     * non-null element whose class is not exactly tclass, since a subclass fails the equals test.
     * Example: for [null, "a"] index 0 is skipped and the list is returned at index 1.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> listOfType(final BaseCacheListEntity<T> entity, Class<T> tclass) {
        try {
            List<T> list = null;

            if (entity == null || null == entity.getList()) {
                return list;
            }

            list = entity.getList();
            // 只按第一个非空元素判断类型
            for (int i = 0; i < list.size(); i++) {
                T t = list.get(i);

                if (null == t)
                    continue;

                if (!t.getClass().equals(tclass)) {
                    return null;
                }
                return list;

            }
            return null;
        } catch (Exception e) {
            LogUtils.e("try", "try:ex:" + e.toString());
            return null;
        }
    }

    public static void save(List<String> result) {
        final BaseCacheListEntity<String> entity = new BaseCacheListEntity<String>(
                result);
        ObjectCache.save(LSApplication.getContext(),
                entity, CacheKeys.SEARCH_HISTORY);
    }

    public static List<String> load() {


        try {
            // The cast to BaseCacheListEntity is checked at runtime; if the file holds another
            // Serializable, the ClassCastException lands in the catch and an empty list is
            // returned.
            @SuppressWarnings("unchecked")
            List<String> data = listOfType(
                    (BaseCacheListEntity<String>) ObjectCache.read(LSApplication.getContext(),
                            CacheKeys.SEARCH_HISTORY), String.class);
            if (data == null) {
                return new ArrayList<String>();
            }

            return data;


        } catch (Exception e) {
            LogUtils.e("cacheException", "cacheException:" + e.getMessage());
            return new ArrayList<String>();
        }
    }

    public static void clear() {
        ObjectCache.delete(LSApplication.getContext(), CacheKeys.SEARCH_HISTORY);
    }
}
