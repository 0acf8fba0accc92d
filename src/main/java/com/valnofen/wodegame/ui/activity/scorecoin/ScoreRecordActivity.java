/*
 * Shows the user's score history as a paged list, with a header card showing the current level.
 * The base list screen drives paging and calls requestData with currentPage, and the inner adapter
 * renders each record. The header is inflated and bound inside createAdapter. loadLevelInfo then
 * fills it asynchronously through bindLevel, and it runs again on each reload of the first page so
 * the card follows the list.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.entity.ScoreRecordItemEntity;
import com.valnofen.wodegame.entity.UserLevelInfo;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity;
import com.valnofen.wodegame.utils.ViewUtils;

import io.reactivex.Observable;

import java.util.List;

public class ScoreRecordActivity extends BaseListActivity<ScoreRecordItemEntity> {

  /**
   * These header views stay null until bindHeaderViews runs from createAdapter, and bindLevel
   * dereferences them.
   */
  private TextView levelView;
  private TextView upgradeScoreView;

  public static void start(Activity context) {
    context.startActivity(new Intent(context, ScoreRecordActivity.class));
  }

  @Override
  protected void initViews() {
    super.initViews();
    setLeftTitle("积分记录");
    getStateView().setEmptyEnabled(false);
  }

  @Override
  protected void reloadFirstPage() {
    super.reloadFirstPage();
    // A first-page refresh also asks for level info again. The list request and the level request
    // run independently of each other.
    loadLevelInfo();
  }

  @Override
  protected TypedItemAdapter<ScoreRecordItemEntity> createAdapter() {
    // dataList is the base class's list, and the adapter renders rows from it.
    TypedItemAdapter<ScoreRecordItemEntity> adapter = new ScoreRecordAdapter(dataList);
    View header = getLayoutInflater().inflate(R.layout.header_score_record, getRecyclerView(), false);
    // The header views must be bound before loadLevelInfo() runs, because onSuccess writes to levelView
    // and upgradeScoreView.
    bindHeaderViews(header);
    loadLevelInfo();
    // Being a header, this view sits above the first record and is not one of the data items.
    adapter.addHeaderView(header);
    return adapter;
  }

  private void loadLevelInfo() {
    ApiClient.getInstance().getApiService()
            .getLevelInfo()
            .compose(RxUtils.handleErrors())
            .compose(RxUtils.ioToMainThread())
            .compose(RxUtils.bindLifecycle(this))
            .subscribe(new BaseDataObserver<UserLevelInfo>(this) {
              @Override
              protected void onSuccess(UserLevelInfo levelInfo) {
                bindLevel(levelInfo);
              }
            });
  }


  protected void bindLevel(UserLevelInfo level) {
    // Tiers are tested in the order bronze, silver, gold, diamond, king, and the first match wins.
    // If none holds, drawable is null and no left icon is set.
    Drawable drawable = level.isBronze() ? ViewUtils.getDrawable(R.drawable.ic_bronze)
            : (level.isSilver() ? ViewUtils.getDrawable(R.drawable.ic_silver) :
            (level.isGold() ? ViewUtils.getDrawable(R.drawable.ic_gold) :
                    (level.isDiamond() ? ViewUtils.getDrawable(R.drawable.ic_diamond)
                            : (level.isKing() ? ViewUtils.getDrawable(R.drawable.ic_king)
                            : null))));
    levelView.setCompoundDrawables(drawable, null, null, null);
    levelView.setText(level.getLevel_name());
    // The hint is built from the points still needed; for example, 120 gives 距离下一等级还需 120分.
    upgradeScoreView.setText("距离下一等级还需 " + level.getUpgradeNeedScore() + "分");
  }

  @Override
  protected boolean hasDivider() {
    return false;
  }


  private void bindHeaderViews(View header) {
    levelView = header.findViewById(R.id.tv_level);
    upgradeScoreView = header.findViewById(R.id.tv_upgrade_need_score);
  }


  @Override
  public Observable<BaseListEntity<ScoreRecordItemEntity>> requestData() {
    // The page number goes out as a string, so page 2 is sent as "2".
    return ApiClient.getInstance().getApiService().getScoreLog(currentPage + "");
  }

  /**
   * Each row is inflated from item_score_record and filled by convert.
   */
  private class ScoreRecordAdapter extends TypedItemAdapter<ScoreRecordItemEntity> {

    private ScoreRecordAdapter(List<ScoreRecordItemEntity> items) {
      super(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreRecordItemEntity item) {
      // The score gets a leading plus, so 15 is shown as +15.
      holder.setText(R.id.tv_name, item.getTaskName())
              .setText(R.id.tv_time, item.getCtime())
              .setText(R.id.tv_score, "+" + item.getScore());
    }

    @Override
    protected int getLayoutResId() {
      return R.layout.item_score_record;
    }
  }
}
