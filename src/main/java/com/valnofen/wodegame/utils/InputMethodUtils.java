/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager; showing
 * first moves focus to the field, because the keyboard serves the focused view.
 */
package com.valnofen.wodegame.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */

public class InputMethodUtils {

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showInputMethod(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
            // system may decline it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public static void closeSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view's window token identifies the whole window, so the keyboard closes however
            // focus moved; flags 0 means no condition on hiding.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
