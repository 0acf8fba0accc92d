package com.valnofen.wodegame.view.profile;

import com.valnofen.wodegame.entity.AppUpdateEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

public interface AppUpdateView extends BaseView{
    void showUpdate(AppUpdateEntity appUpdateEntity);
    /**
     * One boolean method covers both loading states, with no separate show and hide calls.
     */
    void  setLoading(boolean refresh);

}
