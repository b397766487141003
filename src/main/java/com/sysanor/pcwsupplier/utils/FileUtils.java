package com.sysanor.pcwsupplier.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.io.File;

/**
 * Gets a head photo: taken with the camera (request code 1) or picked from the gallery (2), then
 * cropped to a square (0). The photo files live in the app's cache, in "photo/", and reach the
 * camera and crop apps through the app's FileProvider.
 */
public class FileUtils {
    /**
     * Callers match onActivityResult against these three codes.
     */
    public static final int REQUEST_CROP = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    /**
     * The crop comes out 300 by 300 pixels.
     */
    private static final int CROP_SIZE = 300;

    /**
     * Only the latest camera and crop files are held. clearTempFile and getPath know only these.
     */
    private static File cameraFile;
    private static File cropFile;

    /** Opens the camera to take a photo into a new file; returns that file's uri. */
    public static Uri takePhoto(Activity activity) {
        // The time in the name makes each file a new one.
        cameraFile = newPhotoFile(activity, "camera");
        // A content uri through FileProvider. Handing a file uri to another app throws on Android
        // 7 and later.
        Uri uri = toUri(activity, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app must be allowed to write the photo into the uri.
        allowWriting(intent, uri);
        start(activity, intent, REQUEST_CAMERA);
        // The uri is returned even when no app took the intent. The file then does not exist.
        return uri;
    }

    /** Opens the gallery to pick an image; the result's data is its uri. */
    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the images on external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_GALLERY);
    }

    /** Opens a crop app on the image, to crop it to a square into a new file; returns that file's uri. */
    public static Uri cropImage(Activity activity, Uri source) {
        cropFile = newPhotoFile(activity, "crop");
        Uri output = toUri(activity, cropFile);
        // Devices with no app for this action get the toast from start().
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // The crop is written to the output uri, not carried back in the result intent.
        intent.putExtra("return-data", false);
        // Gives the string "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        allowWriting(intent, output);
        start(activity, intent, REQUEST_CROP);
        return output;
    }

    /**
     * The file path behind the uri: for the files made here, a file uri, or an image of the media
     * store. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The app's own files are matched by their FileProvider uri first, since the media store
        // does not know them.
        if (cropFile != null && uri.equals(toUri(context, cropFile))) {
            return cropFile.getPath();
        }
        if (cameraFile != null && uri.equals(toUri(context, cameraFile))) {
            return cameraFile.getPath();
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Asks the provider for the file path column. A provider without it gives null.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return column == -1 ? null : cursor.getString(column);
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the photo files that takePhoto and cropImage made. */
    public static void clearTempFile() {
        if (cameraFile != null) {
            // Whether the delete worked is not checked. The field is cleared either way, so
            // getPath stops matching the file.
            cameraFile.delete();
            cameraFile = null;
        }
        if (cropFile != null) {
            cropFile.delete();
            cropFile = null;
        }
    }

    /** Drops the image at the url from the image loader's memory and disk caches. */
    public static void clearImageCache(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        // Dropping the image from both caches makes the next load fetch the url again.
        MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
    }

    private static File newPhotoFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "photo");
        // Makes the folder when it is missing and keeps it across calls.
        dir.mkdirs();
        return new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static Uri toUri(Context context, File file) {
        // The authority must be the provider's in the manifest, and its paths must cover the
        // cache's "photo/". Otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Lets the app that handles the intent read its data and write the output uri. */
    private static void allowWriting(Intent intent, Uri output) {
        // Grant flags cover the intent's data and its clip data uris, not extras. Putting the
        // output in the clip data is what lets the other app write the EXTRA_OUTPUT uri, while the
        // data uri gets read access.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app for the intent, no result comes back for the request code.
            ToastUtil.show("没有可用的应用");
        }
    }
}
