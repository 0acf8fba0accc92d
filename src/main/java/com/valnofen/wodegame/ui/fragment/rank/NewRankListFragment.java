/*
 * Rank list that asks for the ranking with the TYPE_NEW key.
 */
package com.valnofen.wodegame.ui.fragment.rank;

public class NewRankListFragment extends RankListFragment {


    @Override
    protected String getRankType() {
        return TYPE_NEW;
    }
}
