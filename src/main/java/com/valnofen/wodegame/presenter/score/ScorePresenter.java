/*
 * Loads score tasks and the user's level as one merged stream and routes each item to the matching
 * ScoreView method by its type. stopRefreshing is called once: either when both sources complete
 * or on the first error.
 */
package com.valnofen.wodegame.presenter.score;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.ScoreTaskEntity;
import com.valnofen.wodegame.entity.ScoreUserLevelEntity;
import com.valnofen.wodegame.http.observer.RxBaseObserver;
import com.valnofen.wodegame.net.ApiService;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.score.ScoreView;

import io.reactivex.Observable;

/**
 * 积分中心：积分任务与等级
 */
public class ScorePresenter extends BasePresenter<ScoreView> {

    public ScorePresenter(ScoreView view) {
        super(view);
    }

    /**
     * Tasks and level load together; stopRefreshing ends the refresh once both are in or one fails.
     */
    public void loadScoreData() {
        ApiService service = ApiClient.getInstance().getApiService();
        // Merging as Object lets two differently typed sources share one observer. Items arrive in
        // whichever order the answers come back.
        Observable.<Object>merge(service.getScoreTask(), service.getScoreUserLevel())
                .compose(RxUtils.<Object>handleErrors())
                .compose(RxUtils.<Object>ioToMainThread())
                .compose(RxUtils.<Object>bindLifecycle(activity))
                .subscribe(new RxBaseObserver(activity) {
                    @Override
                    protected void handleData(Object object) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Each item is matched by its class, so a task entity never reaches
                        // showLevel, and an entity whose getData() is null is skipped.
                        if (object instanceof ScoreTaskEntity && ((ScoreTaskEntity) object).getData() != null) {
                            getView().showTask((ScoreTaskEntity) object);
                        }
                        if (object instanceof ScoreUserLevelEntity && ((ScoreUserLevelEntity) object).getData() != null) {
                            // showLevel gets only the inner data, while showTask gets the whole
                            // entity.
                            getView().showLevel(((ScoreUserLevelEntity) object).getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs first, then the refresh ends. merge stops
                        // at the first error, so the other source's result may never arrive.
                        super.onError(throwable);
                        if (isViewAttached()) {
                            getView().stopRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Called once, after both merged sources have completed.
                        if (isViewAttached()) {
                            getView().stopRefreshing();
                        }
                    }
                });
    }
}
