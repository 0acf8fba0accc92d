/*
 * Extends the game comment list with a header that shows the game's score, a five-bar star
 * breakdown and sort buttons, and it links list scrolling to a floating button on the host.
 * Arguments carry gameId and a serialized GameInfoEntity, which initParams reads; bindHeader then
 * fills the header from that entity. Choosing a sort button sets the inherited sortType and
 * reloads. A comment-added EventBus event also reloads the list, but only while the view exists.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameCommentEntity;
import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.CommentEvent;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.FabVisibilityListener;
import com.valnofen.wodegame.ui.widget.recycler.HideOnScrollListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomeCommentFragment extends GameCommentFragment {
    /**
     * Argument key for the serialized GameInfoEntity used by the header.
     */
    protected static final String gameInfoKey = "key_game_info_entity";

    private GameInfoEntity gameInfo;
    private FabVisibilityListener fabListener;

    /**
     * Puts both values in the arguments, so they are restored with the fragment and read back in
     * initParams.
     */
    public static GameHomeCommentFragment newInstance(String gameId, GameInfoEntity gameInfoEntity) {
        Bundle args = new Bundle();
        args.putString(gameIdKey, gameId);
        args.putSerializable(gameInfoKey, gameInfoEntity);
        GameHomeCommentFragment fragment = new GameHomeCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParams() {
        // The parent reads gameId first; this only adds the game info.
        super.initParams();
        if (getArguments() != null) {
            gameInfo = (GameInfoEntity) getArguments().getSerializable(gameInfoKey);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fabListener is set only when the host implements FabVisibilityListener; otherwise
        // scrolling hides and shows nothing.
        if(context instanceof FabVisibilityListener){
            fabListener = (FabVisibilityListener) context;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getRecyclerView().addOnScrollListener(new HideOnScrollListener() {
            @Override
            protected void onHide() {
                if(fabListener!=null){
                    fabListener.hideFab();
                }
            }

            @Override
            protected void onShow() {
                if(fabListener!=null){
                    fabListener.showFab();
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so events are delivered only while a
        // view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPublishSuccess(CommentEvent event) {
        // Only add events reload here. setRefreshing in the parent already reloads after posting
        // its delete event.
        if(event.isAddComment()){
            reload();
        }
    }

    @Override
    protected TypedItemAdapter<GameCommentEntity> createAdapter() {
        // The header is inflated against the recycler view for its layout params but not attached,
        // because addHeaderView attaches it. This requires getRecyclerView() to exist when the
        // adapter is created.
        TypedItemAdapter<GameCommentEntity> adapter = super.createAdapter();
        View headerView = getLayoutInflater().inflate(R.layout.header_fragment_game_home_comment, getRecyclerView(), false);
        bindHeader(headerView);
        adapter.addHeaderView(headerView);
        return adapter;
    }

    private void bindHeader(View headerView) {
        TextView tvScore = headerView.findViewById(R.id.tv_score);
        TextView tvScoreLittle = headerView.findViewById(R.id.tv_score_little);
        ProgressBar progressBar1 = headerView.findViewById(R.id.pb1);
        ProgressBar progressBar2 = headerView.findViewById(R.id.pb2);
        ProgressBar progressBar3 = headerView.findViewById(R.id.pb3);
        ProgressBar progressBar4 = headerView.findViewById(R.id.pb4);
        ProgressBar progressBar5 = headerView.findViewById(R.id.pb5);
        // Without gameInfo the score text and bars keep their layout defaults.
        if(gameInfo!=null){
            // Only tvScore receives text; when the score is marked little it is hidden and
            // tvScoreLittle is shown.
            if(gameInfo.isScoreLittle()){
                tvScore.setVisibility(View.GONE);
                tvScoreLittle.setVisibility(View.VISIBLE);
            }else {
                tvScore.setVisibility(View.VISIBLE);
                tvScoreLittle.setVisibility(View.GONE);
            }
            tvScore.setText(gameInfo.getScore());

            // All bars share total_star as their maximum, so each shows its star count as a share.
            // For example, 120 five-star ratings out of 200 fills the fifth bar to 60%.
            progressBar1.setMax(gameInfo.getTotal_star());
            progressBar2.setMax(gameInfo.getTotal_star());
            progressBar3.setMax(gameInfo.getTotal_star());
            progressBar4.setMax(gameInfo.getTotal_star());
            progressBar5.setMax(gameInfo.getTotal_star());

            progressBar1.setProgress(gameInfo.getTotal_star1());
            progressBar2.setProgress(gameInfo.getTotal_star2());
            progressBar3.setProgress(gameInfo.getTotal_star3());
            progressBar4.setProgress(gameInfo.getTotal_star4());
            progressBar5.setProgress(gameInfo.getTotal_star5());
        }

        RadioGroup rgManager = headerView.findViewById(R.id.rg_manager);
        // The default option is checked before the listener is set, so this initial selection does
        // not trigger a reload.
        rgManager.check(R.id.rg_default);
        rgManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each option maps to one of the inherited sort keys; reload then refetches
                    // the list using the new sortType.
                    case R.id.rg_default:
                        sortType = sortDefault;
                        break;
                    case R.id.rg_essence:
                        sortType = sortNew;
                        break;
                    case R.id.rg_most_hot:
                        sortType = sortHot;
                        break;
                }

                reload();
            }
        });

    }
}
