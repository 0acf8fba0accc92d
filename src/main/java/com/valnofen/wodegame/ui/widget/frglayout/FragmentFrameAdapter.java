/*
 * Pairs a FragmentManager with a fixed set of pages; FragmentFrameLayout calls getCount and
 * getItem for every page on each switch.
 */
package com.valnofen.wodegame.ui.widget.frglayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * FragmentFrameLayout 的数据源：提供各页的 Fragment
 */

public abstract class FragmentFrameAdapter {
    private final FragmentManager fragmentManager;

    public FragmentFrameAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public abstract int getCount();

    /**
     * Must return the same instance for a position every time, since the layout checks isAdded on
     * it to choose between show and add.
     */
    public abstract Fragment getItem(int position);
}
