package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.entity.FansItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;

import io.reactivex.Observable;

/**
 * Fans of another user, whose id arrives in the intent under KEY_UID.
 */
public class OthersFansListActivity extends BaseUserListActivity {

    private static final String KEY_UID = "key_uid";

    public static void start(Activity context, String uid) {
        Intent intent = new Intent(context, OthersFansListActivity.class);
        intent.putExtra(KEY_UID, uid);
        context.startActivity(intent);
    }

    private String uid;

    @Override
    protected void preCreate() {
        // getStringExtra gives null when the activity is started without start(), and that null
        // uid then goes into the request.
        uid = getIntent().getStringExtra(KEY_UID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle("TA的粉丝");
    }

    @Override
    public Observable<BaseListEntity<FansItemEntity>> createRequest() {
        return ApiClient.getInstance().getApiService().getUserFans(pageIndex + "", uid);
    }
}
