/*
 * Starts the camera, gallery and crop screens with startActivityForResult, and each result comes
 * back to the calling Activity under the requestCode passed in. An avatar flow takes or picks a
 * photo first, then calls startPhotoZoom on that result. The cropped JPEG is written to outFile
 * and not returned inside the result Intent.
 */
package com.valnofen.wodegame.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valnofen.wodegame.utils.FileUtils;

import java.io.File;

/**
 * 拍照、相册选图与裁剪；结果在 onActivityResult 中按 requestCode 取回
 */

public class PhotoUtils {

    /**
     * 拍照，照片写入 outFile
     */
    public static void takePhoto(Activity activity, int requestCode, File outFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getShareUri gives a content Uri from API 24, since the camera app writes to a file it
        // does not own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getShareUri(activity, outFile));
        // These grant flags let the receiving app read and write that Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选一张图片，data.getData() 为所选图片的 Uri
     */
    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪拍好的照片，结果写入 outFile
     */
    public static void startPhotoZoom(Activity activity, File srcFile, File outFile, int requestCode) {
        // The source file goes through getShareUri so the crop app can read it from API 24.
        startPhotoZoom(activity, FileUtils.getShareUri(activity, srcFile), outFile, requestCode);
    }

    /**
     * 按 1:1 裁剪为 300x300 的 JPEG，结果写入 outFile
     */
    public static void startPhotoZoom(Activity activity, Uri srcUri, File outFile, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the cropper writes to EXTRA_OUTPUT and puts no bitmap into the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
