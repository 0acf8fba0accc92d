/*
 * Delivers another user's extra info entity and, separately, a share url as plain text.
 */
package com.valnofen.wodegame.view.profile;

import com.valnofen.wodegame.entity.UserOtherInfoEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Requires both showOtherInfo and onShareUrlLoaded.
 */
public interface OtherInfoView extends BaseView{
    void showOtherInfo(UserOtherInfoEntity userOtherInfoEntity);
    void onShareUrlLoaded(String url);

}
