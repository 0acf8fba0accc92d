/*
 * Takes a list of image urls and a start position from its Intent and shows them in a ViewPager
 * with an n/total indicator. It can save the current page's bitmap as a JPEG. Saving goes through
 * ImagePreviewPermissions, which calls back onStoragePermissionGranted or
 * onStoragePermissionDenied. For that, permission results must be forwarded to it from
 * onRequestPermissionsResult.
 */
package com.valnofen.wodegame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ImageInfo;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;
import com.valnofen.wodegame.ui.adapter.ImagePreviewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen pager over one or more images. A tap closes it; the save button writes the shown
 * image to the pictures folder once storage permission is held.
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * These are the Intent extra keys; start writes them and initViews reads them.
     */
    private static final String KEY_URLS = "key_urls";
    private static final String KEY_POSITION = "key_position";

    private List<String> urls;
    private ImagePreviewAdapter adapter;
    private TextView tvIndicator;

    /**
     * This single-image entry has no animation and always starts at page 0.
     */
    public static void start(Activity activity, String url) {
        start(activity, 0, null, Collections.singletonList(url));
    }

    public static void start(Activity activity, View sharedView, String url) {
        start(activity, 0, sharedView, Collections.singletonList(url));
    }

    /**
     * position picks the first page shown. With a sharedView the preview grows out of it.
     */
    public static void start(Activity activity, int position, View sharedView, List<String> urls) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The list is copied into an ArrayList because the extra must be one; the singletonList
        // from the shorter overloads is not.
        intent.putStringArrayListExtra(KEY_URLS, new ArrayList<>(urls));
        intent.putExtra(KEY_POSITION, position);
        if (sharedView == null) {
            activity.startActivity(intent);
        } else {
            // The scale-up starts from the view's own bounds, at offset 0,0 with its current width
            // and height; a view not yet laid out has zero size.
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeScaleUpAnimation(sharedView,
                    0, 0, sharedView.getWidth(), sharedView.getHeight()).toBundle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initViews() {
        // Precondition: the Intent carries the url list, as start always adds it;
        // getStringArrayListExtra returns null when the extra is missing.
        urls = getIntent().getStringArrayListExtra(KEY_URLS);
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (String url : urls) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.bigImageUrl = url;
            imageInfos.add(imageInfo);
        }
        tvIndicator = findViewById(R.id.tv_indicator);
        ViewPager viewPager = findViewById(R.id.viewPager);
        adapter = new ImagePreviewAdapter(this, imageInfos);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The indicator is set by hand for the first page because setCurrentItem may not trigger
        // onPageSelected, for example when position is 0 and the pager is already on it.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        viewPager.setCurrentItem(position);
        showIndicator(position);
        // The permission helper decides whether to ask first; the saving itself happens in
        // onStoragePermissionGranted.
        findViewById(R.id.tv_save).setOnClickListener(v -> ImagePreviewPermissions.showWithPermissionCheck(this));
    }

    private void showIndicator(int position) {
        // Example: the second of three images shows 2/3, because position is zero-based.
        tvIndicator.setText((position + 1) + "/" + urls.size());
    }

    public void onPhotoTapped() {
        finish();
    }

    /**
     * Saves the image on the current page as it is shown; one still loading is not saved.
     */
    public void onStoragePermissionGranted() {
        // The drawable is read from the adapter's photo view only when the adapter reports a
        // current view. A missing view or any drawable that is not a BitmapDrawable stops here.
        Drawable drawable = adapter.getCurrentView() == null ? null : adapter.getPhotoView().getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            showToast("图片加载中，请稍后再试");
            return;
        }
        // The public Pictures folder is created if it is missing. The mkdirs result is ignored, so
        // a failure shows up as the IOException below.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // The image is written at JPEG quality 100 whatever the source format, and
        // try-with-resources closes the stream on both paths.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            showToast("保存失败");
            return;
        }
        // Lets the gallery list the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        showToast("图片已保存到" + file.getAbsolutePath());
    }

    public void onStoragePermissionDenied() {
        showToast(getString(R.string.permission_denied_tips));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so ImagePreviewPermissions can call the granted or the denied
        // method.
        ImagePreviewPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
