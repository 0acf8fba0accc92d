/*
 * Holds a presenter's view through a weak reference, plus a strong Activity used for string
 * resources and lifecycle binding. Subclasses check isViewAttached or getView before each view
 * call, because detachView or garbage collection can clear the view.
 */
package com.valnofen.wodegame.base.presenter;

import android.app.Activity;

import com.valnofen.wodegame.mvp.view.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {

    /**
     * Weak, so the presenter never keeps the view alive on its own.
     */
    private Reference<V> viewRef;
    public Activity activity;

    public BasePresenter(V view) {
        attachView(view);
        if(view instanceof Activity)
            activity = (Activity) view;
    }

    public BasePresenter(V view , Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    private void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        if (viewRef == null) return null;
        return viewRef.get();
    }

    /**
     * Returns an empty string when no Activity is known, for example when a non-Activity view was
     * passed to the one-argument constructor.
     */
    public String getString(int id){
        if(activity!=null)
            return activity.getResources().getString(id);
        return "";
    }
}
