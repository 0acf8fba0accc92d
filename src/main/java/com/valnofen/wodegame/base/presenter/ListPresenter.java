/*
 * Loads a list for a ListView. The caller's observable passes through the error, lifecycle and
 * main-thread transformers, and a ListObserver then forwards the data. Results go to setItems,
 * while failures stop refreshing and show the error state after the observer's toast.
 */
package com.valnofen.wodegame.base.presenter;

import android.app.Activity;

import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.mvp.view.ListView;

import io.reactivex.Observable;

import java.util.List;

public class ListPresenter<T> extends BasePresenter<ListView<T>> {

    public ListPresenter(ListView<T> view) {
        super(view);
    }

    public ListPresenter(ListView<T> view, Activity activity) {
        super(view, activity);
    }


    public void loadList(Observable<BaseListEntity<T>> observable) {
        // The subscription happens at once, so the request starts as soon as loadList is called,
        // and no disposable is kept here to stop it later.
        observable.compose( RxUtils.handleErrors() )
                .compose(RxUtils.bindLifecycle(activity))
                .compose( RxUtils.ioToMainThread() )
                .subscribe( new ListObserver<T>() {
                    @Override
                    protected void handleList(List<T> data) {
                        // stopRefreshing() runs before either branch. A null or empty list calls
                        // hideLoading() instead of setItems().
                        if (!isViewAttached()) return;
                        getView().stopRefreshing();
                        if (data != null && data.size() > 0){
                            getView().setItems(data);
                        } else
                            getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError logs and may toast first, and the view update below still
                        // runs when the toast is skipped for error code 1000.
                        super.onError(e);
                        if (!isViewAttached()) return;
                        getView().stopRefreshing();
                        getView().showError();
                    }
        } );
    }
}
