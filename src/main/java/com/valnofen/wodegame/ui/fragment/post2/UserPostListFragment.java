/*
 * Post feed whose pages come from getFocusPosts, using pageIndex and the id from UserManager's
 * user info instead of getPostList. It reloads from page 1 on a login or logout event, received
 * through the event bus registration it inherits from PostListFragment.
 */
package com.valnofen.wodegame.ui.fragment.post2;

import com.valnofen.wodegame.entity.HomePostItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.net.ApiClient;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPostListFragment extends PostListFragment{
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserEvent event){
        if(event.isLoginEvent()||event.isLogoutEvent()){
            reload();
        }
    }

    @Override
    public Observable<BaseListEntity<HomePostItemEntity>> createObservable() {
        return ApiClient.getInstance()
                .getApiService()
                .getFocusPosts("" + pageIndex, UserManager.getInstance().getUserInfo().getId());
    }
}
