/*
 * Loads the home screen's three sections at once and hands each result to the HomeView.
 * loadHomeData merges the hot-comment, banner and recommended-topic calls into one stream of plain
 * Objects and runs it through the shared RxUtils transformers. The observer then sorts each
 * emission by its entity type and calls the matching show method. A list that is null or empty is
 * skipped, so the view is only told about sections that have content.
 */
package com.valnofen.wodegame.presenter.home;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.HomeBannerEntity;
import com.valnofen.wodegame.entity.HomePlayerRecommendEntity;
import com.valnofen.wodegame.entity.HomeWonderfulTopicEntity;
import com.valnofen.wodegame.http.observer.RxBaseObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.ApiService;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.home.HomeView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页
 */

public class HomePresenter extends BasePresenter<HomeView> {
    public HomePresenter(HomeView homeView, Activity activity) {
        super(homeView, activity);
    }

    @SuppressWarnings("unchecked")
    public void loadHomeData() {
        ApiService service = ApiClient.getInstance().getApiService();

        // Responses can arrive in any order, so they are told apart by type rather than by
        // position. With merge, an error from any one source ends the whole sequence, so sections
        // not yet delivered are not shown.
        Observable.<Object>merge(service.getGameHotComments(), service.getHomeBanner(), service.getRecommendTopics())
                .compose(RxUtils.<Object>handleErrors())
                .compose(RxUtils.<Object>bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new RxBaseObserver(activity) {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected void handleData(Object object) {
                        // These are separate ifs, not else-ifs, so each object is tested against
                        // all three types. A list of size zero, such as an empty player list,
                        // leaves that part of the view untouched.
                        if (object instanceof HomePlayerRecommendEntity) {//推荐玩家
                            List<HomePlayerRecommendEntity.DataEntity> recommendPlayers = ((HomePlayerRecommendEntity) object).getData();
                            if (recommendPlayers != null && recommendPlayers.size() > 0) {
                                getView().showPlayers(recommendPlayers);
                            }
                        }

                        if (object instanceof HomeBannerEntity) {//广告条
                            List<HomeBannerEntity.DataEntity> dataEntities = ((HomeBannerEntity) object).getData();
                            if (dataEntities != null && dataEntities.size() > 0) {
                                getView().showBanners(dataEntities);
                            }
                        }

                        if (object instanceof HomeWonderfulTopicEntity) {//精彩主题
                            List<HomeWonderfulTopicEntity.DataEntity> topics = ((HomeWonderfulTopicEntity) object).getData();
                            if (topics != null && topics.size() > 0) {
                                getView().showTopics(topics);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }
                });

    }

}
