/*
 * Event holding the search text, set once in the constructor; there is no setter.
 */
package com.valnofen.wodegame.manager.event.object;

/**
 * 搜索事件: carries the text the user searched for to the result lists.
 */
public class SearchEvent extends BaseEvent {
    private String mSearchText;

    public SearchEvent(String searchText) {
        mSearchText = searchText;
    }

    public String getSearchText() {
        return mSearchText;
    }
}
