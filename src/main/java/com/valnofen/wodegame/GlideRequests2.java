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

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.d.e.c;
import com.bumptech.glide.n;
import com.bumptech.glide.o;

import java.io.File;
import java.net.URL;

/**
 * Overrides each inherited single-letter method and forwards it to a named method. The named
 * methods return GlideRequest or GlideRequests2, so callers get the narrower type without casting.
 */
public class GlideRequests2 extends o {

    /**
     * All four arguments go unchanged to the superclass constructor.
     */
    public GlideRequests2(
            @NonNull f_2 glide,
            @NonNull h lifecycle,
            @NonNull m treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // 父类方法的重写，转发到返回 GlideRequest 的对应方法
    @Override
    @CheckResult
    @NonNull
    public n a(@NonNull Class resourceClass) {
        return asResource(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public n b(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public n b(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    /**
     * b(g) and c(g) return type o. applyOptions and mergeOptions narrow that to GlideRequests2 by
     * casting.
     */
    @Override
    @NonNull
    public o b(@NonNull g options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public n c(@Nullable Object object) {
        return downloadFrom(object);
    }

    @Override
    @NonNull
    public o c(@NonNull g options) {
        return mergeOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public n g() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public n h() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public n i() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public n j() {
        return asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public n k() {
        return downloadOnly();
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asResource(@NonNull Class<ResourceType> resourceClass) {
        // Builds the request directly from inherited fields a and b plus this instance, so the
        // result is always a GlideRequest.
        return new GlideRequest<ResourceType>(this.a, this, resourceClass, this.b);
    }

    @NonNull
    public GlideRequests2 applyOptions(@NonNull g options) {
        // The cast assumes super.b returns a GlideRequests2; any other type throws
        // ClassCastException here.
        return (GlideRequests2) super.b(options);
    }

    @NonNull
    public GlideRequests2 mergeOptions(@NonNull g options) {
        return (GlideRequests2) super.c(options);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // These generic casts are unchecked. A wrong element type fails only later, where the
        // result is used.
        return (GlideRequest<Bitmap>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<c> asGif() {
        return (GlideRequest<c>) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.i();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // Every load method casts to GlideRequest<Drawable>. The super.b overload is chosen by the
        // static type of the argument.
        return (GlideRequest<Drawable>) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.b(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadResource(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // The parameter is Integer, not int, so a null id reaches super.b(Integer) without being
        // unboxed.
        return (GlideRequest<Drawable>) super.b(resourceId);
    }

    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.b(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.b(bytes);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadObject(@Nullable Object object) {
        // An argument whose static type is Object lands here even if it is a String at runtime.
        return (GlideRequest<Drawable>) super.b(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.j();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadFrom(@Nullable Object object) {
        // Same cast pattern, with the result typed as File.
        return (GlideRequest<File>) super.c(object);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.k();
    }

    /**
     * super.a receives either the given GlideOptions itself or whatever a new GlideOptions's b
     * returns for it.
     */
    @Override
    protected void a(@NonNull g requestOptions) {
        if (requestOptions instanceof GlideOptions) {//已是 GlideOptions 时直接使用，否则先包装
            super.a(requestOptions);
        } else {
            super.a(new GlideOptions().b(requestOptions));
        }
    }
}
