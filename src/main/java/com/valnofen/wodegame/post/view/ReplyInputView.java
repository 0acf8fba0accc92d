/*
 * Reply composer callbacks: insert an image by url, show or hide upload progress, confirm
 * publishing.
 */
package com.valnofen.wodegame.post.view;

import com.valnofen.wodegame.mvp.view.BaseView;

public interface ReplyInputView extends BaseView{

    void insertImage(String url);
    void hideUploadProgress();
    void showUploadProgress(String message);
    void onCommentPublished();
}
