/*
 * Paged list of games sharing a tag, opened with the tag name in the intent. BaseListActivity
 * drives loading through requestData, which asks the API for the current page of that tag's games
 * sorted by sortType. The shared dataList feeds both the adapter and item clicks. The adapter is
 * also registered with FileDownloader while the screen lives, so it receives download status
 * updates.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.adapter.GameItemAdapter;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity;

import io.reactivex.Observable;

import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class TagGameListActivity extends BaseListActivity<GameItemEntity> implements BaseQuickAdapter.OnItemClickListener{
    private static final String TAG_NAME_KEY = "key_tag_name";

    private String tagName;

    /**
     * The literal "socre" is what the request sends as the sort value; sortType is never
     * reassigned here, so every request uses it.
     */
    private final String scoreSortKey = "socre";
    private final String timeSortKey = "time";
    private String sortType = scoreSortKey;

    public static void start(Activity activity,String tagName){
        Intent intent =new Intent(activity,TagGameListActivity.class);
        intent.putExtra(TAG_NAME_KEY,tagName);
        activity.startActivity(intent);
    }

    @Override
    protected void preCreate() {
        tagName = getIntent().getStringExtra(TAG_NAME_KEY);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle(tagName);
        // The cast on registration requires createAdapter to return an adapter that implements
        // OnFileDownloadStatusListener, or it throws ClassCastException.
        getAdapter().setOnItemClickListener(this);
        // This is paired with the unregisterDownloadStatusListener call in onDestroy on the same
        // adapter, so keep the two in step.
        FileDownloader.registerDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dataList, the same list the adapter displays, so the clicked row's game
        // id opens its home screen.
        GameHomeActivity.start(this,dataList.get(position).getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so getAdapter must still return the same instance that was
        // registered.
        FileDownloader.unregisterDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
    }

    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        return new GameItemAdapter(this,dataList);
    }

    @Override
    public Observable<BaseListEntity<GameItemEntity>> requestData() {
        // The page number is sent as text, for example currentPage 2 becomes "2".
        return ApiClient.getInstance().getApiService().getTagGames( "" + currentPage, tagName, sortType);
    }
}
