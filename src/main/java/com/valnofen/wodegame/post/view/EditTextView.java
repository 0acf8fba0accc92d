package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Shares insertImage and the upload progress pair with ReplyInputView but does not extend it.
 */
public interface EditTextView extends BaseView{

    void onPostPublished(String postId);
    void hideUploadProgress();
    void insertImage(String url);
    void showUploadProgress(String message);
    void onPostUpdated();
}
