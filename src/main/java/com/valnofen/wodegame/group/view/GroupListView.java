/*
 * Adds content, group list, error and refresh-stop callbacks to the tab contract.
 */
package com.valnofen.wodegame.group.view;

import com.valnofen.wodegame.entity.DynamicGroupEntity;

public interface GroupListView extends GroupTabView{
    void showContent();
    void showGroups(DynamicGroupEntity groups);
    void showError();
    void stopRefreshing();
}
