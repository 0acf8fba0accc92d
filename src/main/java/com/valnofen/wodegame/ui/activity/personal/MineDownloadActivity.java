/*
 * Shows the downloader's stored tasks as a list and keeps each row's button, progress bar and
 * texts in step with its task's status, so the user can start, pause, install or delete downloads.
 * initData shows a waiting dialog, loads the tasks from FileDownloader through an Rx chain and
 * registers the adapter as the download status listener. Each status callback finds the row by URL
 * and asks for a rebind, and every bind reads the task's current info from FileDownloader again.
 * An edit mode shows checkboxes and a bottom bar for selecting and deleting tasks. A package-added
 * broadcast drops the rows whose game package was just installed.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.entity.DownloadingEntity;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarActivity;
import com.valnofen.wodegame.ui.adapter.base.CommonViewHolder;
import com.valnofen.wodegame.ui.adapter.base.SimpleRecyclerAdapter;
import com.valnofen.wodegame.ui.widget.DownloadProgressButton;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.AppUtils;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.FileDownloaderHelper;
import com.valnofen.wodegame.utils.FileUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.IntentUtils;
import com.valnofen.wodegame.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MineDownloadActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    /**
     * The bottom bar for edit mode. It is shown when edit mode is toggled on, and hidden when it
     * is toggled off or after a delete completes.
     */
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;

    /**
     * Binds the rows and also receives FileDownloader status callbacks, from initData until
     * onDestroy.
     */
    private MineDownloadAdapter adapter;
    /**
     * Collects the URLs of checked rows for one batch delete. It is filled in deleteSelectedTasks
     * and cleared only when the delete reports completion.
     */
    private List<String> pendingDeleteUrls = new ArrayList<>();
    /**
     * One entity per downloader task, in the order getDownloadFiles returned them. Rows leave this
     * list on delete or when their package is installed.
     */
    private List<DownloadingEntity> downloadingList = new ArrayList<>();

    /**
     * Flipped by the right title; it decides whether rows get edit status and whether the bottom
     * bar shows.
     */
    private boolean editMode;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineDownloadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_download;
    }

    @Override
    protected void initViews() {
        setLeftTitle(getString(R.string.my_download));
        setRightTitle(getString(R.string.edit));

        //recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is built over downloadingList, so the activity's later additions and
        // removals on that list are followed by notify calls to show them.
        recyclerView.setAdapter(adapter = new MineDownloadAdapter(this, downloadingList, R.layout.list_item_downloading));

        // The refresh button of the empty or error state re-runs the same load that initData
        // starts.
        stateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadDownloadingList();
            }
        });

        // Registers packageAddedReceiver through IntentUtils. onDestroy unregisters it with
        // unregisterReceiver, so each registration has a matching removal.
        IntentUtils.registerAddApkReceiver(this, packageAddedReceiver);
    }

    @Override
    public void onDestroy() {
        // Both the receiver and the download listener are removed here, so neither can update the
        // list or views after the screen is destroyed.
        super.onDestroy();
        unregisterReceiver(packageAddedReceiver);
        FileDownloader.unregisterDownloadStatusListener(adapter);
    }

    /**
     * Removes the rows whose game package has just been installed, and deletes their download
     * tasks.
     */
    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the package-added action is acted on; any other action that reaches this
            // receiver is ignored.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                String packageName = intent.getDataString();
                LogUtils.e("packageName", "packageName:" + packageName);
                for (int i = 0; i < downloadingList.size(); i++) {
                    DownloadingEntity data = downloadingList.get(i);
                    // The intent's data string has the form "package:<name>", and the whole name
                    // must match the row's game package. A null game package name matches nothing.
                    if (!TextUtils.isEmpty(packageName) && packageName.equals("package:" + data.getGamePackageName())) {
                        // The task is deleted by the row's URL before the row leaves the list,
                        // while data still holds that URL.
                        FileDownloaderHelper.delete(data.getUrl());
                        downloadingList.remove(i);
                        // The next row has moved into slot i, so that slot is checked again.
                        i--;
                        // The whole list is rebound after each removal. The empty state is shown
                        // only once the last row is gone. For example, with two rows for the same
                        // package, both are removed and showEmpty runs after the second removal.
                        adapter.notifyDataSetChanged();
                        if (downloadingList.size() <= 0) {
                            stateView.showEmpty();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void initData() {
        // The waiting dialog shown here is closed by the load's observer, whichever way the load
        // ends.
        showWaiting();
        loadDownloadingList();

        // The adapter is registered here and unregistered in onDestroy; those two calls are kept as a
        // pair.
        FileDownloader.registerDownloadStatusListener(adapter);
    }

    /**
     * Fills the list from the downloader's stored tasks. getDownloadFiles is called inside
     * subscribe, so it runs on the scheduler that RxUtils.ioToMainThread sets up. bindLifecycle
     * ties the subscription to this activity.
     */
    private void loadDownloadingList() {
        Observable.create(new ObservableOnSubscribe<List<DownloadFileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadFileInfo>> emitter) throws Exception {
                List<DownloadFileInfo> datas = FileDownloader.getDownloadFiles();
                // Emits the whole task list once and then completes. An exception thrown by
                // getDownloadFiles inside subscribe reaches onError through Observable.create.
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this))
                .subscribe(new Observer<List<DownloadFileInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<DownloadFileInfo> datas) {
                        // onNext, onError and onComplete each dismiss the dialog, so a successful
                        // load calls dismissLoadingDialog twice.
                        dismissLoadingDialog();
                        showDownloadingList(datas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取数据失败，请稍后再试！");
                        // The error state's refresh listener, set in initViews, can retry the
                        // load.
                        stateView.showError();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * A null or empty result shows the empty state and leaves the list as it was. Otherwise each
     * DownloadFileInfo is wrapped in a DownloadingEntity and appended, so three stored tasks give
     * three new rows.
     */
    private void showDownloadingList(List<DownloadFileInfo> datas) {
        if (datas != null && datas.size() > 0) {
            for (DownloadFileInfo downloadTask : datas) {
                downloadingList.add(new DownloadingEntity(downloadTask));
            }
            adapter.notifyDataSetChanged();
        } else {
            stateView.showEmpty();
        }
    }

    /**
     * ButterKnife routes the clicks of these four ids here, and the switch picks the action by the
     * id of the clicked view.
     */
    @OnClick({R.id.iv_left, R.id.tv_right_title, R.id.tv_delete, R.id.tv_all_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_title:
                // Edit mode can only be entered when there are rows, so a click on an empty list
                // only shows a toast and leaves editMode unchanged.
                if (downloadingList.size() <= 0) {
                    showToast("当前木有下载任务哦！");
                } else {
                    // Every row's edit status follows editMode. convert shows a row's checkbox
                    // only while that status is true.
                    editMode = !editMode;
                    tvRightTitle.setText(editMode ? "取消编辑" : "编辑");
                    for (int i = 0; i < downloadingList.size(); i++) {
                        downloadingList.get(i).setEditStatus(editMode);
                    }
                    adapter.notifyDataSetChanged();
                    // The bar is made visible before its enter animation is set. When hiding, the
                    // exit animation is set before the bar goes GONE.
                    if (editMode) {
                        llEdit.setVisibility(View.VISIBLE);
                        llEdit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
                    } else {
                        llEdit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
                        llEdit.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_delete:
                //删除下载文件和下载任务
                DialogUtils.showMaterialDialog(this, "删除选中的下载任务，并且删除已经下载的文件?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedTasks();
                    }
                });


                break;
            case R.id.tv_all_select:
                // With no rows there is nothing to select, so the method returns early. Rows are
                // checked even outside edit mode, because only the entities change here.
                if (downloadingList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < downloadingList.size(); i++) {
                    downloadingList.get(i).setChecked(true);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Checked rows leave downloadingList and their URLs go into pendingDeleteUrls before the
     * downloader is called. i-- re-checks the slot that the next row moved into. For example, with
     * rows A(checked), B and C(checked), A is removed, B is checked at slot 0, and C is removed at
     * slot 1. This leaves pending = [A, C] and the list = [B].
     */
    private void deleteSelectedTasks() {
        for (int i = 0; i < downloadingList.size(); i++) {
            DownloadingEntity data = downloadingList.get(i);
            if (data.isChecked()) {
                pendingDeleteUrls.add(data.getUrl());
                downloadingList.remove(data);
                i--;
            }
        }
        // No row was checked, so nothing was removed from the list. The user is told to select a
        // row, and the downloader is not called.
        if (pendingDeleteUrls.size() <= 0) {
            showToast("请选择要删除的任务");
            return;
        }
        // The true flag asks the downloader to delete the downloaded files as well as the tasks,
        // which is what the confirm dialog announces.
        FileDownloader.delete(pendingDeleteUrls, true,
                new OnDeleteDownloadFilesListener() {
                    @Override
                    public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> toDeleted) {
                        // The waiting dialog stays up from the prepared callback until the
                        // completed callback.
                        showWaiting();
                    }

                    @Override
                    public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> deleteCompleted, List<DownloadFileInfo> deleteFailed) {
                        // deleteFailed is not read, and the rows were already removed before the
                        // call. The list therefore shows the selected rows as gone, whether or not
                        // each delete succeeded.
                        dismissLoadingDialog();
                        pendingDeleteUrls.clear();
                        // The rows that are left lose their edit status, so their checkboxes hide
                        // on the rebind below.
                        for (int i = 0; i < downloadingList.size(); i++) {
                            downloadingList.get(i).setEditStatus(false);
                        }
                        adapter.notifyDataSetChanged();
                        if (downloadingList.size() <= 0) {
                            stateView.showEmpty();
                        }
                        // Leaving edit mode here has to match the toggle in onViewClicked: the
                        // flag, the rows' edit status, the hidden edit bar and the right title all
                        // go back together.
                        editMode = false;
                        llEdit.setAnimation(AnimationUtils.loadAnimation(MineDownloadActivity.this, R.anim.push_bottom_out));
                        llEdit.setVisibility(View.GONE);
                        setRightTitle("编辑");
                    }

                    // Progress during the batch delete is not shown. The dialog from the prepared
                    // callback covers the whole operation.
                    @Override
                    public void onDeletingDownloadFiles(List<DownloadFileInfo> deleteCompleted, List<DownloadFileInfo> toDelete,
                                  List<DownloadFileInfo> deleteFailed, DownloadFileInfo deleteError) {
                    }
                });
    }

    /**
     * Each status callback finds its row with indexOfTask and calls notifyItemChanged, which
     * rebinds that row through convert and bindProgress. That rebind reads the task's new status
     * from FileDownloader.
     */
    private class MineDownloadAdapter extends SimpleRecyclerAdapter<DownloadingEntity> implements OnRetryableFileDownloadStatusListener {


        private MineDownloadAdapter(Context context, List<DownloadingEntity> data, int resId) {
            super(context, data, resId);
        }

        @Override
        protected void convert(final CommonViewHolder holder, final DownloadingEntity downloadingEntity, final int position) {
            GlideUtils.loadImage(MineDownloadActivity.this, downloadingEntity.getGameLogo(), (ImageView) holder.findView(R.id.iv_logo), R.drawable.placeholder_editor_recommend);
            CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
            // The checkbox shows only for rows in edit status. Its checked state is still restored
            // from the entity either way.
            checkBox.setVisibility(downloadingEntity.isEditStatus() ? View.VISIBLE : View.GONE);
            // The checked state lives on the entity, not the CheckBox, so a recycled view shows
            // the state of the row it is now bound to. The listener of the row the view showed
            // before is dropped first, so that setting the state does not change that row.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(downloadingEntity.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    downloadingEntity.setChecked(isChecked);
                }
            });
            holder.setText(R.id.tv_name, downloadingEntity.getGameName());
            bindProgress(holder, downloadingEntity, position);
        }

        //按钮状态：0 未下载，1 下载中，2 暂停，3 下载完成
        private void handleButtonState(final DownloadProgressButton button, final DownloadingEntity data, final int position) {
            // The action follows the button's own state, which bindProgress sets from the task
            // status. For example, a paused task gives state 2, so a click resumes the download
            // through downloadWithPermission.
            switch (button.getState()) {
                case 0:
                    MineDownloadPermissions.downloadWithPermission(MineDownloadActivity.this, data.getUrl());
                    break;
                case 1:
                    // The state goes to 2 before the pause request, so the next click resumes even
                    // if the paused callback has not rebound the row yet.
                    button.setState(2);
                    MineDownloadPermissions.pauseWithPermission(MineDownloadActivity.this, data.getUrl());
                    break;
                case 2:
                    MineDownloadPermissions.downloadWithPermission(MineDownloadActivity.this, data.getUrl());
                    break;
                case 3:
                    // Installs from the row's URL. The listener runs when AppUtils reports it
                    // deleted the file's database entry; then the button goes back to state 0 and
                    // the user chooses between downloading again and dropping the row.
                    AppUtils.install(MineDownloadActivity.this, data.getUrl(),
                            new AppUtils.OnDeleteDBFileListener() {
                                @Override
                                public void onDeleteSuccess() {
                                    //设置数据库的文件删除时，设置下载状态为未下载状态
                                    button.setState(0);
                                    adapter.notifyDataSetChanged();
                                    DialogUtils.showMaterialDialog(MineDownloadActivity.this, "安装包不存在，是否重新下载", "重新下载", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //重新下载
                                                    MineDownloadPermissions.downloadWithPermission(MineDownloadActivity.this, data.getUrl());
                                                    dialog.dismiss();
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //删除当前项
                                                    getData().remove(position);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                }
                            });
                    break;
            }
        }

        /**
         * A row with no task for its URL gets a plain download button at 0 progress. Otherwise the
         * task's getStatus() value picks a branch. Only the downloading branch shows speed and byte
         * counts; every other branch shows tvTips in their place. A value with no case leaves the views as they were
         * from the last bind.
         */
        private void bindProgress(CommonViewHolder holder, final DownloadingEntity data, int position) {
            final DownloadProgressButton button = (DownloadProgressButton) holder.findView(R.id.btn_download);

            // The click listener is replaced on every bind with this row's data and position. A
            // reused button therefore never acts on the row it showed before.
            button.setOnClickListener(v -> onButtonClick(data, position, v));

            // The task is looked up again by URL on each bind, so the row shows the downloader's
            // current status rather than a copy kept on the entity.
            DownloadFileInfo downloadTask = FileDownloader.getDownloadFile(data.getUrl());
            ProgressBar progressBar = (ProgressBar) holder.findView(R.id.pb);

            if (downloadTask == null) {
                //初始化自定义的下载按钮
                button.setCurrentText("下载");
                button.setProgress(0);
            } else {
                TextView tvSpeed = (TextView) holder.findView(R.id.tv_speed);
                TextView tvProgress = (TextView) holder.findView(R.id.tv_download_progress);
                TextView tvTips = (TextView) holder.findView(R.id.tv_status_tips);
                // In each branch below, a view's visibility is set only when it differs from the
                // wanted value. This leaves views that are already right untouched.
                switch (downloadTask.getStatus()) {
                    case Status.DOWNLOAD_STATUS_WAITING:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }

                        // Sizes from getDownloadedSizeLong() and getFileSizeLong() are narrowed to int for the views, so they are
                        // only exact while they fit in an int, below 2^31 bytes (about 2 GiB).
                        int progress = (int) downloadTask.getDownloadedSizeLong();
                        int max = (int) downloadTask.getFileSizeLong();
                        button.setMaxProgress(max);
                        button.setProgress(progress);
                        progressBar.setMax(max);
                        progressBar.setProgress(progress);
                        button.setCurrentText("等待");
                        tvTips.setText("正在等待下载...");
                        break;
                    // The button text is a percentage from CommonUtils.getPercentStr, using the
                    // same int-narrowed sizes as the bars.
                    case Status.DOWNLOAD_STATUS_PREPARING:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvTips.setText("正在连接下载资源...");

                        button.setMaxProgress((int) downloadTask.getFileSizeLong());
                        button.setProgress(downloadTask.getDownloadedSizeLong());
                        progressBar.setMax((int) downloadTask.getFileSizeLong());
                        progressBar.setProgress((int) downloadTask.getDownloadedSizeLong());
                        button.setCurrentText(CommonUtils.getPercentStr((int) downloadTask.getDownloadedSizeLong(), (int) downloadTask.getFileSizeLong()));
                        break;
                    case Status.DOWNLOAD_STATUS_DOWNLOADING:
                        if (tvTips.getVisibility() == View.VISIBLE) {
                            tvTips.setVisibility(View.GONE);
                        }
                        if (tvProgress.getVisibility() == View.GONE) {
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                        if (tvSpeed.getVisibility() == View.GONE) {
                            tvSpeed.setVisibility(View.VISIBLE);
                        }
                        // State 1 makes the next click pause this task.
                        button.setState(1);

                        int cur = (int) downloadTask.getDownloadedSizeLong();
                        int total = (int) downloadTask.getFileSizeLong();
                        progressBar.setMax(total);
                        progressBar.setProgress(cur);
                        button.setMaxProgress(total);
                        button.setProgress(cur);
                        button.setCurrentText(CommonUtils.getPercentStr(cur, total));
                        // The speed comes from the entity, set in onFileDownloadStatusDownloading,
                        // not from the task. A negative speed shows a fixed zero rate; any other
                        // value is cast to int for kByteToSpeed.
                        if (data.getDownloadSpeed() >= 0) {
                            tvSpeed.setText(FileUtils.kByteToSpeed((int) data.getDownloadSpeed()));
                        } else {
                            tvSpeed.setText("0kB/s");
                        }
                        LogUtils.e("file_size", cur + ";" + total);
                        // Shows downloaded and total bytes, each formatted by
                        // FileUtils.byteTransform and joined with a slash.
                        tvProgress.setText(FileUtils.byteTransform(cur) + "/" + FileUtils.byteTransform(total));

                        break;
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        // State 2 makes the next click call downloadWithPermission, which resumes
                        // the task.
                        button.setState(2);
                        button.setMaxProgress((int) downloadTask.getFileSizeLong());
                        button.setProgress(downloadTask.getDownloadedSizeLong());
                        progressBar.setMax((int) downloadTask.getFileSizeLong());
                        progressBar.setProgress((int) downloadTask.getDownloadedSizeLong());
                        button.setCurrentText("继续");
                        tvTips.setText("已暂停");
                        break;
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }

                        // State 3 makes the next click install. Both bars are set to the full file
                        // size, so they show as complete.
                        button.setState(3);
                        button.setProgress(downloadTask.getFileSizeLong());
                        progressBar.setMax((int) downloadTask.getFileSizeLong());
                        progressBar.setProgress((int) downloadTask.getFileSizeLong());
                        button.setCurrentText("安装");
                        tvProgress.setText(FileUtils.byteTransform((int) downloadTask.getDownloadedSizeLong()) + "/" + FileUtils.byteTransform((int) downloadTask.getDownloadedSizeLong()));
                        tvTips.setText("下载完成,点击安装");
                        break;
                    case Status.DOWNLOAD_STATUS_ERROR:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        // An error uses the same state 2 as a pause, so a click restarts the
                        // download through downloadWithPermission.
                        button.setState(2);
                        button.setMaxProgress((int) downloadTask.getFileSizeLong());
                        button.setProgress(downloadTask.getDownloadedSizeLong());
                        progressBar.setMax((int) downloadTask.getFileSizeLong());
                        progressBar.setProgress((int) downloadTask.getDownloadedSizeLong());
                        button.setCurrentText("继续");
                        tvTips.setText("下载异常，请稍后再试");
                        break;
                    case Status.DOWNLOAD_STATUS_FILE_NOT_EXIST:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvTips.setText("下载文件不存在，请重新下载");
                        // The task and its files are deleted. Only on success does the button go
                        // back to state 0 with the download text. The prepared and failed
                        // callbacks are empty, so a failed delete leaves the button as it was.
                        FileDownloader.delete(downloadTask.getUrl(), true, new OnDeleteDownloadFileListener() {
                            @Override
                            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadTask) {
                                button.setState(0);
                                button.setCurrentText("下载");
                            }

                            @Override
                            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadTask) {

                            }

                            @Override
                            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadTask, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason deleteFileError) {

                            }
                        });
                        break;
                    // A status of 9 has no named constant here. It is shown like an error, and
                    // state 2 makes a click restart the download.
                    case 9:
                        if (tvTips.getVisibility() == View.GONE) {
                            tvTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvTips.setText("正在重新下载...");
                        button.setState(2);
                        button.setCurrentText("重新下载");
                        tvTips.setText("下载失败");
                        break;
                }
            }
        }

        private void onButtonClick(DownloadingEntity data, int position, View view) {
            // The listener is set on the DownloadProgressButton itself, so the clicked view is
            // that button.
            final DownloadProgressButton button = (DownloadProgressButton) view;
            handleButtonState(button, data, position);
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int downloadStatus) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float downloadSpeed, long remainingTime) {
            // Speed and remaining time are stored on the entity before the rebind, because
            // bindProgress reads the speed from the entity and not from the task.
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                DownloadingEntity entity = getData().get(index);
                entity.setDownloadSpeed(downloadSpeed);
                entity.setRemainingTime(remainingTime);
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
            // Install is called even when no row matches the task, because it sits outside the
            // index check.
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                this.notifyItemChanged(index);
            }
            // Here the row is refreshed first, then install is called with the task's getFilePath() value.
            AppUtils.install(MineDownloadActivity.this, downloadTask.getFilePath());
        }

        @Override
        public void onFileDownloadStatusFailed(String msg, DownloadFileInfo downloadTask, OnFileDownloadStatusListener.FileDownloadStatusFailReason downloadErrorType) {
            int index = indexOfTask(downloadTask);
            if (index >= 0 && index < getItemCount()) {
                // The failure toast shows only for tasks that have a row in this list.
                showToast("下载失败,请稍后再试");
                this.notifyItemChanged(index);
            }
        }

        /**
         * Returns the index of the first row whose non-empty URL equals the task's URL, or -1 for
         * a null task or no match. For example, with rows [a, b, c] and a task for b, the result
         * is 1. The scan is linear in the row count and runs once per status callback.
         */
        private int indexOfTask(DownloadFileInfo task) {
            if (task == null) {
                return -1;
            } else {
                List<DownloadingEntity> entities = getData();
                for (int i = 0; i < entities.size(); i++) {
                    DownloadingEntity entity = entities.get(i);
                    // Rows are matched by URL against getUrl(); the first match wins, and rows with a
                    // null or empty URL are never matched.
                    if (entity != null && !TextUtils.isEmpty(entity.getUrl()) && entity.getUrl().equals(task.getUrl())) {
                        return i;
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Called through MineDownloadPermissions, only once WRITE_EXTERNAL_STORAGE is held, so this
     * method must not become private.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public void startDownload(String url) {
        FileDownloader.start(url);
    }

    /**
     * Reached from handleButtonState through pauseWithPermission with the row's URL, so the pause
     * runs only once the storage permission is held.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public void pauseDownload(String url) {
        FileDownloader.pause(url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to MineDownloadPermissions so that a call held back for the
        // permission can go on once the user grants it.
        MineDownloadPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
