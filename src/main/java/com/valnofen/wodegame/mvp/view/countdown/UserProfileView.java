/*
 * Redeclares showUserInfo from UserInfoView with the same signature, adding no new methods.
 */
package com.valnofen.wodegame.mvp.view.countdown;

import com.valnofen.wodegame.entity.UserInfoEntity;

public interface UserProfileView extends UserInfoView{

    @Override
    void showUserInfo(UserInfoEntity user);
}
