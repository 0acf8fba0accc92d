/*
 * Bundles the home header's banner list and recommended game list; it has no base class, and each
 * list is stored and returned by reference, null until set.
 */
package com.valnofen.wodegame.entity;

import java.util.List;

public class HomeHeaderEntity {
    private List<HomeBannerEntity> bannerList;
    private List<GameItemEntity> playerRecommendList;

    public List<HomeBannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GameItemEntity> getPlayerRecommendList() {
        return playerRecommendList;
    }

    public void setPlayerRecommendList(List<GameItemEntity> playerRecommendList) {
        this.playerRecommendList = playerRecommendList;
    }
}
