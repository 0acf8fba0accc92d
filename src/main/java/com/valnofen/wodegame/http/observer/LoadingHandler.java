/*
 * Shows and dismisses a LoadingDialog in response to SHOW and DISMISS messages. At most one dialog
 * is held at a time: SHOW does nothing while one exists, and DISMISS releases it so a later SHOW
 * builds a fresh one. When cancelable, a user cancel calls the listener, which for
 * LoadingDataObserver disposes the request.
 */
package com.valnofen.wodegame.http.observer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.valnofen.wodegame.ui.dialog.LoadingDialog;

/**
 * 加载
 */

public class LoadingHandler extends Handler {

    public static final int SHOW = 1;

    public static final int DISMISS = 2;

    private Context context;

    private Cancellable listener;

    private boolean cancelable;

    private String message;

    /**
     * Non-null from SHOW until DISMISS. A cancel by the user alone leaves it set, so a later SHOW
     * is ignored.
     */
    private LoadingDialog dialog;

    public LoadingHandler(Context context, Cancellable listener, boolean cancelable) {
        super();
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public LoadingHandler(Context context, Cancellable listener, boolean cancelable, String message) {
        super();
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        this.message = message;
    }


    private void showDialog() {
        if (dialog == null) {
            // message stays null with the three-argument constructor and is passed to
            // LoadingDialog as null.
            dialog = new LoadingDialog(context, message);
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.cancel();
                    }
                });
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case SHOW:
                showDialog();
                break;
            case DISMISS:
                dismissDialog();
                break;
        }
    }
}
