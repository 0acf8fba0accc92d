package com.valnofen.wodegame.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.e.a.n;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.b.p;
import com.valnofen.wodegame.GlideRequests;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ImageInfo;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager over full-size images. Each page is one inflated item_photoview whose PhotoView taps are
 * routed back to the hosting activity through this adapter.
 */
public class ImagePreviewAdapter extends PagerAdapter implements uk.co.senab.photoview.e.d {

    private Context context;
    private List<ImageInfo> imageInfos;
    private View currentView;

    /**
     * context must be an ImagePreviewActivity, because tap handling casts it to that type.
     */
    public ImagePreviewAdapter(Context context, @NonNull List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Track the page the pager treats as current so callers can reach its views.
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * Only valid once setPrimaryItem has run; before that currentView is null.
     */
    public ImageView getPhotoView() {
        return currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        ProgressBar progressBar = view.findViewById(R.id.pb);
        PhotoView photoView = view.findViewById(R.id.pv);
        ImageInfo imageInfo = imageInfos.get(position);
        // Taps on every page go to this adapter's single handler.
        photoView.setOnPhotoTapListener(this);

        // The spinner shows until either listener callback runs.
        progressBar.setVisibility(View.VISIBLE);
        GlideRequests.with(context).c(imageInfo.bigImageUrl)
                .c(0.1f)
                .b(new com.bumptech.glide.e.f<Drawable>() {
                    @Override
                    public boolean a(@Nullable p e, Object model, n<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, n<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .c(R.drawable.placeholder_banner)
                .a(photoView);
        container.addView(view);
        return view;
    }

    private void bindPhoto(ImageInfo imageInfo, PhotoView photoView) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void a(View view, float x, float y) {
        ((ImagePreviewActivity) context).onPhotoTapped();
    }
}
