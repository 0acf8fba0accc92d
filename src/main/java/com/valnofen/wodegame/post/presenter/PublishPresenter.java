/*
 * Publishes a post and uploads images to go into it, for a ReplyInputView. uploadImage works in
 * two stages: ImageCompressHelper compresses the picked file, and only its success callback starts
 * the upload. The URL returned by the upload is inserted into the view. The progress shown at the
 * start is hidden on every outcome: upload success, upload error or compression failure.
 * detachListener clears the compression listener for this presenter's activity.
 */
package com.valnofen.wodegame.post.presenter;

import com.valnofen.wodegame.entity.UploadAvatarEntity;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.ReplyInputView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.utils.image.compress.ImageCompressHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发表帖子
 */
public class PublishPresenter extends BasePresenter<ReplyInputView> {
    public PublishPresenter(ReplyInputView view) {
        super(view);
    }

    /**
     * Hands this presenter's activity to ImageCompressHelper.removeListener, the same activity
     * that compressImage is given in uploadImage.
     */
    public void detachListener(){
        ImageCompressHelper.removeListener(activity);
    }

    public void publishPost(String title, String content) {
        ApiClient.getInstance().getApiService().addPostComment(title,content)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // A post published after the screen has closed gets neither the toast nor
                        // onCommentPublished.
                        if (!isViewAttached()) return;
                        ToastUtils.showCommentSuccessToast(activity, "发表成功");
                        getView().onCommentPublished();
                    }
                });
    }

    public void uploadImage(File file) {
        // Shown before compression starts, so each path below ends by hiding it.
        getView().showUploadProgress("上传图片中...");
        ImageCompressHelper.compressImage(activity, file, new ImageCompressHelper.CompressListener() {
            @Override
            public void onSuccess(File file) {
                Map<String, RequestBody> files = new HashMap<>();
                // The key carries the filename into the multipart part header: placed inside the
                // part's quoted name, a file named pic.jpg yields name="file"; filename="pic.jpg".
                // The media type is fixed at image/jpeg whatever the file holds.
                files.put("file\"; filename=\""+file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

                ApiClient.getInstance().getApiService()
                        .uploadAvatar(files)
                        .compose(RxUtils.handleErrors())
                        .compose(RxUtils.ioToMainThread())
                        .compose(RxUtils.bindLifecycle(activity))
                        .subscribe(new BaseDataObserver<UploadAvatarEntity>(activity) {
                            @Override
                            protected void onSuccess(UploadAvatarEntity data) {
                                handleUpload(data);
                            }

                            protected void handleUpload(UploadAvatarEntity data){
                                if (!isViewAttached()) return;
                                getView().hideUploadProgress();
                                // Only the URL of the upload response is used, and the progress is
                                // hidden before the image is inserted.
                                getView().insertImage(data.getUrl());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (!isViewAttached()) return;
                                getView().hideUploadProgress();
                            }
                        });
            }

            @Override
            public void onError() {
                // A compression failure makes no request; it only hides the progress.
                if (!isViewAttached()) return;
                getView().hideUploadProgress();
            }

        });
    }
}
