/*
 * Rank list that asks for the ranking with the TYPE_OL key.
 */
package com.valnofen.wodegame.ui.fragment.rank;

public class OnlineRankListFragment extends RankListFragment {
    @Override
    protected String getRankType() {
        return TYPE_OL;
    }


}
