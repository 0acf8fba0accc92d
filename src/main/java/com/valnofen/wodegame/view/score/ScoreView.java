/*
 * Score screen contract: show a task entity and a level info entity, and stop refreshing.
 */
package com.valnofen.wodegame.view.score;

import com.valnofen.wodegame.entity.ScoreTaskEntity;
import com.valnofen.wodegame.entity.UserLevelInfo;
import com.valnofen.wodegame.mvp.view.BaseView;

public interface ScoreView extends BaseView{
     void stopRefreshing();
     void showTask(ScoreTaskEntity scoreTaskEntity);
     void showLevel(UserLevelInfo levelInfo);
}
