/*
 * Event naming which tab position, 0 to 3 in the POS_ constants, the predicates test for; any
 * other position makes all four predicates false.
 */
package com.valnofen.wodegame.manager.event.object;

import com.valnofen.wodegame.entity.base.BaseEntity;

public class TopEvent extends BaseEntity {
    public static final int POS_HOME = 0;
    public static final int POS_GROUP = 1;
    public static final int POS_RANK = 2;
    public static final int POS_PERSONAL_CENTER = 3;


    private int mPosition;

    public TopEvent(int position) {
        mPosition = position;
    }

    public boolean isHome() {
        return mPosition == POS_HOME;
    }

    public boolean isRank() {
        return mPosition == POS_RANK;
    }

    /**
     * Returns true for POS_GROUP, the position value 1.
     */
    public boolean isDynamic() {
        return mPosition == POS_GROUP;
    }

    public boolean isPersonalCenter() {
        return mPosition == POS_PERSONAL_CENTER;
    }
}
