package com.valnofen.wodegame.view.search;

import com.valnofen.wodegame.entity.HotSearchItemEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

import java.util.List;

/**
 * Hot searches and hot tags use the same item entity type.
 */
public interface HotSearchView extends BaseView{
     void showHotSearch(List<HotSearchItemEntity>hotSearchItemEntities);
     void showHotTags(List<HotSearchItemEntity>hotTagEntities);

}
