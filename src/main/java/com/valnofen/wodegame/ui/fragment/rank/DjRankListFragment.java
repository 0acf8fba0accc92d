/*
 * Rank list that asks for the ranking with the TYPE_DJ key.
 */
package com.valnofen.wodegame.ui.fragment.rank;

public class DjRankListFragment extends RankListFragment {


    @Override
    protected String getRankType() {
        return TYPE_DJ;
    }
}
