/*
 * Wraps Glide's RequestManager so that starting a request yields the app's GlideRequest type and
 * setting default options yields GlideRequests2. Inherited entry points delegate to named methods,
 * and the named methods call the superclass version and cast its result. The exception is
 * asResource, which constructs a GlideRequest itself. The casts rely on the superclass building
 * its requests through the overridden as(), which ends in asResource. setRequestOptions sends any
 * options that are not already GlideOptions through a new GlideOptions before passing them up.
 */
package com.valnofen.wodegame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.net.URL;

/**
 * Overrides each inherited method and forwards it to a named method. The named
 * methods return GlideRequest or GlideRequests2, so callers get the narrower type without casting.
 */
public class GlideRequests2 extends RequestManager {

    /**
     * Passes all four arguments to RequestManager unchanged; asResource later reads the inherited
     * glide and context fields.
     */
    public GlideRequests2(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // 父类方法的重写，转发到返回 GlideRequest 的对应方法
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Routing as() to asResource means any superclass path that goes through as() also
        // receives a GlideRequest; the raw Class and raw RequestBuilder leave the resource type
        // unchecked.
        return asResource(resourceClass);
    }

    /**
     * Each load override forwards to its loadX method, and every loadX calls super.load rather
     * than load, so the pair never calls back into itself; calling load there would recurse
     * without end.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder load(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    /**
     * Both option methods return RequestManager. applyOptions and mergeOptions narrow that to GlideRequests2 by
     * casting.
     */
    @Override
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    /**
     * download goes to downloadFrom, which returns the inherited builder cast to
     * GlideRequest<File>.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder download(@Nullable Object object) {
        return downloadFrom(object);
    }

    /**
     * mergeOptions reaches super.setDefaultRequestOptions, not this override, so the forwarding
     * again ends in the superclass instead of looping.
     */
    @Override
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
        return mergeOptions(options);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asResource(@NonNull Class<ResourceType> resourceClass) {
        // Builds the request directly from inherited fields glide and context plus this instance, so the
        // result is always a GlideRequest.
        return new GlideRequest<ResourceType>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    public GlideRequests2 applyOptions(@NonNull RequestOptions options) {
        // The cast assumes super.applyDefaultRequestOptions returns a GlideRequests2; any other type throws
        // ClassCastException here.
        return (GlideRequests2) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    public GlideRequests2 mergeOptions(@NonNull RequestOptions options) {
        return (GlideRequests2) super.setDefaultRequestOptions(options);
    }

    /**
     * Has the same signature as the inherited asBitmap, so it overrides it with the narrower
     * return type, and the super call keeps it from calling itself; asGif, asDrawable and asFile
     * follow the same pattern.
     */
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // Every load method casts to GlideRequest<Drawable>. The super.load overload is chosen by the
        // static type of the argument.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadResource(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // The parameter is Integer, not int, so a null id reaches super.load(Integer) without being
        // unboxed.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    /**
     * Reached from the load(Object) override whenever the caller's argument is declared as Object,
     * whatever its runtime class.
     */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadObject(@Nullable Object object) {
        return (GlideRequest<Drawable>) super.load(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadFrom(@Nullable Object object) {
        return (GlideRequest<File>) super.download(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * super.setRequestOptions receives either the given GlideOptions itself or whatever a new GlideOptions's apply
     * returns for it.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // A GlideOptions or any subclass of it passes the instanceof test and goes up as the same
        // object; anything else, such as a plain RequestOptions built by a caller, is first
        // applied onto a freshly constructed GlideOptions.
        if (requestOptions instanceof GlideOptions) {//已是 GlideOptions 时直接使用，否则先包装
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}
