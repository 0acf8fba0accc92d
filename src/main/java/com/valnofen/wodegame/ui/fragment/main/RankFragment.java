/*
 * Supplies the tab-strip base class with four rank tab titles and four matching list pages, and
 * keeps the inherited red dot (mIvRedPoint) in step with new-message state. initView sets the dot
 * from the application-wide flag only when the user has a nickname, then subscribes to the event
 * bus. onDestroyView unsubscribes again. Message events show or hide the dot, and logout or
 * offline events hide it.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.NewMsgEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.ui.fragment.rank.DjRankListFragment;
import com.valnofen.wodegame.ui.fragment.rank.HotRankListFragment;
import com.valnofen.wodegame.ui.fragment.rank.NewRankListFragment;
import com.valnofen.wodegame.ui.fragment.rank.OnlineRankListFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 榜单
 */
public class RankFragment extends BaseMainTabStripFragment {
    @Override
    protected void setTitles(List<String> titles) {
        // Titles are appended in the same order as the fragments in setFragments, so each title
        // lines up with the page added at the same position.
        titles.add(getResources().getString(R.string.rank_hot));
        titles.add(getResources().getString(R.string.rank_new));
        titles.add(getResources().getString(R.string.rank_offline));
        titles.add(getResources().getString(R.string.rank_online));
    }

    @Override
    protected void setFragments(List<Fragment> fragments) {
        fragments.add(new HotRankListFragment());
        fragments.add(new NewRankListFragment());
        fragments.add(new DjRankListFragment());
        fragments.add(new OnlineRankListFragment());
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a nickname the dot keeps the visibility the layout gives it; the app-wide flag
        // is only read for users who have one.
        if (UserManager.getInstance().hasNickname()) {
            mIvRedPoint.setVisibility(LSApplication.getInstance().hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
        }
        // Registered only once the view exists, because both handlers below touch mIvRedPoint; the
        // matching unregister is in onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(NewMsgEvent event) {
        // Delivered on the main thread, so the view can be changed directly; INVISIBLE rather than
        // GONE keeps the dot's layout space.
        mIvRedPoint.setVisibility(event.hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserEvent event) {
        // Only logout and going offline clear the dot; every other user event leaves it as it is.
        if (event.isLogoutEvent() || event.isOfflineEvent()) {
            mIvRedPoint.setVisibility(View.INVISIBLE);
        }
    }
}
