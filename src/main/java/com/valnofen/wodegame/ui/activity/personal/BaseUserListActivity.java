/*
 * Shows a list of users with a follow button on each row and handles taps on the rows and on that
 * button. Every handler indexes the same dataList that the adapter renders, so a click position
 * maps straight to its entity. A follow tap goes to the presenter with the position and the
 * adapter. The presenter then calls onFollowToggled, which flips the entity's flag, shows a toast
 * and redraws the row. Subclasses provide the data and may swap the presenter through
 * newPresenter.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.FansItemEntity;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.presenter.tag.TagSelectPresenter;
import com.valnofen.wodegame.view.dialog.PopupView;
import com.valnofen.wodegame.ui.activity.base.BasePresenterListActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Base list of FansItemEntity rows. The activity is also the PopupView the presenter reports back
 * to, through onFollowToggled.
 */
public abstract class BaseUserListActivity extends BasePresenterListActivity<FansItemEntity,PopupView,TagSelectPresenter<PopupView>> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,PopupView {
    @Override
    public TagSelectPresenter<PopupView> createPresenter() {
        // Delegates to newPresenter, so a subclass can supply its presenter by overriding that
        // method alone.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both listeners are registered on the adapter only after the base setup has run.
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
    }


    @Override
    protected TypedItemAdapter<FansItemEntity> createAdapter() {
        // The adapter is built on the shared dataList, so adapter positions and dataList indexes
        // match.
        return new FansListAdapter(dataList);
    }

    public TagSelectPresenter<PopupView> newPresenter(){
        // The activity is passed for both constructor arguments.
        return new TagSelectPresenter<PopupView>(this,this);
    }

    @Override
    public  void onFollowToggled(int mPosition,TypedItemAdapter adapter){
        // The flag is flipped locally rather than read back. For example, false becomes true and
        // the toast says "followed"; a second toggle shows "unfollowed".
        FansItemEntity fansItemEntity = dataList.get(mPosition);
        fansItemEntity.setFollow(!fansItemEntity.isFollow());
        showToast(fansItemEntity.isFollow() ? "关注成功" : "取消关注");
        // Only this row is redrawn, which reruns convert so the button picks up the new follow
        // state.
        adapter.refreshItem(mPosition);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping your own row does nothing; any other row opens that user's home page.
        if(!dataList.get(position).isMine()){
            OthersHomeActivity.start(this, dataList.get(position).getUid());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the follow button is handled, because convert registers it as a child click. The
        // presenter receives the row position and adapter, the same pair that onFollowToggled takes.
        if (view.getId() == R.id.btn_follow) {
            presenter.followUser(dataList.get(position).getUid(),position,getAdapter());
        }
    }

    /**
     * Declared as an inner class so convert can use the activity's resources and pass the activity
     * as the Glide context.
     */
    public class FansListAdapter extends TypedItemAdapter<FansItemEntity> {
        private FansListAdapter(List<FansItemEntity> dataList) {
            super(dataList);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_person;
        }

        @Override
        protected void convert(BaseViewHolder holder, FansItemEntity item) {
            // setGone(id, visible) hides a view when visible is false. So tv_mine shows only on
            // your own row, the follow button only on other users' rows, and the recent-games
            // container only when the list is non-empty.
            holder.setText(R.id.tv_nickname, item.getNickname())
                    .setGone(R.id.tv_mine, item.isMine())
                    .setGone(R.id.ll_recent_game_container, item.getPlayed_game() != null && item.getPlayed_game().size() > 0)
                    .setText(R.id.tv_intro, item.getShort_desc())
                    .setGone(R.id.btn_follow, !item.isMine())
                    .addOnClickListener(R.id.btn_follow)
                    .setText(R.id.tv_follow, SpannableStringUtils.getBuilder("关注 ").setForegroundColor(getResources().getColor(R.color.black)).append(item.getFocus_nums()).create())
                    .setText(R.id.tv_fans, SpannableStringUtils.getBuilder("粉丝 ").setForegroundColor(getResources().getColor(R.color.black)).append(item.getFans_nums()).create());

            // The logged-out avatar drawable is given as the placeholder image.
            GlideUtils.loadImage(BaseUserListActivity.this, item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);

            Button followBtn = holder.getView(R.id.btn_follow);
            // All three styles are set for both states on every bind, because recycled rows would
            // otherwise keep the previous user's look.
            followBtn.setText(item.isFollow() ? "已关注" : "+关注");
            followBtn.setTextColor(item.isFollow() ? getResources().getColor(R.color.text_color_menu) : getResources().getColor(R.color.common_yellow));
            followBtn.setBackgroundResource(item.isFollow() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
            // Called even when the list is null, so the helper can clear icons left over from a
            // recycled row.
            showRecentGames((LinearLayout) holder.getView(R.id.ll_recent_game), item.getPlayed_game());

        }

        private void showRecentGames(LinearLayout parent, List<FansItemEntity.PlayedGameEntity> games) {
            // Removes old icons first; without this, each rebind would add to the ones already
            // shown.
            parent.removeAllViews();
            if (games != null && games.size() > 0) {
                for (int i = 0; i < games.size(); i++) {
                    RoundedImageView view = new RoundedImageView(BaseUserListActivity.this);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setCornerRadius(ScreenUtils.dp2px(BaseUserListActivity.this, 6));
                    view.setBorderColor(getResources().getColor(R.color.divider));
                    view.setBorderWidth(ScreenUtils.dpTopx(BaseUserListActivity.this, 1));
                    GlideUtils.loadLogo(BaseUserListActivity.this, games.get(i).getLogo(), view);
                    // addView with these sizes creates LinearLayout.LayoutParams, which makes the
                    // cast below safe. They are then replaced by a 34dp square with a 5dp left
                    // margin.
                    parent.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.width = ScreenUtils.dp2px(BaseUserListActivity.this, 34);
                    params.height = ScreenUtils.dp2px(BaseUserListActivity.this, 34);
                    params.leftMargin = ScreenUtils.dp2px(BaseUserListActivity.this, 5);
                    view.setLayoutParams(params);
                }
            }
        }
    }
}
