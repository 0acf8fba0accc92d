/*
 * Hosts two child pages, one user's posts and post replies, and switches between them with a radio
 * group. initView wires the group and then shows the posts page. Every switch goes through
 * switchFragment, which looks the child up by its class name used as tag. A missing child is
 * created from that name and added; an existing one is shown after all children are hidden. The
 * user id goes from the newInstance arguments into the bundle given to each child when it is
 * created.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseFragment;

import java.util.List;

public class OthersPostFragment extends BaseFragment {
    private static final String KEY_UID = "key_uid";

    @BindView(R.id.rg_manager)
    RadioGroup rgManager;

    private String uid;

    public static OthersPostFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        OthersPostFragment fragment = new OthersPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
        }
    }

    @Override
    protected void initView() {
        // Tags are the children's full class names, so Fragment.instantiate can build the class
        // from the tag and later lookups find the same instance.
        rgManager.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_recent_post:
                    showFragment(PostFragment.class.getName(), PostFragment.createArguments(uid));
                    break;
                case R.id.rb_recent_post_reply:
                    showFragment(PostReplyFragment.class.getName(), PostReplyFragment.createArguments(uid));
                    break;
                // Any other checked id leaves the current page showing.
                default:

                    break;
            }
        });
        // The posts page is shown at start; its bundle is used only if that child does not exist
        // yet.
        showFragment(PostFragment.class.getName(), PostFragment.createArguments(uid));
    }

    /**
     * Passes no arguments, so it only suits a child that already exists or needs none.
     */
    protected void showFragmentByTag(String tag) {
        switchFragment(tag, false, null);
    }

    protected void showFragment(String tag, Bundle args) {
        switchFragment(tag, false, args);
    }

    protected void switchFragment(String tag, boolean addToStack, Bundle args) {
        FragmentManager manager = getChildFragmentManager();
        // A child that is found keeps its original arguments; the args given here apply only to a
        // newly created one.
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragment == null) {
            try {
                // If instantiation throws, the stack trace is printed and fragment stays null, so
                // nothing is added, yet the empty transaction is still committed.
                fragment = Fragment.instantiate(activity, tag, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // All current children are hidden before the new one is added, so only the new
                    // page shows in R.id.container.
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null) {
                        for (Fragment subFragment : fragments) {
                            ft.hide(subFragment);
                        }
                    }
                    // With addToStack the back key undoes the add; both callers in this class pass
                    // false.
                    if (addToStack) {
                        ft.addToBackStack(null);
                    }
                    ft.add(R.id.container, fragment, tag);
                }
            }
        } else {
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null) {
                for (Fragment subFragment : fragments) {
                    ft.hide(subFragment);
                }
            }
            ft.show(fragment);
        }

        // commitAllowingStateLoss lets a switch run after the host's state was saved, at the cost
        // of that switch being lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others_post;
    }

}
