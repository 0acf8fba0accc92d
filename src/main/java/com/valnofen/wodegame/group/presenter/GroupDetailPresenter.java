/*
 * Loads a group's info, its moderators and pages of its posts, and follows or unfollows the group.
 * Each is one network request whose result is reported to GroupDetailView. Every request goes
 * through the same chain: error handling, work off the main thread with results delivered back on
 * it, then binding to the activity's lifecycle. Results arrive asynchronously, so each callback
 * checks isViewAttached before touching the view. The methods keep no state of their own and can
 * be called in any order. loadGroupInfo and loadGroupPosts also send the current user's id from
 * UserManager.
 */
package com.valnofen.wodegame.group.presenter;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.GroupInfoEntity;
import com.valnofen.wodegame.entity.ModeratorEntity;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.group.view.GroupDetailView;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

public class GroupDetailPresenter extends BasePresenter<GroupDetailView> {

    public GroupDetailPresenter(GroupDetailView view) {
        super(view);
    }

    /**
     * The response arrives as Object and is cast to GroupInfoEntity in onSuccess. On success,
     * showEmpty is called on the view before showGroupInfo. On failure, BaseDataObserver handles
     * the error first and then hideEmpty is called.
     */
    public void loadGroupInfo(String groupId) {
        ApiClient.getInstance().getApiService()
                .getGroupInfo(groupId, UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        GroupInfoEntity value = (GroupInfoEntity) o;
                        handleResult(value);
                    }

                    // handleResult is a plain method of the anonymous observer, not an override,
                    // and onSuccess is its only caller.
                    protected void handleResult(GroupInfoEntity value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showEmpty();
                        getView().showGroupInfo(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideEmpty();
                    }
                });
    }

    /**
     * Only the group id is sent. The list goes to showModerators as received, with no empty-page
     * branch. There is no onError override, so a failure reaches only ListObserver's own handling.
     */
    public void loadModerators(String groupId) {
        ApiClient.getInstance().getApiService()
                .getGroupModerators(groupId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new ListObserver<ModeratorEntity>() {

                    @Override
                    protected void handleList(List<ModeratorEntity> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showModerators(list);
                    }
                });
    }

    /**
     * lastPostId is sent as its decimal string, so 0 goes out as "0", and type is passed through
     * unchanged. A failure calls onPostsLoadFailed after the observer's own handling.
     */
    public void loadGroupPosts(int lastPostId, String groupId, String type) {
        ApiClient.getInstance().getApiService().
                getGroupPosts(String.valueOf(lastPostId), groupId, type, UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new ListObserver<PostItemEntity>() {
                    @Override
                    protected void handleList(List<PostItemEntity> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // showPosts only ever receives a non-empty list. A null or empty page goes
                        // to showNoMorePosts instead.
                        if (list != null && list.size() > 0) {
                            getView().showPosts(list);
                        } else {
                            getView().showNoMorePosts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onPostsLoadFailed();
                    }
                });
    }

    /**
     * Unlike the load methods, this uses LoadingDataObserver. The List<String> body is ignored,
     * and success shows a toast before calling onFollowSuccess.
     */
    public void followGroupDetail(String id) {
        ApiClient.getInstance().getApiService()
                .followGroup(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        ToastUtils.showToast(activity, "关注成功");
                        getView().onFollowSuccess();
                    }
                });
    }

    /**
     * Mirrors followGroupDetail with the unfollowGroup request, ending in onUnfollowSuccess after
     * its toast.
     */
    public void unfollowGroupDetail(String id) {
        ApiClient.getInstance().getApiService()
                .unfollowGroup(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        ToastUtils.showToast(activity, "取消关注");
                        getView().onUnfollowSuccess();
                    }
                });
    }
}
