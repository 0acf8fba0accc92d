/*
 * Switches fragments inside R.id.container, using each tag both as the lookup tag and as the
 * fragment class name passed to Fragment.instantiate. The three helpers all go through
 * addOrShowFragment, which hides every fragment the manager holds and then adds or shows the
 * requested one, all in a single transaction.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valnofen.wodegame.R;

import java.util.List;

public abstract class BaseFragmentActivity extends BaseActivity {

    protected void showFragment(String tag, boolean addToBackStack) {
        addOrShowFragment(tag, addToBackStack, null);
    }

    protected void showFragmentWithArgs(String tag, Bundle args) {
        addOrShowFragment(tag, false, args);
    }

    protected void switchToFragment(String tag) {
        addOrShowFragment(tag, false, null);
    }

    protected void addOrShowFragment(String tag, boolean addToBackStack, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            try {
                // The tag must be a fully qualified fragment class name. If instantiation throws,
                // fragment stays null and an empty transaction is committed.
                fragment = Fragment.instantiate(this, tag, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    if (fragments != null) {
                        for (Fragment f : fragments) {
                            ft.hide(f);
                        }
                    }
                    if (addToBackStack) {
                        ft.addToBackStack(null);
                    }
                    // Hidden fragments stay added, so a later call with the same tag finds the
                    // fragment and shows it again without re-creating it.
                    ft.add(R.id.container, fragment, tag);
                }
            }
        } else {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    ft.hide(f);
                }
            }
            ft.show(fragment);
        }
        // Lets the switch go through even after state has been saved, at the cost of the change
        // being lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_framelayout;
    }
}
