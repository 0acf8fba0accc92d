/*
 * Serializable holder around a single list, so a list such as cached search results can be stored
 * or passed as one object.
 */
package com.valnofen.wodegame.entity.base;

import java.io.Serializable;
import java.util.List;

public class BaseCacheListEntity<T> implements Serializable {
    private List<T> mSearchList;
    public BaseCacheListEntity(List<T> searchList) {
        mSearchList = searchList;
    }

    public List<T> getList() {
        return mSearchList;
    }

    public void setList(List<T> list) {
        mSearchList = list;
    }
}
