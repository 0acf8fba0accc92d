/*
 * Publishes or edits a post and uploads images for the post editor, reporting results to
 * EditTextView. An image is compressed with ImageCompressHelper first, then sent as a multipart
 * request, and the URL it returns is inserted into the editor. cancelCompress passes the same
 * activity to ImageCompressHelper.removeListener. Each network request runs through the shared
 * error, threading and lifecycle chain, and each callback checks isViewAttached before using the
 * view.
 */
package com.valnofen.wodegame.post.presenter;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.PostPublishEntity;
import com.valnofen.wodegame.entity.UploadAvatarEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.post.view.EditTextView;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.utils.image.compress.ImageCompressHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostEditPresenter extends BasePresenter<EditTextView> {

    public PostEditPresenter(EditTextView view) {
        super(view);
    }

    public void cancelCompress() {
        ImageCompressHelper.removeListener(activity);
    }

    /**
     * groupId takes precedence over forumId: with groupId "7" and forumId "3", only
     * publishGroupPost is called. If both are empty, nothing is sent and no toast or view callback
     * follows.
     */
    public void publishPost(String forumId, String groupId, String title, String content) {
        // The raw Observable type lets either endpoint's result be assigned here, and the observer
        // then treats the data as PostPublishEntity.
        Observable observable = null;
        if (!TextUtils.isEmpty(groupId)) {
            observable = ApiClient.getInstance().getApiService()
                    .publishGroupPost(groupId, title, content);
        } else if (!TextUtils.isEmpty(forumId)) {
            observable = ApiClient.getInstance().getApiService()
                    .publishGamePost(forumId, title, content);
        }
        if (observable != null) {
            observable.compose(RxUtils.handleErrors())
                    .compose(RxUtils.ioToMainThread())
                    .compose(RxUtils.bindLifecycle(this.activity))
                    .subscribe(new LoadingDataObserver<PostPublishEntity>(this.activity) {
                        @Override
                        protected void handleData(PostPublishEntity value) {
                            if (!isViewAttached()){
                                return;
                            }
                            ToastUtils.showCommentSuccessToast(activity, "发表成功");
                            // The id the view receives is the one from the server's response.
                            getView().onPostPublished(value.getPostId());
                        }
                    });
        }

    }

    /**
     * Only id, title and content are sent. The List<String> body is ignored, and success shows a
     * toast before onPostUpdated.
     */
    public void editPost(String id, String title, String content) {
        ApiClient.getInstance().getApiService()
                .updatePost(id, title, content)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(this.activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showCommentSuccessToast(activity, "修改成功");
                        getView().onPostUpdated();
                    }
                });
    }

    /**
     * The upload starts only from the compression success callback, so one call makes at most one
     * upload. This first view call has no attachment check, unlike the callbacks, so the view must
     * be attached when uploadImage is called.
     */
    public void uploadImage(File file) {
        // The hint is shown before compression starts. Both failure paths, compression and upload,
        // end in hideUploadProgress.
        getView().showUploadProgress("上传图片中...");
        ImageCompressHelper.compressImage(activity, file, new ImageCompressHelper.CompressListener() {
            @Override
            public void onSuccess(final File compressedFile) {
                // For a compressed file named a.jpg, the map key becomes file"; filename="a.jpg
                // and the body is sent as image/jpeg.
                Map<String, RequestBody> params = new HashMap<>();
                // The part name carries the file name into the multipart Content-Disposition header
                params.put("file\"; filename=\"" + compressedFile.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), compressedFile));

                // The avatar upload endpoint is reused for post images. The URL in its
                // UploadAvatarEntity response is what gets inserted.
                ApiClient.getInstance().getApiService()
                        .uploadAvatar(params)
                        .compose(RxUtils.handleErrors())
                        .compose(RxUtils.ioToMainThread())
                        .compose(RxUtils.bindLifecycle(activity))
                        .subscribe(new BaseDataObserver(activity) {
                            @Override
                            protected void onSuccess(Object o) {
                                UploadAvatarEntity value = (UploadAvatarEntity) o;
                                handleResult(value);
                            }

                            protected void handleResult(UploadAvatarEntity value) {
                                if (!isViewAttached()){
                                    return;
                                }
                                // The upload progress is hidden before the uploaded image URL is
                                // inserted.
                                getView().hideUploadProgress();
                                getView().insertImage(value.getUrl());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // BaseDataObserver handles the error first, and the progress is
                                // hidden only if the view is still attached.
                                super.onError(e);
                                if (!isViewAttached()){
                                    return;
                                }
                                getView().hideUploadProgress();
                            }
                        });
            }

            @Override
            public void onError() {
                if (!isViewAttached()){
                    return;
                }
                getView().hideUploadProgress();
            }
        });
    }
}
