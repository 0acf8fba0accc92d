/*
 * Shows one game's info and reports whether a follow toggle succeeded or failed, beside inherited
 * empty-state calls.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

public interface GameSummaryView extends DualActionView{

    void showGameInfo(GameInfoEntity gameInfo);

    void onFollowToggled();
    void onFollowFailed();
}
