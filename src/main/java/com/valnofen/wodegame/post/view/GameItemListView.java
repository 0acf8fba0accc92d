/*
 * Shows a list of game items or, instead, an empty state.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

import java.util.List;

public interface GameItemListView extends BaseView{

    void showGameItems(List<GameItemEntity> list);
    void showEmpty();
}
