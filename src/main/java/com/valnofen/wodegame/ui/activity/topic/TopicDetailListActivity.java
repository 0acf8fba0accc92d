/*
 * Shows one topic as a paged list of items beneath a header holding the topic's description, image
 * and name, and fades the title bar in as the list scrolls. The topic id arrives as an intent
 * extra, is read in preCreate, and is sent with both the header request and every page request.
 * createAdapter builds the adapter, adds the header and starts the header request, so topicId must
 * be set before it runs. The adapter is registered with FileDownloader for download status in
 * initViews and unregistered in onDestroy, and tapping an item opens that item's game page.
 */
package com.valnofen.wodegame.ui.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.entity.TopicDetailEntity;
import com.valnofen.wodegame.entity.TopicInfoEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.adapter.DownloadItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.utils.GlideUtils;

import io.reactivex.Observable;

import java.util.List;

import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class TopicDetailListActivity extends BaseListActivity<TopicDetailEntity> implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.divider)
    View divider;
    /**
     * Intent extra key shared by start, which writes the topic id, and preCreate, which reads it
     * back.
     */
    private static final String TOPIC_ID_EXTRA = "key_topic_id";

    private String topicId;

    /**
     * True once the scroll offset has passed the title bar's bottom edge; it lets the scroll
     * listener change the back icon and the solid colours only when the state flips, not on every
     * scroll event.
     */
    private boolean pastTitle = false;
    /**
     * Running sum of the vertical scroll deltas, used as the distance the list has moved from the
     * top.
     */
    private float scrollOffset;

    public static void start(Activity activity, String topicId) {
        Intent starter = new Intent(activity, TopicDetailListActivity.class);
        starter.putExtra(TOPIC_ID_EXTRA, topicId);
        activity.startActivity(starter);
    }

    @Override
    protected void preCreate() {
        topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA);
    }

    @Override
    protected void addDivider() {
        getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, true,
                        R.drawable.shape_list_divider_10));
    }

    @Override
    protected void initViews() {
        super.initViews();

        //动画
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha_in);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                int bottom = titleBar.getBottom();
                if (scrollOffset <= bottom) {
                    //透明区域
                    float alpha = scrollOffset / (float) bottom * 255;
                    // Alpha grows linearly with the offset: with a bottom of 200 px and an offset
                    // of 50, alpha is 50 / 200 * 255 = 63.75, cast to 63, so the bar is about a
                    // quarter opaque; at an offset of 200 it reaches 255.
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tvLeftTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    divider.setBackgroundColor(Color.argb((int) alpha, 242, 242, 242));
                    // Coming back from the solid state restores the grey back icon once, with the
                    // fade-in animation.
                    if (pastTitle) {
                        ivLeft.setImageResource(R.drawable.ic_bg_grey_back);
                        ivLeft.startAnimation(animAlpha);
                    }
                    pastTitle = false;
                } else {
                    //变色区域
                    if (!pastTitle) {
                        // Past the title bar, the bar, title and divider take fixed colours and
                        // the back icon changes, once per crossing.
                        ivLeft.setImageResource(R.drawable.ic_topic_list_back);
                        ivLeft.startAnimation(animAlpha);
                        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
                        tvLeftTitle.setTextColor(getResources().getColor(R.color.black));
                        divider.setBackgroundColor(getResources().getColor(R.color.divider));
                    }
                    pastTitle = true;
                }
            }
        });

        getAdapter().setOnItemClickListener(this);
        // The cast needs the adapter from createAdapter to be a download status listener; this
        // registration is paired with the unregister call in onDestroy so FileDownloader stops
        // reporting to the adapter once the activity ends.
        FileDownloader.registerDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
    }

    @Override
    protected TypedItemAdapter<TopicDetailEntity> createAdapter() {
        // dataList is the list held by the base class, so the adapter shows whatever pages it
        // loads. The header is inflated against the RecyclerView with attachToRoot false, so it
        // takes that parent's layout params without being attached to it.
        TopicDetailAdapter adapter = new TopicDetailAdapter(this, dataList);
        View header = getLayoutInflater().inflate(R.layout.header_topic_detail, getRecyclerView(), false);
        adapter.addHeaderView(header);
        // The header request starts here, as soon as the header exists; its result fills this same
        // header view later.
        loadTopicHeader(header);
        return adapter;
    }

    private void loadTopicHeader(final View header) {
        // The header data are fetched with topicId and pass through the error, thread and
        // lifecycle transformers in that order before onSuccess binds them to the header.
        ApiClient.getInstance().getApiService().getSpecialTopicInfo(topicId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(TopicDetailListActivity.this))
                .subscribe(new BaseDataObserver<TopicInfoEntity>(TopicDetailListActivity.this) {
                    @Override
                    protected void onSuccess(TopicInfoEntity data) {
                        bindTopicInfo(data);
                    }

                    protected void bindTopicInfo(TopicInfoEntity data) {
                        ((TextView) header.findViewById(R.id.tv_content)).setText(data.getDesc());
                        GlideUtils.loadImage(TopicDetailListActivity.this,
                                data.getImg(),
                                (ImageView) header.findViewById(R.id.image),
                                R.drawable.placeholder_editor_recommend);

                        // startPostponedEnterTransition exists only from Lollipop; it lets a
                        // postponed enter transition run once the header holds its content.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition();
                        }

                        // The topic name becomes the title bar text, which the scroll listener
                        // fades in.
                        setLeftTitle(data.getName());
                    }
                });
    }

    @Override
    public Observable<BaseListEntity<TopicDetailEntity>> requestData() {
        // currentPage comes from the base class and is sent as a string, so page 2 becomes "2".
        return ApiClient.getInstance().getApiService().getSpecialTopicDetail(topicId, currentPage + "");
    }



    /**
     * Row adapter built on DownloadItemAdapter; it adds the topic item's name, short description,
     * score, image and logo to each row.
     */
    private class TopicDetailAdapter extends DownloadItemAdapter<TopicDetailEntity> {

        private TopicDetailAdapter(Activity activity, List<TopicDetailEntity> data) {
            super(activity, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object object) {
            TopicDetailEntity item = (TopicDetailEntity) object;
            // The base convert runs first on the same holder, then the topic fields are set on top
            // of it.
            super.convert(holder, item);
            holder.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_content, item.getShort_desc())
                    .setText(R.id.tv_score, item.getScore());
            GlideUtils.loadImage(TopicDetailListActivity.this,
                    item.getImage(),
                    (ImageView) holder.getView(R.id.image),
                    R.drawable.placeholder_editor_recommend);
            GlideUtils.loadLogo(TopicDetailListActivity.this,
                    item.getLogo(),
                    (ImageView) holder.getView(R.id.iv_logo));
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_topic_detai;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes dataList directly, and that item's id opens the game page.
        GameHomeActivity.start(this, dataList.get(position).getId());
    }
}
