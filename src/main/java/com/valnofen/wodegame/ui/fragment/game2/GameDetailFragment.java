/*
 * Shows a game's detail page on top of the inherited comment list: a header with the description,
 * a screenshot strip, metadata and the star distribution, plus a download button that works as a
 * five-state control. The arguments carry the serialized game info, which initParams reads.
 * initView wires up the button and registers a package-install receiver. createAdapter inflates
 * and fills the header, and in doing so registers a download status listener. onViewReady then
 * sets the button's state from the installed check and the downloader's stored task. Clicks branch
 * on that state, and onDestroyView unregisters both the listener and the receiver.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.post.view.CommentToggleView;
import com.valnofen.wodegame.entity.GameCommentEntity;
import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.entity.ImageItemEntity;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.listener.DownloadStatusListener;
import com.valnofen.wodegame.ui.widget.DownloadProgressButton;
import com.valnofen.wodegame.ui.widget.ExpandableTextView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.SpaceItemDecoration;
import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.IntentUtils;
import com.valnofen.wodegame.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 游戏详情fragment
 */

public class GameDetailFragment extends GameCommentFragment implements CommentToggleView {
    /**
     * Bundle key for the serialized GameInfoEntity; newInstance writes it and initParams reads it
     * back.
     */
    private static final String GAME_INFO_KEY = "key_game_info_entity";
    private ExpandableTextView descriptionText;

    private TextView sizeText;
    private TextView timeText;
    private TextView versionText;
    private TextView languageText;
    private TextView vendorText;
    private TextView scoreText;
    private TextView littleScoreText;
    private ProgressBar starBar1;
    private ProgressBar starBar2;
    private ProgressBar starBar3;
    private ProgressBar starBar4;
    private ProgressBar starBar5;
    private TextView commentText;
    /**
     * Its integer state, keyed above onDownloadClick, decides what a click does; it is set in
     * setButtonStatus, in the click handler and by the install receiver, and it is also handed to
     * the download status listener.
     */
    private DownloadProgressButton downloadButton;


    /**
     * Registered in initView and unregistered in onDestroyView, so it is live only while the view
     * exists; it reads gameInfo, which initParams must already have set.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                //接收安装广播
                String dataString = intent.getDataString();
                // The data string of a package-added broadcast has the form "package:<name>". When
                // it names this game the downloaded file is deleted and the button jumps to state 4
                // (installed).
                if (!TextUtils.isEmpty(dataString) && dataString.equals("package:" + gameInfo.getPackage_name())) {
                    FileDownloaderHelper.delete(gameInfo.getDownloadUrl());
                    downloadButton.setState(4);
                    downloadButton.setCurrentText("打开游戏");
                }
            }
        }
    };

    /**
     * Game shown by this page; it stays null when the fragment has no arguments, and fillData then
     * leaves the header unfilled.
     */
    GameInfoEntity gameInfo;
    private ImageAdapter imageAdapter;
    /**
     * imageItems feeds the screenshot adapter and imageUrls holds the same URLs in the same order,
     * so an adapter position also indexes the preview list.
     */
    private List<ImageItemEntity> imageItems = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Packs the game info under GAME_INFO_KEY and the id under the inherited gameIdKey; initParams
     * only finds gameInfo if the fragment was built this way.
     */
    public static GameDetailFragment newInstance(String gameId, GameInfoEntity info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_INFO_KEY, info);
        bundle.putString(gameIdKey, gameId);
        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getArguments() != null) {
            gameInfo = (GameInfoEntity) getArguments().getSerializable(GAME_INFO_KEY);
        }
    }

    @Override
    protected void initView() {
        // The button is set up before the inherited initView. The calls after super.initView
        // adjust views that the superclass provides, so they must come after it.
        downloadButton = (DownloadProgressButton) findView(R.id.btn_download);
        downloadButton.setCurrentText("下载游戏");
        downloadButton.setButtonTextSize(14);
        downloadButton.setOnClickListener(v -> onButtonClick(v));
        super.initView();
        // Switches off the inherited error and empty state views and pull-to-refresh; an empty
        // first page of comments is handled in onGetEmptyData instead.
        getStateView().setErrorEnabled(false);
        getStateView().setEmptyEnabled(false);
        getRefreshLayout().setEnabled(false);
        // Paired with unregisterReceiver in onDestroyView.
        IntentUtils.registerAddApkReceiver(activity, packageReceiver);
    }

    private void onButtonClick(View v) {
        onDownloadClick();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setButtonStatus();
    }

    /**
     * Snapshot of the downloader's record for this URL, taken in setButtonStatus; onDownloadClick
     * reuses it to restore progress on resume, so it may no longer match the live task.
     */
    private DownloadFileInfo downloadTask;

    /**
     * The installed check wins: an installed package gives state 4 whatever the task says. With no
     * task, the button shows the initial text at zero progress. Example: a paused task of
     * 10,000,000 bytes with 2,500,000 downloaded gives state 2, a max of 10,000,000, progress of
     * 2,500,000 and the resume text.
     */
    private void setButtonStatus() {
        downloadTask = FileDownloader.getDownloadFile(gameInfo.getDownloadUrl());
        if (AppUtils.checkApkInstalled(activity, gameInfo.getPackage_name())) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setCurrentText("打开游戏");
            downloadButton.setState(4);
        } else {
            if (downloadTask == null) {
                downloadButton.setCurrentText("下载游戏");
                downloadButton.setProgress(0.0F);
            } else {
                LogUtils.e("setButtonStatus", "status:" + downloadTask.getStatus());
                // Status codes not listed here leave the button as it was. Waiting and preparing
                // update progress and text only, not the button state.
                switch (downloadTask.getStatus()) {
                    //等待下载
                    case Status.DOWNLOAD_STATUS_WAITING:
                        downloadButton.setMaxProgress((int) downloadTask.getFileSizeLong());
                        downloadButton.setProgress(downloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("等待下载");
                        break;
                    //连接中
                    case Status.DOWNLOAD_STATUS_PREPARING:
                        downloadButton.setMaxProgress((int) downloadTask.getFileSizeLong());
                        downloadButton.setProgress(downloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("连接中...");
                        break;
                    //下载中
                    case Status.DOWNLOAD_STATUS_DOWNLOADING:
                        // Downloading sets state 1, so the next click pauses; the label is built
                        // by CommonUtils.getPercentStr from the downloaded size and the total
                        // size.
                        int progress = (int) downloadTask.getDownloadedSizeLong();
                        int max = (int) downloadTask.getFileSizeLong();
                        downloadButton.setState(1);
                        downloadButton.setMaxProgress(max);
                        downloadButton.setProgress(progress);
                        downloadButton.setCurrentText(CommonUtils.getPercentStr(progress, max));
                        break;
                    //下载完成
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        // Completed sets state 3, so the next click installs; progress is set to
                        // the full file size.
                        downloadButton.setState(3);
                        downloadButton.setProgress(downloadTask.getFileSizeLong());
                        downloadButton.setCurrentText("下载完成，点击安装");
                        break;
                    //下载暂停
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        downloadButton.setState(2);
                        downloadButton.setMaxProgress((int) downloadTask.getFileSizeLong());
                        downloadButton.setProgress(downloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("继续下载");
                        break;
                    // Treated exactly like PAUSED: paused state with resume text.
                    case Status.DOWNLOAD_STATUS_ERROR:
                        downloadButton.setState(2);
                        downloadButton.setMaxProgress((int) downloadTask.getFileSizeLong());
                        downloadButton.setProgress(downloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("继续下载");
                        break;
                    // Status value 9 resets the button to state 0, so a click starts the download
                    // again, and shows the redownload text; progress is left as it was.
                    case 9:
                        downloadButton.setState(0);
                        downloadButton.setCurrentText("重新下载");
                        break;
                }
            }
        }
    }

    /**
     * Adds the game header above the inherited comment rows; the header views are bound and filled
     * here, so fillData runs when the adapter is created.
     */
    @Override
    protected TypedItemAdapter<GameCommentEntity> createAdapter() {
        TypedItemAdapter<GameCommentEntity> adapter = super.createAdapter();
        // Inflated against the recycler for layout params but not attached, since addHeaderView
        // inserts it.
        View view = getLayoutInflater().inflate(R.layout.header_fragment_game_detail, getRecyclerView(), false);
        bindHeaderViews(view);
        adapter.addHeaderView(view);
        return adapter;
    }

    private void bindHeaderViews(View view) {
        descriptionText = view.findViewById(R.id.expand_text_view);
        sizeText = view.findViewById(R.id.tv_size);
        timeText = view.findViewById(R.id.tv_time);
        versionText = view.findViewById(R.id.tv_version);
        vendorText = view.findViewById(R.id.tv_vendor);
        languageText = view.findViewById(R.id.tv_language);
        scoreText = view.findViewById(R.id.tv_score);
        littleScoreText = view.findViewById(R.id.tv_score_little);
        starBar1 = view.findViewById(R.id.pb1);
        starBar2 = view.findViewById(R.id.pb2);
        starBar3 = view.findViewById(R.id.pb3);
        starBar4 = view.findViewById(R.id.pb4);
        starBar5 = view.findViewById(R.id.pb5);
        commentText = view.findViewById(R.id.tv_game_comment);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The screenshot strip is a horizontal list nested inside the vertical comment list; with
        // nested scrolling off, it does not take part in the outer list's vertical scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5),
                getResources().getDimensionPixelSize(R.dimen.dp_5)));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter must exist before fillData, which adds screenshots to imageItems and then
        // notifies it.
        recyclerView.setAdapter(imageAdapter = new ImageAdapter(imageItems));
        fillData();
    }

    /**
     * Copies gameInfo into the header views and registers the download listener. When gameInfo is
     * null it returns at once and downloadListener stays null, which onDestroyView checks for.
     */
    private void fillData() {
        if (gameInfo == null) {
            return;
        }
        descriptionText.setTextFromHtml(gameInfo.getDesc());
        // Each album URL is added to both lists in order, which keeps them index-aligned for the
        // preview.
        for (int i = 0; i < gameInfo.getAlbum().length; i++) {
            imageItems.add(new ImageItemEntity(gameInfo.getAlbum()[i]));
            imageUrls.add(gameInfo.getAlbum()[i]);
        }
        imageAdapter.notifyDataSetChanged();
        sizeText.setText("大小：" + gameInfo.getPackage_size());

        // Joins language names with 、 between items and nothing after the last: {"A","B"} gives
        // 语言：A、B, one name gives no separator, null gives 暂无信息, and an empty array leaves just the
        // prefix.
        String[] languageNames = gameInfo.getLanguages_name();
        StringBuilder languages = new StringBuilder("语言：");
        if (languageNames != null) {
            for (int i = 0; i < languageNames.length; i++) {
                languages.append(languageNames[i]);
                languages.append(i < languageNames.length - 1 ? "、" : "");
            }
        } else {
            languages.append("暂无信息");
        }
        languageText.setText(languages);
        vendorText.setText("厂商：" + gameInfo.getDevelopers());
        timeText.setText("更新时间：" + gameInfo.getPackage_m_time());
        versionText.setText("版本：" + gameInfo.getVersion());
        // Only one of the two score views is visible, but the score text is written to scoreText
        // in both cases.
        if (gameInfo.isScoreLittle()) {
            scoreText.setVisibility(View.GONE);
            littleScoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            littleScoreText.setVisibility(View.GONE);
        }

        scoreText.setText(gameInfo.getScore());

        // All five bars share total_star as their maximum, so each bar shows its star count as a
        // share of all ratings; for example, 40 five-star ratings out of 200 fill a fifth of bar
        // 5.
        starBar1.setMax(gameInfo.getTotal_star());
        starBar2.setMax(gameInfo.getTotal_star());
        starBar3.setMax(gameInfo.getTotal_star());
        starBar4.setMax(gameInfo.getTotal_star());
        starBar5.setMax(gameInfo.getTotal_star());

        starBar1.setProgress(gameInfo.getTotal_star1());
        starBar2.setProgress(gameInfo.getTotal_star2());
        starBar3.setProgress(gameInfo.getTotal_star3());
        starBar4.setProgress(gameInfo.getTotal_star4());
        starBar5.setProgress(gameInfo.getTotal_star5());

        // The listener gets the game's android URL and the button, and is registered with
        // FileDownloader until onDestroyView unregisters it.
        downloadListener = new DownloadStatusListener(gameInfo.getAndroid_url(), downloadButton);
        FileDownloader.registerDownloadStatusListener(downloadListener);
    }

    private OnFileDownloadStatusListener downloadListener;

    /**
     * Undoes the two registrations tied to this view: the download status listener from fillData
     * and the package receiver from initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }
        activity.unregisterReceiver(packageReceiver);
    }

    // 按钮状态：0 未下载，1 下载中，2 暂停，3 待安装，4 已安装
    private void onDownloadClick() {
        // Each branch acts on the current state; pause and resume update the button at once rather
        // than waiting for a download event.
        switch (downloadButton.getState()) {
            case 0:
                // Starts the download through FileDownloaderHelper without changing the button
                // here.
                FileDownloaderHelper.start(activity, gameInfo);
                break;
            case 1:
                // The button switches to state 2 with the resume text before the pause call, so
                // the next click resumes.
                downloadButton.setState(2);
                downloadButton.setCurrentText("继续下载");
                FileDownloaderHelper.pause(gameInfo.getDownloadUrl());
                break;
            case 2:
                downloadButton.setState(1);
                downloadButton.setCurrentText("暂停下载");
                // downloadTask is the snapshot taken in setButtonStatus and is null if no task
                // existed then; progress is restored from it when present.
                if (downloadTask != null) {
                    downloadButton.setMaxProgress((int) downloadTask.getFileSizeLong());
                    downloadButton.setProgress(downloadTask.getDownloadedSizeLong());
                }
                // Resuming calls the same start helper as a fresh download.
                FileDownloaderHelper.start(activity, gameInfo);
                break;
            case 3:
                // Install with a callback. In onDeleteSuccess the button goes back to state 0 and
                // a dialog appears: its positive choice calls FileDownloader.download, and its
                // negative choice resets the text and progress.
                AppUtils.install(activity, gameInfo.getDownloadUrl(), new AppUtils.OnDeleteDBFileListener() {
                    @Override
                    public void onDeleteSuccess() {
                        downloadButton.setState(0);
                        DialogUtils.showMaterialDialog(activity, "安装包不存在，是否重新下载", "重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileDownloader.download(gameInfo);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadButton.setState(0);
                                downloadButton.setCurrentText("下载");
                                downloadButton.setProgress(0.0F);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                // State 4 checks again that the package is installed, since it may have been
                // removed after the button was set. If it is missing, the button resets to state 0
                // and the dialog's positive choice calls redownload.
                if (AppUtils.checkApkInstalled(activity, gameInfo.getPackage_name())) {
                    AppUtils.openApk(activity, gameInfo.getPackage_name());
                } else {
                    downloadButton.setState(0);
                    downloadButton.setCurrentText("下载");
                    downloadButton.setProgress(0.0F);
                    DialogUtils.showMaterialDialog(activity, "游戏不存在，是否重新下载?", "重新下载", (dialog, which) -> redownload(dialog, which));
                }
                break;
        }
    }

    /**
     * Positive-button handler for the missing-game dialog: it hands the game to
     * FileDownloader.download again and closes the dialog.
     */
    private void redownload(DialogInterface dialog, int which) {
        FileDownloader.download(gameInfo);
        dialog.dismiss();
    }

    /**
     * When the first page of comments comes back empty, the comment heading in the header is
     * hidden; empty later pages leave it alone.
     */
    @Override
    public void onGetEmptyData() {
        super.onGetEmptyData();
        if (pageIndex == 1) {
            commentText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_home_detail;
    }

    /**
     * Adapter for the horizontal screenshot strip; as an inner class it uses the fragment's
     * activity and imageUrls.
     */
    private class ImageAdapter extends TypedItemAdapter<ImageItemEntity> {

        private ImageAdapter(List<ImageItemEntity> items) {
            super(items);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_fragment_game_home_detail_image;
        }

        @Override
        protected void convert(BaseViewHolder holder, ImageItemEntity item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, ImageItemEntity item) {
            // Each image loads with a placeholder. Its click listener reads
            // holder.getAdapterPosition at click time, so the preview opens on the tapped
            // screenshot within imageUrls.
            GlideUtils.loadImage(activity, item.getImage(), holder.getView(R.id.image), R.drawable.placeholder_banner);
            holder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳转到图片预览界面
                    ImageView sharedView = (ImageView) v;
                    ImagePreviewActivity.start(activity, holder.getAdapterPosition(), sharedView, imageUrls);

                }
            });
        }
    }
}
