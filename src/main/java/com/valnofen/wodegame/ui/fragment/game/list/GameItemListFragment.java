/*
 * Base for lazily loaded lists of game items: tapping a row opens that game's home page by id, and
 * rows are kept current by two listeners wired in initView and removed in onDestroyView. The
 * adapter itself receives FileDownloader status updates. A package-added broadcast receiver finds
 * the rows whose package name matches the installed app, refreshes each such row and hands its url
 * to FileDownloaderHelper.delete. The receiver, the click handler and the adapter all index the
 * same items list.
 */
package com.valnofen.wodegame.ui.fragment.game.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.ui.adapter.GameItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.IntentUtils;

import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public abstract class GameItemListFragment extends BaseLazyListFragment<GameItemEntity> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
        // The cast requires the adapter from createAdapter to implement
        // OnFileDownloadStatusListener; a subclass that returns another adapter type gets a
        // ClassCastException here during view setup.
        FileDownloader.registerDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
        IntentUtils.registerAddApkReceiver(activity, packageReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the two registrations made in initView, so each view lifetime registers and
        // unregisters exactly once.
        activity.unregisterReceiver(packageReceiver);
        FileDownloader.unregisterDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
    }

    /**
     * Built by a field initializer, so it already exists when initView registers it.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {

                String data = intent.getDataString();
                //刷新列表文字显示打开
                for (int i = 0; i < items.size(); i++) {
                    GameItemEntity item = items.get(i);
                    // The data string has the form "package:<name>"; only the row of that very
                    // package matches.
                    if (!TextUtils.isEmpty(data) && data.equals("package:" + item.getPackage_name())) {
                        getAdapter().refreshItem(i);
                        FileDownloaderHelper.delete(item.getUrl());
                    }
                }
            }
        }
    };


    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        // The adapter is built over the fragment's own items list, which is why positions from the
        // adapter are used directly as indexes into items.
        return new GameItemAdapter(activity, items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes items directly, so the adapter's positions must line up with
        // the list.
        GameItemEntity item = items.get(position);
        GameHomeActivity.start(activity, item.getId());
    }


}
