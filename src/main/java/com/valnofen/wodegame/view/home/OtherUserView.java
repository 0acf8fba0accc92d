/*
 * Shows another user's profile entity, confirms a follow toggle, and inherits empty-state show and
 * hide.
 */
package com.valnofen.wodegame.view.home;

import com.valnofen.wodegame.entity.OtherUserInfoEntity;
import com.valnofen.wodegame.mvp.view.DualActionView;

public interface OtherUserView extends DualActionView{

    void showOtherUser(OtherUserInfoEntity otherUserInfoEntity);

    void onFollowToggled();
}
