/*
 * fragmentView finds an attached fragment by class and returns its view, and row indexes into the
 * recyclerView under a root view. Tests chain the two, as in row(fragmentView(activity, type), n).
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Finds a screen's fragment and list rows, as a user sees them. */
final class Screens {

    /**
     * Returns the view of the first fragment that is an instance of type, subclasses included, and
     * fails the test with an AssertionError when none is attached.
     */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The row at index of the first list under root. */
    static View row(View root, int index) {
        // getChildAt counts laid-out child views, not adapter positions, so an index past the rows
        // currently on screen gives null.
        return ((RecyclerView) root.findViewById(com.valnofen.wodegame.R.id.recyclerView)).getChildAt(index);
    }
}
