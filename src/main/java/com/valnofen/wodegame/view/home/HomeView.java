/*
 * Lets a presenter show a loading state and fill the home screen with recommended players, banners
 * and topics, each given as a list of the DataEntity type nested in its own entity class.
 */
package com.valnofen.wodegame.view.home;

import com.valnofen.wodegame.entity.HomeBannerEntity;
import com.valnofen.wodegame.entity.HomePlayerRecommendEntity;
import com.valnofen.wodegame.entity.HomeWonderfulTopicEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

import java.util.List;

public interface HomeView extends BaseView{
    void  showLoading();
    void showPlayers(List<HomePlayerRecommendEntity.DataEntity>homePlayerRecommendEntities);
    void showBanners(List<HomeBannerEntity.DataEntity>homeBannerEntities);
    void showTopics(List<HomeWonderfulTopicEntity.DataEntity>homeWonderfulTopicEntities ) ;

}
