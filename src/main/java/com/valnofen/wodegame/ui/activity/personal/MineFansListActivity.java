package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.entity.FansItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;

import io.reactivex.Observable;

/**
 * Fans of the logged-in user. The request carries only the page and no user id.
 */
public class MineFansListActivity extends BaseUserListActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle("我的粉丝");
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MineFansListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Observable<BaseListEntity<FansItemEntity>> createRequest() {
        // The page index is sent as a string, e.g. page 2 as "2".
        return ApiClient.getInstance().getApiService().getFans(pageIndex + "");
    }
}
