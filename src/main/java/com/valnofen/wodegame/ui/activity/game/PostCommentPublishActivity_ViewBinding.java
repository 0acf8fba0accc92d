/*
 * Connects PostCommentPublishActivity to its layout. The constructor looks up the required views
 * and stores tvPublish, tvHint, flAddImage and editor in the activity. It also attaches click
 * listeners to the publish, add-image, add-game and back views, and each listener calls
 * onViewClicked. The activity has no fields for the add-game and back views, so only this class
 * keeps them, for removing their listeners. unbind clears the activity's fields, removes the four
 * listeners and can run only once.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.rich.editor.RichEditor;

public class PostCommentPublishActivity_ViewBinding implements Unbinder {
    private PostCommentPublishActivity target;

    private View tvPublishView;
    private View flAddImageView;
    private View flAddGameView;
    private View ivLeftView;

    @UiThread
    public PostCommentPublishActivity_ViewBinding(PostCommentPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostCommentPublishActivity_ViewBinding(final PostCommentPublishActivity target, View source) {
        this.target = target;

        View view;
        // The publish and add-image views are both fields and click targets. Each is found once as
        // a plain View, cast to its field type and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        // castView throws if the view is not a TextView, and names the field in the message.
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_add_image, "field 'flAddImage' and method 'onViewClicked'");
        target.flAddImage = Utils.castView(view, R.id.fl_add_image, "field 'flAddImage'", FrameLayout.class);
        flAddImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editor = Utils.findRequiredViewAsType(source, R.id.edi, "field 'editor'", RichEditor.class);
        // Add game has no activity field; the view is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.fl_add_game, "method 'onViewClicked'");
        flAddGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostCommentPublishActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPublish = null;
        target.tvHint = null;
        target.flAddImage = null;
        target.editor = null;

        // Removing the listeners drops the path from each view back to the activity through its
        // anonymous listener.
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
        flAddImageView.setOnClickListener(null);
        flAddImageView = null;
        flAddGameView.setOnClickListener(null);
        flAddGameView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
