package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Shares showTitle with ReplyInputView but does not extend it.
 */
public interface EditTextView extends BaseView{

    void showTitle(String title);
    void clearInput();
    void setInputText(String text);
    void showHint(String hint);
    void onSubmitSuccess();
}
