/*
 * Pages through a list of ImageInfo entries for a full-screen viewer, inflating one zoomable
 * PhotoView page per position and loading its large image with Glide while a progress bar spins.
 * The ViewPager reports the page in front through setPrimaryItem, which is stored so callers can
 * reach the visible page and its image view. Taps on any photo are forwarded to the hosting
 * ImagePreviewActivity, so the context given to the constructor must be that activity.
 */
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

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ImageInfo;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewAdapter extends PagerAdapter implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<ImageInfo> imageInfos;
    /**
     * Null until the pager first calls setPrimaryItem, so getPhotoView must not be called before a
     * page is shown.
     */
    private View currentView;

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
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Each page's key object is the page view itself (see instantiateItem and
        // isViewFromObject), so the cast yields the visible page.
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    public ImageView getPhotoView() {
        return currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the pager gets the layout params of the container; the
        // view is added by hand below and returned as its own key.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        ProgressBar progressBar = view.findViewById(R.id.pb);
        PhotoView photoView = view.findViewById(R.id.pv);
        ImageInfo imageInfo = imageInfos.get(position);
        // Every page shares this adapter as tap listener, which forwards to the activity in
        // onPhotoTap.
        photoView.setOnPhotoTapListener(this);

        progressBar.setVisibility(View.VISIBLE);
        // thumbnail(0.1f) first shows the same image at a tenth of its size, then swaps in the
        // full image; the progress bar is hidden on either success or failure.
        GlideApp.with(context).load(imageInfo.bigImageUrl)
                .thumbnail(0.1f)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still put the error or placeholder into the
                        // PhotoView itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .placeholder(R.drawable.placeholder_banner)
                .into(photoView);
        container.addView(view);
        return view;
    }

    private void bindPhoto(ImageInfo imageInfo, PhotoView photoView) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since the key object is that view.
        container.removeView((View) object);
    }

    /**
     * Casts the adapter's context, so it throws ClassCastException if the adapter was built with
     * any other context.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((ImagePreviewActivity) context).onPhotoTapped();
    }
}
