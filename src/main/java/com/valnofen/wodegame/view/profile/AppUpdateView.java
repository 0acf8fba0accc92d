package com.valnofen.wodegame.view.profile;

import com.valnofen.wodegame.entity.AppUpdateEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

public interface AppUpdateView extends BaseView{
    void showUpdate(AppUpdateEntity appUpdateEntity);
    /**
     * Whether there are unread messages arrives as one flag.
     */
    void  setHasNewMsg(boolean hasNewMsg);

}
