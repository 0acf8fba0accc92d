package com.valnofen.wodegame.post.presenter;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.CommentPageView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;

import java.util.List;

/**
 * Generic so subclasses such as PostManagePresenter can narrow the view type while reusing these
 * requests.
 */
public class ListPresenter<V extends CommentPageView> extends BasePresenter<V> {

    private static final String PRIMARY_TYPE = "1";
    private static final String SECONDARY_TYPE = "2";
    private static final String PRIMARY_SUB = "1";
    private static final String SECONDARY_SUB = "2";

    public ListPresenter(V view) {
        super(view);
    }

    public ListPresenter(V view, Activity activity) {
        super(view, activity);
    }

    /**
     * Both loaders send PRIMARY_TYPE. They differ only in the sub value, "1" here and "2" in
     * loadSecondaryItems.
     */
    public void loadPrimaryItems(int page, String text) {
        fetchItems(page, text, PRIMARY_TYPE, PRIMARY_SUB);
    }

    public void loadSecondaryItems(int page, String text) {
        fetchSecondaryItems(page, text, PRIMARY_TYPE, SECONDARY_SUB);
    }

    /**
     * text is sent as the first vote argument. page is never sent and only reaches the view
     * through setPageNum after success.
     */
    public void fetchItems(int page, String text, String type, String sub) {
        ApiClient.getInstance().getApiService()
                .voteGameComment(text, type, sub)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        if (!isViewAttached()){
                            return;
                        }
                        getView().setPageNum(page);
                    }
                });
    }

    /**
     * Makes the same request as fetchItems but reports page through setPageSize instead.
     */
    private void fetchSecondaryItems(int page, String text, String type, String sub) {
        ApiClient.getInstance().getApiService()
                .voteGameComment(text, type, sub)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        if (!isViewAttached()){
                            return;
                        }
                        getView().setPageSize(page);
                    }
                });
    }
}
