/*
 * Runs a two-minute countdown for a user-edit view, sending the remaining whole seconds once per
 * second and a finish callback at the end. Every constructor builds the timer, so start and cancel
 * can be called right away, and view calls are skipped once the view is gone.
 */
package com.valnofen.wodegame.base.presenter;

import android.app.Activity;
import android.os.CountDownTimer;

import com.valnofen.wodegame.mvp.view.countdown.UserEditView;

public class CountDownPresenter<V extends UserEditView> extends  BasePresenter<V> {

    private CountDownTimer timer;

    public CountDownPresenter(V view) {
        super(view);
        createTimer();
    }

    public CountDownPresenter(V view, Activity activity) {
        super(view, activity);
        createTimer();
    }

    private void createTimer() {
        timer = new CountDownTimer( 120000, 1000 ) {
            @Override
            public void onTick( long millisUntilFinished ) {
                if( isViewAttached() ) {

                    // Integer division truncates, so 45500 ms left shows "45".
                    getView().showCountDown( millisUntilFinished / 1000 + "" );
                }
            }

            @Override
            public void onFinish() {
                if( isViewAttached() ) {
                    getView().onCountDownFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        if (timer != null)
            timer.cancel();
    }

}
