/*
 * Points-center screen backed by a ScorePresenter. initData and every swipe-to-refresh ask the
 * presenter to load score data. The screen updates itself through its ScoreView methods showLevel,
 * showTask and stopRefreshing. showLevel maps the user's tier and score onto a 100-step progress
 * bar, a tier icon and an upgrade hint. showTask refills two lists that back two RecyclerViews,
 * each drawn by its own TaskAdapter.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ScoreTaskEntity;
import com.valnofen.wodegame.entity.UserLevelInfo;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.presenter.score.ScorePresenter;
import com.valnofen.wodegame.view.score.ScoreView;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.valnofen.wodegame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分中心
 */
public class ScoreCenterActivity extends BaseMVPActivity implements ScoreView {

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.rv_first_task)
    RecyclerView rvFirstTask;
    @BindView(R.id.rv_normal_task)
    RecyclerView rvNormalTask;
    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.tv_upgrade_need_score)
    TextView tvUpgradeNeedScore;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    /**
     * Owned by the activity and handed to the adapters in initViews; showTask changes their
     * contents, never the list objects themselves.
     */
    List<ScoreTaskEntity.DataEntity.TaskEntity> firstTaskList = new ArrayList<>();
    List<ScoreTaskEntity.DataEntity.TaskEntity> normalTaskList = new ArrayList<>();
    /**
     * Assigned only in initViews, so showTask must not run before it.
     */
    private TaskAdapter firstTaskAdapter, normalTaskAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_center;
    }

    /**
     * Delegates to newPresenter for a ScorePresenter bound to this view; refreshData and initData
     * cast presenter back to that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity act) {
        act.startActivity(new Intent(act, ScoreCenterActivity.class));
    }


    /**
     * Ends the spinner that initViews turns on and that each pull gesture turns on again.
     */
    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLevel(UserLevelInfo userLevelInfo) {
        // Each tier owns a band of the 100-step bar, and the score within the tier fills part of
        // that band by integer division. For example, score 50 of max 100 gives bronze 5+1=6,
        // silver 10+5+3=18, gold 20+10+5-1=34 and diamond 40+15+4=59. max must be non-zero for
        // whichever tier matches, since integer division by zero throws ArithmeticException.
        int score = userLevelInfo.getUserCurrentScore();
        int max = userLevelInfo.getMax_score();
        int progress=0;
        // If no tier test matches, progress stays 0 and drawable stays null, so the level text
        // gets no left icon.
        Drawable drawable = null;

        if (userLevelInfo.isBronze()) {
            drawable = ViewUtils.getDrawable(R.drawable.ic_bronze);
            progress=(10 * score) / max + 1;
        } else if (userLevelInfo.isSilver()) {
            drawable = ViewUtils.getDrawable(R.drawable.ic_silver);
            progress=(10 + (10 * score) / max + 3);
        } else if (userLevelInfo.isGold()) {
            drawable = ViewUtils.getDrawable(R.drawable.ic_gold);
            progress = (20 + (20 * score) / max + 5 - 1);
        } else if (userLevelInfo.isDiamond()) {
            drawable = ViewUtils.getDrawable(R.drawable.ic_diamond);
            progress = (40 + (30 * score) / max + 4);
        } else if (userLevelInfo.isKing()) {
            drawable = ViewUtils.getDrawable(R.drawable.ic_king);
            // With score 0 this band starts at 88; ProgressBar keeps any value above its max at
            // the max.
            progress = (80 + (30 * score) / max + 8);
        }

        // The max is set before the progress, so the value is measured against 100 and not against
        // the bar's earlier max.
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        ViewUtils.setProgressBarAnim(progressBar, progress);
        tvCurrentLevel.setCompoundDrawables(drawable, null, null, null);
        tvCurrentLevel.setText(userLevelInfo.getLevel_name());
        // The number is appended as its own piece, with yellow and bold set right after it,
        // between the fixed prefix and the suffix.
        tvUpgradeNeedScore.setText(SpannableStringUtils.getBuilder("升级还需")
                .append(userLevelInfo.getUpgradeNeedScore() + "")
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_yellow))
                .setBold().append("分")
                .create());
    }

    @Override
    public void showTask(ScoreTaskEntity entity) {
        // Each list is cleared and refilled in place, then its adapter is told that the whole data
        // set changed.
        firstTaskList.clear();
        firstTaskList.addAll(entity.getData().getFirstTask());
        firstTaskAdapter.notifyDataSetChanged();

        normalTaskList.clear();
        normalTaskList.addAll(entity.getData().getNormalTask());
        normalTaskAdapter.notifyDataSetChanged();
    }

    /**
     * One class serves both task lists; each instance gets its own list, and every row uses
     * item_score_center_task.
     */
    private class TaskAdapter extends TypedItemAdapter<ScoreTaskEntity.DataEntity.TaskEntity> {
        @Override
        protected void convert(BaseViewHolder holder, ScoreTaskEntity.DataEntity.TaskEntity item) {
            bindTask(holder, item);
        }

        private TaskAdapter(List<ScoreTaskEntity.DataEntity.TaskEntity> tasks) {
            super(tasks);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_score_center_task;
        }

        /**
         * Shows the award as "+N". When first_award is positive, the name gets a bracketed "+M"
         * suffix with M in yellow; for example, award 5 and first_award 10 give "+5" and the name
         * followed by the first-award note "+10". A completed task gets the menu text color,
         * otherwise yellow.
         */
        protected void bindTask(BaseViewHolder holder, ScoreTaskEntity.DataEntity.TaskEntity task) {
            holder.setText(R.id.tv_score, "+" + task.getAward());
            TextView tvName = holder.getView(R.id.tv_name);
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(task.getName());
            if (task.getFirst_award() > 0) {
                tvName.setText(
                        builder
                                .append("(首次奖励")
                                .append("+" + task.getFirst_award()).setForegroundColor(ContextCompat.getColor(ScoreCenterActivity.this, R.color.common_yellow))
                                .append(")")
                                .create());
            } else {
                tvName.setText(task.getName());
            }
            TextView tvComplete = holder.getView(R.id.tv_complete);
            tvComplete.setTextColor(getResources().getColor(task.isCompleted() ? R.color.text_color_menu : R.color.common_yellow));
            tvComplete.setText(task.isCompleted() ? "已获得" : "未获得");
        }
    }

    public ScorePresenter newPresenter() {
        return new ScorePresenter(this);
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText("积分中心");

        rvFirstTask.setNestedScrollingEnabled(false);
        rvFirstTask.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is stored in its field within the same expression that attaches it, and
        // showTask later notifies that field.
        rvFirstTask.setAdapter(firstTaskAdapter = new TaskAdapter(firstTaskList));

        rvNormalTask.setNestedScrollingEnabled(false);
        rvNormalTask.setLayoutManager(new LinearLayoutManager(this));
        rvNormalTask.setAdapter(normalTaskAdapter = new TaskAdapter(normalTaskList));

        // The spinner starts on and stays on until stopRefreshing turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_yellow));
        // A pull gesture calls refreshData, the same presenter load that initData makes at
        // startup.
        refreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        ((ScorePresenter) presenter).loadScoreData();
    }

    /**
     * One handler for three ids: back closes the screen, the record icon opens ScoreRecordActivity
     * and the instructions text opens ScoreRuleActivity; any other id falls through the switch.
     */
    @OnClick({R.id.iv_left, R.id.iv_to_score_record, R.id.tv_score_instructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_to_score_record:
                ScoreRecordActivity.start(this);
                break;
            case R.id.tv_score_instructions:
                ScoreRuleActivity.start(this);
                break;
        }
    }

    /**
     * First load of score data, cast to the ScorePresenter that createPresenter supplies.
     */
    @Override
    protected void initData() {
        ((ScorePresenter) presenter).loadScoreData();
    }
}
