/*
 * Rank list that asks for the ranking with the TYPE_HOT key.
 */
package com.valnofen.wodegame.ui.fragment.rank;

public class HotRankListFragment extends RankListFragment {


    @Override
    protected String getRankType() {
        return TYPE_HOT;
    }
}
