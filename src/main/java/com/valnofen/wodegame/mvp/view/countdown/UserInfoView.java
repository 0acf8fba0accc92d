/*
 * Lets a presenter show a user's info entity and show or hide a loading state.
 */
package com.valnofen.wodegame.mvp.view.countdown;

import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

public interface UserInfoView extends BaseView {
    void showUserInfo(UserInfoEntity userInfoEntity);
    void  hideLoading();
    void showLoading();
}
