/*
 * Searches games by keyword, one page per call, and shows the matching items in GameItemListView.
 * An empty keyword is stopped with a toast before any request is made. The map step reshapes the
 * search response into a BaseListEntity of game items so that a ListObserver can consume it. An
 * empty page and a failed request both end in showEmpty.
 */
package com.valnofen.wodegame.post.presenter;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.SearchGameResultEntity;
import com.valnofen.wodegame.entity.base.BaseDataEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.GameItemListView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 游戏搜索
 */
public class GameSearchPresenter extends BasePresenter<GameItemListView> {

    public GameSearchPresenter(GameItemListView view) {
        super(view);
    }

    public void searchGames(int page, String query) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the server.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToast(activity, "搜索关键字不能为空!");
            return;
        }

        // The page goes out as its decimal string (1 becomes "1"), followed by the user id, the
        // keyword and the fixed category "game".
        ApiClient.getInstance().getApiService()
                .searchGames(page + "", UserManager.getInstance().getUserInfo().getId(), query, "game")
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toListEntity((BaseDataEntity<SearchGameResultEntity>) o);
                    }

                    public BaseListEntity<GameItemEntity> toListEntity(BaseDataEntity<SearchGameResultEntity> data) throws Exception {
                        BaseListEntity<GameItemEntity> entities = new BaseListEntity<>();
                        entities.setCode(data.getCode());
                        entities.setMsg(data.getMsg());
                        // If the response has no data part, this line throws, and map turns the
                        // exception into an error on the stream instead of emitting a list.
                        entities.setData(data.getData().getItems());

                        return entities;
                    }
                })
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new ListObserver<GameItemEntity>() {
                    @Override
                    protected void handleList(List<GameItemEntity> list) {
                        if (!isViewAttached()) return;
                        // An empty page means no (more) results, as showEmpty expects.
                        if (list == null || list.isEmpty()) {
                            getView().showEmpty();
                        } else {
                            getView().showGameItems(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) return;
                        getView().showEmpty();
                    }
                });
    }
}
