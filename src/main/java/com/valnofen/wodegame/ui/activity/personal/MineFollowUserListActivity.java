package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.entity.FansItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;

import io.reactivex.Observable;

/**
 * Users the logged-in user follows. The request carries only the page and no user id.
 */
public class MineFollowUserListActivity extends BaseUserListActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle("我的关注");
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MineFollowUserListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Observable<BaseListEntity<FansItemEntity>> createRequest() {
        // The page index is sent as a string, e.g. page 3 as "3".
        return ApiClient.getInstance().getApiService().getFollowers(pageIndex + "");
    }
}
