/*
 * Fragment base that fixes the order of setup hooks for subclasses and owns what is tied to the
 * view: the view binding and a lazily made loading dialog, both released in onDestroyView. The
 * host activity is kept from onAttach and is used for toasts, the dialog and finishing the host.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnofen.wodegame.ui.dialog.LoadingDialog;
import com.valnofen.wodegame.utils.ToastUtils;

/**
 * Common fragment setup: arguments in initParams, then layout, view binding and initView, then
 * onViewReady once the view is attached to the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and not cleared by this class on detach.
     */
    protected Activity activity;

    private View rootView;
    /**
     * Kept from onCreateView for getInflater, so it is null before the first view is created.
     */
    private LayoutInflater inflater;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; every subclass passes this field on as one.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so getArguments is already available to subclasses.
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still gives the root correct layout params.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView relies on the bound fields, so binding comes first.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hook runs after super.onViewCreated, by which time getView returns this view.
        onViewReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is nulled after unbinding, so a repeated onDestroyView does not unbind
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Closing and discarding the dialog here means a recreated view gets a fresh dialog from
        // showLoading.
        dismissLoading();
    }

    /**
     * Reads the arguments; runs once per fragment instance, before the view exists.
     */
    protected void initParams() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Runs after initView, once the view belongs to the fragment. Subclasses start their requests
     * here.
     */
    protected void onViewReady() {
    }

    /**
     * Works from the start of initView, before getView() is set.
     */
    protected <T extends View> T findView(int id) {
        // rootView is set in onCreateView, so calling this earlier throws a NullPointerException.
        return rootView.findViewById(id);
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(activity, msg);
    }

    protected void showLoading() {
        // One dialog is reused until dismissLoading discards it, and the isShowing check stops a
        // second show on a visible dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing.
        loadingDialog = null;
    }

    protected void finishActivity() {
        activity.finish();
    }
}
