/*
 * A template for frameless dialog fragments that fixes the order of subclass hooks. onCreate
 * applies getThemeStyle and runs initData, and onCreateView inflates getLayoutId and binds
 * ButterKnife fields. Then onViewCreated calls setupViews and afterViews, and onStart sets the
 * window width. Bound fields are therefore usable from setupViews onward and are released in
 * onDestroyView. The attached activity is kept for sizing and for subclasses.
 */
package com.valnofen.wodegame.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.ToastUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    Unbinder unbinder;

    protected float dimAmount = 0.5f;

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a width set earlier with setWidth or setWidthPercent is replaced
        // by the default; subclasses change the default by overriding applyDefaultWidth.
        applyDefaultWidth();
    }

    public void applyDefaultWidth() {
        setWidth(ScreenUtils.dp2px(activity, 270.0f));
    }

    public void setWidth(int width) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Height always wraps content; only the width comes from the caller.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setWidthPercent(float percentage) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Width is a fraction of screen width, e.g. 0.8 on a 1080px-wide display gives 864px;
            // the cast truncates rather than rounds.
            window.setLayout((int) (dm.widthPixels * percentage), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, getThemeStyle());
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        afterViews();
    }


    protected void initData() {
    }

    public abstract int getLayoutId();

    protected abstract void setupViews();

    protected void afterViews() {
    }


    protected int getThemeStyle() {
        return R.style.common_dialog_style;
    }


    protected void showToast(String message) {
        ToastUtils.showToast(getActivity(), message);
    }


    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        Dialog dialog = getDialog();
        // Without a dialog and window, only the field changes.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = dimAmount;
            window.setAttributes(windowParams);
        }
    }

    protected <T extends View> T findView(int id) {
        // getView is null before onCreateView and after the view is destroyed, so calling this
        // then throws NullPointerException.
        return getView().findViewById(id);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // If the base show throws, the exception is printed and the transaction is committed
        // directly, returning that commit's id.
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transaction.commit();
    }
}
