/*
 * Lists topics page by page, each row showing only the topic's thumbnail image, under a title
 * taken from a string resource. Pages come from requestData with the base class's currentPage,
 * sent as a string, and fill dataList, which the adapter also shows. Tapping a row passes that
 * topic's id to TopicDetailListActivity.start, which opens the topic's item list.
 */
package com.valnofen.wodegame.ui.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.TopicItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.utils.GlideUtils;

import io.reactivex.Observable;

import java.util.List;

public class TopicListActivity extends BaseListActivity<TopicItemEntity> implements BaseQuickAdapter.OnItemClickListener {

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, TopicListActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitleById(R.string.topic);
        // The activity itself handles row taps through onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void addDivider() {
        getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, true,
                        R.drawable.shape_list_divider_13));
    }

    @Override
    protected TypedItemAdapter<TopicItemEntity> createAdapter() {
        return new TopicAdapter(dataList);
    }

    @Override
    public Observable<BaseListEntity<TopicItemEntity>> requestData() {
        return ApiClient.getInstance().getApiService().getSpecialTopicList(currentPage + "");
    }

    /**
     * Row adapter reading from the same dataList; each row binds only the thumbnail, with a
     * placeholder shown until the image loads.
     */
    private class TopicAdapter extends TypedItemAdapter<TopicItemEntity> {

        private TopicAdapter(List<TopicItemEntity> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TopicItemEntity item) {
            GlideUtils.loadImage(TopicListActivity.this,
                    item.getThumb_img(),
                    (ImageView) holder.getView(R.id.image),
                    R.drawable.placeholder_editor_recommend);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_topic;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes dataList, so the id sent belongs to the row shown at that
        // place.
        TopicDetailListActivity.start(this, dataList.get(position).getId());
    }
}
