/*
 * Saves nickname, intro and avatar in one or two requests. With a new image file, it first uploads
 * the file and feeds the returned url into saveProfile. Otherwise saveProfile reuses the avatar
 * stored in UserManager. The view learns the saved avatar through onProfileSaved only after the
 * save request succeeds.
 */
package com.valnofen.wodegame.presenter.account;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UploadAvatarEntity;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.view.account.AccountNameView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改个人资料：头像、昵称、介绍
 */
public class ProfilePresenter extends BasePresenter<AccountNameView> {

    public ProfilePresenter(AccountNameView view) {
        super(view);
    }

    /**
     * A new avatar file is uploaded first and its returned url is saved with the texts. Without a
     * file the current avatar url is kept. onProfileSaved receives the avatar url saved.
     */
    public void updateProfile(String nickname, String intro, File avatarFile) {
        // A null or empty nickname stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(activity, "请输入昵称");
            return;
        }
        if (avatarFile == null) {
            // The stored avatar may be null for a user who never set one; saveProfile turns that
            // into an empty value.
            saveProfile(nickname, intro, UserManager.getInstance().getUserInfo().getAvatar());
            return;
        }
        // The part is named "file"; the filename travels in the same key.
        Map<String, RequestBody> params = new HashMap<>();
        // The image is always declared as image/jpeg, whatever the file's real format is.
        params.put("file\"; filename=\"" + avatarFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), avatarFile));
        ApiClient.getInstance().getApiService()
                .uploadAvatar(params)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<UploadAvatarEntity>(activity) {
                    @Override
                    protected void handleData(UploadAvatarEntity data) {
                        // Only a successful upload leads on to the save, and the avatar saved is
                        // the url the server returned.
                        saveProfile(nickname, intro, data.getUrl());
                    }
                });
    }

    private void saveProfile(String nickname, String intro, String avatar) {
        Map<String, String> data = new HashMap<>();
        data.put("nickname", nickname);
        data.put("intro", intro);
        // Retrofit rejects null values, so a user without an avatar sends an empty one.
        data.put("avatar", avatar == null ? "" : avatar);
        ApiClient.getInstance().getApiService()
                .modifyUserInfo(data)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> strings) {
                        ToastUtils.showToast(activity, "保存成功");
                        if (isViewAttached()) {
                            // The view receives the original argument, so a user without an avatar
                            // gets null here even though an empty string was sent.
                            getView().onProfileSaved(avatar);
                        }
                    }
                });
    }
}
